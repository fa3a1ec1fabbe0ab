/*
 * Reply for the home screen's pending asset inventories: the shared status and message from
 * NetBaseEntity plus a list of inventories as the result.
 */
package com.welvitix.base.framework.network.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Home-screen pending asset inventories (menu 120201).
 */
public class NetAssetsInventoryEquipCheckEntity extends NetBaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Null until set, so it has to be checked before iterating; an empty list and a missing one
     * are different cases.
     */
    private List<ResultEntity> result;

    public List<ResultEntity> getResult() {
        return result;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    /**
     * One asset inventory not yet done; checkId opens it.
     */
    public static class ResultEntity implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * An int, unlike checkNo, which is text; if absent it reads as 0.
         */
        private int checkId;
        /**
         * The number, date and names are all kept as the text received; nothing here parses them.
         */
        private String checkNo;
        private String makeDate;
        private String storeName;
        private String deptName;

        public int getCheckId() {
            return checkId;
        }

        public void setCheckId(int checkId) {
            this.checkId = checkId;
        }

        public String getCheckNo() {
            return checkNo;
        }

        public void setCheckNo(String checkNo) {
            this.checkNo = checkNo;
        }

        public String getMakeDate() {
            return makeDate;
        }

        public void setMakeDate(String makeDate) {
            this.makeDate = makeDate;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }
    }
}

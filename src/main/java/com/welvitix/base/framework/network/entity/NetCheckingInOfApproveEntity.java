/*
 * Unlike the other home-screen replies, the result here is an object that wraps the list. Readers
 * go through getResult().getList() and must allow for either level being null.
 */
package com.welvitix.base.framework.network.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Home-screen HR bills waiting for approval (menu 130104): the result holds the list.
 */
public class NetCheckingInOfApproveEntity extends NetBaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Null until set; check it before reaching for its list.
     */
    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public static class ResultEntity implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * The approval items themselves; null until set.
         */
        private List<ListItemEntity> list;

        public List<ListItemEntity> getList() {
            return list;
        }

        public void setList(List<ListItemEntity> list) {
            this.list = list;
        }
    }

    /**
     * One HR bill waiting for approval.
     */
    public static class ListItemEntity implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Public and also reachable through its getter and setter, so other code can write it
         * directly.
         */
        public String applyName;
        private String applyDate;
        /**
         * Bill type kept as text; nothing here limits its values.
         */
        private String billType;
        private String deptName;

        public String getApplyName() {
            return applyName;
        }

        public void setApplyName(String applyName) {
            this.applyName = applyName;
        }

        public String getApplyDate() {
            return applyDate;
        }

        public void setApplyDate(String applyDate) {
            this.applyDate = applyDate;
        }

        public String getBillType() {
            return billType;
        }

        public void setBillType(String billType) {
            this.billType = billType;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }
    }
}

/*
 * Status and message come from NetBaseEntity; result adds the list of bills, which is null until
 * set.
 */
package com.welvitix.base.framework.network.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Home-screen pending check-and-accept bills (menu 110201).
 */
public class NetCheckBillInfoEntity extends NetBaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Null until set, so it has to be checked before iterating.
     */
    private List<ResultEntity> result;

    public List<ResultEntity> getResult() {
        return result;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    /**
     * One bill waiting to be checked.
     */
    public static class ResultEntity implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Bill number, date and store are kept as the text received; unlike the asset inventory
         * entries, there is no numeric id.
         */
        private String checkNo;
        private String makeDate;
        private String storeName;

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
    }
}

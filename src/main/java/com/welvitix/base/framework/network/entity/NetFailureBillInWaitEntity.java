/*
 * Holds the failure bills the home screen lists as waiting, one ResultEntity per bill with the
 * equipment's code and name and who found the failure and when. Both waiting states share this
 * shape, and an entry carries no field saying which state it belongs to. Values stay unparsed
 * text, and both classes are Serializable together.
 */
package com.welvitix.base.framework.network.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Home-screen failure bills waiting for dispatch or for equipment to be sent (menus 120301, 120302).
 */
public class NetFailureBillInWaitEntity extends NetBaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<ResultEntity> result;

    public List<ResultEntity> getResult() {
        return result;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    /**
     * One failure bill.
     */
    public static class ResultEntity implements Serializable {
        private static final long serialVersionUID = 1L;
        private String equipCode;
        private String equipName;
        private String findPsn;
        /**
         * Kept as text exactly as received; nothing here parses or orders it.
         */
        private String findTime;

        public String getEquipCode() {
            return equipCode;
        }

        public void setEquipCode(String equipCode) {
            this.equipCode = equipCode;
        }

        public String getEquipName() {
            return equipName;
        }

        public void setEquipName(String equipName) {
            this.equipName = equipName;
        }

        public String getFindPsn() {
            return findPsn;
        }

        public void setFindPsn(String findPsn) {
            this.findPsn = findPsn;
        }

        public String getFindTime() {
            return findTime;
        }

        public void setFindTime(String findTime) {
            this.findTime = findTime;
        }
    }
}

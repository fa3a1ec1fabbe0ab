/*
 * Holds the work orders the home screen lists, one ResultEntity per order. Each order carries the
 * equipment, who found the fault and when, when it was operated, and its planned start and end.
 * All times stay text, so ordering or comparing them is left to callers. The reply and its entries
 * are Serializable together with fixed version ids.
 */
package com.welvitix.base.framework.network.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Home-screen work orders to process or dispatch (menus 120303, 120304, 125001).
 */
public class NetWorkOrderEntity extends NetBaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Null until set; callers check it before iterating.
     */
    private List<ResultEntity> result;

    public List<ResultEntity> getResult() {
        return result;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    /**
     * One work order.
     */
    public static class ResultEntity implements Serializable {
        /**
         * A fixed id keeps serialized entries readable while the fields remain compatible.
         */
        private static final long serialVersionUID = 1L;
        public String equipCode;
        private String equipName;
        private String findPsn;
        private String findTime;
        private String operateTime;
        /**
         * planBeginTime and planEndTime are independent strings; nothing here keeps the begin
         * before the end, or checks that either is present.
         */
        private String planBeginTime;
        private String planEndTime;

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

        public String getOperateTime() {
            return operateTime;
        }

        public void setOperateTime(String operateTime) {
            this.operateTime = operateTime;
        }

        public String getPlanBeginTime() {
            return planBeginTime;
        }

        public void setPlanBeginTime(String planBeginTime) {
            this.planBeginTime = planBeginTime;
        }

        public String getPlanEndTime() {
            return planEndTime;
        }

        public void setPlanEndTime(String planEndTime) {
            this.planEndTime = planEndTime;
        }
    }
}

package com.welvitix.base.framework.network.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Response model for a paged list of task rows, with the same layout as NetWbzkBillEntity but
 * separate nested types, so an instance of one cannot be assigned to the other. The result holds
 * page counts and the row list, and every nested type implements Serializable so the object graph
 * can be serialized as long as the List in taskInfo is serializable too. Rows carry plain public
 * fields with no logic.
 */
public class ThirdFuncEntity extends NetBaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Null until setResult is called, so callers must check it before reading counts or rows.
     */
    private RespEntity result;

    public RespEntity getResult() {
        return result;
    }

    public void setResult(RespEntity result) {
        this.result = result;
    }

    public static class RespEntity implements Serializable {
        /**
         * pageTotal and totalNum default to 0; taskInfo defaults to null, not an empty list.
         */
        public int pageTotal;
        public int totalNum;
        public List<ResultEntity> taskInfo;
    }

    /**
     * One task row; billType is its only int field, and costs, dates and countdownDays are text
     * the caller must parse.
     */
    public static class ResultEntity implements Serializable {

        /**
         * A fixed serialVersionUID keeps previously serialized rows readable while field changes
         * stay compatible.
         */
        private static final long serialVersionUID = 1L;

        public String id;
        public String billName;
        public String billCode;
        public int billType;
        public String equipName;
        public String equipId;
        public String equipCode;
        public String equiSize;
        public String equiModel;
        public String externalUnit;
        public String externalUnitName;
        public String beginTime;
        public String endTime;
        public String internalDepart;
        public String internalDepartName;
        public String totalCost;
        public String countdownDays;
        public String deptId;
        public String deptName;
        public String compCode;
        public String compName;
        public String serviceEng;
        public String sparepartCost;
        public String labourCost;
        public String totalStandardRate;
    }
}

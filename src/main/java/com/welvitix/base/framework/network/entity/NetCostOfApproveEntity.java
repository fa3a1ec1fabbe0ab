/*
 * Holds the expense bills the home screen lists for approval, as one reply whose result list
 * carries one ResultEntity per bill. Both levels only get and set text values, with codes and
 * dates kept as strings, so nothing is parsed or checked here. The outer class and ResultEntity
 * are both Serializable, which serializing the reply together with its list requires; any type
 * added to an entry must be Serializable as well.
 */
package com.welvitix.base.framework.network.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Home-screen expense bills waiting for approval (menu 140101).
 */
public class NetCostOfApproveEntity extends NetBaseEntity implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized replies readable across builds as long as the
     * fields stay compatible; an incompatible field change calls for a new value.
     */
    private static final long serialVersionUID = 1L;
    private List<ResultEntity> result;

    public List<ResultEntity> getResult() {
        return result;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    /**
     * One bill waiting for approval; typeCode 02 is a reimbursement.
     */
    public static class ResultEntity implements Serializable {
        private static final long serialVersionUID = 1L;
        private String typeCode;
        private String billType;
        private String makePsn;
        private String makePsnName;
        private String sendDate;
        private String summary;

        public String getTypeCode() {
            return typeCode;
        }

        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }

        public String getBillType() {
            return billType;
        }

        public void setBillType(String billType) {
            this.billType = billType;
        }

        public String getMakePsn() {
            return makePsn;
        }

        public void setMakePsn(String makePsn) {
            this.makePsn = makePsn;
        }

        public String getMakePsnName() {
            return makePsnName;
        }

        public void setMakePsnName(String makePsnName) {
            this.makePsnName = makePsnName;
        }

        public String getSendDate() {
            return sendDate;
        }

        public void setSendDate(String sendDate) {
            this.sendDate = sendDate;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }
    }
}

/*
 * Reply for home-screen contract approvals: NetBaseEntity supplies status and message, and result
 * is a plain list of contracts, null until set.
 */
package com.welvitix.base.framework.network.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Home-screen contracts waiting for approval.
 */
public class NetContractApproveEntity extends NetBaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * A list held directly, like the check-bill reply and unlike the HR approval reply, which
     * wraps its list in an object.
     */
    private List<ResultEntity> result;

    public List<ResultEntity> getResult() {
        return result;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    /**
     * One contract waiting for approval.
     */
    public static class ResultEntity implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Code, name and date are all kept as the text received; contractDate is not parsed here.
         */
        private String contractCode;
        private String contractName;
        private String contractDate;

        public String getContractCode() {
            return contractCode;
        }

        public void setContractCode(String contractCode) {
            this.contractCode = contractCode;
        }

        public String getContractName() {
            return contractName;
        }

        public void setContractName(String contractName) {
            this.contractName = contractName;
        }

        public String getContractDate() {
            return contractDate;
        }

        public void setContractDate(String contractDate) {
            this.contractDate = contractDate;
        }
    }
}

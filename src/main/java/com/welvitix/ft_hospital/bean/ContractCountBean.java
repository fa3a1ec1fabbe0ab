/*
 * Carries, for one business type, how many contracts await approval, read and written through
 * plain getters and setters; the fields are not checked.
 */
package com.welvitix.ft_hospital.bean;

/**
 * Contracts waiting for approval, counted per business type ("all" sums them).
 */
public class ContractCountBean {
    private String bussType;
    private int approveCount;

    public String getBussType() {
        return bussType;
    }

    public void setBussType(String bussType) {
        this.bussType = bussType;
    }

    public int getApproveCount() {
        return approveCount;
    }

    public void setApproveCount(int approveCount) {
        this.approveCount = approveCount;
    }
}

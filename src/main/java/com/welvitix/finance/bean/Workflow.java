/*
 * Holds one step of an approval history: approver, state name, completion and creation times,
 * remark and a type code. Every field is a plain String with a matching getter and setter, and
 * nothing here parses, checks or converts the values.
 */
package com.welvitix.finance.bean;

/**
 * 待办详情实体
 */
public class Workflow {

    private String USER_ENTITY_NAME; // 审批人
    private String NAME;// 审批状态
    private String COMPLETE_TIME;// 审批时间
    private String create_time;//发起时间
    private String REMARK;//意见
    /**
     * Kept as a raw string code; nothing in this class checks it against the two values listed, so
     * any other value passes through unchanged.
     */
    private String type;// 02:已经审批完的 03:未经审批的

    public String getUSER_ENTITY_NAME() {
        return USER_ENTITY_NAME;
    }

    public void setUSER_ENTITY_NAME(String USER_ENTITY_NAME) {
        this.USER_ENTITY_NAME = USER_ENTITY_NAME;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getCOMPLETE_TIME() {
        return COMPLETE_TIME;
    }

    public void setCOMPLETE_TIME(String COMPLETE_TIME) {
        this.COMPLETE_TIME = COMPLETE_TIME;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getREMARK() {
        return REMARK;
    }

    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

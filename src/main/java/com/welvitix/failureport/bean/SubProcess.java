/*
 * Holds one flow entry with a state note, maker, a FlowTime object, a separate erpFlowTime string,
 * a failure code, three int ids and a woCode. Each field sits behind a plain getter and setter,
 * with no checks or links between fields.
 */
package com.welvitix.failureport.bean;

public class SubProcess {
    private String stateNote;
    private String flowMaker;
    /**
     * Independent of erpFlowTime; setting one leaves the other unchanged.
     */
    private FlowTime flowTime;
    private String erpFlowTime;
    private String failureCode;
    /**
     * Held as an int here, while FailureBill keeps failureBillId and woHId as long values, so
     * copying those ids into this bean needs a narrowing cast.
     */
    private int woHId;
    private int failureBillId;
    private int failureFlowId;
    private String woCode;

    public String getErpFlowTime() {
        return erpFlowTime;
    }

    public void setErpFlowTime(String erpFlowTime) {
        this.erpFlowTime = erpFlowTime;
    }

    public int getFailureBillId() {
        return failureBillId;
    }

    public void setFailureBillId(int failureBillId) {
        this.failureBillId = failureBillId;
    }

    public String getFailureCode() {
        return failureCode;
    }

    public void setFailureCode(String failureCode) {
        this.failureCode = failureCode;
    }

    public int getFailureFlowId() {
        return failureFlowId;
    }

    public void setFailureFlowId(int failureFlowId) {
        this.failureFlowId = failureFlowId;
    }

    public String getFlowMaker() {
        return flowMaker;
    }

    public void setFlowMaker(String flowMaker) {
        this.flowMaker = flowMaker;
    }

    public FlowTime getFlowTime() {
        return flowTime;
    }

    public void setFlowTime(FlowTime flowTime) {
        this.flowTime = flowTime;
    }

    public String getStateNote() {
        return stateNote;
    }

    public void setStateNote(String stateNote) {
        this.stateNote = stateNote;
    }

    public String getWoCode() {
        return woCode;
    }

    public void setWoCode(String woCode) {
        this.woCode = woCode;
    }

    public int getWoHId() {
        return woHId;
    }

    public void setWoHId(int woHId) {
        this.woHId = woHId;
    }
}

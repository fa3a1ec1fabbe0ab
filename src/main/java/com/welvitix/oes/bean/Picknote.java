/*
 * Describes a pick note header as a serializable bean. It holds the note's number, making date and
 * user, picker, note text, applying and outgoing department names, store name, a start and end
 * date, plan name, two int states and its list of PickDetail lines. Every date is kept as text,
 * and the range is stored exactly as given. toString gives a readable dump that includes the
 * detail list.
 */
package com.welvitix.oes.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every field, including matePickDetails, so it succeeds only when the
 * list and each PickDetail in it are serializable.
 */
public class Picknote implements Serializable {
    /**
     * id is a Long, so it stays null after the no-arg constructor.
     */
    private Long id;

    private String pickNo;
    /**
     * 制单日期
     */
    private String makeDate;
    /**
     * 制单人
     */
    private String makeUser;
    /**
     * 拣药人
     */
    private String pickEmp;
    private String note;
    /**
     * 申请科室
     */
    private String outAppName;
    /**
     * 出库科室
     */
    private String outDeptName;
    /**
     * 出库库房
     */
    private String outStoreName;
    /**
     * 开始日期
     */
    private String sDate;
    /**
     * 结束日期
     */
    private String eDate;
    private String planName;
    /**
     * state and state_upload are plain ints with no named values here; both start at 0.
     */
    private int state;
    private int state_upload;

    /**
     * No constructor sets this list, so it stays null until setMatePickDetails is called.
     */
    private List<PickDetail> matePickDetails;


    public Picknote() {
    }

    public Picknote(Long id) {
        this.id = id;
    }

    /**
     * Sets every field except matePickDetails, in the order listed.
     */
    public Picknote(Long id, String pickNo, String makeDate, String makeUser, String pickEmp, String note, String outAppName, String outDeptName, String outStoreName, String sDate, String eDate, String planName,int state, int state_upload) {
        this.id = id;
        this.pickNo = pickNo;
        this.makeDate = makeDate;
        this.makeUser = makeUser;
        this.pickEmp = pickEmp;
        this.note = note;
        this.outAppName = outAppName;
        this.outDeptName = outDeptName;
        this.outStoreName = outStoreName;
        this.sDate = sDate;
        this.eDate = eDate;
        this.planName = planName;
        this.state = state;
        this.state_upload = state_upload;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPickNo() {
        return this.pickNo;
    }

    public void setPickNo(String pickNo) {
        this.pickNo = pickNo;
    }

    public String getMakeDate() {
        return this.makeDate;
    }

    public void setMakeDate(String makeDate) {
        this.makeDate = makeDate;
    }

    public String getMakeUser() {
        return this.makeUser;
    }

    public void setMakeUser(String makeUser) {
        this.makeUser = makeUser;
    }

    public String getPickEmp() {
        return this.pickEmp;
    }

    public void setPickEmp(String pickEmp) {
        this.pickEmp = pickEmp;
    }

    public String getNote() {
        return this.note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getOutAppName() {
        return this.outAppName;
    }

    public void setOutAppName(String outAppName) {
        this.outAppName = outAppName;
    }

    public String getOutDeptName() {
        return this.outDeptName;
    }

    public void setOutDeptName(String outDeptName) {
        this.outDeptName = outDeptName;
    }

    public String getOutStoreName() {
        return outStoreName;
    }

    public void setOutStoreName(String outStoreName) {
        this.outStoreName = outStoreName;
    }

    /**
     * Under java.beans rules this getter and setSDate form a property named SDate, because the
     * first two letters of the name are upper case. Tools that map by property name therefore see
     * SDate, not sDate.
     */
    public String getSDate() {
        return this.sDate;
    }

    public void setSDate(String sDate) {
        this.sDate = sDate;
    }

    public String getEDate() {
        return this.eDate;
    }

    public void setEDate(String eDate) {
        this.eDate = eDate;
    }

    public String getPlanName() {
        return this.planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public int getState_upload() {
        return state_upload;
    }

    public void setState_upload(int state_upload) {
        this.state_upload = state_upload;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<PickDetail> getMatePickDetails() {
        return matePickDetails;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through
     * getMatePickDetails.
     */
    public void setMatePickDetails(List<PickDetail> matePickDetails) {
        this.matePickDetails = matePickDetails;
    }

    /**
     * Leaves out sDate, eDate and planName. matePickDetails is rendered by the list's own
     * toString, which calls toString on each PickDetail, so a long list gives a long string.
     */
    @Override
    public String toString() {
        return "Picknote{" +
                "id=" + id +
                ", pickNo='" + pickNo + '\'' +
                ", makeDate='" + makeDate + '\'' +
                ", makeUser='" + makeUser + '\'' +
                ", pickEmp='" + pickEmp + '\'' +
                ", note='" + note + '\'' +
                ", outAppName='" + outAppName + '\'' +
                ", outDeptName='" + outDeptName + '\'' +
                ", outStoreName='" + outStoreName + '\'' +
                ", state=" + state +
                ", state_upload=" + state_upload +
                ", matePickDetails=" + matePickDetails +
                '}';
    }
}

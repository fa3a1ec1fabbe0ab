/*
 * Holds the fields of one lend record as plain getters and setters: applicant, department,
 * project, amounts, dates, state, attachments and workflow. The whole record can be
 * Java-serialized. Two helpers cut the time part off the stored date strings. getUUID hands out a
 * per-instance key that is fixed on first use.
 */
package com.welvitix.finance.bean;

import java.io.Serializable;
import java.util.List;

public class Lend implements Serializable{

    private String applyDate;
    private String bankAccount;
    private String billCode;
    /**
     * A boxed Integer, unlike the other ids, so it can be null when no bill id has been assigned;
     * unboxing getBillId() into an int would then throw NullPointerException.
     */
    private Integer billId;
    private int billKindId;
    private int deptId;
    private String deptName;
    /**
     * docPrev and workflow are part of the serialized state, so Java serialization of a Lend
     * succeeds only if the objects they hold at runtime are Serializable.
     */
    private List<DocPrev> docPrev;
    private int empId;
    private String empName;
    private String fundSourceCode;
    private String fundSourceName;
    private String linkTel;
    private String lendType;
    private int lendTypeId;
    private String note;
    private String payType;
    private int projId;
    private String projName;
    private int matterItemId;//事项名称ID
    private String matterItemName;//事项名称
    /**
     * The money amounts are doubles, so sums of them carry binary rounding; none of the code here
     * checks them against each other.
     */
    private double remaindMoney;
    private String returnDate;
    private String state;
    private String summary;
    private Workflow workflow;
    private double returnMoney;
    private double requestMoney;
    private double lendMoney;
    private String lendCode;

    private String lendSummary;
    private String manaDetpName;
    private int manaDetpId;

    /**
     * Zero means not yet assigned, and getUUID fills it lazily. The field is not transient, so
     * Java serialization keeps it and a restored instance returns the same key.
     */
    private long UUID;


    public String getLendCode() {
        return lendCode;
    }

    public void setLendCode(String lendCode) {
        this.lendCode = lendCode;
    }

    public int getBillKindId() {
        return billKindId;
    }

    public void setBillKindId(int billKindId) {
        this.billKindId = billKindId;
    }

    public int getMatterItemId() {
        return matterItemId;
    }

    public void setMatterItemId(int matterItemId) {
        this.matterItemId = matterItemId;
    }

    public String getMatterItemName() {
        return matterItemName;
    }

    public void setMatterItemName(String matterItemName) {
        this.matterItemName = matterItemName;
    }

    /**
     * Returns the stored key, assigning the current time in milliseconds on the first call while
     * it is still 0; every later call returns that same value. There is no setter, so the first
     * read fixes it for the life of the instance.
     */
    public long getUUID(){

        if (UUID == 0){
            UUID = java.lang.System.currentTimeMillis();
        }
        return UUID;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getFundSourceCode() {
        return fundSourceCode;
    }

    public void setFundSourceCode(String fundSourceCode) {
        this.fundSourceCode = fundSourceCode;
    }

    public String getFundSourceName() {
        return fundSourceName;
    }

    public void setFundSourceName(String fundSourceName) {
        this.fundSourceName = fundSourceName;
    }

    public int getEmpId() {
        return empId;
    }

    public void setEmpId(int empId) {
        this.empId = empId;
    }

    public  Integer getBillId() {
        return billId;
    }

    public  void setBillId(Integer value) {
        this.billId = value;
    }

    public  String getBillCode() {
        return billCode;
    }

    public  void setBillCode(String value) {
        this.billCode = value;
    }

    public  int getLendTypeId() {
        return lendTypeId;
    }

    public  void setLendTypeId(int value) {
        this.lendTypeId = value;
    }

    public  String getLendType() {
        return lendType;
    }

    public  void setLendType(String value) {
        this.lendType = value;
    }

    public  int getManaDetpId() {
        return manaDetpId;
    }

    public  void setManaDetpId(int value) {
        this.manaDetpId = value;
    }

    public  String getManaDetpName() {
        return manaDetpName;
    }

    public  void setManaDetpName(String value) {
        this.manaDetpName = value;
    }

    public  int getDeptId() {
        return deptId;
    }

    public  void setDeptId(int value) {
        this.deptId = value;
    }

    public  String getDeptName() {
        return deptName;
    }

    public  void setDeptName(String value) {
        this.deptName = value;
    }

    public  int getProjId() {
        return projId;
    }

    public  void setProjId(int value) {
        this.projId = value;
    }

    public  String getProjName() {
        return projName;
    }

    public  void setProjName(String value) {
        this.projName = value;
    }

    public  String getApplyDate() {
        return applyDate;
    }

    /**
     * Returns applyDate up to its last space, dropping the time part: a value shaped "<day>
     * <time>" gives "<day>". applyDate must be non-null and contain a space; otherwise lastIndexOf
     * returns -1 and substring throws.
     */
    public String getApplyDayDate(){
        return applyDate.substring(0,applyDate.lastIndexOf(" "));
    }

    public  void setApplyDate(String value) {
        this.applyDate = value;
    }

    /**
     * Same trimming as getApplyDayDate, applied to returnDate, with the same precondition of a
     * non-null value that contains a space.
     */
    public String getReturnDayDate(){
        return returnDate.substring(0,returnDate.lastIndexOf(" "));
    }

    public  String getReturnDate() {
        return returnDate;
    }

    public  void setReturnDate(String value) {
        this.returnDate = value;
    }

    public  String getState() {
        return state;
    }

    public  void setState(String value) {
        this.state = value;
    }

    public  String getSummary() {
        return summary;
    }

    public  void setSummary(String value) {
        this.summary = value;
    }

    public  double getLendMoney() {
        return lendMoney;
    }

    public  void setLendMoney(double value) {
        this.lendMoney = value;
    }

    public double getRequestMoney() {
        return requestMoney;
    }

    public void setRequestMoney(double requestMoney) {
        this.requestMoney = requestMoney;
    }

    public  double getReturnMoney() {
        return returnMoney;
    }

    public  void setReturnMoney(double value) {
        this.returnMoney = value;
    }

    public  double getRemaindMoney() {
        return remaindMoney;
    }

    public  void setRemaindMoney(double value) {
        this.remaindMoney = value;
    }

    public  String getEmpName() {
        return empName;
    }

    public  void setEmpName(String value) {
        this.empName = value;
    }

    public  String getBankAccount() {
        return bankAccount;
    }

    public  void setBankAccount(String value) {
        this.bankAccount = value;
    }

    public  String getLinkTel() {
        return linkTel;
    }

    public  void setLinkTel(String value) {
        this.linkTel = value;
    }

    public  String getPayType() {
        return payType;
    }

    public  void setPayType(String value) {
        this.payType = value;
    }

    public  List<DocPrev> getDocPrev() {
        return docPrev;
    }

    public  void setDocPrev(List<DocPrev> value) {
        this.docPrev = value;
    }

    public  Workflow getWorkflow() {
        return workflow;
    }

    public  void setWorkflow(Workflow value) {
        this.workflow = value;
    }

    public String getLendSummary() {
        return lendSummary;
    }

    public void setLendSummary(String lendSummary) {
        this.lendSummary = lendSummary;
    }
}

/*
 * Carries a second form of pick note header as a serializable bean with only setters and getters
 * and no declared constructor. Instances therefore start from the implicit no-arg constructor,
 * with every number at 0 and every reference null. It records source, department, store and
 * company ids, codes and names, checker and maker users with their display names, several state
 * flags, an amount of money, five dates held as long numbers and a list of PickDetail2 lines.
 * Values are stored exactly as set, and none is derived from another.
 */
package com.welvitix.oes.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization also writes matePickDetails, so it needs every PickDetail2 in that list to be
 * serializable.
 */
public class Picknote2 implements Serializable {
    private int sourceId;
    private String deptName;
    private String storeComp;
    /**
     * sendDate, makeDate, checkDate, commitDate and storeCheckDate are longs, unlike the String
     * dates of Picknote. Moving values between the two types needs a conversion chosen by the
     * caller.
     */
    private long sendDate;
    private int deptState;
    private String appCode;
    /**
     * isclosed, isHazard and isNew are Strings, not booleans, so their values are compared as text
     * and may also be null.
     */
    private String isclosed;
    private String compName;
    private String copyCode;
    private String deptCheckUserName;
    private int appType;
    private String storeName;
    private int mateType;
    private String makerName;
    /**
     * amountMoney is a double, so sums of amounts can carry binary rounding error; for example,
     * 0.1 plus 0.2 gives 0.30000000000000004.
     */
    private double amountMoney;
    private long makeDate;
    /**
     * User fields come in code and name pairs: storeCheckUser with storeCheckUserName,
     * deptCheckUser with deptCheckUserName, and maker with makerName. Each half is set separately,
     * so one can change without the other.
     */
    private String storeCheckUser;
    private String storeCheckUserName;
    private String deptCheckUser;
    private String purAttribute;
    private int deptId;
    /**
     * storeStateName is a text label kept apart from the int storeState, and setting one does not
     * update the other.
     */
    private String storeStateName;
    private String isHazard;
    private String maker;
    private String isNew;
    /**
     * appMainId, storeId, deptId, sourceId and appUserId are ints that read 0 when never set, so 0
     * cannot mark a missing id apart from a real one.
     */
    private int appMainId;
    private int storeId;
    private long checkDate;
    private int isDept;
    /**
     * compCode and compName, like storeComp and storeCompName, are independent fields with no link
     * kept between code and name.
     */
    private String compCode;
    private long commitDate;
    private long storeCheckDate;
    private String storeCompName;
    /**
     * Null until setMatePickDetails is called, since nothing else assigns it.
     */
    private List<PickDetail2> matePickDetails;
    private int storeState;
    private int appUserId;
    private String note;

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setStoreComp(String storeComp) {
        this.storeComp = storeComp;
    }

    public String getStoreComp() {
        return storeComp;
    }

    public void setSendDate(long sendDate) {
        this.sendDate = sendDate;
    }

    public long getSendDate() {
        return sendDate;
    }

    public void setDeptState(int deptState) {
        this.deptState = deptState;
    }

    public int getDeptState() {
        return deptState;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setIsclosed(String isclosed) {
        this.isclosed = isclosed;
    }

    public String getIsclosed() {
        return isclosed;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public String getCompName() {
        return compName;
    }

    public void setCopyCode(String copyCode) {
        this.copyCode = copyCode;
    }

    public String getCopyCode() {
        return copyCode;
    }

    public void setDeptCheckUserName(String deptCheckUserName) {
        this.deptCheckUserName = deptCheckUserName;
    }

    public String getDeptCheckUserName() {
        return deptCheckUserName;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getAppType() {
        return appType;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setMateType(int mateType) {
        this.mateType = mateType;
    }

    public int getMateType() {
        return mateType;
    }

    public void setMakerName(String makerName) {
        this.makerName = makerName;
    }

    public String getMakerName() {
        return makerName;
    }

    public void setAmountMoney(double amountMoney) {
        this.amountMoney = amountMoney;
    }

    public double getAmountMoney() {
        return amountMoney;
    }

    public void setMakeDate(long makeDate) {
        this.makeDate = makeDate;
    }

    public long getMakeDate() {
        return makeDate;
    }

    public void setStoreCheckUser(String storeCheckUser) {
        this.storeCheckUser = storeCheckUser;
    }

    public String getStoreCheckUser() {
        return storeCheckUser;
    }

    public void setStoreCheckUserName(String storeCheckUserName) {
        this.storeCheckUserName = storeCheckUserName;
    }

    public String getStoreCheckUserName() {
        return storeCheckUserName;
    }

    public void setDeptCheckUser(String deptCheckUser) {
        this.deptCheckUser = deptCheckUser;
    }

    public String getDeptCheckUser() {
        return deptCheckUser;
    }

    public void setPurAttribute(String purAttribute) {
        this.purAttribute = purAttribute;
    }

    public String getPurAttribute() {
        return purAttribute;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public int getDeptId() {
        return deptId;
    }

    public void setStoreStateName(String storeStateName) {
        this.storeStateName = storeStateName;
    }

    public String getStoreStateName() {
        return storeStateName;
    }

    public void setIsHazard(String isHazard) {
        this.isHazard = isHazard;
    }

    public String getIsHazard() {
        return isHazard;
    }

    public void setMaker(String maker) {
        this.maker = maker;
    }

    public String getMaker() {
        return maker;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setAppMainId(int appMainId) {
        this.appMainId = appMainId;
    }

    public int getAppMainId() {
        return appMainId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setCheckDate(long checkDate) {
        this.checkDate = checkDate;
    }

    public long getCheckDate() {
        return checkDate;
    }

    public void setIsDept(int isDept) {
        this.isDept = isDept;
    }

    public int getIsDept() {
        return isDept;
    }

    public void setCompCode(String compCode) {
        this.compCode = compCode;
    }

    public String getCompCode() {
        return compCode;
    }

    public void setCommitDate(long commitDate) {
        this.commitDate = commitDate;
    }

    public long getCommitDate() {
        return commitDate;
    }

    public void setStoreCheckDate(long storeCheckDate) {
        this.storeCheckDate = storeCheckDate;
    }

    public long getStoreCheckDate() {
        return storeCheckDate;
    }

    public void setStoreCompName(String storeCompName) {
        this.storeCompName = storeCompName;
    }

    public String getStoreCompName() {
        return storeCompName;
    }

    /**
     * Stores the caller's list reference, not a copy, so later edits to that list are visible
     * here.
     */
    public void setMatePickDetails(List<PickDetail2> matePickDetails) {
        this.matePickDetails = matePickDetails;
    }

    public List<PickDetail2> getMatePickDetails() {
        return matePickDetails;
    }

    public void setStoreState(int storeState) {
        this.storeState = storeState;
    }

    public int getStoreState() {
        return storeState;
    }

    public void setAppUserId(int appUserId) {
        this.appUserId = appUserId;
    }

    public int getAppUserId() {
        return appUserId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}

/*
 * Carries the data of one failure bill: the equipment it concerns, who found the failure and when,
 * picture and video references, audio, urgency, level and work-order values. Most values are
 * private, each with a plain getter and setter. A group of public fields (model, size, maker,
 * woCode, woState and others) has no accessors and is read or written directly. No method checks,
 * converts or links values, so setters may be called in any order.
 */
package com.welvitix.failureport.bean;

public class FailureBill {
    /**
     * Starts at 0 on a new bill and is held as a long, unlike the int equipId.
     */
    private long failureBillId;
    private String failureDesc;
    private String compCode;
    private int equipId;
    private String equipCode;
    private String equipName;
    private String manufacturer;
    private String equipClassName;
    private String serviceModeName;
    private String urgency;

    /**
     * These public fields have no accessors, so code that copies a bill only through getters and
     * setters will not carry them across.
     */
    public String model;
    public String size;
    public String maker;


    /**
     * The setter stores the caller's array and the getter returns that same array, so changing its
     * elements afterwards also changes the bill.
     */
    private String[] failurePic;

    /**
     * Shares its array reference with callers in the same way as failurePic.
     */
    private String[] failureVideo;

    private String failureAud;

    private String findPsn;

    /**
     * Kept as a String; no date parsing or format check happens here, and the same holds for
     * makeDate.
     */
    private String findTime;

    private String findDepartment;

    private String telephone;

    private String equipLocation;

    /**
     * A separate field from equipLocation with its own accessors; setting one never changes the
     * other.
     */
    private String equipLocationNow;

    /**
     * An Integer rather than an int, so it stays null until set, unlike the int fields that start
     * at 0 or -1.
     */
    private Integer equipRepairType;

    private String equipSn;

    private String isSendRepair;

    /**
     * Starts as an empty string, so getBranchCodeName returns "" rather than null when it was
     * never set.
     */
    private String branchCodeName = "";

    private String mantDept;

    public String woCode;

    /**
     * A public int with no accessor, so it reads 0 on a new bill.
     */
    public int woState;

    private String brand;
    private String forceSubmit;
    private String failureLevelName;

    /**
     * Starts at 0, so getStatus cannot tell an unset status from a stored 0.
     */
    private int status;

    /**
     * Independent of compCode; each has its own accessors, and setting one never changes the
     * other.
     */
    private String equiCompCode;

    /**
     * Starts at -1 rather than 0, so a bill whose level was never set can be told apart from one
     * set to 0; serviceMode and branchCode follow the same rule.
     */
    private int failureLevel = -1;

    private int serviceMode = -1;

    /**
     * Every new bill starts with the string "11" here; as a public field it can be overwritten
     * directly without any setter.
     */
    public String makeSource = "11";

    private String workPhone;

    private int branchCode = -1;

    public String operateTime;

    private String equipDepartmentName;
    public String noteMessage;
    /**
     * Public long with no accessor, read and set directly.
     */
    public long woHId;

    private String makeDate;

    public String confirmUser;
    public String billCode;
    public String compName;
    public String overtimeStatus;
    public String freezeState;
    public String copyCode;

    public String getMantDept() {
        return mantDept;
    }

    public void setMantDept(String mantDept) {
        this.mantDept = mantDept;
    }

    /**
     * May return null; unboxing the result into an int without a check throws
     * NullPointerException.
     */
    public Integer getEquipRepairType() {
        return equipRepairType;
    }

    public void setEquipRepairType(Integer equipRepairType) {
        this.equipRepairType = equipRepairType;
    }

    public String getEquipSn() {
        return equipSn;
    }

    public void setEquipSn(String equipSn) {
        this.equipSn = equipSn;
    }

    public String getUrgency() {
        return urgency;
    }

    public void setUrgency(String urgency) {
        this.urgency = urgency;
    }

    public String getIsSendRepair() {
        return isSendRepair;
    }

    public void setIsSendRepair(String isSendRepair) {
        this.isSendRepair = isSendRepair;
    }

    public String getBranchCodeName() {
        return branchCodeName;
    }

    public void setBranchCodeName(String branchCodeName) {
        this.branchCodeName = branchCodeName;
    }

    /**
     * Returns -1 if setBranchCode was never called.
     */
    public int getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(int branchCode) {
        this.branchCode = branchCode;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getForceSubmit() {
        return forceSubmit;
    }

    public void setForceSubmit(String forceSubmit) {
        this.forceSubmit = forceSubmit;
    }

    public String getFailureLevelName() {
        return failureLevelName;
    }

    public void setFailureLevelName(String failureLevelName) {
        this.failureLevelName = failureLevelName;
    }

    public String getServiceModeName() {
        return serviceModeName;
    }

    public void setServiceModeName(String serviceModeName) {
        this.serviceModeName = serviceModeName;
    }

    public int getFailureLevel() {
        return failureLevel;
    }

    public void setFailureLevel(int failureLevel) {
        this.failureLevel = failureLevel;
    }

    public int getServiceMode() {
        return serviceMode;
    }

    public void setServiceMode(int serviceMode) {
        this.serviceMode = serviceMode;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    public int getEquipId() {
        return equipId;
    }

    public void setEquipId(int equipId) {
        this.equipId = equipId;
    }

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

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getEquipClassName() {
        return equipClassName;
    }

    public void setEquipClassName(String equipClassName) {
        this.equipClassName = equipClassName;
    }

    public String getFailureDesc() {
        return failureDesc;
    }

    public void setFailureDesc(String failureDesc) {
        this.failureDesc = failureDesc;
    }

    public String[] getFailurePic() {
        return failurePic;
    }

    /**
     * No copy and no null check are made; passing null leaves the bill with no picture array.
     */
    public void setFailurePic(String[] failurePic) {
        this.failurePic = failurePic;
    }

    public String[] getFailureVideo() {
        return failureVideo;
    }

    public void setFailureVideo(String[] failureVideo) {
        this.failureVideo = failureVideo;
    }

    public String getFailureAud() {
        return failureAud;
    }

    public void setFailureAud(String failureAud) {
        this.failureAud = failureAud;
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

    public String getFindDepartment() {
        return findDepartment;
    }

    public void setFindDepartment(String findDepartment) {
        this.findDepartment = findDepartment;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getEquipLocation() {
        return equipLocation;
    }

    public void setEquipLocation(String equipLocation) {
        this.equipLocation = equipLocation;
    }

    public String getEquipLocationNow() {
        return equipLocationNow;
    }

    public void setEquipLocationNow(String equipLocationNow) {
        this.equipLocationNow = equipLocationNow;
    }

    public String getCompCode() {
        return compCode;
    }

    public void setCompCode(String compCode) {
        this.compCode = compCode;
    }

    public String getMakeDate() {
        return makeDate;
    }

    public void setMakeDate(String makeDate) {
        this.makeDate = makeDate;
    }

    public long getFailureBillId() {
        return failureBillId;
    }

    public void setFailureBillId(long failureBillId) {
        this.failureBillId = failureBillId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getEquiCompCode() {
        return equiCompCode;
    }

    public void setEquiCompCode(String equiCompCode) {
        this.equiCompCode = equiCompCode;
    }

    public String getEquipDepartmentName() {
        return equipDepartmentName;
    }

    public void setEquipDepartmentName(String equipDepartmentName) {
        this.equipDepartmentName = equipDepartmentName;
    }
}

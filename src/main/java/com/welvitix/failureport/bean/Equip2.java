/*
 * Serializable equipment record with private fields behind plain getters and setters. It holds the
 * logged-in user's department (curDeptId, curDeptName) next to the equipment's own department,
 * code, location, brand, size, start time and kind. None of the setters validate or convert their
 * input, so values are stored exactly as given. The expected values of the state string are the
 * TYPE_EQUIP_ON and TYPE_EQUIP_OFF constants.
 */
package com.welvitix.failureport.bean;

import java.io.Serializable;

public class Equip2 implements Serializable {
    /**
     * A primitive int, so an unset id reads back as 0 rather than null.
     */
    private int equipId;//--参数1 设备id
    private String recordId;
    private int curDeptId;//--登陆人的部门
    private String storeName;
    private String curDeptName;

    private String deptName;
    private String equipName;//--参数3 设备名称
    private String equipCode;//--参数4 设备编号
    private String equipLoc;
    private String equipBrand;
    private String equipSize;
    /**
     * Held as plain text; no date format is parsed or enforced.
     */
    private String startTime;
    private String equipKind;


    /**
     * Compare it with TYPE_EQUIP_ON or TYPE_EQUIP_OFF using equals, since these are strings; null
     * means it was never set.
     */
    private String state;//--1上架，0下架，是否下架

    /**
     * 正在使用
     */
    public static final String TYPE_EQUIP_ON = "1";
    /**
     * 已经下架
     */
    public static final String TYPE_EQUIP_OFF = "0";

    public void setEquipId(int equipId) {
        this.equipId = equipId;
    }

    public int getEquipId() {
        return this.equipId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptName() {
        return this.deptName;
    }

    public void setEquipName(String equipName) {
        this.equipName = equipName;
    }

    public String getEquipName() {
        return this.equipName;
    }

    public void setEquipCode(String equipCode) {
        this.equipCode = equipCode;
    }

    public String getEquipCode() {
        return this.equipCode;
    }

    public void setEquipLoc(String equipLoc) {
        this.equipLoc = equipLoc;
    }

    public String getEquipLoc() {
        return this.equipLoc;
    }

    public void setEquipBrand(String equipBrand) {
        this.equipBrand = equipBrand;
    }

    public String getEquipBrand() {
        return this.equipBrand;
    }

    public void setEquipSize(String equipSize) {
        this.equipSize = equipSize;
    }

    public String getEquipSize() {
        return this.equipSize;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getRecordId() {
        return this.recordId;
    }

    public void setCurDeptId(int curDeptId) {
        this.curDeptId = curDeptId;
    }

    public int getCurDeptId() {
        return this.curDeptId;
    }

    public void setCurDeptName(String curDeptName) {
        this.curDeptName = curDeptName;
    }

    public String getCurDeptName() {
        return this.curDeptName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreName() {
        return this.storeName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * May return null, or a value other than the two constants, because setState accepts any
     * string.
     */
    public String getState() {
        return this.state;
    }

    public void setEquipKind(String equipKind) {
        this.equipKind = equipKind;
    }

    public String getEquipKind() {
        return this.equipKind;
    }
}

/*
 * Holds the details of one history entry, built either empty or from ten equipment and finding
 * values. It picks which picture array to hand out from the platform type of the current login,
 * read each time pictures are requested.
 */
package com.welvitix.failureport.bean;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;

public class HisWorknoteDetail {
    public String equipId;
    public String operateTime;
    public String failureDesc;
    public String findTime;
    public String findPsn;
    public String equipName;
    public String equipCode;
    public String equipLocation;
    public String telephone;
    public String[] failurePic;
    public String[] fileInfo;
    public String model;
    public String size;
    public int status;
    public String takeWoDate;
    public String failureAud;
    public String orderTime;
    public String actualBeginTime;
    public String actualEndTime;
    public String closeTime;
    public String findDepartment;
    public String manufacturer;
    public long woHId;

    /**
     * Sets only these ten fields; the rest stay null, and status and woHId stay 0.
     */
    public HisWorknoteDetail(String equipName, String failureDesc, String[] failurePic, String findPsn, String findTime, String findDepartment, String telephone, String equipCode, String manufacturer, String model) {
        this.equipName = equipName;
        this.failureDesc = failureDesc;
        this.failurePic = failurePic;
        this.findPsn = findPsn;
        this.findTime = findTime;
        this.findDepartment = findDepartment;
        this.telephone = telephone;
        this.equipCode = equipCode;
        this.manufacturer = manufacturer;
        this.model = model;
    }

    public HisWorknoteDetail() {

    }

    /**
     * Reads platformType from the login service on every call: 1 returns failurePic, and any other
     * value returns fileInfo, so either array may come back null if it was never filled.
     */
    public String[] getPictures() {
        if (LoginServiceImp.Companion.getInstance().getLoginInfo().platformType == 1) {
            return failurePic;
        } else {
            return fileInfo;
        }
    }
}

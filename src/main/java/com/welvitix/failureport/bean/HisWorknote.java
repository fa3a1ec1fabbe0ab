/*
 * Public-field summary of one history entry; equipId is a String and failurePic a single String,
 * unlike the int and array in FailureBill.
 */
package com.welvitix.failureport.bean;

public class HisWorknote {
    public String equipId;

    public String equipCode;

    public String findTime;

    public String findDepartment;

    public String equipName;

    public String failureDesc;

    public String failurePic;
    public String woCode;
    public int status;
    public long woHId;
}

/*
 * Carries the details of one scanned device as public fields with no methods, so callers read and
 * assign fields directly. Every value, amounts and dates included, is text, and repair history
 * comes as a nested list.
 */
package com.welvitix.inspect.bean;

import java.util.List;

public class ScanDeviceBean {

    public String equiCode;
    public String equipName;
    public String machineNo;
    public String property;
    public String useStateName;
    public String useDeptName;
    public String curMoney;
    public String equiSpec;
    public String inDate;
    public String factoryMobile;
    public String manageEmp;
    public String primMoney;
    public String buildStuc;
    public String cardPlace;
    public String measureResult;
    public String firstAid;
    public String equiBrand;
    public String repairMoneyALL;
    public String filesNo;
    public String equiModel;
    public String venName;
    public String warrantyPeriod;
    public String equArchNo;
    public String meteringDevice;
    public String venPhone;
    public String factMeasureDate;
    /**
     * Stays null until assigned; nothing here creates an empty list.
     */
    public List<RepairRecord> repairRecList;

    /**
     * One repair entry, likewise made only of public text fields.
     */
    public static class RepairRecord {

        public String repairDept;
        public String repairMoney;
        public String repairEmp;
        public String repairAnalyse;
        public String repairDate;
        public String equiName;
    }
}

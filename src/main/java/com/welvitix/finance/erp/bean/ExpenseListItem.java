/*
 * A plain field holder for one row of an expense list. Every value, including amounts, dates,
 * states and flags, is kept as a String with no parsing or validation.
 */
package com.welvitix.finance.erp.bean;

public class ExpenseListItem {
    //我的报销列表字段
    public String payId;
    public String isValid;
    public String tabMonth;
    public String deptCode;
    public String docNum;
    public String projCode;
    public String countMod;
    public String billNote;
    public String venCode;
    public String empName;
    public String state;
    public String compCode;
    public String operatorCode;
    public String countModName;
    public String copyCode;
    public String acctYear;
    public String operatorName;
    public String projBudgName;
    public String projName;
    public String requestSum;
    public String billDate;
}

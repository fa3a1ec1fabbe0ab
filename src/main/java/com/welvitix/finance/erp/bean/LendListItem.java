/*
 * A plain string holder for one row of a lend list; here appId is a String, while LendDtlInfo
 * keeps it as a long.
 */
package com.welvitix.finance.erp.bean;

public class LendListItem {
    public String appId;
    public String projBudgName;
    public String projName;
    public String billNote;
    public String billDate;
    public String billSum;
    public String state;
}

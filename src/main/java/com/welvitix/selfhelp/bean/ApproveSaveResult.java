/*
 * Result of saving an approval: a success flag, a message, identifiers, an employee name and a day
 * total.
 */
package com.welvitix.selfhelp.bean;

public class ApproveSaveResult {
    public String billType, applyId,msg,deptId,empName ;
    public int sumDays;
    public boolean success;
}

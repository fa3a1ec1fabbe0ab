/*
 * A plain public-field record of one expense reimbursement bill, with its amount kept as text.
 */
package com.welvitix.finance.bean;

/**
 * @comment 费用报销
 */
public class Expense {
    public int billId;
    public int payoutTypeId;
    public String payoutType;
    public String billCode;
    public String state;
    public String applyDate;
    public String requestMoney;
    public String payReason;
}

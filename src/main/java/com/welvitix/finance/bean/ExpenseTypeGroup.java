/*
 * Deprecated grouping of expense tables under one budget item, with its total amount.
 */
package com.welvitix.finance.bean;

import java.util.List;

@Deprecated
public class ExpenseTypeGroup {
    public int budgItemId;
    public String imgSrc;
    public String budgItemName;
    public float totalMoney;
    public List<ExpenseTypeChild> detail;
}

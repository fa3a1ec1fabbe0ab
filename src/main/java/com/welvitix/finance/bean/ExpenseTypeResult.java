/*
 * Pairs a list of expense tables with a list of budget types.
 */
package com.welvitix.finance.bean;

import java.util.List;

public class ExpenseTypeResult {
    public List<ExpenseTypeChild> tables;
    public List<BudgType> list;
}

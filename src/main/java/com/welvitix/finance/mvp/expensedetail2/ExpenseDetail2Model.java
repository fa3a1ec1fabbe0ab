/*
 * Model class for the type-2 expense detail screen; it declares no members.
 */
package com.welvitix.finance.mvp.expensedetail2;

public class ExpenseDetail2Model {

}

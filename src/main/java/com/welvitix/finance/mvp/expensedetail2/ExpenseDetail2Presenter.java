/*
 * Presenter for the type-2 expense detail screen, typed through BasePresenter to the contract's
 * view and implementing its agree, agree-and-add-signer and reject actions. agreeAndAddSign
 * receives the added signer and the item being approved.
 */
package com.welvitix.finance.mvp.expensedetail2;

import com.welvitix.base.framework.mvp.BasePresenter;
import com.welvitix.finance.bean.AddSignPerson;
import com.welvitix.finance.bean.TodoCheck;

public class ExpenseDetail2Presenter extends BasePresenter<ExpenseDetail2Contract.IView> implements ExpenseDetail2Contract.IPresenter {

    @Override
    public void agree() {

    }

    @Override
    public void agreeAndAddSign(AddSignPerson addSignPerson,TodoCheck mCheckInfo) {

    }

    @Override
    public void reject() {

    }

}

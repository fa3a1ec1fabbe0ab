/*
 * Groups the interfaces of the type-2 expense detail screen: the presenter's agree,
 * agree-and-add-signer and reject actions pair with the view's success and failure callbacks.
 * IModel declares no methods.
 */
package com.welvitix.finance.mvp.expensedetail2;

import com.welvitix.finance.bean.AddSignPerson;
import com.welvitix.finance.bean.TodoCheck;

public interface ExpenseDetail2Contract {

    interface IView extends com.welvitix.base.framework.mvp.IView {

        void agreeSuccess();
        void agreeAndAddSignSuccess();
        void agreeFailure(String msg);
        void agreeAndAddSignFailure(String msg);

        void rejectSuccess();
        void rejectFailure(String msg);

    }

    interface IPresenter {

        void agree();
        void agreeAndAddSign(AddSignPerson addSignPerson,TodoCheck mCheckInfo);

        void reject();

    }

    interface IModel {

    }

}

/*
 * Declares the model, view and presenter roles for setting a new password with a verification
 * code. The model takes the code first while the presenter takes it last, so the arguments must be
 * reordered when one calls the other.
 */
package com.welvitix.base.framework.mvp.forgetpassword;

import com.welvitix.base.framework.network.BaseObserver;
import com.welvitix.base.framework.network.entity.NetBase2Entity;

/**
 * 输入新密码
 */
public interface ForgetPwdResetContract {
    interface IModel {
        void resetPassword(String code, String account, String newPwd, BaseObserver<NetBase2Entity> observer);
    }

    interface IView extends com.welvitix.base.framework.mvp.IView {
        void resetPasswordSuccess();

        void resetPasswordFail(String msg);
    }

    interface IPresenter {
        void resetPassword(String account, String newPwd, String code);
    }
}

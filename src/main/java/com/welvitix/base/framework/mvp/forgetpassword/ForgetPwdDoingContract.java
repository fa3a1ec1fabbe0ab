/*
 * Groups the view, presenter and model interfaces of the identity-check step of the
 * forgotten-password flow.
 */
package com.welvitix.base.framework.mvp.forgetpassword;

import com.welvitix.base.framework.bean.CheckVerificationCodeEntity;
import com.welvitix.base.framework.bean.SendCheckCode;
import com.welvitix.base.framework.network.BaseObserver;
import com.welvitix.base.framework.network.entity.NetBase2Entity;

public interface ForgetPwdDoingContract {
    interface IView extends com.welvitix.base.framework.mvp.IView {
        /**
         * A successful verification passes the org code and a permission flag to the view.
         */
        void checkCodeVerifySuccess(String orgCode, boolean haPermission);

        void checkCodeVerifyFail(String msg);

        void sendCheckCodeSuccess(String sendType);

        void sendCheckCodeFail(String msg);
    }

    interface IPresenter {
        void checkCodeVerify(String account, String checkCode);

        /**
         * The presenter takes account then phone, while the model's sendCheckCode takes phone
         * first, so the two must be swapped when forwarding.
         */
        void sendCheckCode(String account, String phone, String type);
    }

    interface IModel {
        /**
         * The model reports through a BaseObserver that carries the server's wrapped result,
         * rather than returning a value.
         */
        void checkCodeVerify(String account, String checkCode, BaseObserver<NetBase2Entity<CheckVerificationCodeEntity>> baseObserver);

        void sendCheckCode(String phone, String account, String type, BaseObserver<NetBase2Entity<SendCheckCode>> baseObserver);
    }

}

/*
 * Contract for the account step. IView receives the outcomes of the config lookup and the cloud
 * hospital-list lookup, and IModel performs both lookups by user name with an observer supplied by
 * the caller. IPresenter is what the fragment calls, with one entry per lookup.
 */
package com.welvitix.base.framework.mvp.forgetpassword;

import com.welvitix.base.framework.bean.SysPasswordChangeConfig;
import com.welvitix.base.framework.network.BaseObserver;
import com.welvitix.base.framework.network.entity.CloudHospitalEntity;
import com.welvitix.base.framework.network.entity.NetBase2Entity;

import java.util.List;

public interface ForgetPwdInputAccountContract {

    interface IView extends com.welvitix.base.framework.mvp.IView {

        void getSysPasswordChangeConfigSuccess(SysPasswordChangeConfig config);

        /**
         * The cloudUse flag lets the view decide whether to hand off to the listener's
         * unsupported-server path instead of only showing the message.
         */
        void getSysPasswordChangeConfigFail(boolean cloudUse, String msg);

        void cloudAuthorizedInfoSuccess(List<CloudHospitalEntity> list);

        void cloudAuthorizedInfoFail(String msg);

    }

    interface IModel {

        void getSysPasswordChangeConfig(String userName, BaseObserver<NetBase2Entity<SysPasswordChangeConfig>> baseObserver);

        void cloudAuthorizedInfo(String userName, BaseObserver<NetBase2Entity<List<CloudHospitalEntity>>> baseObserver);

    }

    interface IPresenter {

        void getSysPasswordChangeConfig(String userName);

        void cloudAuthorizedInfo(String userName);
    }

}

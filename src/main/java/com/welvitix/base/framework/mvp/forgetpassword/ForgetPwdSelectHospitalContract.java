/*
 * Declares the roles for looking up the hospitals authorized for an account and for fetching its
 * password-change config. The model and the view deal in CloudHospitalEntity lists and
 * SysPasswordChangeConfig replies, and view failures carry an isNotSupport flag. The presenter's
 * config call takes a CloudHospitalEntity, while the model's takes a String opId.
 */
package com.welvitix.base.framework.mvp.forgetpassword;

import com.welvitix.base.framework.bean.SysPasswordChangeConfig;
import com.welvitix.base.framework.network.BaseObserver;
import com.welvitix.base.framework.network.entity.CloudHospitalEntity;
import com.welvitix.base.framework.network.entity.NetBase2Entity;

import java.util.List;

/**
 * 选择授权医院
 */
public interface ForgetPwdSelectHospitalContract {
    interface IModel {
        void cloudAuthorizedInfo(String account, BaseObserver<NetBase2Entity<List<CloudHospitalEntity>>> observer);

        void getSysPasswordChangeConfig(String opId, BaseObserver<NetBase2Entity<SysPasswordChangeConfig>> observer);
    }

    interface IView extends com.welvitix.base.framework.mvp.IView {
        void cloudAuthorizedInfoSuccess(List<CloudHospitalEntity> list);

        void cloudAuthorizedInfoFail(String msg);

        void getSysPasswordChangeConfigSuccess(SysPasswordChangeConfig config);

        void getSysPasswordChangeConfigFail(boolean isNotSupport, String msg);
    }

    interface IPresenter {
        void cloudAuthorizedInfo(String account);

        void getSysPasswordChangeConfig(CloudHospitalEntity opId);
    }
}

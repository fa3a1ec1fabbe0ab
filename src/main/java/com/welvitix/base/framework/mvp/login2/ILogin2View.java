/*
 * Callbacks a login presenter drives on its view: success, general and specific failures, a forced
 * password change, and several hospital entries for the user to pick from.
 */
package com.welvitix.base.framework.mvp.login2;

import com.welvitix.base.framework.mvp.IView;
import com.welvitix.base.framework.network.entity.CloudHospitalEntity;

import java.util.List;

public interface ILogin2View extends IView {
    void loginSuccess();
    void loginFailure(String msg);
    void loginFailureByMultiHospital(String hospitalName, String msg);
    void loginFailureByNameInvalid();
    void loginFailureByPasswordInvalid();
    void loginFailureByNoAuth();
    void forceUpdatePwd();
    void hasMultiItem(List<CloudHospitalEntity> list);
}

/*
 * Network layer for the account step. Both lookups run on the io scheduler, deliver on the main
 * thread to the presenter's observer, and register the subscription through addDisposable. They
 * use different Retrofit instances: the config lookup goes to the OES/HRP server and the hospital
 * lookup goes to the cloud server.
 */
package com.welvitix.base.framework.mvp.forgetpassword;

import com.welvitix.base.framework.bean.SysPasswordChangeConfig;
import com.welvitix.base.framework.mvp.BaseModel;
import com.welvitix.base.framework.network.BaseObserver;
import com.welvitix.base.framework.network.IUserService;
import com.welvitix.base.framework.network.RetrofitManager;
import com.welvitix.base.framework.network.Urls;
import com.welvitix.base.framework.network.entity.CloudHospitalEntity;
import com.welvitix.base.framework.network.entity.NetBase2Entity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ForgetPwdInputAccountModel extends BaseModel implements ForgetPwdInputAccountContract.IModel {

    @Override
    public void getSysPasswordChangeConfig(String account, BaseObserver<NetBase2Entity<SysPasswordChangeConfig>> baseObserver) {
        super.addDisposable(RetrofitManager.getRxOesOrHrpRetrofit().create(IUserService.class)
                .getSysPasswordChangeConfig(account)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(baseObserver));
    }

    @Override
    public void cloudAuthorizedInfo(String account, BaseObserver<NetBase2Entity<List<CloudHospitalEntity>>> baseObserver) {
        // The cloud call is given a full URL, the cloud base followed by "authorizedInfo",
        // together with the account.
        super.addDisposable(RetrofitManager.getRxCloudServerRetrofit().create(IUserService.class)
                .cloudAuthorizedInfo2(Urls.URL_CLOUD_SERVER_BASE + "authorizedInfo",account)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(baseObserver));
    }
}

/*
 * Makes the two network calls behind hospital selection. One goes to the cloud server for the
 * hospitals an account is authorized for, and the other goes to the server behind
 * getRxOesOrHrpRetrofit for that hospital's password-change settings.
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

public class ForgetPwdSelectHospitalModel extends BaseModel implements ForgetPwdSelectHospitalContract.IModel {


  @Override
  public void cloudAuthorizedInfo(String account, BaseObserver<NetBase2Entity<List<CloudHospitalEntity>>> observer) {
    // Work runs on the IO scheduler and results arrive on the main thread; the resulting
    // disposable is registered through addDisposable.
    super.addDisposable(RetrofitManager.getRxCloudServerRetrofit().create(IUserService.class)
        .cloudAuthorizedInfo2(Urls.URL_CLOUD_SERVER_BASE + "authorizedInfo", account)
        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        .subscribeWith(observer));
  }

  @Override
  public void getSysPasswordChangeConfig(String account, BaseObserver<NetBase2Entity<SysPasswordChangeConfig>> observer) {
    // Uses a different Retrofit instance from the cloud call, so the presenter sets that
    // instance's host before calling this.
    super.addDisposable(
        RetrofitManager.getRxOesOrHrpRetrofit().create(IUserService.class)
            .getSysPasswordChangeConfig(account)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribeWith(observer));
  }
}

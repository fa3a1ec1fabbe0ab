/*
 * Network layer for the code step. Each method builds the user service from the OES/HRP Retrofit
 * instance, runs the request on the io scheduler, and delivers the result on the Android main
 * thread to the presenter's observer. It also registers the subscription through addDisposable.
 */
package com.welvitix.base.framework.mvp.forgetpassword;

import android.util.Base64;

import com.welvitix.base.framework.bean.CheckVerificationCodeEntity;
import com.welvitix.base.framework.bean.SendCheckCode;
import com.welvitix.base.framework.mvp.BaseModel;
import com.welvitix.base.framework.network.BaseObserver;
import com.welvitix.base.framework.network.IUserService;
import com.welvitix.base.framework.network.RetrofitManager;
import com.welvitix.base.framework.network.entity.NetBase2Entity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ForgetPwdDoingModel extends BaseModel implements ForgetPwdDoingContract.IModel{

    @Override
    public void sendCheckCode(String account, String sendWay, String type, BaseObserver<NetBase2Entity<SendCheckCode>> baseObserver) {
        // Arguments go to the service in the order account, type, sendWay. The presenter supplies
        // the channel as type and the contact as sendWay.
        super.addDisposable(RetrofitManager.getRxOesOrHrpRetrofit().create(IUserService.class)
                .sendCheckCode(account,type, sendWay)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(baseObserver));
    }

    @Override
    public void checkCodeVerify(String account, String checkCode, BaseObserver<NetBase2Entity<CheckVerificationCodeEntity>> baseObserver) {
        // The code is sent Base64-encoded with the DEFAULT flag, which on Android ends the encoded
        // text with a newline.
        super.addDisposable(RetrofitManager.getRxOesOrHrpRetrofit().create(IUserService.class)
                .checkCodeVerify(account,
                        Base64.encodeToString(checkCode.getBytes(), Base64.DEFAULT))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(baseObserver));
    }
}

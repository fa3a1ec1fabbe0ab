/*
 * Runs the two lookups of the forgotten-password account step and turns each reply into a success
 * or failure call on the attached view. Each public method shows a loading indicator and builds a
 * BaseObserver whose callbacks first check isViewAttached and hide the indicator. It then passes
 * the observer, with the account, to ForgetPwdInputAccountModel. cloudAuthorizedInfo reports the
 * hospitals found for the account. getSysPasswordChangeConfig checks whether password change is
 * allowed and whether the contact details needed by its verification ways are filled in. Every
 * config failure carries an isNotSupport flag that separates an unsupported feature from an error
 * the user can correct.
 */
package com.welvitix.base.framework.mvp.forgetpassword;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.SysPasswordChangeConfig;
import com.welvitix.base.framework.mvp.BasePresenter;
import com.welvitix.base.framework.network.BaseObserver;
import com.welvitix.base.framework.network.RetrofitManager;
import com.welvitix.base.framework.network.entity.CloudHospitalEntity;
import com.welvitix.base.framework.network.entity.NetBase2Entity;

import java.util.List;

import retrofit2.HttpException;

/**
 * 忘记密码-输入账号
 */
public class ForgetPwdInputAccountPresenter extends BasePresenter<ForgetPwdInputAccountContract.IView>
        implements ForgetPwdInputAccountContract.IPresenter {

    private ForgetPwdInputAccountModel mModel;

    ForgetPwdInputAccountPresenter() {
        this.mModel = new ForgetPwdInputAccountModel();
    }

    @Override
    public void cloudAuthorizedInfo(String account) {
        getView().showLoading(false, "加载中");

        BaseObserver<NetBase2Entity<List<CloudHospitalEntity>>> observer = new BaseObserver<NetBase2Entity<List<CloudHospitalEntity>>>() {
            @Override
            public void onSuccess(NetBase2Entity<List<CloudHospitalEntity>> result) {
                if (isViewAttached()) {
                    getView().hideLoading();

                    // Status 0 with an empty list counts as a failure, so the view only receives a
                    // non-empty list on success.
                    if (result.getStatus() == 0) {
                        if (result.getResult().size() == 0) {
                            getView().cloudAuthorizedInfoFail("用户不存在");
                        } else {
                            getView().cloudAuthorizedInfoSuccess(result.getResult());
                        }
                    } else {
                        getView().cloudAuthorizedInfoFail(result.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().cloudAuthorizedInfoFail(msg);
                }
            }
        };
        mModel.cloudAuthorizedInfo(account, observer);
    }

    @Override
    public void getSysPasswordChangeConfig(String account) {
        getView().showLoading();
        // Resets the shared cookie string and the Retrofit cleared by clearOesHrpRetrofit before
        // the request, so this call does not reuse the cookies or client held from an earlier
        // request.
        BaseApplication.sCookies = "";
        RetrofitManager.clearOesHrpRetrofit();
        mModel.getSysPasswordChangeConfig(account, new BaseObserver<NetBase2Entity<SysPasswordChangeConfig>>() {
            @Override
            public void onSuccess(NetBase2Entity<SysPasswordChangeConfig> result) {
                if (isViewAttached()) {
                    getView().hideLoading();

                    if (result.getStatus() == 0) {
                        SysPasswordChangeConfig changeConfig = result.getResult();
                        // A false canPswChange is reported as unsupported with an empty message,
                        // and so is a missing or empty list of ways below.
                        if (changeConfig.isCanPswChange()) {

                            List<String> pswChangeWayList = changeConfig.getPswChangeWay();
                            if (pswChangeWayList == null || pswChangeWayList.size() == 0) {
                                getView().getSysPasswordChangeConfigFail(true, "暂不支持忘记密码");
                                Logger.e("验证方式集为空");
                            } else {
                                // 只有一种验证方式时，校验对应的手机号或邮箱是否已填写
                                if (pswChangeWayList.size() == 1) {
                                    // With exactly one way, "sms" or "smsAli" needs a phone number
                                    // and any other value needs a mail address; the literal text
                                    // "null" counts as missing, just like an empty string.
                                    if ("smsAli".equals(pswChangeWayList.get(0))
                                            || "sms".equals(pswChangeWayList.get(0))) {
                                        if (!"null".equals(changeConfig.getMobilePhone())
                                                && !TextUtils.isEmpty(changeConfig.getMobilePhone())) {
                                            getView().getSysPasswordChangeConfigSuccess(result.getResult());
                                        } else {
                                            getView().getSysPasswordChangeConfigFail(false, "请补全手机号信息后重试");
                                        }
                                    } else {
                                        if (!"null".equals(changeConfig.getMail())
                                                && !TextUtils.isEmpty(changeConfig.getMail())) {
                                            getView().getSysPasswordChangeConfigSuccess(result.getResult());
                                        } else {
                                            getView().getSysPasswordChangeConfigFail(false, "请补全邮箱信息后重试");
                                        }
                                    }
                                } else {
                                    // With two or more ways the check fails only when both fields
                                    // are the text "null" or both are empty; for example, an empty
                                    // phone with a filled mail goes on to success.
                                    if (("null".equals(changeConfig.getMail()) && "null".equals(changeConfig.getMobilePhone()))
                                            || (TextUtils.isEmpty(changeConfig.getMobilePhone()) && TextUtils.isEmpty(changeConfig.getMail()))) {
                                        getView().getSysPasswordChangeConfigFail(false, "请补全手机号或邮箱信息后重试");
                                    } else {
                                        getView().getSysPasswordChangeConfigSuccess(result.getResult());
                                    }
                                }
                            }
                        } else {
                            getView().getSysPasswordChangeConfigFail(true, "");
                        }
                    } else {
                        // A non-zero status is reported as a correctable error, so the server
                        // message is shown with isNotSupport false.
                        getView().getSysPasswordChangeConfigFail(false, result.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpException) {
                    HttpException httpException = (HttpException) e;
                    // An HTTP 403 or 404 is treated like an unsupported feature; the early return
                    // keeps super.onError from also handling the same error.
                    if (httpException.code() == 403 || httpException.code() == 404) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().getSysPasswordChangeConfigFail(true, "");
                        }
                        return;
                    }
                }
                super.onError(e);
            }

            @Override
            public void onFailure(String msg) {
                // Other failures reach the view as correctable errors carrying the given message.
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().getSysPasswordChangeConfigFail(false, msg);
                }
            }
        });
    }

}

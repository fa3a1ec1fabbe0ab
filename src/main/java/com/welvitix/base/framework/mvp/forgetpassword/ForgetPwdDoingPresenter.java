/*
 * Mediates the code step. Each entry point shows a loading indicator and hands the model an
 * observer. When the reply arrives, the observer hides the indicator and calls the matching IView
 * method, but only if the view is still attached, so a closed screen is not touched. A response
 * status of 0 counts as success; any other status forwards the server message as a failure.
 */
package com.welvitix.base.framework.mvp.forgetpassword;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.CheckVerificationCodeEntity;
import com.welvitix.base.framework.bean.SendCheckCode;
import com.welvitix.base.framework.mvp.BasePresenter;
import com.welvitix.base.framework.network.BaseObserver;
import com.welvitix.base.framework.network.entity.NetBase2Entity;

public class ForgetPwdDoingPresenter extends BasePresenter<ForgetPwdDoingContract.IView> implements ForgetPwdDoingContract.IPresenter {

    /**
     * One model per presenter, created when the presenter is.
     */
    private ForgetPwdDoingModel mModel = new ForgetPwdDoingModel();

    ForgetPwdDoingPresenter() {
    }

    @Override
    public void sendCheckCode(String account, String verifyType, String contractWay) {
        getView().showLoading(false, "请求中");
        BaseObserver<NetBase2Entity<SendCheckCode>> baseObserver = new BaseObserver<NetBase2Entity<SendCheckCode>>() {
            @Override
            public void onSuccess(NetBase2Entity<SendCheckCode> result) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    if (result.getStatus() == 0) {
                        getView().sendCheckCodeSuccess(result.getMessage());
                    } else {
                        getView().sendCheckCodeFail(result.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().sendCheckCodeFail(msg);
                }
            }
        };
        // Argument order differs between layers: the contact goes into the model's sendWay slot
        // and the channel name into its type slot.
        mModel.sendCheckCode(account, contractWay, verifyType, baseObserver);
    }

    @Override
    public void checkCodeVerify(String account, String checkCode) {
        getView().showLoading(false, "提交中");
        BaseObserver<NetBase2Entity<CheckVerificationCodeEntity>> baseObserver = new BaseObserver<NetBase2Entity<CheckVerificationCodeEntity>>() {
            @Override
            public void onSuccess(NetBase2Entity<CheckVerificationCodeEntity> result) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    if (result.getStatus() == 0) {
                        // The password rule is kept in a static field on BaseApplication, where
                        // later screens can read it. The pswstrong value counts as strong only
                        // when it is exactly the string "true".
                        BaseApplication.sPsdRule = result.getResult().getPswRule();
                        CheckVerificationCodeEntity entity = result.getResult();
                        getView().checkCodeVerifySuccess(result.getMessage(),"true".equals(entity.getPswstrong()));
                    } else {
                        getView().checkCodeVerifyFail(result.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().sendCheckCodeFail(msg);
                }
            }
        };
        mModel.checkCodeVerify(account, checkCode, baseObserver);
    }

}

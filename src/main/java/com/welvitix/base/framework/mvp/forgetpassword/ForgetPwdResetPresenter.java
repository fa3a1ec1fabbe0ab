/*
 * Passes a reset request to ForgetPwdResetModel and reports the outcome to the attached view.
 * Status 0 counts as success. Any other status, or a failure, reaches resetPasswordFail with its
 * message, and nothing is sent to a detached view.
 */
package com.welvitix.base.framework.mvp.forgetpassword;

import com.welvitix.base.framework.mvp.BasePresenter;
import com.welvitix.base.framework.network.BaseObserver;
import com.welvitix.base.framework.network.entity.NetBase2Entity;

/**
 * 输入并重置密码
 */
public class ForgetPwdResetPresenter extends BasePresenter<ForgetPwdResetContract.IView>
        implements ForgetPwdResetContract.IPresenter {

    private ForgetPwdResetModel mModel;

    ForgetPwdResetPresenter() {
        this.mModel = new ForgetPwdResetModel();
    }

    @Override
    public void resetPassword(String account, String newPwd, String code) {
        // No loading indicator is shown here; the view hears back only through the two callbacks.
        mModel.resetPassword(code, account, newPwd, new BaseObserver<NetBase2Entity>() {
            @Override
            public void onSuccess(NetBase2Entity result) {
                if (isViewAttached()) {
                    if (result.getStatus() == 0) {
                        getView().resetPasswordSuccess();
                    } else {
                        getView().resetPasswordFail(result.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                if (isViewAttached()) {
                    getView().resetPasswordFail(msg);
                }
            }
        });
    }

    /**
     * @param passWord
     * @return true 密码符合标准    false  密码不符合标准
     */
    public boolean isSafetyPassword(String passWord) {
        // Accepts only passwords of at least 8 characters made solely of ASCII letters and digits;
        // "abc12345" passes, while "abc-1234" and "abc1234" fail.
        if (passWord == null || "".equals(passWord)) {
            return false;
        }
        if (passWord.length() < 8) {
            //长度不对
            return false;
        }
        // Rejects leading or trailing whitespace; spaces inside the password are caught by the
        // character loop below.
        if (!passWord.equals(passWord.trim())) {
            //不允许有空格
            return false;
        }

        char[] password = passWord.toCharArray();
        for (char c : password) {
            if (!((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9'))) {
                return false;
            }
        }
        return true;

    }

}

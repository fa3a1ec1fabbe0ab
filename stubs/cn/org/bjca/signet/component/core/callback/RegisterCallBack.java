/*
 * The constructor ignores its activity, auth code and type.
 */
package cn.org.bjca.signet.component.core.callback;

import android.app.Activity;

import cn.org.bjca.signet.component.core.bean.results.RegisterResult;
import cn.org.bjca.signet.component.core.enums.RegisterType;

/**
 * Stand-in for the BJCA Signet activation request (cn.org.bjca.signet.component.core.callback.RegisterCallBack):
 * the invitation data to activate with, and where the answer goes.
 */
public abstract class RegisterCallBack {

    public RegisterCallBack(Activity activity, String authCode, RegisterType type) {
    }

    public abstract void onRegisterResult(RegisterResult result);
}

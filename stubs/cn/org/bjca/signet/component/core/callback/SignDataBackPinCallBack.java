/*
 * Its constructor arguments are all ignored.
 */
package cn.org.bjca.signet.component.core.callback;

import android.app.Activity;

import cn.org.bjca.signet.component.core.bean.results.SignDataPinResult;

/**
 * Stand-in for the BJCA Signet signing request
 * (cn.org.bjca.signet.component.core.callback.SignDataBackPinCallBack): the user's msspId, the
 * signing job id, and where the answer goes.
 */
public abstract class SignDataBackPinCallBack {

    public SignDataBackPinCallBack(Activity activity, String msspId, String signId) {
    }

    public abstract void onSignDataPinResult(SignDataPinResult result);
}

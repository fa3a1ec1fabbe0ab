/*
 * The preset answers are static, so one test's answer stays in place for later tests until a test
 * passes null. Either way, the answer is posted and never given during the call.
 */
package cn.org.bjca.signet.component.core.activity;

import android.os.Handler;
import android.os.Looper;

import cn.org.bjca.signet.component.core.bean.results.RegisterResult;
import cn.org.bjca.signet.component.core.bean.results.SignDataPinResult;
import cn.org.bjca.signet.component.core.callback.RegisterCallBack;
import cn.org.bjca.signet.component.core.callback.SignDataBackPinCallBack;

/**
 * Stand-in for the BJCA Signet entry point (cn.org.bjca.signet.component.core.activity.SignetCoreApi).
 * It signs and activates nothing. Each request is answered on the main thread with the result a
 * test set; with none set, with {@link #ERR_NOT_ACTIVATED}.
 */
public class SignetCoreApi {

    /** Error code of the default answer: the signing service is not activated here. */
    public static final String ERR_NOT_ACTIVATED = "0xFFFFFFFF";
    private static final String MSG_NOT_ACTIVATED = "签名服务未激活";

    private static RegisterResult registerResult;
    private static SignDataPinResult signDataPinResult;

    /** The answer to the next activations; null restores the "not activated" answer. */
    public static void setRegisterResult(RegisterResult result) {
        registerResult = result;
    }

    /** The answer to the next signing requests; null restores the "not activated" answer. */
    public static void setSignDataPinResult(SignDataPinResult result) {
        signDataPinResult = result;
    }

    public static void useCoreFunc(RegisterCallBack callBack) {
        RegisterResult result = registerResult != null ? registerResult
                : new RegisterResult(ERR_NOT_ACTIVATED, MSG_NOT_ACTIVATED, null, null, null);
        new Handler(Looper.getMainLooper()).post(() -> callBack.onRegisterResult(result));
    }

    public static void useCoreFunc(SignDataBackPinCallBack callBack) {
        SignDataPinResult result = signDataPinResult != null ? signDataPinResult
                : new SignDataPinResult(ERR_NOT_ACTIVATED, MSG_NOT_ACTIVATED, null);
        new Handler(Looper.getMainLooper()).post(() -> callBack.onSignDataPinResult(result));
    }
}

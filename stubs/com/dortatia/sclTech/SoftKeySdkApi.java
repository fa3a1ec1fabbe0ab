package com.dortatia.sclTech;

import android.os.Handler;
import android.os.Looper;

import com.dortatia.sclTech.params.SdkMedParams;
import com.dortatia.sclTech.params.SdkSignParams;
import com.dortatia.sclTech.params.SdkSoftParams;
import com.dortatia.sclTech.params.SdkTokenParams;

/**
 * Stand-in for the entry point of the cloud CA SDK (com.dortatia.sclTech.SoftKeySdkApi), whose native library (SecSoft-lib)
 * and signing servers are not available here. It logs in, signs and checks nothing itself: after the SDK's own parameter
 * checks, each request is answered on the main thread with the result that a test or a try fed for it (used once); with
 * none fed, with {@link #ERR_NOT_AVAILABLE}.
 */
public class SoftKeySdkApi {

    /** Error code of the default answer: no signing service here. */
    public static final String ERR_NOT_AVAILABLE = "9999";
    private static final String MSG_NOT_AVAILABLE = "云签服务不可用";

    private static SdkResult loginResult;
    private static SdkResult signResult;
    private static SdkResult tokenResult;

    /** The answer to the next yunLogin (its data: the login payload, himsToken, signCert, cn, ou...). */
    public static void feedLogin(SdkResult result) {
        loginResult = result;
    }

    /** The answer to the next yunSign. */
    public static void feedSign(SdkResult result) {
        signResult = result;
    }

    /** The answer to the next checkToken. */
    public static void feedToken(SdkResult result) {
        tokenResult = result;
    }

    public void yunLogin(SdkSoftParams sdkSoftParams, SdkMedParams sdkMedParams, final GetSdkResult result) {
        SdkResult fed = loginResult;
        loginResult = null;
        answer(sdkSoftParams.judgeForSoftParams(), sdkMedParams, fed, result);
    }

    public void yunSign(SdkSignParams sdkSignParams, SdkMedParams sdkMedParams, final GetSdkResult result) {
        SdkResult fed = signResult;
        signResult = null;
        answer(sdkSignParams.judgeForSignParams(), sdkMedParams, fed, result);
    }

    public void checkToken(SdkTokenParams sdkTokenParams, SdkMedParams sdkMedParams, final GetSdkResult result) {
        SdkResult fed = tokenResult;
        tokenResult = null;
        answer(sdkTokenParams.judgeForTokenParams(), sdkMedParams, fed, result);
    }

    /** A failed parameter check is answered at once, as the SDK does; otherwise the fed result, on the main thread. */
    private static void answer(SdkResult judged, SdkMedParams med, SdkResult fed, GetSdkResult result) {
        if (!"0".equals(judged.getCode())) {
            result.getSdkResultCallback(judged);
            return;
        }
        SdkResult medJudged = med.judgeForMedParams();
        if (!"0".equals(medJudged.getCode())) {
            result.getSdkResultCallback(medJudged);
            return;
        }
        SdkResult answer = fed != null ? fed : new SdkResult().fail(ERR_NOT_AVAILABLE, MSG_NOT_AVAILABLE);
        new Handler(Looper.getMainLooper()).post(() -> result.getSdkResultCallback(answer));
    }
}

/*
 * Results are posted to the main looper and never delivered during the call itself.
 */
package cn.jpush.android.ups;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the JPush token service (cn.jpush.android.ups.JPushUPSManager). There is no push
 * server here, so it answers as a service that can't be reached: every call reports
 * {@link #RESULT_OFFLINE} and no token, on the main thread.
 */
public class JPushUPSManager {

    /** Return code of every answer: the push service was not reached. */
    public static final int RESULT_OFFLINE = -1;

    public static void registerToken(Context context, String appKey, String appSecret, String userData,
                                     UPSRegisterCallBack callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(new TokenResult(RESULT_OFFLINE, null)));
    }

    public static void unRegisterToken(Context context, UPSUnRegisterCallBack callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(new TokenResult(RESULT_OFFLINE, null)));
    }
}

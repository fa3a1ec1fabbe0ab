/*
 * Answered once for each registerToken call.
 */
package cn.jpush.android.ups;

/**
 * Stand-in for the JPush registration callback (cn.jpush.android.ups.UPSRegisterCallBack).
 */
public interface UPSRegisterCallBack {
    void onResult(TokenResult result);
}

/*
 * Answered once for each unRegisterToken call.
 */
package cn.jpush.android.ups;

/**
 * Stand-in for the JPush unregistration callback (cn.jpush.android.ups.UPSUnRegisterCallBack).
 */
public interface UPSUnRegisterCallBack {
    void onResult(TokenResult result);
}

/*
 * Receives the bind-status report sent after a failed authorization and writes the returned
 * message to the file log and logcat, nothing more.
 */
package com.dortatia.sclTech;

import android.util.Log;

import app.util.FileLogger;

public class LoginFailCallback implements GetSdkResult {
    public LoginFailCallback(AccountIdStepCallback callback){}
    public void getSdkResultCallback(SdkResult sdkResult) {
        FileLogger.getInstance().log("登录失败信息绑定失败 == " + sdkResult.getMessage());
        Log.i("SoftKeySdkApi", "登录失败信息绑定失败 == " + sdkResult.getMessage());
    }
}

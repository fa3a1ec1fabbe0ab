/*
 * Turns an HTTP result into an SdkResult for the caller's GetSdkResult. Code "0" gives a bare
 * success: the response body is read only for logging and is not returned. Any other code, null
 * included, gives 2208. The stored callback is called once per onResult.
 */
package app.welrebex;

import android.util.Log;

import com.dortatia.sclTech.GetSdkResult;
import com.dortatia.sclTech.SdkResult;

import app.http.HttpWithPost;
import app.util.FileLogger;

public class YunUploadCallback implements HttpWithPost.ResultCallback {
    private static final String TAG = "SoftSdk";

    public final GetSdkResult callback;

    public YunUploadCallback(CertSdk certSdk, GetSdkResult callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(SdkResult httpResult) {
        Log.i(TAG, "yunUploadInfoResult == " + httpResult.getMessage());
        SdkResult sdkResult = new SdkResult();
        // The literal is compared against the code, so a null code takes the 2208 branch without
        // throwing.
        if ("0".equals(httpResult.getCode())) {
            FileLogger.getInstance().log("云签授权容器ID绑定成功");
            Log.i(TAG, "云签授权容器ID绑定成功");
            String yunUploadInfoJson = httpResult.getData();
            Log.i(TAG, "yunUploadInfoJson == " + yunUploadInfoJson);
            sdkResult = sdkResult.success();
        } else {
            FileLogger.getInstance().log("yunUploadInfo" + "软盾云签授权容器ID绑定失败");
            Log.e(TAG, "yunUploadInfo" + "软盾云签授权容器ID绑定失败");
            sdkResult = sdkResult.fail("2208");
        }
        callback.getSdkResultCallback(sdkResult);
    }
}

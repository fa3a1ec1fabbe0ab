/*
 * Forwards the result of a sign request: code "0" passes the raw data on as success, and any other
 * code becomes a fail result for the caller.
 */
package app.welrebex;

import android.util.Log;

import app.http.HttpClient;

import com.dortatia.sclTech.GetSdkResult;
import com.dortatia.sclTech.SdkResult;

import app.util.FileLogger;

public class SignResultHandler implements HttpClient.ResultCallback {

    public final GetSdkResult callback;

    public SignResultHandler(SdkSession session, GetSdkResult callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(SdkResult result) {
        Log.i("WelreBex", "signResult == "+ result.getMessage());
        SdkResult sdkResult = new SdkResult();
        SdkResult callbackResult;
        if ("0".equals(result.getCode()))
        {
            FileLogger.getInstance().log("signRequest一体化平台云签签名成功，getQrIdJson == " + result.getData());
            Log.i("WelreBex", "getQrIdJson == "+ result.getData());
            // The data string is passed through unparsed, so its format is whatever the server
            // returned.
            callbackResult = sdkResult.success().data(result.getData());
        } else {

            FileLogger.getInstance().log("signRequest一体化平台云签签名失败");
            Log.e("WelreBex", "signRequest一体化平台云签签名失败");
            // These two server codes both map to fail 2206 without the server message; every other
            // non-zero code gives 2205 plus that message.
            if("1003600000".equals(result.getCode()) || "1003100000".equals(result.getCode())) {
                callbackResult = sdkResult.fail("2206");  //平台登录失效
            } else{
                callbackResult = sdkResult.fail("2205").appendMessage(result.getMessage());
            }

        }
       callback.getSdkResultCallback(callbackResult);
    }
}

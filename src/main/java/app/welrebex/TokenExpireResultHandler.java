/*
 * Interprets the server's token-expiry check for the caller. A code "0" reply is parsed for
 * is_expire: "0" yields success with expire_time wrapped as {"expireTime": ...}, and any other
 * value yields fail 2206. Non-zero codes map to 2206 for two specific server codes and to 2207
 * with the message otherwise, while malformed data gives 2100.
 */
package app.welrebex;

import android.util.Log;

import app.http.HttpClient;

import com.dortatia.sclTech.GetSdkResult;
import com.dortatia.sclTech.SdkResult;

import app.util.FileLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenExpireResultHandler implements HttpClient.ResultCallback{

    public final GetSdkResult callback;

    public TokenExpireResultHandler(SdkSession session, GetSdkResult callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(SdkResult result) {
        Log.i("WelreBex", "getTokenIsExpireResult == "+ result.getMessage());
        SdkResult sdkResult = new SdkResult();
        SdkResult callbackResult;
        if ("0".equals(result.getCode())) {
            Log.i("WelreBex", "getTokenIsExpireJson == "+ result.getData());
            try {
                JSONObject RetMess = new JSONObject(result.getData());
                // Only the exact string "0" means the token is still valid; a missing is_expire
                // throws and lands in the 2100 branch.
                if("0".equals(RetMess.getString("is_expire"))){
                    // Read only in the valid branch, so a reply saying the token expired need not
                    // carry expire_time.
                    String expireTime = RetMess.getString("expire_time");
                    FileLogger.getInstance().log("getTokenIsExpireRequest一体化平台查询token是否有效成功，expireTime == " + expireTime);
                    JSONObject expireJson = new JSONObject();
                    expireJson.put("expireTime", expireTime);
                    callbackResult = sdkResult.success().data(expireJson.toString());
                } else {
                    callbackResult = sdkResult.fail("2206"); //平台登录失效
                }
            } catch (JSONException ex) {
                FileLogger.getInstance().log("json对象异常：" + ex.getMessage());
                Log.e("WelreBex", "json对象异常：" + ex.getMessage());
                callbackResult = sdkResult.fail("2100");
            }
        } else {
            FileLogger.getInstance().log("getTokenIsExpireRequest一体化平台查询token是否有效失败");
            Log.e("WelreBex", "getTokenIsExpireRequest一体化平台查询token是否有效失败");
            // The same two server codes as in SignResultHandler, treated as the 2206 case rather
            // than a general 2207 failure.
            if("1003600000".equals(result.getCode()) || "1003100000".equals(result.getCode())) {
                callbackResult = sdkResult.fail("2206");  //平台登录失效
            } else {
                callbackResult = sdkResult.fail("2207").appendMessage(result.getMessage());
            }

        }
        callback.getSdkResultCallback(callbackResult);
    }
}

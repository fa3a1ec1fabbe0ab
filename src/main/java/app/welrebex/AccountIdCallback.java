/*
 * Turns an HTTP result from HttpWithPost into an SdkResult for the caller's GetSdkResult. Code "0"
 * with a JSON body gives a success that carries the accountId string. A parse failure gives code
 * 2100, and any other HTTP code gives 2202. The stored callback is called once per onResult, after
 * logging.
 */
package app.welrebex;

import android.util.Log;

import com.dortatia.sclTech.GetSdkResult;
import com.dortatia.sclTech.SdkResult;

import org.json.JSONException;
import org.json.JSONObject;

import app.http.HttpWithPost;
import app.util.FileLogger;

public class AccountIdCallback implements HttpWithPost.ResultCallback {
    private static final String TAG = "SoftSdk";

    public final GetSdkResult callback;

    public AccountIdCallback(CertSdk certSdk, GetSdkResult callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(SdkResult httpResult) {
        Log.i(TAG, "getAccountIdResult == " + httpResult.getMessage());
        SdkResult sdkResult = new SdkResult();
        // Only the exact string "0" counts as success, and a null code falls to the failure branch
        // because equals is called on the literal.
        if ("0".equals(httpResult.getCode())) {
            FileLogger.getInstance().log("获取账号ID成功");
            Log.i(TAG, "获取账号ID成功");
            String getAccountJson = httpResult.getData();
            Log.i(TAG, "getAccountIdJson == " + getAccountJson);
            try {
                JSONObject JsonObject = new JSONObject(getAccountJson);
                // getString throws JSONException when accountId is absent, so a body such as {}
                // ends in 2100, not in a success with no data.
                String user_account_id_data = JsonObject.getString("accountId");
                sdkResult = sdkResult.success().data(user_account_id_data);
            } catch (JSONException e) {
                FileLogger.getInstance().log("json对象异常：" + e.getMessage());
                Log.e(TAG, "json对象异常：" + e.getMessage());
                sdkResult = sdkResult.fail("2100");
            }
        } else {
            FileLogger.getInstance().log("getAccountId" + "软盾获取账号ID失败");
            Log.e(TAG, "getAccountId" + "软盾获取账号ID失败");
            sdkResult = sdkResult.fail("2202");
        }
        callback.getSdkResultCallback(sdkResult);
    }
}

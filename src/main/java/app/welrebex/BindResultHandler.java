/*
 * Turns the HTTP result of a bind check into an SdkResult for the caller's GetSdkResult. Code "0"
 * with parseable data yields success carrying the himsToken string; anything else yields a fail
 * result.
 */
package app.welrebex;

import android.util.Log;

import app.http.HttpClient;

import com.dortatia.sclTech.GetSdkResult;
import com.dortatia.sclTech.SdkResult;

import app.util.FileLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class BindResultHandler implements HttpClient.ResultCallback {

    /**
     * Receives exactly one result per onResult call, whichever branch is taken.
     */
    public final GetSdkResult callback;

    public BindResultHandler(SdkSession session, GetSdkResult callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(SdkResult result) {
        Log.i("WelreBex", "getIsBindOkResult == "+ result.getMessage());
        SdkResult sdkResult = new SdkResult();
        SdkResult callbackResult;
        // Only the literal string "0" counts as success; a null code falls to the else branch.
        if ("0".equals(result.getCode())) {
            try {
                JSONObject RetMess = new JSONObject(result.getData());
                Log.i("WelreBex", "getIsBindOkJson received");
                // getString throws JSONException when himsToken is absent, so a missing token also
                // ends in fail code 2100.
                String himsToken = RetMess.getString("himsToken");
                callbackResult = sdkResult.success().data(himsToken);
            }
            catch (JSONException ex)
            {
                FileLogger.getInstance().log("json对象异常：" + ex.getMessage());
                Log.e("WelreBex", "json对象异常：" + ex.getMessage());
                callbackResult = sdkResult.fail("2100");
            }
        } else {
            FileLogger.getInstance().log("getIsBindOkRequest一体化平台云签绑定失败");
            Log.e("WelreBex", "getIsBindOkRequest一体化平台云签绑定失败");
            // The server's message is appended so the caller sees why the bind failed.
            callbackResult = sdkResult.fail("2204").appendMessage(result.getMessage());
        }
        callback.getSdkResultCallback(callbackResult);
    }
}

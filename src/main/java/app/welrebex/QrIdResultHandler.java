/*
 * Parses the server reply of a QR-ID request and hands the caller a success whose data is a new
 * JSON string holding four reply fields under new names, or a fail result. Code "0" with all four
 * fields present succeeds; a parse error or missing field gives fail 2100, and any other code
 * gives fail 2203 with the server message appended.
 */
package app.welrebex;

import android.util.Log;

import app.http.HttpClient;

import com.dortatia.sclTech.GetSdkResult;
import com.dortatia.sclTech.SdkResult;

import app.util.FileLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class QrIdResultHandler implements HttpClient.ResultCallback {

    public final GetSdkResult callback;

    public QrIdResultHandler(SdkSession session, GetSdkResult callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(SdkResult result) {
        Log.i("WelreBex", "getQrIdResult == "+ result.getMessage());
        SdkResult sdkResult = new SdkResult();
        SdkResult callbackResult;
        if ("0".equals(result.getCode())) {
            try {
                JSONObject RetMess = new JSONObject(result.getData());
                Log.i("WelreBex", "getQrIdJson received");
                // Each getString throws JSONException if its key is absent, so the four reads
                // together require all four fields.
                String yunqianUrl = RetMess.getString("yunqian_external_url");
                String himsToken = RetMess.getString("himsToken");
                String serviceId = RetMess.getString("service_id");
                String qrId = RetMess.getString("yunqian_qr_id");
                // The outgoing keys are renamed; for example the reply's yunqian_qr_id value is
                // stored under qrId.
                JSONObject qrIdJson = new JSONObject();
                qrIdJson.put("yunqianUrl", yunqianUrl);
                qrIdJson.put("himsToken", himsToken);
                qrIdJson.put("serviceId", serviceId);
                qrIdJson.put("qrId", qrId);
                callbackResult = sdkResult.success().data(qrIdJson.toString());
            }
            catch (JSONException ex)
            {
                FileLogger.getInstance().log("json对象异常：" + ex.getMessage());
                Log.e("WelreBex", "json对象异常：" + ex.getMessage());
                callbackResult = sdkResult.fail("2100");
            }
        } else {
            FileLogger.getInstance().log("getQrIdRequest一体化平台云签授权登录失败");
            Log.e("WelreBex", "getQrIdRequest一体化平台云签授权登录失败");
            callbackResult = sdkResult.fail("2203").appendMessage(result.getMessage());
        }
        // Runs once whatever branch was taken.
        callback.getSdkResultCallback(callbackResult);
    }
}

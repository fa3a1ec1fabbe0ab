/*
 * Performs one signed form POST for HttpClient on the thread that runs it and posts the outcome as
 * an SdkResult to the client's handler. It sets fixed protocol headers and creates a transaction
 * id, timestamp and nonce. HttpClient.buildSignature signs these together with the parameters and
 * the secret. The body is the parameters from HttpClient.encodeParams. A 200 reply must be JSON
 * with a "code" field, where "0" means success; other statuses and exceptions become failures.
 */
package app.http;

import android.os.Message;
import android.util.Log;

import app.util.FileLogger;
import app.util.UuidGenerator;

import com.dortatia.sclTech.SdkResult;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

// Sends a signed form POST and hands the result to the client's handler
public class SignedPostTask implements Runnable {

   public final HttpClient client;
   public final String url;
   public final String method;
   public final String appId;
   public final Map<String, String> params;
   public final String secret;

   @Override
   public void run() {
      SdkResult result = new SdkResult();
      String tag = "HttpWithMed";
      FileLogger.getInstance().log("url == " + this.url);
      HttpURLConnection connection = null;
      SdkResult response;

      try {
         URL requestUrl = new URL(this.url);
         // HTTPS is detected case-insensitively. installSocketFactory runs before openConnection
         // so the new connection takes the freshly installed default socket factory.
         if(requestUrl.getProtocol().toUpperCase().equals("HTTPS")) {
            HttpClient.installSocketFactory();
            HttpsURLConnection httpsConnection = (HttpsURLConnection)requestUrl.openConnection();
            httpsConnection.setHostnameVerifier(HttpClient.HOST_VERIFIER);
            connection = httpsConnection;
         } else {
            connection = (HttpURLConnection)requestUrl.openConnection();
         }

         connection.setRequestMethod("POST");
         connection.setConnectTimeout(60000);
         connection.setReadTimeout(30000);
         connection.setDoOutput(true);
         connection.setDoInput(true);
         connection.setUseCaches(false);
         connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
         connection.setRequestProperty("version", "1.0");
         connection.setRequestProperty("signMethod", "1");
         connection.setRequestProperty("method", this.method);
         connection.setRequestProperty("isEnc", "0");
         connection.setRequestProperty("format", "JSON");
         // tranId, timestamp and nonce are generated once and used both as headers and as
         // signature input, so the sign header covers exactly the values sent.
         String tranId = UuidGenerator.newUuid();
         Date date = new Date();
         // Formatted in the device's default time zone with a 24-hour clock and no zone marker.
         String timestamp = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(date);
         String nonce = UuidGenerator.newUuid();
         connection.setRequestProperty("tranId", tranId);
         connection.setRequestProperty("appId", this.appId);
         connection.setRequestProperty("timestamp", timestamp);
         connection.setRequestProperty("nonce", nonce);
         connection.setRequestProperty("sign", HttpClient.buildSignature(this.client, this.params, tranId, this.appId, this.secret, timestamp, nonce));
         StringBuffer buffer = HttpClient.encodeParams(this.client, this.params);
         byte[] bs = buffer.toString().getBytes();
         connection.getOutputStream().write(bs);
         connection.getOutputStream().flush();
         connection.getOutputStream().close();
         // getResponseCode completes the request and blocks until the server answers, the
         // 60-second connect timeout or the 30-second read timeout.
         int code = connection.getResponseCode();
         String errorCode;
         String resultData;
         if(code == 200) {
            InputStream inputStream = connection.getInputStream();
            // If readStream returned its network-error text, or the JSON lacks "code", "data" or
            // "message", a JSONException follows and the result becomes code 2100.
            JSONObject jsonObject = new JSONObject(HttpClient.readStream(this.client, inputStream));
            errorCode = jsonObject.getString("code");
            if("0".equals(errorCode)) {
               response = result.success().data(jsonObject.getString("data"));
            } else {
               resultData = jsonObject.getString("message");
               response = result.fail(errorCode, resultData);
            }
         } else {
            InputStream errorStream = connection.getErrorStream();
            errorCode = Integer.toString(code);
            // A missing error stream leaves the failure message null beside the HTTP status code.
            resultData = errorStream == null ? null : HttpClient.readStream(this.client, errorStream);
            response = result.fail(errorCode, resultData);
         }
      } catch (IOException e) {
         FileLogger.getInstance().log("请求异常：" + e.getMessage());
         Log.e(tag, "请求异常：" + e.getMessage());
         response = result.fail("2100");
      } catch (JSONException e) {
         FileLogger.getInstance().log("请求异常：" + e.getMessage());
         Log.e(tag, "请求异常：" + e.getMessage());
         response = result.fail("2100");
      } finally {
         if(connection != null) {
            connection.disconnect();
         }

      }

      // Posting to the handler moves delivery to the handler's Looper thread, where the client's
      // current listener receives the result.
      Message msg = new Message();
      msg.what = 0;
      msg.obj = response;
      this.client.handler.sendMessage(msg);
   }

   public SignedPostTask(HttpClient client, String url, String method, String appId, Map<String, String> params, String secret) {
      this.client = client;
      this.url = url;
      this.method = method;
      this.appId = appId;
      this.params = params;
      this.secret = secret;
   }
}

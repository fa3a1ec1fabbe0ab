/*
 * Runs one HTTP exchange on the calling thread, taking its URL and action from a JSONObject and
 * its form fields from a map, then posts an SdkResult to the handler of an HttpWithPost client. A
 * 200 response becomes a success carrying the raw body text. Other statuses become a failure whose
 * code is the status. Any caught exception becomes failure code 2100. A finally block disconnects
 * the connection.
 */
package app.http;

import android.os.Message;
import android.util.Log;

import app.util.FileLogger;

import com.dortatia.sclTech.SdkResult;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

// Performs a GET or key-value POST described by the "Url" and "Action" entries of the request object
public class JsonRequestTask implements Runnable {

   public final HttpWithPost client;
   public final JSONObject jsonObject;
   public final Map<String, String> params;

   public JsonRequestTask(HttpWithPost client, JSONObject jsonObject, Map<String, String> params) {
      this.client = client;
      this.jsonObject = jsonObject;
      this.params = params;
   }

   @Override
   public void run() {
      SdkResult result = new SdkResult();
      String tag = "HttpWithPost";
      HttpURLConnection connection = null;
      SdkResult response;

      try {
         // A missing "Url" or "Action" key throws JSONException, which ends as code 2100.
         String url = this.jsonObject.getString("Url");
         String action = this.jsonObject.getString("Action");
         FileLogger.getInstance().log("url == " + url);
         URL resourceUrl = new URL(url);
         if(resourceUrl.getProtocol().toUpperCase().equals("HTTPS")) {
            HttpsURLConnection sUrl = (HttpsURLConnection)resourceUrl.openConnection();
            // Uses the default SSLContext's socket factory. The catch below reports a
            // NoSuchAlgorithmException from getDefault as 2100.
            sUrl.setSSLSocketFactory(SSLContext.getDefault().getSocketFactory());
            sUrl.setHostnameVerifier(HttpClient.HOST_VERIFIER);
            connection = sUrl;
         } else {
            connection = (HttpURLConnection)resourceUrl.openConnection();
         }

         // An action matching neither branch leaves the connection at its defaults, so it is still
         // sent as a GET. The GET branch sets no timeouts, unlike the POST branch.
         if("NETWORK_GET".equals(action)) {
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.setUseCaches(false);
         } else if("NETWORK_POST_KEY_VALUE".equals(action)) {
            // HttpWithPost.buildQuery supplies the body, which is converted to bytes with the
            // platform default charset.
            byte[] body = HttpWithPost.buildQuery(this.client, this.params).toString().getBytes();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.getOutputStream().write(body);
            connection.getOutputStream().flush();
            connection.getOutputStream().close();
         }

         assert connection != null;
         // getResponseCode sends the request if it has not gone yet and blocks until the status
         // line arrives.
         int responseCode = connection.getResponseCode();
         if(responseCode == 200) {
            InputStream inputStream = connection.getInputStream();
            // The body is passed through as text without JSON parsing, unlike in SignedPostTask.
            response = result.success().data(HttpWithPost.readStream(this.client, inputStream));
         } else {
            InputStream errData = connection.getErrorStream();
            // With no error body, the failure carries only the HTTP status code, such as "404".
            response = errData == null ? result.fail(Integer.toString(responseCode))
                  : result.fail(Integer.toString(responseCode), HttpWithPost.readStream(this.client, errData));
         }
      } catch (IOException e) {
         FileLogger.getInstance().log("请求异常：" + e.getMessage());
         Log.e(tag, "请求异常：" + e.getMessage());
         response = result.fail("2100");
      } catch (JSONException e) {
         FileLogger.getInstance().log("请求异常：" + e.getMessage());
         Log.e(tag, "请求异常：" + e.getMessage());
         response = result.fail("2100");
      } catch (NoSuchAlgorithmException e) {
         FileLogger.getInstance().log("ssl异常：" + e.getMessage());
         Log.e(tag, "ssl异常：" + e.getMessage());
         response = result.fail("2100");
      } finally {
         if(connection != null) {
            connection.disconnect();
         }
      }

      // Handing the message to the client's handler delivers the result on that handler's thread
      // instead of this one.
      Message msg = new Message();
      msg.what = 0;
      msg.obj = response;
      this.client.handler.sendMessage(msg);
   }
}

/*
 * Runs signed form POSTs on a background thread and returns each outcome through an Android
 * Handler. sendRequest stores the callback in listener and starts a SignedPostTask. That task
 * calls installSocketFactory, buildSignature, encodeParams and readStream, then posts a message
 * with what 0 to handler. ResultHandler finds this client through a weak reference and passes the
 * SdkResult to listener. Because listener is a single shared field, each result goes to whichever
 * callback was set most recently.
 */
package app.http;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.util.FileLogger;

import com.dortatia.sclTech.SdkResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;

public class HttpClient {

   // Host names are checked with the platform's default verifier
   public static final HostnameVerifier HOST_VERIFIER = new HostnameVerifier() {
      @Override
      public boolean verify(String hostname, SSLSession session) {
         return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
      }
   };
   public HttpClient.ResultCallback listener;
   /**
    * The no-argument Handler constructor binds to the Looper of the thread that constructs this
    * client. That thread must have a Looper, and callbacks run on it.
    */
   public HttpClient.ResultHandler handler = new HttpClient.ResultHandler(this);


   /**
    * Replaces the process-wide default SSL socket factory, so it affects every HttpsURLConnection
    * opened afterwards, not just this client's. PlatformTrustManager then checks server
    * certificates. On failure the error is only logged and the previous default stays in place.
    */
   public static void installSocketFactory() {
      TrustManager[] trustManagers = new TrustManager[]{new PlatformTrustManager()};
      String tag = "HttpWithMed";

      try {
         SSLContext sc = SSLContext.getInstance("TLS");
         sc.init(null, trustManagers, new SecureRandom());
         HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
      } catch (NoSuchAlgorithmException e) {
         FileLogger.getInstance().log("ssl异常：" + e.getMessage());
         Log.e(tag, "ssl异常：" + e.getMessage());
      } catch (KeyManagementException e) {
         FileLogger.getInstance().log("ssl异常：" + e.getMessage());
         Log.e(tag, "ssl异常：" + e.getMessage());
      }
   }

   // SHA-256 over the sorted parameters followed by the request header values, as upper-case hex
   public static String buildSignature(HttpClient client, Map<String, String> params, String tranId, String appId, String secret, String timestamp, String nonce) {
      StringBuilder stringBuilder = new StringBuilder();
      // Keys sort in String natural order, by UTF-16 code unit, so "B" comes before "a". For {b=2,
      // a=1} the loop builds "a=1&b=2". A null value is signed as empty, giving "a=".
      List<String> keys = new ArrayList<>(params.keySet());
      Collections.sort(keys);

      for(int i = 0; i < keys.size(); ++i) {
         String codeVal = keys.get(i);
         String value = "";
         String tempStr = params.get(codeVal);
         if(tempStr != null) {
            value = tempStr;
         }

         boolean end = i == keys.size() - 1;
         stringBuilder.append(codeVal);
         stringBuilder.append("=");
         stringBuilder.append(value);
         if(!end) {
            stringBuilder.append("&");
         }
      }

      String paramString = stringBuilder.toString();
      // The appends below change stringBuilder, so paramString has to be read first. The result
      // reads "a=1&b=2&tranId&appId&secret&timestamp&nonce". With no parameters it starts with
      // "&".
      String signSource = stringBuilder.append("&").append(tranId).append("&").append(appId).append("&").append(secret).append("&").append(timestamp).append("&").append(nonce).toString();
      // The secret is masked in the logged string
      Log.i("HttpWithMed", "请求参数排序组装：" + paramString + "&" + tranId + "&" + appId + "&***&" + timestamp + "&" + nonce);

      String sign = "";

      try {
         MessageDigest digest = MessageDigest.getInstance("SHA-256");
         digest.update(signSource.getBytes(Charset.forName("UTF-8")));
         byte[] bytes = digest.digest();
         // Masking with 255 maps negative bytes to 0..255. 0x0A gives "a", which is padded to
         // "0A", and 0xFF gives "FF". A 32-byte SHA-256 digest yields 64 hex characters, and the
         // builder grows past its initial capacity.
         StringBuilder hexString = new StringBuilder(bytes.length);

         for(byte b : bytes) {
            String hex = Integer.toHexString(255 & b);
            if(hex.length() < 2) {
               hexString.append(0);
            }

            hexString.append(hex.toUpperCase());
         }

         sign = hexString.toString();
      } catch (NoSuchAlgorithmException e) {
         FileLogger.getInstance().log("head签名异常：" + e.getMessage());
         Log.e("SignUtil", "head签名异常：" + e.getMessage());
      }

      FileLogger.getInstance().log("headerSign == " + sign);
      Log.i("HttpWithMed", "请求参数签名值：" + sign);
      return sign;
   }

   /**
    * Builds the form body as key=value pairs joined by "&" in the map's iteration order, which
    * need not match the sorted order used for the signature. Only values are URL-encoded as UTF-8,
    * so a space becomes "+".
    */
   public static StringBuffer encodeParams(HttpClient client, Map<String, String> params) {
      StringBuffer buffer = new StringBuffer();

      try {
         for(Map.Entry<String, String> entry : params.entrySet()) {
            buffer.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), "utf-8")).append("&");
         }

         // Drops the trailing "&" left by the loop. An empty map yields an empty body.
         if(buffer.length() > 0) {
            buffer.deleteCharAt(buffer.length() - 1);
         }
      } catch (UnsupportedEncodingException e) {
         FileLogger.getInstance().log("请求值转换异常：" + e.getMessage());
         Log.e("HttpWithMed", "请求值转换异常：" + e.getMessage());
      }

      return buffer;
   }

   /**
    * Reads the whole stream into memory in 2048-byte chunks and decodes it with the platform
    * default charset. The finally block closes both streams, even after a read error.
    */
   public static String readStream(HttpClient client, InputStream inputStream) {
      String result = null;
      ByteArrayOutputStream outputStream = null;
      byte[] data = new byte[2048];

      try {
         outputStream = new ByteArrayOutputStream();

         int length;
         while((length = inputStream.read(data)) != -1) {
            outputStream.write(data, 0, length);
         }

         outputStream.flush();
         result = new String(outputStream.toByteArray());
      } catch (IOException e) {
         FileLogger.getInstance().log("返回值异常：" + e.getMessage());
         Log.e("HttpWithMed", "返回值异常：" + e.getMessage());
      } finally {
         try {
            if(inputStream != null) {
               inputStream.close();
            }

            if(outputStream != null) {
               outputStream.close();
            }
         } catch (IOException e) {
            FileLogger.getInstance().log("返回值异常：" + e.getMessage());
            Log.e("HttpWithMed", "返回值异常：" + e.getMessage());
         }
      }

      // A read failure or an HTML page is replaced by a fixed network-error string. Callers that
      // expect JSON, such as SignedPostTask, then fail to parse it and report code 2100.
      if(result == null || result.contains("<html>")) {
         FileLogger.getInstance().log("网络异常");
         Log.e("HttpWithMed", "网络异常");
         result = "网络异常";
      }

      return result;
   }

   /**
    * Returns at once, and the result arrives later through the callback on the handler's thread.
    * The callback is stored before the thread starts, so the task's message finds one set.
    */
   public void sendRequest(String url, String method, String appId, String secret, Map<String, String> params, HttpClient.ResultCallback callback) {
      this.listener = callback;
      new Thread(new SignedPostTask(this, url, method, appId, params, secret)).start();
   }

   public interface ResultCallback {

      void onResult(SdkResult sdkResult);
   }

   public static class ResultHandler extends Handler {

      public WeakReference<HttpClient> clientRef;

      public ResultHandler(HttpClient client) {
         this.clientRef = new WeakReference<>(client);
      }

      @Override
      public void handleMessage(Message msg) {
         // Messages are dropped if the client has been garbage-collected or if what is not 0, the
         // only value the tasks send.
         if(this.clientRef.get() != null && msg.what == 0) {
            SdkResult result = (SdkResult)msg.obj;
            this.clientRef.get().listener.onResult(result);
         }

      }
   }
}

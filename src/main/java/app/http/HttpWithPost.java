/*
 * Supports a form-style POST client: buildQuery turns a parameter map into a URL-encoded body,
 * readStream drains a response stream into a string, and ResultHandler hands an SdkResult to the
 * registered ResultCallback. A caller must set listener before posting a message with what 0 to
 * handler, because handleMessage calls it without a null check. The handler keeps the client only
 * through a weak reference, so messages that arrive after the client is collected are dropped.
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
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;

public class HttpWithPost {

    // Accepts every host name.
    public static final HostnameVerifier ALL_HOSTS_VERIFIER = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    };

    // Sets a default SSL socket factory that checks against the platform trust store (PostPlatformTrustManager).
    public static void installTrustAllSsl() {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            TrustManager tm = new PostPlatformTrustManager();
            sc.init(null, new TrustManager[]{tm}, new SecureRandom());
            // This replaces the process-wide default, so it applies to every HttpsURLConnection
            // opened later that does not set its own factory.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            // If setup fails, the error is logged and the previous default factory stays in place.
            FileLogger.getInstance().log("ssl异常：" + e.getMessage());
            Log.e("HttpWithPost", "ssl异常：" + e.getMessage());
        }
    }

    public ResultCallback listener;
    public ResultHandler handler;

    public HttpWithPost() {
        // Handler's no-argument constructor binds to the current thread's Looper, so an instance
        // must be created on a thread that has one.
        handler = new ResultHandler(this);
    }

    public static class ResultHandler extends Handler {

        public WeakReference<HttpWithPost> outerClass;

        public ResultHandler(HttpWithPost outer) {
            outerClass = new WeakReference<>(outer);
        }

        @Override
        public void handleMessage(Message msg) {
            if (outerClass.get() == null) {
                return;
            }
            // Only what 0 is handled, and it expects msg.obj to be an SdkResult; any other what
            // value is ignored.
            switch (msg.what) {
                case 0:
                    SdkResult result = (SdkResult) msg.obj;
                    outerClass.get().listener.onResult(result);
                    break;
            }
        }
    }

    public static StringBuffer buildQuery(HttpWithPost client, Map<String, String> params) {
        StringBuffer sb = new StringBuffer();
        try {
            // Keys are appended as given and only values are encoded, in the map's iteration
            // order; for example {a: "x y"} yields "a=x+y". An empty map gives an empty buffer.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(entry.getKey()).append("=")
                        .append(URLEncoder.encode(entry.getValue(), "utf-8"))
                        .append("&");
            }
            // drop the trailing "&"
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
        } catch (UnsupportedEncodingException e) {
            FileLogger.getInstance().log("请求值转换异常：" + e.getMessage());
            Log.e("HttpWithPost", "请求值转换异常：" + e.getMessage());
        }
        return sb;
    }

    public static String readStream(HttpWithPost client, InputStream inStream) {
        ByteArrayOutputStream outSteam = null;
        String result = null;
        try {
            // The stream is read in 2048-byte chunks until read returns -1.
            byte[] buffer = new byte[2048];
            int len;
            outSteam = new ByteArrayOutputStream();
            while ((len = inStream.read(buffer)) != -1) {
                outSteam.write(buffer, 0, len);
            }
            outSteam.flush();
            // The bytes are decoded with the platform default charset.
            result = outSteam.toString();
        } catch (IOException e) {
            FileLogger.getInstance().log("返回值异常：" + e.getMessage());
            Log.e("HttpWithPost", "返回值异常：" + e.getMessage());
        } finally {
            try {
                if (inStream != null) {
                    // The input stream is closed here whatever the outcome, so the caller must not
                    // reuse it.
                    inStream.close();
                }
                if (outSteam != null) {
                    outSteam.close();
                }
            } catch (IOException e) {
                FileLogger.getInstance().log("返回值异常：" + e.getMessage());
                Log.e("HttpWithPost", "返回值异常：" + e.getMessage());
            }
        }

        // A read failure, which leaves result null, or a body containing an HTML tag is replaced
        // by a fixed error text, so callers never get null back.
        if (result == null || result.contains("<html>")) {
            FileLogger.getInstance().log("网络异常");
            Log.e("HttpWithPost", "网络异常");
            result = "网络异常";
        }
        return result;
    }

    public interface ResultCallback {
        void onResult(SdkResult result);
    }

}

/*
 * Talks to the CA server over two JSON POST endpoints through one OkHttp client per instance.
 * createQrCode sends the project and application ids, decodes the first returned base64 image into
 * a Bitmap and reports it with the poll identity and a lifetime in seconds. pollStatus sends that
 * identity and maps the reply to pending, success with a userUid, or error. Both methods check
 * configuration first and, on a problem, call back at once on the caller's thread. Otherwise
 * callbacks run on OkHttp's background threads, so callers must switch threads before touching
 * views. A reply counts only when responseResult.status is 0.
 */
package com.welvitix.base.framework.mvp.login2.ca;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * CA 二维码登录 OkHttp 封装：
 * - 生成二维码 POST /cloudkeyserver/api/login/qrcode/nostatus/2CKV1
 * - 状态轮询 POST /cloudkeyserver/api/qrcode/status
 */
public class CaQrLoginHelper {

    private static final String TAG = "CaQrLoginHelper";
    /**
     * Relative paths with no leading slash; they are appended to a base that normalizeBaseUrl
     * makes end in "/", so a base of "host/ca" gives "host/ca/cloudkeyserver/api/qrcode/status".
     */
    private static final String PATH_CREATE_QR = "cloudkeyserver/api/login/qrcode/nostatus/2CKV1";
    private static final String PATH_POLL_STATUS = "cloudkeyserver/api/qrcode/status";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Built per helper, and the dialog builds a helper each time its view is created.
     */
    private final OkHttpClient client;
    private final String caBaseUrl;
    private final String projectUid;
    private final String applicationId;
    /**
     * Both URLs are fixed in the constructor; with an empty base they are bare paths, but both
     * request methods refuse to run in that case.
     */
    private final String urlCreateQr;
    private final String urlPollStatus;

    public interface QrCreateCallback {
        /**
         * @param qrCodeIdentity 轮询用标识
         * @param qrBitmap 解码后的二维码图片
         * @param expireSeconds 二维码有效期（秒），未返回时默认 120
         */
        void onSuccess(Bitmap qrBitmap, String qrCodeIdentity, int expireSeconds);

        void onError(String message);
    }

    public interface QrPollCallback {
        /** 仍在等待扫码/认证，请继续轮询 */
        void onPending();

        void onSuccess(String userUid);

        void onError(String message);
    }

    /**
     * No validation happens here; bad config surfaces only when a request method is called.
     */
    public CaQrLoginHelper(String caBaseUrl, String projectUid, String applicationId) {
        this.caBaseUrl = normalizeBaseUrl(caBaseUrl);
        this.projectUid = projectUid;
        this.applicationId = applicationId;
        this.urlCreateQr = this.caBaseUrl + PATH_CREATE_QR;
        this.urlPollStatus = this.caBaseUrl + PATH_POLL_STATUS;
        this.client = createClient();
        Logger.d(TAG + " init caBaseUrl=" + this.caBaseUrl
                + " projectUid=" + projectUid + " applicationId=" + applicationId);
    }

    /**
     * Null or empty gives "", which isBaseUrlValid treats as unset; " host/ca " becomes
     * "host/ca/", and a value already ending in "/" is kept as trimmed.
     */
    public static String normalizeBaseUrl(String caBaseUrl) {
        if (TextUtils.isEmpty(caBaseUrl)) {
            return "";
        }
        String url = caBaseUrl.trim();
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        return url;
    }

    /**
     * Checks only that the normalized base is non-empty, not that it is a usable URL.
     */
    public boolean isBaseUrlValid() {
        return !TextUtils.isEmpty(caBaseUrl);
    }

    /**
     * Config problems are reported synchronously before any network work.
     */
    public void createQrCode(QrCreateCallback callback) {
        if (!isBaseUrlValid()) {
            Logger.e(TAG + " createQrCode caBaseUrl is empty");
            callback.onError("CA服务地址未配置");
            return;
        }
        if (TextUtils.isEmpty(projectUid) || TextUtils.isEmpty(applicationId)) {
            Logger.e(TAG + " createQrCode projectUid or applicationId is empty");
            callback.onError("CA项目配置不完整");
            return;
        }
        String body = buildCreateBody();
        Logger.d(TAG + " createQrCode POST url=" + urlCreateQr);
        Logger.d(TAG + " createQrCode requestBody=" + body);
        RequestBody requestBody = RequestBody.create(body, JSON_TYPE);
        Request request = new Request.Builder()
                .url(urlCreateQr)
                .post(requestBody)
                .build();

        // enqueue returns at once; one of the two callbacks below runs later on an OkHttp
        // dispatcher thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e(e, TAG + " createQrCode onFailure: " + e.getMessage());
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Logger.d(TAG + " createQrCode httpCode=" + response.code()
                        + " successful=" + response.isSuccessful());
                // A non-2xx code or missing body becomes one generic error; the body is not read.
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        String responseBody = response.body().string();
                        Logger.d(TAG + " createQrCode responseBody=" + truncateForLog(responseBody));
                        JSONObject json = JSON.parseObject(responseBody);
                        JSONObject responseResult = json.getJSONObject("responseResult");
                        // getIntValue reads a missing status as 0, so a responseResult without
                        // status passes this check.
                        if (responseResult == null || responseResult.getIntValue("status") != 0) {
                            String msg = responseResult != null ? responseResult.getString("msg") : "生成二维码失败";
                            Logger.e(TAG + " createQrCode business error: " + msg);
                            callback.onError(msg);
                            return;
                        }
                        JSONObject contents = json.getJSONObject("contents");
                        if (contents == null) {
                            Logger.e(TAG + " createQrCode contents is null");
                            callback.onError("二维码内容为空");
                            return;
                        }
                        String qrCodeIdentity = contents.getString("qrCodeIdentity");
                        // Read as seconds; missing, zero or negative falls back to 120, so 0 gives
                        // 120 and 300 gives 300.
                        int expireDate = contents.getIntValue("qrCodeExpireDate");
                        int expireSeconds = expireDate > 0 ? expireDate : 120;
                        String base64 = null;
                        // Only the first entry of qrCodes is used; any others are ignored.
                        if (contents.getJSONArray("qrCodes") != null && !contents.getJSONArray("qrCodes").isEmpty()) {
                            JSONObject first = contents.getJSONArray("qrCodes").getJSONObject(0);
                            if (first != null) {
                                base64 = first.getString("qrCodeBase64");
                            }
                        }
                        Logger.d(TAG + " createQrCode qrCodeIdentity=" + qrCodeIdentity
                                + " expireSeconds=" + expireSeconds
                                + " base64Length=" + (base64 == null ? 0 : base64.length()));
                        if (TextUtils.isEmpty(base64)) {
                            Logger.e(TAG + " createQrCode qrCodeBase64 is empty");
                            callback.onError("二维码图片为空");
                            return;
                        }
                        // Malformed base64 makes decode throw IllegalArgumentException, which the
                        // catch below turns into onError.
                        byte[] imageBytes = Base64.decode(base64, Base64.DEFAULT);
                        // decodeByteArray returns null when the bytes are not a supported image
                        // format.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                        if (bitmap == null) {
                            Logger.e(TAG + " createQrCode BitmapFactory.decode failed");
                            callback.onError("二维码图片解析失败");
                            return;
                        }
                        Logger.d(TAG + " createQrCode success");
                        callback.onSuccess(bitmap, qrCodeIdentity, expireSeconds);
                    } catch (Exception e) {
                        Logger.e(e, TAG + " createQrCode parse error: " + e.getMessage());
                        callback.onError(e.getMessage());
                    }
                } else {
                    Logger.e(TAG + " createQrCode failed: empty body or http error");
                    callback.onError("生成二维码失败");
                }
            }
        });
    }

    /**
     * Same synchronous checks as createQrCode; an empty identity is an error, which the dialog
     * retries until expiry.
     */
    public void pollStatus(String qrCodeIdentity, QrPollCallback callback) {
        if (!isBaseUrlValid()) {
            Logger.e(TAG + " pollStatus caBaseUrl is empty");
            callback.onError("CA服务地址未配置");
            return;
        }
        if (TextUtils.isEmpty(qrCodeIdentity)) {
            Logger.e(TAG + " pollStatus qrCodeIdentity is empty");
            callback.onError("qrCodeIdentity 为空");
            return;
        }
        JSONObject body = new JSONObject();
        body.put("qrCodeIdentity", qrCodeIdentity);
        String requestBody = body.toJSONString();
        Logger.d(TAG + " pollStatus POST url=" + urlPollStatus);
        Logger.d(TAG + " pollStatus requestBody=" + requestBody);
        RequestBody requestBodyObj = RequestBody.create(requestBody, JSON_TYPE);
        Request request = new Request.Builder()
                .url(urlPollStatus)
                .post(requestBodyObj)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e(e, TAG + " pollStatus onFailure: " + e.getMessage());
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Logger.d(TAG + " pollStatus httpCode=" + response.code()
                        + " successful=" + response.isSuccessful());
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        String responseBodyStr = response.body().string();
                        // The body may carry the userUid used as login token, so only its length is logged
                        Logger.d(TAG + " pollStatus responseBody length=" + responseBodyStr.length());
                        JSONObject json = JSON.parseObject(responseBodyStr);
                        JSONObject responseResult = json.getJSONObject("responseResult");
                        // Unlike the create path, a missing responseResult has its own message
                        // here.
                        if (responseResult == null) {
                            Logger.e(TAG + " pollStatus responseResult is null");
                            callback.onError("轮询响应异常");
                            return;
                        }
                        int status = responseResult.getIntValue("status");
                        // Any non-zero status is an error; an empty msg falls back to a generic
                        // text.
                        if (status != 0) {
                            String msg = responseResult.getString("msg");
                            Logger.e(TAG + " pollStatus business error status=" + status + " msg=" + msg);
                            callback.onError(TextUtils.isEmpty(msg) ? "轮询失败" : msg);
                            return;
                        }
                        JSONObject contents = json.getJSONObject("contents");
                        // No contents means still pending; see isAuthSuccess for how verifyStatus
                        // is read.
                        boolean authSuccess = isAuthSuccess(contents);
                        Logger.d(TAG + " pollStatus authSuccess=" + authSuccess);
                        if (authSuccess) {
                            String userUid = contents.getString("userUid");
                            // A confirmed scan without a userUid is an error, not a success with
                            // an empty token.
                            if (TextUtils.isEmpty(userUid)) {
                                callback.onError("userUid 为空");
                                return;
                            }
                            callback.onSuccess(userUid);
                        } else {
                            callback.onPending();
                        }
                    } catch (Exception e) {
                        Logger.e(e, TAG + " pollStatus parse error: " + e.getMessage());
                        callback.onError(e.getMessage());
                    }
                } else {
                    Logger.e(TAG + " pollStatus failed: empty body or http error");
                    callback.onError("轮询失败");
                }
            }
        });
    }

    private String buildCreateBody() {
        JSONObject body = new JSONObject();
        // Both numeric fields are fixed constants sent on every create request; only the two ids
        // vary.
        body.put("loginTypeBitValue", 16);
        body.put("type", 0);
        body.put("projectUid", projectUid);
        body.put("applicationId", applicationId);
        return body.toJSONString();
    }

    /**
     * Caps a logged body at 2000 chars: a 5000-char body logs its first 2000 followed by
     * "...(truncated, total=5000)".
     */
    private static String truncateForLog(String text) {
        if (text == null) {
            return "null";
        }
        if (text.length() <= 2000) {
            return text;
        }
        return text.substring(0, 2000) + "...(truncated, total=" + text.length() + ")";
    }

    /**
     * verifyStatus 0 means confirmed; getIntValue also reads a missing verifyStatus as 0, so
     * contents without that key count as confirmed, and userUid is then required.
     */
    private boolean isAuthSuccess(JSONObject contents) {
        if (contents == null) {
            return false;
        }
        return contents.getIntValue("verifyStatus") == 0;
    }

    /**
     * Each phase may take up to 30 s, so a slow poll can delay the next one well beyond the
     * dialog's 2 s interval.
     */
    private static OkHttpClient createClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }
}

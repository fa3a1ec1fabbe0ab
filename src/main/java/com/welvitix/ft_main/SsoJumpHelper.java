/*
 * Turns a to-do item into a single-sign-on jump into a web page. trySsoJump accepts only items of
 * type 21 whose thirdFuncEntity is a Map, then pulls the URLs, user and bill fields out of it,
 * using returnParse and the menu item as fallbacks. A worker thread fetches a public key from
 * keyUrl, unwraps it from an X.509 certificate when it looks like one, and builds the jump URL.
 * The URL is then handed to the main thread, which routes to the web page through ARouter. Every
 * step appends to a capped debug file, but only when debug logging is enabled for the tag.
 */
package com.welvitix.ft_main;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.MenuItem;
import com.welvitix.base.framework.bean.PendingEntity;
import com.welvitix.base.framework.utils.PreferenceHelper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 待办 → WebView 免登录跳转 SSO 帮助类。
 * 先从 keyUrl 获取公钥，再将 username、pubKey、billType、billCode、billId
 * 分别做 Base64+URLEncode 后拼接到 appurl 上跳转。
 */
public class SsoJumpHelper {

    /**
     * Also the tag checked by writeDebugLog, so the debug file is written only when DEBUG logging
     * is enabled for it.
     */
    private static final String TAG = "SsoJumpHelper";
    /**
     * Created in the app's external files directory, or in internal storage when there is none.
     */
    private static final String DEBUG_FILE_NAME = "sso_debug_urls.txt";

    /**
     * Several calls come from the worker thread in fetchPubKeyThenJump, so an implementation must
     * cope with being called off the main thread.
     */
    public interface ToastShower {
        void showToast(CharSequence message);
    }

    /**
     * All members are static; no instance is ever made.
     */
    private SsoJumpHelper() {
    }

    /**
     * Returns true once the key fetch has been started, not when the page opens; later failures
     * only reach the user as toasts. A false return means no request was made.
     */
    public static boolean trySsoJump(PendingEntity data, ToastShower toastShower) {
        // Any other type, or a null item, is declined at once with no toast and no logging.
        if (data == null || 21 != data.getType()) {
            return false;
        }
        Object thirdFuncEntity = data.getThirdFuncEntity();
        Map<String, String> returnParse = data.getReturnParse();
        MenuItem menuItem = data.getMenuItem();
        // A missing menu item or value becomes "", so extractBillType's last fallback never sees
        // null.
        String menuValue = menuItem == null ? "" : nullToEmpty(menuItem.value);

        // Only Map-shaped entities carry the fields read below.
        if (!(thirdFuncEntity instanceof Map)) {
            Log.w(TAG, "thirdFuncEntity 不是 Map 类型");
            return false;
        }
        Map<String, Object> map = (Map<String, Object>) thirdFuncEntity;

        // Dumps the raw inputs before extraction, so a missing field can be traced to its source;
        // long values are cut by safeSub.
        writeDebugLog("==== [0] thirdFuncEntity 原始数据 ====");
        writeDebugLog("  thirdFuncEntity keys = " + map.keySet());
        writeDebugLog("  thirdFuncEntity 全量 = " + safeSub(map.toString(), 1000));
        writeDebugLog("  returnParse = " + (returnParse == null ? "null" : returnParse.toString()));
        writeDebugLog("  menuItem.value = " + menuValue);
        writeDebugLog("  menuItem.keys  = " + (menuItem == null ? "null" : menuItem.keys));
        writeDebugLog("  menuItem.desc  = " + (menuItem == null ? "null" : safeSub(menuItem.desc, 300)));

        // Each extractor returns "" rather than null when nothing matches, so the checks below
        // only need isEmpty.
        String appUrl = extractAppUrl(map);
        String keyUrl = extractKeyUrl(map);
        String username = extractUsername(map);
        String billType = extractBillType(map, returnParse, menuValue);
        String billCode = extractBillCode(map, returnParse);
        String billId = extractBillId(map, returnParse);

        String now = new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date());
        writeDebugLog("======== 新的点击 " + now + " ========");
        writeDebugLog("提取字段 appurl   = " + appUrl);
        writeDebugLog("提取字段 keyUrl   = " + keyUrl);
        writeDebugLog("提取字段 username = " + username);
        writeDebugLog("提取字段 billType = " + billType);
        writeDebugLog("提取字段 billCode = " + billCode);
        writeDebugLog("提取字段 billId   = " + billId);

        // Only the missing-username case shows a toast; missing URLs or bill fields return false
        // silently. billId is optional and is sent as an empty Base64 value.
        if (TextUtils.isEmpty(appUrl) || TextUtils.isEmpty(keyUrl)) {
            writeDebugLog("✗ appurl/keyUrl 任一为空，放弃");
            return false;
        }
        if (TextUtils.isEmpty(billType) || TextUtils.isEmpty(billCode)) {
            writeDebugLog("✗ billType/billCode 任一为空，放弃");
            return false;
        }
        if (TextUtils.isEmpty(username)) {
            writeDebugLog("✗ username 为空，放弃");
            if (toastShower != null) toastShower.showToast("未获取到工号");
            return false;
        }

        // The toast comes before the asynchronous work, so it always appears before any failure
        // toast from the worker.
        if (toastShower != null) toastShower.showToast("正在跳转（自动尝试多种方式...）");
        fetchPubKeyThenJump(appUrl, keyUrl, username, billType, billCode, billId, toastShower);
        return true;
    }

    /**
     * 第一步：在子线程 GET keyUrl 获取公钥，
     * 成功后拼接 SSO URL 并在主线程打开 WebView。
     */
    private static void fetchPubKeyThenJump(final String appurl, final String keyUrl, final String username,
                                            final String billType, final String billCode, final String billId,
                                            final ToastShower toastShower) {
        writeDebugLog("▶ 第一步：GET keyUrl = " + keyUrl);
        // The network call cannot run on the main thread, so a plain thread is used, and the
        // result is posted back through a Handler.
        new Thread(() -> {
            try {
                Request request = new Request.Builder()
                        .url(keyUrl)
                        .get()
                        .build();
                // A new client is built for each request, with 15-second connect and read
                // timeouts.
                Response response = new OkHttpClient.Builder()
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(15, TimeUnit.SECONDS)
                        .build()
                        .newCall(request)
                        .execute();
                String body = response.body() == null ? "" : response.body().string();
                writeDebugLog("  HTTP code = " + response.code() + "  body前100=" + safeSub(body, 100));
                // A non-2xx status or an empty body ends the attempt, and the toast includes the
                // HTTP code.
                if (!response.isSuccessful() || TextUtils.isEmpty(body)) {
                    writeDebugLog("  ✗ HTTP失败或空body");
                    if (toastShower != null) toastShower.showToast("获取公钥失败(http" + response.code() + ")");
                    return;
                }

                String pubKey = null;
                try {
                    JSONObject json = new JSONObject(body);
                    Integer code = optInt(json, "code");
                    Integer status = optInt(json, "status");
                    String msg = optString(json, "message");
                    // Accepted when code is 200 or 0, when status is 0, or when neither field is
                    // present. For example, {code:500,status:0} passes because of status, while
                    // {code:1} with no status fails and its message is shown.
                    boolean codeOk = (code != null && (code == 200 || code == 0))
                            || (status != null && status == 0)
                            || (code == null && status == null);
                    if (!codeOk) {
                        writeDebugLog("  ✗ 业务code错误 code=" + code + " status=" + status + " msg=" + msg);
                        if (toastShower != null) toastShower.showToast(TextUtils.isEmpty(msg) ? "获取公钥失败" : msg);
                        return;
                    }

                    // This block only logs the fields of a data object, including any modulus, to
                    // aid debugging; it never sets pubKey.
                    if (json.has("data") && !json.isNull("data")) {
                        Object data = json.get("data");
                        if (data instanceof JSONObject) {
                            JSONObject dataObj = (JSONObject) data;
                            StringBuilder sb = new StringBuilder("data对象所有字段: ");
                            Iterator<String> dkeys = dataObj.keys();
                            while (dkeys.hasNext()) {
                                String k = dkeys.next();
                                sb.append(k).append("=").append(safeSub(String.valueOf(dataObj.opt(k)), 80)).append(", ");
                            }
                            writeDebugLog("  " + sb.toString());
                            writeDebugLog("  data完整JSON: " + dataObj.toString());
                            String modulus = optString(dataObj, "modulus");
                            if (!TextUtils.isEmpty(modulus)) {
                                writeDebugLog("  ✔ 发现 modulus 字段，长度=" + modulus.length() + " 前60=" + safeSub(modulus, 60));
                            }
                        }
                    }

                    // Key lookup order is data.pubKey, data.publicKey, data.key, or data itself
                    // when it is a string, then result.pubKey, result.publicKey or result as a
                    // string, and last the root pubKey or publicKey. The first non-empty value
                    // wins.
                    if (json.has("data") && !json.isNull("data")) {
                        Object dataNode = json.get("data");
                        if (dataNode instanceof JSONObject) {
                            JSONObject dataObj = (JSONObject) dataNode;
                            pubKey = optString(dataObj, "pubKey");
                            if (TextUtils.isEmpty(pubKey)) pubKey = optString(dataObj, "publicKey");
                            if (TextUtils.isEmpty(pubKey)) pubKey = optString(dataObj, "key");
                        } else if (dataNode instanceof String) {
                            pubKey = (String) dataNode;
                        }
                    }
                    // result is consulted only when nothing usable was found under data.
                    if (TextUtils.isEmpty(pubKey) && json.has("result") && !json.isNull("result")) {
                        Object resultNode = json.get("result");
                        if (resultNode instanceof JSONObject) {
                            JSONObject r = (JSONObject) resultNode;
                            pubKey = optString(r, "pubKey");
                            if (TextUtils.isEmpty(pubKey)) pubKey = optString(r, "publicKey");
                        } else if (resultNode instanceof String) {
                            pubKey = (String) resultNode;
                        }
                    }
                    if (TextUtils.isEmpty(pubKey)) pubKey = optString(json, "pubKey");
                    if (TextUtils.isEmpty(pubKey)) pubKey = optString(json, "publicKey");
                } catch (Exception jsonEx) {
                    // A body that is not JSON is taken as the key itself if, once trimmed, it is
                    // longer than 20 characters and starts with neither "<" nor "{". This rules
                    // out HTML pages and broken JSON.
                    String trimmed = body.trim();
                    if (trimmed.length() > 20 && !trimmed.startsWith("<") && !trimmed.startsWith("{")) {
                        pubKey = trimmed;
                        writeDebugLog("  (非JSON响应，当作纯文本pubKey处理)");
                    } else {
                        writeDebugLog("  ✗ JSON解析异常: " + jsonEx.getMessage());
                    }
                }

                // Reached both when JSON parsed but had no key and when the non-JSON fallback
                // rejected the body.
                if (TextUtils.isEmpty(pubKey)) {
                    writeDebugLog("  ✗ 最终 pubKey 为空 (响应里没有 data.pubKey/result.pubKey/根pubKey)");
                    if (toastShower != null) toastShower.showToast("公钥返回为空");
                    return;
                }

                writeDebugLog("  ✔ pubKey 前60字符 = " + safeSub(pubKey, 60));
                writeDebugLog("  pubKey(完整) = " + pubKey);

                // Returns the input unchanged unless it decodes to something that looks like a
                // certificate, so a plain key passes straight through.
                String finalPubKey = extractPublicKeyFromCertificateIfNeeded(pubKey);

                final String finalUrl = buildSsoUrl(appurl, username, finalPubKey, billType, billCode, billId);
                writeDebugLog("  【SSO URL】" + finalUrl);

                // Navigation must happen on the main thread, so only the finished URL crosses
                // over.
                new Handler(Looper.getMainLooper()).post(() -> {
                    startWebView(finalUrl, toastShower);
                });
            } catch (Exception e) {
                // Any network, IO or runtime failure in the worker ends here with a generic toast;
                // nothing is retried.
                writeDebugLog("  ✗ keyUrl 请求异常: " + e.getClass().getSimpleName() + " " + e.getMessage());
                Log.e(TAG, "fetchPubKeyThenJump: exception", e);
                if (toastShower != null) toastShower.showToast("调用keyUrl异常");
            }
        }).start();
    }

    /**
     * 若 pubKey 看起来是 X.509 证书，则取证书公钥（pub.getEncoded()）的 Base64 返回；否则原样返回。
     */
    private static String extractPublicKeyFromCertificateIfNeeded(String pubKeyBase64) {
        // The input is expected as Base64 text; null or empty is returned as is.
        if (TextUtils.isEmpty(pubKeyBase64))
            return pubKeyBase64;
        try {
            byte[] raw = Base64.decode(pubKeyBase64.trim(), Base64.NO_WRAP);
            // Under 30 decoded bytes is treated as too short to be a certificate.
            if (raw == null || raw.length < 30) {
                writeDebugLog("  (pubKey 长度过短(" + (raw == null ? 0 : raw.length) + "字节)，判定为非证书，原样使用)");
                return pubKeyBase64;
            }
            // The guess needs a first byte of 0x30 and more than 400 bytes, so a decoded input of
            // 294 bytes that starts with 0x30 is still returned unchanged.
            boolean looksLikeCert = (raw[0] == 0x30 && raw.length > 400);
            writeDebugLog("  证书检测: 首字节=0x"
                    + Integer.toHexString(raw[0] & 0xff) + " 长度=" + raw.length + " looksLikeCert=" + looksLikeCert);

            if (!looksLikeCert) {
                writeDebugLog("  (pubKey 为 PKCS#8 公钥或非证书格式，原样使用)");
                return pubKeyBase64;
            }

            // PEM header and footer lines and all whitespace are removed before the second decode.
            String certPem = pubKeyBase64.trim();
            if (certPem.contains("-----")) {
                certPem = certPem.replace("-----BEGIN CERTIFICATE-----", "")
                        .replace("-----END CERTIFICATE-----", "")
                        .replaceAll("\\s+", "");
            }
            byte[] certDer = Base64.decode(certPem, Base64.NO_WRAP);
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            X509Certificate x509 = (X509Certificate) cf
                    .generateCertificate(new ByteArrayInputStream(certDer));
            // The result is the Base64 (no line wrap) of the certificate's public key encoding,
            // which replaces the whole certificate in the URL.
            PublicKey publicKey = x509.getPublicKey();
            byte[] publicKeyEncoded = publicKey.getEncoded();
            String extracted = Base64.encodeToString(publicKeyEncoded, Base64.NO_WRAP);
            writeDebugLog("  ✔ 解析证书成功！提取公钥算法=" + publicKey.getAlgorithm() + " 公钥长度=" + publicKeyEncoded.length + " 字节");
            writeDebugLog("  ✔ 原证书长度=" + raw.length + " → 提取公钥长度=" + publicKeyEncoded.length);
            writeDebugLog("  ✔ 提取后 pubKey 前60字符 = " + safeSub(extracted, 60));
            return extracted;
        } catch (Exception ex) {
            // Any decode or parse failure falls back to the original string, so the jump still
            // goes ahead.
            writeDebugLog("  ✗ 证书解析异常: " + ex.getClass().getSimpleName() + " " + ex.getMessage());
            Log.w(TAG, "extractPublicKeyFromCertificateIfNeeded: cert parse failed, fallback to raw", ex);
            writeDebugLog("  (fallback: 原样返回 pubKey)");
            return pubKeyBase64;
        }
    }

    /**
     * 生成 SSO URL：url = appurl + "?username=" + urlEncode(Base64(username)) + "&pubKey=" + urlEncode(Base64(pubKey)) +
     * "&billType=" + ... + "&billCode=" + ... + "&billId=" + ...
     */
    private static String buildSsoUrl(String baseAppUrl, String username, String pubKey, String billType, String billCode, String billId) {
        // Each value is Base64-encoded and then URL-encoded, because Base64 output can contain
        // '+', '/' and '='. For example, "ab" becomes "YWI=" and then "YWI%3D".
        String encUser = urlEncodeUtf8(Base64.encodeToString(username.getBytes(), Base64.NO_WRAP));
        String encKey = urlEncodeUtf8(Base64.encodeToString(pubKey.getBytes(), Base64.NO_WRAP));
        String encBillType = urlEncodeUtf8(Base64.encodeToString(nullToEmpty(billType).getBytes(), Base64.NO_WRAP));
        String encBillCode = urlEncodeUtf8(Base64.encodeToString(nullToEmpty(billCode).getBytes(), Base64.NO_WRAP));
        String encBillId = urlEncodeUtf8(Base64.encodeToString(nullToEmpty(billId).getBytes(), Base64.NO_WRAP));

        // Keeps any query already on appurl. For example, "host/page?x=1" gets "&username=...",
        // while "host/page" gets "?username=...".
        String sep = baseAppUrl.contains("?") ? "&" : "?";
        String url = baseAppUrl + sep
                + "username=" + encUser
                + "&pubKey=" + encKey
                + "&billType=" + encBillType
                + "&billCode=" + encBillCode
                + "&billId=" + encBillId;

        writeDebugLog("  username 编码: Base64+URLEncode");
        writeDebugLog("  pubKey   编码: Base64+URLEncode");
        writeDebugLog("  billType 编码: Base64+URLEncode");
        writeDebugLog("  billCode 编码: Base64+URLEncode");
        writeDebugLog("  billId   编码: Base64+URLEncode");
        writeDebugLog("  encUser   = " + encUser);
        writeDebugLog("  encPubKey = " + encKey);
        writeDebugLog("  encBillType = " + encBillType);
        writeDebugLog("  encBillCode = " + encBillCode);
        writeDebugLog("  encBillId   = " + encBillId);
        return url;
    }

    /**
     * Runs on the main thread through the Handler post in fetchPubKeyThenJump. The URL travels to
     * the routed page in normal_mode_url, with normal_mode set to true.
     */
    private static void startWebView(String url, ToastShower toastShower) {
        writeDebugLog("▶▶▶ WebView 最终跳转 URL = " + url);
        try {
            // A routing or navigation exception is caught and shown as a toast instead of
            // crashing.
            Postcard postcard = ARouter.getInstance().build("/finance/todoWeb");
            postcard.withBoolean("normal_mode", true);
            postcard.withString("normal_mode_url", url);
            postcard.navigation();
        } catch (Exception e) {
            Log.e(TAG, "startWebView: exception", e);
            if (toastShower != null) toastShower.showToast("跳转失败");
        }
    }

    // ======== thirdFuncEntity 字段提取 ========
    private static String extractAppUrl(Map<String, Object> map) {
        // Tries appurl, appUrl, ssoUrl and signonUrl in turn; the first non-empty value after
        // cleanUrl wins.
        String v = cleanUrl(strOrEmpty(getMapValueIgnoreCase(map, "appurl")));
        if (!TextUtils.isEmpty(v)) return v;
        v = cleanUrl(strOrEmpty(getMapValueIgnoreCase(map, "appUrl")));
        if (!TextUtils.isEmpty(v)) return v;
        v = cleanUrl(strOrEmpty(getMapValueIgnoreCase(map, "ssoUrl")));
        if (!TextUtils.isEmpty(v)) return v;
        v = cleanUrl(strOrEmpty(getMapValueIgnoreCase(map, "signonUrl")));
        if (!TextUtils.isEmpty(v)) return v;
        return "";
    }

    /**
     * Tries keyUrl, keysUrl and keysEndpoint in turn, each passed through cleanUrl.
     */
    private static String extractKeyUrl(Map<String, Object> map) {
        String v = cleanUrl(strOrEmpty(getMapValueIgnoreCase(map, "keyUrl")));
        if (!TextUtils.isEmpty(v)) return v;
        v = cleanUrl(strOrEmpty(getMapValueIgnoreCase(map, "keysUrl")));
        if (!TextUtils.isEmpty(v)) return v;
        v = cleanUrl(strOrEmpty(getMapValueIgnoreCase(map, "keysEndpoint")));
        if (!TextUtils.isEmpty(v)) return v;
        return "";
    }

    /**
     * Lookup is case-insensitive on username, account and userCode, in that order.
     */
    private static String extractUsername(Map<String, Object> map) {
        String v = strOrEmpty(getMapValueIgnoreCase(map, "username"));
        if (!TextUtils.isEmpty(v)) return v;
        v = strOrEmpty(getMapValueIgnoreCase(map, "account"));
        if (!TextUtils.isEmpty(v)) return v;
        v = strOrEmpty(getMapValueIgnoreCase(map, "userCode"));
        if (!TextUtils.isEmpty(v)) return v;
        // Last fallback is the account of the stored login, if there is one; otherwise "".
        if (PreferenceHelper.getInstance().getLoginInfo() != null) {
            return nullToEmpty(PreferenceHelper.getInstance().getLoginInfo().account);
        }
        return "";
    }

    /**
     * Order is the field returnParse names for billType, a literal billType key, the field
     * returnParse names for title, equipName, and finally the menu item's value.
     */
    private static String extractBillType(Map<String, Object> map, Map<String, String> returnParse, String menuValue) {
        String v = getByReturnParse(map, returnParse, "billType");
        if (!TextUtils.isEmpty(v)) return v;
        v = strOrEmpty(getMapValueIgnoreCase(map, "billType"));
        if (!TextUtils.isEmpty(v)) return v;
        v = getByReturnParse(map, returnParse, "title");
        if (!TextUtils.isEmpty(v)) return v;
        v = strOrEmpty(getMapValueIgnoreCase(map, "equipName"));
        if (!TextUtils.isEmpty(v)) return v;
        if (!TextUtils.isEmpty(menuValue)) return menuValue;
        return "";
    }

    /**
     * Order is the field returnParse names for billCode, then billCode, docNo, woCode, and last
     * the field returnParse names for content.
     */
    private static String extractBillCode(Map<String, Object> map, Map<String, String> returnParse) {
        String v = getByReturnParse(map, returnParse, "billCode");
        if (!TextUtils.isEmpty(v)) return v;
        v = strOrEmpty(getMapValueIgnoreCase(map, "billCode"));
        if (!TextUtils.isEmpty(v)) return v;
        v = strOrEmpty(getMapValueIgnoreCase(map, "docNo"));
        if (!TextUtils.isEmpty(v)) return v;
        v = strOrEmpty(getMapValueIgnoreCase(map, "woCode"));
        if (!TextUtils.isEmpty(v)) return v;
        v = getByReturnParse(map, returnParse, "content");
        if (!TextUtils.isEmpty(v)) return v;
        return "";
    }

    /**
     * Only two sources are checked, and an empty result is allowed by trySsoJump.
     */
    private static String extractBillId(Map<String, Object> map, Map<String, String> returnParse) {
        String v = getByReturnParse(map, returnParse, "billId");
        if (!TextUtils.isEmpty(v)) return v;
        v = strOrEmpty(getMapValueIgnoreCase(map, "billId"));
        if (!TextUtils.isEmpty(v)) return v;
        return "";
    }

    /**
     * returnParse maps a logical name to the real key inside the entity. For example,
     * {billType→"typeName"} with an entity holding typeName="Expense" yields "Expense". A null or
     * empty map, or an unmapped name, gives "".
     */
    private static String getByReturnParse(Map<String, Object> map, Map<String, String> returnParse, String textKey) {
        if (returnParse == null || returnParse.isEmpty())
            return "";
        String thirKey = returnParse.get(textKey);
        if (TextUtils.isEmpty(thirKey))
            return "";
        Object val = getMapValueIgnoreCase(map, thirKey);
        return val == null ? "" : String.valueOf(val);
    }

    /**
     * Trims whitespace and peels off backticks at either end, repeating until none are left; for
     * example, " `x` " becomes "x".
     */
    private static String cleanUrl(String url) {
        if (TextUtils.isEmpty(url))
            return "";
        url = url.trim();
        while (url.startsWith("`")) {
            url = url.substring(1).trim();
        }
        while (url.endsWith("`")) {
            url = url.substring(0, url.length() - 1).trim();
        }
        url = url.replace("\"", "").replace("\"", "");
        return url;
    }

    /**
     * Linear scan that returns the first entry whose key matches ignoring case, in the map's
     * iteration order. It returns null when there is no match, a null map or an empty key.
     */
    private static Object getMapValueIgnoreCase(Map<String, Object> map, String targetKey) {
        if (map == null || TextUtils.isEmpty(targetKey))
            return null;
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (targetKey.equalsIgnoreCase(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }

    private static String strOrEmpty(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    /**
     * Used only for log text. Line breaks are escaped so each entry stays on one line, then the
     * text is cut to max characters plus "...". For example, "abcdefg" with max 5 gives
     * "abcde...".
     */
    private static String safeSub(String s, int max) {
        if (s == null) return "(null)";
        s = s.replace("\n", "\\n").replace("\r", "\\r");
        return s.length() <= max ? s : s.substring(0, max) + "...";
    }

    /**
     * Returns "" for null. If UTF-8 were reported as unsupported, the text would be returned
     * unencoded.
     */
    private static String urlEncodeUtf8(String s) {
        if (s == null) return "";
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /**
     * Returns null, not 0, when the key is absent, JSON null, or not readable as an int, so
     * callers can tell "missing" from a real zero.
     */
    private static Integer optInt(JSONObject json, String key) {
        if (json == null || !json.has(key) || json.isNull(key))
            return null;
        try {
            return json.getInt(key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Any non-null value is stringified, so numbers or nested objects come back as their text;
     * absent or JSON-null keys give "".
     */
    private static String optString(JSONObject json, String key) {
        if (json == null || !json.has(key) || json.isNull(key))
            return "";
        try {
            Object v = json.get(key);
            return String.valueOf(v);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Synchronized because both the worker thread and the main thread append lines, and whole
     * lines must not interleave.
     */
    private static synchronized void writeDebugLog(String line) {
        if (!Log.isLoggable(TAG, Log.DEBUG)) {
            return;
        }
        try {
            Log.i(TAG, line);
            Context ctx = BaseApplication.getAppContext();
            // Falls back to internal files when external storage is unavailable.
            File dir = ctx.getExternalFilesDir(null);
            if (dir == null) dir = ctx.getFilesDir();
            File file = new File(dir, DEBUG_FILE_NAME);
            // Once the file passes 50 * 1024 = 51200 bytes it is deleted before the write, so
            // logging starts again from an empty file.
            if (file.exists() && file.length() > 50 * 1024) {
                file.delete();
            }
            // Opened in append mode and closed after each line, so every line is on disk even if
            // the process dies afterwards.
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.append(line).append("\n");
                writer.flush();
            }
        } catch (Throwable t) {
            Log.e(TAG, "writeDebugLog fail", t);
        }
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}

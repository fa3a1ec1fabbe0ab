/*
 * Gives callers certificate operations through GetSdkResult callbacks or a returned SdkResult.
 * getCertList and login build form parameters and a request JSON, set a listener on the shared
 * requester, and run a JsonRequestTask on a new thread, so their results arrive later through that
 * listener. applyCert, syncCert and sign pass the caller's JSON as bytes to the static native
 * methods and report back before they return, while parseCert returns its result directly. Native
 * failures become code 2101 with text from NativeBridge.getErrorMessage, and JSON problems become
 * 2100.
 */
package app.welrebex;

import android.util.Base64;
import android.util.Log;

import com.dortatia.sclTech.GetSdkResult;
import com.dortatia.sclTech.NativeMethods;
import com.dortatia.sclTech.SdkResult;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.http.HttpWithPost;
import app.http.JsonRequestTask;
import app.util.FileLogger;

public class CertSdk {
    private static final String TAG = "SoftSdk";
    private static final String SO_TAG = "SoftSo";

    /**
     * getCertList and login share this requester, and each call replaces its listener before
     * starting its request.
     */
    public HttpWithPost requester = null;
    /**
     * Within this class it serves only to turn native error codes into messages; the native calls
     * themselves go through the static NativeBridge.natives.
     */
    public NativeBridge nativeBridge = null;

    /**
     * Each CertSdk has its own requester, so replacing the listener affects only calls made on the
     * same instance.
     */
    public CertSdk() {
        requester = new HttpWithPost();
        nativeBridge = new NativeBridge();
    }

    /**
     * 获取证书列表
     * @param paramJson 参数
     * @param callback 回调
     */
    public void getCertList(final JSONObject paramJson, final GetSdkResult callback) {
        FileLogger.getInstance().log("getCertList" + "进入获取证书列表进程");
        Log.i(TAG, "getCertList" + "进入获取证书列表进程");
        // Holds the key/value pairs handed to JsonRequestTask with requestJson; the caller's
        // UserId, UserToken and ProjectId are renamed to UserAccountId, Token and PrjId.
        final HashMap<String, String> certListParam = new HashMap<String, String>();
        JSONObject requestJson = new JSONObject();
        // If any of the four required keys is missing, getString throws, and the catch reports
        // 2100 on the caller's thread and returns before a listener is set or a thread is started.
        try {
            final String accountId = paramJson.getString("UserId");
            final String userToken = paramJson.getString("UserToken");
            String prjId = paramJson.getString("ProjectId");
            certListParam.put("UserAccountId", accountId);
            certListParam.put("Token", userToken);
            certListParam.put("PrjId", prjId);
            String urlHead = paramJson.getString("URL");
            // The caller's URL is used as a prefix and the fixed path is appended directly, so a
            // base ending in /api yields .../api/certSelect/....
            requestJson.put("Url", urlHead + "/certSelect/onlySdk/getUserCertListSummaryInfo/1/10");
            requestJson.put("Action", "NETWORK_POST_KEY_VALUE");
        } catch (JSONException e) {
            FileLogger.getInstance().log("json对象异常：" + e.getMessage());
            Log.e(TAG, "json对象异常：" + e.getMessage());
            callback.getSdkResultCallback(new SdkResult().fail("2100"));
            return;
        }
        // Assigned before the request thread is started, so the listener is in place when this
        // request's response is delivered.
        requester.listener = new HttpWithPost.ResultCallback() {
            @Override
            public void onResult(SdkResult httpResult) {
                Log.i(TAG, "getCertListResult == " + httpResult.getMessage());
                SdkResult sdkResult = new SdkResult();
                if ("0".equals(httpResult.getCode())) {
                    FileLogger.getInstance().log("获取证书列表成功");
                    Log.i(TAG, "获取证书列表成功");
                    String getCertListJson = httpResult.getData();
                    Log.i(TAG, "getCertListJson == " + getCertListJson);
                    try {
                        JSONObject JsonObject = new JSONObject(getCertListJson);
                        JSONArray certListArray = JsonObject.getJSONArray("summaryList");
                        // An empty summaryList is reported as 2201 with the message 无证书, the same
                        // code used for an HTTP failure.
                        if (certListArray.length() == 0) {
                            sdkResult = sdkResult.fail("2201").appendMessage("无证书");
                        } else {
                            // Only the first summary entry is used and any further certificates
                            // are ignored; each of the five fields is required, and a missing one
                            // jumps to the 2100 catch.
                            JSONObject certJson = certListArray.getJSONObject(0);
                            String appName = certJson.getString("application_id");
                            String contName = certJson.getString("container_id");
                            String containerId = certJson.getString("container_uniq_id");
                            String notAfter = certJson.getString("not_after");
                            String isIndependentPin = certJson.getString("is_independent_pin");
                            // Re-keys the server's snake_case fields to camelCase and returns them
                            // as a JSON string, so container_uniq_id becomes containerId and
                            // not_after becomes notAfter.
                            JSONObject data = new JSONObject();
                            data.put("appName", appName);
                            data.put("contName", contName);
                            data.put("containerId", containerId);
                            data.put("notAfter", notAfter);
                            data.put("isIndependentPin", isIndependentPin);
                            sdkResult = sdkResult.success().data(data.toString());
                        }
                    } catch (JSONException e) {
                        FileLogger.getInstance().log("json对象异常：" + e.getMessage());
                        Log.e(TAG, "json对象异常：" + e.getMessage());
                        sdkResult = sdkResult.fail("2100");
                    }
                } else {
                    FileLogger.getInstance().log("getCertList" + "软盾获取证书列表失败");
                    Log.e(TAG, "getCertList" + "软盾获取证书列表失败");
                    sdkResult = sdkResult.fail("2201");
                }
                callback.getSdkResultCallback(sdkResult);
            }
        };
        // The request runs on a new thread, so getCertList returns at once and the result arrives
        // only through the listener above.
        new Thread(new JsonRequestTask(requester, requestJson, certListParam)).start();
    }

    /**
     * 解析证书
     * @param cert - 证书
     * @param certAttr - 证书属性
     * @return 解析后的证书信息
     */
    public SdkResult parseCert(final String cert, final int certAttr) {
        FileLogger.getInstance().log("parse" + "解析证书进程");
        Log.i(TAG, "parse" + "解析证书进程");
        FileLogger.getInstance().log("parse" + "解析证书底层");
        Log.i(SO_TAG, "parse" + "解析证书底层");
        SdkResult sdkResult = new SdkResult();
        // getBytes uses the platform default charset, and the native side gets the bytes and their
        // length rather than a Java string.
        byte[] certBytes = cert.getBytes();
        byte[] certInfo = new byte[1024];
        // certInfoLen is a one-element array used as an out parameter: after the call, index 0
        // holds the number of bytes written into certInfo.
        int[] certInfoLen = {0};
        int soErrorCode = NativeBridge.natives.GL_GetCertInfo(certBytes, certBytes.length, certInfo, certInfoLen, certAttr);
        if (soErrorCode == 0) {
            String certInfoValue;
            if (certAttr == 22) {
                // this attribute is binary, so it is returned as Base64
                int len = certInfoLen[0];
                byte[] rawInfo = new byte[len];
                // Copies only the reported length, so the unused tail of the 1024-byte buffer is
                // not encoded.
                System.arraycopy(certInfo, 0, rawInfo, 0, len);
                certInfoValue = new String(Base64.encode(rawInfo, Base64.NO_WRAP));
            } else {
                // Other attributes are decoded as text over the reported length with the default
                // charset.
                certInfoValue = new String(certInfo, 0, certInfoLen[0]);
                // For example, a native value of "2" becomes "V3"; a value that is not numeric
                // makes parseInt throw NumberFormatException, which this method does not catch.
                if (certAttr == 1) {
                    // numeric value is shown one higher, prefixed with "V"
                    certInfoValue = "V" + String.valueOf(Integer.parseInt(certInfoValue) + 1);
                }
            }
            FileLogger.getInstance().log("parse" + "解析证书底层成功：" + certInfoValue);
            Log.i(SO_TAG, "parse" + "解析证书底层成功：" + certInfoValue);
            sdkResult = sdkResult.success().data(certInfoValue);
        } else {
            // getErrorMessage also writes the code and message to its own log lines before this
            // method logs them again.
            String errorMessage = nativeBridge.getErrorMessage(soErrorCode);
            FileLogger.getInstance().log("parse" + "解析证书底层失败：" + soErrorCode + errorMessage);
            Log.e(SO_TAG, "parse" + "解析证书底层失败：" + soErrorCode + errorMessage);
            sdkResult = sdkResult.fail("2101").appendMessage("解析证书失败，" + errorMessage);
        }
        return sdkResult;
    }

    /**
     * 申请证书
     * @param paramJson - 参数
     * @param callback - 回调
     */
    public void applyCert(final JSONObject paramJson, final GetSdkResult callback) {
        FileLogger.getInstance().log("delay" + "进入延期变更进程");
        Log.i(TAG, "delay" + "进入延期变更进程");
        FileLogger.getInstance().log("applyCert" + "下证底层");
        Log.i(SO_TAG, "applyCert" + "下证底层");
        SdkResult sdkResult = new SdkResult();
        // The whole parameter JSON is serialized and passed as bytes, and this method reads none
        // of its keys itself.
        byte[] paramBytes = paramJson.toString().getBytes();
        // The native call returns its result text in this 64-byte buffer, with the length in
        // applyDataLen[0].
        byte[] applyData = new byte[64];
        int[] applyDataLen = {0};
        int soErrorCode = NativeBridge.natives.GL_ApplyCertsdk_New(paramBytes, paramBytes.length, applyData, applyDataLen);
        if (soErrorCode == 0) {
            FileLogger.getInstance().log("applyCert" + "下证底层成功");
            String applyResult = new String(applyData, 0, applyDataLen[0]);
            Log.i(SO_TAG, "applyCert" + "下证底层成功：" + applyResult);
            sdkResult = sdkResult.success().data(applyResult);
        } else {
            String errorMessage = nativeBridge.getErrorMessage(soErrorCode);
            FileLogger.getInstance().log("applyCert" + "下证底层失败：" + soErrorCode + errorMessage);
            Log.e(SO_TAG, "applyCert" + "下证底层失败：" + soErrorCode + errorMessage);
            sdkResult = sdkResult.fail("2101").appendMessage("下证失败，" + errorMessage);
        }
        // Unlike getCertList, the callback runs on the caller's thread before applyCert returns.
        callback.getSdkResultCallback(sdkResult);
    }

    /**
     * 同步证书
     * @param paramJson - 参数
     * @param callback - 回调
     */
    public void syncCert(JSONObject paramJson, final GetSdkResult callback){
        FileLogger.getInstance().log("sync" + "进入同步证书进程");
        Log.i(TAG, "sync" + "进入同步证书进程");
        FileLogger.getInstance().log("sync" + "同步证书底层");
        Log.i(SO_TAG, "sync" + "同步证书底层");
        SdkResult sdkResult = new SdkResult();
        byte[] paramBytes = paramJson.toString().getBytes();
        // Only a status code comes back, so on success the result carries no data.
        int soErrorCode = NativeBridge.natives.GL_SyncCertsdk(paramBytes, paramBytes.length);
        if (soErrorCode == 0) {
            FileLogger.getInstance().log("sync" + "同步证书底层成功");
            Log.i(SO_TAG, "sync" + "同步证书底层成功");
            sdkResult = sdkResult.success();
        } else {
            FileLogger.getInstance().log("sync" + "同步证书底层失败");
            String errorMessage = nativeBridge.getErrorMessage(soErrorCode);
            Log.e(SO_TAG, "sync" + "同步证书底层失败：" + soErrorCode + errorMessage);
            sdkResult = sdkResult.fail("2101").appendMessage("同步证书失败，" + errorMessage);
        }
        callback.getSdkResultCallback(sdkResult);
    }

    /**
     * 签名
     * @param paramJson - 参数
     * @param originData - 原文
     * @param callback - 回调
     */
    public void sign(JSONObject paramJson, final String originData, final GetSdkResult callback) {
        FileLogger.getInstance().log("sign" + "进入签名进程");
        Log.i(TAG, "sign" + "进入签名进程");
        FileLogger.getInstance().log("sign" + "签名底层");
        Log.i(SO_TAG, "sign" + "签名底层");
        SdkResult sdkResult = new SdkResult();
        byte[] paramBytes = paramJson.toString().getBytes();
        byte[] originBytes = originData.getBytes();
        // The output buffer is the original length plus 4096, and that same size is passed as the
        // capacity argument, so a 100-byte original gives a 4196-byte buffer.
        byte[] signatureData = new byte[originBytes.length + 4096];
        int[] signatureLen = {0};
        NativeMethods natives = NativeBridge.natives;
        // Step one signs the data; only if it succeeds is the signing certificate fetched in step
        // two, using the same parameter bytes.
        int soErrorCode = natives.GL_SignDatasdk(paramBytes, paramBytes.length, originBytes, originBytes.length,
                originBytes.length + 4096, signatureData, signatureLen);
        if (soErrorCode == 0) {
            String signature = new String(signatureData, 0, signatureLen[0]);
            FileLogger.getInstance().log("sign" + "签名底层成功：signature == " + signature);
            Log.i(SO_TAG, "sign" + "签名底层成功：signature == " + signature);
            // 2048-byte buffer for the certificate text, with its length returned in
            // signCertLen[0].
            byte[] signCertData = new byte[2048];
            int[] signCertLen = {0};
            FileLogger.getInstance().log("signGetCert" + "获取签名证书底层");
            Log.i(SO_TAG, "signGetCert" + "获取签名证书底层");
            // cert type 2 selects the signing certificate
            int certErrorCode = natives.GL_GetCertsdk(paramBytes, paramBytes.length, signCertData, signCertLen, 2);
            if (certErrorCode == 0) {
                String signCert = new String(signCertData, 0, signCertLen[0]);
                FileLogger.getInstance().log("signGetCert" + "获取签名证书底层成功：signCert == " + signCert);
                Log.i(SO_TAG, "signGetCert" + "获取签名证书底层成功：signCert == " + signCert);
                // Success needs both native calls to succeed and returns a JSON string with the
                // keys signature and signCert.
                JSONObject signResultObject = new JSONObject();
                try {
                    signResultObject.put("signature", signature);
                    signResultObject.put("signCert", signCert);
                    sdkResult = sdkResult.success().data(signResultObject.toString());
                } catch (JSONException e) {
                    FileLogger.getInstance().log("json对象异常：" + e.getMessage());
                    Log.e(SO_TAG, "json对象异常：" + e.getMessage());
                    sdkResult = new SdkResult().fail("2100");
                }
            } else {
                String errorMessage = nativeBridge.getErrorMessage(certErrorCode);
                FileLogger.getInstance().log("signGetCert" + "获取签名证书底层失败：" + certErrorCode + errorMessage);
                Log.e(SO_TAG, "signGetCert" + "获取签名证书底层失败：" + certErrorCode + errorMessage);
                // If the certificate cannot be fetched, the whole operation fails with 2101 even
                // though a signature was produced.
                sdkResult = sdkResult.fail("2101").appendMessage("获取签名证书失败，" + errorMessage);
            }
        } else {
            String errorMessage = nativeBridge.getErrorMessage(soErrorCode);
            FileLogger.getInstance().log("sign" + "签名底层失败：" + soErrorCode + errorMessage);
            Log.e(SO_TAG, "sign" + "签名底层失败：" + soErrorCode + errorMessage);
            sdkResult = sdkResult.fail("2101").appendMessage("签名失败，" + errorMessage);
        }
        callback.getSdkResultCallback(sdkResult);
    }

    /**
     * 登录
     * @param paramJson - 参数
     * @param callback - 回调
     */
    public void login(final JSONObject paramJson, final GetSdkResult callback) {
        FileLogger.getInstance().log("login" + "进入登录进程");
        Log.i(TAG, "login" + "进入登录进程");
        // The keys sent are UserName, UserPwdHash and UseNewResponse; the plain password is not
        // put into loginParam.
        final HashMap<String, String> loginParam = new HashMap<String, String>();
        JSONObject requestJson = new JSONObject();
        try {
            String userName = paramJson.getString("UserName");
            String passWord = paramJson.getString("PassWord");
            FileLogger.getInstance().log("登录用户：" + userName);
            Log.i(TAG, "登录用户：" + userName);
            String userPwdHash = "";
            MessageDigest md;
            try {
                // The password is hashed with SHA-256 over its UTF-8 bytes, which gives 32 bytes,
                // and then Base64 encoded; with Base64.DEFAULT the 44-character text is followed
                // by a newline.
                md = MessageDigest.getInstance("SHA-256");
                md.update(passWord.getBytes("UTF-8"));
                byte[] pwd = md.digest();
                userPwdHash = Base64.encodeToString(pwd, Base64.DEFAULT);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            loginParam.put("UserName", userName);
            loginParam.put("UserPwdHash", userPwdHash);
            loginParam.put("UseNewResponse", userName);
            String urlHead = paramJson.getString("URL");
            requestJson.put("Url", urlHead + "/user/signIn/onlySdk");
            requestJson.put("Action", "NETWORK_POST_KEY_VALUE");
        } catch (JSONException e) {
            FileLogger.getInstance().log("json对象异常：" + e.getMessage());
            Log.e(TAG, "json对象异常：" + e.getMessage());
            callback.getSdkResultCallback(new SdkResult().fail("2100"));
            return;
        }
        requester.listener = new HttpWithPost.ResultCallback() {
            @Override
            public void onResult(SdkResult httpResult) {
                Log.i(TAG, "loginResult == " + httpResult.getMessage());
                SdkResult sdkResult = new SdkResult();
                if ("0".equals(httpResult.getCode())) {
                    try {
                        JSONObject loginJsonObj = new JSONObject(httpResult.getData());
                        // account_status must be present; its first three characters are dropped
                        // and the rest is compared with "0", so "abc0" leaves "0" and is reported
                        // as 2200 还未申请证书, while "abc1" counts as a successful login.
                        String opt_status = loginJsonObj.getString("account_status");
                        opt_status = opt_status.substring(3);
                        if (opt_status.equals("0")){
                            FileLogger.getInstance().log("登录失败，还未申请证书");;
                            Log.e(TAG, "登录失败，还未申请证书");;
                            sdkResult = sdkResult.fail("2200").appendMessage("还未申请证书");
                        }else {
                            FileLogger.getInstance().log("登录成功");
                            Log.i(TAG, "登录成功");
                            String userAccountId = loginJsonObj.getString("user_account_id");
                            String userToken = loginJsonObj.getString("token");
                            // Re-keys user_account_id and token as userId and userToken in the
                            // JSON string passed back.
                            JSONObject loginResultObject = new JSONObject();
                            loginResultObject.put("userId", userAccountId);
                            loginResultObject.put("userToken", userToken);
                            String loginResult = loginResultObject.toString();
                            sdkResult = sdkResult.success().data(loginResult);
                        }
                    } catch (JSONException e) {
                        FileLogger.getInstance().log("json对象异常：" + e.getMessage());
                        Log.e(TAG, "json对象异常：" + e.getMessage());
                        sdkResult = sdkResult.fail("2100");
                    }
                } else {
                    FileLogger.getInstance().log("login" + "软盾登录失败");
                    Log.e(TAG, "login" + "软盾登录失败");
                    // A server code 801 whose message contains no documents in result maps to
                    // 账号不存在, and all other failures keep the server message; every failure branch
                    // uses 2200.
                    if ("801".equals(httpResult.getCode()) &&
                            httpResult.getMessage().contains("no documents in result")) {
                        FileLogger.getInstance().log("账号不存在");
                        sdkResult = sdkResult.fail("2200").appendMessage("账号不存在");
                    } else {
                        sdkResult = sdkResult.fail("2200").appendMessage(httpResult.getMessage());
                    }
                }
                callback.getSdkResultCallback(sdkResult);
            }
        };
        // As in getCertList, the request runs on its own thread and login returns at once.
        new Thread(new JsonRequestTask(requester, requestJson, loginParam)).start();
    }

}

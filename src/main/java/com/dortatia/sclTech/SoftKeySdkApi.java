/*
 * Drives a soft-certificate login and a cloud authorization over a native library and two request
 * channels. yunLogin checks both param sets, then runs login, getCertList, sync and getCert, which
 * fill in the user, container and certificate fields. On success the helper callbacks start
 * yunAuthor, which runs getQrId, getAccountId, author, yunUploadInfo and finally
 * getIsBindOkWithMed. Each step calls the next only on code "0", so the first failing step's
 * result ends the chain. The instance fields carry data between steps, so two chains running at
 * once on one instance would overwrite each other's values; yunSign and checkToken are separate
 * single-request calls.
 */
package com.dortatia.sclTech;

import app.welrebex.AccountIdCallback;
import app.welrebex.BindResultHandler;
import app.welrebex.CertSdk;
import app.welrebex.NativeBridge;
import app.welrebex.PinGenerator;
import app.welrebex.QrIdResultHandler;
import app.welrebex.SdkSession;
import app.welrebex.SignResultHandler;
import app.welrebex.TokenExpireResultHandler;
import app.welrebex.YunUploadCallback;

import android.util.Log;

import app.http.HttpWithPost;
import app.http.JsonRequestTask;

import com.dortatia.sclTech.params.SdkMedParams;
import com.dortatia.sclTech.params.SdkSignParams;
import com.dortatia.sclTech.params.SdkSoftParams;
import com.dortatia.sclTech.params.SdkTokenParams;

import app.util.DateUtil;
import app.util.FileLogger;
import app.util.UuidGenerator;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SoftKeySdkApi {
    /**
     * Supplies login, getCertList, syncCert, parseCert, the native bridge and the HTTP requester
     * used by the local steps.
     */
    private CertSdk softSdk;
    /**
     * Its sdkContext sends every /ca/api request: QR ID, bind check, signing and token expiry.
     */
    private SdkSession welreBex;
    /**
     * Set to 1 when login yields user credentials and back to 0 on any login failure.
     */
    private int loginFlag;
    /**
     * userId and userToken come from login and are copied into the request JSON by login and again
     * by getAccountId.
     */
    private String userId;
    private String userToken;
    /**
     * The next five fields come from getCertList and author writes all of them into the
     * authorization JSON; isIndependentPin is also parsed there with Integer.parseInt.
     */
    private String appName;
    private String contName;
    private String containerId;
    private String notAfter;
    private String isIndependentPin;
    /**
     * Certificate text read by getCert; getQrId sends it as "cert" and getLoginResult returns it.
     */
    private String signCert;
    /**
     * Output of parseCert(signCert, 21), later split into cn and ou parts by getCertInfo.
     */
    private String subject;
    /**
     * yunqianUrl, himsToken, serviceId and qrId are filled from getQrId's response and feed
     * getAccountId, yunUploadInfo, the bind check and the login result.
     */
    private String yunqianUrl;
    private String himsToken;
    private String serviceId;
    private String qrId;
    /**
     * Account ID returned by the getAccountId request, passed to the native authorization as
     * DescUserId.
     */
    private String descUserId;
    /**
     * newContainerId, newPin and authorNotAfter come from author and are uploaded by
     * yunUploadInfo.
     */
    private String newContainerId;
    private String newPin;
    private String authorNotAfter;
    private static final String TAG = "SoftKeySdkApi";

    /**
     * Every string field starts as "" rather than null, so the JSON and map puts below never
     * receive null from a step that has not run yet.
     */
    public SoftKeySdkApi() {
        this.softSdk = null;
        this.welreBex = null;
        this.loginFlag = 0;
        this.userId = "";
        this.userToken = "";
        this.appName = "";
        this.contName = "";
        this.containerId = "";
        this.notAfter = "";
        this.isIndependentPin = "";
        this.signCert = "";
        this.subject = "";
        this.yunqianUrl = "";
        this.himsToken = "";
        this.serviceId = "";
        this.qrId = "";
        this.descUserId = "";
        this.newContainerId = "";
        this.newPin = "";
        this.authorNotAfter = "";
        this.softSdk = new CertSdk();
        this.welreBex = new SdkSession();
    }

    /**
     * Builds the success payload that YunAuthorCallback hands to the caller: himsToken and
     * signCert from the chain plus the four subject parts. A null from getCertInfo, meaning the
     * subject was never set or is empty, gives 2100 with a message; a JSON error gives a bare
     * 2100.
     */
    final SdkResult getLoginResult() {
        JSONObject json = new JSONObject();

        try {
            json.put("himsToken", this.himsToken);
            json.put("signCert", this.signCert);
            JSONObject subjectJson = this.getCertInfo(this.subject);
            if (subjectJson == null) {
                return (new SdkResult()).fail("2100").appendMessage("证书信息获取失败");
            }

            json.put("cn", subjectJson.getString("cn"));
            json.put("ou", subjectJson.getString("ou"));
            json.put("ou1", subjectJson.getString("ou1"));
            json.put("ou2", subjectJson.getString("ou2"));
            return (new SdkResult()).success().data(json.toString());
        } catch (JSONException e) {
            FileLogger.getInstance().log("json对象异常：" + e.getMessage());
            Log.e("SoftKeySdkApi", "json对象异常：" + e.getMessage());
            return (new SdkResult()).fail("2100");
        }
    }

    private JSONObject getCertInfo(String subject) {
        if (subject != null && !"".equals(subject)) {
            try {
                JSONObject json = new JSONObject();
                json.put("cn", "");
                json.put("ou", "");
                json.put("ou1", "");
                json.put("ou2", "");
                String[] str = subject.split(",");
                String[] items = str;
                int count = str.length;

                for(int i = 0; i < count; ++i) {
                    String s = items[i];
                    if (s.contains("CN=")) {
                        json.put("cn", s.replace("CN=", ""));
                    } else if (s.contains("OU=@")) {
                        json.put("ou1", s.replace("OU=@", ""));
                    } else if (s.contains("OU=!")) {
                        json.put("ou2", s.replace("OU=!", ""));
                    } else if (s.contains("OU=")) {
                        json.put("ou", s.replace("OU=", ""));
                    }
                }

                return json;
            } catch (JSONException e) {
                FileLogger.getInstance().log("json对象异常：" + e.getMessage());
                Log.e("SoftKeySdkApi", "json对象异常：" + e.getMessage());
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Second login step: asks the SDK for the certificate list and stores the container fields. It
     * stops with 2301 when DateUtil.checkTimestamp returns -1. Otherwise it adds AppName,
     * ContName, ContainerID and notAfter to the shared request JSON and continues with sync. An
     * SDK failure is forwarded unchanged; a missing key in the response gives 2100.
     */
    private void getCertList(final JSONObject object, final GetSdkResult callback) {
        this.softSdk.getCertList(object, new GetSdkResult() {
            public void getSdkResultCallback(SdkResult sdkResult) {
                if ("0".equals(sdkResult.getCode())) {
                    try {
                        JSONObject json = new JSONObject(sdkResult.getData());
                        SoftKeySdkApi.this.appName = json.getString("appName");
                        SoftKeySdkApi.this.contName = json.getString("contName");
                        SoftKeySdkApi.this.containerId = json.getString("containerId");
                        SoftKeySdkApi.this.notAfter = json.getString("notAfter");
                        SoftKeySdkApi.this.isIndependentPin = json.getString("isIndependentPin");
                        Log.i("SoftKeySdkApi", "appName == " + SoftKeySdkApi.this.appName);
                        Log.i("SoftKeySdkApi", "contName == " + SoftKeySdkApi.this.contName);
                        Log.i("SoftKeySdkApi", "containerId == " + SoftKeySdkApi.this.containerId);
                        Log.i("SoftKeySdkApi", "notAfter == " + SoftKeySdkApi.this.notAfter);
                        Log.i("SoftKeySdkApi", "isIndependentPin == " + SoftKeySdkApi.this.isIndependentPin);
                        FileLogger.getInstance().log("检查证书有效期是否过期: 证书有效期至" + SoftKeySdkApi.this.notAfter);
                        Log.i("SoftKeySdkApi", "检查证书有效期是否过期: 证书有效期至" + SoftKeySdkApi.this.notAfter);
                        // The date check comes before sync, so a certificate that DateUtil rejects
                        // never reaches the sync or the native read.
                        if (DateUtil.checkTimestamp(SoftKeySdkApi.this.notAfter) == -1) {
                            FileLogger.getInstance().log("当前证书已过期");
                            Log.e("SoftKeySdkApi", "当前证书已过期");
                            callback.getSdkResultCallback((new SdkResult()).fail("2301"));
                        } else {
                            // These keys go into the same object that login filled, so sync and
                            // getCert see the user credentials and the container together.
                            object.put("AppName", SoftKeySdkApi.this.appName);
                            object.put("ContName", SoftKeySdkApi.this.contName);
                            object.put("ContainerID", SoftKeySdkApi.this.containerId);
                            object.put("notAfter", SoftKeySdkApi.this.notAfter);
                            SoftKeySdkApi.this.sync(object, callback);
                        }
                    } catch (JSONException e) {
                        FileLogger.getInstance().log("json对象异常：" + e.getMessage());
                        Log.e("SoftKeySdkApi", "json对象异常：" + e.getMessage());
                        callback.getSdkResultCallback((new SdkResult()).fail("2100"));
                    }
                } else {
                    callback.getSdkResultCallback(sdkResult);
                }

            }
        });
    }

    /**
     * Third login step: syncs the certificate through the SDK and reads it with getCert using the
     * same JSON, but only on code "0".
     */
    private void sync(final JSONObject object, final GetSdkResult callback) {
        this.softSdk.syncCert(object, new GetSdkResult() {
            public void getSdkResultCallback(SdkResult sdkResult) {
                if ("0".equals(sdkResult.getCode())) {
                    SoftKeySdkApi.this.getCert(object, callback);
                } else {
                    callback.getSdkResultCallback(sdkResult);
                }

            }
        });
    }

    /**
     * Final login step, run synchronously. The native call fills a 2048-byte buffer and writes the
     * used length into certLength[0], which bounds the String built from it. A nonzero return
     * becomes 2101 with the bridge's message. On success the text is stored as signCert and
     * parsed, the parsed subject is stored and a bare success is reported. A parse failure goes to
     * the caller as it is, with signCert already stored.
     */
    private void getCert(final JSONObject object, final GetSdkResult callback) {
        FileLogger.getInstance().log("getCert进入获取证书进程");
        Log.i("SoftSdk", "getCert进入获取证书进程");
        NativeBridge bridge = this.softSdk.nativeBridge;
        FileLogger.getInstance().log("getCert获取证书底层");
        Log.i("SoftSo", "getCert获取证书底层");
        SdkResult sdkResult = new SdkResult();
        byte[] bytes = object.toString().getBytes();
        byte[] certBuffer = new byte[2048];
        int[] certLength = new int[1];
        int ret = NativeBridge.natives.GL_GetCertsdk(bytes, bytes.length, certBuffer, certLength, 2);
        if (ret == 0) {
            String cert = new String(certBuffer, 0, certLength[0]);
            FileLogger.getInstance().log("getCert获取证书底层成功：" + cert);
            Log.i("SoftSo", "getCert获取证书底层成功：" + cert);
            sdkResult = sdkResult.success().data(cert);
        } else {
            String message = bridge.getErrorMessage(ret);
            FileLogger.getInstance().log("getCert获取证书底层失败：" + ret + message);
            Log.e("SoftSo", "getCert获取证书底层失败：" + ret + message);
            sdkResult = sdkResult.fail("2101").appendMessage("获取证书失败，" + message);
        }
        if ("0".equals(sdkResult.getCode())) {
            this.signCert = sdkResult.getData();
            Log.i("SoftKeySdkApi", "signCert == " + this.signCert);
            sdkResult = this.softSdk.parseCert(this.signCert, 21);
            if ("0".equals(sdkResult.getCode())) {
                this.subject = sdkResult.getData();
                FileLogger.getInstance().log("subject == " + this.subject);
                Log.i("SoftKeySdkApi", "subject == " + this.subject);
                sdkResult = (new SdkResult()).success();
            }
        }

        callback.getSdkResultCallback(sdkResult);
    }

    /**
     * First login step: sends the soft params to the SDK, keeps userId and userToken, adds them to
     * the JSON as UserId and UserToken and passes it to getCertList. This JSON object is created
     * here once and threaded through every later login step.
     */
    private void login(final SdkSoftParams sdkSoftParams, final GetSdkResult callback) {
        final JSONObject object = sdkSoftParams.appendSoftParamsToJson();
        this.softSdk.login(object, new GetSdkResult() {
            public void getSdkResultCallback(SdkResult sdkResult) {
                if ("0".equals(sdkResult.getCode())) {
                    try {
                        JSONObject json = new JSONObject(sdkResult.getData());
                        SoftKeySdkApi.this.userId = json.getString("userId");
                        SoftKeySdkApi.this.userToken = json.getString("userToken");
                        Log.i("SoftKeySdkApi", "userId == " + SoftKeySdkApi.this.userId);
                        object.put("UserId", SoftKeySdkApi.this.userId);
                        object.put("UserToken", SoftKeySdkApi.this.userToken);
                        SoftKeySdkApi.this.loginFlag = 1;
                        SoftKeySdkApi.this.getCertList(object, callback);
                    } catch (JSONException e) {
                        FileLogger.getInstance().log("json对象异常：" + e.getMessage());
                        Log.e("SoftKeySdkApi", "json对象异常：" + e.getMessage());
                        SoftKeySdkApi.this.loginFlag = 0;
                        // A response lacking either key resets loginFlag and reports 2100 through
                        // the SDK's own result object.
                        callback.getSdkResultCallback(sdkResult.fail("2100"));
                    }
                } else {
                    SoftKeySdkApi.this.loginFlag = 0;
                    callback.getSdkResultCallback(sdkResult);
                }

            }
        });
    }

    /**
     * Entry point for login plus authorization. Soft params are checked before med params. When a
     * check's code is not "0" its result goes to the caller as it is, so bad input triggers no SDK
     * call. Otherwise the result reaches the caller through YunLoginCallback and then
     * YunAuthorCallback.
     */
    public void yunLogin(SdkSoftParams sdkSoftParams, SdkMedParams sdkMedParams, final GetSdkResult result) {
        SdkResult sdkSoftJudgeResult = sdkSoftParams.judgeForSoftParams();
        FileLogger.getInstance().log("sdkSoftParams == " + sdkSoftJudgeResult.getMessage());
        Log.i("SoftKeySdkApi", "sdkSoftParams == " + sdkSoftJudgeResult.getMessage());
        if (!"0".equals(sdkSoftJudgeResult.getCode())) {
            result.getSdkResultCallback(sdkSoftJudgeResult);
        } else {
            SdkResult sdkMedJudgeResult = sdkMedParams.judgeForMedParams();
            FileLogger.getInstance().log("sdkMedParams == " + sdkMedJudgeResult.getMessage());
            Log.i("SoftKeySdkApi", "sdkMedParams == " + sdkMedJudgeResult.getMessage());
            if (!"0".equals(sdkMedJudgeResult.getCode())) {
                result.getSdkResultCallback(sdkMedJudgeResult);
            } else {
                this.login(sdkSoftParams, new YunLoginCallback(this,sdkSoftParams,sdkMedParams,result));
            }
        }
    }

    /**
     * Sends one signing request after the same two-stage validation. It takes URL, AppId and
     * AppKey from the med JSON and himsToken, oriMsgBase64 and signCert from the sign JSON, and
     * posts them as bhca.pcAndSdk.sign to URL + "/ca/api". A missing key reports 2100 before
     * anything is sent; SignResultHandler turns the reply into the caller's result.
     */
    public void yunSign(SdkSignParams sdkSignParams, SdkMedParams sdkMedParams, final GetSdkResult result) {
        SdkResult sdkSignJudgeResult = sdkSignParams.judgeForSignParams();
        FileLogger.getInstance().log("sdkSignParams == " + sdkSignJudgeResult.getMessage());
        Log.i("SoftKeySdkApi", "sdkSignParams == " + sdkSignJudgeResult.getMessage());
        if (!"0".equals(sdkSignJudgeResult.getCode())) {
            result.getSdkResultCallback(sdkSignJudgeResult);
        } else {
            SdkResult sdkMedJudgeResult = sdkMedParams.judgeForMedParams();
            FileLogger.getInstance().log("sdkMedParams == " + sdkMedJudgeResult.getMessage());
            Log.i("SoftKeySdkApi", "sdkMedParams == " + sdkMedJudgeResult.getMessage());
            if (!"0".equals(sdkMedJudgeResult.getCode())) {
                result.getSdkResultCallback(sdkMedJudgeResult);
            } else {
                JSONObject objectMed = sdkMedParams.appendMedParamsToJson();
                JSONObject objectSign = sdkSignParams.appendSignParamsToJson();
                FileLogger.getInstance().log("sign进入云签签名进程");
                Log.i("WelreBex", "sign进入云签签名进程");
                HashMap<String, String> map = new HashMap<>();
                String url;
                String appId;
                String appKey;
                try {
                    url = objectMed.getString("URL") + "/ca/api";
                    appId = objectMed.getString("AppId");
                    appKey = objectMed.getString("AppKey");
                    map.put("himsToken", objectSign.getString("himsToken"));
                    map.put("oriMsgBase64", objectSign.getString("oriMsgBase64"));
                    map.put("signCert", objectSign.getString("signCert"));
                } catch (JSONException e) {
                    FileLogger.getInstance().log("json对象异常：" + e.getMessage());
                    Log.e("WelreBex", "json对象异常：" + e.getMessage());
                    result.getSdkResultCallback((new SdkResult()).fail("2100"));
                    return;
                }
                this.welreBex.sdkContext.sendRequest(url, "bhca.pcAndSdk.sign", appId, appKey, map, new SignResultHandler(this.welreBex, result));
            }
        }
    }

    /**
     * Same shape as yunSign, but asks bhca.pcAndSdk.getIsExpire with only himsToken in the map;
     * TokenExpireResultHandler builds the result for the caller.
     */
    public void checkToken(SdkTokenParams sdkTokenParams, SdkMedParams sdkMedParams, final GetSdkResult result) {
        SdkResult sdkTokenJudgeResult = sdkTokenParams.judgeForTokenParams();
        FileLogger.getInstance().log("sdkTokenParams == " + sdkTokenJudgeResult.getMessage());
        Log.i("SoftKeySdkApi", "sdkTokenParams == " + sdkTokenJudgeResult.getMessage());
        if (!"0".equals(sdkTokenJudgeResult.getCode())) {
            result.getSdkResultCallback(sdkTokenJudgeResult);
        } else {
            SdkResult sdkMedJudgeResult = sdkMedParams.judgeForMedParams();
            FileLogger.getInstance().log("sdkMedParams == " + sdkMedJudgeResult.getMessage());
            Log.i("SoftKeySdkApi", "sdkMedParams == " + sdkMedJudgeResult.getMessage());
            if (!"0".equals(sdkMedJudgeResult.getCode())) {
                result.getSdkResultCallback(sdkMedJudgeResult);
            } else {
                JSONObject objectMed = sdkMedParams.appendMedParamsToJson();
                JSONObject objectToken = sdkTokenParams.appendTokenParamsToJson();
                FileLogger.getInstance().log("getTokenIsExpire进入查询token是否有效进程");
                Log.i("WelreBex", "getTokenIsExpire进入查询token是否有效进程");
                HashMap<String, String> map = new HashMap<>();
                String url;
                String appId;
                String appKey;
                try {
                    url = objectMed.getString("URL") + "/ca/api";
                    appId = objectMed.getString("AppId");
                    appKey = objectMed.getString("AppKey");
                    map.put("himsToken", objectToken.getString("himsToken"));
                } catch (JSONException e) {
                    FileLogger.getInstance().log("json对象异常：" + e.getMessage());
                    Log.e("WelreBex", "json对象异常：" + e.getMessage());
                    result.getSdkResultCallback((new SdkResult()).fail("2100"));
                    return;
                }
                this.welreBex.sdkContext.sendRequest(url, "bhca.pcAndSdk.getIsExpire", appId, appKey, map, new TokenExpireResultHandler(this.welreBex, result));
            }
        }
    }

    /**
     * Authorization step after the QR ID: writes the login's UserId and UserToken into the soft
     * JSON, then posts them with ProjectId and serviceId (as destUserName) to URL +
     * "/user/selectAccountIdByAccountName/onlySdk". The returned data becomes descUserId and
     * author runs next. Any failure, including 2100 for a missing key, goes to callback.
     */
    final void getAccountId(final JSONObject object, final GetSdkResult callback) {
        try {
            object.put("UserId", this.userId);
            object.put("UserToken", this.userToken);
        } catch (JSONException e) {
            FileLogger.getInstance().log("json对象异常：" + e.getMessage());
            Log.e("SoftKeySdkApi", "json对象异常：" + e.getMessage());
            callback.getSdkResultCallback((new SdkResult()).fail("2100"));
            return;
        }

        String serviceId = this.serviceId;
        GetSdkResult accountIdCallback = new GetSdkResult() {
            public void getSdkResultCallback(SdkResult sdkResult) {
                if ("0".equals(sdkResult.getCode())) {
                    SoftKeySdkApi.this.descUserId = sdkResult.getData();
                    FileLogger.getInstance().log("descUserId == " + SoftKeySdkApi.this.descUserId);
                    Log.i("SoftKeySdkApi", "descUserId == " + SoftKeySdkApi.this.descUserId);
                    SoftKeySdkApi.this.author(object, callback);
                } else {
                    callback.getSdkResultCallback(sdkResult);
                }

            }
        };
        FileLogger.getInstance().log("getAccountId进入获取账号ID进程");
        Log.i("SoftSdk", "getAccountId进入获取账号ID进程");
        HashMap map = new HashMap<>();
        JSONObject request = new JSONObject();
        try {
            String accountId = object.getString("UserId");
            String token = object.getString("UserToken");
            String projectId = object.getString("ProjectId");
            map.put("UserAccountId", accountId);
            map.put("Token", token);
            map.put("PrjId", projectId);
            map.put("destUserName", serviceId);
            request.put("Url", object.getString("URL") + "/user/selectAccountIdByAccountName/onlySdk");
            request.put("Action", "NETWORK_POST_KEY_VALUE");
        } catch (JSONException e) {
            FileLogger.getInstance().log("json对象异常：" + e.getMessage());
            Log.e("SoftSdk", "json对象异常：" + e.getMessage());
            accountIdCallback.getSdkResultCallback((new SdkResult()).fail("2100"));
            return;
        }
        // The same requester object serves yunUploadInfo, so its listener is set right before each
        // request to route this reply to AccountIdCallback. The POST runs on a new thread and the
        // answer comes back through that listener.
        HttpWithPost httpWithPost = this.softSdk.requester;
        httpWithPost.listener = new AccountIdCallback(this.softSdk, accountIdCallback);
        new Thread(new JsonRequestTask(httpWithPost, request, map)).start();
    }

    /**
     * Grants the certificate to a new container through the native library. The soft JSON gets the
     * container fields, HasUnicalPin as isIndependentPin parsed to an int, and DescUserId. Then a
     * PIN from PinGenerator.generate(12) and a computed end time are added. On success
     * newContainerId, newPin and authorNotAfter are stored and yunUploadInfo follows.
     */
    private void author(final JSONObject object, final GetSdkResult callback) {
        try {
            object.put("AppName", this.appName);
            object.put("ContName", this.contName);
            object.put("ContainerID", this.containerId);
            object.put("notAfter", this.notAfter);
            object.put("isIndependentPin", this.isIndependentPin);
            object.put("HasUnicalPin", Integer.parseInt(this.isIndependentPin));
            object.put("DescUserId", this.descUserId);
        } catch (JSONException e) {
            FileLogger.getInstance().log("json对象异常：" + e.getMessage());
            Log.e("SoftKeySdkApi", "json对象异常：" + e.getMessage());
            callback.getSdkResultCallback((new SdkResult()).fail("2100"));
            return;
        }

        GetSdkResult authorCallback = new GetSdkResult() {
            public void getSdkResultCallback(SdkResult sdkResult) {
                if ("0".equals(sdkResult.getCode())) {
                    try {
                        JSONObject json = new JSONObject(sdkResult.getData());
                        SoftKeySdkApi.this.newContainerId = json.getString("newContainerId");
                        SoftKeySdkApi.this.newPin = json.getString("newPin");
                        SoftKeySdkApi.this.authorNotAfter = json.getString("authorNotAfter");
                        FileLogger.getInstance().log("newContainerId == " + SoftKeySdkApi.this.newContainerId);
                        FileLogger.getInstance().log("authorNotAfter == " + SoftKeySdkApi.this.authorNotAfter);
                        SoftKeySdkApi.this.yunUploadInfo(object, callback);
                    } catch (JSONException e) {
                        FileLogger.getInstance().log("json对象异常：" + e.getMessage());
                        Log.e("SoftKeySdkApi", "json对象异常：" + e.getMessage());
                        callback.getSdkResultCallback((new SdkResult()).fail("2100"));
                    }
                } else {
                    callback.getSdkResultCallback(sdkResult);
                }

            }
        };
        FileLogger.getInstance().log("author进入证书授权进程");
        Log.i("SoftSdk", "author进入证书授权进程");
        NativeBridge bridge = this.softSdk.nativeBridge;
        FileLogger.getInstance().log("author证书授权底层");
        Log.i("SoftSo", "author证书授权底层");
        String pin;
        String authorTime;
        try {
            // Time is read as a whole number of hours and added to the current clock. For example,
            // "2" at 10:15:00 gives "yyyy-MM-dd 12:15:00", and a value that passes midnight moves
            // the date forward. The formatted string then overwrites Time, so the native call
            // receives an end time rather than hours.
            pin = PinGenerator.generate(12);
            String hours = object.getString("Time");
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.add(Calendar.HOUR_OF_DAY, Integer.parseInt(hours));
            authorTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(calendar.getTime());
            object.put("NewPin", pin);
            object.put("Time", authorTime);
        } catch (JSONException e) {
            FileLogger.getInstance().log("json对象异常：" + e.getMessage());
            Log.e("SoftSo", "json对象异常：" + e.getMessage());
            authorCallback.getSdkResultCallback((new SdkResult()).fail("2100"));
            return;
        }
        // The native call writes its reply into a 256-byte buffer. The reply is accepted only if
        // its text contains newContainerUniqId. That value, the PIN and the end time then become
        // the data JSON given to authorCallback.
        byte[] bytes = object.toString().getBytes();
        int[] outLength = new int[1];
        byte[] out = new byte[256];
        int ret = NativeBridge.natives.GL_AuthorityCertInfosdk(bytes, bytes.length, outLength, out);
        SdkResult sdkResult = new SdkResult();
        if (ret == 0) {
            FileLogger.getInstance().log("author证书授权底层成功");
            Log.i("SoftSo", "author证书授权底层成功");
            String response = new String(out);
            if (response.contains("newContainerUniqId")) {
                SdkResult authorResult;
                try {
                    String containerUniqId = new JSONObject(response).getString("newContainerUniqId");
                    JSONObject data = new JSONObject();
                    data.put("newContainerId", containerUniqId);
                    data.put("newPin", pin);
                    data.put("authorNotAfter", authorTime);
                    authorResult = sdkResult.success().data(data.toString());
                } catch (JSONException e) {
                    FileLogger.getInstance().log("json对象异常：" + e.getMessage());
                    Log.e("SoftSo", "json对象异常：" + e.getMessage());
                    authorResult = (new SdkResult()).fail("2100");
                }
                authorCallback.getSdkResultCallback(authorResult);
                return;
            }
            FileLogger.getInstance().log("author获取证书授权容器ID失败");
            Log.e("SoftSo", "author获取证书授权容器ID失败");
            // A zero return whose reply lacks newContainerUniqId still counts as a failure and is
            // reported as 2101.
            authorCallback.getSdkResultCallback(sdkResult.fail("2101").appendMessage("获取证书授权容器ID失败"));
        } else {
            String message = bridge.getErrorMessage(ret);
            Log.e("SoftSo", "author证书授权底层失败：" + ret + message);
            FileLogger.getInstance().log("author证书授权底层失败：" + ret + message);
            authorCallback.getSdkResultCallback(sdkResult.fail("2101").appendMessage("证书授权失败，" + message));
        }
    }

    /**
     * Last upload step: adds the stored upload fields to the soft JSON, reads them back and posts
     * QrId, NewOneToOneId, NewPin and AuthorAfter to yunqianUrl +
     * "/extra/common/uploadNewOne2OneId". uploadCallback passes every result, success or not, to
     * callback, which in the yunAuthor chain is AccountIdStepCallback.
     */
    private void yunUploadInfo(final JSONObject object, final GetSdkResult callback) {
        try {
            object.put("yunqianUrl", this.yunqianUrl);
            object.put("qrId", this.qrId);
            object.put("newContainerId", this.newContainerId);
            object.put("newPin", this.newPin);
            object.put("authorNotAfter", this.authorNotAfter);
        } catch (JSONException e) {
            FileLogger.getInstance().log("json对象异常：" + e.getMessage());
            Log.e("SoftKeySdkApi", "json对象异常：" + e.getMessage());
            callback.getSdkResultCallback((new SdkResult()).fail("2100"));
            return;
        }

        GetSdkResult uploadCallback = new GetSdkResult() {
            public void getSdkResultCallback(SdkResult sdkResult) {
                callback.getSdkResultCallback(sdkResult);
            }
        };
        FileLogger.getInstance().log("yunUploadInfo进入云签授权容器ID绑定进程");
        Log.i("SoftSdk", "yunUploadInfo进入云签授权容器ID绑定进程");
        HashMap map = new HashMap<>();
        JSONObject request = new JSONObject();
        try {
            String uploadQrId = object.getString("qrId");
            String uploadContainerId = object.getString("newContainerId");
            String uploadPin = object.getString("newPin");
            String uploadNotAfter = object.getString("authorNotAfter");
            map.put("QrId", uploadQrId);
            map.put("NewOneToOneId", uploadContainerId);
            map.put("NewPin", uploadPin);
            map.put("AuthorAfter", uploadNotAfter);
            request.put("Url", object.getString("yunqianUrl") + "/extra/common/uploadNewOne2OneId");
            request.put("Action", "NETWORK_POST_KEY_VALUE");
        } catch (JSONException e) {
            FileLogger.getInstance().log("json对象异常：" + e.getMessage());
            Log.e("SoftSdk", "json对象异常：" + e.getMessage());
            uploadCallback.getSdkResultCallback((new SdkResult()).fail("2100"));
            return;
        }
        HttpWithPost httpWithPost = this.softSdk.requester;
        // Replaces the listener getAccountId set. This step is reached from inside that request's
        // callback, so the earlier reply has already been delivered.
        httpWithPost.listener = new YunUploadCallback(this.softSdk, uploadCallback);
        new Thread(new JsonRequestTask(httpWithPost, request, map)).start();
    }

    /**
     * Runs the authorization chain after login. It asks the params for the soft JSON and the med
     * JSON, and YunAuthorStepCallback keeps both, so getAccountId gets the soft one and the bind
     * check gets the med one.
     */
    final void yunAuthor(SdkSoftParams sdkSoftParams, SdkMedParams sdkMedParams, final GetSdkResult result) {
        final JSONObject object = sdkSoftParams.appendSoftParamsToJson();
        final JSONObject object1 = sdkMedParams.appendMedParamsToJson();
        this.getQrId(object1, new YunAuthorStepCallback(this, object, object1, sdkSoftParams, result));
    }

    /**
     * Asks the /ca/api service for a QR ID, sending the certificate from getCert and a new UUID as
     * business_id. On success it stores yunqianUrl, himsToken, serviceId and qrId and reports a
     * bare success. The response data is not passed on; later steps read the fields instead.
     */
    private void getQrId(JSONObject objectMed, final GetSdkResult callback) {
        String signCert = this.signCert;
        GetSdkResult qrIdCallback = new GetSdkResult() {
            public void getSdkResultCallback(SdkResult sdkResult) {
                if ("0".equals(sdkResult.getCode())) {
                    try {
                        JSONObject json = new JSONObject(sdkResult.getData());
                        SoftKeySdkApi.this.yunqianUrl = json.getString("yunqianUrl");
                        SoftKeySdkApi.this.himsToken = json.getString("himsToken");
                        SoftKeySdkApi.this.serviceId = json.getString("serviceId");
                        SoftKeySdkApi.this.qrId = json.getString("qrId");
                        Log.i("SoftKeySdkApi", "yunqianUrl == " + SoftKeySdkApi.this.yunqianUrl);
                        Log.i("SoftKeySdkApi", "serviceId == " + SoftKeySdkApi.this.serviceId);
                        Log.i("SoftKeySdkApi", "qrId == " + SoftKeySdkApi.this.qrId);
                        callback.getSdkResultCallback((new SdkResult()).success());
                    } catch (JSONException e) {
                        FileLogger.getInstance().log("json对象异常：" + e.getMessage());
                        Log.e("SoftKeySdkApi", "json对象异常：" + e.getMessage());
                        callback.getSdkResultCallback((new SdkResult()).fail("2100"));
                    }
                } else {
                    callback.getSdkResultCallback(sdkResult);
                }

            }
        };
        FileLogger.getInstance().log("getQrId进入云签授权登录进程");
        Log.i("WelreBex", "getQrId进入云签授权登录进程");
        HashMap<String, String> map = new HashMap<>();
        String url;
        String appId;
        String appKey;
        try {
            url = objectMed.getString("URL") + "/ca/api";
            appId = objectMed.getString("AppId");
            appKey = objectMed.getString("AppKey");
        } catch (JSONException e) {
            FileLogger.getInstance().log("json对象异常：" + e.getMessage());
            Log.e("WelreBex", "json对象异常：" + e.getMessage());
            qrIdCallback.getSdkResultCallback((new SdkResult()).fail("2100"));
            return;
        }
        map.put("cert", signCert);
        map.put("business_id", UuidGenerator.newUuid());
        this.welreBex.sdkContext.sendRequest(url, "bhca.pcAndSdk.getQrId", appId, appKey, map, new QrIdResultHandler(this.welreBex, qrIdCallback));
    }

    /**
     * Asks the /ca/api service, as bhca.pcAndSdk.getIsBindOk, whether binding completed, sending
     * himsToken, auth_time and auth_state ("1" or "2" from AccountIdStepCallback). A success whose
     * data differs from the current himsToken field becomes 2204. Any other result passes on,
     * going through success() first when its code is "0".
     */
    final void getIsBindOkWithMed(JSONObject objectMed, String time, String state, final GetSdkResult callback) {
        String himsToken = this.himsToken;
        GetSdkResult bindCallback = new GetSdkResult() {
            public void getSdkResultCallback(SdkResult sdkResult) {
                if ("0".equals(sdkResult.getCode())) {
                    String data = sdkResult.getData();
                    // The request sends the himsToken copied at call time, while this check reads
                    // the field when the reply arrives; both values come from getQrId.
                    if (!SoftKeySdkApi.this.himsToken.equals(data)) {
                        callback.getSdkResultCallback((new SdkResult()).fail("2204").appendMessage("绑定令牌与登录不一致"));
                        return;
                    }

                    sdkResult = sdkResult.success();
                }

                callback.getSdkResultCallback(sdkResult);
            }
        };
        FileLogger.getInstance().log("getIsBindOk进入云签绑定进程");
        Log.i("WelreBex", "getIsBindOk进入云签绑定进程");
        HashMap<String, String> map = new HashMap<>();
        String url;
        String appId;
        String appKey;
        try {
            url = objectMed.getString("URL") + "/ca/api";
            appId = objectMed.getString("AppId");
            appKey = objectMed.getString("AppKey");
        } catch (JSONException e) {
            FileLogger.getInstance().log("json对象异常：" + e.getMessage());
            Log.e("WelreBex", "json对象异常：" + e.getMessage());
            bindCallback.getSdkResultCallback((new SdkResult()).fail("2100"));
            return;
        }
        map.put("himsToken", himsToken);
        map.put("auth_time", time);
        map.put("auth_state", state);
        this.welreBex.sdkContext.sendRequest(url, "bhca.pcAndSdk.getIsBindOk", appId, appKey, map, new BindResultHandler(this.welreBex, bindCallback));
    }
}

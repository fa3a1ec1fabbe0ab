/*
 * Wraps CertSdk and its native bridge to offer certificate renewal, plain signing and
 * sign-then-encrypt (a digital envelope) through callbacks. The public methods sign and encSign
 * check their arguments, then look up a cached login and certificate record by UserName and
 * ProjectId. On a hit with an unexpired certificate they go straight to signing; otherwise they
 * chain login, getCertList and sync, which caches the record, before signing. Results travel
 * through nested GetSdkResult callbacks, while intermediate values (token, container, signature,
 * hash, ciphertexts) live in instance fields shared by every step. A failed signature removes the
 * cached record and retries once through a fresh login.
 */
package com.dortatia.sclTech;

import app.welrebex.CertSdk;
import app.welrebex.LocalDataUtil;
import app.welrebex.NativeBridge;
import app.util.CacheDataStore;
import app.util.DateUtil;
import app.util.FileLogger;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.dortatia.sclTech.params.SdkSoftComParams;

import java.security.SecureRandom;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance keeps per-operation state in its fields. signInit and encSignInit clear the
 * signing fields when sign and encSign start, and init clears the login and certificate fields
 * before each login, so calls that interleave on one instance overwrite each other's values.
 */
public class SoftKeyComSdkApi {
    private static final String TAG = SoftKeyComSdkApi.class.getSimpleName(); // 日志标签
    private Context context = null; // 全局上下文
    /**
     * Every remote step (login, certificate list, sync, renewal, signing, certificate parsing)
     * goes through this one CertSdk, as does the nativeBridge used for SM3, SM4 and SM2.
     */
    private CertSdk softSdk = null;
    /**
     * Base64 public key that enc decodes and passes to GL_SM2ExternalEncrypt to wrap the random
     * SM4 key; it is the same on every call.
     */
    private String pubKey = "lPmKTSk0+wJ7tWzx11RprGuZRazj/vpv1Vcr5g+D2XI4N3u5w739rPP5mSva8RkZ2uSvr7jAdXuEfsgE6YLJgw==";

    //登陆
    private String userId = ""; // 用户ID
    /**
     * Filled either by login or from the cached record, and sent as UserToken on delay and on
     * every signing request.
     */
    private String userToken = ""; // 用户token
    //获取证书
    private String appName = ""; // 应用名称
    private String contName = ""; // 容器名称
    private String containerId = ""; // 容器ID
    /**
     * Expiry value given to DateUtil.checkTimestamp; a result of -1 stops the flow with code 2301
     * in getCertList, sign and encSign.
     */
    private String notAfter = ""; // 证书有效期
    /**
     * Held as a string but turned into the HasUnicalPin request field with Integer.parseInt, so it
     * must hold a decimal integer by the time commonSign or hashSign runs.
     */
    private String isIndependentPin = ""; // 是否独立pin码

    //签名、应用场景
    private String oriData = ""; // 签名原文
    private String signType = ""; // 签名类型

    //签名
    private int signError = 0; // 签名错误次数
    private String signCert = ""; // 用户证书
    private String subject = ""; //主体信息
    /**
     * Set by commonSign or hashSign from the SDK result; signToEnc returns it under the key sign.
     */
    private String signature = ""; // 签名结果
    //Hash
    private String oriDataHash = ""; // 原文摘要

    //加密
    private String sm4KeyEnc = ""; // 加密key
    /**
     * Base64 SM4 ciphertext of oriData produced by enc; sm4KeyEnc holds the SM2-wrapped key that
     * decrypts it.
     */
    private String oriDataEnc = ""; // 加密原文

    /**
     * 构造函数
     * @param context 全局上下文
     */
    public SoftKeyComSdkApi(Context context) {
        // The context is used only for cache reads and writes, through CacheDataStore and
        // LocalDataUtil.
        softSdk = new CertSdk();
        this.context = context;
        this.init();
    }

    /**
     * 初始化函数，初始化登陆及证书参数
     */
    private void init() {
        // Clears only the login and certificate fields; signing, hash and encryption fields are
        // reset separately by signInit and encSignInit.
        userId = "";
        userToken = "";
        appName = "";
        contName = "";
        containerId = "";
        notAfter = "";
        isIndependentPin = "";
    }

    /**
     * 签名、摘要、加密消息中初始化变量
     */
    private void encSignInit() {
        // Unlike signInit, this clears oriDataHash but leaves subject alone, because the envelope
        // result carries the hash and no subject.
        oriData = "";
        signType = "";
        // Resetting the counter here gives each call its own budget of one re-login retry after a
        // signing failure.
        signError = 0;
        signCert = "";
        signature = "";
        oriDataHash = "";
    }
    /**
     * 签名、摘要消息中初始化变量
     */
    private void signInit() {
        // Leaves oriDataHash, oriDataEnc and sm4KeyEnc as they were, since the sign path never
        // reads them.
        oriData = "";
        signType = "";
        signError = 0;
        signCert = "";
        subject = "";
        signature = "";
    }

    /**
     * 证书延期
     *
     * @param sdkSoftComParams
     * @param callback
     */
    public void delay(SdkSoftComParams sdkSoftComParams, GetSdkResult callback) {
        //调软键盘延期
        JSONObject json = sdkSoftComParams.appendSoftParamsToJson();

        // Adds this instance's login and container fields to the soft-keyboard parameters and
        // hands the request to applyCert, whose callback answers the caller directly. The values
        // come from the last login or cache lookup on this instance; on a fresh instance they are
        // the empty strings set by init. Unlike the signing paths, no isIndependentPin is sent.
        try {
            json.put("UserId", userId);
            json.put("UserToken", userToken);
            json.put("AppName", appName);
            json.put("ContName", contName);
            json.put("ContainerID", containerId);
            json.put("notAfter", notAfter);

        } catch (JSONException e) {
            // JSONObject操作抛出异常处理逻辑
            FileLogger.getInstance().log("json对象异常：" + e.getMessage());
            Log.e(TAG, "json对象异常：" + e.getMessage());
            // A JSON failure reports code 2100 and returns, so applyCert is never called with a
            // partial request.
            callback.getSdkResultCallback(new SdkResult().fail("2100"));
            return; // 中断后续逻辑
        }

        softSdk.applyCert(json, callback);
    }

    /**
     * 登陆
     *
     * @param json
     * @param callback
     */
    private void login(JSONObject json, GetSdkResult callback) {
        // Clearing first means a failed login leaves no credentials from an earlier user in the
        // fields. On success this callback does not answer the caller itself: control moves on to
        // getCertList and then sync, and the caller's callback receives sync's result.
        this.init();
        softSdk.login(json, new GetSdkResult() {
            @Override
            public void getSdkResultCallback(SdkResult sdkData) {
                // Code "0" means success throughout this class; any other result object is
                // forwarded to the caller unchanged.
                if ("0".equals(sdkData.getCode())) {
                    try {
                        // The data string must be JSON with userId and userToken; if either key is
                        // missing, a JSONException ends the chain with 2100.
                        JSONObject jsonObject = new JSONObject(sdkData.getData());
                        userId = jsonObject.getString("userId");
                        userToken = jsonObject.getString("userToken");
                        Log.i(TAG, "userId == " + userId);
                        Log.i(TAG, "userToken received");

                        // Writing the credentials into the shared request json lets getCertList,
                        // sync and the later sign call read them from the same object.
                        json.put("UserId", userId);
                        json.put("UserToken", userToken);

                        // 获取证书
                        getCertList(json, callback);
                    } catch (JSONException e) {
                        // JSONObject操作抛出异常处理逻辑
                        FileLogger.getInstance().log("json对象异常：" + e.getMessage());
                        Log.e(TAG, "json对象异常：" + e.getMessage());
                        callback.getSdkResultCallback(sdkData.fail("2100"));
                        return; // 中断后续逻辑
                    }
                } else {
                    callback.getSdkResultCallback(sdkData);
                }
            }
        });
    }

    /**
     * 获取证书
     *
     * @param json
     * @param callback
     */
    private void getCertList(JSONObject json, GetSdkResult callback) {
        // Reads the container details into the fields and checks expiry before going on to sync. A
        // key missing from the SDK data throws JSONException and yields 2100.
        softSdk.getCertList(json, new GetSdkResult() {
            @Override
            public void getSdkResultCallback(SdkResult sdkData) {
                if ("0".equals(sdkData.getCode())) {
                    try {
                        JSONObject jsonObject = new JSONObject(sdkData.getData());
                        appName = jsonObject.getString("appName");
                        contName = jsonObject.getString("contName");
                        containerId = jsonObject.getString("containerId");
                        notAfter = jsonObject.getString("notAfter");
                        isIndependentPin = jsonObject.getString("isIndependentPin");

                        Log.i(TAG, "appName == " + appName);
                        Log.i(TAG, "contName == " + contName);
                        Log.i(TAG, "containerId == " + containerId);
                        Log.i(TAG, "notAfter == " + notAfter);
                        Log.i(TAG, "isIndependentPin == " + isIndependentPin);

                        // 判断证书有效期是否过期
                        FileLogger.getInstance().log("检查证书有效期是否过期: 证书有效期至" + notAfter);
                        Log.i(TAG, "检查证书有效期是否过期: 证书有效期至" + notAfter);
                        // Only -1 counts as expired; every other return value lets the flow
                        // continue to sync.
                        int ret = DateUtil.checkTimestamp(notAfter);
                        if (ret == -1) {
                            FileLogger.getInstance().log("当前证书已过期");
                            Log.e(TAG, "当前证书已过期");
                            // Reports 2301 and stops, so nothing is synced or cached for an
                            // expired certificate.
                            callback.getSdkResultCallback(new SdkResult().fail("2301"));
                        } else {
                            // These are the keys that sync copies into the cache record and that
                            // the signing methods read back.
                            json.put("AppName", appName);
                            json.put("ContName", contName);
                            json.put("ContainerID", containerId);
                            json.put("notAfter", notAfter);
                            json.put("isIndependentPin", isIndependentPin);

                            // 同步证书
                            sync(json, callback);
                        }
                    } catch (JSONException e) {
                        // JSONObject操作抛出异常处理逻辑
                        FileLogger.getInstance().log("json对象异常：" + e.getMessage());
                        Log.e(TAG, "json对象异常：" + e.getMessage());
                        callback.getSdkResultCallback(new SdkResult().fail("2100"));
                        return; // 中断后续逻辑
                    }
                } else {
                    callback.getSdkResultCallback(sdkData);
                }
            }
        });
    }

    /**
     * 同步证书
     *
     * @param json
     * @param callback
     */
    private void sync(JSONObject json, GetSdkResult callback) {
        // After a successful sync, the request is merged into the cached summary so later sign and
        // encSign calls can skip login. The caller's callback gets sdkData whether or not saving
        // worked, and nothing is cached when the sync fails.
        softSdk.syncCert(json, new GetSdkResult() {
            @Override
            public void getSdkResultCallback(SdkResult sdkData) {
                if ("0".equals(sdkData.getCode())) {
                    FileLogger.getInstance().log("同步成功后保存数据");
                    //登陆、获取证书成功后保存数据
                    String summary = CacheDataStore.getInstance().readCache(context);
                    try {
                        JSONObject record = new JSONObject();
                        // Every getString here needs its key in json. The connection fields come
                        // from appendSoftParamsToJson and the rest were put by login and
                        // getCertList; one missing key sends control to the catch, which skips the
                        // save.
                        record.put("AddrIp", json.getString("AddrIp"));
                        record.put("AddrPort", json.getString("AddrPort"));
                        record.put("URL", json.getString("URL"));
                        record.put("ProjectId", json.getString("ProjectId"));
                        // ProjectKey, PassWord, Pin and UnicalPin are stored as empty strings
                        // rather than copied from the request.
                        record.put("ProjectKey", "");
                        record.put("UserName", json.getString("UserName"));
                        record.put("PassWord", "");
                        record.put("Platform", json.getString("Platform"));
                        record.put("Pin", "");
                        record.put("UnicalPin", "");
                        record.put("UserId", json.getString("UserId"));
                        record.put("UserToken", json.getString("UserToken"));
                        record.put("AppName", json.getString("AppName"));
                        record.put("ContName", json.getString("ContName"));
                        record.put("ContainerID", json.getString("ContainerID"));
                        record.put("notAfter", json.getString("notAfter"));
                        record.put("isIndependentPin", json.getString("isIndependentPin"));

                        JSONObject root;
                        if (summary != null && summary.length() > 0) {
                            root = new JSONObject(summary);
                            // If the stored object has no summary array, getJSONArray throws and
                            // the catch skips the write, leaving the old cache as it was.
                            JSONArray jsonArray = root.getJSONArray("summary");
                            String userName = json.getString("UserName");
                            String projectId = json.getString("ProjectId");
                            // This substring test on the serialized array only decides whether to
                            // scan; the exact match is made on each item's UserName and ProjectId
                            // below. Example: UserName "ab" passes the test against a stored
                            // "abc", finds no exact item and falls through to appending a new
                            // record.
                            if (jsonArray.toString().contains(userName) && jsonArray.toString().contains(projectId)) {
                                // 更新已有用户、项目的记录
                                boolean updated = false;
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject item = jsonArray.getJSONObject(i);
                                    String itemUserName = item.getString("UserName");
                                    String itemProjectId = item.getString("ProjectId");
                                    if (itemUserName.equals(userName) && itemProjectId.equals(projectId)) {
                                        // A matching record keeps its connection fields; only its
                                        // token and certificate fields are replaced.
                                        item.put("UserId", json.getString("UserId"));
                                        item.put("UserToken", json.getString("UserToken"));
                                        item.put("AppName", json.getString("AppName"));
                                        item.put("ContName", json.getString("ContName"));
                                        item.put("ContainerID", json.getString("ContainerID"));
                                        item.put("notAfter", json.getString("notAfter"));
                                        item.put("isIndependentPin", json.getString("isIndependentPin"));
                                        updated = true;
                                        break;
                                    }
                                }
                                // Reached when the substring test passed but no item matched
                                // exactly, so the new record is appended.
                                if (!updated) {
                                    jsonArray.put(record);
                                }
                            } else {
                                jsonArray.put(record);
                            }
                        } else {
                            // First save: the cache is created with a summary array holding just
                            // this record.
                            JSONArray array = new JSONArray();
                            array.put(record);
                            root = new JSONObject();
                            root.put("summary", array);
                        }
                        // The whole document is rewritten, so the updated array replaces the
                        // previous cache contents.
                        CacheDataStore.getInstance().writeCache(context, root.toString());
                    } catch (JSONException e) {
                        // JSONObject操作抛出异常处理逻辑
                        FileLogger.getInstance().log("json对象异常：" + e.getMessage());
                        Log.e("LocalDataUtil", "json对象异常：" + e.getMessage());
                    }
                    FileLogger.getInstance().log("保存数据成功");
                }
                // Called outside the try, so the caller is answered even when saving threw.
                callback.getSdkResultCallback(sdkData);
            }
        });
    }

    /**
     * 从登陆开始按照输入顺序进行签名，包括登陆、获取证书
     */
    private void signLogin(JSONObject json, GetSdkResult callback) {
        // Runs the login, getCertList and sync chain and, once sync reports 0, signs with
        // commonSign. The fields were just filled by that chain, so these puts restate values the
        // json already carries; an error from any step of the chain arrives here and is passed on.
        this.login(json, new GetSdkResult() {
            @Override
            public void getSdkResultCallback(SdkResult sdkData) {
                if ("0".equals(sdkData.getCode())) {
                    try {
                        json.put("UserId", userId);
                        json.put("UserToken", userToken);
                        json.put("AppName", appName);
                        json.put("ContName", contName);
                        json.put("ContainerID", containerId);
                        json.put("notAfter", notAfter);
                        json.put("isIndependentPin", isIndependentPin);

                        commonSign(json, callback);
                    } catch (JSONException e) {
                        // JSONObject操作抛出异常处理逻辑
                        FileLogger.getInstance().log("json对象异常：" + e.getMessage());
                        Log.e(TAG, "json对象异常：" + e.getMessage());
                        callback.getSdkResultCallback(new SdkResult().fail("2100"));
                        return; // 中断后续逻辑
                    }
                } else {
                    callback.getSdkResultCallback(sdkData);
                }
            }
        });
    }

    /**
     * 从登陆开始按照输入顺序进行签名，包括登陆、获取证书，签名后加密
     */
    private void encSignLogin(JSONObject json, GetSdkResult callback) {
        // Same chain as signLogin, but it continues with signToEnc, so the result is a signature
        // plus an envelope. hashSign also calls this for its single retry.
        this.login(json, new GetSdkResult() {
            @Override
            public void getSdkResultCallback(SdkResult sdkData) {
                if ("0".equals(sdkData.getCode())) {
                    try {
                        json.put("UserId", userId);
                        json.put("UserToken", userToken);
                        json.put("AppName", appName);
                        json.put("ContName", contName);
                        json.put("ContainerID", containerId);
                        json.put("notAfter", notAfter);
                        json.put("isIndependentPin", isIndependentPin);

                        signToEnc(json, callback);
                    } catch (JSONException e) {
                        // JSONObject操作抛出异常处理逻辑
                        FileLogger.getInstance().log("json对象异常：" + e.getMessage());
                        Log.e(TAG, "json对象异常：" + e.getMessage());
                        callback.getSdkResultCallback(new SdkResult().fail("2100"));
                        return; // 中断后续逻辑
                    }
                } else {
                    callback.getSdkResultCallback(sdkData);
                }
            }
        });
    }

    /**
     * 签名, 数字信封
     */
    public void encSign(SdkSoftComParams sdkSoftComParams, String oriData, String signType, GetSdkResult callback) {
        //初始化
        encSignInit();
        // Entry point for sign-then-encrypt. The soft-keyboard parameters are checked first, then
        // oriData and signType; each argument check that fails answers with code 2005 and its own
        // message. Valid input takes the cached path when a summary exists for UserName and
        // ProjectId, and the full login path otherwise.
        SdkResult result = sdkSoftComParams.judgeForSoftParams();
        FileLogger.getInstance().log("sdkSoftComParams == " + result.getMessage());

        //判断是否满足要求
        if (!"0".equals(result.getCode())) {
            callback.getSdkResultCallback(result);
            return;
        }
        // Null and empty are both rejected, but a string of spaces passes because only the length
        // is checked.
        if (oriData == null || oriData.length() <= 0) {
            callback.getSdkResultCallback(new SdkResult().fail("2005").appendMessage("签名原文不能为空"));
        } else if (signType == null || signType.length() <= 0) {
            callback.getSdkResultCallback(new SdkResult().fail("2005").appendMessage("签名类型不能为空"));
        } else if (!"p1".equalsIgnoreCase(signType) && !"p7".equalsIgnoreCase(signType)) {
            // signType is compared without regard to case, so "P7" and "p1" both pass; any other
            // value fails with 2005.
            callback.getSdkResultCallback(new SdkResult().fail("2005").appendMessage("签名类型格式错误"));
        } else {
            // Stored in fields because hashSign and enc read oriData and signType from the
            // instance, not from parameters.
            this.oriData = oriData;
            this.signType = signType;

            //读取数据
            JSONObject json = sdkSoftComParams.appendSoftParamsToJson();
            try {
                // A cache hit restores every login and certificate field, so no network login
                // happens; a record missing any of these keys throws and ends the call with 2100.
                JSONObject jsonObject = LocalDataUtil.findSummary(context, json.getString("UserName"), json.getString("ProjectId"));
                if (jsonObject != null) {
                    userId = jsonObject.getString("UserId");
                    userToken = jsonObject.getString("UserToken");
                    appName = jsonObject.getString("AppName");
                    contName = jsonObject.getString("ContName");
                    containerId = jsonObject.getString("ContainerID");
                    notAfter = jsonObject.getString("notAfter");
                    isIndependentPin = jsonObject.getString("isIndependentPin");

                    // 判断证书有效期是否过期
                    FileLogger.getInstance().log("检查证书有效期是否过期: 证书有效期至" + notAfter);
                    // The cached expiry is checked again before use; -1 ends the call with 2301,
                    // and the record is not removed from the cache here.
                    int ret = DateUtil.checkTimestamp(notAfter);
                    if (ret == -1) {
                        FileLogger.getInstance().log("当前证书已过期");
                        callback.getSdkResultCallback(new SdkResult().fail("2301"));
                    } else {
                        json.put("UserId", userId);
                        json.put("UserToken", userToken);
                        json.put("AppName", appName);
                        json.put("ContName", contName);
                        json.put("ContainerID", containerId);
                        json.put("notAfter", notAfter);
                        json.put("isIndependentPin", isIndependentPin);

                        signToEnc(json, callback);
                    }
                } else {
                    // No cached record: fetch everything through login, which also writes the
                    // cache when sync succeeds.
                    encSignLogin(json, callback);
                }

            } catch (JSONException e) {
                // JSONObject操作抛出异常处理逻辑
                FileLogger.getInstance().log("json对象异常：" + e.getMessage());
                Log.e(TAG, "json对象异常：" + e.getMessage());
                callback.getSdkResultCallback(new SdkResult().fail("2100"));
            }

        }
    }

    /**
     * 签名, 数字信封
     *
     * @param json     请求参数
     * @param callback
     */
    private void signToEnc(JSONObject json, GetSdkResult callback) {
        // Chains hashSign and enc: the SM3 hash of oriData is signed, then oriData itself is
        // SM4-encrypted under a fresh key. Only when both report 0 does the caller get one JSON
        // string with hash, cert, sign, data and key; the first non-zero result is passed on as it
        // is.
        this.hashSign(json, new GetSdkResult() {
            @Override
            public void getSdkResultCallback(SdkResult sdkData) {
                if ("0".equals(sdkData.getCode())) {
                    // 加密
                    enc(new GetSdkResult() {
                        @Override
                        public void getSdkResultCallback(SdkResult sdkData1) {
                            // By this point hashSign has stored the hash, certificate and
                            // signature, and enc has stored oriDataEnc and sm4KeyEnc, so the
                            // fields read below belong to this call.
                            if ("0".equals(sdkData1.getCode())) {
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("hash", oriDataHash);
                                    jsonObject.put("cert", signCert);
                                    jsonObject.put("sign", signature);
                                    jsonObject.put("data", oriDataEnc);
                                    jsonObject.put("key", sm4KeyEnc);

                                    // The envelope JSON replaces the data of enc's result, which
                                    // on its own held only the wrapped key.
                                    callback.getSdkResultCallback(sdkData1.success().data(jsonObject.toString()));
                                } catch (JSONException e) {
                                    // JSONObject操作抛出异常处理逻辑
                                    FileLogger.getInstance().log("json对象异常：" + e.getMessage());
                                    Log.e(TAG, "json对象异常：" + e.getMessage());
                                    callback.getSdkResultCallback(sdkData1.fail("2100"));
                                }
                            } else {
                                callback.getSdkResultCallback(sdkData1);
                            }
                        }
                    });
                } else {
                    callback.getSdkResultCallback(sdkData);
                }
            }
        });
    }

    /**
     * 签名
     *
     * @param sdkSoftComParams 软键盘参数
     * @param oriData          原文
     * @param signType         签名类型 p1、p7
     * @param callback
     */

    public void sign(SdkSoftComParams sdkSoftComParams, String oriData, String signType, GetSdkResult callback) {
        //初始化
        signInit();
        // Entry point for a plain signature. Validation and the cache lookup match encSign, but
        // the signing step is commonSign and the fallback is signLogin; the final data is the
        // SDK's signature JSON extended with the certificate subject.
        SdkResult result = sdkSoftComParams.judgeForSoftParams();
        FileLogger.getInstance().log("sdkSoftComParams == " + result.getMessage());

        //判断是否满足要求
        if (!"0".equals(result.getCode())) {
            callback.getSdkResultCallback(result);
            return;
        }
        if (oriData == null || oriData.length() <= 0) {
            callback.getSdkResultCallback(new SdkResult().fail("2005").appendMessage("签名原文不能为空"));
        } else if (signType == null || signType.length() <= 0) {
            callback.getSdkResultCallback(new SdkResult().fail("2005").appendMessage("签名类型不能为空"));
        } else if (!"p1".equalsIgnoreCase(signType) && !"p7".equalsIgnoreCase(signType)) {
            callback.getSdkResultCallback(new SdkResult().fail("2005").appendMessage("签名类型格式错误"));
        } else {
            this.oriData = oriData;
            this.signType = signType;

            //读取数据
            JSONObject json = sdkSoftComParams.appendSoftParamsToJson();
            try {
                // The lookup uses UserName and ProjectId from the request; both keys must be
                // present, or getString throws and the call fails with 2100.
                JSONObject jsonObject = LocalDataUtil.findSummary(context, json.getString("UserName"), json.getString("ProjectId"));
                if (jsonObject != null) {
                    userId = jsonObject.getString("UserId");
                    userToken = jsonObject.getString("UserToken");
                    appName = jsonObject.getString("AppName");
                    contName = jsonObject.getString("ContName");
                    containerId = jsonObject.getString("ContainerID");
                    notAfter = jsonObject.getString("notAfter");
                    isIndependentPin = jsonObject.getString("isIndependentPin");

                    // 判断证书有效期是否过期
                    FileLogger.getInstance().log("检查证书有效期是否过期: 证书有效期至" + notAfter);
                    // Example: a cached notAfter that checkTimestamp rates as -1 returns 2301 at
                    // once, without contacting the SDK.
                    int ret = DateUtil.checkTimestamp(notAfter);
                    if (ret == -1) {
                        FileLogger.getInstance().log("当前证书已过期");
                        callback.getSdkResultCallback(new SdkResult().fail("2301"));
                    } else {
                        json.put("UserId", userId);
                        json.put("UserToken", userToken);
                        json.put("AppName", appName);
                        json.put("ContName", contName);
                        json.put("ContainerID", containerId);
                        json.put("notAfter", notAfter);
                        json.put("isIndependentPin", isIndependentPin);

                        commonSign(json, callback);
                    }
                } else {
                    // Cache miss, or a record removed after a failed signature: log in again
                    // before signing.
                    signLogin(json, callback);
                }

            } catch (JSONException e) {
                // JSONObject操作抛出异常处理逻辑
                FileLogger.getInstance().log("json对象异常：" + e.getMessage());
                Log.e(TAG, "json对象异常：" + e.getMessage());
                callback.getSdkResultCallback(new SdkResult().fail("2100"));
            }
        }
    }

    /**
     * 正常签名
     *
     * @param json     请求参数
     * @param callback
     */
    private void commonSign(JSONObject json, GetSdkResult callback) {
        // Adds the signing fields and signs oriData directly. HasUnicalPin is the integer form of
        // isIndependentPin; if that field is not a decimal number, parseInt throws
        // NumberFormatException, which this JSONException catch does not handle.
        try {
            json.put("HasUnicalPin", Integer.parseInt(isIndependentPin));
            json.put("SignData", oriData);
            json.put("SignType", signType);
        } catch (JSONException e) {
            // JSONObject操作抛出异常处理逻辑
            FileLogger.getInstance().log("json对象异常：" + e.getMessage());
            Log.e(TAG, "json对象异常：" + e.getMessage());
            callback.getSdkResultCallback(new SdkResult().fail("2100"));
            return; // 中断后续逻辑
        }

        // On success the retry counter is reset and the certificate subject is added; on failure
        // the cached record is removed and the login chain runs once more.
        softSdk.sign(json, oriData, new GetSdkResult() {
            @Override
            public void getSdkResultCallback(SdkResult sdkDate) {
                try {
                    if ("0".equals(sdkDate.getCode())) {
                        signError = 0;
                        JSONObject jsonObject = new JSONObject(sdkDate.getData());
                        signCert = jsonObject.getString("signCert");  //签名证书
                        signature = jsonObject.getString("signature");  //签名

                        //解析证书,得到证书主题信息
                        SdkResult result = softSdk.parseCert(signCert, 21);
                        // The subject comes from softSdk.parseCert; a non-zero parse result is
                        // returned in place of the signature.
                        if (!"0".equals(result.getCode())) {
                            callback.getSdkResultCallback(result);
                            return;
                        }

                        subject = result.getData();
                        // The subject is added to the SDK's own JSON, so the caller receives
                        // signCert, signature and subject in one data string.
                        jsonObject.put("subject", subject);
                        FileLogger.getInstance().log("subject == " + subject);
                        Log.i(TAG, "subject == " + subject);

                        callback.getSdkResultCallback(sdkDate.data(jsonObject.toString()));
                    } else {
                        //移除缓存数据
                        LocalDataUtil.removeSummary(context, json.getString("UserName"), json.getString("ProjectId"));

                        // 签名错误次数应该小于2次
                        signError++;
                        // Trace: the first failure removes the record, signError becomes 1, and
                        // signLogin logs in and signs again. If that second sign also fails,
                        // signError becomes 2 and the failure goes to the caller. Removing the
                        // record first also forces the next sign or encSign to log in.
                        if (signError < 2) {
                            signLogin(json, callback);
                        } else {
                            callback.getSdkResultCallback(sdkDate);
                        }
                    }
                } catch (JSONException e) {
                    // JSONObject操作抛出异常处理逻辑
                    FileLogger.getInstance().log("json对象异常：" + e.getMessage());
                    Log.e(TAG, "json对象异常：" + e.getMessage());
                    callback.getSdkResultCallback(new SdkResult().fail("2100"));
                }
            }
        });
    }

    /**
     * Hash
     *
     * @param json
     * @param callback
     */
    private void hashSign(JSONObject json, GetSdkResult callback) {

        // 明文摘要
        FileLogger.getInstance().log("hash获取SM3摘要进程");
        // Computes the SM3 digest of oriData locally through the native bridge, Base64-encodes it
        // and asks the SDK to sign that text in place of the original. Failure handling mirrors
        // commonSign, but the retry goes through encSignLogin, so the retried run still ends in
        // encryption.
        Log.i("SoftSdk", "parse解析证书进程");
        NativeBridge bridge = softSdk.nativeBridge;
        FileLogger.getInstance().log("hash获取SM3摘要底层");
        Log.i("SoftSo", "hash获取SM3摘要底层");
        SdkResult result = new SdkResult();
        // getBytes uses the platform default charset, which decides the exact bytes that are
        // hashed.
        byte[] dataBytes = oriData.getBytes();
        // Only the first 32 bytes of this buffer, the size of an SM3 digest, are encoded below.
        byte[] hashBytes = new byte[2048];
        int ret = NativeBridge.natives.GL_SM3Hashsdk(dataBytes, dataBytes.length, hashBytes);
        if (ret == 0) {
            String hash = Base64.encodeToString(hashBytes, 0, 32, Base64.NO_WRAP);
            FileLogger.getInstance().log("hash获取SM3摘要底层成功：hash == " + hash);
            Log.i("SoftSo", "hash获取SM3摘要底层成功：hash == " + hash);
            result = result.success().data(hash);
        } else {
            String errorMessage = bridge.getErrorMessage(ret);
            FileLogger.getInstance().log("hash获取SM3摘要底层失败：" + ret + errorMessage);
            Log.e("SoftSo", "hash获取SM3摘要底层失败：" + ret + errorMessage);
            result = result.fail("2101").appendMessage("获取SM3摘要失败，" + errorMessage);
        }
        if (!"0".equals(result.getCode())) {
            callback.getSdkResultCallback(result);
            return;
        }

        // oriDataHash keeps the Base64 text; it is both the data that gets signed and the hash
        // field of the envelope.
        oriDataHash = result.getData();

        try {
            json.put("HasUnicalPin", Integer.parseInt(isIndependentPin));
            json.put("SignData", oriDataHash);
            json.put("SignType", signType);
        } catch (JSONException e) {
            // JSONObject操作抛出异常处理逻辑
            FileLogger.getInstance().log("json对象异常：" + e.getMessage());
            Log.e(TAG, "json对象异常：" + e.getMessage());
            callback.getSdkResultCallback(new SdkResult().fail("2100"));
            return; // 中断后续逻辑
        }

        // The second argument is the text handed over for signing, here the hash string rather
        // than oriData.
        softSdk.sign(json, oriDataHash, new GetSdkResult() {
            @Override
            public void getSdkResultCallback(SdkResult sdkDate) {
                try {
                    if ("0".equals(sdkDate.getCode())) {
                        signError = 0;
                        JSONObject jsonObject = new JSONObject(sdkDate.getData());
                        signCert = jsonObject.getString("signCert");  //签名证书
                        signature = jsonObject.getString("signature");  //签名

                        // Unlike commonSign, the SDK result is forwarded without a subject,
                        // because signToEnc builds the final data itself.
                        callback.getSdkResultCallback(sdkDate);
                    } else {
                        //移除缓存数据
                        LocalDataUtil.removeSummary(context, json.getString("UserName"), json.getString("ProjectId"));

                        // 签名错误次数应该小于2次
                        signError++;
                        // One retry, counted as in commonSign. After the new login, the retried
                        // run goes through signToEnc again, hashing and then encrypting.
                        if (signError < 2) {
                            encSignLogin(json, callback);
                        } else {
                            callback.getSdkResultCallback(sdkDate);
                        }
                    }
                } catch (JSONException e) {
                    // JSONObject操作抛出异常处理逻辑
                    FileLogger.getInstance().log("json对象异常：" + e.getMessage());
                    Log.e(TAG, "json对象异常：" + e.getMessage());
                    callback.getSdkResultCallback(new SdkResult().fail("2100"));
                }
            }
        });
    }


    /**
     * 加密
     *
     * @param callback
     */
    private void enc(GetSdkResult callback) {
        // Builds the digital envelope: a random 16-character key encrypts oriData with SM4, then
        // that key is encrypted with SM2 under pubKey. oriDataEnc is set after the SM4 step, and
        // sm4KeyEnc only after both SM2 calls succeed; the caller is answered once with the final
        // result, whose data on success is the wrapped key.
        SdkResult result;
        // 生成随机sm4密钥
        String keys = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder sBuilder = new StringBuilder();
        SecureRandom rnd = new SecureRandom();
        // Each of the 16 characters is drawn by SecureRandom from the 62-symbol alphabet; as ASCII
        // they give the 16 bytes an SM4 key needs.
        for (int i = 0; i < 16; ++i) {
            sBuilder.append(keys.charAt(rnd.nextInt(keys.length())));
        }

        String key = sBuilder.toString();
        if (key == null || key.length() <= 0) {
            result = new SdkResult().fail("2209");
            callback.getSdkResultCallback(result);
            return;
        }

        // SM4加密原文
        FileLogger.getInstance().log("sm4Enc加密进程");
        Log.i("SoftSdk", "sm4Enc加密进程");
        NativeBridge bridge = softSdk.nativeBridge;
        FileLogger.getInstance().log("sm4EncSM4加密底层");
        Log.i("SoftSo", "sm4EncSM4加密底层");
        result = new SdkResult();
        byte[] dataBytes = oriData.getBytes();
        byte[] keyBytes = key.getBytes();
        // Example: 100 bytes of oriData get a 164-byte output buffer, and encLength[0] reports how
        // much of it GL_SymEncrypt filled.
        byte[] encBytes = new byte[dataBytes.length + 64];
        int[] encLength = new int[1];
        NativeMethods nativeMethods = NativeBridge.natives;
        int ret = nativeMethods.GL_SymEncrypt(dataBytes, dataBytes.length, keyBytes, keyBytes.length, encBytes, encLength);
        if (ret == 0) {
            // Only the filled part of the buffer is encoded.
            String encData = Base64.encodeToString(encBytes, 0, encLength[0], Base64.NO_WRAP);
            FileLogger.getInstance().log("sm4EncSM4加密底层成功：encData == " + encData);
            Log.i("SoftSo", "sm4EncSM4加密底层成功：encData == " + encData);
            result = result.success().data(encData);
        } else {
            String errorMessage = bridge.getErrorMessage(ret);
            FileLogger.getInstance().log("sm4EncSM4加密底层失败：" + ret + errorMessage);
            Log.e("SoftSo", "sm4EncSM4加密底层失败：" + ret + errorMessage);
            result = result.fail("2101").appendMessage("SM4加密失败，" + errorMessage);
        }

        //处理结果
        if (!"0".equals(result.getCode())) {
            callback.getSdkResultCallback(result);
            return;
        }

        oriDataEnc = result.getData();

        // SM2公钥加密SM4密钥
        FileLogger.getInstance().log("SM2加密进程");
        Log.i("SoftSdk", "SM2加密进程");
        FileLogger.getInstance().log("sm2EncSM2加密底层");
        Log.i("SoftSo", "sm2EncSM2加密底层");
        result = new SdkResult();
        // The same 16 key bytes used for SM4 are wrapped here, so the holder of the private key
        // matching pubKey can recover the key and decrypt oriDataEnc.
        byte[] sm4KeyBytes = key.getBytes();
        byte[] pubKeyBytes = Base64.decode(pubKey, Base64.NO_WRAP);
        // Example: 16 key bytes give a 144-byte buffer, and sm2Length[0] reports the actual
        // ciphertext length.
        int sm2BufferSize = sm4KeyBytes.length + 128;
        byte[] sm2Bytes = new byte[sm2BufferSize];
        int[] sm2Length = new int[1];
        ret = nativeMethods.GL_SM2ExternalEncrypt(sm4KeyBytes, sm4KeyBytes.length, pubKeyBytes, pubKeyBytes.length, sm2Bytes, sm2BufferSize, sm2Length);
        if (ret == 0) {
            int length = sm2Length[0];
            byte[] convertedBytes = new byte[length];
            // The SM2 output goes through GL_ConvertData before encoding; the converted buffer is
            // sized to the SM2 length, and that many bytes are encoded.
            int convertRet = nativeMethods.GL_ConvertData(0, sm2Bytes, length, convertedBytes);
            if (convertRet == 0) {
                String encData = Base64.encodeToString(convertedBytes, 0, sm2Length[0], Base64.NO_WRAP);
                FileLogger.getInstance().log("sm2EncSM2加密底层成功：encData == " + encData);
                Log.i("SoftSo", "sm2EncSM2加密底层成功：encData == " + encData);
                result = result.success().data(encData);
            } else {
                String errorMessage = bridge.getErrorMessage(convertRet);
                FileLogger.getInstance().log("sm2EncSM2加密底层convert失败：" + convertRet + errorMessage);
                Log.e("SoftSo", "sm2EncSM2加密底层convert失败：" + convertRet + errorMessage);
                result = result.fail("2101").appendMessage("SM2加密convert失败，" + errorMessage);
            }
        } else {
            String errorMessage = bridge.getErrorMessage(ret);
            FileLogger.getInstance().log("sm2EncSM2加密底层失败：" + ret + errorMessage);
            Log.e("SoftSo", "sm2EncSM2加密底层失败：" + ret + errorMessage);
            result = result.fail("2101").appendMessage("SM2加密失败，" + errorMessage);
        }
        // A failed SM2 or conversion step leaves sm4KeyEnc unchanged, and that failure result is
        // what the caller receives.
        if ("0".equals(result.getCode())) {
            sm4KeyEnc = result.getData();
        }
        callback.getSdkResultCallback(result);
    }


}

/*
 * Hosts a JsBridge web view that loads a server H5 page chosen from the intent extras, and exposes
 * native services to that page. initViews builds the URL, then setCookies restores the session
 * cookie into CookieManager, and only its callback loads the page. onPageFinished, onResume,
 * onPause and persistSessionBeforeExternalActivity copy the JSESSIONID back into
 * BaseApplication.sCookies, the shared Cookie header and preferences. Page messages reach
 * exeActionFromWeb through the "submitFromWeb" handler, which keeps the bridge callback in
 * mCurrentCallBackFun so later results such as scans and signatures answer the latest request.
 * SafeWebChromeClient handles file choosing, camera, video and media permissions, and JSAPI
 * ("injectedObject") adds native audio recording that the page reads back in Base64 chunks.
 */
package com.welvitix.finance;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import cn.org.bjca.signet.component.core.activity.SignetCoreApi;
import cn.org.bjca.signet.component.core.bean.results.SignDataPinResult;
import cn.org.bjca.signet.component.core.callback.SignDataBackPinCallBack;

import com.alibaba.android.arouter.launcher.ARouter;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.permissions.RxPermissions;
import com.orhanobut.logger.Logger;
import com.welvitix.base.api.thread.DefaultPoolExecutor;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.SimpleScannerActivity;
import com.welvitix.base.framework.SimpleScannerActivityKt;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.bean.MenuItem;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.mvp.Base2Activity;
import com.welvitix.base.framework.network.Urls;
import com.welvitix.base.framework.utils.AlertUtils;
import com.welvitix.base.framework.utils.FilePathUtil;
import com.welvitix.base.framework.utils.FileUtils;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.ServerConfig;
import com.welvitix.finance.utils.JsonControlCharCleaner;
import com.welvitix.http.OkHttpClientHelper;
import com.welvitix.lib_db.entity.WebCache;
import com.welvitix.libs.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc   : web版
 */
@com.alibaba.android.arouter.facade.annotation.Route(path = "/finance/todoWeb")
public class TodoMainWebActivity extends Base2Activity {

    private BridgeWebView wvContent;
    private FrameLayout flRoot;
    private SafeWebChromeClient safeWebChromeClient;
    /**
     * These request codes are routed inside SafeWebChromeClient.onActivityResult, which sees every
     * result first. They must stay distinct from REQUEST_SCAN_CODE_FOR_EQUIP_INFO and the
     * scanner's code, or a bridge result would also be treated as a file upload.
     */
    private static final int CHOOSE_REQUEST_CODE = 36865;
    private static final int CAPTURE_REQUEST_CODE = 36866;
    private static final int VIDEO_REQUEST_CODE = 36867;
    private static final int REQUEST_SCAN_CODE_FOR_EQUIP_INFO = 10002;

    private MenuItem mMenuItem;
    /**
     * Defaults to empty so that, without a menu item, none of the page-key comparisons in
     * initViews match and the generic login page is used.
     */
    private String mPageKey = "";
    /**
     * When true, initViews loads normal_mode_url as it is and skips all page-key and menu URL
     * building.
     */
    private boolean mNormalMode = false;
    private String mNormalNodeUrl = "";

    private HashSet<String> offLineCount = new HashSet<>();
    private RxPermissions rxPermissions;

    // Native录音
    private static final String TAG = "SESSION_DEBUG";
    /**
     * 5 * 60 * 1000 = 300000 ms, which is the delay after which mAutoStopRunnable ends a recording
     * that the page never stopped.
     */
    private static final long MAX_RECORD_MS = 5 * 60 * 1000L;
    private android.media.MediaRecorder mMediaRecorder;
    private java.io.File mRecordFile;
    /**
     * Guards against a second start and tells stopMediaRecorder whether MediaRecorder.stop may be
     * called; it is set only after start() succeeds.
     */
    private boolean mRecording = false;
    /**
     * Bound to the main looper, so the auto-stop runnable runs on the UI thread, where
     * evaluateJavascript may be called directly.
     */
    private final android.os.Handler mMainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    /**
     * Kept so that stopMediaRecorder and releaseNativeRecorder can remove the pending auto-stop
     * before it fires.
     */
    private Runnable mAutoStopRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Logs only whether saved state exists and the extras' key names, never the extras'
        // values.
        android.util.Log.d(TAG, "onCreate enter, savedInstanceState="
                + (savedInstanceState != null)
                + ", intentExtras=" + (getIntent() != null && getIntent().getExtras() != null
                ? getIntent().getExtras().keySet()
                : "null"));
        super.onCreate(savedInstanceState);
        android.util.Log.d(TAG, "onCreate done");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_todo_main_web;
    }

    @Override
    protected void initViews() {

        // The asset scan runs on a pool thread only while the shared Constants.localAssetsList has
        // fewer than 9 entries. Once listFiles has filled it, later openings of this screen skip
        // the scan.
        if(Constants.localAssetsList.size()<9){
            DefaultPoolExecutor.getInstance().execute(this::loadStaticWebAssets);
        }

        rxPermissions = new RxPermissions(this);

        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // A missing "normal_mode" key reads as false. A missing "menu_item" leaves
                // mMenuItem null, which keeps mPageKey empty and skips the menu URL branch.
                mNormalMode = bundle.getBoolean("normal_mode");
                mNormalNodeUrl = bundle.getString("normal_mode_url");
                mMenuItem = (MenuItem) bundle.getSerializable("menu_item");
                if (mMenuItem != null) {

                    mPageKey = mMenuItem.keys;

                }
            }
        }

        safeWebChromeClient = new SafeWebChromeClient();

        flRoot = findViewById(R.id.fl_root);
        wvContent = findViewById(R.id.wv_content);
        wvContent.setWebChromeClient(safeWebChromeClient);
        // Read once here and captured by the client below, so a changed preference only affects
        // web views created afterwards.
        boolean nativeInterceptWebResRequest = PreferenceHelper.getInstance().getNativeInterceptWebResRequest();
        Logger.d("原生okhttp 拦截Web资源请求开关 nativeInterceptWebResRequest = " + nativeInterceptWebResRequest);

        wvContent.setWebViewClient(new BridgeWebViewClient(wvContent) {

            // tel: and weixin: links are handed to another app through ACTION_VIEW, and returning
            // true stops the web view from loading them. Every other URL falls through to
            // BridgeWebViewClient's own handling.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Logger.e("加载  shouldOverrideUrlLoading  " + url);
                if (url.startsWith("tel:") || url.startsWith("weixin:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }

                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // With the switch on, every request is fetched through getHttpResource on the web
                // view's loader thread. Returning null lets the web view load the resource itself.
                if(nativeInterceptWebResRequest){
                    return getHttpResource(request);
                }else {

                    return null;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Syncing after each page finishes picks up any JSESSIONID the server set during
                // that load, so native requests share the web session.
                super.onPageFinished(view, url);
                android.util.Log.d(TAG, "onPageFinished url=" + url);
                syncSessionCookieToNative(url);
            }
        });

        setupWebViewSettings(wvContent);

        // Page scripts call the JSAPI methods as window.injectedObject.<method>.
        wvContent.addJavascriptInterface(new JSAPI(), "injectedObject");
        //仅调试版开启调试
        WebView.setWebContentsDebuggingEnabled(
                (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        String url = "";

        if (mNormalMode) {

            url = mNormalNodeUrl;
        } else {
            // Known page keys choose a forwardPage on the same login JSP. Any other key opens the
            // JSP without forwardPage, and a menu URL below overrides all of these.
            if ("140202".equals(mPageKey)) {
                url = Urls.getOesHrpHostBaseUrl() + "plugins/dynDesCore/h5Page/appmodellogin.jsp" +
                        "?forwardPage=dynDesCore-h5Page-ctrlH5NewPayoutDialog";
            } else if ("140203".equals(mPageKey)) {
                url = Urls.getOesHrpHostBaseUrl() + "plugins/dynDesCore/h5Page/appmodellogin.jsp?" +
                        "forwardPage=dynDesCore-h5Page-ctrlH5InvoiceList";
            } else if ("145002".equals(mPageKey)) {
                url = Urls.getOesHrpHostBaseUrl() + "plugins/dynDesCore/h5Page/appmodellogin.jsp"
                        + "?forwardPage=plmCustom-plmApp-plmAppMain";
            } else {
                // 通用原生菜单跳转h5
                url = Urls.getOesHrpHostBaseUrl() + "plugins/dynDesCore/h5Page/appmodellogin.jsp";
            }
            //其他原生菜单跳转
            if (null != mMenuItem && !TextUtils.isEmpty(mMenuItem.url)) {
                String urlPath = mMenuItem.url;
                // Relative menu paths are resolved against the host base URL. Absolute ones,
                // meaning anything starting with "http", are kept as they are.
                if (!urlPath.startsWith("http")) {
                    urlPath = Urls.getOesHrpHostBaseUrl() + urlPath;
                }
                LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
                JSONObject loginInfoJson = new JSONObject();
                try {
                    loginInfoJson.put("account", loginInfo.account).put("copyCode", loginInfo.copyCode)
                            .put("compCode", loginInfo.compCode).put("userName", loginInfo.accountName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String loginInfoStr = "";
                try {
                    // URL-encoding keeps the JSON braces and quotes inside one query value. If
                    // encoding throws, loginInfoStr stays "" and the page gets an empty loginInfo.
                    loginInfoStr = URLEncoder.encode(loginInfoJson.toString(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Picks the separator for the appended parameters. For example, a path "a/b.html"
                // becomes "a/b.html?loginInfo=…", while "a/b.html?x=1" becomes
                // "a/b.html?x=1&loginInfo=…".
                if (urlPath.contains("?")) {
                    urlPath += "&";
                } else
                    urlPath += "?";
                // Adds the login JSON, menu key, nativeEnv=true, the host base URL and
                // openVConsole as "1" or "0" from the preference, all on one query string.
                url = urlPath + "loginInfo=" + loginInfoStr
                        + "&menuKey=" + mMenuItem.keys + "&nativeEnv=true"
                        + "&baseUrl=" + Urls.getOesHrpHostBaseUrl()
                        + "&openVConsole=" + (PreferenceHelper.getInstance().getOpenVConsole() ? "1" : "0");
                Logger.d(url);
                // 设置导航栏和状态栏
                ImmersionBar.with(this)
                        .autoNavigationBarDarkModeEnable(true)
                        .statusBarColorInt(getResources().getColor(R.color.colorPrimaryDark))
                        .statusBarDarkFont(false)
                        .init();

            }
        }

        // A non-empty Content-Disposition header sends the link to
        // downloadFromWebViewWithUnknownFileName. Without that header, FileUtils.openFile handles
        // the URL inside the app.
        wvContent.setDownloadListener((desurl, userAgent, contentDisposition, mimetype, contentLength) -> {
            if (!TextUtils.isEmpty(contentDisposition)) {
                //浏览器直接下载
                FileUtils.downloadFromWebViewWithUnknownFileName(this, desurl);
            } else {
                //app内部下载
                FileUtils.openFile(desurl, TodoMainWebActivity.this);
            }

        });
        // The loading view stays up until SafeWebChromeClient.onProgressChanged reports 100.
        showLoading(false, "正在加载...");


        // An effectively final copy, because the lambda below cannot capture the reassigned url.
        String initialUrl = url;
        // The page load waits until the cookie write has finished. The callback copies sCookies,
        // which setCookies may just have restored from preferences or CookieManager, into the
        // shared headers so the first request carries the same Cookie.
        setCookies(url, () -> {
            com.welvitix.base.framework.utils.Constants.HEADERS.put("Cookie", BaseApplication.sCookies);
            wvContent.loadUrl(initialUrl, com.welvitix.base.framework.utils.Constants.HEADERS);
        });


        wvContent.registerHandler("submitFromWeb", this::exeActionFromWeb);


    }

    /**
     * 交给原生类执行的action
     */
    private void exeActionFromWeb(String data, CallBackFunction function) {
        Logger.e("handler = submitFromWeb, data from web : " + data);
        try {
            // The callback is stored before parsing so that every action, including asynchronous
            // ones answered later in onActivityResult or the signing callback, replies to it. A
            // newer message replaces it, so a pending result answers whichever request came last.
            mCurrentCallBackFun = function;
            JSONObject jsonObject = new JSONObject(data);
            // getString throws JSONException when a key is missing; the same holds for equipStr,
            // token and signId. Control then reaches the catch block, which shows the raw data in
            // a dialog and sends no reply.
            String action = jsonObject.getString("action");
            Logger.d("exeActionFromWeb  action : " + action);
            /*
             * android交给原生类别需要实现的方法请在这里增加case判断
             * */
            switch (action) {
                case "toFaultInput":
                    ARouter.getInstance()
                            .build("/failureport/input")
                            .withString("equipStr", jsonObject.getString("equipStr"))
                            .navigation();
                    break;
                case "getLoginInfo":
                    actionGetLoginInfo();
                    break;
                case "getCAToken":
                    actionGetCAToken();
                    break;
                case "setCAToken":
                    String token = jsonObject.getString("token");
                    actionSetCAToken(token);
                    break;
                case "getBaseUrl":
                    actionGetBaseUrl();
                    break;
                // The scanner's text comes back in onActivityResult under
                // SimpleScannerActivityKt.SIMPLE_SCANNER_REQUEST_CODE and is sent through
                // mCurrentCallBackFun.
                case "scanCode":
                    SimpleScannerActivity.launch(this,"扫码");
                    break;
                case "scanCode2":
                    // The picked equipment comes back as the "equipJsonStr" extra under
                    // REQUEST_SCAN_CODE_FOR_EQUIP_INFO.
                    ARouter.getInstance()
                            .build("/ft_failureport/SelectEquipActivity2")
                            .navigation(this, REQUEST_SCAN_CODE_FOR_EQUIP_INFO);

                    break;
                case "signData":
                    showToast("数据签名");
                    String signId = jsonObject.getString("signId");
                    // The reply is sent later, from the signing callback inside actionSignData,
                    // not here.
                    actionSignData(signId);
                    break;

                default:
                    showToast("js命令错误!");
                    Logger.e("exeActionFromWeb  action : " + action);
                    break;
            }

        } catch (JSONException e) {
            AlertUtils.showEnsureDialogOneButton(this, "参数传递错误，data:" + data + "\n" + e, (dialog, which) -> {
                dialog.dismiss();
            });
            e.printStackTrace();
        }
    }

    private CallBackFunction mCurrentCallBackFun;

    /**
     * 获取登录信息
     */
    private void actionGetLoginInfo() {
        LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
        Gson gson = new Gson();
        // Gson serializes every field of the LoginInfo object, so the page receives the whole
        // login record as JSON.
        String s = gson.toJson(loginInfo);
        if (mCurrentCallBackFun != null) {
            mCurrentCallBackFun.onCallBack(s);
        }
    }

    /**
     * 设置CA认证接口返回的token
     */
    private void actionSetCAToken(String token) {
        // A null or empty token gets only a toast, and the bridge callback is never answered for
        // this request.
        if (token == null || token.equals("")) {
            showToast("token不能为空值");
            return;
        }
        LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
        // The token is written to the LoginInfo object the login service returns; actionGetCAToken
        // later reads the same field back.
        loginInfo.userCaAuthToken = token;


        if (mCurrentCallBackFun != null) {
            mCurrentCallBackFun.onCallBack("设置成功");
        }
    }

    /**
     * 获取CA认证接口返回的token
     */
    private void actionGetCAToken() {
        LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
        // The token may be null if none has been set, and that null is passed straight to the
        // callback.
        String s = loginInfo.userCaAuthToken;

        if (mCurrentCallBackFun != null) {
            mCurrentCallBackFun.onCallBack(s);
        }
    }

    /**
     * 获取baseUrl
     */
    private void actionGetBaseUrl() {

        if (mCurrentCallBackFun != null) {
            mCurrentCallBackFun.onCallBack(Urls.getOesHrpHostBaseUrl());
        }
    }

    /**
     * 签名功能
     */
    private void actionSignData(String signId) {
        // The preference holds a JSON object whose "msspId" field is used, together with the
        // page's signId, for the signing call.
        String msspIDSobj = PreferenceHelper.getInstance().getMsspIDObj();
        if (!TextUtils.isEmpty(msspIDSobj)) {
            Logger.d("本地已经存储了msspId : " + msspIDSobj);

            try {
                JSONObject msspIDObj = new JSONObject(msspIDSobj);
                String msspID = msspIDObj.getString("msspId");
                // If the stored JSON lacks "msspId", a JSONException is only printed and the page
                // gets no reply.
                SignetCoreApi.useCoreFunc(new SignDataBackPinCallBack(this, msspID, signId) {
                    @Override
                    public void onSignDataPinResult(SignDataPinResult signDataPinResult) {
                        // The reply JSON holds errMsg, errCode and signId. The pin is added only
                        // after the log line, so it reaches the page but never the log.
                        if (mCurrentCallBackFun != null) {

                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("errMsg", signDataPinResult.getErrMsg());
                            jsonObject.addProperty("errCode", signDataPinResult.getErrCode());
                            jsonObject.addProperty("signId", signId);
                            // 日志中不输出 pin
                            Logger.d(jsonObject.toString());
                            jsonObject.addProperty("pin", signDataPinResult.getPin());

                            mCurrentCallBackFun.onCallBack(jsonObject.toString());
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            showToast("msspIdObj 为空，请检查环境");
        }
    }

    //加载assets文件夹静态资源文件
    private void loadStaticWebAssets() {
        AssetManager assetManager = getAssets();
        try {
            // The scan starts at the assets folder "plugins", and every file found below it is
            // appended to Constants.localAssetsList as a path relative to assets.
            listFiles(assetManager, "plugins");
        } catch (IOException e) {
            Log.e("TodoMainWeb","loadStaticWebAssets: 获取本地assets文件路径异常"+ e.getMessage());
        }
        Log.d("TodoMainWeb", "loadStaticWebAssets: assets长度： "+Constants.localAssetsList.size());
    }
    /**
     * Names without a dot are treated as directories and recursed into; names with a dot are
     * recorded as files. For example, "plugins" lists "a", which is recursed into and lists
     * "b.js", so "plugins/a/b.js" is added. A dotless file lists nothing and adds nothing.
     */
    private void listFiles(AssetManager assetManager, String path) throws IOException {
        String[] list = assetManager.list(path);
        // The null result is replaced with an empty array so the loop simply does nothing.
        list = list != null ? list : new String[0];
        for (String item : list) {
            String subPath = path + File.separator + item;
            if (!item.contains(".")) {
                // 递归遍历子目录
                listFiles(assetManager, subPath);
            } else {
                Constants.localAssetsList.add(subPath);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the web view's history. Only when there is no history left does the
        // activity's own back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && wvContent.canGoBack()) {
            wvContent.goBack();
            return true;
        }
        Log.d("TodoMainWeb","共用到offline资源数量："+offLineCount.size());
        return super.onKeyDown(keyCode, event);
    }


    private WebResourceResponse getHttpResource(WebResourceRequest request) {
        // Only GET is fetched natively, since WebResourceRequest exposes no request body. For
        // other methods, null lets the web view send the request itself.
        if ("GET".equals(request.getMethod()) == false) {
            // 只处理GET
            return null;
        } else {
            WebResourceResponse response = null;
            // A new client is taken for each intercepted request, and the call runs synchronously
            // on the web view's loader thread.
            OkHttpClient httpClient = OkHttpClientHelper.getInstance().getNewClient();
            String url = request.getUrl().toString();
            // Loopback URLs are never fetched here and are left to the web view.
            if (url.contains("http://127.0.0.1"))
                return null;
            // Only the URL and the marker header are sent; the web view's own request headers are
            // not copied into this request.
            Request req = new Request.Builder()
                    .url(url)
                    .addHeader("X-From-WebView-Intercept", "1") // 增加标记
                    .build();
            try {
                Response res = httpClient.newCall(req).execute(); // 同步请求
                // A non-success status leaves response null, so the web view loads the resource
                // itself.
                if (res.isSuccessful()) {
                    String contentType = res.headers().get("content-type");
                    // Strips the charset so only the MIME type remains. For example, "text/html;
                    // charset=UTF-8" becomes "text/html; " after the case-insensitive removal, and
                    // then "text/html" once ";" is removed and the rest trimmed.
                    if (contentType != null) {
                        String utf8 = "charset=utf-8";
                        if (contentType.toLowerCase().contains(utf8)) {
                            contentType = contentType.replaceAll("(?i)" + utf8, "");
                        }
                        if (contentType.contains(";")) {
                            contentType = contentType.replaceAll(";", "").trim();
                        }
                    }
                    String contentEncoding = res.headers().get("content-encoding");
                    // The value passed as the response's encoding argument falls back to "utf-8"
                    // when the header is absent.
                    if (contentEncoding == null) {
                        contentEncoding = "utf-8";
                    }
                    // All response headers are copied into one map. A header that appears more
                    // than once keeps only its last value, because put overwrites.
                    Map<String, String> headers = new HashMap();
                    for (int i = 0; i < res.headers().size(); i++) {
                        headers.put(res.headers().name(i), res.headers().value(i));
                    }
                    response = new WebResourceResponse(
                            contentType,
                            contentEncoding,
                            res.body().byteStream());
                    response.setResponseHeaders(headers);
                    String httpMsg = res.message();
                    // The web view rejects an empty reason phrase, so "OK" is put in its place.
                    if (httpMsg.isEmpty()) {
                        httpMsg = "OK";
                    }
                    response.setStatusCodeAndReasonPhrase(res.code(), httpMsg);
                }
            } catch (IOException e) {
                // On an IOException, response is still null and the web view loads the resource
                // itself.
                e.printStackTrace();
            }
            return response;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        android.util.Log.d(TAG, "onResume url=" + (wvContent != null ? wvContent.getUrl() : "null"));
        // 从相机/相册返回原生后，同步 JSESSIONID
        if (wvContent != null && wvContent.getUrl() != null) {
            syncSessionCookieToNative(wvContent.getUrl());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        android.util.Log.d(TAG, "onPause url=" + (wvContent != null ? wvContent.getUrl() : "null"));
        // 同步当前 Web 会话到原生，确保 Activity 切换前 sCookies 已更新
        if (wvContent != null && wvContent.getUrl() != null) {
            // Syncing and flushing before the activity leaves the foreground keeps sCookies and
            // the stored cookie current for the next screen or a recreated activity.
            syncSessionCookieToNative(wvContent.getUrl());
        }
        try {
            android.webkit.CookieManager.getInstance().flush();
        } catch (Exception ignore) {
        }
        // 若仍在录音（如切后台），停止并释放 MediaRecorder
        releaseNativeRecorder();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        android.util.Log.d(TAG, "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
        // The chooser client sees every result first, whatever its request code, so pending upload
        // callbacks are always answered before the bridge results below.
        safeWebChromeClient.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results reach the bridge, so a cancelled scan sends no reply to the
        // page.
        if (resultCode == RESULT_OK) {
            if (requestCode == SimpleScannerActivityKt.SIMPLE_SCANNER_REQUEST_CODE) {
                String result = data.getStringExtra("simple_scanner_tag");
                android.util.Log.d(TAG, "onActivityResult scan result=" + result);
                if (mCurrentCallBackFun != null) {

                    // The scanned text has control characters removed before it is passed to the
                    // page.
                    String s = JsonControlCharCleaner.removeControlChars(result);
                    mCurrentCallBackFun.onCallBack(s);
                }
            } else if (requestCode == REQUEST_SCAN_CODE_FOR_EQUIP_INFO) {

                String equipJsonStr = data.getStringExtra("equipJsonStr");
                android.util.Log.d(TAG, "onActivityResult equip result=" + equipJsonStr);
                if (mCurrentCallBackFun != null) {
                    mCurrentCallBackFun.onCallBack(equipJsonStr);
                }

            }
        }
    }


    @Override
    protected void toolBarConfig(Toolbar toolbar) {
        ImmersionBar.with(this)
                .autoNavigationBarDarkModeEnable(true)
                .navigationBarColorInt(getResources().getColor(com.welvitix.base.framework.R.color.colorNavigationBarActivityLogin))
                .statusBarDarkFont(true)
                .init();
        mIsShowToolBar = false;
    }


    /**
     * Each pending upload callback must be answered once with onReceiveValue and then cleared,
     * whether with files or null, so the page's file input can be used again. fullScreenView holds
     * the video view that the page asked to show full screen.
     */
    class SafeWebChromeClient extends WebChromeClient {

        View fullScreenView;

        @Override
        public void onShowCustomView(final View view, final CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            fullScreenView = view;
            // The full-screen view is laid over the content in flRoot and may rotate with the
            // sensor. onHideCustomView removes it and locks the screen back to portrait.
            flRoot.addView(fullScreenView);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            flRoot.removeView(fullScreenView);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        @Override
        public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
            return super.onJsAlert(webView, s, s1, jsResult);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
            Logger.d("onJsPrompt  " + Thread.currentThread().getName());
            new Thread() {

                @Override
                public void run() {
                    try {
                        sleep(10000);
                        result.confirm("Hello ");
                        Logger.d("onJsPrompt  Thread" + Thread.currentThread().getName());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress 100 ends the loading view that initViews showed.
            if (newProgress == 100) {
                hideLoading();
            }
            Log.i("SafeWebChromeClient", "onProgressChanged: " + newProgress);
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            // Maps the page's capture resources to Android permissions. For example, an audio-only
            // request needs just RECORD_AUDIO. A request with neither audio nor video resources is
            // granted at once without asking the user.
            String[] resources = request.getResources();
            android.util.Log.d(TAG, "onPermissionRequest resources=" + java.util.Arrays.toString(resources)
                    + " origin=" + request.getOrigin());
            boolean needAudio = false;
            boolean needVideo = false;
            for (String r : resources) {
                if (android.webkit.PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(r)) {
                    needAudio = true;
                } else if (android.webkit.PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(r)) {
                    needVideo = true;
                }
            }

            if (!needAudio && !needVideo) {
                request.grant(resources);
                return;
            }

            String[] androidPerms;
            if (needAudio && needVideo) {
                androidPerms = new String[]{android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA};
            } else if (needAudio) {
                androidPerms = new String[]{android.Manifest.permission.RECORD_AUDIO};
            } else {
                androidPerms = new String[]{android.Manifest.permission.CAMERA};
            }

            // If the system permissions are already held, the request is granted right away, so no
            // dialog appears.
            boolean allGranted = true;
            for (String p : androidPerms) {
                if (!rxPermissions.isGranted(p)) {
                    allGranted = false;
                    break;
                }
            }
            if (allGranted) {
                // 系统权限已授予，直接同步 grant
                request.grant(resources);
                android.util.Log.d(TAG, "onPermissionRequest already granted, sync grant success");
                return;
            }
            // RxPermissions emits true only when every requested permission is granted. The web
            // request is then granted, or denied otherwise, and any exception from either call is
            // logged.
            rxPermissions.request(androidPerms)
                    .subscribe(granted -> {
                        android.util.Log.d(TAG, "onPermissionRequest granted=" + granted);
                        try {
                            if (granted) {
                                request.grant(resources);
                                android.util.Log.d(TAG, "onPermissionRequest grant success");
                            } else {
                                request.deny();
                            }
                        } catch (Exception e) {
                            android.util.Log.e(TAG, "onPermissionRequest grant/deny fail", e);
                        }
                    });
        }


        private ValueCallback<Uri> uploadFile;    //  5.0以下调用该方法
        private ValueCallback<Uri[]> uploadFiles; //  5.0以上调用该方法
        /**
         * The camera's output location, used by onActivityResultAboveL when the camera returns
         * without a data URI.
         */
        private Uri imageUri;

        //打开文件选择
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            this.uploadFile = valueCallback;
            openFileChooseProcess();
        }

        //打开文件选择
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            this.uploadFile = valueCallback;
            openFileChooseProcess();
        }


        //Android 4.x手机使用
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            this.uploadFile = valueCallback;
            openFileChooseProcess();
        }

        //Android 5.x以上
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            this.uploadFiles = filePathCallback;
            android.util.Log.d(TAG, "onShowFileChooser isCapture=" + fileChooserParams.isCaptureEnabled()
                    + " acceptTypes=" + java.util.Arrays.toString(fileChooserParams.getAcceptTypes()));
            rxPermissions.request(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA)
                    .subscribe(granted -> {
                        android.util.Log.d(TAG, "onShowFileChooser permission granted=" + granted);
                        if (granted) {
                            if (fileChooserParams.isCaptureEnabled()) {
                                if (fileChooserParams.getAcceptTypes().length > 0) {
                                    String type = fileChooserParams.getAcceptTypes()[0];
                                    android.util.Log.d(TAG, "onShowFileChooser type=" + type);
                                    if (type != null && type.contains("image")) {
                                        openCameraProcess();
                                    } else if (type != null && type.contains("video")) {
                                        takeVideo();
                                    } else {
                                        // 未识别的 capture 类型，回调空值
                                        android.util.Log.w(TAG, "onShowFileChooser unhandled type, call onReceiveValue(null)");
                                        if (uploadFiles != null) {
                                            uploadFiles.onReceiveValue(null);
                                            uploadFiles = null;
                                        }
                                    }
                                } else {
                                    // acceptTypes 为空时也回调空值
                                    android.util.Log.w(TAG, "onShowFileChooser acceptTypes empty, call onReceiveValue(null)");
                                    if (uploadFiles != null) {
                                        uploadFiles.onReceiveValue(null);
                                        uploadFiles = null;
                                    }
                                }
                            } else {
                                //如果是文件类型
                                fileChooserParams.getAcceptTypes();
                                openFileChooseProcess();
                            }
                        } else {
                            showToast("拍照需要获取存储卡访问权限与相机权限");
                            // 权限拒绝：回调空值
                            if (uploadFiles != null) {
                                uploadFiles.onReceiveValue(null);
                                uploadFiles = null;
                            }
                        }
                    });
            return true;
        }

        //拍摄视频
        private void takeVideo() {
            android.util.Log.d(TAG, "takeVideo: launch system video capture");
            // Quality 1 asks for high-quality video, and the recording is limited to 30 seconds.
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);
            startActivityForResult(intent, VIDEO_REQUEST_CODE);
        }

        //启动相机拍照
        private void openCameraProcess() {
            android.util.Log.d(TAG, "openCameraProcess: launch system camera, will persist session first");
            // 启动外部 Activity 前先把会话 Cookie 同步到 sCookies 与 SP
            persistSessionBeforeExternalActivity();
            // The image is named from currentThreadTimeMillis plus ".jpg" and placed under the app
            // image directory, whose parent folders are created if missing.
            String imageName = SystemClock.currentThreadTimeMillis() + ".jpg";
            File outputImage = new File(FilePathUtil.getPathImageDir() + imageName);
            if (!outputImage.getParentFile().exists()) {
                outputImage.getParentFile().mkdirs();
            }
            imageUri = Uri.fromFile(outputImage);

            // From API 24, file URIs cannot be given to other apps, so a FileProvider content URI
            // with authority package + ".provider" is used, along with a read grant.
            if (Build.VERSION.SDK_INT >= 24) {
                imageUri = FileProvider.getUriForFile(
                        BaseApplication.getAppContext(),
                        getPackageName() + ".provider",
                        outputImage);
            }
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            android.util.Log.d(TAG, "openCameraProcess: startActivityForResult CAPTURE_REQUEST_CODE");
            startActivityForResult(intent, CAPTURE_REQUEST_CODE);
        }

        //打开系统文件
        private void openFileChooseProcess() {
            android.util.Log.d(TAG, "openFileChooseProcess: launch file chooser");
            // Any MIME type may be chosen, and multiple selection is allowed; onActivityResult
            // accepts either a single data URI or ClipData.
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "Choose"), CHOOSE_REQUEST_CODE);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            String msg = consoleMessage.message(); //哪个文件
            String level = Objects.toString(consoleMessage.messageLevel()); //出错等级
            return super.onConsoleMessage(consoleMessage);
        }

        public void onActivityResult(int requestCode, int resultCode, Intent intent) {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case CHOOSE_REQUEST_CODE:
                        if (null != uploadFile) {
                            Uri result = intent == null ? null : intent.getData();
                            uploadFile.onReceiveValue(result);
                            uploadFile = null;
                        }
                        // A single pick arrives as getData; a multiple pick arrives as ClipData.
                        // For example, choosing two files gives a ClipData count of 2 and an array
                        // of two URIs.
                        if (null != uploadFiles && intent != null) {
                            if (intent.getData() != null) {
                                Uri uri = intent.getData();
                                uploadFiles.onReceiveValue(new Uri[]{uri});
                            } else {
                                List<Uri> results = new ArrayList<Uri>();
                                ClipData clipData = intent.getClipData();
                                for (int i = 0; i < clipData.getItemCount(); i++) {
                                    Uri singleUri = clipData.getItemAt(i).getUri();
                                    results.add(singleUri);
                                }
                                uploadFiles.onReceiveValue(results.toArray(new Uri[results.size()]));
                            }
                            uploadFiles = null;
                        }
                        break;
                    case CAPTURE_REQUEST_CODE:
                        android.util.Log.d(TAG, "CAPTURE resultCode=" + resultCode
                                + " uploadFiles=" + uploadFiles + " data=" + intent);
                        // Nothing is pending, so there is no page callback to answer.
                        if (null == uploadFile && null == uploadFiles) {
                            return;
                        }
                        //5.0以上 调用系统拍照后处理
                        Uri result = intent == null ? null : intent.getData();
                        // The newer callback is resolved through onActivityResultAboveL, which can
                        // fall back to imageUri. The legacy callback gets the data URI, which may
                        // be null.
                        if (uploadFiles != null) {
                            onActivityResultAboveL(requestCode, resultCode, intent);
                        } else {
                            //解决because of null Object reference
                            if (null != uploadFile) {
                                uploadFile.onReceiveValue(result);
                                uploadFile = null;
                            }
                        }
                        break;
                    case VIDEO_REQUEST_CODE:
                        if (uploadFile != null) {
                            Uri uri = intent == null ? null : intent.getData();
                            Logger.d(uri);
                            uploadFile.onReceiveValue(uri);
                            uploadFile = null;
                        }
                        // The video URI is delivered only when the intent has data; either way
                        // uploadFiles is cleared afterwards.
                        if (uploadFiles != null && intent != null) {
                            if (intent.getData() != null) {
                                Uri uri = intent.getData();
                                uploadFiles.onReceiveValue(new Uri[]{uri});
                            }
                            uploadFiles = null;
                        }
                        break;
                }
            } else if (resultCode == RESULT_CANCELED) {
                android.util.Log.d(TAG, "onActivityResult CANCELED, uploadFile=" + uploadFile + " uploadFiles=" + uploadFiles);
                // 用户取消拍照/选择：给 WebView 回调空值
                if (uploadFile != null) {
                    uploadFile.onReceiveValue(null);
                    uploadFile = null;
                }
                if (uploadFiles != null) {
                    uploadFiles.onReceiveValue(null);
                    uploadFiles = null;
                }
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
            // Only camera results for a pending new-style callback are handled here; anything else
            // returns without touching uploadFiles.
            if (requestCode != CAPTURE_REQUEST_CODE
                    || uploadFiles == null)
                return;
            Uri[] results = null;
            // Resolution order: with no intent, imageUri (where the camera wrote its EXTRA_OUTPUT)
            // is used. Otherwise ClipData items are read, a data string replaces them, and if
            // neither is present imageUri is used. For example, an intent with no data and no
            // ClipData gives [imageUri].
            if (resultCode == RESULT_OK) {
                if (intent == null) {
                    results = new Uri[]{imageUri};
                } else {
                    String dataString = intent.getDataString();
                    ClipData clipData = intent.getClipData();
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    if (dataString != null)
                        results = new Uri[]{Uri.parse(dataString)};
                    if (results == null)
                        results = new Uri[]{imageUri};
                }
            }

            uploadFiles.onReceiveValue(results);
            uploadFiles = null;
        }
    }


    class JSAPI {

        //js调用方法超时 返回登录页
        @JavascriptInterface
        public void timeout() {

            // The logout state is saved as 1, and the login screen opens with a cleared task,
            // which also removes this activity.
            PreferenceHelper.getInstance().saveLogoutState(1);
            ARouter.getInstance().build("/framework/login").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation();
            Toast.makeText(TodoMainWebActivity.this.getApplicationContext(), "登录超时，请重新登录", Toast.LENGTH_LONG).show();
        }

        //打开原生页面
        @JavascriptInterface
        public void openNativeDynamicContractActivity(String contractId, String bussType) {

            LoginServiceImp.Companion.getInstance().getLoginInfo();
            ARouter.getInstance()
                    .build("/contractapproval/DynamicContractDetailActivity")
                    .withString("source", "h5")
                    .withString("menuCode", "150101")
                    .withString("desc", "dynamicForm=" + true + ";pageCode=C01")
                    .withString("contractId", contractId)
                    .withString("bussType", bussType)
                    .navigation();
        }

        @JavascriptInterface
        public Object getLoginInfo() {
            return LoginServiceImp.Companion.getInstance().getLoginInfo();
        }

        @JavascriptInterface
        public void showToast() {
            Toast.makeText(TodoMainWebActivity.this, "调用js 会打印这句话", Toast.LENGTH_SHORT).show();
        }

        /**
         * 当 api 版本大于17时，
         * 需要在被调用的js函数前加上@JavascriptInterface这个标签进行注释，
         * 否则无法在js中调用java的方法
         * <p>
         * 类似js调用Android
         * web 调用原生
         * js调用本地 如果有返回值 就是同步 如果没有返回值就是异步
         * JS获取Android方法的返回值
         *
         * @param mes
         */
        @JavascriptInterface
        public void testBridge(String mes) {
            // The message is expected to be JSON with a "callback" function name. That function is
            // then called on the UI thread, because evaluateJavascript must run there.
            if (mes == null) mes = "";
            Toast.makeText(TodoMainWebActivity.this, "Java收到调用: " + mes, Toast.LENGTH_SHORT).show();
            String callback = "";
            try {
                JSONObject object = new JSONObject(mes);
                callback = (String) object.get("callback");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            final String finalCallback = callback;
            runOnUiThread(() ->
                    wvContent.evaluateJavascript(finalCallback + "(\"Java sya hi to Js\")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Log.e("TAG", value);
                        }
                    }));
        }

        //关闭界面
        @JavascriptInterface
        public Object finish() {
            Logger.d("TodoMainWebActivity 关闭页面");
            // The activity is finished from the JavaScript thread, and the return value "" is what
            // the page receives.
            TodoMainWebActivity.this.finish();
            Log.d("TodoMainWeb","共用到offline资源数量："+offLineCount.size());
            for (String url:offLineCount
            ) {
                Log.d("TodoMainWeb","离线资源："+url);
            }
            return "";
        }


        //显示pdf
        @JavascriptInterface
        public void showpdf(String path, String title) {
            // The page passes a path relative to the server root; the title falls back to the
            // default when it is empty.
            FileUtils.openFile(ServerConfig.buildInstance().getFullRootUrl() + path, TodoMainWebActivity.this,
                    StringUtils.isEmpty(title) ? "附件查看" : title, "pdf");
        }

        @JavascriptInterface
        public void setResource(String id, String value) {
            try {
                // Stores a key/value pair in the app database, replacing any value already saved
                // under the same id; any failure is swallowed silently.
                FinanceApplication.getAppDatabase().webCacheDao().saveOrUpdateByKey(new WebCache(id, value));
            } catch (Exception e) {

            }
        }

        @JavascriptInterface
        public String getResource(String id) {
            try {

                // A missing key returns "", and a database error returns the exception message
                // instead of a value.
                WebCache data = FinanceApplication.getAppDatabase().webCacheDao().getByKey(id);
                return data != null ? data.getValue() : "";
            } catch (Exception e) {
                return e.getMessage();
            }
        }

        @JavascriptInterface
        public void startRecord() {
            // A second start while recording is refused and reported through onNativeRecordError
            // with "already_recording".
            if (mRecording) {
                android.util.Log.w(TAG, "[nativeRecord] 已在录音，忽略重复 start");
                invokeJsError("already_recording", "已在录音中");
                return;
            }
            android.util.Log.d(TAG, "[nativeRecord] startRecord called");
            if (rxPermissions == null) {
                rxPermissions = new RxPermissions(TodoMainWebActivity.this);
            }
            // Recording begins only inside the permission result. A denial is reported as
            // "permission_denied", and the recorder is never created.
            rxPermissions.request(android.Manifest.permission.RECORD_AUDIO)
                    .subscribe(granted -> {
                        android.util.Log.d(TAG, "[nativeRecord] permission granted=" + granted);
                        if (!granted) {
                            invokeJsError("permission_denied", "未授予麦克风权限");
                            return;
                        }
                        startMediaRecorder();
                    });
        }

        @JavascriptInterface
        public long stopRecord() {
            android.util.Log.d(TAG, "[nativeRecord] stopRecord called, mRecording=" + mRecording);
            if (!mRecording) {
                return -1L;
            }
            boolean ok = stopMediaRecorder();
            if (!ok) {
                android.util.Log.e(TAG, "[nativeRecord] stopMediaRecorder fail");
                invokeJsError("stop_failed", "停止录音失败");
                return -2L;
            }
            long size = mRecordFile != null ? mRecordFile.length() : 0L;
            android.util.Log.d(TAG, "[nativeRecord] stop ok, file=" + (mRecordFile != null ? mRecordFile.getAbsolutePath() : "null") + " size=" + size);
            String path = mRecordFile != null ? mRecordFile.getAbsolutePath() : "";
            invokeJsStop(path, size);
            return size;
        }

        @JavascriptInterface
        public void cancelRecord() {
            android.util.Log.d(TAG, "[nativeRecord] cancelRecord called, mRecording=" + mRecording);
            // Cancel stops the recorder, deletes the file and clears mRecordFile without calling
            // any page callback.
            if (!mRecording) {
                return;
            }
            stopMediaRecorder();
            if (mRecordFile != null && mRecordFile.exists()) {
                mRecordFile.delete();
            }
            mRecordFile = null;
            android.util.Log.d(TAG, "[nativeRecord] cancelled");
        }

        @JavascriptInterface
        public long getRecordFileLength() {
            long len = (mRecordFile != null && mRecordFile.exists()) ? mRecordFile.length() : 0L;
            android.util.Log.d(TAG, "[nativeRecord] getRecordFileLength=" + len);
            return len;
        }

        /**
         * Reads one chunk of the recording for the page to reassemble. For example, with a
         * 10000-byte file, offset 8192 and length 4096, maxLen is min(4096, 1808) = 1808, so the
         * last 1808 bytes come back. An offset at or past the end, or a length of zero or less,
         * returns "".
         */
        @JavascriptInterface
        public String readRecordBase64(int offset, int length) {
            try {
                if (mRecordFile == null || !mRecordFile.exists()) {
                    android.util.Log.w(TAG, "[nativeRecord] readRecordBase64 文件不存在");
                    return "";
                }
                long total = mRecordFile.length();
                if (offset < 0) {
                    offset = 0;
                }
                long start = offset;
                if (start >= total) {
                    return "";
                }
                int maxLen = (int) Math.min(length, total - start);
                if (maxLen <= 0) {
                    return "";
                }
                byte[] buf = new byte[maxLen];
                java.io.RandomAccessFile raf = new java.io.RandomAccessFile(mRecordFile, "r");
                try {
                    raf.seek(start);
                    raf.readFully(buf);
                } finally {
                    raf.close();
                }
                // NO_WRAP yields one Base64 line with no line breaks, so chunks can be joined
                // without cleanup.
                return android.util.Base64.encodeToString(buf, android.util.Base64.NO_WRAP);
            } catch (Throwable t) {
                android.util.Log.e(TAG, "[nativeRecord] readRecordBase64 fail offset=" + offset + " length=" + length, t);
                return "";
            }
        }

        @JavascriptInterface
        public void deleteRecordFile() {
            try {
                if (mRecordFile != null && mRecordFile.exists()) {
                    boolean ok = mRecordFile.delete();
                    android.util.Log.d(TAG, "[nativeRecord] deleteRecordFile ok=" + ok + " path=" + mRecordFile.getAbsolutePath());
                }
                // The reference is cleared even if the delete failed, so later reads report that
                // the file is missing.
                mRecordFile = null;
            } catch (Throwable t) {
                android.util.Log.e(TAG, "[nativeRecord] deleteRecordFile fail", t);
            }
        }

    }

    /**
     * 日志中隐藏 Cookie 值，只保留第一个名称
     */
    private static String maskCookie(String cookie) {
        // Keeps only the text up to the first '='. For example, "JSESSIONID=abc; Path=/OES" is
        // logged as "JSESSIONID=***", and text with no '=' becomes "***".
        if (TextUtils.isEmpty(cookie)) {
            return String.valueOf(cookie);
        }
        int index = cookie.indexOf('=');
        return index < 0 ? "***" : cookie.substring(0, index + 1) + "***";
    }

    /**
     * 设置WebView的Cookie 是异步的 保证cookie起作用
     *
     * @param url
     */
    private void setCookies(String url, Runnable callback) {
        // Recovery order: the current sCookies, then the cookie stored in preferences, then the
        // JSESSIONID from CookieManager. For example, "a=1; JSESSIONID=XYZ" yields
        // "JSESSIONID=XYZ; Path=/OES". A recovered value is also written back into sCookies and
        // the shared headers.
        String rawCookies = BaseApplication.sCookies;

        // sCookies 为空时，按优先级尝试从本地持久化与 CookieManager 中恢复
        if (TextUtils.isEmpty(rawCookies)) {
            // 1) 优先使用 SP 中保存的 sCookies
            String persisted = PreferenceHelper.getInstance().getOesSessionCookie();
            android.util.Log.d(TAG, "setCookies sCookies empty, SP oesSession="
                    + (TextUtils.isEmpty(persisted) ? "(empty)" : maskCookie(persisted)));
            if (!TextUtils.isEmpty(persisted)) {
                rawCookies = persisted;
                BaseApplication.sCookies = persisted;
                com.welvitix.base.framework.utils.Constants.HEADERS.put("Cookie", persisted);
                android.util.Log.d(TAG, "setCookies use SP fallback: " + maskCookie(persisted));
            } else {
                // 2) 再尝试从 CookieManager 中找 JSESSIONID
                try {
                    CookieManager cookieManager = CookieManager.getInstance();
                    String cookieStr = cookieManager.getCookie(resolveCookieUrl(url));
                    if (!TextUtils.isEmpty(cookieStr)) {
                        for (String item : cookieStr.split(";")) {
                            item = item.trim();
                            if (item.startsWith("JSESSIONID=")) {
                                rawCookies = item;
                                break;
                            }
                        }
                        if (!TextUtils.isEmpty(rawCookies) && !rawCookies.toLowerCase().contains("path=")) {
                            rawCookies += "; Path=/OES";
                        }
                        if (!TextUtils.isEmpty(rawCookies)) {
                            android.util.Log.d(TAG, "setCookies recovered from CookieManager: " + maskCookie(rawCookies));
                            BaseApplication.sCookies = rawCookies;
                            com.welvitix.base.framework.utils.Constants.HEADERS.put("Cookie", rawCookies);
                        }
                    }
                } catch (Exception ignore) {
                }
            }
        } else {
            android.util.Log.d(TAG, "setCookies use current sCookies: " + maskCookie(rawCookies));
        }

        String finalRawCookies = rawCookies;
        android.util.Log.d(TAG, "setCookies final raw: " + maskCookie(finalRawCookies));

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Cookies, including third-party ones, are accepted for wvContent before anything is
        // written.
        cookieManager.setAcceptThirdPartyCookies(wvContent, true);
        String cookieUrl = resolveCookieUrl(url);

        // finish flushes, logs the stored result and runs the callback. Every path below reaches
        // it exactly once, so the page loads even when no cookie exists.
        Runnable finish = () -> {
            cookieManager.flush();
            String after = cookieManager.getCookie(cookieUrl);
            android.util.Log.d(TAG, "setCookies result for " + cookieUrl + " => " + maskCookie(after));
            if (callback != null) {
                callback.run();
            }
        };

        // With no cookie to write, the callback runs immediately.
        if (TextUtils.isEmpty(finalRawCookies)) {
            finish.run();
            return;
        }

        // setCookie reports success asynchronously. On false, it retries once with the reduced
        // form from fallbackCookieValue, and finish runs whatever the retry returns.
        cookieManager.setCookie(cookieUrl, normalizeCookieValue(finalRawCookies), success -> {
            android.util.Log.d(TAG, "setCookie success=" + success + ", cookieUrl=" + cookieUrl);
            if (Boolean.FALSE.equals(success)) {
                cookieManager.setCookie(cookieUrl, fallbackCookieValue(finalRawCookies), success2 -> {
                    android.util.Log.d(TAG, "setCookie fallback success=" + success2);
                    finish.run();
                });
            } else {
                finish.run();
            }
        });
    }

    private void persistSessionBeforeExternalActivity() {
        try {
            if (wvContent != null && wvContent.getUrl() != null) {
                // Uses the same extraction as onPageFinished, then flushes so the stored cookie
                // survives while another activity is in front.
                syncSessionCookieToNative(wvContent.getUrl());
            }
            CookieManager.getInstance().flush();
            final String oesSession = PreferenceHelper.getInstance().getOesSessionCookie();
            android.util.Log.d(TAG, "persistSessionBeforeExternalActivity done, sCookies="
                    + maskCookie(BaseApplication.sCookies)
                    + ", SP=" + (TextUtils.isEmpty(oesSession) ? "(empty)" : maskCookie(oesSession)));
        } catch (Exception e) {
            android.util.Log.e(TAG, "persistSessionBeforeExternalActivity error: " + e.getMessage());
        }
    }

    /**
     * 从 CookieManager 中提取 JSESSIONID，同步到 BaseApplication.sCookies（原生侧真实会话）
     */
    private void syncSessionCookieToNative(String url) {
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            String cookieStr = cookieManager.getCookie(resolveCookieUrl(url));
            if (TextUtils.isEmpty(cookieStr)) {
                return;
            }
            String[] parts = cookieStr.split(";");
            for (String part : parts) {
                part = part.trim();
                if (part.startsWith("JSESSIONID=")) {
                    String sessionCookie = part;
                    if (!sessionCookie.toLowerCase().contains("path=")) {
                        sessionCookie += "; Path=/OES";
                    }
                    if (!sessionCookie.equals(BaseApplication.sCookies)) {
                        android.util.Log.d(TAG, "syncSessionCookieToNative: "
                                + maskCookie(BaseApplication.sCookies) + " -> " + maskCookie(sessionCookie));
                        BaseApplication.sCookies = sessionCookie;
                        com.welvitix.base.framework.utils.Constants.HEADERS.put("Cookie", sessionCookie);
                    }
                    // 持久化到 SP，供 sCookies 为空时恢复
                    PreferenceHelper.getInstance().saveOesSessionCookie(sessionCookie);
                    android.util.Log.d(TAG, "syncSessionCookieToNative saved to SP: " + maskCookie(sessionCookie));
                    cookieManager.flush();
                    break;
                }
            }
        } catch (Exception e) {
            android.util.Log.e(TAG, "syncSessionCookieToNative error: " + e.getMessage());
        }
    }

    private String resolveCookieUrl(String url) {
        String oesHost = Urls.getOesHrpHostBaseUrl();
        if (!TextUtils.isEmpty(oesHost)) {
            return oesHost;
        }
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        try {
            Uri uri = Uri.parse(url);
            if (uri.getScheme() == null || uri.getHost() == null) {
                return url;
            }
            StringBuilder builder = new StringBuilder();
            builder.append(uri.getScheme()).append("://").append(uri.getHost());
            if (uri.getPort() != -1) {
                builder.append(':').append(uri.getPort());
            }
            builder.append('/');
            return builder.toString();
        } catch (Exception ignore) {
            return url;
        }
    }

    /**
     * A comma marks several cookies joined together unless an expires= date contains it. In that
     * case only the first is kept; for example, "A=1, B=2" becomes "A=1".
     */
    private String normalizeCookieValue(String rawCookies) {
        String cookie = rawCookies.trim();
        if (cookie.contains(",") && !cookie.toLowerCase().contains("expires=")) {
            cookie = cookie.split(",")[0].trim();
        }
        return cookie;
    }

    /**
     * Reduces the cookie to name=value plus its Path, dropping other attributes. For example,
     * "JSESSIONID=X; Path=/OES; HttpOnly" becomes "JSESSIONID=X; Path=/OES", and a value without a
     * path gets "; Path=/".
     */
    private String fallbackCookieValue(String rawCookies) {
        String cookie = normalizeCookieValue(rawCookies);
        String base = cookie.split(";", 2)[0].trim();
        if (cookie.toLowerCase().contains("path=")) {
            for (String part : cookie.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("path=")) {
                    return base + "; " + part;
                }
            }
        }
        return base + "; Path=/";
    }

    private void setupWebViewSettings(WebView webView) {
        WebSettings ws = webView.getSettings();
        if (ws == null) {
            return;
        }
        // JavaScript and DOM storage are needed by the H5 pages and the bridge. A wide viewport
        // with overview mode fits the page to the screen width, and zoom is turned off.
        ws.setJavaScriptEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setLoadWithOverviewMode(true);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        ws.setSupportZoom(false);
        ws.setAllowContentAccess(true);
        ws.setAllowFileAccess(true);
        ws.setAllowFileAccessFromFileURLs(true);
        ws.setAllowUniversalAccessFromFileURLs(false);
    }

    private void startMediaRecorder() {
        try {
            File baseDir;
            // From Android Q, the app-specific external Music folder is used, otherwise the public
            // Music folder. If that folder is missing, the cache directory is used instead.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                baseDir = getApplicationContext().getExternalFilesDir(android.os.Environment.DIRECTORY_MUSIC);
            } else {
                baseDir = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_MUSIC);
            }
            if (baseDir == null || !baseDir.exists()) {
                baseDir = getCacheDir();
            }
            String fileName = "rec_" + System.currentTimeMillis() + ".mp3";
            mRecordFile = new java.io.File(baseDir, fileName);

            // MediaRecorder requires this order: audio source, then output format, then encoder
            // and its settings, then output file, then prepare, then start. Here that gives AAC in
            // ADTS at 64 kbps and 22050 Hz.
            mMediaRecorder = new android.media.MediaRecorder();
            mMediaRecorder.setAudioSource(android.media.MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(android.media.MediaRecorder.OutputFormat.AAC_ADTS);
            mMediaRecorder.setAudioEncoder(android.media.MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setAudioEncodingBitRate(64000);
            mMediaRecorder.setAudioSamplingRate(22050);
            mMediaRecorder.setOutputFile(mRecordFile.getAbsolutePath());
            // A recorder error is reported to the page as "media_recorder_error", and the recorder
            // is released.
            mMediaRecorder.setOnErrorListener((mr, what, extra) -> {
                android.util.Log.e(TAG, "[nativeRecord] MediaRecorder onError what=" + what + " extra=" + extra);
                invokeJsError("media_recorder_error", "录音发生错误");
                stopMediaRecorder();
            });
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            mRecording = true;
            android.util.Log.d(TAG, "[nativeRecord] started, file=" + mRecordFile.getAbsolutePath());

            // After MAX_RECORD_MS the page is told through onNativeRecordAutoStop, then the
            // recording stops, then onNativeRecordStop receives the path and file length.
            mAutoStopRunnable = () -> {
                if (mRecording) {
                    android.util.Log.d(TAG, "[nativeRecord] auto stop after max duration");
                    if (wvContent != null) {
                        wvContent.evaluateJavascript("if(window.onNativeRecordAutoStop){try{window.onNativeRecordAutoStop()}catch(e){}}", null);
                    }
                    stopMediaRecorder();
                    if (mRecordFile != null) {
                        invokeJsStop(mRecordFile.getAbsolutePath(), mRecordFile.length());
                    }
                }
            };
            mMainHandler.postDelayed(mAutoStopRunnable, MAX_RECORD_MS);
        } catch (Throwable t) {
            android.util.Log.e(TAG, "[nativeRecord] startMediaRecorder fail", t);
            mRecording = false;
            if (mRecordFile != null && mRecordFile.exists()) {
                mRecordFile.delete();
            }
            mRecordFile = null;
            invokeJsError("start_fail", "录音启动失败：" + t.getMessage());
        }
    }

    /**
     * The auto-stop is cancelled first. stop() is called only while recording, since MediaRecorder
     * throws when stopped in other states; a stop that throws, such as one made right after
     * starting, still releases the recorder and returns false.
     */
    private boolean stopMediaRecorder() {
        try {
            if (mAutoStopRunnable != null) {
                mMainHandler.removeCallbacks(mAutoStopRunnable);
                mAutoStopRunnable = null;
            }
            if (mMediaRecorder != null) {
                if (mRecording) {
                    mMediaRecorder.stop();
                }
                mMediaRecorder.reset();
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
            mRecording = false;
            return true;
        } catch (Throwable t) {
            android.util.Log.e(TAG, "[nativeRecord] stopMediaRecorder fail", t);
            mRecording = false;
            try {
                if (mMediaRecorder != null) {
                    mMediaRecorder.reset();
                    mMediaRecorder.release();
                    mMediaRecorder = null;
                }
            } catch (Throwable ignore) {
            }
            return false;
        }
    }


    private long computeDurationMs() {
        return mRecordFile != null ? mRecordFile.length() : 0L;
    }

    private void invokeJsStop(String filePath, long durationMs) {
        if (wvContent == null) {
            return;
        }
        // Backslashes are escaped before quotes, so the path fits inside a single-quoted
        // JavaScript string. For example, a path containing it's becomes it\'s. Both callers pass
        // the file length in bytes as the second argument.
        String escapedPath = filePath.replace("\\", "\\\\").replace("'", "\\'");
        String js = "if(window.onNativeRecordStop){try{window.onNativeRecordStop('" + escapedPath + "'," + durationMs + ")}catch(e){}}";
        runOnUiThread(() -> wvContent.evaluateJavascript(js, null));
    }

    private void invokeJsError(String code, String message) {
        if (wvContent == null) {
            return;
        }
        String msg = message == null ? "" : message;
        String escaped = msg.replace("\\", "\\\\").replace("'", "\\'");
        // The message is escaped the same way and a null message becomes "", while the code is
        // inserted as it is; callers pass only fixed codes.
        String js = "if(window.onNativeRecordError){try{window.onNativeRecordError('" + code + "','" + escaped + "')}catch(e){}}";
        runOnUiThread(() -> wvContent.evaluateJavascript(js, null));
    }

    /**
     * Stops a running or allocated recorder and cancels any pending auto-stop. It is safe to call
     * repeatedly, since everything it clears is null-checked.
     */
    private void releaseNativeRecorder() {
        if (mMediaRecorder != null || mRecording) {
            stopMediaRecorder();
        }
        if (mAutoStopRunnable != null) {
            mMainHandler.removeCallbacks(mAutoStopRunnable);
            mAutoStopRunnable = null;
        }
    }

}

/*
 * Shows the HR report web page in a WebView and links it to the app. initViews sets up the WebView
 * and builds the page URL with a Base64 query of account, server root and session cookie. It then
 * stores the login cookie for that URL and loads the page with a cookie header.
 * SafeWebChromeClient shows page alerts as native dialogs, hides the loading indicator at full
 * progress, and grants media permissions only to the server's own origin. It also runs file
 * picking and camera capture through startActivityForResult, and onActivityResult hands the
 * results back to it. JSAPI lets the page send the user back to login or close the screen.
 */
package com.welvitix.hr;

import android.Manifest;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.permissions.RxPermissions;
import com.orhanobut.logger.Logger;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.mvp.Base2Activity;
import com.welvitix.base.framework.utils.FilePathUtil;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.ServerConfig;
import com.welvitix.libs.utils.ToastUtil;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * 加载 HR H5 页面的 WebView
 */

@com.alibaba.android.arouter.facade.annotation.Route(path = "/hr/hrReport")
public class HrWebActivity extends Base2Activity {
    private static final int CHOOSE_REQUEST_CODE = 0x9001;//选择文件requestCode
    private static final int CAPTURE_REQUEST_CODE = 0x9002;//拍照requestCode
    private WebView wvContent;
    /**
     * Read from the "page_key" extra in initViews; it keeps its empty default when there are no
     * extras, and becomes null if the bundle lacks that key.
     */
    private String mPageKey = "";
    /**
     * Kept as a field so onActivityResult can pass results to the same client that holds the
     * pending upload callbacks.
     */
    private SafeWebChromeClient safeWebChromeClient;
    private RxPermissions rxPermissions;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hr_web;
    }

    @Override
    protected void initViews() {
        // Created before any chooser can open, because onShowFileChooser asks for storage and
        // camera permissions through it.
        rxPermissions = new RxPermissions(this);

        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                mPageKey = bundle.getString("page_key");
            }
        }
        safeWebChromeClient = new SafeWebChromeClient();
        wvContent = findViewById(R.id.wv_content);
        wvContent.setWebChromeClient(safeWebChromeClient);
        // These callbacks only defer to the default WebViewClient behaviour; since a client is set
        // and no URL is intercepted, links open inside this WebView.
        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // 证书错误时按默认方式取消连接
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }
        });

        // Settings are applied before loadUrl so that JavaScript and DOM storage are already on
        // when the page starts.
        setupWebViewSettings(wvContent);

        // 添加JavaScript接口
        //h5的登录超时逻辑接收，退出逻辑接收
        wvContent.addJavascriptInterface(new JSAPI(), "injectedObject");

        //加载HR H5主页
        String actAndPsd = PreferenceHelper.getInstance().getLoginInfo().account;
        // The server root is used twice: as the base of the page URL and as the addr field inside
        // the data parameter.
        String url = ServerConfig.buildInstance().getFullRootUrl();
        // Only the first cookie pair is kept: sCookies "A=1; B=2" gives "A=1", and a string with
        // no ';' is used whole.
        String cookie = BaseApplication.sCookies.split(";")[0];
        // A slash is added only when the root lacks one, so roots ending in "app" and "app/" both
        // give "app/plugins/api/h5pageHR/hrReport.html".
        String rootUrl = url + (url.endsWith("/") ? "" : "/") + "plugins/api/h5pageHR/hrReport.html"
                ;
        // The values are joined raw, with no URL encoding, before the whole string is Base64
        // encoded.
        String dataS = "account=" + actAndPsd + "&addr=" + url + "&sessionId=" + cookie;
        // Base64.DEFAULT pads with '=' and inserts line breaks, one after every 76 output
        // characters plus a trailing one.
        dataS = Base64.encodeToString(dataS.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);

        String endUrl;
        // The encoded text always holds at least the field names, so it is never empty here and
        // the data parameter is always appended.
        if (!TextUtils.isEmpty(dataS) ) {
            endUrl = rootUrl + "?data=" + dataS;
        } else {
            endUrl = rootUrl;
        }
        // Downloads go to another app: the file URL is opened with ACTION_VIEW, and the user
        // agent, content disposition, MIME type and length arguments are ignored.
        wvContent.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                Intent uIntent = new Intent(Intent.ACTION_VIEW);
                uIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                uIntent.setData(Uri.parse(s));
                startActivity(uIntent);
            }
        });

        // Writes the full login cookie string into the WebView's cookie store for the final URL
        // before loading.
        setCookies(endUrl);

        //请求头带上登录cookie
        com.welvitix.base.framework.utils.Constants.HEADERS.put("Cookie", BaseApplication.sCookies);
        // loadUrl sends these extra headers only with this first request; later navigations inside
        // the page rely on the cookie store filled by setCookies.
        wvContent.loadUrl(endUrl, com.welvitix.base.framework.utils.Constants.HEADERS);

        //显示加载状态
        showLoading(false, "正在加载...");
    }


    //网页可后退时先后退
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back with page history is consumed here; every other key, and Back on the first
        // page, goes to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wvContent.canGoBack()) {
            wvContent.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chrome client sees every result first. It ignores OK results with unknown request
        // codes, but any cancelled result, whatever its code, answers its pending upload callbacks
        // with null.
        safeWebChromeClient.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void toolBarConfig(Toolbar mToolBar) {
        ImmersionBar.with(this)
                .autoNavigationBarDarkModeEnable(true)
                .navigationBarColorInt(getResources().getColor(com.welvitix.base.framework.R.color.colorNavigationBarActivityLogin))
                .statusBarDarkFont(true)
                .init();
        this.mIsShowToolBar = false;
    }


    private void setCookies(String url) {
        String cookies = BaseApplication.sCookies;

        // The sync manager is created on every version because the pre-Lollipop branch needs it;
        // from Lollipop on, flush writes the cookies to storage instead.
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, cookies);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            cookieSyncManager.sync();
        }
    }

    private void setupWebViewSettings(WebView tmpWebView) {
        WebSettings webSettings = tmpWebView.getSettings();
        // If the WebView returns no settings, the method returns early and the defaults stay in
        // place.
        if (webSettings == null) {
            return;
        }

        webSettings.setJavaScriptEnabled(true);
        // Wide viewport together with overview mode loads pages zoomed out so that their width
        // fits the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

        // 缓存相关
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置缓存模式
        webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        webSettings.setDatabaseEnabled(false);   //关闭 database storage API 功能

        webSettings.setSupportZoom(false);  //不支持缩放 false

        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
    }

    /**
     * Holds at most one pending upload callback of each kind: uploadFile for the single-URI
     * openFileChooser entry points and uploadFiles for onShowFileChooser. Each is answered once
     * and then cleared, and imageUri records where the camera was told to write its photo.
     */
    class SafeWebChromeClient extends WebChromeClient {

        private ValueCallback<Uri> uploadFile;
        private ValueCallback<Uri[]> uploadFiles;
        private Uri imageUri;


        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Returning true tells the WebView that the app shows the dialog itself and will
            // settle the JsResult.
            showAlertFromJs(view.getContext(), message, result);
            return true;
        }

        /**
         * The dialog has one confirm button and cannot be cancelled, so every alert, confirm and
         * prompt ends confirmed, and JavaScript confirm() always gets true.
         */
        private void showAlertFromJs(Context context, String message, final JsResult result) {
            AlertDialog alertDialog = new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    }).create();
            //去掉顶部标题
            alertDialog.setCustomTitle(null);
            alertDialog.show();
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            showAlertFromJs(view.getContext(), message, result);
            return true;

        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // A prompt appears as the same one-button dialog, with no input field, and
            // defaultValue is not offered.
            showAlertFromJs(view.getContext(), message, result);
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Loading is hidden only at exactly 100, so a page that never reaches it keeps the
            // indicator that initViews showed.
            if (newProgress == 100) {
                hideLoading();
            }
            Log.i("SafeWebChromeClient", "onProgressChanged: "+newProgress);
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            // Page requests such as camera or microphone are granted in full only when the origin
            // matches the configured server; all other origins are denied.
            if (isServerOrigin(request.getOrigin())) {
                request.grant(request.getResources());
            } else {
                request.deny();
            }

        }

        /**
         * Host and scheme are compared case-insensitively and the port is not compared, so the
         * same host and scheme on another port still match. A null origin, host or origin scheme
         * gives false.
         */
        private boolean isServerOrigin(Uri origin) {
            if (origin == null || origin.getHost() == null) {
                return false;
            }
            Uri server = Uri.parse(ServerConfig.buildInstance().getFullRootUrl());
            return origin.getHost().equalsIgnoreCase(server.getHost())
                    && origin.getScheme() != null
                    && origin.getScheme().equalsIgnoreCase(server.getScheme());
        }

        // Andorid 4.1+
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            // These overloads are not marked as overrides. They skip the permission request,
            // always open the file picker, and ignore acceptType and capture.
            this.uploadFile = valueCallback;
            openFileChooseProcess();
        }

        // Andorid 3.0 +
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            this.uploadFile = valueCallback;
            openFileChooseProcess();
        }

        // Andorid 3.0
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            this.uploadFile = valueCallback;
            openFileChooseProcess();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> uploadFiles, final FileChooserParams fileChooserParams) {
            //判断是否是拍照
            this.uploadFiles = uploadFiles;
            // Storage and camera permission are requested even when only a file pick follows. On
            // denial the page gets null at once and the stored callback is cleared.
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                // isCaptureEnabled reflects the input element's capture attribute:
                                // when it is set the camera opens directly, otherwise the file
                                // picker opens.
                                if (fileChooserParams.isCaptureEnabled()) {
                                    openCameraProcess();
                                } else {
                                    openFileChooseProcess();
                                }
                            } else {
                                ToastUtil.showToast(HrWebActivity.this, "拍照需要获取存储卡访问权限与相机权限");
                                uploadFiles.onReceiveValue(null);
                                SafeWebChromeClient.this.uploadFiles = null;
                            }
                        }
                    });
            return true;
        }

        private void openCameraProcess() {
            //执行拍照逻辑
            String fileName = FilePathUtil.getPathImageDir() + SystemClock.currentThreadTimeMillis() + ".jpg";
            File file = new File(fileName);
            // Creates the image directory when it is missing so the camera app has somewhere to
            // write.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            imageUri = Uri.fromFile(file);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(BaseApplication.getAppContext(), getPackageName() + ".provider", file);
            }
            Intent camera = new Intent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            camera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            camera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // The photo comes back through onActivityResult under CAPTURE_REQUEST_CODE. imageUri
            // must last until then, because the camera may return no data.
            startActivityForResult(camera, CAPTURE_REQUEST_CODE);
        }

        private void openFileChooseProcess() {
            //执行选择文件逻辑
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            String[] types = {"application/pdf", "image/*"};
            intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
            intent.setType("*/*");
            startActivityForResult(Intent.createChooser(intent, "Choose"), CHOOSE_REQUEST_CODE);
        }

        public void onActivityResult(int requestCode, int resultCode, Intent intent) {
            // Only OK and CANCELED results are handled; any other result code leaves the pending
            // callbacks untouched.
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case CHOOSE_REQUEST_CODE:
                        if (uploadFile != null) {
                            // Only the single data URI is read on this path. A missing intent
                            // passes null, which becomes a one-element array holding null for
                            // uploadFiles.
                            Uri result = intent == null ? null : intent.getData();
                            uploadFile.onReceiveValue(result);
                            uploadFile = null;
                        }
                        if (uploadFiles != null) {
                            Uri result = intent == null ? null : intent.getData();
                            uploadFiles.onReceiveValue(new Uri[]{result});
                            uploadFiles = null;
                        }
                        break;
                    case CAPTURE_REQUEST_CODE:
                        // A capture result that arrives with no waiting callback is dropped.
                        if (uploadFile == null && uploadFiles == null) {
                            return;
                        }
                        Uri result = intent == null ? null : intent.getData();
                        // The array callback goes through onActivityResultAboveL, which can fall
                        // back to imageUri. The single-URI callback gets only the intent's data,
                        // which is null when no intent came back.
                        if (uploadFiles != null) {
                            onActivityResultAboveL(requestCode, resultCode, intent);
                        } else {
                            if (uploadFile != null) {
                                uploadFile.onReceiveValue(result);
                                uploadFile = null;
                            }
                        }
                        break;
                }
            } else if (resultCode == RESULT_CANCELED) {
                // On cancel, every pending callback is answered with null and then cleared.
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

        /**
         * Chooses result URIs in priority order: a data string beats ClipData, and ClipData beats
         * the saved imageUri. With no intent at all, imageUri is used. For example, an intent with
         * two ClipData items and no data string yields both items, while one that carries a data
         * string yields only that URI.
         */
        private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
            if (requestCode == CAPTURE_REQUEST_CODE && uploadFiles != null) {
                Uri[] results = null;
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
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                        if (results == null) {
                            results = new Uri[]{imageUri};
                        }
                    }
                }
                uploadFiles.onReceiveValue(results);
                uploadFiles = null;
            }
        }
    }

    /**
     * Methods exposed to page script as window.injectedObject. WebView calls them on its own
     * background thread, not on the UI thread.
     */
    class JSAPI {
        @JavascriptInterface
        public void timeout() {

            //登录超时，跳转登录页
            PreferenceHelper.getInstance().saveLogoutState(1);
            // After the logout state is set to 1, the login route starts in a new, cleared task,
            // which removes this screen together with the rest of the stack.
            ARouter.getInstance().build("/framework/login")
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation();

            // The toast uses the application context so it can still appear while the task is
            // being cleared.
            Toast.makeText(getApplicationContext(), "登录超时，请重新登录", Toast.LENGTH_LONG).show();
        }

        @JavascriptInterface
        public Object finish() {
            Logger.d("HrWeb 关闭页面");
            HrWebActivity.this.finish();
            return "关闭页面";
        }

    }
}

/*
 * Serves as the process-wide Application base. onCreate stores the instance for getAppContext and
 * initializes the log center and sounds. It then starts a delayed thread that registers scanner
 * broadcast receivers, seeds and starts ARouter with further setup posted three seconds later,
 * builds the shared OkHttp client, installs Logger adapters, runs the subclass hook
 * onInitGlobalConfig, and watches for network loss. Login state lives in public static fields such
 * as cookies, token, account and salt, which logout clears along with their persisted copies
 * before routing to the login page. privacyAgree is a separate static entry point that starts
 * further SDKs, crash reporting and push registration.
 */
package com.welvitix.base.framework;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.ups.JPushUPSManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chuckerteam.chucker.api.ChuckerCollector;
import com.chuckerteam.chucker.api.RetentionManager;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.squareup.otto.Bus;
import com.tencent.bugly.crashreport.CrashReport;
import com.welvitix.analytics.VhDataAPI;
import com.welvitix.base.api.core.AppContext;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.interceptors.SessionTimeoutInterceptor;
import com.welvitix.base.framework.logcenter.LogCenter;
import com.welvitix.base.framework.logcenter.LogCenterInterceptor;
import com.welvitix.base.framework.logcenter.LogCenterLogAdapter;
import com.welvitix.base.framework.network.NetworkChangeReceiver;
import com.welvitix.base.framework.network.RetrofitManager;
import com.welvitix.base.framework.network.interceptor.InterceptorUtils;
import com.welvitix.base.framework.network.interceptor.LogoutInterceptor;
import com.welvitix.base.framework.network.interceptor.RequestInterceptor;
import com.welvitix.base.framework.network.interceptor.ResponseInterceptor;
import com.welvitix.base.framework.receiver.PdaBroadCastReceiver;
import com.welvitix.base.framework.utils.FileUtils;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.ServerConfig;
import com.welvitix.base.framework.utils.SharedPreferencesUtils;
import com.welvitix.base.framework.utils.SoundUtils;
import com.welvitix.base.framework.utils.Utils;
import com.welvitix.http.OkHttpClientConfig;
import com.welvitix.http.OkHttpClientHelper;
import com.welvitix.libs.HLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;

public abstract class BaseApplication extends Application {
    /**
     * Set at the start of onCreate; getAppContext returns null before that.
     */
    private static BaseApplication context;
    /**
     * Created lazily by getEventBus, so subclasses reading it directly see null until the first
     * getEventBus call.
     */
    protected static Bus mEventBus;
    public static String sAccount = "";
    /**
     * Cookie string for HTTP requests; initHttpConfig restores it from preferences and logout
     * empties both the field and the stored copy.
     */
    public static String sCookies = "";
    public static String sJPush_Token = "";
    public static String sPsdRule = "";
    public static String sSaltKey = "";
    /**
     * Cleared by logout together with sAccount, sEnc and sSaltKey.
     */
    public static String sToken = "";
    public static Map<String,String> sPasswordValidateConfig = new HashMap<String,String>();
    public static boolean sEnc = false;
    public static boolean sHospitalLZZY = false;
    public static Boolean isStoreVersion = false;
    /**
     * Read and written only through setLanEnv and isLanEnv.
     */
    private static boolean sIsLanEnv = false;
    public static boolean showProxyTip = true;
    public static boolean showEmulatorTip = true;

    protected LoginInfo mLoginInfo;
    /**
     * The no-argument Handler binds to the Looper of the thread constructing the application, the
     * main thread, so the delayed work in lazyInitConfig runs there.
     */
    private Handler mHandler = new Handler();
    /**
     * Kept so registerNetworkConnectivityMonitor registers the default-network callback at most
     * once.
     */
    private ConnectivityManager.NetworkCallback networkConnectivityCallback;
    public BaseApplication() {
    }

    /**
     * Builds an application around an existing base context: HLog is initialized before
     * attachBaseContext, and onCreate is not called from here.
     */
    public BaseApplication(Context baseContext) {
        super();
        Log.e("BASEAPPCONST", "BaseApplication: ");
        //初始化日志辅助类
        HLog.init(this);
        //设置抽象类 BaseApplication的上下文属性
        attachBaseContext(baseContext);
    }

    /**
     * 读取Manifest文件里的某个字段信息
     */
    Bundle mDataInManifest = null;

    /**
     * Loads the application's manifest meta-data into mDataInManifest on first use and returns
     * true when it is still unavailable; a failed lookup leaves the field null, so the next call
     * tries again.
     */
    private boolean ensureMetaDataNotNull() {
        if (mDataInManifest == null) {
            try {
                // 获取包名
                String pkgName = getPackageName();
                // 获取包信息
                ApplicationInfo info = getPackageManager()
                        .getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
                // 获取元数据信息
                mDataInManifest = info.metaData;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return mDataInManifest == null;
    }

    public String getStringFromManifest(String key) {
        if (ensureMetaDataNotNull()) {
            Log.i("BaseApplication", "getStringFromManifest > " + key + " map NULL value");
            // Null here means the meta-data could not be loaded; a key that is simply absent also
            // yields null from getString.
            return null;
        }
        String value = mDataInManifest.getString(key);
        Log.i("BaseApplication", "getStringFromManifest > " + key + ":" + value);
        return value;
    }

    public int getIntFromManifest(String key) {
        if (ensureMetaDataNotNull()) {
            Log.i("BaseApplication", "getIntFromManifest > " + key + " map NULL value");
            // Integer.MIN_VALUE marks unavailable meta-data, while an absent key returns 0 from
            // Bundle.getInt, so callers cannot tell an absent key from a stored 0.
            return Integer.MIN_VALUE;
        }
        int value = mDataInManifest.getInt(key);
        Log.i("BaseApplication", "getIntFromManifest > " + key + ":" + value);
        return value;
    }

    public void buildCompnonentsInModule(Application context) {}

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("BASEAPPCONST", "onCreate: ");
        // Assigned first so getAppContext already returns this instance during every
        // initialization step below.
        context = this;
        LogCenter.init(this);

        SoundUtils.INSTANCE.initSound(this);
        // Returns at once; receiver registration happens on its own thread about one second later,
        // so scanner broadcasts sent before then are not received.
        backgroundThreadInitConfig(); //后台线程延迟注册广播
        // Router setup runs synchronously here; the rest of lazyInitConfig runs three seconds
        // later on the main thread.
        lazyInitConfig(); //延迟初始化配置

        initHttpConfig();

        initLogConfig();
        // The subclass hook runs after the HTTP client and the Logger adapters are set up.
        onInitGlobalConfig();//初始化全局配置
        registerNetworkConnectivityMonitor();
    }

    private void registerNetworkConnectivityMonitor() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return;
        }
        // API 24 and above watch the default network with a callback; older versions fall back to
        // the connectivity broadcast, which has no guard and is registered again on each call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (networkConnectivityCallback != null) {
                return;
            }
            networkConnectivityCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onLost(Network network) {
                    // When the default network is lost, the shared client is flagged for reset and
                    // the cached Retrofit instance is dropped, so later requests are built on a
                    // new client.
                    OkHttpClientHelper.getInstance().setResetClient();
                    RetrofitManager.clearOesHrpRetrofit();
                }
            };
            cm.registerDefaultNetworkCallback(networkConnectivityCallback);
        } else {
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(new NetworkChangeReceiver(), intentFilter);
        }
    }

    public void initHttpConfig() {
        // 恢复持久化的Cookies
        sCookies = PreferenceHelper.getInstance().getSCookies();
        // Logs only whether cookies were restored, never their value.
        Log.d("SESSION_DEBUG", "initHttpConfig restored sCookies from SP: " + (TextUtils.isEmpty(sCookies) ? "(empty)" : "(present)"));

        //1.okhttpClientConfig
        Headers.Builder commonHeaderBuilder = new Headers.Builder();
        //ChuckerCollector实例，数据保留一小时
        ChuckerCollector chuckerCollector = new ChuckerCollector(context, true, RetentionManager.Period.ONE_HOUR);
        // Requests through the shared client pass the log-center, session-timeout, request,
        // response, logout and logging interceptors added here; init below installs this config on
        // the shared helper.
        OkHttpClientConfig okHttpClientConfig = new OkHttpClientConfig.Builder()
                .setTimeout(60)
                .setCommonHeaders(commonHeaderBuilder.build())
                .setDebug(true)
                .addInterceptor(new LogCenterInterceptor())
                .addInterceptor(new SessionTimeoutInterceptor())
                .addInterceptor(new RequestInterceptor())
                .addInterceptor(new ResponseInterceptor())
                .addInterceptor(new LogoutInterceptor())
                .addInterceptor(InterceptorUtils.getLogInterceptor())
                .build();

        OkHttpClientHelper.getInstance().init(this, okHttpClientConfig);
    }

    public static void setLanEnv(boolean isLanEnv) {
        sIsLanEnv = isLanEnv;
    }

    public static boolean isLanEnv() {
        return sIsLanEnv;
    }

    /**
     * 获取全局上下文
     */
    public static BaseApplication getAppContext() {
        // Null until onCreate runs.
        return context;
    }

    /**
     * Synchronized so concurrent first calls create only one Bus.
     */
    public static synchronized Bus getEventBus() {
        if (null == mEventBus) {
            mEventBus = new Bus();
        }
        return mEventBus;
    }

    /**
     * 初始化全局配置
     */
    protected abstract void onInitGlobalConfig();

    /**
     * 应用版本
     */
    public String getAppVersionName() {
        // Prefixes a non-null version, so "2.3.1" becomes "v2.3.1"; a null name is returned
        // unchanged.
        String versionName = Utils.getVersionName(this);
        if (versionName != null) {
            versionName = "v" + versionName;
        }

        return versionName;
    }

    /**
     * 注销登录状态
     */
    public static void logout() {
        // Each clearing step sits in its own try block, so a failure in one does not stop the
        // later steps or the navigation to login.
        try{
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        }catch (Exception e) {
        }
        //清除cookie
        try{
            PreferenceHelper.getInstance().saveOesSessionCookie("");
        }catch (Exception e) {
        }

        try{
            sCookies = "";
            PreferenceHelper.getInstance().saveSCookies("");
        }catch (Exception e) {
        }
        // The in-memory credentials are reset after the persisted cookies, so both copies end up
        // empty.
        sToken = "";
        sAccount = "";
        sEnc = false;
        sSaltKey = "";
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
        // Records a logout state of 1 in preferences and clears the Yzb config. The navigation
        // below clears the existing task, so Back cannot return to screens of the ended session.
        preferenceHelper.saveLogoutState(1);
        preferenceHelper.clearYzbConfig();
//        跳转登录页
        ARouter.getInstance().
                build("/framework/login")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation();
    }
    
    /**
     * 推送配置
     *
     * @param context 全局上下文
     */
    public static void initPushMsg(Context context) {
        // Push debug output is turned off, and registration happens only when the stored push
        // preference is enabled.
        JPushInterface.setDebugMode(false);
        boolean pushEnable = PreferenceHelper.getInstance().getJPushEnable();
        Logger.d("push : pushEnable is " + pushEnable);
        if (pushEnable) {
            JPushUPSManager.registerToken(context, Utils.getAppKey(context), null, null, tokenResult -> {
                Logger.d("push : " + String.valueOf(tokenResult));
                // Only return code 0 stores the token, both in memory and in preferences; any
                // other result is only logged.
                if (tokenResult.getReturnCode() == 0) {
                    Logger.i("push : 极光注册成功" + tokenResult.getToken());
                    sJPush_Token = tokenResult.getToken();
                    PreferenceHelper.getInstance().saveJPushRegId(tokenResult.getToken());
                }
            });
        }
    }



    /**
     * ARouter finds its generated route tables by scanning the APK's dex files, which a JVM host (Robolectric) does not
     * have; its own cache of table names is filled here from the same scan ClassUtils does for the module contexts, so
     * ARouter.init reads the cache on a device and on the JVM alike.
     */
    private void seedRouterTables() {
        // commit writes synchronously, so the cache is in place when ARouter.init runs right
        // after. The version name and code are stored with it so the cached table list matches
        // this build. Any failure is only logged.
        try {
            java.util.Set<String> tables = new java.util.HashSet<>(com.welvitix.base.api.util.ClassUtils
                    .getFileNameByPackageName(this, "com.alibaba.android.arouter.routes"));
            android.content.pm.PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit()
                    .putStringSet("ROUTER_MAP", tables)
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .commit();
        } catch (Exception e) {
            Log.e("Application", "seedRouterTables: ", e);
        }
    }

    private void lazyInitConfig() {
        // 路由初始化
        seedRouterTables();
        ARouter.init(this);
        // Runs three seconds after onCreate, on the main thread.
        mHandler.postDelayed(() -> {
            SharedPreferencesUtils instance = SharedPreferencesUtils.getInstance(this.getApplicationContext());
            boolean first_setup_init = instance.getBoolean("first_setup_init");
            // setUpInit runs only until the first_setup_init flag is written, normally on the
            // first launch; obtain runs on every launch.
            if(!first_setup_init){
                ServerConfig.buildInstance().setUpInit(this);
                instance.putBoolean("first_setup_init",true);
            }
            ServerConfig.buildInstance().obtain(this);
            VhDataAPI.sharedInstance().disableSDK(true);
            closeAndroid10Dialog();
            // 空闲时清理过期附件
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    FileUtils.removeDeprecatedAttaches();
                    // Returning false removes the idle handler, so expired attachments are cleaned
                    // once per launch, when the main queue first goes idle.
                    return false;
                }
            });
            
        }, 3000);
    }

    /**
     * Works through reflection on framework internals; every failure is printed and ignored, so
     * the method does not throw.
     */
    public void closeAndroid10Dialog() {
        try {
            Class<?> aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Sets the hidden-API warning flag on the current ActivityThread instance to true,
            // marking that warning as already shown.
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Logger库
    private void initLogConfig() {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .methodCount(1)
                .tag("ViewHigh_OES").build();
        // isLoggable always returns false, so this adapter prints nothing and Logger output
        // reaches only the log-center adapter.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });
        Logger.addLogAdapter(new LogCenterLogAdapter());
    }

    private void backgroundThreadInitConfig() {
        new Thread(){
            @Override
            public void run() {
                // 设置为后台优先级
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                // The sleep delays registration by about one second; if the thread is interrupted,
                // registration proceeds at once.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                registerReceivers();
            }
        }.start();
    }

    /**
     * Ten scanner and barcode broadcast actions all feed one PdaBroadCastReceiver; supporting
     * another device's broadcast means adding its action here.
     */
    private void registerReceivers() {
        // 扫码设备广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.welvitix.hightrack.ACTION_PDA");
        intentFilter.addAction("com.welvitix.app.SCAN");
        intentFilter.addAction("SYSTEM_BAR_READ");
        intentFilter.addAction("com.android.server.scannerservice.broadcast");
        intentFilter.addAction("android.intent.action.SCANRESULT");
        intentFilter.addAction("lachesis_barcode_value_notice_broadcast");
        intentFilter.addAction("com.welvitix.oes.RECVR");
        intentFilter.addAction("com.welvitix.tc20");
        intentFilter.addAction("com.scanner.broadcast");
        intentFilter.addAction("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED");
        registerReceiver(new PdaBroadCastReceiver(), intentFilter);
    }

    /**
     * Starts the setup that onCreate leaves out: the AGConnect SDK, crash reporting, AppContext
     * and push registration, in that order.
     */
    public static void privacyAgree(Application application) {
        Log.i("Application", "privacyAgree: ");
        //初始化华为Connect SDK
        try {
            // Reflection allows the AGConnect SDK to be absent from the classpath: a missing class
            // or method is caught and logged, and the remaining setup still runs.
            Class<?> className = Class.forName("com.huawei.agconnect.AGConnectInstance");
            Method getInstanceMethod = className.getMethod("getInstance");
            Object instance = getInstanceMethod.invoke(null);
            Method startMethod = className.getMethod("start", Context.class);
            startMethod.invoke(instance, application);
            Log.i("Application", "AGConnectInstance start success");
        } catch (Exception e) {
            Log.e("Application", "AGConnectInstance init failed: " + e.getMessage());
        }

        CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", false);

        AppContext.getInstance().init(application);
        //初始化推送
        initPushMsg(application);
    }
}

/*
 * Application class tied to BaseApplication through @HiltAndroidApp. onCreate copies the store
 * flag, and onInitGlobalConfig hands global setup to a runnable posted 3000 ms later.
 */
package com.welvitix.app.integrate;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.welvitix.base.framework.AppException;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.ServerConfig;

import dagger.hilt.android.HiltAndroidApp;

@HiltAndroidApp(BaseApplication.class)
public class AppApplication extends Hilt_AppApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This runs after super.onCreate(), so any superclass code that runs during onCreate still
        // sees the earlier BaseApplication.isStoreVersion.
        BaseApplication.isStoreVersion = BuildConfig.isStoreVersion;
    }

    /**
     * 延迟初始化配置
     */
    @Override
    protected void onInitGlobalConfig() {
        lazyInitConfig();
    }


    private void lazyInitConfig() {
        // new Handler() binds to the calling thread's Looper. Until this runnable runs,
        // AppException's handler is not the default one and privacyAgree has not yet been reached.
        new Handler().postDelayed(() -> {
            Thread.setDefaultUncaughtExceptionHandler(AppException.getAppExceptionHandler(AppApplication.this));
            Log.i("Application", "onCreate: regist expection handler");
            ServerConfig.buildInstance().obtain(AppApplication.this);

            if (PreferenceHelper.getInstance().getPrivacyStatus()) {
                BaseApplication.privacyAgree(AppApplication.this);
            }
        }, 3000L);

    }

}

/*
 * Application for the selfhelp module: onCreate records the running instance as a static
 * singleton, installs a default uncaught-exception handler, then builds the module's components,
 * which starts X5 web-view initialization. getAccount reads the signed-in account from the login
 * service.
 */
package com.welvitix.selfhelp;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;
import com.welvitix.app.annotations.VAppContext;
import com.welvitix.base.framework.AppException;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;

@VAppContext(value = "selfhelp")
public class SelfhelpApplication extends BaseApplication {
    /**
     * 单例
     */
    static SelfhelpApplication instance;

    public SelfhelpApplication() {
        super();
    }

    public SelfhelpApplication(Context base) {
        this();
        this.attachBaseContext(base);
    }

    public static SelfhelpApplication getInstance() {
        // Returns whatever onCreate stored; before that, a new instance is built with the
        // no-argument constructor and kept, so later calls share it until onCreate replaces it.
        if (instance == null) {
            instance = new SelfhelpApplication();
        }
        return instance;
    }

    @Override
    protected void onInitGlobalConfig() {}

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        /*------- 注册全局的异常捕获 ------*/
        Thread.setDefaultUncaughtExceptionHandler(AppException.getAppExceptionHandler(this));
        Log.i("Application","onCreate: regist expection handler");


        buildCompnonentsInModule(this);
    }

    @Override
    public void buildCompnonentsInModule(Application application) {
        super.buildCompnonentsInModule(application);
        Log.i("Selfhelp","buildCompnonentsInModule: >>>>>>>");
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
                Log.d("app", " onViewInitFinished is " + b);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };

        // The callback only logs whether view initialization succeeded; core completion is
        // ignored.
        QbSdk.initX5Environment(application.getApplicationContext(), cb);
    }

    public String getAccount() {
        return LoginServiceImp.Companion.getInstance().getLoginInfo().account;
    }
}

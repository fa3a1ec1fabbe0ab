/*
 * Application class for this module. It keeps a static reference to itself, installs a global
 * uncaught-exception handler in onCreate, and reads the logged-in account from the login service
 * singleton.
 */
package com.welvitix.materialrecycling;

import android.content.Context;
import android.util.Log;

import com.welvitix.app.annotations.VAppContext;
import com.welvitix.base.framework.AppException;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;

@VAppContext(value = "mateconfirm")
public class MateConfirmApplication extends BaseApplication {

    static MateConfirmApplication instance;

    public MateConfirmApplication() {
    }

    public MateConfirmApplication(Context base) {
        this();
        attachBaseContext(base);
    }

    /**
     * Returns the instance set in onCreate. If called before that, it builds a bare instance with
     * no base context attached and keeps it; onCreate later overwrites it with the real
     * application.
     */
    public static MateConfirmApplication getInstance() {
        if (instance == null) {
            instance = new MateConfirmApplication();
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Every thread without its own handler now reports uncaught exceptions through the handler
        // AppException supplies for this context.
        Thread.setDefaultUncaughtExceptionHandler(AppException.getAppExceptionHandler(this));

        Log.i("Application", "onCreate: regist expection handler");
    }

    @Override
    protected void onInitGlobalConfig() {

    }

    public String getAccount() {
        return LoginServiceImp.Companion.getInstance().getLoginInfo().account;
    }
}

/*
 * Application class for the hightrack module: it stores itself as a static instance, installs a
 * global uncaught-exception handler when created, and reads the logged-in account from the login
 * service.
 */
package com.welvitix.hightrack;

import android.content.Context;
import android.util.Log;

import com.welvitix.app.annotations.VAppContext;
import com.welvitix.base.framework.AppException;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;

@VAppContext("hightrack")
public class HightrackApplication extends BaseApplication {
    static HightrackApplication instance;

    public HightrackApplication() {
    }

    /**
     * Attaches the given Context as the base context right after construction, so this object can
     * wrap an existing context.
     */
    public HightrackApplication(Context base) {
        this();
        HightrackApplication.this.attachBaseContext(base);
    }

    /**
     * Returns the instance stored by onCreate; if called before that, it makes a new one with no
     * base context, which onCreate later replaces.
     */
    public static HightrackApplication getInstance() {
        if (instance == null)
            instance = new HightrackApplication();
        return instance;
    }

    @Override
    protected void onInitGlobalConfig() {

    }


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // This becomes the default handler for every thread that has no handler of its own.
        Thread.setDefaultUncaughtExceptionHandler(AppException.getAppExceptionHandler(this));
        Log.i("Application", "onCreate: regist expection handler");

    }

    public String getAccount() {
        // Reads the account from the login service's current login info on each call.
        return LoginServiceImp.Companion.getInstance().getLoginInfo().account;
    }
}

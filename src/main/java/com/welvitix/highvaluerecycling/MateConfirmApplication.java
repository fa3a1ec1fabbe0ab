/*
 * Application object for the module. It keeps a static instance, installs the app-wide uncaught
 * exception handler in onCreate and exposes the logged-in account. getInstance creates a bare
 * instance if onCreate has not run yet, and onCreate later replaces it with the running object.
 */
package com.welvitix.highvaluerecycling;

import android.content.Context;
import android.util.Log;

import com.welvitix.app.annotations.VAppContext;
import com.welvitix.base.framework.AppException;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;

@VAppContext("highvaluerecycling")
public class MateConfirmApplication extends BaseApplication {

    static MateConfirmApplication instance;


    /**
     * Lets a caller build the application around an existing Context, which is attached as the
     * base context.
     */
    public MateConfirmApplication(Context context) {
        this();
        attachBaseContext(context);
    }

    public MateConfirmApplication() {
    }

    public static MateConfirmApplication getInstance(){
        if (instance == null)
            instance = new MateConfirmApplication();
        return instance;
    }

    @Override
    protected void onInitGlobalConfig() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        Thread.setDefaultUncaughtExceptionHandler(AppException.getAppExceptionHandler(this));
        Log.i("Application", "onCreate: regist expection handler");
    }

    public String getAccount() {
        return LoginServiceImp.Companion.getInstance().getLoginInfo().account;
    }
}

/*
 * Module application that keeps one static instance and a lazily built Room database. getInstance
 * builds a bare object if onCreate has not run yet, and onCreate then replaces that reference and
 * installs a process-wide uncaught-exception handler. getAppDatabase builds the database on first
 * call and reuses it afterwards.
 */
package com.welvitix.mateconfirm;

import android.content.Context;
import android.util.Log;

import androidx.room.Room;

import com.welvitix.app.annotations.VAppContext;
import com.welvitix.base.framework.AppException;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.mateconfirm.dao.AppDataBase;

@VAppContext("mateconfirm")
public class MateConfirmApplication extends BaseApplication {

    static MateConfirmApplication instance;

    public static MateConfirmApplication getInstance() {
        if (instance == null) {
            // An object built here uses the no-argument constructor, so it has no base context
            // attached.
            instance = new MateConfirmApplication();
        }
        return instance;
    }

    private AppDataBase mAppDatabase;

    public MateConfirmApplication() {
    }

    public MateConfirmApplication(final Context context) {
        this();
        // Attaching the given context lets a manually built instance use context methods without
        // the system lifecycle.
        attachBaseContext(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Thread.setDefaultUncaughtExceptionHandler(AppException.getAppExceptionHandler(this));
        Log.i("Application", "onCreate: regist expection handler");
    }

    @Override
    protected void onInitGlobalConfig() {
    }


    public AppDataBase getAppDatabase() {
        if (mAppDatabase == null) {
            mAppDatabase = Room.databaseBuilder(getAppContext(), AppDataBase.class, "android_room_dev.db")
                    .allowMainThreadQueries()//允许在主线程操作数据库
                    .build();
        }
        return mAppDatabase;
    }

    public String getAccount() {
        return LoginServiceImp.Companion.getInstance().getLoginInfo().account;
    }
}

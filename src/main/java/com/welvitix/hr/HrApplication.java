/*
 * Application class for the HR module that keeps itself, an event bus and a greenDAO database as
 * lazily built process-wide singletons. onCreate records the running instance so getInstance
 * returns it. onInitGlobalConfig registers a login interceptor whose before-hook clears stored
 * company data and the logout flag. getDaoSession builds on getDaoMaster, which opens "hr_db" on
 * first use; one master and one session are then reused.
 */
package com.welvitix.hr;

import android.app.Application;
import android.content.Context;

import com.squareup.otto.Bus;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.controller.LoginController;
import com.welvitix.base.framework.interceptors.login.LoginInterceptor;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.hr.database.dao.DaoMaster;
import com.welvitix.hr.database.dao.DaoSession;

import de.greenrobot.dao.identityscope.IdentityScopeType;

public class HrApplication extends BaseApplication{
    static HrApplication instance;
    public HrApplication(){}
    public HrApplication(Context base){
        this();
        this.attachBaseContext(base);
    }
    public static HrApplication getInstance() {
        // If onCreate has not run yet, this builds a bare instance with no base context attached.
        if (instance == null) {
            instance = new HrApplication();
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        buildCompnonentsInModule(this);

    }

    @Override
    protected void onInitGlobalConfig() {
        LoginController.getInstance().addLoginInterceptor(new LoginInterceptor() {
            @Override
            public boolean interceptBefore(ServerConfigState state) {
                // Resets the stored company copy to null and the logout state to 0; HrWebActivity
                // sets that state to 1 when the web page reports a timeout.
                PreferenceHelper.getInstance().saveCompCopy(null);
                PreferenceHelper.getInstance().saveLogoutState(0);
                return false;
            }

            @Override
            public boolean interceptAfter(boolean isSuccess) {
                return false;
            }
        });


    }

    @Override
    public void buildCompnonentsInModule(Application app) {
    }

    public static synchronized Bus getEventBus() {
        if (mEventBus == null) {
            mEventBus = new Bus();
        }
        return mEventBus;
    }

    private static DaoMaster daoMaster;
    private static DaoSession daoSession;
    public static DaoMaster getDaoMaster(Context mContext) {
        if (daoMaster == null) {
            // DevOpenHelper is greenDAO's development helper, which drops and recreates all tables
            // when the schema version goes up.
            DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(mContext,"hr_db",null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    public static DaoSession getDaoSession() {
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = HrApplication.getDaoMaster(BaseApplication.getAppContext());
            }
            // IdentityScopeType.None keeps no entity cache in the session, so each query builds
            // fresh objects.
            daoSession = daoMaster.newSession(IdentityScopeType.None);
        }
        return daoSession;
    }
}

/*
 * Application for the finance module that lazily creates and caches shared objects in static
 * fields: itself, a Room database, and a greenDAO master and session. onCreate stores the live
 * instance, installs a default uncaught-exception handler and calls buildCompnonentsInModule,
 * which here only logs.
 */
package com.welvitix.finance;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.room.Room;

import com.welvitix.app.annotations.VAppContext;
import com.welvitix.base.framework.AppException;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.finance.database.dao.DaoMaster;
import com.welvitix.finance.database.dao.DaoSession;
import com.welvitix.lib_db.database.AppDataBase;

import de.greenrobot.dao.identityscope.IdentityScopeType;

@VAppContext("finance")
public class FinanceApplication extends BaseApplication {
    private static FinanceApplication instance;
    private static DaoSession daoSession;
    private static DaoMaster daoMaster;

    public FinanceApplication() {

    }

    /**
     * Binds a manually created instance to the given context by calling attachBaseContext
     * directly.
     */
    public FinanceApplication(Context context) {
        this();

        attachBaseContext(context);
    }

    /**
     * Returns the instance stored by onCreate; if called before that, it creates and caches a bare
     * instance with no base context.
     */
    public static FinanceApplication getInstance() {
        if (instance == null) {
            instance = new FinanceApplication();
        }

        return instance;
    }

    /**
     * Builds the "web_cache.db" Room database once from getAppContext(). allowMainThreadQueries
     * lets callers query it on the UI thread.
     */
    public static AppDataBase getAppDatabase() {
        if (mAppDatabase == null) {
            mAppDatabase = Room.databaseBuilder(getAppContext(),
                    AppDataBase.class,
                    "web_cache.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return mAppDatabase;
    }

    private static AppDataBase mAppDatabase;

    @Override
    protected void onInitGlobalConfig() {

    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        // Covers every thread that has no handler of its own.
        Thread.setDefaultUncaughtExceptionHandler(AppException.getAppExceptionHandler(this));
        buildCompnonentsInModule(this);
    }

    @Override
    public void buildCompnonentsInModule(Application app) {
        Log.i("Application", "FinanceApplication > buildCompnonentsInModule: ");
    }

    public String getAccount() {
        return LoginServiceImp.Companion.getInstance().getLoginInfo().account;
    }

    /**
     * Creates the master first if needed. IdentityScopeType.None turns off greenDAO's entity
     * cache, so each load builds fresh objects.
     */
    public static DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster(context);
            }
            daoSession = daoMaster.newSession(IdentityScopeType.None);
        }

        return daoSession;
    }

    public static DaoMaster getDaoMaster(Context context) {
        if (daoMaster == null) {
            // greenDAO's DevOpenHelper drops and recreates all tables when the schema version
            // rises, so stored rows don't survive an upgrade.
            DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context, "finance_db", null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }

        return daoMaster;
    }
}

/*
 * Application for the assets inventory module that keeps one process-wide instance and one shared
 * database master and session. onCreate records the instance, installs a default uncaught
 * exception handler and starts BtService. onInitGlobalConfig registers a login interceptor. That
 * interceptor clears the stored att name and code when the server config changed; otherwise it
 * restores the last login and shows the main activity. getDaoSession builds on getDaoMaster, so
 * the master is created first, and both are reused after that.
 */
package com.welvitix.assetsinventory;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.welvitix.app.annotations.VAppContext;
import com.welvitix.assetsinventory.database.dao.DaoMaster;
import com.welvitix.assetsinventory.database.dao.DaoSession;
import com.welvitix.base.framework.AppException;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.controller.LoginController;
import com.welvitix.base.framework.interceptors.login.LoginInterceptor;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.bt.BtService;

import de.greenrobot.dao.identityscope.IdentityScopeType;

@VAppContext(value = "assetsinventory")
public class AssetsApplication extends BaseApplication {

    /**
     * Set by onCreate to the running application; getInstance makes one with the no-argument
     * constructor only while this is still null.
     */
    private static AssetsApplication instance;

    // DaoMaster, DaoSession 作为静态成员声明，方便在整个APP范围内单例使用
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;

    public AssetsApplication() {
        super();
    }

    /**
     * Chains to the no-argument constructor, then attaches the given context as the base, so
     * context calls on this object go through it.
     */
    public AssetsApplication(Context context) {
        this();
        attachBaseContext(context);
    }

    public static AssetsApplication getInstance() {
        if (instance == null)
            instance = new AssetsApplication();
        return instance;

    }

    /**
     * 取得DaoMaster
     */
    public static DaoMaster getDaoMaster(Context context) {
        // Created lazily once: the first call opens a writable database named
        // Constants.Database.DB_NAME through DevOpenHelper. Later calls return the same master,
        // whatever context they pass.
        if (daoMaster == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context, Constants.Database.DB_NAME, null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    /**
     * 取得DaoSession
     */
    public static DaoSession getDaoSession(Context context) {
        // The session is built once with IdentityScopeType.None, meaning no identity scope, and is
        // returned unchanged on later calls.
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster(context);
            }
            daoSession = daoMaster.newSession(IdentityScopeType.None);
        }
        return daoSession;
    }

    @Override
    protected void onInitGlobalConfig() {
        LoginController.getInstance().addLoginInterceptor(new LoginInterceptor() {
            @Override
            public boolean interceptBefore(ServerConfigState state) {
                // If the server config changed, only the att name and code are cleared and false
                // is returned. Otherwise the saved login info is restored, the logout state is set
                // to 0, the main activity is shown and true is returned.
                if (state.isChanged()) {
                    // 如果服务器变化，去掉login中的attName和attCode信息
                    PreferenceHelper.getInstance().removeAttNameAndCode();
                    return false;
                } else {
                    // 如果是登陆时，尝试上次的登陆信息
                    com.welvitix.assetsinventory.utils.PreferenceHelper preferenceHelper = com.welvitix.assetsinventory.utils.PreferenceHelper.getInstance();
                    LoginServiceImp.Companion.getInstance().setLoginInfo(preferenceHelper.getLoginInfo());
                    preferenceHelper.saveLogoutState(0);
                    state.ctrl().getDisplay().showMainActivity();

                }
                return true;
            }

            @Override
            public boolean interceptAfter(boolean isLoginOk) {
                // Returns false whatever isLoginOk is.
                return false;
            }
        });
    }

    @Override
    public void buildCompnonentsInModule(Application application) {
        Log.i("Application", "AssetsApplication > buildCompnonentsInModule: ");
        // Clears the stored att name and code each time the module's components are built.
        PreferenceHelper.getInstance().removeAttNameAndCode();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Installed after super.onCreate and after instance is set, so the handler is given the
        // live application.
        Thread.setDefaultUncaughtExceptionHandler(AppException.getAppExceptionHandler(this));
        Log.i("Application", "onCreate: regist expection handler");
        // BtService is started every time the application is created.
        startService(new Intent(this, BtService.class));
    }

    /**
     * Reads the framework preference helper's stored login info on each call; getPlatformType does
     * the same.
     */
    public String getAccount() {
        return PreferenceHelper.getInstance().getLoginInfo().account;
    }

    public int getPlatformType() {
        return PreferenceHelper.getInstance().getLoginInfo().platformType;
    }
}

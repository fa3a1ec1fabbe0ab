/*
 * Module-wide Application: it keeps a process-wide singleton, lazily opens the greenDAO database
 * and session, and hooks into the login flow. onCreate records the running application as the
 * singleton and installs a global uncaught-exception handler. onInitGlobalConfig adds a login
 * interceptor. When the server configuration has changed, the interceptor wipes cached local data.
 * Otherwise it restores the saved login and opens the main screen directly. getDaoSession opens
 * the database through getAppContext the first time no master exists yet.
 */
package com.welvitix.goodsinventory;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.welvitix.app.annotations.VAppContext;
import com.welvitix.base.framework.AppException;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.controller.LoginController;
import com.welvitix.base.framework.interceptors.login.LoginInterceptor;
import com.welvitix.goodsinventory.database.dao.DaoMaster;
import com.welvitix.goodsinventory.database.dao.DaoSession;
import com.welvitix.goodsinventory.database.service.EquipGsService;
import com.welvitix.goodsinventory.database.service.SysCopyService;
import com.welvitix.goodsinventory.utils.PreferenceHelper;

import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * 物资盘点器 启动器 {@link BaseApplication}.
 *
 * @see BaseApplication
 */
@VAppContext("goodsinventory")
public class GoodsApplication extends BaseApplication {

    public GoodsApplication() {
    }

    /**
     * Attaches the given context as the base context, so context methods work on an instance the
     * system did not create.
     */
    public GoodsApplication(Context context) {
        this();
        attachBaseContext(context);
    }

    /**
     * Returns the instance set in onCreate. If it is called earlier, it creates a bare instance
     * with no base context, which onCreate later overwrites with the running application.
     */
    public static GoodsApplication getInstance() {
        if (instance == null) {
            instance = new GoodsApplication();
        }
        return instance;
    }

    private static GoodsApplication instance;

    /**
     * Opens the database file named by Constants.Database.DB_NAME once, through the dev open
     * helper, and caches the master. Later calls ignore their context argument.
     */
    public static DaoMaster getDaoMaster(Context context) {
        if (daoMaster == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context,
                    Constants.Database.DB_NAME, null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    /**
     * Creates one session on the first call and caches it. IdentityScopeType.None means the
     * session keeps no identity cache, so every query builds new entity objects.
     */
    public static DaoSession getDaoSession() {
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster(getAppContext());
            }
            daoSession = daoMaster.newSession(IdentityScopeType.None);
        }
        return daoSession;
    }

    private static DaoMaster  daoMaster;
    private static DaoSession daoSession;

    @Override
    protected void onInitGlobalConfig() {
        LoginController.getInstance().addLoginInterceptor(new LoginInterceptor() {

            @Override
            public boolean interceptBefore(ServerConfigState loginState) {
                // A changed server configuration clears the local equipment and copy tables and
                // the stored attachment name and code, so no data from the previous configuration
                // is kept.
                boolean changed = loginState.isChanged();
                if (changed) {
                    //配置改变了 重置
                    EquipGsService.getInstance(getAppContext()).deleteAll();
                    PreferenceHelper.getInstance().removeAttNameAndCode();
                    SysCopyService.getInstance(getAppContext()).deleteAll();
                } else {
                    // With the configuration unchanged, the saved login info is loaded back into
                    // the login service, the logout state is reset to 0, and the main activity is
                    // shown.
                    PreferenceHelper helper = PreferenceHelper.getInstance();
                    LoginServiceImp.Companion.getInstance().setLoginInfo(
                            helper.getLoginInfo());
                    helper.saveLogoutState(0);
                    loginState.ctrl().getDisplay().showMainActivity();
                }
                // Returns true exactly when the configuration is unchanged, which is the case
                // where this interceptor has itself opened the main screen.
                return !changed;
            }

            @Override
            public boolean interceptAfter(boolean userValid) {
                // Always returns false, whatever userValid is.
                return false;
            }
        });
    }

    @Override
    public void buildCompnonentsInModule(Application application) {
        // This clear uses the framework's PreferenceHelper, while the login interceptor clears
        // through the module's own PreferenceHelper.
        Log.i("Application", "GoodsApplication > buildCompnonentsInModule: ");
        // 每次启动清空 附件名称code
        com.welvitix.base.framework.utils.PreferenceHelper.getInstance().removeAttNameAndCode();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set after super.onCreate, so getInstance returns the system-created application
        // instead of building a bare one.
        GoodsApplication.instance = this;
        // Every thread without its own handler now reports uncaught exceptions through the
        // framework's AppException handler.
        Thread.setDefaultUncaughtExceptionHandler(AppException.getAppExceptionHandler(this));
        Log.i("Application", "onCreate: regist expection handler");
    }

    /**
     * Reads the account from the login service, which the interceptor fills from saved preferences
     * when the configuration is unchanged.
     */
    public String getAccount() {
        return LoginServiceImp.Companion.getInstance().getLoginInfo().account;
    }

    /**
     * Reads the platform type from the framework preference helper, not from the login service
     * that getAccount uses.
     */
    public int getPlatformType() {
        return com.welvitix.base.framework.utils.PreferenceHelper.getInstance().getLoginInfo().platformType;
    }
}

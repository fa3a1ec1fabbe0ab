/*
 * Forwards LoginService calls to the provider ARouter builds at the login module's route, found on
 * first use and cached in a volatile field with double-checked locking. Without that provider,
 * login info goes through PreferenceHelper instead, the net configs read as empty, and saves and
 * screen starts are dropped. A failed or unfinished lookup leaves the field null, so each later
 * call tries again. getSelectNetConfig adds a scan over the configs for the checked one.
 */
package com.welvitix.base.framework.componentservice.ft_login;

import android.content.Context;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.bean.NetConfigBean;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.RouterPath;

import java.util.ArrayList;
import java.util.List;

/**
 * The app-wide access to the login module's LoginService, which ARouter provides under
 * RouterPath.FT_LOGIN_COMPONENT_SERVICE. Until that service is found, the login info is read from
 * and written to the saved preferences, where the login module keeps it too.
 * <p>
 * Reached as LoginServiceImp.Companion.getInstance() from Java and as LoginServiceImp.getInstance()
 * or LoginServiceImp.instance from Kotlin.
 */
public class LoginServiceImp implements LoginService {

    public static final LoginServiceImp instance = new LoginServiceImp();

    /**
     * Lets Java callers write Companion.getInstance(); it returns the same single instance as
     * getInstance() and the instance field.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public LoginServiceImp getInstance() {
            return instance;
        }
    }

    public static LoginServiceImp getInstance() {
        return instance;
    }

    private volatile LoginService mService;

    private LoginServiceImp() {
    }

    private LoginService service() {
        // Reads the volatile field once into a local, so the check and the return see the same
        // value.
        LoginService service = mService;
        if (service != null) {
            return service;
        }
        synchronized (this) {
            // Checked again under the lock, since another thread may have stored the provider
            // while this one waited.
            if (mService == null) {
                try {
                    Object provider = ARouter.getInstance().build(RouterPath.FT_LOGIN_COMPONENT_SERVICE).navigation();
                    // instanceof also rejects null, so a missing route or a provider of another
                    // type leaves mService null, and the next call tries the lookup again.
                    if (provider instanceof LoginService) {
                        mService = (LoginService) provider;
                    }
                } catch (InitException e) {
                    // ARouter is not initialised yet; the lookup is tried again on the next call.
                }
            }
            return mService;
        }
    }

    @Override
    public LoginInfo getLoginInfo() {
        LoginService service = service();
        // Chosen anew on every call, so once the module is found, reads go to it and no longer to
        // PreferenceHelper.
        return service == null ? PreferenceHelper.getInstance().getLoginInfo() : service.getLoginInfo();
    }

    @Override
    public void setLoginInfo(LoginInfo loginInfo) {
        LoginService service = service();
        if (service == null) {
            PreferenceHelper.getInstance().saveLoginInfo(loginInfo);
        } else {
            service.setLoginInfo(loginInfo);
        }
    }

    /**
     * Empty when the login module is not there.
     */
    @Override
    public List<NetConfigBean> getAllNetConfig() {
        LoginService service = service();
        return service == null ? new ArrayList<>() : service.getAllNetConfig();
    }

    @Override
    public void saveNetConfig(NetConfigBean bean) {
        LoginService service = service();
        // Without the module the configuration is not stored anywhere and is silently dropped.
        if (service != null) {
            service.saveNetConfig(bean);
        }
    }

    /**
     * The saved configuration marked as checked, or null when none is.
     */
    public NetConfigBean getSelectNetConfig() {
        // Returns the first checked entry in list order; any further checked entries are ignored,
        // and an empty list gives null.
        for (NetConfigBean bean : getAllNetConfig()) {
            if (bean.getChecked()) {
                return bean;
            }
        }
        return null;
    }

    @Override
    public void startNetConfigListActivity(Context context) {
        LoginService service = service();
        if (service != null) {
            service.startNetConfigListActivity(context);
        }
    }

    /**
     * Does nothing, because service() finds the provider lazily rather than here.
     */
    @Override
    public void init(Context context) {
    }
}

/*
 * Keeps the current LoginInfo in one process-wide object. The first getInstance call creates the
 * object and loads the stored value from PreferenceHelper. After that, setLoginInfo updates memory
 * and storage together.
 */
package com.welvitix.ft_login.utils;

import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.utils.PreferenceHelper;

public class LoginInfoManager {

    private LoginInfo loginInfo;

    private static LoginInfoManager loginInfoManager = null;

    private LoginInfoManager() {
    }

    public static LoginInfoManager getInstance() {
        if (null == loginInfoManager) {
            synchronized (LoginInfoManager.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (null == loginInfoManager) {
                    loginInfoManager = new LoginInfoManager();
                    loginInfoManager.loginInfo = PreferenceHelper.getInstance().getLoginInfo();
                }
            }
        }
        return loginInfoManager;
    }

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
        PreferenceHelper.getInstance().saveLoginInfo(loginInfo);
    }

    public void clearMemory() {
        // Storage keeps its copy, but getLoginInfo returns null until setLoginInfo runs again,
        // because getInstance only loads from storage on first creation.
        this.loginInfo = null;
    }

}

/*
 * Reads the login and the chosen company from the shared "pref_local" file and writes the login
 * state. Stored JSON is parsed with fastjson into LoginInfo or CompBean on every call. The first
 * getInstance call opens the file with the application context, and every other method needs that
 * to have happened, since preferences is null until then.
 */
package com.welvitix.selfhelp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.selfhelp.bean.CompBean;

/**
 * The module's view of the shared "pref_local" preferences: the login and the chosen company and
 * account set.
 */
public class PreferenceHelper {

    static PreferenceHelper instance = null;
    private static SharedPreferences preferences = null;

    private PreferenceHelper() {

    }

    /**
     * Call this before any other method; the static preferences field is set only here, on the
     * first call.
     */
    public static PreferenceHelper getInstance() {
        if (instance == null) {
            instance = new PreferenceHelper();
            preferences = BaseApplication.getAppContext().getSharedPreferences("pref_local", Context.MODE_PRIVATE);
        }
        return instance;
    }

    /**
     * Null when no login has been stored.
     */
    public LoginInfo getLoginInfo() {
        String data = preferences.getString("login_info", null);

        // Parsed afresh on each call, so every call returns a new object that reflects the latest
        // stored text.
        return data != null ? JSON.parseObject(data, LoginInfo.class) : null;
    }

    /**
     * The logged-in server's platform type (1 is OES); 0 without a login.
     */
    public int getPlatformType() {
        LoginInfo loginInfo = getLoginInfo();
        // Parses the stored login again on every call.
        return loginInfo != null ? loginInfo.platformType : 0;
    }

    public boolean getIsOES() {
        // True only when a login is stored and its platformType is 1; false without a login.
        return getPlatformType() == 1;
    }

    //设置登陆状态
    public void saveLogoutState(int state) {
        // commit writes synchronously and blocks the caller until the value is saved.
        preferences.edit().putInt("login_state", state).commit();
    }

    /**
     * 选择的单位和账套
     */
    public CompBean getCompCopy() {
        String data = preferences.getString("comp_copy", null);

        // Null when no company and account set have been stored.
        return data != null ? JSON.parseObject(data, CompBean.class) : null;
    }
}

/*
 * Lazily creates one shared accessor for the private SharedPreferences file "pref_local", opened
 * through the application context. The file handle is a static field that is set only inside
 * getInstance, so getInstance must run before any instance method is used. It stores a login state
 * integer and parses stored login JSON with fastjson.
 */
package com.welvitix.failureport.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.LoginInfo;

public class PreferenceHelper {
    static PreferenceHelper instance;
    private static SharedPreferences preferences;

    private PreferenceHelper() {
    }

    public static PreferenceHelper getInstance() {
        // The context is fetched on every call, but it is used only on the first call, when the
        // instance and preferences are created.
        Context context = BaseApplication.getAppContext();
        if (instance == null) {
            instance = new PreferenceHelper();
            preferences = context.getSharedPreferences("pref_local", Context.MODE_PRIVATE);
        }
        return instance;
    }

    public SharedPreferences preference() {
        return preferences;
    }

    public void saveLogoutState(int state) {
        // commit writes synchronously, so the caller waits until the value is persisted.
        preferences.edit().putInt("login_state", state).commit();
    }

    public LoginInfo getLoginInfo() {
        // A missing key yields null; otherwise the stored JSON is parsed into a LoginInfo.
        String loginInfoJson = preferences.getString("login_info", null);
        if (loginInfoJson != null) {
            return JSON.parseObject(loginInfoJson, LoginInfo.class);
        }
        return null;
    }
}

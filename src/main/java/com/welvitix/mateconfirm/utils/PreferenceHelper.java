/*
 * Lazily creates one shared wrapper over the private "pref_local" SharedPreferences. It stores
 * login info and a company copy as fastjson text, plus int and boolean flags, and writes with
 * commit, which saves synchronously.
 */
package com.welvitix.mateconfirm.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.mateconfirm.bean.CompBean;

public class PreferenceHelper {

    private static SharedPreferences preferences;
    static PreferenceHelper instance;

    private PreferenceHelper() {
    }

    /**
     * preferences is opened only when the instance is first created, and later calls return that
     * same object.
     */
    public static PreferenceHelper getInstance() {
        Context ctx = BaseApplication.getAppContext();
        if (instance == null) {
            instance = new PreferenceHelper();
            preferences = ctx.getSharedPreferences("pref_local", Context.MODE_PRIVATE);
        }
        return instance;
    }

    public SharedPreferences preference() {
        return preferences;
    }

    public LoginInfo getLoginInfo() {
        String json = preferences.getString("login_info", null);
        if (json != null) {
            // An absent key returns null rather than an empty LoginInfo.
            return JSON.parseObject(json, LoginInfo.class);
        }
        return null;
    }

    public void saveLogoutState(int state) {
        preferences.edit()
                .putInt("login_state", state)
                .commit();
    }

    public CompBean getCompCopy() {
        String json = preferences.getString("comp_copy", null);
        return json != null ? JSON.parseObject(json, CompBean.class) : null;
    }

    public void saveIsScanGunEquip(boolean isScanGun) {
        preferences.edit().putBoolean("isScanGun", isScanGun).commit();
    }

    public boolean getIsScanGunEquip() {
        // Defaults to false, so a device counts as a scan gun only after saveIsScanGunEquip(true)
        // has been stored.
        return preferences.getBoolean("isScanGun", false);
    }
}

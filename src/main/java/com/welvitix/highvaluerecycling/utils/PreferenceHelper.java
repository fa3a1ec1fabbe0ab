/*
 * Keeps app settings in one private SharedPreferences file named by KEY_PREFERENCE_LOCAL_SETTINGS,
 * behind a singleton. The constructor is private, so every instance method goes through
 * getInstance, and that call opens the file first. Login info and company info are kept as JSON
 * strings that fastjson turns back into LoginInfo and CompBean objects. The login state (an int)
 * and the scan-gun flag (a boolean) are kept as plain values.
 */
package com.welvitix.highvaluerecycling.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.highvaluerecycling.bean.CompBean;

public class PreferenceHelper {
    private static final String KEY_PREFERENCE_LOCAL_SETTINGS = "pref_local";
    private static final String KEY_PREFERENCE_LOGIN_INFO = "login_info";
    private static final String KEY_PREFERENCE_LOGIN_COMPANY = "comp_copy";
    private static final String KEY_PREFERENCE_LOGIN_STATE = "login_state"; //登录状态
    private static final String KEY_PREFERENCE_SCAN_GUN_EQUIP = "isScanGun";

    /**
     * Created lazily by getInstance without synchronisation. The static preferences field is
     * assigned in the same block.
     */
    static PreferenceHelper instance;
    private static SharedPreferences preferences;

    private PreferenceHelper() {
    }

    public static PreferenceHelper getInstance() {
        // The application context is looked up on every call but used only when the singleton is
        // first created.
        Context context = BaseApplication.getAppContext();
        if (instance == null) {
            instance = new PreferenceHelper();
            // MODE_PRIVATE limits the file to this app. Because preferences is static, every
            // caller shares this one handle.
            preferences = context.getSharedPreferences(KEY_PREFERENCE_LOCAL_SETTINGS, Context.MODE_PRIVATE);
        }
        return instance;
    }

    public SharedPreferences preference() {
        return preferences;
    }

    public LoginInfo getLoginInfo() {
        // A missing key gives null, and the method returns null instead of parsing.
        String json = preferences.getString(KEY_PREFERENCE_LOGIN_INFO, null);
        if (null != json) {
            return JSON.parseObject(json, LoginInfo.class);
        } else {
            return null;
        }
    }

    /**
     * 设置登录状态
     */
    public void saveLogoutState(int state) {
        // commit writes to disk synchronously and blocks the calling thread. The boolean it
        // returns is ignored, so a failed write is not reported.
        preferences.edit().putInt(KEY_PREFERENCE_LOGIN_STATE, state).commit();
    }

    /** 获取公司信息 */
    public CompBean getCompCopy() {
        // Returns null when nothing is stored under the company key; otherwise fastjson maps the
        // JSON onto CompBean.
        String json = preferences.getString(KEY_PREFERENCE_LOGIN_COMPANY, null);
        if (null != json) {
            return JSON.parseObject(json, CompBean.class);
        } else {
            return null;
        }
    }

    /** 保存 是否扫描枪设备 */
    public void saveIsScanGunEquip(boolean isScanGun) {
        preferences.edit().putBoolean(KEY_PREFERENCE_SCAN_GUN_EQUIP, isScanGun).commit();
    }

    public boolean getIsScanGunEquip() {
        // Reports false until saveIsScanGunEquip has stored a value.
        return preferences.getBoolean(KEY_PREFERENCE_SCAN_GUN_EQUIP, false);
    }

}

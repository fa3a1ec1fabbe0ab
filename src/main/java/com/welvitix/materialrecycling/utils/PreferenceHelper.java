/*
 * Lazily creates one shared helper over the private "pref_local" preferences, which hold login
 * info, a company copy record, a logout state and a scan-gun flag. Login and company objects are
 * stored as JSON strings and parsed with fastjson on each read, giving null when the key is
 * absent.
 */
package com.welvitix.materialrecycling.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.materialrecycling.bean.CompBean;

public class PreferenceHelper {
    static PreferenceHelper instance;
    private static SharedPreferences preferences;

    private PreferenceHelper() {
    }

    public static PreferenceHelper getInstance() {
        Context context = BaseApplication.getAppContext();
        if (instance == null) {
            instance = new PreferenceHelper();
            // The preferences field is static and is set only here, so every accessor depends on
            // getInstance having run first.
            preferences = context.getSharedPreferences("pref_local", Context.MODE_PRIVATE);
        }
        return instance;
    }

    public SharedPreferences preference() {
        return preferences;
    }


    /**
     * 获取登录信息
     */
    public LoginInfo getLoginInfo() {
        String str = preferences.getString("login_info", null);
        if(str!=null){
            return JSON.parseObject(str, LoginInfo.class);
        }else{
            return null;
        }
    }
    /**
     * 标记注销登录
     */
    public void saveLogoutState(int state) {
        // commit writes synchronously before returning, so a read right after it sees the new
        // state.
        preferences.edit().putInt("login_state", state).commit();
    }

    public CompBean getCompCopy() {
        String str = preferences.getString("comp_copy", null);
        return null != str ? JSON.parseObject(str, CompBean.class) : null;
    }

    public void saveIsScanGunEquip(boolean isScanGun) {
        preferences.edit().putBoolean("isScanGun", isScanGun).commit();
    }

    public boolean getIsScanGunEquip() {
        // Gives false when the flag was never saved.
        return preferences.getBoolean("isScanGun", false);
    }
}

/*
 * Keeps one shared helper over the app-private "pref_local" preferences file. It reads the login
 * info and the company data, each stored as JSON text, and writes a logout state. getInstance must
 * be called before any other method, because it is the only place that opens the preferences.
 */
package com.welvitix.finance.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.finance.bean.CompBean;

public class PreferenceHelper {

    private static SharedPreferences preferences;

    static PreferenceHelper instance;

    private PreferenceHelper() {
    }

    public static PreferenceHelper getInstance() {
        if (instance == null) {
            instance = new PreferenceHelper();
            // The preferences handle is static and is set only here, when the instance is first
            // created.
            preferences = BaseApplication.getAppContext().getSharedPreferences("pref_local", Context.MODE_PRIVATE);
        }
        return instance;
    }

    public LoginInfo getLoginInfo(){
        String loginInfo = preferences.getString("login_info", null);
        if(loginInfo != null){
            // Returns null when nothing was stored under login_info.
            return  JSON.parseObject(loginInfo, LoginInfo.class);
        }
        return null;
    }

    public void saveLogoutState(int state){
        // commit() writes synchronously on the calling thread and blocks until the value is
        // stored.
        preferences.edit().putInt("login_state", state).commit();
    }


    public CompBean getCompCopy(){
        String compCopy = preferences.getString("comp_copy", null);
        if(compCopy != null){
            return JSON.parseObject(compCopy, CompBean.class);
        }
        return null;
    }

}

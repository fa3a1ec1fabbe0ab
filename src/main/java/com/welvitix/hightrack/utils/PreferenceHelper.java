/*
 * Lazily created singleton over the private "pref_local" SharedPreferences. It stores the login
 * info and the selected comp copy as fastjson JSON strings, plus two int flags. getInstance must
 * be called before any other method, because it is what opens the preferences. The object getters
 * return null when their key has never been written.
 */
package com.welvitix.hightrack.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.hightrack.Constants;
import com.welvitix.hightrack.bean.CompBean;

public class PreferenceHelper {

    static PreferenceHelper instance = null;
    /**
     * Static and assigned only in getInstance, so every instance method relies on it being set.
     */
    private static SharedPreferences preferences = null;

    private PreferenceHelper() {

    }

    public static PreferenceHelper getInstance() {
        if (instance == null) {
            instance = new PreferenceHelper();
            preferences = BaseApplication.getAppContext().getSharedPreferences("pref_local", Context.MODE_PRIVATE);
        }
        return instance;
    }

    public LoginInfo getLoginInfo() {
        String data = preferences.getString("login_info", null);

        return data != null ? JSON.parseObject(data, LoginInfo.class) : null;
    }

    //设置登陆状态
    public void saveLogoutState(int state) {

        // commit() writes to disk synchronously on the calling thread.
        preferences.edit().putInt("login_state", state).commit();
    }

    /**
     * 选择的单位和账套
     */
    public CompBean getCompCopy() {
        String data = preferences.getString("comp_copy", null);

        return data != null ? JSON.parseObject(data, CompBean.class) : null;
    }

    //记录扫码类型
    public void saveScanCodeState(int state) {
        preferences.edit().putInt("checkType", state).commit();
    }

    public int getScanCodeState() {
        // Returns Constants.SCANTYPE.BLUETOOTH until saveScanCodeState has been called.
        return preferences.getInt("checkType", Constants.SCANTYPE.BLUETOOTH);
    }

}

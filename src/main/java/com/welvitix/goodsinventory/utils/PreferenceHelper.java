/*
 * A lazily created singleton over one SharedPreferences file. getInstance opens the file on the
 * first call using the application context, and every method afterwards reads or writes keys in
 * it. Login info and the company with its account set are stored as JSON strings and parsed with
 * fastjson on each read. So each getter returns a fresh object, and changes to it are not stored
 * until a save method writes it back. Writes use apply, which updates the in-memory values at once
 * and saves to disk in the background.
 */
package com.welvitix.goodsinventory.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.goodsinventory.bean.CompBean;
import com.welvitix.goodsinventory.bean.EquipGs;
import com.welvitix.goodsinventory.bean.SysCopy;

import java.util.ArrayList;
import java.util.List;

/**
 * The module's view of the app's local preferences ("pref_local", the file the base framework
 * writes): login info, the chosen company/account set and the asset ownership (GS).
 */
public class PreferenceHelper {
    /**
     * The instance methods are reachable only through getInstance, which sets preferences before
     * returning, so they never run with it unset.
     */
    private static PreferenceHelper instance;
    private static SharedPreferences preferences;

    private PreferenceHelper() {
    }

    public static PreferenceHelper getInstance() {
        // Created on first use, so BaseApplication must already hold its context by then.
        if (instance == null) {
            instance = new PreferenceHelper();
            preferences = BaseApplication.getAppContext().getSharedPreferences("pref_local", Context.MODE_PRIVATE);
        }
        return instance;
    }

    /**
     * 获取登录信息, null when none is stored
     */
    public LoginInfo getLoginInfo() {
        String str = preferences.getString("login_info", null);
        // A missing key gives null instead of parsing an empty value.
        return str != null ? JSON.parseObject(str, LoginInfo.class) : null;
    }

    /**
     * 标记注销登录
     */
    public void saveLogoutState(int state) {
        // AlertUtil writes 1 here when the user cancels the account-set prompt, just before
        // returning to login.
        preferences.edit().putInt("login_state", state).apply();
    }

    public CompBean getCompCopy() {
        String str = preferences.getString("comp_copy", null);
        return str != null ? JSON.parseObject(str, CompBean.class) : null;
    }

    /**
     * The current account set: the first copy of the stored company, null when there is none.
     */
    public CompBean.CopyBean getCopyBean() {
        CompBean compCopy = getCompCopy();
        // A missing company, a null list and an empty list all give null, so callers need only one
        // null check.
        if (compCopy != null && compCopy.getCopys() != null && !compCopy.getCopys().isEmpty()) {
            return compCopy.getCopys().get(0);
        }
        return null;
    }

    /**
     * 保存选中的账套: it becomes the current account set of the stored company.
     */
    public void saveSysCopy(SysCopy sysCopy) {
        CompBean compCopy = getCompCopy();
        if (compCopy == null) {
            compCopy = new CompBean();
        }
        // A company code that is already stored wins; the copy's own code is used only when none
        // is stored yet.
        if (compCopy.getCompCode() == null) {
            compCopy.setCompCode(sysCopy.getCompCode());
        }
        CompBean.CopyBean copyBean = new CompBean.CopyBean();
        copyBean.setCopyCode(sysCopy.getCopyCode());
        copyBean.setCopyName(sysCopy.getCopyName());
        // The list is replaced, not appended to. After a save the company holds exactly this one
        // account set, which getCopyBean then returns.
        List<CompBean.CopyBean> copys = new ArrayList<>();
        copys.add(copyBean);
        compCopy.setCopys(copys);
        // The whole company object is written back under the same key that getCompCopy reads.
        preferences.edit().putString("comp_copy", JSON.toJSONString(compCopy)).apply();
    }

    /**
     * 保存资产归属
     */
    public void saveEquipGs(EquipGs equipGs) {
        // Code and name are written in one edit so they are saved together.
        preferences.edit()
                .putString("equipgs_attcode", equipGs.getAttCode())
                .putString("equipgs_attname", equipGs.getAttName())
                .apply();
    }

    /**
     * 移除资产归属信息及权限
     */
    public void removeAttNameAndCode() {
        // The power entry is removed in the same edit, so ownership and its permissions are
        // cleared together.
        preferences.edit()
                .remove("equipgs_attcode")
                .remove("equipgs_attname")
                .remove("equipgs_power")
                .apply();
    }
}

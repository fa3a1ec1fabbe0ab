/*
 * A lazily created singleton that persists login, device, session and configuration values in the
 * private SharedPreferences file pref_local. Objects such as the login info and the institution
 * copy are stored as fastjson strings and parsed back on each read. Passwords and account info are
 * stored Base64-encoded, and a stored value that is not Base64 is returned as is. getInstance must
 * run before any instance method, because the static preferences field is assigned only there.
 * saveCompCopy also writes the institution code into the login info and passes it to
 * LoginServiceImp, so the two stay aligned.
 */
package com.welvitix.base.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.CompCopy;
import com.welvitix.base.framework.bean.EquipGs;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;

import java.util.List;

public class PreferenceHelper {

    /**
     * Null until the first getInstance call, and every instance method reads it directly.
     */
    protected static SharedPreferences preferences;

    protected static PreferenceHelper instance = null;

    protected PreferenceHelper() {
    }

    /**
     * 获取单例，首次调用时初始化 SharedPreferences
     */
    public static PreferenceHelper getInstance() {
        // The first call creates the instance and opens the file from
        // BaseApplication.getAppContext, so the application context must already exist by then.
        if (instance == null) {
            instance = new PreferenceHelper();
            preferences = BaseApplication.getAppContext()
                    .getSharedPreferences("pref_local", Context.MODE_PRIVATE);
        }
        return instance;
    }

    /**
     * 保存登陆信息
     *
     * @param loginInfo 登录信息
     */
    public void saveLoginInfo(LoginInfo loginInfo) {
        // apply writes to disk in the background, but the in-memory value is visible to
        // getLoginInfo at once.
        preferences.edit().putString("login_info", JSON.toJSONString(loginInfo)).apply();
    }

    /**
     * 保存设备Id
     *
     * @param deviceId 设备Id
     */
    public void saveDeviceId(String deviceId) {
        preferences.edit().putString("device_id", deviceId).apply();
    }

    /**
     * 获取唯一设备Id
     *
     * @return 设备Id
     */
    public String getDeviceId() {
        return preferences.getString("device_id", "");
    }

    public void saveLogRecordCmd(String cmd) {
        preferences.edit().putString("log_record_cmd", cmd).apply();
    }

    public String getLogRecordCmd() {
        return preferences.getString("log_record_cmd", "");
    }

    public void saveMsspIDObj(String msspID) {
        preferences.edit().putString("msspID", msspID).apply();
    }

    public String getMsspIDObj() {
        return preferences.getString("msspID", "");
    }

    /**
     * 获取登陆信息
     *
     * @return 登陆信息
     */
    public LoginInfo getLoginInfo() {
        // Returns null when nothing was ever saved. Each call parses a new object, so changes to
        // the result are not kept until it is passed to saveLoginInfo again.
        String loginInfoJson = preferences.getString("login_info", null);
        LoginInfo loginInfo = null;
        if (loginInfoJson != null) {
            loginInfo = JSON.parseObject(loginInfoJson, LoginInfo.class);
        }
        return loginInfo;
    }

    /**
     * 保存 http 拦截标志
     */
    public void saveHttpInterceptor(boolean interceptor) {
        preferences.edit().putBoolean("http_interceptor", interceptor).apply();
    }

    /**
     * 获取 http 拦截标志
     */
    public boolean getHttpInterceptor() {
        return preferences.getBoolean("http_interceptor", false);
    }

    /**
     * 保存是否免登陆
     */
    public void saveAutoLogin(boolean auto) {
        preferences.edit().putBoolean("login_auto", auto).apply();
    }

    /**
     * 获取HRP扫描确认标志
     */
    public boolean getHrpScanConfirm() {
        return preferences.getBoolean("hrp_scan_confirm", false);
    }

    /**
     * 保存HRP扫描确认标志
     */
    public void saveHrpScanConfirm(boolean status) {
        preferences.edit().putBoolean("hrp_scan_confirm", status).apply();
    }

    /**
     * 是否免登陆，默认不免登陆
     *
     * @return true显示自动登陆
     */
    public boolean getAutoLogin() {
        return preferences.getBoolean("login_auto", false);
    }

    /**
     * 保存极光推送注册id
     */
    public void saveJPushRegId(String registId) {
        preferences.edit().putString("jpush_reg_id", registId).apply();
    }

    /**
     * 取极光推送注册id
     */
    public String getJPushRegId() {
        return preferences.getString("jpush_reg_id", "");
    }

    /**
     * 保存极光推送注册状态
     */
    public void saveJPushEnable(boolean enable) {
        preferences.edit().putBoolean("jpush_enable", enable).apply();
    }

    /**
     * 取极光推送注册状态
     */
    public boolean getJPushEnable() {
        return preferences.getBoolean("jpush_enable", false);
    }

    /**
     * BHRD记忆密码，默认记住
     *
     * @return true表示记住密码
     */
    public boolean getBHRDRecordPwd() {
        return preferences.getBoolean("bhrd_record_pwd", true);
    }

    /**
     * 保存BHRD记忆密码
     */
    public void saveBHRDRecordPwd(boolean recordPwd) {
        preferences.edit().putBoolean("bhrd_record_pwd", recordPwd).apply();
    }

    /**
     * 记忆密码，默认记住
     *
     * @return true表示记住密码
     */
    public boolean getRecordPwd() {
        return preferences.getBoolean("record_pwd", true);
    }

    /**
     * 保存记忆密码
     */
    public void saveRecordPwd(boolean recordPwd) {
        preferences.edit().putBoolean("record_pwd", recordPwd).apply();
    }

    /**
     * 设置是否需要原生拦截webView的资源请求
     */
    public void setNativeInterceptWebResRequest(boolean interceptWebResRequest) {
        preferences.edit().putBoolean("native_intercept_web_res_request", interceptWebResRequest).apply();
    }

    /**
     * 获取是否需要原生拦截webView的资源请求
     *
     * @return 是否需要拦截。
     */
    public boolean getNativeInterceptWebResRequest() {
        return preferences.getBoolean("native_intercept_web_res_request", false);
    }

    /**
     * 设置是否开启vConsole
     *
     * @param status
     */
    public void setOpenVConsole(boolean status) {
        preferences.edit().putBoolean("open_vconsole", status).apply();
    }

    /**
     * 获取是否开启vConsole
     */
    public boolean getOpenVConsole() {
        return preferences.getBoolean("open_vconsole", false);
    }

    /**
     * 保存登陆用户
     * @param loginUser
     */
    public void saveLoginUser(String loginUser) {
        preferences.edit().putString("login_user", loginUser).apply();
    }

    /**
     * 保存 OES 登录后返回的 Session Cookie
     */
    public void saveOesSessionCookie(String cookieValue) {
        // commit writes synchronously and reports success, unlike the apply used elsewhere, so the
        // cookie is on disk when this returns. A null cookie is stored as the empty string.
        boolean commitOk = preferences.edit().putString("oes_session_cookie", cookieValue == null ? "" : cookieValue).commit();
        Log.d("SESSION_DEBUG", "saveOesSessionCookie commit result=" + commitOk);
    }

    public String getOesSessionCookie() {
        String v = preferences.getString("oes_session_cookie", "");
        // Logs only whether a value is present, never the cookie itself.
        Log.d("SESSION_DEBUG", "getOesSessionCookie return=" + (TextUtils.isEmpty(v) ? "(empty)" : "(set)"));
        return v;
    }

    /**
     * 保存 Cookie 字符串
     */
    public void saveSCookies(String sCookies) {
        // Same synchronous commit and null-to-empty rule as the session cookie.
        boolean success = preferences.edit().putString("s_cookies", sCookies == null ? "" : sCookies).commit();
        Log.d("SESSION_DEBUG", "saveSCookies commit result=" + success);
    }

    public String getSCookies() {
        return preferences.getString("s_cookies", "");
    }

    /**
     * 保存用于jpush别名的登录用户
     * @param loginUser
     */
    public void saveLoginUserJpush(String loginUser) {
        preferences.edit().putString("login_user_jpush", loginUser).apply();
    }

    /**
     * 获取用于jpush别名的登录用户
     */
    public String getLoginUserJpush() {
        return preferences.getString("login_user_jpush", "");
    }


    /**
     * 获取登陆用户
     */
    public String getLoginUser() {return preferences.getString("login_user", null); }

    /**
     * 保存BHRD登陆信息（Base64编码）
     *
     * @param bhrdInfo 账号信息
     */
    public void saveBHRDInfo(String bhrdInfo) {
        // A null argument throws NullPointerException. getBytes uses the platform default charset,
        // and NO_WRAP keeps the encoding on a single line.
        String encodedPwd = Base64.encodeToString(bhrdInfo.getBytes(), Base64.NO_WRAP);
        preferences.edit().putString("bhrd_login_info", encodedPwd).apply();
    }


    /**
     * 取BHRD账号信息，非Base64的旧数据原样返回
     */
    public String getBHRDInfo() {
        String result = preferences.getString("bhrd_login_info", null);
        if (result != null && !result.isEmpty()) {
            // Values that StringUtils.isBase64 rejects are returned raw, so plain-text entries
            // still read back. A missing or empty entry yields the empty string.
            if (!StringUtils.isBase64(result)) {
                return result;
            }
            // Example: a stored "YWJj" decodes to "abc".
            return new String(Base64.decode(result, Base64.NO_WRAP));
        }
        return "";
    }

    /**
     * 保存登陆密码（Base64编码）
     */
    public void savePassword(String password) {
        String encodedPwd = Base64.encodeToString(password.getBytes(), Base64.NO_WRAP);
        preferences.edit().putString("login_password", encodedPwd).apply();
    }

    /**
     * 获取登陆密码，非Base64的旧数据原样返回
     */
    public String getPassword() {
        String result = preferences.getString("login_password", null);
        String password = "";
        // Unlike getLoginUser, a missing password reads as the empty string, never as null.
        if (result != null && !"".equals(result)) {
            if (!StringUtils.isBase64(result)) {
                return result;
            }
            password = new String(Base64.decode(result, Base64.NO_WRAP));
        }
        return password;
    }

    /**
     * 存储 是否是主动退出
     */
    public void saveLogoutState(int state) {
        preferences.edit().putInt("login_state", state).apply();
    }

    public int getLogoutState() { return preferences.getInt("login_state", 0); }

    /**
     * 保存Base-Url
     */
    public void saveBaseUrl(String baseUrl) {
        preferences.edit().putString("base_url", baseUrl).apply();
    }

    /**
     * 获取Base-Url
     */
    public String getBaseUrl() { return preferences.getString("base_url", ""); }

    /**
     * 保存是否是第一次访问 通讯录 boolean
     */
    public void saveFirstLoadContactsStatus(boolean first) {
        preferences.edit().putBoolean("first_load_contacts", first).apply();
    }

    /**
     * Defaults to true, so a fresh install counts as the first load.
     */
    public boolean getFirstLoadContactsStatus() { return preferences.getBoolean("first_load_contacts", true); }

    /**
     * 保存机构对象
     */
    public void saveCompCopySimple(CompCopy compCopy) {
        // Stores the object as given, without the copy-list merge or login sync that saveCompCopy
        // performs. Putting null removes the key.
        preferences.edit().putString("comp_copy", compCopy == null ? null : JSON.toJSONString(compCopy)).apply();
    }

    /**
     * 保存机构对象
     */
    public void saveCompCopy(CompCopy compCopy) {
        // 原有的copys首项带copyCode时，保留到新的机构对象中
        CompCopy savedCompCopy = getCompCopy();
        // When the first entry of the stored copys list has a non-empty copyCode, the whole stored
        // list replaces the incoming one, even if the incoming object has its own list. Example:
        // stored copys [A with copyCode "X"] and incoming copys [B] save as [A].
        if (savedCompCopy != null && compCopy != null) {
            List<CompCopy.CopyBean> copys = savedCompCopy.getCopys();
            if (copys != null && !copys.isEmpty()) {
                CompCopy.CopyBean bean = copys.get(0);
                if (bean != null && !TextUtils.isEmpty(bean.getCopyCode())) {
                    compCopy.setCopys(copys);
                }
            }
        }
        // A null compCopy removes the key, which is how loginOut clears the institution.
        preferences.edit().putString("comp_copy", compCopy == null ? null : JSON.toJSONString(compCopy)).apply();
        //保证登录服务中的CompCode跟PreferenceHelper里一致，更新CompCode
        LoginInfo loginInfo = getLoginInfo();
        // Runs after the write, so the service receives the new compCode. This method passes the
        // updated loginInfo to setLoginInfo and does not write it to preferences itself.
        if (loginInfo != null && compCopy != null) {
            loginInfo.compCode = compCopy.getCompCode();
            LoginServiceImp.Companion.getInstance().setLoginInfo(loginInfo);
        }
    }

    /**
     * 获取机构对象
     */
    public CompCopy getCompCopy() {
        String result = preferences.getString("comp_copy", null);
        CompCopy compCopy = null;
        if (result != null) {
            compCopy = JSON.parseObject(result, CompCopy.class);
        }
        return compCopy;
    }

    public CompCopy.CopyBean getCopyBean() {
        CompCopy compCopy = getCompCopy();
        // Returns the first copy, or null when the object is missing or its list is null or empty.
        if (compCopy != null && compCopy.getCopys() != null && compCopy.getCopys().size() > 0) {
            return compCopy.getCopys().get(0);
        }
        return null;
    }

    /**
     * 保存设备登录Gs
     */
    public void saveEquipGs(EquipGs equipGs) {
        // Two separate edits, each applied on its own. A null equipGs throws before either write
        // happens.
        preferences.edit().putString("equipgs_attcode", equipGs.getAttCode()).apply();
        preferences.edit().putString("equipgs_attname", equipGs.getAttName()).apply();
    }

    /**
     * 获取隐私协议状态
     */
    public boolean getPrivacyStatus() {return preferences.getBoolean("privacy_status", false);}

    /**
     * 保存隐私协议同意状态
     * @param status
     */
    public void savePrivacyStatus(boolean status) { preferences.edit().putBoolean("privacy_status", status).apply(); }

    public String getAttCode(){
        return preferences.getString("equipgs_attcode","");
    }
    public String getAttName(){
        return preferences.getString("equipgs_attname","");
    }


    /**
     * 移除设备登录Gs信息及权限
     */
    public void removeAttNameAndCode(){
        // Also removes equipgs_power, so afterwards getErpGsPower falls back to its default.
        preferences.edit().remove("equipgs_attcode").apply();
        preferences.edit().remove("equipgs_attname").apply();
        preferences.edit().remove("equipgs_power").apply();
    }

    /**
     * 退出时清空机构对象和登录信息
     */
    public void loginOut(){
        // saveCompCopy(null) removes the institution and skips the login sync because compCopy is
        // null; the login info is cleared after that.
        saveCompCopy(null);
        saveLoginInfo(null);
    }


    /**
     * 保存YZB配置 JSON 字符串
     */
    public void saveYzbConfig(String yzbConfigJson) {
        preferences.edit().putString("yzb_config", yzbConfigJson).apply();
    }

    /**
     * 获取YZB配置原始 JSON 字符串，未配置时返回 null
     */
    public String getYzbConfig() {
        return preferences.getString("yzb_config", null);
    }

    /**
     * 清除YZB配置
     */
    public void clearYzbConfig() {
        preferences.edit().remove("yzb_config").apply();
    }

    //保存设备登录ERP权限，按位存储：0x10(16)表示已保存，低4位为Gs权限
    public void saveErpGsPower(int power){
        // Bit 4 (16) marks the value as saved. power is OR-ed in unmasked, so any bits above the
        // low four stay in storage but are dropped on read. Example: power 3 is stored as 19.
        preferences.edit().putInt("equipgs_power", 16 | power).apply();
    }

    //获取设备登录ERP权限
    public int getErpGsPower(){
        int power = preferences.getInt("equipgs_power", -1);
        // When nothing is saved, the default -1 masks to 15, so an unsaved state reads as 15, not
        // 0.
        return power & 0x0F; //将低4位(0b1111)单独取出
    }

    //是否需要登录ERP
    //0或3表示不需要处理，其余值需判断
    public boolean isNeedErpGsPower(){
        int power = getErpGsPower();
        // Example: a stored 16 reads as 0 and a stored 19 reads as 3, and both return false. A
        // missing key reads as 15 and returns true.
        return power != 0 && power != 3;
    }
}

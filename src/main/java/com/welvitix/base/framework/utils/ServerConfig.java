/*
 * Holds the remote server address as a lazily created singleton whose fields mirror keys in the
 * default SharedPreferences. The constructor loads those keys through obtain and then registers
 * with the Otto bus, so each EventObjects event posted there reloads them. setUpInit copies a
 * bundled assets properties file into the "handwork_set" keys and hands a NetConfigBean to the
 * login service. Two addresses are kept: the host/port/root read from the "pref_server_*" keys,
 * which feeds getFullRootUrl and every endpoint getter built on it, and the "handwork_set" triple
 * used only by the getFullRootUrl2 variants. isChanged reports once whether host, port, root or
 * login type moved between the last two reads.
 */
package com.welvitix.base.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.R;
import com.welvitix.base.framework.bean.NetConfigBean;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.event.EventObjects;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * @desc 远程服务器配置信息，需要通过设置界面预先配置。
 */
public class ServerConfig {
    private static final String TAG = "ServerConfig";
    /**
     * Endpoint paths that are appended to getFullRootUrl(). Each starts with "/" because
     * getFullRootUrl adds no trailing slash of its own.
     */
    private static final String KEY_URL = "/techcomp/security/saltkey.jsp";
    private static final String PLATFORM_LOGIN = "/j_spring_security_check";
    private static final String LOGIN_POST = "/webservices/login";
    private static final String COMMON_POST = "/common/commondc/openservice!post.action";
    private static final String COMMON_SESSION_POST = "/common/commondc/commonService!post.action";
    private static final String COMMON_UPLOAD_POST_H5 = "/common/commondc/h5uploader!uploader.action";
    private static final String COMMON_POST_UPLOAD = "/common/commondc/openservice!postfile.action";
    private static final String LOAD_FILE = "/common/commondc/openservice!getfile.action";
    private static final String INTERNAL_UPDATE = "/pdaApp/pdaApp.apk";
    private static final String COMMON_VIDEO_PLAY = "/common/common/video/video.html?fileinfo=";
    private static final String GET_SYSCOPY = "/getSysCopyYs";
    private static final String GET_USER_LOGIN_INFO = "/common/commondc/commonService!getUserLoginInfo.action";
    private static final String SET_USER_LOGIN_INFO = "/common/commondc/commonService!setUserLoginInfo.action";
    private static final String UPLOAD_IMAGE = "/hr/api/h5uploader!uploadImage.action";
    private static final String POST_EQUIP_GS = "/getEquiGS";

    /**
     * Created once by buildInstance under its double-checked lock.
     */
    private static ServerConfig sInstance = null;
    /**
     * Kept as the raw string stored under "login_type". getLoginType parses it, and setLoginType
     * stores null or empty input as "0".
     */
    protected String loginType = "0";      // login_type
    private boolean enc;             // encrypt_config (false 未加密，true：加密)
    /**
     * scheme.
     */
    protected String schema = null;
    /**
     * schemaType.
     */
    private String schemaType = null;
    /**
     * host IP.
     */
    protected String host = null;
    /**
     * Read from "pref_server_ip_handwork_set", the key setUpInit fills from the properties "host".
     * Together with portHandworkSet and rootHandworkSet it feeds only getFullRootUrl2 and
     * getFullRootUrl2NoPath.
     */
    private String ipHandworkSet = null;
    /**
     * TCP port.
     */
    private String port = null;
    private String portHandworkSet = null;
    /**
     * URl root.
     */
    private String rootHandworkSet = null;
    protected String root = null;
    /**
     * Stays false until the first obtain finishes, so the initial load never counts as a change.
     */
    private boolean isObtained = false;
    /**
     * Set by obtain and cleared by each call to isChanged().
     */
    private boolean isChanged = false;

    /**
     * Preferences are read before registering on the bus, so the fields are filled before any
     * event can trigger a reload.
     */
    protected ServerConfig() {
        obtain(BaseApplication.getAppContext());
        BaseApplication.getEventBus().register(this);
    }

    @Subscribe
    public final void onConfigChanged(EventObjects oEvent){
        Log.i(TAG, "Otto recv: onConfigChanged: " + toString());
        obtain(BaseApplication.getAppContext());
    }

    /**
     * The first call constructs the instance, which reads preferences and registers on the event
     * bus, so BaseApplication's context and bus must already exist.
     */
    public static ServerConfig buildInstance(){
        if(sInstance == null){
            synchronized(ServerConfig.class){
                if(sInstance == null){
                    sInstance = new ServerConfig();
                }
            }
        }
        return sInstance;
    }

    /**
     * 判断是否有内置的配置信息，生效进行保存
     * @param context
     */
    public final void setUpInit(Context context){
        Log.v(TAG, "setUpInit()");
        Properties properties = new Properties();
        InputStream is = null;
        try {
            is = context.getAssets().open("server_address.properties");
            properties.load(is);

            String schema = properties.getProperty("scheme");
            String host = properties.getProperty("host");
            String port = properties.getProperty("port");
            String root = properties.getProperty("path");
            String enc = properties.getProperty("enc");
            NetConfigBean bean = new NetConfigBean();
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

            if (!TextUtils.isEmpty(schema)) {
                if ("http".equals(schema))
                    schema = "0";
                else
                    schema = "1";
                preferences.edit().putString("schema_type", schema).apply();
                bean.setSchemaType(schema);
            }

            if (!TextUtils.isEmpty(host)) {
                preferences.edit().putString("pref_server_ip_handwork_set", host).apply();
                bean.setIp(host);
            }

            if (!TextUtils.isEmpty(port)) {
                preferences.edit().putString("pref_server_port_handwork_set", port).apply();
                bean.setPort(port);
            }

            if (!TextUtils.isEmpty(root)) {
                preferences.edit().putString("pref_server_root_handwork_set",root).apply();
                bean.setPath(root);
            }

            if (!TextUtils.isEmpty(enc)) {
                // "1" means encrypted, and any other non-empty text means unencrypted.
                preferences.edit().putBoolean("encrypt_config","1".equals(enc)).apply();
                bean.setEncryptConfig("1".equals(enc));
            }

            bean.setName("内置");
            bean.setChecked(true);

            // The bean is saved only when scheme, host and port are all present. Path and enc are
            // optional. schema here is the mapped code, which is non-empty whenever the property
            // was.
            if (!TextUtils.isEmpty(schema) && !TextUtils.isEmpty(host) && !TextUtils.isEmpty(port))
                LoginServiceImp.Companion.getInstance().saveNetConfig(bean);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Snapshots the fields that are compared, reloads every field from preferences, and then
     * decides whether a change happened.
     */
    public final void obtain(Context context) {
        SharedPreferences appPref = PreferenceManager.getDefaultSharedPreferences(context);

        String oldHost = host;
        String oldPort = port;
        String oldRoot = root;
        String oldLoginType = loginType;

        loginType = appPref.getString("login_type", "0");
        schemaType = appPref.getString("schema_type", "0");
        schema = (("0").equals(schemaType)) ? "http://" : "https://";
        host = appPref.getString("pref_server_ip", context.getString(R.string.pref_default_ip));
        ipHandworkSet = appPref.getString("pref_server_ip_handwork_set", "");
        // With no stored port this is null, so getFullRootUrl leaves the port out and getPort
        // falls back to 80.
        port = appPref.getString("pref_server_port", null);
        portHandworkSet = appPref.getString("pref_server_port_handwork_set", "");
        root = appPref.getString("pref_server_root",context.getString(R.string.pref_default_root));
        rootHandworkSet = appPref.getString("pref_server_root_handwork_set", "");
        enc = appPref.getBoolean("encrypt_config", false);
        if(isObtained) {
            // TextUtils.equals treats two nulls as equal. Schema, enc and the handwork_set values
            // are not compared, so changing only those never sets isChanged.
            boolean isHostChanged = !TextUtils.equals(host, oldHost);
            boolean isPortChanged = !TextUtils.equals(port, oldPort);
            boolean isRootChanged = !TextUtils.equals(root, oldRoot);
            boolean isLoginTypeChanged = !TextUtils.equals(loginType, oldLoginType);

            isChanged = isHostChanged || isPortChanged || isRootChanged || isLoginTypeChanged;
        }else{
            isChanged = false;
        }

        Log.i(TAG, "obtain: host="+host+":"+port+"/"+root);
        Log.i(TAG, "obtain: ipHandworkSet="+ipHandworkSet+":"+portHandworkSet+"/"+rootHandworkSet+"    enc: "+enc);

        isObtained = true;
    }

    /**
     * A digits-only port must parse into 1..65534. For example, "8080" passes, while "0" and
     * "65535" fail. A digit string too long for an int throws and is reported invalid.
     */
    public final boolean validPort(){
        try {
            if (!TextUtils.isEmpty(port) && TextUtils.isDigitsOnly(port)) {
                int nPort = Integer.parseInt(port);
                return nPort > 0 && nPort < 65535;
            }
            // empty or non-numeric ports are treated as valid
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public final boolean isChanged() {
        // Read-and-clear: after a true result, further calls return false until a later obtain
        // detects a new change.
        boolean tmpIsChanged = isChanged;
        isChanged = false;

        return tmpIsChanged;
    }

    public final int getLoginType(){
        try{
            // A stored value that is not a number, for example "a", yields 0.
            return Integer.parseInt(loginType);
        }catch(NumberFormatException e){
            return 0;
        }
    }

    public final void setLoginType(String _loginType){
        // An equal value skips the write. A null argument fails this check and is then stored as
        // "0".
        if(loginType.equals(_loginType))
            return;

        loginType = TextUtils.isEmpty(_loginType) ? "0" : _loginType;
        SharedPreferences appPref = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getAppContext());
        appPref.edit().putString("login_type", loginType).apply();
    }

    /**
     * 获取IP
     * @return
     */
    public final String getHost() {
        return host;
    }

    /**
     * @return current enc configuration
     */
    public final boolean getEncConfig(){
        return enc;
    }

    /**
     * Updates the field and the preference together, so a later obtain reloads the same value.
     */
    public final void setEncConfig(Context context, boolean _enc){
        enc = _enc;
        SharedPreferences appPref = PreferenceManager.getDefaultSharedPreferences(context);
        appPref.edit().putBoolean("encrypt_config", enc).apply();
    }

    public final String getHostHandworkSet() {
        return ipHandworkSet;
    }

    /**
     * Returns 80 for an empty, non-digit or int-overflowing port, whatever the scheme is.
     */
    public final int getPort() {
        try {
            if (!TextUtils.isEmpty(port) && TextUtils.isDigitsOnly(port)) {
                return Integer.parseInt(port);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 80;
    }

    /**
     * @return Root URL
     */
    public final String getFullRootUrl(){
        String sPort = TextUtils.isEmpty(port) ? "" : ":" + port;
        if (TextUtils.isEmpty(root)) {
            return schema + host + sPort;
        }
        return schema + host + sPort + "/" + root;
    }

    public final String getFullRootUrl2(){
        // Uses the same layout as getFullRootUrl but with the handwork_set triple. The scheme
        // still comes from schema_type.
        String sPort = TextUtils.isEmpty(portHandworkSet)? "" : ":" + portHandworkSet;
        if(TextUtils.isEmpty(rootHandworkSet)){
            return schema + ipHandworkSet + sPort;
        }
        return schema + ipHandworkSet + sPort + "/" + rootHandworkSet;
    }

    public final String getFullRootUrl2NoPath() {
        // Same as getFullRootUrl2 but without the root path.
        String sPort = TextUtils.isEmpty(portHandworkSet) ? "" : ":" + portHandworkSet;
        return schema + ipHandworkSet + sPort;
    }

    public String getFullCommonUrl() {
        return getFullRootUrl() + COMMON_POST;
    }

    public String getFullCommonSessionUrl() {
        return getFullRootUrl() + COMMON_SESSION_POST;
    }

    public String getUserLoginInfoUrl() {
        return getFullRootUrl() + GET_USER_LOGIN_INFO;
    }

    public String setUserLoginInfoUrl() {
        return getFullRootUrl() + SET_USER_LOGIN_INFO;
    }

    public String getCommonUploadPostH5() {
        return getFullRootUrl() + COMMON_UPLOAD_POST_H5;
    }

    public String getFullCommonUploadUrl() {
        return getFullRootUrl() + COMMON_POST_UPLOAD;
    }

    public final String getLoginUrl() {
        return getFullRootUrl() + LOGIN_POST;
    }

    public String getPlatformLoginUrl(){
        return getFullRootUrl() + PLATFORM_LOGIN;
    }

    public String getFullLoadFileUrl(String fileUrl) {
        // fileUrl is appended verbatim after fixed query parameters, so the caller must encode it.
        return getFullRootUrl() + LOAD_FILE + "?isview=1&valid=12d&fileinfo=" + fileUrl;
    }

    public String getFullLoadFileByPathUrl(String fileUrl){
        return  getFullRootUrl() + "/common/commondc/openservice!getFileByPath.action?isView=true&filePath=" + fileUrl;
    }

    public final String getFullLoadFileUrlErp(String MyPort,String fileUrl){
        // Ignores the configured port and root. Only the given port, if non-empty, goes between
        // host and "/" + fileUrl.
        String sPort = TextUtils.isEmpty(MyPort)? "" : ":"+MyPort;
        return schema + host + sPort + "/" + fileUrl;
    }

    public String getSysCopyUrl(){
        return getFullRootUrl() + GET_SYSCOPY;
    }

    public String getEquipGsUrl(){
        return getFullRootUrl() + POST_EQUIP_GS;
    }

    public String getFullRequestDesKeyUrl(){
        return getFullRootUrl() + KEY_URL;
    }

    /**
     * 内部更新
     * @return
     */
    public String getInternalUpdateUrl(){
        return getFullRootUrl() + INTERNAL_UPDATE;
    }

    public String getUploadImageUrl(){
        return getFullRootUrl() + UPLOAD_IMAGE;
    }

    public String getFullVideoPlayUrl(){
        // The path ends with "fileinfo=", so the caller appends the file reference.
        return getFullRootUrl() + COMMON_VIDEO_PLAY;
    }
}

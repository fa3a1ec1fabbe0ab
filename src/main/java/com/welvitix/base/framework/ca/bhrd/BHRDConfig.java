/*
 * Builds the cloud CA signing SDK's parameters from the app's default shared preferences, and
 * keeps the state of the signing under way in static fields. getSdkParams joins the stored server
 * and project to the caller's name, password and PIN, while getSdkMedParams reads the integration
 * platform settings. Every call reads the preferences afresh, so a changed setting takes effect on
 * the next call. The static signing fields are shared by every caller, so a second signing started
 * before the first ends overwrites context, payMainId, contractCode and yunSignResult.
 */
package com.welvitix.base.framework.ca.bhrd;

import android.preference.PreferenceManager;

import com.dortatia.sclTech.params.SdkMedParams;
import com.dortatia.sclTech.params.SdkSoftParams;
import com.welvitix.base.framework.BaseApplication;

/**
 * Settings of the cloud CA signing SDK, and the state of the signing under way: the contract being
 * signed (context, payMainId, contractCode) and the last signing result.
 */
public class BHRDConfig {
    /**
     * Signing server and project, set per deployment: the keys of the app's settings (default shared preferences, where
     * the hospital server's address is kept) that hold them; an unset one is empty, and the SDK refuses to start.
     */
    private static final String ADDR_IP = "pref_bhrd_server_ip";
    private static final String ADDR_PORT = "pref_bhrd_server_port";
    private static final String PROJECT_ID = "pref_bhrd_project_id";
    private static final String PROJECT_KEY = "pref_bhrd_project_key";
    /** Hours a cloud login stays valid (1 to 24). */
    private static final String AUTH_TIME = "24";
    /** Integration platform, set per deployment: the keys of the settings that hold it. */
    private static final String MED_URL = "pref_bhrd_platform_url";
    private static final String MED_APP_ID = "pref_bhrd_app_id";
    private static final String MED_APP_KEY = "pref_bhrd_app_key";

    /** The data being signed: the contract as JSON. */
    public static String context;
    /**
     * Set together with context for the signing under way; it is static, so every caller shares
     * the same value.
     */
    public static String payMainId;
    public static String contractCode;
    /** The result of the last signing; null until one ran. */
    public static BHRDSignBean yunSignResult;

    private static String setting(String key) {
        // Reads through BaseApplication.getAppContext(), so it needs no Activity; a key that was
        // never stored gives an empty string rather than null.
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getAppContext()).getString(key, "");
    }

    /**
     * Login parameters of the SDK for this user.
     */
    public static SdkSoftParams getSdkParams(String userName, String password, String pin) {
        SdkSoftParams params = new SdkSoftParams();
        params.setAddrIp(setting(ADDR_IP));
        params.setAddrPort(setting(ADDR_PORT));
        params.setProjectId(setting(PROJECT_ID));
        params.setProjectKey(setting(PROJECT_KEY));
        params.setUserName(userName);
        params.setPassword(password);
        params.setPin(pin);
        // Always the fixed 24-hour lifetime; unlike the other values it is not read from the
        // settings.
        params.setTime(AUTH_TIME);
        return params;
    }

    /**
     * Integration platform parameters of the SDK.
     */
    public static SdkMedParams getSdkMedParams() {
        SdkMedParams params = new SdkMedParams();
        params.setUrl(setting(MED_URL));
        params.setAppId(setting(MED_APP_ID));
        params.setAppKey(setting(MED_APP_KEY));
        return params;
    }
}

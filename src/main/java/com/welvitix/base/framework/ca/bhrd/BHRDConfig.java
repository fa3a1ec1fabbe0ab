package com.welvitix.base.framework.ca.bhrd;

import com.dortatia.sclTech.params.SdkMedParams;
import com.dortatia.sclTech.params.SdkSoftParams;

/**
 * Settings of the cloud CA signing SDK, and the state of the signing under way: the contract being
 * signed (context, payMainId, contractCode) and the last signing result.
 */
public class BHRDConfig {
    /** Signing server and project, set per deployment. */
    private static final String ADDR_IP = "YOUR_BHRD_SERVER_HOST";
    private static final String ADDR_PORT = "YOUR_BHRD_SERVER_PORT";
    private static final String PROJECT_ID = "YOUR_BHRD_PROJECT_ID";
    private static final String PROJECT_KEY = "YOUR_BHRD_PROJECT_KEY";
    /** Hours a cloud login stays valid (1 to 24). */
    private static final String AUTH_TIME = "24";
    /** Integration platform, set per deployment. */
    private static final String MED_URL = "YOUR_BHRD_PLATFORM_URL";
    private static final String MED_APP_ID = "YOUR_BHRD_APP_ID";
    private static final String MED_APP_KEY = "YOUR_BHRD_APP_KEY";

    /** The data being signed: the contract as JSON. */
    public static String context;
    public static String payMainId;
    public static String contractCode;
    /** The result of the last signing; null until one ran. */
    public static BHRDSignBean yunSignResult;

    /**
     * Login parameters of the SDK for this user.
     */
    public static SdkSoftParams getSdkParams(String userName, String password, String pin) {
        SdkSoftParams params = new SdkSoftParams();
        params.setAddrIp(ADDR_IP);
        params.setAddrPort(ADDR_PORT);
        params.setProjectId(PROJECT_ID);
        params.setProjectKey(PROJECT_KEY);
        params.setUserName(userName);
        params.setPassword(password);
        params.setPin(pin);
        params.setTime(AUTH_TIME);
        return params;
    }

    /**
     * Integration platform parameters of the SDK.
     */
    public static SdkMedParams getSdkMedParams() {
        SdkMedParams params = new SdkMedParams();
        params.setUrl(MED_URL);
        params.setAppId(MED_APP_ID);
        params.setAppKey(MED_APP_KEY);
        return params;
    }
}

/*
 * Holds app-wide constant values: a platform type code, the WeChat app and mini-program IDs,
 * SP_KEYS key names, manifest meta-data key names, ACTION_ strings and a shared map of request
 * headers. The class cannot be instantiated, and its only runtime work is filling HEADERS when the
 * class first loads.
 */
package com.welvitix.base.framework.utils;

import java.util.HashMap;

/**
 * 此项目中使用的常量
 */
public class Constants {

    /**
     * Private so the class serves only as a holder of static members.
     */
    private Constants() {
    }//prevent to be instantiated


    /**
     * 用于获取后台时产品类型，一般用来定义产品线或者软件项目
     */
    public static final int PLATFORM_TYPE_OES = 1;
    /**
     * 微信开放平台的应用ID
     */
    public static final String WETCHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * 云扫小程序的原始ID
     */
    public static final String APP_SMAIL_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";
    /**
     * sp的key
     */
    public static final class SP_KEYS {
        /**
         *首次使用app
         */
        public final static String FIRST_SETUP_INIT = "first_setup_init";
        /**
         * 显示引导页
         */
        public final static String GUIDE_SHOW = "guide_show";
        /**
         * 发现新的APP版本
         */
        public final static String HAS_NEW_APP_VERSION = "has_new_app_version";
        /**
         * 新版本引导已显示
         */
        public final static String NEW_APP_VERSION_SHOW = "new_app_version_show";
    }
    /**
     * Names of manifest meta-data entries, not their values; CloudScanWeChatUtil reads the
     * WX_MINI_PROGRAM_TYPE entry as an int through getIntFromManifest.
     */
    public static final class META_MANIFEST_KEYS {
        public static final String URL_CLOUD_SERVER_BASE = "cloud_server_url";
        public static final String VH_SDK_SERVER_URL = "vh_sdk_server_url";
        /**
         * 小程序类型，用作 WXLaunchMiniProgram.Req 的 miniprogramType
         */
        public static final String WX_MINI_PROGRAM_TYPE = "wx_mini_program_type";
    }

    public static final String ACTION_PDA_INTENT = "com.welvitix.hightrack.ACTION_PDA";
    public static final String ACTION_PDA_INTENT_PICKNOTE = "com.welvitix.oes.RECVR";
    /**
     * PDA-D70
     */
    public static final String ACTION_PDA_INTENT_COMMON = "com.welvitix.app.SCAN";

    public static final String ACTION_PDA_INTENT_SEUIC = "com.android.server.scannerservice.broadcast";
    /**
     * Baynexus
     */
    public static final String ACTION_PDA_INTENT_BAYNEXUS = "SYSTEM_BAR_READ";

    public static final String ACTION_PDA_INTENT_LACHESIS = "lachesis_barcode_value_notice_broadcast";
    public static final String ACTION_PDA_C72 = "com.scanner.broadcast";
    public static final String ACTION_PDA_SUM_MI = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";

    public static final String ACTION_PDA_TC20 = "com.welvitix.tc20";

    public static final String ACTION_PDA_INTENT_SZDXZYY = "android.intent.action.SCANRESULT";

    // 公共请求头
    public static final HashMap<String, String> HEADERS = new HashMap<>();

    static {
        // Filled once by this static initializer when Constants is first used; the map stays
        // mutable and shared, so a put made anywhere changes the headers every reader sees.
        HEADERS.put("MobileAccessCode", "ViewHighPlatForm");
    }
}

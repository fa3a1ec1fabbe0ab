/*
 * Holds endpoint paths that Retrofit resolves against a base URL, the cloud server base read
 * through BaseApplication when the class initialises, and the mutable OesHrp host. The host is
 * normalised to end in "/" in both the setter and the getter, because Retrofit rejects a base URL
 * whose path lacks a trailing slash. Setting the host also persists it through PreferenceHelper,
 * and the getter reloads it from there after a process restart.
 */
package com.welvitix.base.framework.network;

import android.text.TextUtils;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.utils.PreferenceHelper;

/**
 * URL
 */
public class Urls {
    /**
     * Paths carry no leading slash, because a leading slash would make Retrofit resolve against
     * the host root and drop the base path; a base ending in app/ plus onlineTime gives
     * app/onlineTime.
     */
    public static final String URL_GET_ONLINE_TIME = "onlineTime";                                      //获取网络时间的URL
    public static final String URL_COMMON_OPEN_SERVICE = "common/commondc/openservice!post.action";     //一些无权限操作的接口
    public static final String URL_COMMON_SERVICE = "common/commondc/commonService!post.action";         //奥森基础提交参数接口
    public static final String URL_JAVA_SPRING_CHECK = "j_spring_security_check";                       //Java框架登录检查
    public static final String URL_LOGIN = "webservices/login";                                             //登录 (奥森) 登录调用此接口
    public static final String URL_LOGIN_ENC = "common/commondc/openservice!enterEnc.action";           //加密验证登录的URL
    public static final String URL_LOGIN_WITH_ID = "webservices/loginWithOutPlatformID";                //免登录 (奥森) 免登录调用此接口
    public static final String URL_LOGIN_VADP = "login";                                   //登录---验证码登录
    public static final String URL_UPDATE_COOKIES = "techcomp/security/saltkey.jsp";             //updateCookies
    public static final String URL_SET_SESSION_DATE = "common/commondc/commonService!setUserLoginDate.action";   //setUserLoginDate
    public static final String URL_GET_SESSION_DATE = "common/commondc/commonService!getLoginUserInfo.action";   //getLoginUserInfo
    public static final String URL_SSO_GET_KEY = "keys";                                                //SSO获取加密因子
    /**
     * Read once at class initialisation and fixed for the life of the process; RetrofitManager
     * uses it as a base URL, so the value must end in "/".
     */
    public static final String URL_CLOUD_SERVER_BASE = BaseApplication.getAppContext().getStringFromManifest("cloud_server_url");  //云享服务器地址

    public static final String URL_SSO_SINGLE_SIGN_ON_USER = "singleSignOnUser";//云享升级的登录
    public static final String URL_SET_USER_LOGIN_INFO = "common/commondc/commonService!setUserLoginInfo.action";//设置登录信息
    public static final String URL_GET_COMMON_MODULE = "module";//获取模块信息
    public static final String URL_GET_PASSWORD_VALIDATE_CONFIG = "api/admin/user/getPasswordValidateConfig";
    /**
     * Package-private, so only this package, such as the annotations in IUserService, can use it.
     */
    static final String URL_CLOUD_BINDING_ALIAS_NAME = "authenticationInfo";

    /** 云享多医院 */
    static final String URL_HOSPITAL_LIST                           = "unit";
    /**
     * Carries its own query string, which Retrofit keeps when it resolves the path.
     */
    static final String URL_CLOUD_DOWNLOAD_INFO                     = "appVersion?appType=Android";
    public static final String URL_HOSPITAL_AUTHORIZED_INFO         = "authorizedInfo";

    //getSysPasswordChangeConfig接口
    public static final String URL_GET_SYS_PASSWORD_CHANGE_CONFIG = "common/commondc/commonService!getSysPasswordChangeConfig.action";
    //sendCheckCode接口
    public static final String URL_SEND_CHECK_CODE = "common/commondc/commonService!getverify.action";
    // checkCodeVerify接口
    public static final String URL_CHECK_VERIFY_CODE = "common/commondc/commonService!checkVerificationCode.action";
    // resetPassword接口
    public static final String URL_RESET_PASSWORD = "common/commondc/commonService!changePassword.action";
    // 密码合并接口
    public static final String URL_MERGE_PASSWORD = "sysPlatform/orgAuthor/operatedPassword!changePassword.action";
    public static final String URL_PICK                             = "matePick";
    // 物资盘点
    public static final String URL_HRP_MATERIAL_INVENTORY = "getIsNotCheck";
    public static final String URL_OES_MATERIAL_INVENTORY = "mate/queryStockatkeOrder";
    /**
     * 接口：
     *  获取维修受理的列表(流程引擎)
     */
    public static final String URL_GET_ERP_EQUIP_FAILURE_BILL_LIST = "getErpEquiManageFailureBillList";
    /**
     * 接口：
     *  提交报修信息(流程引擎)
     */
    public static final String URL_GET_ERP_EQUIP_WOH = "getEquiWo";
    /**
     * 接口：
     *  GCS 公卫院感-服务工单（服务对象-设备）(流程引擎)
     */
    public static final String URL_GET_ERP_GCS_EQUIP_WOH = "getGcsEquiWoH";
    /**
     * 接口：
     *  获取物资一盘清的信息(流程引擎)
     */
    public static final String URL_GET_ERP_IS_NOT_CHECK = "getIsNotCheck";
    /**
     * 接口：
     * 检验验收(流程引擎)
     */
    public static final String URL_GET_NO_CHECK_MATE_VERDOR_LIST = "getNoCheckMateVendorList";

    /**
     * 接口：
     * 待审批费用
     */
    public static final String URL_COST_OF_APPROVE = "common/commondc/commonService!post.action";
    public static final String URL_GET_ERP_COST_OF_APPROVE = "getTaskList";
    // 奥森服务器地址
    private static String sOesHrpHost = "";


    /**
     * Private constructor, because the class only holds static state.
     */
    private Urls() { }
    /**
     * Set the oesHrp Base Url. ${sOesHrpHost}
     *
     * @param url base url
     */
    public static void setOesHrpHostBaseUrl(String url) {
        // url must be non-null; a value ending in app becomes app/ in memory, but the raw argument
        // is what gets saved, so the stored copy may lack the slash.
        if (url.endsWith("/")) sOesHrpHost = url;
        else sOesHrpHost = url + "/";
        // Cached Retrofit instances keep their old host until RetrofitManager.clearOesHrpRetrofit
        // is called.
        PreferenceHelper.getInstance().saveBaseUrl(url);
    }

    /**
     * @return the base url.
     */
    public static String getOesHrpHostBaseUrl() {
        // After a restart the field starts empty, so the first call reloads the saved value.
        if (TextUtils.isEmpty(sOesHrpHost))
            sOesHrpHost = PreferenceHelper.getInstance().getBaseUrl();
        // With nothing saved, the empty string is returned as is, and a Retrofit built from it
        // would fail.
        if (TextUtils.isEmpty(sOesHrpHost))
            return "";
        else {
            // Re-adds the slash that the saved value may lack.
            if (!sOesHrpHost.endsWith("/"))
                sOesHrpHost = sOesHrpHost + "/";
            return sOesHrpHost;
        }
    }

    /**
     * Compile-time boolean switches, all false as shown; changing one needs a rebuild.
     */
    public static class MockConfig {
        // resetPassword接口
        public static final boolean FLAG_URL_RESET_PASSWORD = false;
        // getSysPasswordChangeConfig接口
        public static final boolean FLAG_URL_GET_SYS_PASSWORD_CHANGE_CONFIG = false;
        // sendCheckCode接口
        public static final boolean URL_SEND_CHECK_CODE = false;
        // checkCodeVerify接口
        public static final boolean URL_CHECK_VERIFY_CODE = false;
    }
}

/*
 * Builds absolute endpoint URLs by appending fixed paths to the root URL that the base framework's
 * ServerConfig supplies. The lazily created single instance holds no state of its own, so each
 * getter reads the root again on every call and picks up any change to it.
 */
package com.welvitix.hr.web;

/**
 * All the request url will be exposed in this class.
 */

public class ServerConfig {
    private static ServerConfig instance;
    private static final String KEY_URL = "/techcomp/security/saltkey.jsp";
    private static final String PLATFORM_LOGIN = "/j_spring_security_check";
    private static final String COMMON_SESSION_POST = "/common/commondc/commonService!post.action";
    public static final String TAG = "ServerConfig";
    private static final String UPLOAD_IMAGE = "/hr/api/h5uploader!uploadImage.action";
    private static final String COMMON_UPLOAD_POST_H5 = "/common/commondc/h5uploader!uploader.action";
    private ServerConfig() {
    }

    /**
     * The instance is created on the first call, and later calls return the same object.
     */
    public static ServerConfig getInstance() {
        if (instance == null) {
            instance = new ServerConfig();
        }
        return instance;
    }
    /**
     * Delegates to the framework class that has the same simple name, which is why it is fully
     * qualified here; every other getter builds on this value.
     */
    public String getFullRootUrl() {
        return com.welvitix.base.framework.utils.ServerConfig.buildInstance().getFullRootUrl();

    }

    public String getFullRequestDesKeyUrl() {
        return getFullRootUrl() + KEY_URL;

    }

    public String getFullCommonSessionUrl() {
        return getFullRootUrl() + COMMON_SESSION_POST;
    }

    public String getPlatformLoginUrl() {
        return getFullRootUrl() + PLATFORM_LOGIN;
    }
    public String getUploadImageUrl() {
        return getFullRootUrl() + UPLOAD_IMAGE;
    }

    public String getCommonUploadPostH5() {
        return getFullRootUrl() + COMMON_UPLOAD_POST_H5;
    }
}

/*
 * Builds file download addresses through ServerConfig: getImageUrl for stored paths and
 * parstImageUrl for upload keys. For upload keys, the current login decides which server form is
 * used.
 */
package com.welvitix.base.framework.utils;

import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;

/**
 * Download addresses of files kept on the server.
 */
public class UrlUtil {

    /**
     * The address of a file stored by path (avatars, form pictures). A fresh rd parameter keeps
     * caches from showing an older file.
     */
    public static String getImageUrl(String path) {
        // The timestamp changes on every call, so two calls for the same path give different
        // addresses and a cached copy never matches.
        return ServerConfig.buildInstance().getFullLoadFileByPathUrl(path) + "&rd=" + System.currentTimeMillis();
    }

    /**
     * The address of an uploaded file by its key: the open service's file action on platform 1,
     * the ERP file server (its port from the login) on the others. A full address stays as it is.
     */
    public static String parstImageUrl(String key) {
        if (key == null || key.startsWith("http://") || key.startsWith("https://")) {
            return key;
        }
        // When there is no login yet, the platform-1 form is used, because a null loginInfo and
        // platformType 1 share the branch.
        LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
        if (loginInfo == null || loginInfo.platformType == 1) {
            return ServerConfig.buildInstance().getFullLoadFileUrl(key);
        }
        return ServerConfig.buildInstance().getFullLoadFileUrlErp(loginInfo.newServerPort, key);
    }
}

package com.welvitix.hr.utils;

import com.welvitix.base.framework.utils.ServerConfig;

import java.util.Date;

public class UrlUtil {

    /**
     * Builds a file-view URL on the configured server root; rd holds the current epoch
     * milliseconds, so two calls a millisecond apart give different URLs for the same path.
     */
    public static String getImageUrl(String path) {
        return ServerConfig.buildInstance().getFullRootUrl() + "/common/commondc/openservice!getFileByPath.action?isView=true&rd=" + (new Date().getTime()) + "&filePath=" + path;
    }
}

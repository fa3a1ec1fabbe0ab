/*
 * Builds a file-view URL on the configured server root for a given file path.
 */
package com.welvitix.selfhelp.utils;

import com.welvitix.base.framework.utils.ServerConfig;

import java.util.Date;

public class UrlUtil {
    public static String getImageUrl(String filePath) {
        StringBuilder sb = new StringBuilder();
        String serverIpUrl = ServerConfig.buildInstance().getFullRootUrl();
        sb.append(serverIpUrl);
        sb.append("/common/commondc/openservice!getFileByPath.action?isView=true&");
        sb.append("filePath=").append(filePath);
        // The current time in milliseconds makes each URL unique, so a cached response for the
        // same file is not reused. filePath is appended as given, without encoding.
        sb.append("&rd=").append(new Date().getTime());
        return sb.toString();
    }
}

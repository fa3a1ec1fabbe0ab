/*
 * Builds string paths for the app's working folders, all under one project directory inside the
 * external cache storage. The getters only join strings; none of them create a directory.
 */
package com.welvitix.base.framework.utils;

import com.welvitix.base.framework.BaseApplication;

import java.io.File;

public class FilePathUtil {

    public static final String COMPANY = "oes";
    public static final String APP_NAME = "app-integrate";
    public static final String DIR_VOICE = "voice";//语音目录
    public static final String DIR_IMAGE = "image";//图片目录
    public static final String DIR_LOG_RECORD = "logrecord";//日志记录目录


    public static String getPathProjectRootDir() {

        // Joins the external cache directory with COMPANY and APP_NAME using the platform
        // separator. The three sub-directory getters below add one DIR_ name with a forward slash,
        // so each result is exactly one level under this root.
        return BaseApplication.getAppContext().getExternalCacheDir() + File.separator + COMPANY + File.separator + APP_NAME;

    }

    public static String getPathChatVoiceDir() {
        return getPathProjectRootDir() + "/" + DIR_VOICE;
    }

    public static String getPathLogRecordDir() {
        return getPathProjectRootDir() + "/" + DIR_LOG_RECORD;
    }

    public static String getPathImageDir() {
        return getPathProjectRootDir() + "/" + DIR_IMAGE;
    }

}

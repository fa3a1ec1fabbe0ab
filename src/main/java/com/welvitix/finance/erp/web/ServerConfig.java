/*
 * Lazily created singleton that builds this module's URLs: the root is taken from the framework's
 * ServerConfig, and file download URLs are built on it.
 */
package com.welvitix.finance.erp.web;

/**
 * 访问根地址
 */
public class ServerConfig {
    public static final String TAG = "ServerConfig";
    private static ServerConfig instance;
    public static final String LOAD_FILE = "/common/commondc/openservice!getfile.action";

    private ServerConfig() {
    }

    public static ServerConfig getInstance() {
        if (instance == null) {
            instance = new ServerConfig();
        }
        return instance;
    }

    public String getFullRootUrl() {
        // Nothing is cached here; each call asks the framework's ServerConfig for the root.
        return com.welvitix.base.framework.utils.ServerConfig.buildInstance().getFullRootUrl();
    }

    /**
     * 文件下载的地址
     */
    public String getFullLoadFileUrl(String reimFileId) {
        // The file id is appended as-is, with no URL encoding.
        return getFullRootUrl() + LOAD_FILE + "?isview=1&valid=12d&fileinfo=" + reimFileId;
    }
}

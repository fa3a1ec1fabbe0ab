/*
 * Builds the full service URLs for this module by adding fixed endpoint paths to the root URL
 * taken from the base framework's ServerConfig. One instance is created lazily and shared. The
 * root is looked up again on every call, so a changed base configuration shows up in later URLs.
 */
package com.welvitix.finance.web;

/**
 * Description    : 获取服务端配置信息 <br>
 */
public class ServerConfig {

    public static final String TAG = "ServerConfig";

    private  static final String COMMON_POST = "/common/commondc/openservice!post.action";
    private  static final String COMMON_SESSION_POST = "/common/commondc/commonService!post.action";
    private  static final String COMMON_UPLOAD_POST_H5 = "/common/commondc/h5uploader!uploader.action";
    public static final String LOAD_FILE = "/common/commondc/openservice!getfile.action";
    private static ServerConfig instance;

    public static ServerConfig getInstance() {
        if(instance == null) {
            instance = new ServerConfig();
        }
        return instance;
    }

    private ServerConfig() {
    }

    public String getFullRootUrl() {
        // This delegates to the framework class with the same simple name, which is why it uses
        // the fully qualified name.
        return com.welvitix.base.framework.utils.ServerConfig.buildInstance().getFullRootUrl();
    }

    public String getFullCommonUrl(){
        return getFullRootUrl() + COMMON_POST;
    }

    public String getFullCommonSessionUrl(){
        return getFullRootUrl() + COMMON_SESSION_POST;
    }

    public String getCommonUploadPostH5(){
        return getFullRootUrl() + COMMON_UPLOAD_POST_H5;
    }

    public String getFullLoadFileUrl(String fileinfo){
        // fileinfo is added as given, after the fixed isview and valid query parameters.
        return getFullRootUrl() + LOAD_FILE + "?isview=1&valid=12d&fileinfo="+fileinfo;
    }


}

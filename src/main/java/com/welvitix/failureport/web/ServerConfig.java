/*
 * Builds full server addresses by appending fixed paths to the root URL supplied by the
 * framework's ServerConfig. It hands out one lazily created instance of itself. Every getter
 * fetches the root afresh, so a change made in the framework appears in the next address built
 * here. The ERP file address is delegated to the framework entirely.
 */
package com.welvitix.failureport.web;

public class ServerConfig {

    public static final String TAG = "ServerConfig";

    private static final String COMMON_VIDEO_PLAY = "/common/common/video/video.html?fileinfo=";

    public static final String LOAD_FILE = "/common/commondc/openservice!getfile.action";

    private static final String COMMON_POST = "/common/commondc/openservice!post.action";
    private static final String COMMON_UPLOAD_POST_H5= "/common/commondc/h5uploader!uploader.action";
    private static final String COMMON_POST_UPLOAD = "/common/commondc/openservice!postfile.action";

    private static final String POST_NOT_CHECK = "/insertErpEquiTbFailureBill";

    private static ServerConfig instance;

    private ServerConfig(){

    }

    /**
     * The first call creates the instance and later calls return that same object.
     */
    public static ServerConfig getInstance(){
        if (null == instance) {
            instance = new ServerConfig();
        }
        return instance;
    }

    public String getFullRootUrl(){
        return com.welvitix.base.framework.utils.ServerConfig.buildInstance().getFullRootUrl();
    }

    public String getFullCommonUrl(){
        return getFullRootUrl() + COMMON_POST;
    }

    public String getFullCommonUploadUrl() {
        return getFullRootUrl() + COMMON_POST_UPLOAD;
    }

    public String getFullVideoPlayUrl(){
        return getFullRootUrl() + COMMON_VIDEO_PLAY;
    }

    /**
     *
     * @param fileinfo
     */
    public String getFullLoadFileUrl(String fileinfo){
        // fileinfo is concatenated exactly as given, so the caller must encode any characters
        // reserved in a query string.
        return getFullRootUrl() + LOAD_FILE + "?isview=1&valid=12d&fileinfo=" + fileinfo;
    }

    public String getFullLoadFileUrlErp(String fileinfo,String sysCode){
        return com.welvitix.base.framework.utils.ServerConfig.buildInstance().getFullLoadFileUrlErp(fileinfo, sysCode);
    }


    public String getCommonUploadPostH5() {
        return getFullRootUrl() + COMMON_UPLOAD_POST_H5;
    }

    /**
     * Yields the same address as getFullCommonUrl: the root plus COMMON_POST.
     */
    public String getNotCheckUrlOes(){ return getFullRootUrl() + COMMON_POST; }

    public String getNotCheckUrl(){
        return getFullRootUrl() + POST_NOT_CHECK;
    }

}

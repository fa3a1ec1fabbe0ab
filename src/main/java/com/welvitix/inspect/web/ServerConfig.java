package com.welvitix.inspect.web;

/**
 * 服务端地址等相关参数配置
 */
public class ServerConfig {

    /**
     * The constant TAG.
     */
    public static final String TAG = "ServerConfig";

    /**
     * Lazily created on first getInstance(). There is no locking.
     */
    private static ServerConfig instance;

    /**
     * The task post
     */
    private static final String TASK_POST = "/common/commondc/openservice!post.action";
    /**
     * All paths begin with "/" and are appended to the root exactly as written.
     */
    private static final String TASK_POST_UPLOAD = "/common/commondc/openservice!postfile.action";
    private static final String TASK_LIST = "/equiCheckPlan";
    private static final String CHECK_ITEM_LIST = "/equiCheckPlanDetail";
    private static final String SUBMIT_CHECK_ITEM = "/saveEquiCheckRecDetail";
    private static final String SUBMIT_TASK = "/saveEquiCheckRec";
    private static final String UPLOAD_MEDIA = "/uploadFile";
    private static final String HIS_PLAN_LIST = "/getHistoryPlanList";
    private static final String HIS_PLAN_DTL = "/getHistoryPlanDetailList";
    private static final String HIS_EQUI_FILE_LIST = "/getEquiCheckRecFileList";
    /**
     * The Load file url.
     */
    public static final String LOAD_FILE = "/common/commondc/openservice!getfile.action";

    private ServerConfig() {
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static ServerConfig getInstance() {
        // Creates the single instance on first use. Later calls return the same object.
        if (instance == null) {
            instance = new ServerConfig();
        }
        return instance;
    }

    /**
     * Gets full root url.
     *
     * @return the full root url
     */
    public String getFullRootUrl() {
        // The root is fetched from the base framework config on every call, not cached, so a
        // changed root takes effect on the next URL built.
        String baseUrl = com.welvitix.base.framework.utils.ServerConfig.buildInstance().getFullRootUrl();
        return baseUrl;
    }

    /**
     * Gets full oes common url.
     *
     * @return the full oes common url
     */
    public String getFullOesCommonUrl() {
        // Each full URL is the current root followed by its fixed path.
        return getFullRootUrl() + TASK_POST;
    }

    /**
     * Gets full erp tasks url.
     *
     * @return the full erp tasks url
     */
    public String getFullErpTasksUrl() {
        return getFullRootUrl() + TASK_LIST;
    }

    /**
     * Gets full erp checkitems url.
     *
     * @return the full erp checkitems url
     */
    public String getFullErpCheckitemsUrl() {
        return getFullRootUrl() + CHECK_ITEM_LIST;
    }

    /**
     * Gets full erp submit checkitems url.
     *
     * @return the full erp submit checkitems url
     */
    public String getFullErpSubmitCheckitemsUrl() {
        return getFullRootUrl() + SUBMIT_CHECK_ITEM;
    }

    /**
     * Gets full erp submit task url.
     *
     * @return the full erp submit task url
     */
    public String getFullErpSubmitTaskUrl() {
        return getFullRootUrl() + SUBMIT_TASK;
    }

    /**
     * Gets oes post file url.
     *
     * @return the oes post file url
     */
    public String getOesPostFileUrl() {
        return getFullRootUrl()+ TASK_POST_UPLOAD;
    }

    /**
     * Gets erp post file url.
     *
     * @return the erp post file url
     */
    public String getErpPostFileUrl() {
        return getFullRootUrl()+ UPLOAD_MEDIA;
    }

    /**
     * Full Url for loading history plan
     *
     * @return the erp his plan list
     */
    public String getErpHisPlanList(){
        return getFullRootUrl() + HIS_PLAN_LIST;
    }

    /**
     * 历史巡检结果详情
     *
     * @return the erp his plan dtl list
     */
    public String getErpHisPlanDtlList(){
        return getFullRootUrl() + HIS_PLAN_DTL;
    }

    /**
     * 历史巡检图片(OSS)地址
     *
     * @return the erp equi file list
     */
    public String getErpEquiFileList(){
        return getFullRootUrl() + HIS_EQUI_FILE_LIST;
    }

    /**
     * Gets full load file url.
     *
     * @param fileInfo the file info
     * @return the full load file url
     */
    public String getFullLoadFileUrl(String fileInfo) {
        // fileInfo is appended as given, with no encoding applied here. The isview and valid query
        // values are fixed.
        String loadFileUrl = getFullRootUrl() + LOAD_FILE + "?isview=1&valid=12d&fileinfo=" + fileInfo;
        return loadFileUrl;
    }

    /**
     * Gets full load file url erp.
     *
     * @param account the account
     * @param vid     the vid
     * @return the full load file url erp
     */
    public String getFullLoadFileUrlErp(String account,String vid) {
        // The ERP file URL is built entirely by the base framework config.
        return com.welvitix.base.framework.utils.ServerConfig.buildInstance().getFullLoadFileUrlErp(account,vid);
    }
}

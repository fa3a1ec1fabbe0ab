/*
 * Builds full endpoint URLs for the pick-list and pick-save requests. It appends fixed paths to
 * the root URL provided by the base framework's configuration.
 */
package com.welvitix.oes.web;

/**
 * 服务器地址配置
 */
public class ServerConfig {

    public static final String TAG = "ServerConfig";
    private static ServerConfig instance;

    private static final String PICKNOTE_LIST_POST = "/matePick";
    private static final String PICKNOTE_SAVE_POST = "/saveMatePickBatchDetail";


    private ServerConfig() {
    }

    /**
     * Creates the single instance lazily on the first call and returns the same one afterwards.
     */
    public static ServerConfig getInstance() {
        if (instance == null) {
            instance = new ServerConfig();
        }
        return instance;
    }




    /**
     * Delegates on each call rather than caching the root.
     */
    public String getFullRootUrl() {
        return com.welvitix.base.framework.utils.ServerConfig.buildInstance().getFullRootUrl();
    }

    /*****************以下为所有接口配置Url*****************/
    //拣货单相关
    public String getFullPicknoteListUrl() {
        // Each endpoint URL is this root plus a path that starts with a slash, e.g. root +
        // "/matePick".
        return getFullRootUrl() + PICKNOTE_LIST_POST;
    }

    public String getFullPicknoteSaveUrl() {
        return getFullRootUrl() + PICKNOTE_SAVE_POST;
    }



}

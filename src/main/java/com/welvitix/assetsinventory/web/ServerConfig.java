/*
 * Builds the server endpoint URLs by appending fixed path suffixes to the root URL supplied by the
 * base framework's own ServerConfig, reached through a lazily created singleton. The root is
 * looked up on each call rather than cached here, so every getter reflects whatever the framework
 * returns at that moment.
 */
package com.welvitix.assetsinventory.web;

public class ServerConfig {

    private static final String COMMON_POST = "/common/commondc/openservice!post.action";
    private static final String POST_NOT_CHECK = "/getIsNotCheck";
    private static final String POST_CHECK_DETAIL = "/getEquiCheckDetail";
    private static final String POST_EQUIP_GS = "/getEquiGS";
    private static final String POST_SYS_DEPT = "/getSysDept";
    private static final String POST_SYS_STORE = "/getStoreDict";
    private static final String POST_EQUI_CARD = "/getEquiCard";
    private static final String POST_EQUI_DICT = "/getEquiDict";
    private static final String POST_SUBMIT = "/saveEquiCheck";
    private static final String GET_SYSCOPY = "/getSysCopy";
    public static final String TAG = "ServerConfig";
    private static ServerConfig instance;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static ServerConfig getInstance() {
        if (instance == null)
            instance = new ServerConfig();
        return instance;
    }

    private ServerConfig() {
    }

    public String getFullRootUrl() {
        // Delegates to the same-named class in the base framework package; the full name is needed
        // because this class's simple name shadows it.
        return com.welvitix.base.framework.utils.ServerConfig.buildInstance().getFullRootUrl();
    }

    public String getOesFullCommonUrl() {
        // Plain concatenation: every suffix starts with a slash, so a root ending in a slash would
        // produce a double slash.
        return getFullRootUrl() + COMMON_POST;
    }

    public String getNotCheckUrl() {
        return getFullRootUrl() + POST_NOT_CHECK;
    }

    public String getCheckDetailUrl() {
        return getFullRootUrl() + POST_CHECK_DETAIL;
    }

    public String getSysDeptUrl() {
        return getFullRootUrl() + POST_SYS_DEPT;
    }

    public String getSysStoreUrl() {
        return getFullRootUrl() + POST_SYS_STORE;
    }

    public String getEquiCardUrl() {
        return getFullRootUrl() + POST_EQUI_CARD;
    }

    public String getEquiDictUrl() {
        return getFullRootUrl() + POST_EQUI_DICT;
    }

    public String getSubmitUrl() {
        return getFullRootUrl() + POST_SUBMIT;
    }

    public String getSysCopyUrl() {
        return getFullRootUrl() + GET_SYSCOPY;
    }
}

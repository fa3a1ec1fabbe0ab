/*
 * Builds the endpoint URLs for the inventory server by adding fixed paths to a root URL. The root
 * is read from the base framework's configuration on every call, so each getter reflects whatever
 * root that configuration holds at that moment. One group of paths sits directly under the root,
 * and the OES group sits under /mate/ or the common service action.
 */
package com.welvitix.goodsinventory.web;

public class ServerConfig {
    public static final String TAG = ServerConfig.class.getSimpleName();

    /**
     * Created lazily by getInstance; the class keeps no other state, so every instance would build
     * the same URLs.
     */
    private static ServerConfig instance = null;

    /**
     * Each path begins with "/", so a root ending in "/" would produce a double slash.
     */
    private static final String POST_NOT_CHECK = "/getIsNotCheck";
    private static final String POST_CHECK_DETAIL = "/getEquiCheckDetail";
    private static final String POST_SYS_DEPT = "/getSysDept";
    private static final String POST_SYS_STORE = "/getStoreDict";
    private static final String POST_EQUI_CARD = "/getEquiCard";
    private static final String POST_EQUI_DICT = "/getEquiDict";
    private static final String GET_SYSCOPY = "/getSysCopy";
    private static final String POST_SUBMIT = "/saveEquiCheck";
    private static final String POST_EQUIP_GS = "/getEquiGS";
    /**
     * The OES endpoints share the same root as the others and differ only by the /mate/ prefix.
     */
    private static final String POST_INV_DICT_OES = "/mate/stocktakeInv";
    private static final String POST_NOT_CHECK_OES = "/mate/queryStockatkeOrder";
    private static final String POST_CHECK_DETAIL_OES = "/mate/stocktakeCheckDetail";
    private static final String POST_LOCATION_OES = "/mate/stocktakeLocation";
    private static final String POST_SUBMIT_OES = "/mate/stocktakingSave";
    private static final String COMMON_POST = "/common/commondc/openservice!post.action";


    private ServerConfig() {

    }

    /**
     * The first call creates the instance, and every later call returns that same object.
     */
    public static ServerConfig getInstance() {
        if (instance == null) {
            instance = new ServerConfig();
        }

        return instance;
    }

//----------------------------------root-------------------------------------------------


    /**
     * 获取当前Url
     * @return String
     */
    public String getFullRootUrl() {
        // Not cached, so a root changed in the framework configuration takes effect on the next
        // URL request.
        return com.welvitix.base.framework.utils.ServerConfig.buildInstance()
                .getFullRootUrl();
    }

    public String getOesFullCommonUrl() {
        // Example: root R gives R + "/common/commondc/openservice!post.action".
        return getFullRootUrl() + COMMON_POST;
    }

//-----------------------------Url-------------------------------

    //获取未盘点列表
    public String getNotCheckUrl() {
        return getFullRootUrl() + POST_NOT_CHECK;
    }

    //获取盘点详情
    public String getCheckDetailUrl() {
        return getFullRootUrl() + POST_CHECK_DETAIL;
    }

    //获取归属科室
    public String getSysDeptUrl() {
        return getFullRootUrl() + POST_SYS_DEPT;
    }

    //获取归属库房
    public String getSysStoreUrl() {
        return getFullRootUrl() + POST_SYS_STORE;
    }

    //获取资产卡片
    public String getEquiCardUrl() {
        return getFullRootUrl() + POST_EQUI_CARD;
    }

    //获取批量资产卡片
    public String getEquiDictUrl() {
        return getFullRootUrl() + POST_EQUI_DICT;
    }

    //提交盘点
    public String getSubmitUrl() {
        return getFullRootUrl() + POST_SUBMIT;
    }

    //获取盘点国资信息
    public String getEquipGsUrl() {
        return getFullRootUrl() + POST_EQUIP_GS;
    }

    //获取同步方式
    public String getSysCopyUrl() {
        return getFullRootUrl() + GET_SYSCOPY;
    }

    //获取未盘点列表
    public String getNotCheckUrlOes() {
        // The OES counterpart of getNotCheckUrl; both share the root and differ only in path.
        return getFullRootUrl() + POST_NOT_CHECK_OES;
    }

    //获取盘点详情
    public String getCheckDetailUrlOes() {
        return getFullRootUrl() + POST_CHECK_DETAIL_OES;
    }

    //获取盘点库位
    public String getLocationUrlOes() {
        return getFullRootUrl() + POST_LOCATION_OES;
    }

    //获取盘点物品
    public String getInvDictUrlOes() {
        return getFullRootUrl() + POST_INV_DICT_OES;
    }

    //提交盘点
    public String getSubmitUrlOes() {
        // Example: root R gives R + "/mate/stocktakingSave", while getSubmitUrl gives R +
        // "/saveEquiCheck".
        return getFullRootUrl() + POST_SUBMIT_OES;
    }

}

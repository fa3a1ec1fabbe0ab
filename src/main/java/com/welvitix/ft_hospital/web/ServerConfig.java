/*
 * Builds request URLs by joining the root URL from the framework's ServerConfig with fixed service
 * paths. The permission path depends on the stored login's platformType, and getInstance returns
 * one lazily created object.
 */
package com.welvitix.ft_hospital.web;

import com.welvitix.base.framework.utils.PreferenceHelper;

/**
 * 接口服务配置
 */
public class ServerConfig {

    public static final String OES_COMMON_SESSION_POST = "/common/commondc/commonService!post.action";

    public static final String OES_LOAD_SYS_PERMISSION = "/common/commondc/commonService!post.action?boid=orgAuthor_AppAfterLoginBo_bo&method=getMenus";

    public static final String ERP_LOAD_SYS_PERMISSION = "/getSysPerm";

    public static final String COMMON_POST = "/common/commondc/openservice!post.action";

    private ServerConfig() {

    }

    private static ServerConfig instance;

    /**
     * Null is checked outside the lock so later calls skip locking, and again inside it so two
     * first callers racing each other do not both construct.
     */
    public static ServerConfig getInstance() {
        if (instance == null) {
            synchronized (ServerConfig.class) {
                if (instance == null) {
                    instance = new ServerConfig();
                }
            }
        }
        return instance;
    }

    public String getFullRootUrl() {
        com.welvitix.base.framework.utils.ServerConfig globalConfig = com.welvitix.base.framework.utils.ServerConfig.buildInstance();
        return globalConfig.getFullRootUrl();
    }

    //获取系统权限
    public String loadPermissionUrl() {
        // platformType 1 selects the OES menu path, and any other value, including 0, selects the
        // ERP path.
        if (PreferenceHelper.getInstance().getLoginInfo().platformType == 1) {
            return getFullRootUrl() + OES_LOAD_SYS_PERMISSION;
        } else {
            return getFullRootUrl() + ERP_LOAD_SYS_PERMISSION;
        }

    }

}

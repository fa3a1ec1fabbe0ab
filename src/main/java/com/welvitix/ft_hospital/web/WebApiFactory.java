/*
 * Returns a new IWebApi on each call, WebApiOes when the stored login's platformType is 1 and
 * WebApiErp otherwise, the same test ServerConfig.loadPermissionUrl applies.
 */
package com.welvitix.ft_hospital.web;

import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.ft_hospital.web.impl.WebApiErp;
import com.welvitix.ft_hospital.web.impl.WebApiOes;

/**
 * 网络请求工厂，进行OES版或ERP版登录区分;
 */
public final class WebApiFactory {

    private WebApiFactory() {
    }

    public static IWebApi obtainApi() {
        if (PreferenceHelper.getInstance().getLoginInfo().platformType == 1) {
            return new WebApiOes();
        } else {
            return new WebApiErp();
        }
    }

}

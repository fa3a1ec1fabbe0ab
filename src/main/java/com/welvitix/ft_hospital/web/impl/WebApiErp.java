/*
 * Posts the permission request for the ERP login, sending the account and company code from the
 * stored login info and the copy code from the stored copy bean.
 */
package com.welvitix.ft_hospital.web.impl;

import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.ft_hospital.web.IWebApi;
import com.welvitix.ft_hospital.web.ServerConfig;
import com.welvitix.http.OkHttpClientHelper;
import com.welvitix.http.RequestParam;
import com.welvitix.http.callback.HttpRequestCallback;

/**
 * @Describe ERP版网络请求实现
 */
public class WebApiErp implements IWebApi {

    @Override
    public <T> void loadPermissions(HttpRequestCallback<T> callback) {
        RequestParam requestParam = new RequestParam();
        // loadPermissionUrl reads platformType again, and this reaches the ERP path because
        // WebApiFactory picks this class on the same test.
        String url = ServerConfig.getInstance().loadPermissionUrl();
        requestParam.addParam("account", PreferenceHelper.getInstance().getLoginInfo().account)
                .addParam("compCode", PreferenceHelper.getInstance().getLoginInfo().compCode)
                .addParam("copyCode", PreferenceHelper.getInstance().getCopyBean().getCopyCode());
        OkHttpClientHelper.getInstance().post(url, requestParam, callback);
    }

}

package com.welvitix.ft_hospital.web;

import com.welvitix.http.callback.HttpRequestCallback;

/**
 * 网络请求接口
 */
public interface IWebApi {

    <T> void loadPermissions(HttpRequestCallback<T> callback);
}

/*
 * Declares two requests, the strategy map for one year and the list of years, each answered
 * through a callback.
 */
package com.welvitix.jixiao.web;

import com.welvitix.http.callback.HttpRequestCallback;

public interface IWebApi {

    <T>void loadJixiaoMap(String year, HttpRequestCallback<T> callback);
    <T> void loadJixiaoMapYear(HttpRequestCallback<T> callback);
}

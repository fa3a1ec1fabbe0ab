/*
 * Builds the two performance requests and posts both to the common session URL through the shared
 * OkHttp helper, with each result going to the caller's callback. The parameters are added only
 * when the logged-in platform type is 1. They are the target object, the method name, a version
 * value and a JSON data string holding the company code, plus the year for the map request. For
 * any other platform type the request is posted with no parameters.
 */
package com.welvitix.jixiao.web.impl;

import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.ServerConfig;
import com.welvitix.http.OkHttpClientHelper;
import com.welvitix.http.RequestParam;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.jixiao.web.IWebApi;

import org.json.JSONObject;

/**@classname:    WebApi
 * @description:  数据请求接口
 *
 */
public class WebApi implements IWebApi {
    private final PreferenceHelper ph = PreferenceHelper.getInstance();
    /**
     * Read once when the instance is built, so a later login with another platform type does not
     * change what this instance sends.
     */
    private final int  mPlatformType = ph.getLoginInfo().platformType;

    @Override
    public <T> void loadJixiaoMap(String year, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        String url;
        url = ServerConfig.buildInstance().getFullCommonSessionUrl();

        if(mPlatformType == 1){
            param.addParam("boid", "perfAPI_perfStrategyBoImpl_bo");
            param.addParam("method", "getIStrategyVisionld");
            param.addParam("valid", 12.0);
            JSONObject data = new JSONObject();
            try {
                data.put("acctYear", year);
                data.put("compCode", ph.getLoginInfo().compCode);
                param.addParam("data",data.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        OkHttpClientHelper.getInstance().post(url,param,callback);
    }


    @Override
    public <T> void loadJixiaoMapYear(HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        String url;
        url = ServerConfig.buildInstance().getFullCommonSessionUrl();

        if(mPlatformType == 1){
            param.addParam("boid", "perfAPI_perfStrategyBoImpl_bo");
            param.addParam("method", "getIStrategyAcctyear");
            param.addParam("valid", 12.0);
            JSONObject data = new JSONObject();
            try {
                data.put("compCode", ph.getLoginInfo().compCode);
                param.addParam("data",data.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        OkHttpClientHelper.getInstance().post(url,param,callback);
    }
    
}

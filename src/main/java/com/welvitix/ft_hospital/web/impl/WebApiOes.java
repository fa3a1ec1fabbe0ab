/*
 * Sends OES requests through the shared OkHttpClientHelper. Each one joins ServerConfig's root URL
 * with a fixed path and posts form parameters, and the result goes to the caller's callback.
 * Permission loading matches WebApiErp. The other calls name a backend object and method and pass
 * a JSON string in the data field.
 */
package com.welvitix.ft_hospital.web.impl;

import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.ft_hospital.web.IWebApi;
import com.welvitix.ft_hospital.web.ServerConfig;
import com.welvitix.http.OkHttpClientHelper;
import com.welvitix.http.RequestParam;
import com.welvitix.http.callback.HttpRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Describe OES版网络请求实现
 *
 */
public class WebApiOes implements IWebApi {

    @Override
    public <T> void loadPermissions(HttpRequestCallback<T> callback) {
        RequestParam requestParam = new RequestParam();
        String url = ServerConfig.getInstance().loadPermissionUrl();
        requestParam.addParam("account", PreferenceHelper.getInstance().getLoginInfo().account)
                .addParam("compCode", PreferenceHelper.getInstance().getLoginInfo().compCode)
                .addParam("copyCode", PreferenceHelper.getInstance().getCopyBean().getCopyCode());
        OkHttpClientHelper.getInstance().post(url, requestParam, callback);
    }

    public <T> void loadApproveList(HttpRequestCallback<T> callback) {
        // The approval list, message count and contract count calls use fixed paths, not
        // loadPermissionUrl, so platformType does not affect them.
        String full = ServerConfig.getInstance().getFullRootUrl() + ServerConfig.OES_COMMON_SESSION_POST;
        JSONObject params = new JSONObject();
        // Requests the first page of up to 200 bills with state "0". A JSONException is only
        // printed, and data is then sent with whatever keys were already added.
        try {
            params.put("pageNum", 1)
                .put("pageSize",  200)
                .put("state", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParam requestParam = new RequestParam();
        requestParam.addParam("boid","dmSSBase_dmSSAppBO_bo")
                .addParam("method", "queryBills")
                .addParam("valid", 12.0)
                .addParam("data", params.toString());
        OkHttpClientHelper.getInstance().post(full,requestParam ,callback);
    }

    public <T> void queryMessageSize(HttpRequestCallback<T> callback) {
        String full = ServerConfig.getInstance().getFullRootUrl() + ServerConfig.OES_COMMON_SESSION_POST;
        // No keys are added, so data is sent as an empty JSON object, {}.
        JSONObject params = new JSONObject();

        RequestParam requestParam = new RequestParam();
        requestParam.addParam("boid","api_HrMessageBO_bo")
                .addParam("method", "queryMessageSize")
                .addParam("valid", 12.0)
                .addParam("data", params.toString());
        OkHttpClientHelper.getInstance().post(full,requestParam ,callback);
    }

    public <T> void queryContractSize(HttpRequestCallback<T> callback){
        String full = ServerConfig.getInstance().getFullRootUrl() + ServerConfig.COMMON_POST;
        RequestParam requestParam = new RequestParam();
        // This call uses the open-service path and puts the service name in method with no boid
        // field.
        requestParam.addParam("method", "pactPayment_openService_approveCountQueryBO_bo");
        JSONObject data = new JSONObject();

        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
        try {
            // The copy code comes from the first copy in the stored company copy, not from
            // getCopyBean as in loadPermissions. If any put fails, the exception is dropped and
            // the partly filled data is sent.
            data.put("copyCode",preferenceHelper.getCompCopy().getCopys().get(0).getCopyCode())
                    .put("compCode",preferenceHelper.getCompCopy().getCompCode())
                    .put("account",preferenceHelper.getLoginInfo().account)
                    .put("bussType","all");
        } catch (JSONException e) {

        }
        requestParam.addParam("data", data.toString());
        OkHttpClientHelper.getInstance().post(full,requestParam ,callback);
    }

}

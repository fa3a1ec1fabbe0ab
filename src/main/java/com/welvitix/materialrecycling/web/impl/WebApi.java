/*
 * Implements each request by building a RequestParam with a method name, a "valid" value and a
 * JSON "data" payload, then posting it to the common server URL through the shared
 * OkHttpClientHelper. Company and copy codes come from the stored company copy in
 * PreferenceHelper. The login check uses the saved login info, except in submitResult, which reads
 * LoginServiceImp. URL and parameters are filled only when platformType is 1, but the post is
 * issued in every case, and the response goes straight to the caller's callback.
 */
package com.welvitix.materialrecycling.web.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.ServerConfig;
import com.welvitix.http.OkHttpClientHelper;
import com.welvitix.http.RequestParam;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.materialrecycling.bean.MaterialResult;
import com.welvitix.materialrecycling.utils.PreferenceHelper;
import com.welvitix.materialrecycling.web.IWebApi;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WebApi implements IWebApi {


    public final static String COMMON_BOID = "ctrlReimb_CtrlAppBO_bo";

    /**
     * Obtained once per WebApi instance at construction; the stored values are read again on each
     * call.
     */
    private final PreferenceHelper ph = PreferenceHelper.getInstance();

    @Override
    public <T> void getRecipientList(String queryParam,int pageNum,int pageSize, HttpRequestCallback<T> callback) {
        RequestParam params;
        params = new RequestParam();
        String apiUrl=null;
        // Requires saved login info and a company copy with at least one entry in getCopys; the
        // first entry supplies the copy code.
        if (ph.getLoginInfo().platformType == 1) {
            apiUrl = ServerConfig.buildInstance().getFullCommonUrl();
            params.addParam("method","storeManager_whr_adviceApp_empQueryBO_bo");
            params.addParam("valid",12.0);
            JSONObject object = new JSONObject();
            try {
                // A JSONException here is ignored, so data carries whatever keys were put before
                // it.
                object.put("queryParam", queryParam)
                        .put("copyCode", ph.getCompCopy().getCopys().get(0).getCopyCode())
                        .put("compCode", ph.getCompCopy().getCompCode())
                        .put("pageNum", pageNum)
                        .put("pageSize", pageSize);
            } catch (JSONException e) {
            }
            // The payload is sent as the string value of the data parameter.
            params.addParam("data",object.toString());
        }
        OkHttpClientHelper.getInstance().post(apiUrl, params,callback);
    }

    @Override
    public <T> void getStoreList(HttpRequestCallback<T> callback) {
        RequestParam params;
        params = new RequestParam();
        String apiUrl=null;
        if (ph.getLoginInfo().platformType == 1) {
            apiUrl = ServerConfig.buildInstance().getFullCommonUrl();
            params.addParam("method","storeManager_whr_adviceApp_storeQueryBO_bo");
            params.addParam("valid",12.0);
            JSONObject object = new JSONObject();
            try {
                // The account comes from the saved login info, not from an argument.
                object.put("account", ph.getLoginInfo().account)
                        .put("copyCode", ph.getCompCopy().getCopys().get(0).getCopyCode())
                        .put("compCode", ph.getCompCopy().getCompCode());
            } catch (JSONException e) {
            }
            params.addParam("data",object.toString());
        }
        OkHttpClientHelper.getInstance().post(apiUrl, params,callback);
    }


    @Override
    public <T> void loadPatientMate(String patientCode,String storeId,String interFaceFlag, HttpRequestCallback<T> callback) {
        RequestParam params = new RequestParam();
        String apiUrl = null;
        if (ph.getLoginInfo().platformType == 1) {
            apiUrl = ServerConfig.buildInstance().getFullCommonUrl();
            JSONObject object = new JSONObject();
            try {
                // patientCode is sent under the key barCode, and interface_flag is passed through
                // unchanged.
                object.put("barCode",patientCode)
                        .put("compCode",ph.getCompCopy().getCompCode())
                        .put("storeId",storeId)
                        .put("interface_flag",interFaceFlag)
                        .put("copyCode",ph.getCompCopy().getCopys().get(0).getCopyCode());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.addParam("method","storeManager_whr_adviceApp_mateDetailQueryBO_bo")
                    .addParam("valid",12.0)
                    .addParam("data", object.toString());
        }
        OkHttpClientHelper.getInstance().post(apiUrl, params,callback);
    }


    @Override
    public <T> void submitResult(List<MaterialResult> materialResults,boolean isOut, HttpRequestCallback<T> callback) {
        // A null or empty list returns before any request, and the callback is not called.
        if(materialResults==null || materialResults.size()==0){
            return;
        }
        String apiUrl = null;
        RequestParam params = new RequestParam();
        // The platform type here comes from LoginServiceImp, not from the preferences the other
        // methods read.
        if (LoginServiceImp.Companion.getInstance().getLoginInfo().platformType == 1) {
            // isOut set to true selects the give method; false selects the return method.
            String method = isOut?"storeManager_whr_adviceApp_mateGiveBO_bo":"storeManager_whr_adviceApp_mateReturnBO_bo";
            apiUrl = (ServerConfig.buildInstance().getFullCommonUrl());
            // 123 为序列化特性掩码
            params.addParam("valid",12.0)
                    .addParam("method", method)
                    .addParam("data", JSON.toJSONString(materialResults, 123, new SerializerFeature[0]));
        }
        OkHttpClientHelper.getInstance().post(apiUrl, params,callback);
    }

}

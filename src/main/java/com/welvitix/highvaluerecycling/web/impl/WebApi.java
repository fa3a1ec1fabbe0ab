/*
 * Builds and posts the requests for the store list, the recipient search, the material lookup by
 * bar code, and material give or return submission, all to one common server endpoint. Each method
 * does real work only when the stored login's platformType is 1. In that case it takes the URL
 * from ServerConfig, adds a server method name, a valid value of 12.0 and a data string, and then
 * passes the caller's callback to OkHttpClientHelper.post. The data string is built from the
 * caller's arguments plus the company and copy codes held by PreferenceHelper.
 */
package com.welvitix.highvaluerecycling.web.impl;

import com.alibaba.fastjson.JSON;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.ServerConfig;
import com.welvitix.highvaluerecycling.bean.MaterialResult;
import com.welvitix.highvaluerecycling.utils.PreferenceHelper;
import com.welvitix.highvaluerecycling.web.IWebApi;
import com.welvitix.http.OkHttpClientHelper;
import com.welvitix.http.RequestParam;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: WEB请求接口
 */
public class WebApi implements IWebApi {

    /**
     * Shared preference store that supplies the login info, company code and copy list used by
     * every request built here except submitResult.
     */
    private final PreferenceHelper ph = PreferenceHelper.getInstance();
    public static final String COMMON_BOID = "ctrlReimb_CtrlAppBO_bo";

    @Override
    public <T> void getRecipientList(String queryParam, int pageNum, int pageSize, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        String url = null;
        // Only platform type 1 fills url and params; for any other type url stays null and param
        // stays empty, and the post below is still made with them.
        if (ph.getLoginInfo().platformType == 1) {
            url = ServerConfig.buildInstance().getFullCommonUrl();
            param.addParam("method", "storeManager_whr_adviceApp_empQueryBO_bo");
            param.addParam("valid", 12.0);
            JSONObject json = new JSONObject();
            try {
                // Uses the first entry of the copy list, so the stored company/copy info must hold
                // at least one copy before this is called.
                json.put("queryParam", queryParam)
                        .put("copyCode", ph.getCompCopy().getCopys().get(0).getCopyCode())
                        .put("compCode", ph.getCompCopy().getCompCode())
                        .put("pageNum", pageNum)
                        .put("pageSize", pageSize);
            } catch (JSONException e) {

            }
            param.addParam("data", json.toString());
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * 拉取门店列表
     *
     * @param callback HttpRequestCallback<T>
     * @param <T>      T
     */
    @Override
    public <T> void getStoreList(HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        String url = null;
        // Same platform gate as the other requests; the JSON here carries the logged-in account
        // rather than a search term.
        if (ph.getLoginInfo().platformType == 1) {
            url = ServerConfig.buildInstance().getFullCommonUrl();
            param.addParam("method", "storeManager_whr_adviceApp_storeQueryBO_bo");
            param.addParam("valid", 12.0);
            JSONObject json = new JSONObject();
            try {
                json.put("account", ph.getLoginInfo().account)
                        .put("copyCode", ph.getCompCopy().getCopys().get(0).getCopyCode())
                        .put("compCode", ph.getCompCopy().getCompCode());
            } catch (JSONException e) {

            }
            param.addParam("data", json.toString());
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * 根据门店拉取对应的ID拉取患者检测到的物耗信息
     *
     * @param barCode       String
     * @param storeId       String
     * @param interFaceFlag String 发送/回收标志
     * @param callback      HttpRequestCallback<T>
     * @param <T>           T
     */
    @Override
    public <T> void loadPatientMate(String barCode, String storeId, String interFaceFlag, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        String url = null;
        if (ph.getLoginInfo().platformType == 1) {
            url = ServerConfig.buildInstance().getFullCommonUrl();
            JSONObject json = new JSONObject();
            try {
                // The send/return flag is sent under the key interface_flag, next to the bar code
                // and store id.
                json.put("barCode", barCode)
                        .put("compCode", ph.getCompCopy().getCompCode())
                        .put("storeId", storeId)
                        .put("interface_flag", interFaceFlag)
                        .put("copyCode", ph.getCompCopy().getCopys().get(0).getCopyCode());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            param.addParam("method", "storeManager_whr_adviceApp_mateDetailQueryBO_bo")
                    .addParam("valid", 12.0)
                    .addParam("data", json.toString());
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * @param materialResults List<MaterialResult>
     * @param isOut           boolean
     * @param callback        HttpRequestCallback<T>
     * @param <T>             T
     */
    @Override
    public <T> void submitResult(List<MaterialResult> materialResults, boolean isOut, HttpRequestCallback<T> callback) {
        // A null or empty list returns before any request, so the callback is never invoked in
        // that case.
        if (null == materialResults || materialResults.size() == 0) return;

        String url = null;
        RequestParam param = new RequestParam();
        // Reads the platform type from the login service rather than from the PreferenceHelper
        // used by the other methods.
        if (LoginServiceImp.Companion.getInstance().getLoginInfo().platformType == 1) {
            // isOut true selects the give method, and false selects the return method; the rest of
            // the request is identical.
            String methodName = isOut ? "storeManager_whr_adviceApp_mateGiveBO_bo" : "storeManager_whr_adviceApp_mateReturnBO_bo";
            url = ServerConfig.buildInstance().getFullCommonUrl();
            param.addParam("valid", 12.0)
                    .addParam("method", methodName)
                    .addParam("data", JSON.toJSONString(materialResults, 123));
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }
}

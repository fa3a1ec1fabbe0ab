package com.welvitix.highvaluerecycling.web;

import com.welvitix.highvaluerecycling.bean.MaterialResult;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.List;

/**
 * @description: WEB请求接口
 */
public interface IWebApi {
    /**
     * 拉取门店列表
     *
     * @param callback HttpRequestCallback<T>
     * @param <T>      T
     */
    public <T> void getStoreList(HttpRequestCallback<T> callback);

    /**
     * 根据门店拉取对应的ID拉取患者检测到的物耗信息
     *
     * @param barCode       String
     * @param storeId       String
     * @param interFaceFlag String 发送/回收标志
     * @param callback      HttpRequestCallback<T>
     * @param <T>           T
     */
    public <T> void loadPatientMate(String barCode, String storeId, String interFaceFlag, HttpRequestCallback<T> callback);

    /**
     * @param materialResults List<MaterialResult>
     * @param isOut           boolean
     * @param callback        HttpRequestCallback<T>
     * @param <T>             T
     */
    public <T> void submitResult(List<MaterialResult> materialResults, boolean isOut, HttpRequestCallback<T> callback);

    /**
     * Queries recipients matching queryParam one page at a time. pageNum and pageSize are sent
     * unchanged in the request body, so the caller chooses whether paging starts at 0 or 1.
     */
    public <T> void getRecipientList(String queryParam, int pageNum, int pageSize, HttpRequestCallback<T> callback);
}

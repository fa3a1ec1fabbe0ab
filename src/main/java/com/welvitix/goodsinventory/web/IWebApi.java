/*
 * Declares the server calls for inventory checks, covering check lists, check details, store
 * locations, depts, stores, asset cards, dictionaries and submission. Every method returns void,
 * so its result reaches the caller only through the HttpRequestCallback it is given.
 */
package com.welvitix.goodsinventory.web;

import com.welvitix.goodsinventory.bean.EquipCheck;
import com.welvitix.http.callback.HttpRequestCallback;

/**
 * The paging arguments differ in type: loadEquipGsList, loadStoreList and loadDeptList take a
 * String page, while loadCardList and loadDictList take an int page. submitCheckData sends an
 * EquipCheck object rather than strings.
 */
public interface IWebApi {

    /**
     * 获取同步方式
     *
     * @param httpRequestCallback callback
     * @param <T>                 t
     */
    <T> void loadSysCopyList(HttpRequestCallback<T> httpRequestCallback);

    <T> void loadNotFinishedList(String startDate, String endDate, HttpRequestCallback<T> httpRequestCallback);

    <T> void loadHadFinishedList(String startDate, String endDate, String recheckList, HttpRequestCallback<T> httpRequestCallback);

    <T> void loadCheckDetail(int vjType, String checkId, String recheckList, String storeCode, String remark, HttpRequestCallback<T> httpRequestCallback);

    <T> void loadStoreLocationList(String storeCode, HttpRequestCallback<T> httpRequestCallback);

    <T> void loadEquipGsList(String page, String orderNo, String checkPerson, HttpRequestCallback<T> httpRequestCallback);

    <T> void loadStoreList(String pageNo, String deptCode, HttpRequestCallback<T> httpRequestCallback);

    <T> void loadDeptList(String pageNo, String deptCode, HttpRequestCallback<T> httpRequestCallback);

    <T> void loadCardList(int vjType, String code, String llCode, int page, String starDate, String endDate, HttpRequestCallback<T> httpRequestCallback);

    <T> void loadDictList(int vjType, int page, String pk, String startDate, String endDate, String bdrq, String sjlb, String sjlx, HttpRequestCallback<T> httpRequestCallback);

    <T> void submitCheckData(EquipCheck jsonObj, String startDate, String endDate, HttpRequestCallback<T> httpRequestCallback);

}

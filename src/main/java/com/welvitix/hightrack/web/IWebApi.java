/*
 * Contract for the app's server calls for copy and store lists, check bills and patient data. Each
 * method returns void and passes its result to the given HttpRequestCallback.
 */
package com.welvitix.hightrack.web;

import com.welvitix.hightrack.bean.CheckBillInfo;
import com.welvitix.hightrack.bean.PatientScanResult;
import com.welvitix.hightrack.bean.SearchBean;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.List;

/**
 * The method-level T lets each caller choose its callback's result type. getSysStoreDictList and
 * submitPatient are the exceptions, because they fix theirs to a Response type.
 */
public interface IWebApi {
    <T> void loadSysCopyList(HttpRequestCallback<T> httpCallback);

    <T> void getSysStoreDictList(HttpRequestCallback<Response<List<SearchBean.SearchStore>>> httpCallback);

    /**
     * 获取检查单列表
     */
    <T> void getCheckBillList(String storeId, String compId, String status, String checkQuery,
                              int pageNum, int pageSize, HttpRequestCallback<T> vhHttpCallback);

    /**
     * 获取检查单详情
     */
    <T> void getBillDtl(String billId, String status, HttpRequestCallback<T> vhHttpCallback);

    /**
     * 提交检查单
     */
    <T> void commitCheckBill(CheckBillInfo checkBillInfo, HttpRequestCallback<T> vhHttpCallback);

    <T> void loadPatientMate(String patientId, HttpRequestCallback<T> vhHttpCallback);

    <T> void loadPatientDetail(String patientId, HttpRequestCallback<T> vhHttpCallback);

    <T> void submitPatient(List<PatientScanResult> patients, HttpRequestCallback<Response<String>> vhHttpCallback);
}

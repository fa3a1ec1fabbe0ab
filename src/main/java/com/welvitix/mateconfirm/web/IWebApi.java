/*
 * Declares the backend requests, each of which delivers its result through an HttpRequestCallback
 * instead of a return value. submitPatient and getMateUsedList fix the callback's response type,
 * while the others leave it to the caller's T.
 */
package com.welvitix.mateconfirm.web;

import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.mateconfirm.bean.EquipInfo;
import com.welvitix.mateconfirm.bean.PatientScanResult;
import com.welvitix.mateconfirm.bean.ResponseMate;

import java.util.List;

/**
 * Implemented by WebApi, so callers that hold this type do not depend on how the requests are
 * built.
 */
public interface IWebApi {
    <T> void getMateList(int pageNum, int pageSize, HttpRequestCallback<T> callback);

    <T> void getBillDtl(String checkId,String deliveryNo, HttpRequestCallback<T> callback);

    <T> void loadPatientDetail(String patientId, HttpRequestCallback<T> callback);

    <T> void loadPatientMate(String barCode, HttpRequestCallback<T> callback);

    <T> void submitPatient(List<PatientScanResult> patientResult, HttpRequestCallback<Response<String>> callback);

    <T> void getMateUsedList(String adviceId, HttpRequestCallback<ResponseMate<List<EquipInfo>>> callback);
}

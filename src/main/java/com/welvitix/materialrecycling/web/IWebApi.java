/*
 * Declares the module's four server requests: recipient page search, store list, patient material
 * lookup, and submission of give or return results, each reporting back through the given
 * HttpRequestCallback.
 */
package com.welvitix.materialrecycling.web;

import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.materialrecycling.bean.MaterialResult;

import java.util.List;

public interface IWebApi {


    <T> void getRecipientList(String queryParam,int pageNum,int pageSize, HttpRequestCallback<T> callback);

    <T> void getStoreList(HttpRequestCallback<T> callback);


    <T> void loadPatientMate(String patientCode,String storeId,String interFaceFlag, HttpRequestCallback<T> callback);


    <T> void submitResult(List<MaterialResult> materialResults,boolean isOut, HttpRequestCallback<T> callback);
}

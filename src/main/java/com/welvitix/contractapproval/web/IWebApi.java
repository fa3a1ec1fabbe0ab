/*
 * Declares the calls the contract approval screens make to the server: contract lists, pending
 * counts, main info, approval comments, approver lists, detail pages, PDF lookup, reassignment and
 * the approval action itself. Each method returns nothing and delivers its outcome only through
 * the callback it is given. The generic methods let the caller choose the parsed response type.
 */
package com.welvitix.contractapproval.web;

import com.alibaba.fastjson.JSONObject;
import com.welvitix.contractapproval.bean.ApproveActionBean;
import com.welvitix.contractapproval.bean.ContractDetailCommon;
import com.welvitix.contractapproval.bean.ContractListBean;
import com.welvitix.contractapproval.bean.ContractMainBean;
import com.welvitix.http.Response;
import com.welvitix.http.callback.FileUploadCallback;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.List;

public interface IWebApi {

    <T> void getContractList(String searchKey,String contractBizType,String compReviewState, int pageNum, int pageSize, HttpRequestCallback<T> callback);
    <T> void getContractMainInfo(String contractId,String bussType,HttpRequestCallback<T> callback);
    <T> void getTodoCount(String bussType,HttpRequestCallback<T> callback);
    <T> void getFlowList(String contractId,String bussType,HttpRequestCallback<T> callback);
    <T> void  loadApproveEmpList(String contractId,String bussType,HttpRequestCallback<T> callback);
    /**
     * Takes a FileUploadCallback rather than a request callback, because the implementation sends
     * an approval through the upload path with an optional attached file.
     */
    void approveAction(ApproveActionBean actionBean, ContractListBean listBean, FileUploadCallback callback);
    <T> void loadEmpList(HttpRequestCallback<T> callback);
    /**
     * Result type is fixed to a list of detail rows, and detailType picks which kind of detail is
     * queried.
     */
    void getContractDetailCommon(ContractListBean contractListBean, String detailType, int currentPageNum, int pageSize, HttpRequestCallback<Response<List<ContractDetailCommon>>> callback);
    void loadContractPdf(ContractListBean contractListBean, ContractMainBean contractMainBean, HttpRequestCallback<Response<JSONObject>> callback);
    <T> void changesEmp(String busKey,String remark,String referUserCode, HttpRequestCallback<T> callback);

}

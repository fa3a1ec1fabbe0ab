/*
 * Implements IWebApi by filling a fresh RequestParam for each call and sending it through
 * OkHttpClientHelper to a path under the root URL. Most calls add the logged-in account, the
 * company code and the first copy's code from PreferenceHelper. List and save calls also add
 * filter fields, paging, or a JSON body written with fastjson or org.json. Responses go only to
 * the caller's callback. Those calls need saved login info and a company record with at least one
 * copy, since getCopys().get(0) is read directly.
 */
package com.welvitix.finance.erp.web.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.finance.erp.bean.ExpenseDetail;
import com.welvitix.finance.erp.bean.Filter;
import com.welvitix.finance.erp.bean.LendDtlInfo;
import com.welvitix.finance.erp.bean.TodoCheck;
import com.welvitix.finance.erp.web.IWebApi;
import com.welvitix.finance.erp.web.ServerConfig;
import com.welvitix.http.OkHttpClientHelper;
import com.welvitix.http.RequestParam;
import com.welvitix.http.callback.HttpRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class WebApi implements IWebApi {
    /**
     * Read again on every call, so each request carries the login and company saved at the moment
     * it is sent.
     */
    private final PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();

    @Override
    public <T> void loadExpenseList(Filter filter, int pageNum, int pageSize, HttpRequestCallback<T> callback) {
        String url = ServerConfig.getInstance().getFullRootUrl() + "/getGeneralReimbList";
        RequestParam requestParam = new RequestParam();
        // The copy code always comes from the first copy in the list; an empty list makes get(0)
        // throw before any request is sent.
        requestParam.addParam("account",preferenceHelper.getLoginInfo().account)
                .addParam("compCode",preferenceHelper.getCompCopy().getCompCode())
                .addParam("copyCode",preferenceHelper.getCompCopy().getCopys().get(0).getCopyCode())
                .addParam("dateState",filter.getDateCode())
                .addParam("keyWord",filter.getText())
                .addParam("deptCode",filter.getProjCode())
                .addParam("pageNum",pageNum)
                .addParam("pageSize",pageSize);
        // Maps the filter state: "" or "5" becomes "100", and any other value passes through, e.g.
        // "3" stays "3". A null state is not equal to "", so it takes the else branch.
        if ("".equals(filter.getStateCode()) || "5".equals(filter.getStateCode())){ // 状态为空或5时传递100
            requestParam.addParam("state","100");
        }else {
            requestParam.addParam("state",filter.getStateCode());
        }
        OkHttpClientHelper.getInstance().post(url, requestParam, callback);
    }

    /**
     * params：billId
     *
     * @param billId billId
     */
    @Override
    public <T> void loadExpenseDetail(String billId, HttpRequestCallback<T> callback) {
        String url = ServerConfig.getInstance().getFullRootUrl() + "/getReimbList";
        RequestParam requestParam = new RequestParam();
        requestParam.addParam("billId",billId);
        // Sent as GET, unlike the other calls except loadPlanBanlance.
        OkHttpClientHelper.getInstance().get(url, requestParam, callback);
    }

    @Override
    public <T> void saveExpense(int isSubmit, ExpenseDetail expenseDetail, HttpRequestCallback<T> callback) {
        String url = ServerConfig.getInstance().getFullRootUrl() + "/saveReimb";
        RequestParam params = new RequestParam();
        params.addParam("account",preferenceHelper.getLoginInfo().account);
        params.addParam("compCode",preferenceHelper.getCompCopy().getCompCode());
        params.addParam("copyCode",preferenceHelper.getCompCopy().getCopys().get(0).getCopyCode());
        // DisableCircularReferenceDetect makes fastjson write repeated object references as full
        // copies instead of "$ref" markers, so the server gets plain JSON.
        params.addParam("data", JSON.toJSONString(expenseDetail, SerializerFeature.DisableCircularReferenceDetect));
        params.addParam("isSubmit",isSubmit);
        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    @Override
    public <T> void approveExpense(String billId, HttpRequestCallback<T> callback) {
        String url = ServerConfig.getInstance().getFullRootUrl() + "/saveReimbWorkSend";
        RequestParam requestParam = new RequestParam();
        requestParam.addParam("billId", billId)
                .addParam("compCode",preferenceHelper.getCompCopy().getCompCode())
                .addParam("copyCode",preferenceHelper.getCompCopy().getCopys().get(0).getCopyCode())
                .addParam("account",preferenceHelper.getLoginInfo().account);
        requestParam.addParam("account",preferenceHelper.getLoginInfo().account);
        requestParam.addParam("compCode",preferenceHelper.getCompCopy().getCompCode());
        requestParam.addParam("copyCode",preferenceHelper.getCompCopy().getCopys().get(0).getCopyCode());
        OkHttpClientHelper.getInstance().post(url, requestParam, callback);
    }

    @Override
    public <T> void deleteExpense(String billId, HttpRequestCallback<T> callback) {
        String url = ServerConfig.getInstance().getFullRootUrl() + "/deleteReimb";
        RequestParam requestParam = new RequestParam();
        requestParam.addParam("billId", billId);
        OkHttpClientHelper.getInstance().post(url, requestParam, callback);
    }

    @Override
    public <T> void loadLendList(Filter filter, int pageNum, int pageSize, HttpRequestCallback<T> callback) {
        String url = ServerConfig.getInstance().getFullRootUrl() + "/getGeneralLoanList";
        RequestParam requestParam = new RequestParam();
        requestParam.addParam("account",preferenceHelper.getLoginInfo().account)
                .addParam("compCode",preferenceHelper.getCompCopy().getCompCode())
                .addParam("copyCode",preferenceHelper.getCompCopy().getCopys().get(0).getCopyCode())
                .addParam("deptCode",filter.getProjCode())  // 筛选项目
                .addParam("state",filter.getLendState())    // 筛选状态
                .addParam("keyWord",filter.getText())  // 筛选串值
                .addParam("dateState",filter.getDateState())// 筛选日期
                .addParam("pageNum",pageNum)
                .addParam("pageSize",pageSize);
        OkHttpClientHelper.getInstance().post(url, requestParam, callback);
    }

    @Override
    public <T> void loadLendDtl(String billId, HttpRequestCallback<T> callback) {
        String url = ServerConfig.getInstance().getFullRootUrl() + "/getLoanList";
        RequestParam requestParam = new RequestParam();
        requestParam.addParam("billId", billId);
        // The loan detail is fetched by POST, while the expense detail uses GET.
        OkHttpClientHelper.getInstance().post(url, requestParam, callback);
    }

    @Override
    public <T> void loadPayTypeCode(HttpRequestCallback<T> callback) {
        String url = ServerConfig.getInstance().getFullRootUrl() + "/getLendType";
        RequestParam requestParam = new RequestParam();
        // Sends only company and copy codes, with no account.
        requestParam.addParam("compCode",preferenceHelper.getCompCopy().getCompCode())
                .addParam("copyCode",preferenceHelper.getCompCopy().getCopys().get(0).getCopyCode());
        OkHttpClientHelper.getInstance().post(url, requestParam, callback);
    }

    /**
     * 新增或修改借款单
     *
     * @param lendDtlInfo 上传数据
     * @param isSub       是否提交
     * @param callback    回调
     */
    @Override
    public <T> void saveLend(LendDtlInfo lendDtlInfo, String isSub, HttpRequestCallback<T> callback) {
        String url = ServerConfig.getInstance().getFullRootUrl() + "/saveLoan";
        RequestParam requestParam = new RequestParam();
        // The loan is serialized the same way as an expense; isSubmit is passed through as the
        // caller's string.
        requestParam.addParam("data", JSON.toJSONString(lendDtlInfo, SerializerFeature.DisableCircularReferenceDetect))
                .addParam("isSubmit", isSub)
                .addParam("compCode",preferenceHelper.getCompCopy().getCompCode())
                .addParam("copyCode",preferenceHelper.getCompCopy().getCopys().get(0).getCopyCode())
                .addParam("account",preferenceHelper.getLoginInfo().account);
        OkHttpClientHelper.getInstance().post(url, requestParam, callback);
    }

    @Override
    public <T> void submitLend(String billId, HttpRequestCallback<T> callback) {
        String url = ServerConfig.getInstance().getFullRootUrl() + "/saveWorkTemplateExampletask";
        RequestParam requestParam = new RequestParam();
        // Posts only the bill id plus the user context; the bill content itself is not resent.
        requestParam.addParam("billId", billId)
                .addParam("compCode",preferenceHelper.getCompCopy().getCompCode())
                .addParam("copyCode",preferenceHelper.getCompCopy().getCopys().get(0).getCopyCode())
                .addParam("account",preferenceHelper.getLoginInfo().account);
        OkHttpClientHelper.getInstance().post(url, requestParam, callback);
    }

    @Override
    public <T> void deleteLend(String billId, HttpRequestCallback<T> callback) {
        String url = ServerConfig.getInstance().getFullRootUrl() + "/deleteLoan";
        RequestParam requestParam = new RequestParam();
        requestParam.addParam("billId", billId);
        OkHttpClientHelper.getInstance().post(url, requestParam, callback);
    }

    @Override
    public <T> void loadTodoList(String taskState, int pageNum, int pageSize, HttpRequestCallback<T> callback) {
        String url = ServerConfig.getInstance().getFullRootUrl() + "/getTaskList";
        RequestParam requestParam = new RequestParam();
        // Unlike the list calls above, every field goes into one JSON object sent as the single
        // "data" parameter.
        JSONObject json = new JSONObject();
        try {
            json.put("account", preferenceHelper.getLoginInfo().account)
                    .put("compCode", preferenceHelper.getCompCopy().getCompCode())
                    .put("copyCode", preferenceHelper.getCompCopy().getCopys().get(0).getCopyCode())
                    .put("taskState", taskState)
                    .put("pageNum", pageNum)
                    .put("pageSize", pageSize);
        } catch (JSONException e) {
            // A JSONException is only printed; the request is still sent with whatever fields were
            // put before the failure.
            e.printStackTrace();
        }
        requestParam.addParam("data", json.toString());
        OkHttpClientHelper.getInstance().post(url, requestParam, callback);
    }

    @Override
    public <T> void isAgreeBill(TodoCheck todoCheck, String isAgree, String content, HttpRequestCallback<T> callback) {
        String url = ServerConfig.getInstance().getFullRootUrl() + "/updateAgreeWorkTemplateExampletask";
        RequestParam requestParam = new RequestParam();
        JSONObject json = new JSONObject();
        try {
            json.put("account", preferenceHelper.getLoginInfo().account)
                    .put("compCode", preferenceHelper.getCompCopy().getCompCode())
                    .put("copyCode", preferenceHelper.getCompCopy().getCopys().get(0).getCopyCode())
                    .put("typeCode", todoCheck.typeCode)
                    .put("billId", todoCheck.billId)
                    .put("taskId", todoCheck.taskId)
                    .put("detailId", todoCheck.detailId)
                    .put("exampleId", todoCheck.exampleId)
                    .put("nodeId", todoCheck.nodeId)
                    .put("checkRemark", content) // 审批意见
                    .put("checkState", isAgree); // 是否赞同
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestParam.addParam("data", json.toString());
        OkHttpClientHelper.getInstance().post(url, requestParam, callback);
    }

    /**
     * 加载计划余额
     */
    @Override
    public <T> void loadPlanBanlance(String copyCode , String compCode, String budgSubjCode,
                                     String deptCode, String eventProjectCode, HttpRequestCallback<T> callback) {
        String url = ServerConfig.getInstance().getFullRootUrl() + "/getPlanBanlance";
        RequestParam requestParam = new RequestParam();
        // Company and copy codes come from the caller rather than from preferences, and no account
        // is sent; the request is a GET.
        requestParam.addParam("copyCode",copyCode);
        requestParam.addParam("compCode",compCode);
        requestParam.addParam("budgSubjCode",budgSubjCode);
        requestParam.addParam("deptCode",deptCode);
        requestParam.addParam("eventProjectCode",eventProjectCode);
        OkHttpClientHelper.getInstance().get(url, requestParam, callback);
    }

}

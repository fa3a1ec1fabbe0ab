package com.welvitix.finance.web.impl;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.finance.bean.CompBean;
import com.welvitix.finance.bean.ExpenseDetail;
import com.welvitix.finance.bean.ExpenseType;
import com.welvitix.finance.bean.Lend;
import com.welvitix.finance.utils.PreferenceHelper;
import com.welvitix.finance.web.IWebApi;
import com.welvitix.finance.web.ServerConfig;
import com.welvitix.http.OkHttpClientHelper;
import com.welvitix.http.RequestParam;
import com.welvitix.http.Response;
import com.welvitix.http.callback.FileUploadCallback;
import com.welvitix.http.callback.HttpRequestCallback;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WebApi implements IWebApi {

    public static final String COMMON_BOID = "ctrlReimb_CtrlAppBO_bo";
    private final PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
    private final BaseApplication app = BaseApplication.getAppContext();


    @Override
    public <T> void loadAllAddSignList(String keyWord, int pageNum, int pageSize, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        JSONObject json = new JSONObject();
        String commonSessionUrl = ServerConfig.getInstance().getFullCommonSessionUrl();
        try {
            json.put("pageNum", pageNum)
                    .put("pageSize", pageSize)
                    .put("keyWord", keyWord)
                    .put("copyCode", LoginServiceImp.Companion.getInstance().getLoginInfo().copyCode)
                    .put("compCode", LoginServiceImp.Companion.getInstance().getLoginInfo().compCode)
                    .put("account", LoginServiceImp.Companion.getInstance().getLoginInfo().account);
            if (!TextUtils.isEmpty(keyWord)) {
                json.put("keyWord", keyWord);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.addParam("boid", COMMON_BOID)
                .addParam("method", "getSignEmpList")
                .addParam("data", json.toString());

        OkHttpClientHelper.getInstance().post(commonSessionUrl, param, callback);
    }

    //获取借款列表 入参{“pageNum”:1, “pageSize”:10, “empId”:5724, “keyWord”:””}
    @Override
    public <T> void loadLendList(Integer empId, String state, String keyWord, String loanType,
                                 String checkDate, String checkState,
                                 int pageNum, int pageSize, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        JSONObject json = new JSONObject();
        String commonSessionUrl = ServerConfig.getInstance().getFullCommonSessionUrl();
        JSONObject filterJson = new JSONObject();
        try {
            if (!TextUtils.isEmpty(loanType)) {
                filterJson.put("loanType", loanType);
            }
            if (!TextUtils.isEmpty(checkDate)) {
                filterJson.put("checkDate", checkDate);
            }
            filterJson.put("checkState", checkState);

            json.put("pageNum", pageNum)
                    .put("pageSize", pageSize)
                    .put("empId", empId)
                    .put("state", state)
                    .put("filter", filterJson);
            if (!TextUtils.isEmpty(keyWord)) {
                json.put("keyWord", keyWord);
            }

        } catch (JSONException e) {
        }
        param.addParam("boid", COMMON_BOID)
                .addParam("method", "getLoanList")
                .addParam("data", json.toString());

        OkHttpClientHelper.getInstance().post(commonSessionUrl, param, callback);
    }


    //获取借款单详情  入参：﻿{ "billId":195952}
    @Override
    public <T> void getLoanDetail(int billId, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        JSONObject json = new JSONObject();
        String commonSessionUrl = ServerConfig.getInstance().getFullCommonSessionUrl();
        try {
            json.put("billId", billId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.addParam("boid", COMMON_BOID)
                .addParam("method", "getLoanDetail")
                .addParam("data", json.toString());

        OkHttpClientHelper.getInstance().post(commonSessionUrl, param, callback);
    }


    /**
     * @param billId   单据 ID
     * @param subTable 子表名
     */
    @Override
    public <T> void loadTaskItemDetail(int billId, String subTable, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        JSONObject json = new JSONObject();
        String commonSessionUrl = ServerConfig.getInstance().getFullCommonSessionUrl();
        try {
            json.put("billId", billId);
            json.put("subTable", subTable);
            json.put("budgItemId", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.addParam("boid", COMMON_BOID)
                .addParam("method", "getTaskItemDetail")
                .addParam("data", json.toString());
        OkHttpClientHelper.getInstance().post(commonSessionUrl, param, callback);
    }

    @Deprecated
    /**
     * read in detail
     * @param billType
     * @param billId
     *
     */
    @Override
    public <T> void loadTaskDetail(String billType, String billId, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        String url = ServerConfig.getInstance().getFullCommonUrl();

        JSONObject json = new JSONObject();
        try {
            json.put("billId", billId);
            json.put("billType", billType);
        } catch (JSONException e) {
        }

        param.addParam("method", "getTaskDetail")
                .addParam("boid", COMMON_BOID)
                .addParam("data", json.toString());

        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    //获取借款类型
    @Override
    public <T> void loadLendType(HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        JSONObject json = new JSONObject();
        String commonSessionUrl = ServerConfig.getInstance().getFullCommonSessionUrl();

        param.addParam("boid", COMMON_BOID)
                .addParam("method", "getLendType")
                .addParam("data", json.toString());

        OkHttpClientHelper.getInstance().post(commonSessionUrl, param, callback);
    }

    @Deprecated
    /**
     * 获取部门列表
     *
     * @param callback
     * @param <T>
     */
    @Override
    public <T> void loadManaDept(HttpRequestCallback<T> callback) {
        String url = ServerConfig.getInstance().getFullCommonUrl();
        RequestParam param = new RequestParam();
        CompBean compBean = preferenceHelper.getCompCopy();
        JSONObject json = new JSONObject();
        try {
            json.put("compCode", compBean.getCompCode());
            json.put("copyCode", compBean.getCopys().get(0).getCopyCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        param.addParam("method", "ctrlReimb_CtrlReimbAppGetManaDeptBO_bo")
                .addParam("valid", 12D)
                .addParam("data", json.toString());

        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Deprecated
    /**
     * 获取项目列表
     * @deptId
     * @param callback
     * @param <T>
     */
    @Override
    public <T> void loadProj(String deptId, String acctYear, HttpRequestCallback<T> callback) {
        String url = ServerConfig.getInstance().getFullCommonUrl();
        RequestParam param = new RequestParam();
        CompBean compBean = preferenceHelper.getCompCopy();
        JSONObject json = new JSONObject();
        try {
            json.put("deptId", deptId)
                    .put("compCode", compBean.getCompCode())
                    .put("copyCode", compBean.getCopys().get(0).getCopyCode())
                    .put("acctYear", acctYear);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.addParam("method", "ctrlReimb_CtrlReimbAppGetCtrlProjBO_bo")
                .addParam("valid", 12D)
                .addParam("data", json.toString());

        OkHttpClientHelper.getInstance().post(url, param, callback);
    }


    @Override
    public <T> void check(String typeCode, String billId, String checkState, String checkContent, int staffId, int target, HttpRequestCallback<Response<Void>> callback) {
        RequestParam param = new RequestParam();
        String commonSessionUrl = ServerConfig.getInstance().getFullCommonSessionUrl();
        JSONObject json = new JSONObject();
        try {
            json.put("typeCode", typeCode)
                    .put("billId", billId)
                    .put("checkState", checkState)
                    .put("checkRemark", checkContent)
                    .put("empId", staffId);
            if (target > -1) {
                json.put("tarId", target);
            }


        } catch (JSONException e) {
        }
        param.addParam("boid", COMMON_BOID)
                .addParam("method", "check")
                .addParam("data", json.toString());

        OkHttpClientHelper.getInstance().post(commonSessionUrl, param, callback);
    }

    @Override
    public <T> void loadTodoList(boolean newModule, String staffId, String taskState, int pageNum, int pageSize, String currentTime, String key, HttpRequestCallback<T> callback) {
        String qryNewTaskListMet = newModule ? "getNewTaskList" : "getTaskList";
        String operateBoid = COMMON_BOID;
        RequestParam param = new RequestParam();
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();
        CompBean compBean = preferenceHelper.getCompCopy();
        JSONObject json = new JSONObject();
        try {
            json.put("taskState", taskState);
            if ("0".equals(taskState)) {
                json
                        .put("userId", LoginServiceImp.Companion.getInstance().getLoginInfo().userId)
                        .put("pageNum", pageNum)
                        .put("pageSize", pageSize)
                        .put("account", staffId)
                        .put("compCode", compBean.getCompCode())
                        .put("copyCode", compBean.getCopys().get(0).getCopyCode());
            } else {
                json.put("userId", LoginServiceImp.Companion.getInstance().getLoginInfo().userId)
                        .put("account", staffId)
                        .put("compCode", compBean.getCompCode())
                        .put("copyCode", compBean.getCopys().get(0).getCopyCode())
                        .put("pageNum", pageNum)
                        .put("pageSize", pageSize)
                        .put("startData", currentTime).put("keyWord", key);
            }
        } catch (JSONException e) {
        }
        param.addParam("method", qryNewTaskListMet)
                .addParam("boid", operateBoid)
                .addParam("data", json.toString());

        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * 获取贷款类型
     *
     * @param compCode
     * @param callback
     * @param <T>
     */
    @Override
    public <T> void loadCreditTar(String compCode, HttpRequestCallback<T> callback) {
        String commonSessionUrl = ServerConfig.getInstance().getFullCommonSessionUrl();
        RequestParam param = new RequestParam();
        JSONObject json = new JSONObject();
        try {
            json.put("compCode", compCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.addParam("method", "getCreditTar")
                .addParam("boid", COMMON_BOID)
                .addParam("data", json.toString());
        OkHttpClientHelper.getInstance().post(commonSessionUrl, param, callback);
    }

    //获取费用报销单列表 入参{“empId”:applyUser.staffId, “state”:””, “filter”:{}, “pageNum”:listPage.nextPage, “pageSize”:listPage.pageSize, “keyWord”:””}
    @Override
    public <T> void loadExpenseList(int empId, String status, String key, String loanTypeId, String checkStatus, String filterKey, int pageIndex, int pageSize, HttpRequestCallback<T> callback) {
        String commonSessionUrl = ServerConfig.getInstance().getFullCommonSessionUrl();
        RequestParam param = new RequestParam();
        JSONObject queryJson = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(loanTypeId)) {
                queryJson.put("loanType", loanTypeId);
            }
            if (!TextUtils.isEmpty(checkStatus)) {
                queryJson.put("checkDate", checkStatus);
            }
            json.put("empId", empId)
                    .put("state", status)
                    .put("filter", queryJson)
                    .put("pageNum", pageIndex)
                    .put("pageSize", pageSize);
            if (!TextUtils.isEmpty(key)) {
                json.put("keyWord", key);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.addParam("method", "getReimbList")
                .addParam("boid", COMMON_BOID)
                .addParam("data", json.toString());
        OkHttpClientHelper.getInstance().post(commonSessionUrl, param, callback);
    }

    @Override
    public void loadExpenseType(HttpRequestCallback<Response<List<ExpenseType>>> callback) {
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();
        RequestParam param = new RequestParam();

        param.addParam("method", "getReimbType")
                .addParam("boid", COMMON_BOID)
                .addParam("data", "{}");
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void loadExpenseDetailSubItems(int deptId, int projId, HttpRequestCallback<T> callback) {
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();
        JSONObject json = new JSONObject();
        try {
            json.put("deptId", deptId);
            if (projId > 0) {
                json.put("projId", projId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParam param = new RequestParam();
        param.addParam("method", "getBudgType")
                .addParam("boid", COMMON_BOID)
                .addParam("data", json.toString());
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void loadExpenseDetailInfo(int billId, HttpRequestCallback<T> callback) {
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();
        RequestParam param = new RequestParam();
        param.addParam("method", "getReimbDetail")
                .addParam("boid", COMMON_BOID)
                .addParam("data", "{\"billId\":" + billId + "}");
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * @param id
     * @param type LEND REIMB
     * @param callback
     * @param <T>
     */
    @Override
    public <T> void loadWorkflowLine(int id, String type, HttpRequestCallback<T> callback) {
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();
        RequestParam param = new RequestParam();
        param.addParam("method", "getWorkflowLine")
                .addParam("boid", COMMON_BOID)
                .addParam("data", "{\"id\":" + id + ", \"type\":\"" + type + "\"}");
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * 借款保存前验证
     *
     * @param callback
     * @param <T>
     */
    @Override
    public <T> void beforeSaveLoanValid(HttpRequestCallback<T> callback) {
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();
        RequestParam param = new RequestParam();
        param.addParam("method", "getLendLimitCondition")
                .addParam("boid", COMMON_BOID)
                .addParam("data", "{}");
        OkHttpClientHelper.getInstance().post(url, param, callback);

    }

    /**
     * 保存借款
     * billId
     *
     * @param lend
     * @param callback
     * @param <T>
     */
    @Override
    public <T> void saveLoan(Lend lend, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        JSONObject json = new JSONObject();
        String commonSessionUrl = ServerConfig.getInstance().getFullCommonSessionUrl();
        try {
            json.put("lendId", lend.getBillId())
                    .put("lendTypeId", lend.getLendTypeId())
                    .put("lendSummary", lend.getLendSummary())
                    .put("requestMoney", lend.getRequestMoney())
                    .put("applyDate", lend.getApplyDate())
                    .put("returnDate", lend.getReturnDate())
                    .put("manaDeptId", lend.getManaDetpId())
                    .put("projId", lend.getProjId())
                    .put("note", lend.getNote())
                    .put("fundSourceCode", lend.getFundSourceCode());
            if (lend.getBillId() == null) {
                json.put("uuid", lend.getUUID());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.addParam("boid", COMMON_BOID)
                .addParam("method", "saveLoan")
                .addParam("data", json.toString());
        OkHttpClientHelper.getInstance().post(commonSessionUrl, param, callback);


    }

    /**
     * 提交借款
     *
     * @param billId
     * @param callback
     * @param <T>
     */
    @Override
    public <T> void submitLoan(int billId, HttpRequestCallback<T> callback) {
        submitLoan(billId, 0, callback);
    }

    @Override
    public <T> void submitLoan(int billId, int isLimit, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        JSONObject json = new JSONObject();
        String commonSessionUrl = ServerConfig.getInstance().getFullCommonSessionUrl();
        try {
            json.put("billId", billId);
            json.put("isSubmit", isLimit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.addParam("boid", COMMON_BOID)
                .addParam("method", "commitLoan")
                .addParam("data", json.toString());
        OkHttpClientHelper.getInstance().post(commonSessionUrl, param, callback);
    }


    @Override
    public <T> void deleteLoan(int billId, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        JSONObject json = new JSONObject();
        String commonSessionUrl = ServerConfig.getInstance().getFullCommonSessionUrl();
        try {
            json.put("billId", billId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.addParam("boid", COMMON_BOID)
                .addParam("method", "deleteLoan")
                .addParam("data", json.toString());
        OkHttpClientHelper.getInstance().post(commonSessionUrl, param, callback);
    }

    /**
     * 上传图片
     *
     * @param billId
     * @param imagePaths
     * @param type         LOAN:借款   BActi:费用报销  LEND:借款报销
     * @param callback
     */
    @Override
    public void uploadImages(String billId, List<String> imagePaths, String type, FileUploadCallback callback) {
        String url = ServerConfig.getInstance().getCommonUploadPostH5();
        RequestParam param = new RequestParam();
        param.addParam("billId", billId).addParam("billType", type);
        for (String image : imagePaths) {
            param.addParam("files", new File(image.substring(7)));
        }
        OkHttpClientHelper.getInstance().uploads(url, param, callback);
    }

    @Override
    public void getNetImgs(String billId, String type, String files, FileUploadCallback callback){
        String url = ServerConfig.getInstance().getCommonUploadPostH5();
        RequestParam params = new RequestParam();
        params.addParam("billId",billId).
                addParam("billType",type).addParam("getFiles",files);
        OkHttpClientHelper.getInstance().uploads(url,params,callback);
    }

    @Override
    public void deleteImgs(String fileId, FileUploadCallback callback) {
        String url = ServerConfig.getInstance().getCommonUploadPostH5();
        RequestParam params = new RequestParam();
        params.addParam("fileId",fileId).addParam("delFile","true");
        OkHttpClientHelper.getInstance().uploads(url,params,callback);
    }


    @Override
    public <T> void submitSaveReimb(ExpenseDetail detailBills, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();
        String data = JSON.toJSONString(detailBills,
                new SerializeFilter[]{ExpenseDetail.NullableFilter, ExpenseDetail.DateToTimestampFeature},
                new SerializerFeature[0]);
        Log.i("WebApi", "submitSaveReimb: " + data);
        param.addParam("boid", COMMON_BOID)
                .addParam("method", "saveReimb")
                .addParam("data", data);
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }


    @Override
    public void submitToApproval(int billId, int payoutTypeId, HttpRequestCallback<Response<String>> callback) {
        submitToApproval(billId, payoutTypeId, 0, callback);
    }

    @Override
    public void submitToApproval(int billId, int payoutTypeId, int isLimit, HttpRequestCallback<Response<String>> callback) {
        RequestParam param = new RequestParam();
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();

        JSONObject json = new JSONObject();
        try {
            json.put("billId", billId);
            json.put("payoutTypeId", payoutTypeId);
            json.put("isSubmit", isLimit);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        param.addParam("boid", COMMON_BOID)
                .addParam("method", "commitReimb").addParam("data", json.toString());

        OkHttpClientHelper.getInstance().post(url, param, callback);

    }

    @Override
    public void deleteExpense(int billId, int payoutTypeId, HttpRequestCallback<Response<String>> callback) {
        RequestParam param = new RequestParam();
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();

        JSONObject json = new JSONObject();
        try {
            json.put("billId", billId);
            json.put("payoutTypeId",payoutTypeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.addParam("boid", COMMON_BOID)
                .addParam("method", "deleteReimb").addParam("data", json.toString());

        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Deprecated
    @Override
    public <T> void loadExpenseTypeTree(int deptId, int projId, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();
        JSONObject json = new JSONObject();
        try {
            json.put("payoutTypeId",deptId);
            if(projId!=0){
                json.put("projId",projId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.addParam("boid",COMMON_BOID)
                .addParam("method","getBudgTypeTree").addParam("data",json.toString());
        OkHttpClientHelper.getInstance().post(url,param,callback);
    }

    @Override
    public void getStandard(String cityId, int payoutTypeId, HttpRequestCallback<Response<String>> callback) {
        RequestParam param = new RequestParam();
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();
        JSONObject json = new JSONObject();
        try {
            json.put("cityId", cityId);
            json.put("payoutTypeId", payoutTypeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.addParam("boid", COMMON_BOID)
                .addParam("method", "getStandard").addParam("data", json.toString());

        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    //调用传阅列表接口
    @Override
    public <T> void sendCheckBefore(int billId, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        String url = ServerConfig.getInstance().getFullCommonSessionUrl();
        param.addParam("boid",COMMON_BOID)
                .addParam("method","sendCheckBefore")
                .addParam("data","{\"billId\":"+billId+"}");
        OkHttpClientHelper.getInstance().post(url,param,callback);
    }

}

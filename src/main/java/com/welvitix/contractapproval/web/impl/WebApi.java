/*
 * Builds one server request per approval call, made of a method name that selects the server
 * operation and a JSON string under "data" with company, copy and call-specific fields, posted to
 * the common endpoint from ServerConfig. Seven of the ten calls fill the URL and parameters only
 * when the stored login's platformType is 1; for any other value nothing is added and url is still
 * null when passed on. Those calls take company and copy codes from PreferenceHelper's CompCopy,
 * while the two employee-list calls read them from LoginServiceImp. Those two and changesEmp also
 * send a fixed valid parameter.
 */
package com.welvitix.contractapproval.web.impl;

import com.welvitix.base.framework.bean.CompCopy;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.ServerConfig;
import com.welvitix.base.framework.utils.StringUtils;
import com.welvitix.contractapproval.Constants;
import com.welvitix.contractapproval.bean.ApproveActionBean;
import com.welvitix.contractapproval.bean.ContractDetailCommon;
import com.welvitix.contractapproval.bean.ContractListBean;
import com.welvitix.contractapproval.bean.ContractMainBean;
import com.welvitix.contractapproval.web.IWebApi;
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

    /**
     * Preference store read on every call for login info and the stored company/copy selection,
     * obtained once when this object is created.
     */
    private final PreferenceHelper ph = PreferenceHelper.getInstance();

    @Override
    public <T> void getContractList(String searchKey,String bussType ,String approveType, int pageNum, int pageSize, HttpRequestCallback<T> callback) {
        String url = null;
        RequestParam param = new RequestParam();
        // The request is built only for platform type 1; otherwise url stays null and param stays
        // empty, yet the post below still runs.
        if(ph.getLoginInfo().platformType== 1)
        {
            url = ServerConfig.buildInstance().getFullCommonUrl();
            param.addParam("method", "pactPayment_openService_approveListQueryBO_bo");
            JSONObject entity = new JSONObject();
            // searchKey goes under the key params, and copyCode is read from the first entry of
            // the stored copy list, so an empty list makes get(0) throw. A JSONException is
            // swallowed, leaving whatever fields were put before it.
            try {
                entity.put("params",searchKey)
                        .put("copyCode",ph.getCompCopy().getCopys().get(0).getCopyCode())
                        .put("compCode",ph.getCompCopy().getCompCode())
                        .put("account",ph.getLoginInfo().account)
                        .put("pageNum",pageNum)
                        .put("pageSize",pageSize)
                        .put("bussType",bussType)
                        .put("approveType",approveType);
            } catch (JSONException e) {

            }
            // The whole entity travels as one string field named data, next to the method name.
            param.addParam("data", entity.toString());
        }
        // Runs for every platform type; the reply reaches the caller only through callback.
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void getContractMainInfo(String contractId,String bussType, HttpRequestCallback<T> callback) {
        String url = null;
        RequestParam param = new RequestParam();
        if(ph.getLoginInfo().platformType== 1)
        {
            url = ServerConfig.buildInstance().getFullCommonUrl();
            // Queries the header of one contract; unlike the list call it sends no account and no
            // paging.
            param.addParam("method", "pactPayment_openService_contractMainQueryBO_bo");
            JSONObject entity = new JSONObject();
            try {
                entity.put("copyCode",ph.getCompCopy().getCopys().get(0).getCopyCode())
                        .put("compCode",ph.getCompCopy().getCompCode())
                        .put("contractId",contractId)
                        .put("bussType",bussType);
            } catch (JSONException e) {

            }
            param.addParam("data", entity.toString());
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void getTodoCount(String bussType, HttpRequestCallback<T> callback) {
        String url = null;
        RequestParam param = new RequestParam();
        if(ph.getLoginInfo().platformType== 1)
        {
            url = ServerConfig.buildInstance().getFullCommonUrl();
            // Count query for the logged-in account and one business type, with no contract id or
            // paging.
            param.addParam("method", "pactPayment_openService_approveCountQueryBO_bo");
            JSONObject entity = new JSONObject();
            try {
                entity.put("copyCode",ph.getCompCopy().getCopys().get(0).getCopyCode())
                        .put("compCode",ph.getCompCopy().getCompCode())
                        .put("account",ph.getLoginInfo().account)
                        .put("bussType",bussType);
            } catch (JSONException e) {

            }
            param.addParam("data", entity.toString());
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void getFlowList(String contractId, String bussType, HttpRequestCallback<T> callback) {
        String url = null;
        RequestParam param = new RequestParam();
        if(ph.getLoginInfo().platformType== 1)
        {
            url = ServerConfig.buildInstance().getFullCommonUrl();
            // Same payload as getContractMainInfo; only the method name differs, selecting the
            // approval comments for the contract.
            param.addParam("method", "pactPayment_openService_approveCommentsQueryBO_bo");
            JSONObject entity = new JSONObject();
            try {
                entity.put("copyCode",ph.getCompCopy().getCopys().get(0).getCopyCode())
                        .put("compCode",ph.getCompCopy().getCompCode())
                        .put("contractId",contractId)
                        .put("bussType",bussType);
            } catch (JSONException e) {

            }
            param.addParam("data", entity.toString());
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public void approveAction(ApproveActionBean actionBean, ContractListBean listBean, FileUploadCallback callback) {
        String url = null;
        RequestParam param = new RequestParam();
        if(ph.getLoginInfo().platformType== 1)
        {
            // Uses the upload URL rather than the common one, because this request may carry a
            // file.
            url = ServerConfig.buildInstance().getFullCommonUploadUrl();
            param.addParam("method", "pactPayment_openService_approveActionBO_bo");
            JSONObject entity = new JSONObject();
            try {
                // Contract id and business type come from the list row, the decision and its text
                // from actionBean. rejectNoteId and rejectOperation are always sent empty, and a
                // null referral code is sent as an empty string.
                entity.put("copyCode",ph.getCompCopy().getCopys().get(0).getCopyCode())
                        .put("compCode",ph.getCompCopy().getCompCode())
                        .put("contractId",listBean.getContractId())
                        .put("bussType",listBean.getBussType())
                        .put("approveAction",actionBean.getApproveAction())
                        .put("approveInfo",actionBean.getApproveInfo())
                        .put("rejectNoteId","")
                        .put("rejectOperation","")
                        .put("referUserCode",actionBean.getCode()!= null ? actionBean.getCode() :"");
            } catch (JSONException e) {

            }
            param.addParam("data", entity.toString());
            // A file part is added only when getHandInfo holds a non-empty path; the path is
            // wrapped in a File without checking that it exists.
            if (!StringUtils.isNullOrEmpty(actionBean.getHandInfo())) {
                param.addParam("files", new File(actionBean.getHandInfo()));
            }
        }
        // Goes through uploads with the FileUploadCallback whether or not a file was attached.
        OkHttpClientHelper.getInstance().uploads(url, param, callback);

    }



    @Override
    public <T> void loadEmpList(HttpRequestCallback<T> callback) {
        String url = null;
        RequestParam param = new RequestParam();
        JSONObject entity = new JSONObject();
        // Not gated on platformType, so url is set for every login.
        url = ServerConfig.buildInstance().getFullCommonUrl();
        try {
            // Company, copy, department and employee ids come from LoginServiceImp's login info,
            // not from PreferenceHelper's CompCopy as in the gated calls.
            entity.put("compCode", LoginServiceImp.Companion.getInstance().getLoginInfo().compCode)
                    .put("copyCode",LoginServiceImp.Companion.getInstance().getLoginInfo().copyCode)
                    .put("deptId", LoginServiceImp.Companion.getInstance().getLoginInfo().deptId)
                    .put("empId",LoginServiceImp.Companion.getInstance().getLoginInfo().empId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Lists employees in the caller's own department, identified by the deptId and empId
        // above.
        param.addParam("method", "pactPayment_openService_sameDeptEmpQueryCustomBO_bo");
        // Sent as a fixed value by this call, loadApproveEmpList and changesEmp; the
        // platform-gated calls do not send it.
        param.addParam("valid", 12);
        param.addParam("data", entity.toString());
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void loadApproveEmpList(String contractId,String bussType,HttpRequestCallback<T> callback) {
        String url = null;
        RequestParam param = new RequestParam();
        JSONObject entity = new JSONObject();
        url = ServerConfig.buildInstance().getFullCommonUrl();
        try {
            // Same login fields as loadEmpList plus the contract id and business type, which tie
            // the candidate list to one contract.
            entity.put("compCode", LoginServiceImp.Companion.getInstance().getLoginInfo().compCode)
                    .put("copyCode",LoginServiceImp.Companion.getInstance().getLoginInfo().copyCode)
                    .put("contractId",contractId)
                    .put("bussType",bussType)
                    .put("deptId", LoginServiceImp.Companion.getInstance().getLoginInfo().deptId)
                    .put("empId",LoginServiceImp.Companion.getInstance().getLoginInfo().empId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.addParam("method", "pactPayment_openService_approveSelectNextPersonBO_bo");
        param.addParam("valid", 12);
        param.addParam("data", entity.toString());
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }


    @Override
    public <T> void changesEmp(String busKey, String remark, String referUserCode, HttpRequestCallback<T> callback) {
        String url = null;
        RequestParam param = new RequestParam();
        JSONObject entity = new JSONObject();
        url = ServerConfig.buildInstance().getFullCommonUrl();
        try {
            // Only the three caller values are sent: no company, copy or login fields are added
            // here, unlike every other call in this class.
            entity.put("busKey", busKey)
                    .put("remark",remark)
                    .put("referUserCode",referUserCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.addParam("method", "pactPayment_openService_approveAssignBO_bo");
        param.addParam("valid", 12);
        param.addParam("data", entity.toString());
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public void getContractDetailCommon(ContractListBean contractListBean, String detailType, int pageNum, int pageSize, HttpRequestCallback<Response<List<ContractDetailCommon>>> callback) {
        String url = null;
        RequestParam param = new RequestParam();
        if(ph.getLoginInfo().platformType== 1)
        {
            // Starts empty; if detailType matches none of the branches below, the request still
            // goes out with an empty method name.
            String method = "";
            if(Constants.Companion.getDETAIL_TYPE_ZICHAN().equals(detailType)){
                method = "pactPayment_openService_contractDetailEQueryBO_bo";
            }else if(Constants.Companion.getDETAIL_TYPE_FUWU().equals(detailType)){
                method = "pactPayment_openService_contractDetailSQueryBO_bo";
            }else if(Constants.Companion.getDETAIL_TYPE_WEIBAO().equals(detailType)){
                method = "pactPayment_openService_contractDetailMQueryBO_bo";
            }else if(Constants.Companion.getDETAIL_TYPE_BEIJIAN().equals(detailType)){
                method = "pactPayment_openService_contractDetailPQueryBO_bo";
            }else if(Constants.Companion.getDETAIL_TYPE_FUKUAN().equals(detailType)){
                // For example, a detailType equal to DETAIL_TYPE_FUKUAN selects this pay-plan
                // query, and DETAIL_TYPE_SHOUKUAN below maps to the same method.
                method = "pactPayment_openService_contractPayPlanQueryBO_bo";
            }else if(Constants.Companion.getDETAIL_TYPE_SHOUKUAN().equals(detailType)){
                method = "pactPayment_openService_contractPayPlanQueryBO_bo";
            }else if(Constants.Companion.getDETAIL_TYPE_SHOUKUAN_INFO().equals(detailType)){
                // SHOUKUAN_INFO reuses the method chosen for FUWU.
                method = "pactPayment_openService_contractDetailSQueryBO_bo";
            }else if(Constants.Companion.getDETAIL_TYPE_BIAODI().equals(detailType)){
                method = "pactPayment_openService_contractDetailDQueryBO_bo";
            }
            url = ServerConfig.buildInstance().getFullCommonUrl();
            param.addParam("method", method);
            JSONObject entity = new JSONObject();
            try {
                entity.put("copyCode",ph.getCompCopy().getCopys().get(0).getCopyCode())
                        .put("compCode",ph.getCompCopy().getCompCode())
                        .put("contractId",contractListBean.getContractId())
                        .put("bussType",contractListBean.getBussType());
                // Every detail type except FUKUAN is paged, so the FUKUAN request carries no
                // pageNum or pageSize while SHOUKUAN, sharing its method, does.
                if(!Constants.Companion.getDETAIL_TYPE_FUKUAN().equals(detailType)){
                    entity.put("pageNum",pageNum)
                            .put("pageSize",pageSize);
                }
            } catch (JSONException e) {

            }
            param.addParam("data", entity.toString());
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public void loadContractPdf(ContractListBean contractListBean, ContractMainBean contractMainBean, HttpRequestCallback<Response<com.alibaba.fastjson.JSONObject>> callback) {
        String url = null;
        RequestParam param = new RequestParam();
        if(ph.getLoginInfo().platformType== 1)
        {
            url = ServerConfig.buildInstance().getFullCommonUrl();
            param.addParam("method", "pactPayment_openService_contractPdfQueryBO_bo");
            JSONObject entity = new JSONObject();
            try {
                // Needs both beans: contract id and business type from the list row, modelId from
                // the contract's main info.
                entity.put("copyCode",ph.getCompCopy().getCopys().get(0).getCopyCode())
                        .put("compCode",ph.getCompCopy().getCompCode())
                        .put("contractId",contractListBean.getContractId())
                        .put("bussType",contractListBean.getBussType())
                        .put("modelId",contractMainBean.getModelId());
            } catch (JSONException e) {

            }
            param.addParam("data", entity.toString());
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }
}

/*
 * Turns each IWebApi call into a RequestParam posted with OkHttpClientHelper and passes the
 * caller's callback straight through. Each method checks the platform type of the stored login.
 * For type 1 it targets the common URL from ServerConfig, names a server method in "method", and
 * packs the arguments with company and copy codes into a JSON string under "data". The copy code
 * is the first entry of the company's copy list in every method. getBillDtl alone has a second
 * branch that posts flat fields to a path under the root URL.
 */
package com.welvitix.mateconfirm.web.impl;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.ServerConfig;
import com.welvitix.http.OkHttpClientHelper;
import com.welvitix.http.RequestParam;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.mateconfirm.bean.CompBean;
import com.welvitix.mateconfirm.bean.EquipInfo;
import com.welvitix.mateconfirm.bean.PatientScanResult;
import com.welvitix.mateconfirm.bean.ResponseMate;
import com.welvitix.mateconfirm.utils.PreferenceHelper;
import com.welvitix.mateconfirm.web.IWebApi;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WebApi implements IWebApi {
    /**
     * Source of login and company/copy data, queried on each request rather than copied into
     * fields here.
     */
    private final PreferenceHelper ph = PreferenceHelper.getInstance();

    /**
     * 获取物资列表信息
     * @param callback
     */
    @Override
    public <T> void getMateList(int pageNum, int length, HttpRequestCallback<T> callback) {

        RequestParam param = new RequestParam();
        String url = null;
        // Request fields are filled only when platformType is 1; pageNum and the page size pass
        // through unchanged as pageNum and pageSize.
        if (ph.getLoginInfo().platformType == 1) {
            url = ServerConfig.buildInstance().getFullCommonUrl();
            param.addParam("method", "storeManager_whr_adviceApp_mateAdviceProcessedBO_bo");
            param.addParam("valid", 12d);

            JSONObject json = new JSONObject();
            try {
                // A JSONException is swallowed, so whatever was put before it is still sent under
                // data.
                json.put("account", ph.getLoginInfo().account)
                        .put("copyCode", ph.getCompCopy().getCopys().get(0).getCopyCode())
                        .put("compCode", ph.getCompCopy().getCompCode())
                        .put("pageNum", pageNum)
                        .put("pageSize", length);
            } catch (JSONException e) {
            }
            param.addParam("data", json.toString());
        }
        OkHttpClientHelper.getInstance()
                .post(url, param, callback);
    }

    /**
     * 获取详细资料信息
     * @param checkId
     * @param deliveryNo
     * @param callback
     */
    @Override
    public <T> void getBillDtl(String checkId,String deliveryNo, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        String url = null;
        if (ph.getLoginInfo().platformType == 1) {
            url = ServerConfig.buildInstance().getFullCommonUrl();
            param.addParam("method", "storeManager_mateDeliveryMain_queryMateDeliveryMainBO_bo");
            param.addParam("valid", 12d);
            JSONObject json = new JSONObject();
            try {
                json.put("checkId", checkId).put("deliveryNo", deliveryNo)
                    .put("account", ph.getLoginInfo().account);
            } catch (JSONException e) {
            }
            param.addParam("data", json.toString());
        } else {
            // Other platform types send the same values as separate form fields to the
            // getMateCheckVendorList path, adding compCode and copyCode, which the type-1 JSON
            // omits.
            url = ServerConfig.buildInstance().getFullRootUrl() + "/getMateCheckVendorList";
            param.addParam("checkId", checkId).addParam("deliveryNo",deliveryNo).addParam("account", ph.getLoginInfo().account)
                    .addParam("compCode", ph.getCompCopy().getCompCode())
                    .addParam("copyCode", ph.getCompCopy().getCopys().get(0).getCopyCode());
        }
        OkHttpClientHelper.getInstance()
                .post(url, param, callback);
    }

    /**
     * Sent as boid by loadPatientDetail, loadPatientMate and submitPatient; the other three
     * requests send valid instead.
     */
    public static final String COMMON_BOID				= "ctrlReimb_CtrlAppBO_bo";
    /**
     * 医嘱申请根据患者ID获取患者信息
     * @param patientId
     * @param callback
     * @param <T>
     */
    @Override
    public <T> void loadPatientDetail(String patientId, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        String url = null;
        if (ph.getLoginInfo().platformType == 1) {
            url = ServerConfig.buildInstance().getFullCommonUrl();
            JSONObject object = new JSONObject();
            try {
                // No account is included here; only patientId and the two codes are sent.
                object.put("patientId", patientId)
                        .put("compCode", ph.getCompCopy().getCompCode())
                        .put("copyCode", ph.getCompCopy().getCopys().get(0).getCopyCode());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            param.addParam("boid", COMMON_BOID)
                    .addParam("method", "storeManager_whr_adviceApp_mateAdviceAppQueryBO_bo")
                    .addParam("data", object.toString());
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * 根据患者条形码获取相对应的信息
     * @param barCode
     * @param callback
     * @param <T>
     */
    @Override
    public <T> void loadPatientMate(String barCode, HttpRequestCallback<T> callback) {
        RequestParam param = new RequestParam();
        String url = null;
        if (ph.getLoginInfo().platformType == 1) {
            url = ServerConfig.buildInstance().getFullCommonUrl();
            JSONObject object = new JSONObject();
            try {
                // Same shape as loadPatientDetail, but keyed by barCode and naming the detail
                // query method.
                object.put("barCode", barCode)
                        .put("compCode", ph.getCompCopy().getCompCode())
                        .put("copyCode", ph.getCompCopy().getCopys().get(0).getCopyCode());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            param.addParam("boid", COMMON_BOID)
                    .addParam("method", "storeManager_whr_adviceApp_mateAdviceDetailAppQueryBO_bo")
                    .addParam("data", object.toString());
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * 提交患者医嘱信息
     * @param patientResult
     * @param callback
     * @param <T>
     */
    @Override
    public <T> void submitPatient(List<PatientScanResult> patientResult, HttpRequestCallback<Response<String>> callback) {

        // A null or empty list returns before any request is made, so the callback is never
        // invoked in that case.
        if (patientResult == null || patientResult.size() == 0) {
            return;
        }
        RequestParam param = new RequestParam();
        String url = null;
        // The platform type here comes from LoginServiceImp, while the account and codes still
        // come from PreferenceHelper.
        if (LoginServiceImp.Companion.getInstance().getLoginInfo().platformType == 1) {
            url = ServerConfig.buildInstance().getFullCommonUrl();

            PatientSubmitForm data = new PatientSubmitForm();
            data.account = PreferenceHelper.getInstance().getLoginInfo().account;
            data.copyCode = ph.getCompCopy().getCopys().get(0).getCopyCode();
            data.compCode = ph.getCompCopy().getCompCode();
            // fastjson serializes the form's public fields, so the list goes out as the
            // mateAdviceInfo array inside data.
            data.mateAdviceInfo = patientResult;

            param.addParam("boid", COMMON_BOID)
                    .addParam("method", "storeManager_whr_adviceApp_mateAdviceUpOrSaveBO_bo")
                    .addParam("data", JSON.toJSONString(data));
        }
        // Logs the whole serialized parameter set, including the submitted list, at error level.
        Log.e("WebApi", JSON.toJSONString(param));
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    @Override
    public <T> void getMateUsedList(String adviceId, HttpRequestCallback<ResponseMate<List<EquipInfo>>> callback) {
        RequestParam param = new RequestParam();
        String url = null;
        if (LoginServiceImp.Companion.getInstance().getLoginInfo().platformType == 1) {
            url = ServerConfig.buildInstance().getFullCommonUrl();

            UsedInfoData data = new UsedInfoData();
            data.compCode = ph.getCompCopy().getCompCode();
            data.copyCode = ph.getCompCopy().getCopys().get(0).getCopyCode();
            try {
                // A non-numeric adviceId leaves the int field at its default 0, and that 0 is
                // sent.
                data.adviceId = Integer.parseInt(adviceId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            param.addParam("method", "storeManager_whr_adviceApp_mateAdviceUsedInfoBO_bo")
                    .addParam("valid", "12d")
                    .addParam("data", JSON.toJSONString(data));
        }
        OkHttpClientHelper.getInstance().post(url, param, callback);
    }

    /**
     * fastjson turns these field names into the JSON keys under data, so renaming one changes the
     * request.
     */
    class UsedInfoData {
        public String compCode;
        public String copyCode;
        public int adviceId;
    }

    /**
     * Serialized by submitPatient; its field names are the keys the server receives.
     */
    class PatientSubmitForm {
        public String account;
        public String compCode;
        public String copyCode;
        public List<PatientScanResult> mateAdviceInfo;
    }
}

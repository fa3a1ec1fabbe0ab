/*
 * Builds and sends the HTTP requests for bill checking, company copy lookup, patient advice and
 * the store dictionary, choosing between two request shapes by the platform type fixed at
 * construction. When mPlatformType is 1, each call targets the common URL, names a server-side
 * operation in a "method" parameter and usually packs its fields into a JSON "data" string; for
 * other values it targets a path under the root URL with flat parameters. Account, company code
 * and copy code are read at call time from the login service, the application or the
 * PreferenceHelper instance, not cached. Results reach the caller only through the callback handed
 * to OkHttpClientHelper, since every method returns void.
 */
package com.welvitix.hightrack.web.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.ServerConfig;
import com.welvitix.hightrack.HightrackApplication;
import com.welvitix.hightrack.bean.CheckBillInfo;
import com.welvitix.hightrack.bean.CompBean;
import com.welvitix.hightrack.bean.PatientScanResult;
import com.welvitix.hightrack.bean.SearchBean;
import com.welvitix.hightrack.utils.PreferenceHelper;
import com.welvitix.hightrack.web.IWebApi;
import com.welvitix.http.OkHttpClientHelper;
import com.welvitix.http.RequestParam;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WebApi implements IWebApi {

    /**
     * Business-object id sent as the "boid" parameter by the three patient calls on the common
     * URL.
     */
    public static final String COMMON_BOID = "ctrlReimb_CtrlAppBO_bo";
    /**
     * Fixed at construction; 1 selects the common-URL request shape, and any other value selects
     * the root-URL path shape.
     */
    private final int mPlatformType;
    /**
     * Assigned once from PreferenceHelper.getInstance(); each call asks it for the current company
     * copy instead of keeping codes here.
     */
    private final PreferenceHelper ph;

    public WebApi(int platformType) {
        mPlatformType = platformType;
        ph = PreferenceHelper.getInstance();
    }

    /**
     * Pages through the bill list for the current account and company. On the common URL only
     * account, company code and paging go into the JSON data, so the date, keyword and dept
     * filters are not sent; on the root URL the copy code is added and each filter is added only
     * when non-empty.
     */
    @Override
    public <T> void getCheckBillList(String startDate,
                                     String endDate,
                                     String keyWord,
                                     String deptCode,
                                     int pageIndex,
                                     int pageSize,
                                     HttpRequestCallback<T> callback) {
        String url = null;
        RequestParam params = new RequestParam();
        if (mPlatformType == 1) {
            url = ServerConfig.buildInstance().getFullCommonUrl();
            params.addParam("method", "storeManager_mateConfirmMain_mateConfirmMainQueryBO_bo");
            params.addParam("valid", 12.0);
            JSONObject object = new JSONObject();
            try {
                object.put("account", LoginServiceImp.Companion.getInstance().getLoginInfo().account)
                        .put("compCode", ph.getCompCopy().getCompCode())
                        .put("pageNum", pageIndex).put("pageSize", pageSize);
            } catch (JSONException e) {
            }
            // The whole JSON object travels as the string value of the single "data" parameter.
            params.addParam("data", object.toString());

        } else {
            url = ServerConfig.buildInstance().getFullRootUrl() + "/getNoCheckMateVendorList";
            // get(0) takes the first copy of the current company; an empty copy list makes it
            // throw IndexOutOfBoundsException.
            params.addParam("account", LoginServiceImp.Companion.getInstance().getLoginInfo().account)
                    .addParam("compCode", ph.getCompCopy().getCompCode())
                    .addParam("copyCode", ph.getCompCopy().getCopys().get(0).getCopyCode())
                    .addParam("pageNum", pageIndex).addParam("pageSize", pageSize);
            // TextUtils.isEmpty treats null and "" alike, so either one leaves the filter out.
            // deptCode is sent as storeCode.
            if (!TextUtils.isEmpty(startDate)) {
                params.addParam("beginDate", startDate);
            }
            if (!TextUtils.isEmpty(endDate)) {
                params.addParam("endDate", endDate);
            }
            if (!TextUtils.isEmpty(keyWord)) {
                params.addParam("keyWord", keyWord);
            }
            if (!TextUtils.isEmpty(deptCode)) {
                params.addParam("storeCode", deptCode);
            }
        }

        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    /**
     * Loads one bill's detail. On both shapes billNo goes out as checkId and mateInner as
     * deliveryNo; only the root-URL shape adds company and copy codes.
     */
    @Override
    public <T> void getBillDtl(String billNo,
                               String mateInner, HttpRequestCallback<T> callback) {
        String url = null;
        RequestParam params = new RequestParam();
        if (mPlatformType == 1) {
            url = ServerConfig.buildInstance().getFullCommonUrl();
            params.addParam("method", "storeManager_mateDeliveryMain_queryMateDeliveryMainBO_bo");
            params.addParam("valid", 12.0);
            JSONObject object = new JSONObject();
            try {
                object.put("checkId", billNo).put("deliveryNo", mateInner)
                        .put("account", LoginServiceImp.Companion.getInstance().getLoginInfo().account);
            } catch (JSONException e) {
            }
            params.addParam("data", object.toString());
        } else {
            url = ServerConfig.buildInstance().getFullRootUrl() + "/getMateCheckVendorList";
            params.addParam("checkId", billNo).addParam("deliveryNo", mateInner)
                    .addParam("account", LoginServiceImp.Companion.getInstance().getLoginInfo().account)
                    .addParam("compCode", ph.getCompCopy().getCompCode())
                    .addParam("copyCode", ph.getCompCopy().getCopys().get(0).getCopyCode());
        }
        OkHttpClientHelper.getInstance().post(url, params, callback);
    }

    /**
     * Submits a checked bill. fastjson turns the CheckBillInfo into a JSON string; on the common
     * URL that string is nested as a string value inside data, so it is encoded twice, and on the
     * root URL it is a plain checkBillInfo parameter.
     */
    @Override
    public <T> void commitCheckBill(CheckBillInfo checkBill, HttpRequestCallback<T> callback) {
        String url = null;
        RequestParam paramse = new RequestParam();
        if (mPlatformType == 1) {
            url = ServerConfig.buildInstance().getFullCommonUrl();
            paramse.addParam("method", "storeManager_mateConfirmMain_mateConfirmNewOrUpdateBO_bo");
            paramse.addParam("valid", 12.0);
            JSONObject object = new JSONObject();
            try {
                object.put("checkBillInfo", JSON.toJSONString(checkBill))
                        .put("account", LoginServiceImp.Companion.getInstance().getLoginInfo().account);
            } catch (JSONException e) {
            }
            paramse.addParam("data", object.toString());
        } else {
            url = ServerConfig.buildInstance().getFullRootUrl() + "/updateOrSaveMateCheckVendor";
            paramse.addParam("checkBillInfo", JSON.toJSONString(checkBill))
                    .addParam("account", LoginServiceImp.Companion.getInstance().getLoginInfo().account);
        }
        OkHttpClientHelper.getInstance().post(url, paramse, callback);
    }

    /**
     * Fetches the company copy list with a GET rather than a POST. The common-URL shape builds its
     * data JSON by hand from the application account, while the other shape uses the copy URL from
     * ServerConfig and adds no parameters.
     */
    @Override
    public <T> void loadSysCopyList(HttpRequestCallback<T> callback) {
        String url = null;
        RequestParam paramse = new RequestParam();
        if (mPlatformType == 1) {
            url = ServerConfig.buildInstance().getFullCommonUrl();
            paramse.addParam("method", "fixResponse_SysCopysWsBO_bo")
                    .addParam("valid", 12.0)
                    .addParam("data", "{\"account\":\"" + HightrackApplication.getInstance().getAccount() + "\"}");
        } else {
            url = ServerConfig.buildInstance().getSysCopyUrl();
        }
        OkHttpClientHelper.getInstance().get(url, paramse, callback);
    }

    @Override
    public <T> void loadPatientDetail(String adviceId, HttpRequestCallback<T> callback) {
        String url = null;
        RequestParam paramse = new RequestParam();
        if (mPlatformType == 1) {
            url = ServerConfig.buildInstance().getFullCommonUrl();
            JSONObject object = new JSONObject();
            try {
                object.put("patientId", adviceId).put("compCode", ph.getCompCopy().getCompCode())
                        .put("copyCode", ph.getCompCopy().getCopys().get(0).getCopyCode());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            paramse.addParam("boid", COMMON_BOID)
                    .addParam("method", "storeManager_whr_adviceApp_mateAdviceAppQueryBO_bo")
                    .addParam("data", object.toString());
        }
        OkHttpClientHelper.getInstance().post(url, paramse, callback);
    }

    /**
     * Looks up a scanned material by barcode for the current company and first copy, using the
     * same boid and data layout as loadPatientDetail.
     */
    @Override
    public <T> void loadPatientMate(String patientMate, HttpRequestCallback<T> callback) {
        String url = null;
        RequestParam paramse = new RequestParam();
        if (mPlatformType == 1) {
            url = ServerConfig.buildInstance().getFullCommonUrl();
            JSONObject object = new JSONObject();
            try {
                object.put("barCode", patientMate).put("compCode", ph.getCompCopy().getCompCode())
                        .put("copyCode", ph.getCompCopy().getCopys().get(0).getCopyCode());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            paramse.addParam("boid", COMMON_BOID)
                    .addParam("method", "storeManager_whr_adviceApp_mateAdviceDetailAppQueryBO_bo")
                    .addParam("data", object.toString());
        }
        OkHttpClientHelper.getInstance().post(url, paramse, callback);
    }

    /**
     * Uploads all scanned results as one JSON document: the public fields of PatientSubmitForm
     * become its keys, with the list under mateAdviceInfo. The account comes from
     * HightrackApplication, not from the login service that the bill calls use.
     */
    @Override
    public <T> void submitPatient(List<PatientScanResult> mAddResultList,
                                  HttpRequestCallback<Response<String>> callback) {
        String url = null;
        RequestParam paramse = new RequestParam();
        if (mPlatformType == 1) {
            url = ServerConfig.buildInstance().getFullCommonUrl();
            PatientSubmitForm form = new PatientSubmitForm();
            form.account = HightrackApplication.getInstance().getAccount();
            form.copyCode = ph.getCompCopy().getCopys().get(0).getCopyCode();
            form.compCode = ph.getCompCopy().getCompCode();
            form.mateAdviceInfo = mAddResultList;
            paramse.addParam("boid", COMMON_BOID).addParam("method", "storeManager_whr_adviceApp_mateAdviceUpOrSaveBO_bo")
                    .addParam("data", JSON.toJSONString(form));
        }
        OkHttpClientHelper.getInstance().post(url, paramse, callback);
    }

    /**
     * Loads the store dictionary for the current company and account; only the root-URL shape sets
     * a URL and parameters.
     */
    @Override
    public <T> void getSysStoreDictList(HttpRequestCallback<Response<List<SearchBean.SearchStore>>> callback) {
        String url = null;
        RequestParam paramse = new RequestParam();
        if (mPlatformType == 1) {

        } else {
            url = ServerConfig.buildInstance().getFullRootUrl() + "/getSysStoreDictList";
            paramse.addParam("compCode", ph.getCompCopy().getCompCode())
                    .addParam("account", LoginServiceImp.Companion.getInstance().getLoginInfo().account);
        }
        OkHttpClientHelper.getInstance().post(url, paramse, callback);
    }

    /**
     * Serialization shape for submitPatient. fastjson reads the public fields, so renaming one
     * changes the JSON key the server receives.
     */
    class PatientSubmitForm{
        public List<PatientScanResult> mateAdviceInfo;
        public String account;
        public String copyCode;
        public String compCode;
    }
}

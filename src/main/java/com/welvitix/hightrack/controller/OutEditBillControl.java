/*
 * Supplies the request settings for selection lists on the outbound bill edit screen, and keeps a
 * web API client for the controller's lifetime. createUiCallback builds a callback whose
 * obtainParamsBy maps a view id to a CommonSelectionParam. That param holds the session URL, the
 * remote method, a request code, a display field and the request data. onInited builds the WebApi
 * from the logged-in platform type and onSuspended drops it, so the client exists only between
 * those two calls.
 */
package com.welvitix.hightrack.controller;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.ServerConfig;
import com.welvitix.hightrack.R;
import com.welvitix.hightrack.bean.CommonSelectionParam;
import com.welvitix.hightrack.web.IWebApi;
import com.welvitix.hightrack.web.impl.WebApi;
import com.welvitix.http.RequestParam;

import org.json.JSONObject;

public class OutEditBillControl extends ModuleController<OutEditBillControl.OutBaseUi, OutEditBillControl.OutEditCallBack> {
    private static OutEditBillControl instance;
    private IWebApi mWebApi;
    private OutEditBillControl(){};

    /**
     * Builds a new controller on every call, so each caller gets its own state.
     */
    public static OutEditBillControl getInstance(){
        return new OutEditBillControl();
    }

    @Override
    protected OutEditCallBack createUiCallback(OutBaseUi ui) {
        return new OutEditCallBack() {
            @Override
            public CommonSelectionParam obtainParamsBy(int id) {
                CommonSelectionParam param = new CommonSelectionParam();
                param.url = ServerConfig.buildInstance().getFullCommonSessionUrl();
                RequestParam requestParam = new RequestParam();
                int requestCode = 0;
                String method = null;
                String textField = "deptName";
                if (id == R.id.rv_warehose){
                    requestCode = 1;
                    method = "getCostDetps";
                    requestParam.addParam("data", "{}");
                }else if (id == R.id.rv_office){
                    requestCode = 2;
                    method = "getDetps";
                    // JSONObject.put can throw; if it does, the data param is not added and the
                    // param is returned without it.
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("copyCode", "999");
                        requestParam.addParam("data", jsonObject.toString());
                    } catch (Exception e) {
                    }
                }else {
                    textField = null;
                }
                param.method = method;
                param.requestCode = requestCode;
                param.textField = textField;
                param.params = requestParam;
                return param;
            }

            @Override
            public void approveBill() {

            }

            @Override
            public void newBill() {

            }

            @Override
            public void reflectBill() {

            }

        };
    }

    @Override
    protected void onInited() {
        super.onInited();
        // The platform type is read from the current login info, so a login must exist by the time
        // onInited runs.
        mWebApi = new WebApi(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
    }

    @Override
    protected void onDetached() {
        super.onDetached();
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        // Cleared on suspend, so the next onInited rebuilds it from the login info current at that
        // time.
        mWebApi = null;
    }

    public interface OutBaseUi extends Controller.Ui<OutEditCallBack> {
        String getBillId();
    }
    public interface OutEditCallBack {
        void approveBill();
        void newBill();
        void reflectBill();
        /**
         * Takes a view id and returns a fully filled param as built in createUiCallback; unknown
         * ids still return a param, with null method and textField.
         */
        CommonSelectionParam obtainParamsBy(int id);
    }

    public interface OutEditUi extends OutBaseUi {
    }
    public interface OutDtlUi extends OutBaseUi {
    }

}

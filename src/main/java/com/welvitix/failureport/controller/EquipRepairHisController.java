/*
 * Loads the repair history of one piece of equipment, following the same flow as the
 * maintenance-history controller but with WebApi and RepairHisItem. onAttached captures the
 * equipment id from the UI and the platformType from stored login info. The request runs only when
 * the UI calls loadRepairHisList, which checks the network, shows loading and returns the list or
 * an error message.
 */
package com.welvitix.failureport.controller;

import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.bean.RepairHisItem;
import com.welvitix.failureport.web.IWebApi;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.List;

public class EquipRepairHisController extends ModuleController<EquipRepairHisController.EquipRepairHisUi, EquipRepairHisController.EquipRepairHisCallback> {
    /**
     * Set from the UI in onAttached and read by every later load.
     */
    String mEquipId;
    IWebApi mWebApi;

    /**
     * Private constructor; getInstance returns a new controller per call.
     */
    private EquipRepairHisController() {
    }

    public static final EquipRepairHisController getInstance() {
        return new EquipRepairHisController();
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        mEquipId = mUiView.getEquipIdParam();
        mWebApi = new WebApi(PreferenceHelper.getInstance().getLoginInfo().platformType);
    }

    @Override
    protected EquipRepairHisCallback createUiCallback(EquipRepairHisUi ui) {
        return new EquipRepairHisCallback() {
            @Override
            public void loadRepairHisList() {
                // With the network down, no loading indicator is shown and no request is sent.
                if (!UIHelper.isNetworkOk()) {
                    ui.showNoNetwork();
                    return;
                }
                ui.showRepaireHisLoading();
                mWebApi.loadRepaireHisList(mEquipId, new HttpRequestCallback<Response<List<RepairHisItem>>>() {

                    @Override
                    public void onSuccess(Response<List<RepairHisItem>> response) {
                        // Only status 0 updates the list, passing result unchecked; failures and
                        // other statuses go to showError.
                        if (response.status == 0) {
                            ui.updateRepaireHisList(response.result);
                        } else {
                            ui.showError(response.message);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMsg, Throwable t) {
                        super.onFailure(statusCode, errorMsg, t);
                        ui.showError(errorMsg);
                    }
                });
            }
        };
    }

    @Override
    protected String getUiTitle(EquipRepairHisUi ui) {
        return "设备维修历史";
    }

    public interface EquipRepairHisCallback {
        void loadRepairHisList();
    }

    public interface EquipRepairHisUi extends MUi<EquipRepairHisCallback> {

        String getEquipIdParam();

        void showNoNetwork();

        void showRepaireHisLoading();

        void updateRepaireHisList(List<RepairHisItem> list);
    }
}

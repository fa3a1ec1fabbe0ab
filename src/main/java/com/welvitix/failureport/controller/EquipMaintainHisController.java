/*
 * Loads the maintenance history of one piece of equipment into its UI. On attach it reads the
 * equipment id from the UI and builds a MaintainWebApi for the stored login platformType. The list
 * is fetched only when the UI calls loadRepairHisList on its callback, which checks the network,
 * shows loading, then passes back the result or an error message.
 */
package com.welvitix.failureport.controller;

import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.bean.MaintainHisItem;
import com.welvitix.failureport.web.IWebApi;
import com.welvitix.failureport.web.impls.MaintainWebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.List;

public class EquipMaintainHisController extends ModuleController<EquipMaintainHisController.EquipRepairHisUi, EquipMaintainHisController.EquipRepairHisCallback> {
    /**
     * Set from the UI on each onAttached call and read by every later load.
     */
    String mEquipId;
    IWebApi mWebApi;

    /**
     * Private so that instances come only from getInstance, which builds a new one each time.
     */
    private EquipMaintainHisController() {
    }

    public static final EquipMaintainHisController getInstance() {
        return new EquipMaintainHisController();
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        mEquipId = mUiView.getEquipIdParam();
        mWebApi = new MaintainWebApi(PreferenceHelper.getInstance().getLoginInfo().platformType);
    }

    @Override
    protected EquipRepairHisCallback createUiCallback(EquipRepairHisUi ui) {
        return new EquipRepairHisCallback() {
            @Override
            public void loadRepairHisList() {
                if (!UIHelper.isNetworkOk()) {
                    ui.showNoNetwork();
                    return;
                }
                ui.showRepaireHisLoading();
                mWebApi.loadRepaireHisList(mEquipId, new HttpRequestCallback<Response<List<MaintainHisItem>>>() {

                    @Override
                    public void onSuccess(Response<List<MaintainHisItem>> response) {
                        // Status 0 passes result to the UI as it is, even if null; any other
                        // status shows the server message.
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
        return "保养历史";
    }

    public interface EquipRepairHisCallback {
        void loadRepairHisList();
    }

    public interface EquipRepairHisUi extends MUi<EquipRepairHisCallback> {
        String getEquipIdParam();

        void showRepaireHisLoading();

        void showNoNetwork();

        void updateRepaireHisList(List<MaintainHisItem> list);
    }
}

/*
 * Submits a price quote for a work order together with the chosen suppliers and a repair group
 * leader. The screen reports the leader through updateEngineer, which the controller keeps in
 * mEngineer, and then calls clickSubmit with the price and the supplier list. The WebApi is
 * created on attach from the stored login's platform type, so submitting depends on attach having
 * run. A successful submit closes the screen through backspace.
 */
package com.welvitix.failureport.controller;

import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.bean.Engineer;
import com.welvitix.failureport.bean.GysBean;
import com.welvitix.failureport.bean.WorknoteDetail;
import com.welvitix.failureport.web.IWebApi;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.List;

/**
 * 新增报价单
 */

public class AddPriceBillController extends ModuleController<AddPriceBillController.AddPriceBillUi, AddPriceBillController.AddPriceBillCallback> {
    /**
     * Holds the selected group leader; it stays null until updateEngineer is called, and while it
     * is null clickSubmit refuses to send.
     */
    private Engineer mEngineer;

    public interface AddPriceBillUi extends MUi<AddPriceBillCallback> {

        WorknoteDetail getWorknoteDetailParam(); // 工单详情
    }

    private IWebApi mWebApi;

    public static AddPriceBillController getInstance() {
        return new AddPriceBillController();
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        mWebApi = new WebApi(PreferenceHelper.getInstance().getLoginInfo().platformType);
    }

    @Override
    protected AddPriceBillCallback createUiCallback(final AddPriceBillUi ui) {
        return new AddPriceBillCallback() {
            @Override
            public void clickSubmit(String price, List<GysBean> gysBeans) {
                // Checks run in this order: leader, work order id, network. The first check that
                // fails shows a toast and stops before any progress indicator appears.
                if (mEngineer == null) {
                    ui.showToast("维修组长不能为空");
                    return;
                }
                WorknoteDetail detail = ui.getWorknoteDetailParam();
                // A null detail, or a woHId of 0 or less, counts as a bad entry parameter.
                if (detail == null || detail.woHId <= 0) {
                    ui.showToast("参数错误，请重新进入界面");
                    return;
                }
                if (!UIHelper.isNetworkOk()) {
                    ui.showToast("网络不可用");
                    return;
                }

                ui.showProgress(true, "正在提交");
                // Sends the woHId, the suppliers, the price and the leader's account; the "1" and
                // 0 arguments are the same for every quote.
                mWebApi.submitPriceData(detail.woHId, gysBeans, "1", 0, price, mEngineer.account, new HttpRequestCallback<Response<String>>() {
                    @Override
                    public void onSuccess(Response<String> data) {
                        ui.showProgress(false, null);

                        if (data.status == 0) {
                            ui.showToast("提交成功");
                            getDisplay().backspace();
                        } else {
                            ui.showToast(data.message);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message, Throwable t) {
                        // Progress is hidden before the base failure handling runs, so the
                        // indicator does not stay up while the toast shows.
                        ui.showProgress(false, null);
                        super.onFailure(errorCode, message, t);
                        ui.showToast(message);
                    }
                });
            }

            @Override
            public void updateEngineer(Engineer engineer) {
                mEngineer = engineer;
            }
        };
    }

    @Override
    protected String getUiTitle(AddPriceBillUi ui) {
        return "新增报价单";
    }

    public interface AddPriceBillCallback {

        void clickSubmit(String price, List<GysBean> gysBeans); // 提交

        void updateEngineer(Engineer engineer); // 更新工程师选择
    }
}

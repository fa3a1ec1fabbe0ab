/*
 * Fetches repair totals for one unit and pushes them to the attached UI. onAttached builds a
 * WebApi from the stored login's platform type, sets a default unit if none is chosen, and loads
 * the totals. The UI callback exposes the current unit. A returned result with RESULT_OK and
 * request code 0x01 replaces the unit with the "comp_copy" parcelable and reloads. deptCode is
 * shared by the callback and loadTotal, and onAttached makes sure it is non-null before the first
 * load.
 */
package com.welvitix.failureport.controller;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.bean.CompCopy;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.failureport.bean.WorknoteTotal;
import com.welvitix.failureport.util.UIHelper;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

public class WorknoteTotalController extends ModuleController<WorknoteTotalController.WorknoteTotalUi, WorknoteTotalController.WorknoteTotalCallback> {

    /**
     * Last successful result, written only when the response status is 0, so a failed reload
     * leaves the previous totals here.
     */
    private WorknoteTotal mWorknoteTotal;

    /**
     * Set in onAttached, and loadTotal dereferences it, so a reload from handleResult works only
     * after attach.
     */
    private WebApi mWebApi;

    private CompCopy deptCode;

    private WorknoteTotalController() {
        super();
    }

    /**
     * Each call builds a fresh controller, so the chosen unit and the last totals never carry over
     * between callers.
     */
    public static WorknoteTotalController getInstance() {
        return new WorknoteTotalController();
    }

    @Override
    protected WorknoteTotalCallback createUiCallback(WorknoteTotalUi ui) {
        return new WorknoteTotalCallback() {
            @Override
            public CompCopy getCurrentDept() {
                return deptCode;
            }

            @Override
            public void handleResult(int requestCode, int resultCode, Intent data) {
                // Any other request code or a cancelled result is ignored, which keeps the current
                // unit and totals.
                if (resultCode == Activity.RESULT_OK) {
                    if (requestCode == 0x01) {
                        deptCode = (CompCopy) data.getParcelableExtra("comp_copy");
                        loadTotal();
                    }
                }
            }
        };
    }

    /**
     * Requests totals for deptCode's code; on status 0 it stores the result and shows it with the
     * unit, otherwise it shows the server message or the error text, and it hides progress on
     * every branch.
     */
    private void loadTotal() {
        // Returns before showing progress, so no spinner is left up when there is no network.
        if (!UIHelper.isNetworkOk()) {
            mUiView.showToast("无可用网络");
            return;
        }
        mUiView.showProgress(true, "正在加载...");
        mWebApi.loadWorknoteTotal(deptCode.getCompCode(), new HttpRequestCallback<Response<WorknoteTotal>>() {
            @Override
            public void onSuccess(Response<WorknoteTotal> response) {
                if (response.status == 0) {
                    mWorknoteTotal = response.result;
                    mUiView.updateUi(mWorknoteTotal, deptCode);
                    mUiView.showProgress(false, null);
                } else {
                    mUiView.showProgress(false, null);
                    mUiView.showToast(response.message);
                }
            }

            @Override
            public void onFailure(int statusCode, String errMsg, Throwable t) {
                super.onFailure(statusCode, errMsg, t);
                mUiView.showProgress(false, null);
                mUiView.showToast(errMsg);
            }
        });
    }

    @Override
    protected void onAttached() {
        super.onAttached();

        mWebApi = new WebApi(PreferenceHelper.getInstance().getLoginInfo().platformType);
        // On the first attach deptCode is null and gets a default unit with code "9999"; a later
        // attach keeps the unit already chosen.
        if (deptCode == null) {
            deptCode = new CompCopy();
            deptCode.setCompCode("9999");
            deptCode.setCompName("全部单位");
        }
        loadTotal();
    }

    @Override
    protected String getUiTitle(WorknoteTotalUi ui) {
        return "维修统计分析";
    }

    public interface WorknoteTotalUi extends MUi<WorknoteTotalCallback> {
        void updateUi(WorknoteTotal worknoteTotal, CompCopy deptCode);
    }

    public interface WorknoteTotalCallback {
        CompCopy getCurrentDept();

        void handleResult(int requestCode, int resultCode, Intent data);
    }
}

/*
 * Loads the company code list for the filter screen. When attached, it builds a WebApi from the
 * login's platform type and immediately requests the list, showing progress while it waits. On
 * status 0 it keeps the list and pushes it to the UI through updateData; a non-zero status or a
 * transport failure hides progress and shows the message instead. The callback interface declares
 * no methods, so the screen routes no actions back through this controller.
 */
package com.welvitix.failureport.controller;

import com.welvitix.base.framework.bean.CompCopy;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.List;

public class WbzkBillListFilterController extends ModuleController<WbzkBillListFilterController.WbzkBillListFilterUi, WbzkBillListFilterController.WbzkBillListFilterCallback> {
    private WebApi mWebApi;
    /**
     * Holds the last successfully loaded list; it stays null until a request succeeds.
     */
    private List<CompCopy> compCopyList;

    private WbzkBillListFilterController() {
    }

    public static WbzkBillListFilterController getInstance() {
        return new WbzkBillListFilterController();
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // WebApi must exist before loadCompCode runs, which is why it is built first.
        mWebApi = new WebApi(PreferenceHelper.getInstance().getLoginInfo().platformType);
        loadCompCode();
    }

    private void loadCompCode() {
        // Without network an error is shown and no progress indicator is started.
        if (!UIHelper.isNetworkOk()) {
            mUiView.showError("无可用网络");
            return;
        }
        mUiView.showProgress(true, "正在加载...");
        mWebApi.searchCompCode(new HttpRequestCallback<Response<List<CompCopy>>>() {
            @Override
            public void onSuccess(Response<List<CompCopy>> response) {
                mUiView.showProgress(false, null);
                if (response.status == 0) {
                    compCopyList = response.result;
                    // The same list that was stored is passed to the UI.
                    mUiView.updateData(compCopyList);
                } else {
                    mUiView.showError(response.message);
                }
            }

            @Override
            public void onFailure(int statusCode, String reasonPhrase, Throwable cause) {
                super.onFailure(statusCode, reasonPhrase, cause);
                mUiView.showProgress(false, null);
                mUiView.showError(reasonPhrase);
            }
        });
    }

    @Override
    protected String getUiTitle(WbzkBillListFilterUi wbzkBillListFilterUi) {
        return "筛选";
    }

    @Override
    protected WbzkBillListFilterCallback createUiCallback(WbzkBillListFilterUi wbzkBillListFilterUi) {
        return new WbzkBillListFilterCallback() {
        };
    }


    public interface WbzkBillListFilterUi extends MUi<WbzkBillListFilterCallback> {

        void updateData(List<CompCopy> data);
    }

    public interface WbzkBillListFilterCallback {
    }
}

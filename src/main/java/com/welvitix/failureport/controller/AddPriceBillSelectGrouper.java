/*
 * Loads the repair group leaders for a new price quote and shows them for selection. Each
 * getInstance call returns a new controller. The WebApi is built on attach from the login's
 * platform type, and then the list loads at once and again whenever the screen calls loadHeaders.
 * Successful results are filtered before they are shown.
 */
package com.welvitix.failureport.controller;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.bean.Engineer;
import com.welvitix.failureport.web.IWebApi;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择维修组长
 */

public class AddPriceBillSelectGrouper extends ModuleController<AddPriceBillSelectGrouper.SelectGrouperUi, AddPriceBillSelectGrouper.SelectGrouperCallback> {

    public interface SelectGrouperUi extends MUi<SelectGrouperCallback> {

        void refresh(List<Engineer> data); // 刷新维修人列表

        void showNoNetwork(); // 显示无网络
    }

    private IWebApi mWebApi = null;

    public static AddPriceBillSelectGrouper getInstance() {
        return new AddPriceBillSelectGrouper();
    }

    @Override
    protected SelectGrouperCallback createUiCallback(SelectGrouperUi ui) {
        return new SelectGrouperCallback() {
            @Override
            public void loadHeaders() {
                loadRepairLeaders();
            }
        };
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        mWebApi = new WebApi(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType);
        loadRepairLeaders();
    }

    /**
     * Replaced by a fresh list on every successful load, so it never keeps entries from an earlier
     * response.
     */
    private List<Engineer> mData;

    /**
     * 加载维修组组长
     */
    private void loadRepairLeaders() {
        if (!UIHelper.isNetworkOk()) {
            mUiView.showNoNetwork();
            return;
        }
        mUiView.showProgress(true, "加载组长列表...");
        mWebApi.loadGrouperList4AddPrice(new HttpRequestCallback<Response<List<Engineer>>>() {
            @Override
            public void onSuccess(Response<List<Engineer>> data) {
                mUiView.showProgress(false, null);

                // Keeps only entries whose dutyType is not 2. For example, with dutyTypes 1, 2 and
                // 3 the screen gets the first and third entries. A null result yields an empty
                // list, so on status 0 refresh always receives a non-null list.
                if (data.status == 0) {
                    mData = new ArrayList<>();
                    if (data.result != null) {
                        for (int i = 0; i<data.result.size();i++)
                            if (data.result.get(i).dutyType != 2)
                                mData.add(data.result.get(i));
                    }
                    mUiView.refresh(mData);
                } else {
                    mUiView.showError(data.message);
                }
            }

            @Override
            public void onFailure(int errorCode, String message, Throwable t) {
                super.onFailure(errorCode, message, t);
                // Failure hides progress just as success does, so the loading indicator is cleared
                // after either kind of response.
                mUiView.showProgress(false, null);
                mUiView.showError(message);
            }
        });
    }

    @Override
    protected String getUiTitle(SelectGrouperUi ui) {
        return "选择维修组长";
    }

    public interface SelectGrouperCallback {
        /**
         * 刷新数据
         */
        void loadHeaders();

    }
}

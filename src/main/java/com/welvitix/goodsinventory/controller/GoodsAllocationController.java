/*
 * Loads the storage locations of one store and lets the user assign one of them to a check-detail
 * record. On attach, handleBundle reads the store id and the record from the UI's bundle. The
 * location list is then requested from the server and passed to the view. Choosing a location
 * copies its name and code into the record, saves the record, and goes back one screen.
 */
package com.welvitix.goodsinventory.controller;

import android.os.Bundle;

import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.goodsinventory.GoodsApplication;
import com.welvitix.goodsinventory.adapter.GoodsAllocationAdapter;
import com.welvitix.goodsinventory.bean.EquipCheckDetail;
import com.welvitix.goodsinventory.bean.GoodsAllocation;
import com.welvitix.goodsinventory.database.service.EquipCheckDetailService;
import com.welvitix.goodsinventory.web.impl.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.ArrayList;
import java.util.List;

public class GoodsAllocationController
        extends ModuleController<GoodsAllocationController.GoodsAllocationUi, GoodsAllocationController.GoodsAllocationCallback> {

    /**
     * Defaults to "0" when the bundle has no storeId; it stays null when there is no bundle at
     * all.
     */
    private String mStoreId;
    /**
     * Read from the bundle under the key "equpCheckDtl"; when it is null, choosing a location only
     * navigates back.
     */
    private EquipCheckDetail mEquipCheck;
    private WebApi mWebApi;

    private GoodsAllocationController() {
    }

    public static GoodsAllocationController getInstance() {
        return new GoodsAllocationController();
    }

    @Override
    protected void onInited() {
        super.onInited();
        mWebApi = new WebApi(GoodsApplication.getInstance().getPlatformType());
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        handleBundle();
        loadDataFromServer(false);
    }

    /**
     * Must run before loadDataFromServer, because the request uses mStoreId.
     */
    public void handleBundle() {
        Bundle bundle = mUiView.getBundle();
        if (null != bundle) {
            mStoreId = bundle.getString("storeId", "0");
            mEquipCheck = bundle.getParcelable("equpCheckDtl");
        }
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        mWebApi = null;
    }

    private void loadDataFromServer(final boolean isRefresh) {
        mWebApi.loadStoreLocationList(mStoreId, new HttpRequestCallback<Response<ArrayList<GoodsAllocation>>>(){

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // Only the first load raises the progress display; a refresh relies on the view's
                // refresh indicator, which dismissRefresh closes.
                if (!isRefresh) {
                    mUiView.showProgress(true, "正在加载", isRefresh);
                }
            }

            @Override
            public void onSuccess(Response<ArrayList<GoodsAllocation>> response) {
                // Both indicators are cleared before the status is checked, so they close whether
                // the server reports success or an error.
                mUiView.showProgress(false, null, isRefresh);
                mUiView.dismissRefresh();
                if (response.status == 0) {
                    mUiView.refresh(response.result);
                } else {
                    mUiView.showError(response.message);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg, Throwable t) {
                // A failure only clears the indicators; no message is shown.
                mUiView.showProgress(false, null, isRefresh);
                mUiView.dismissRefresh();
            }
        });
    }

    @Override
    protected GoodsAllocationCallback createUiCallback(GoodsAllocationUi uiView) {
        return new GoodsAllocationCallback() {
            @Override
            public void refreshData(boolean isRefresh) {
                // Without a network connection no request is made, and an error message is shown
                // instead.
                if (UIHelper.isNetworkOk()) {
                    loadDataFromServer(isRefresh);
                } else {
                    mUiView.showError("无网络连接");
                }
            }

            @Override
            public void onAllocationSelected(GoodsAllocation goodsAllocation) {
                if (mEquipCheck != null) {
                    mEquipCheck.setLocationName(goodsAllocation.locationName);
                    // The location's code is stored in the record's location id field.
                    mEquipCheck.setLocationId(goodsAllocation.locationCode);
                    // The display's activity supplies the context, because this controller keeps
                    // no context of its own.
                    EquipCheckDetailService.getInstance(getDisplay().mActivity).save(mEquipCheck);
                }
                // Goes back whether or not a record was saved.
                getDisplay().backspace();
            }
        };
    }

    public interface GoodsAllocationUi extends MUi<GoodsAllocationCallback> {

        void refresh(List<GoodsAllocation> goodsAllocationList);

        void dismissRefresh();

        Bundle getBundle();
    }

    public interface GoodsAllocationCallback extends GoodsAllocationAdapter.OnAllocationSelectedListener {

        void refreshData(boolean isRefresh);
    }
}

/*
 * Fetches the warehouse list when the screen attaches and on each refreshLoad, keeps it in mData,
 * and shows it through updateData. A tapped row is looked up in mData and passed to
 * redirectOtherUi. Every successful load replaces mData.
 */
package com.welvitix.highvaluerecycling.controller;

import android.view.View;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.highvaluerecycling.bean.StoreSelect;
import com.welvitix.highvaluerecycling.web.impl.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.List;

/**
 * 仓库选择
 */
public class StoreSelectController extends ModuleController<StoreSelectController.StoreSelectUi,
        StoreSelectController.StoreSelectCallback> {

    private WebApi mWebApi;


    /**
     * Replaced by each successful load; null until the first one.
     */
    private List<StoreSelect> mData;

    public static StoreSelectController getInstance() {
        return new StoreSelectController();
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        mWebApi = new WebApi();
        //加载数据
        doLoad();
    }

    @Override
    protected StoreSelectCallback createUiCallback(final StoreSelectUi ui) {

        return new StoreSelectCallback() {
            @Override
            public void refreshLoad() {
                doLoad();
            }

            @Override
            public void onItemClickListener(View view, int position) {
                // Ignores taps when nothing is loaded or the position is out of range.
                if (null != mData && !mData.isEmpty() && mData.size() > position) {
                    StoreSelect storeSelect = mData.get(position);
                    ui.redirectOtherUi(storeSelect);
                }

            }
        };
    }

    /**
     * Shared by attach and refreshLoad, so both show progress and replace the data the same way.
     */
    private void doLoad() {
        // The check only shows a notice; the request below is made either way.
        if (!UIHelper.isNetworkOk()) {
            mUiView.showNoNetwork();
        }
        mUiView.showProgress(true, "正在加载...");
        mWebApi.getStoreList(new HttpRequestCallback<Response<List<StoreSelect>>>() {
            @Override
            public void onSuccess(Response<List<StoreSelect>> result) {
                // Progress is hidden before the status check, so both branches clear it.
                mUiView.showProgress(false, null);
                if (result.status == 0) {
                    mData = result.result;
                    mUiView.updateData(mData);
                } else {
                    // On a non-zero status, the old mData stays as it was.
                    mUiView.showToast(result.message);
                }

            }

            @Override
            public void onFailure(int status, String message, Throwable e) {
                // On failure, progress is hidden and the failure message is shown.
                super.onFailure(status, message, e);
                mUiView.showProgress(false, null);
                mUiView.showToast(message);

            }
        });
    }


    @Override
    protected String getUiTitle(StoreSelectUi ui) {
        return "选择仓库";
    }

    public interface StoreSelectUi extends Controller.Ui<StoreSelectCallback> {
        /**
         * 无网络
         */
        void showNoNetwork();

        void updateData(List<StoreSelect> data);

        void redirectOtherUi(StoreSelect storeSelect);
    }

    public interface StoreSelectCallback extends ClickRecyclerViewAdapter.OnItemClickListener {
        /**
         * 刷新仓库列表
         */
        void refreshLoad();
    }
}

/*
 * Loads a paged, filtered list of recipients and passes it to the selection screen. The filter is
 * empty on first attach, or the scanned code, or the search text. A tapped item, or a scan or
 * refresh that leaves exactly one row, redirects with that recipient. pageIndex and mDataList hold
 * state between calls: a normal load resets pageIndex to 1 and replaces the list, and a load-more
 * appends to it. Each successful response advances pageIndex.
 */
package com.welvitix.highvaluerecycling.controller;

import android.view.View;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.highvaluerecycling.Constants;
import com.welvitix.highvaluerecycling.bean.Recipient;
import com.welvitix.highvaluerecycling.web.MRResponse;
import com.welvitix.highvaluerecycling.web.impl.WebApi;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 领用人选择controller
 */

public class RecipientSelectController extends ModuleController<RecipientSelectController.RecipientSelectUi,
        RecipientSelectController.RecipientSelectCallback> {
    private WebApi mWebApi;
    /**
     * Stays null until the first successful response.
     */
    private List<Recipient> mDataList = null;
    /**
     * The next page to request; it is 1-based.
     */
    private int pageIndex = 1;
    /**
     * Fixed page size. It is also used to decide whether more pages exist.
     */
    private int pageSize = 50;

    public static RecipientSelectController getInstance() {
        return new RecipientSelectController();
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        mWebApi = new WebApi();
        // 默认查询数据
        loadCheckDataFromServer(false, false, "", false);
    }

    @Override
    protected RecipientSelectCallback createUiCallback(final RecipientSelectUi ui) {
        return new RecipientSelectCallback() {

            @Override
            public void handleScanResult(String vsCode) {
                // 直接扫条码
                loadCheckDataFromServer(false, false, vsCode, true);
            }

            @Override
            public void onItemClickListener(View view, int position) {
                // Guards against a stale position after the list shrinks.
                if (null != mDataList && position < mDataList.size()) {
                    Recipient curData = mDataList.get(position);
                    ui.redirect(curData);
                }

            }

            @Override
            public void refreshData(boolean refresh, boolean loadMore, String value) {
                // The network check happens only on this path.
                if (UIHelper.isNetworkOk()) {
                    loadCheckDataFromServer(refresh, loadMore, value, true);
                } else {
                    mUiView.noNetwork();
                    mUiView.dismissRefresh();
                }
            }
        };
    }

    /**
     * 列表页面查询
     *
     * @param loadMore 是否加载更多
     */
    private void loadCheckDataFromServer(final boolean refresh, final boolean loadMore, String dataID, final boolean isWeb) {
        // Load-more keeps the current pageIndex. Any other load starts again from page 1.
        if (loadMore) {
            // 2: 加载中
            mUiView.setLoadMoreState(Constants.LoadMoreState.LOADMORE_STATE_LOADING);
        } else {
            mUiView.showProgress(true, "正在加载...");
            pageIndex = 1;
        }
        mWebApi.getRecipientList(dataID, pageIndex, pageSize, new HttpRequestCallback<MRResponse<List<Recipient>>>() {
            @Override
            public void onSuccess(MRResponse<List<Recipient>> result) {
                mUiView.dismissRefresh();
                if (result.status == 0) {
                    // For example, the first load asks for page 1, and pageIndex then becomes 2
                    // for the next load-more.
                    ++pageIndex;
                    if (null == mDataList) {
                        mDataList = new ArrayList<>();
                    } else if (!loadMore) {
                        mDataList.clear();
                    }
                    if (null != result.result) {
                        mDataList.addAll(result.result);
                    }
                    // The count is the total list size, so a load-more that brings the total to
                    // one also redirects.
                    if (isWeb && mDataList.size() == 1) {
                        mUiView.redirect(mDataList.get(0));
                    } else {
                        // hasMore is true only for a full page: 50 rows gives true, 37 gives
                        // false.
                        mUiView.refresh(mDataList, null != result.result
                                && result.result.size() == pageSize);
                    }
                } else {
                    // On a non-zero status, pageIndex and the list are left unchanged.
                    mUiView.showToast(result.message);
                }
            }

            @Override
            public void onFailure(int status, String message, Throwable e) {
                super.onFailure(status, message, e);
                // On failure, only the refresh indicator is cleared.
                mUiView.dismissRefresh();
            }
        });
    }

    @Override
    protected String getUiTitle(RecipientSelectUi ui) {
        return "选择领用人";
    }

    public interface RecipientSelectUi extends Controller.Ui<RecipientSelectCallback> {
        /**
         * 刷新数据
         *
         * @param data
         * @param hasMore
         */
        void refresh(List<Recipient> data, boolean hasMore);

        /**
         * 无网络
         */
        void noNetwork();

        /**
         * 刷新完成（消除刷新状态）
         */
        void dismissRefresh();

        /**
         * 选中领用人后跳转
         *
         * @param curData
         */
        void redirect(Recipient curData);

        /**
         * 设置加载更多状态
         */
        void setLoadMoreState(int caseValue);
    }

    /**
     * Extends the adapter's click listener so the callback can serve directly as the list's item
     * handler.
     */
    public interface RecipientSelectCallback extends ClickRecyclerViewAdapter.OnItemClickListener {

        /**
         * 扫码完成
         */
        void handleScanResult(String vcCode);

        void refreshData(boolean isRefresh, boolean isMore, String searchContent);
    }
}

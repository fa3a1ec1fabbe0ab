/*
 * Shows a paged, searchable list of equipment dictionary entries from the server for the current
 * company and copy. Tapping an entry opens the add-item screen for it, against the check supplied
 * by the UI. loadDataFromServer serves first load, refresh, search and load-more, sharing
 * mPageIndex, mKeyword and mDataList. Non-load-more requests restart at page 0 and replace the
 * list; load-more requests reuse the stored keyword and append. The web API exists only between
 * init and suspend.
 */
package com.welvitix.assetsinventory.controller;

import android.app.Activity;
import android.view.View;

import com.welvitix.assetsinventory.AssetsApplication;
import com.welvitix.assetsinventory.bean.SysEquiDict;
import com.welvitix.assetsinventory.utils.PreferenceHelper;
import com.welvitix.assetsinventory.web.DictResponse;
import com.welvitix.assetsinventory.web.impl.WebApi;
import com.welvitix.base.framework.bean.EquipCheck;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.HLog;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectDictController extends ModuleController<SelectDictController.SelectDictUi, SelectDictController.SelectDictCallBack> {

    public interface SelectDictUi extends MUi<SelectDictCallBack> {
        /**
         * Receives the whole accumulated list each time.
         */
        void update(List<SysEquiDict> vos, boolean hasMoreData);

        void setLoadMoreState(int loadMoreState);

        EquipCheck getArgument();
    }

    public interface SelectDictCallBack extends ClickRecyclerViewAdapter.OnItemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener {
        void loadMore();

        void onRefresh();

        @Override
        void onItemClickListener(View view, int position);

        @Override
        boolean onItemLongClickListener(View view, int position);

        void search(String condition);
    }

    /**
     * States passed to setLoadMoreState; only LOADING and FAILED are set here.
     */
    public static final int LOADMORE_STATE_PREPARE = 1;
    public static final int LOADMORE_STATE_LOADING = 2;
    public static final int LOADMORE_STATE_FAILED = 3;
    public static final int LOADMORE_STATE_NOMORE = 4;

    /**
     * Zero-based page to request next, incremented after each successful response.
     */
    private int mPageIndex = 0;
    private int mPageSize = 20;
    private List<SysEquiDict> mDataList;
    /**
     * Keyword of the last fresh request, substituted into load-more calls.
     */
    private String mKeyword;
    private Activity mContext;

    private WebApi mWebApi;

    private SelectDictController(Activity context) {
        mContext = context;
    }

    public static SelectDictController getInstance(Activity context) {
        return new SelectDictController(context);
    }

    @Override
    protected void onInited() {
        super.onInited();
        // Built from the platform type on init and cleared on suspend.
        mWebApi = new WebApi(AssetsApplication.getInstance().getPlatformType());
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        mWebApi = null;
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Each attach loads the first page with no keyword.
        loadDataFromServer(false, false, null);
    }


    @Override
    protected void onDetached() {
        super.onDetached();
        // Resets the page on detach; mDataList is kept until the next fresh load clears it.
        mPageIndex = 0;
    }

    private void loadDataFromServer(final boolean isRefresh,
                                    final boolean isLoadMore,
                                    String keyword) {
        if (isLoadMore) {
            mUiView.setLoadMoreState(LOADMORE_STATE_LOADING);
        } else {
            mUiView.showProgress(true, "正在获取数据", isRefresh);
        }
        // Fresh requests restart at page 0 and record the keyword. Load-more ignores its argument
        // and uses the stored keyword, which is why loadMore passes null.
        if (!isLoadMore) {
            mPageIndex = 0;
            mKeyword = keyword;
        } else {
            keyword = mKeyword;
        }
        String compCode = LoginServiceImp.Companion.getInstance().getLoginInfo().compCode;
        String copyCode = PreferenceHelper.getInstance().getCopyBean().getCopyCode();
        mWebApi.loadDictList(mPageIndex, mPageSize, keyword, compCode,copyCode, new HttpRequestCallback<DictResponse<ArrayList<SysEquiDict>>>() {
            @Override
            public void onSuccess(DictResponse<ArrayList<SysEquiDict>> response) {
                if (response.status == 0) {
                    if (mDataList == null) {
                        mDataList = new ArrayList<SysEquiDict>();
                    } else if(!isLoadMore){
                        mDataList.clear();
                    }
                    boolean hasMoreData = true;
                    // With page size 20 and count 45, pages 0 and 1 leave 0+20 and 20+20 below 45.
                    // Page 2 brings 40+5, which reaches 45, so hasMoreData turns false.
                    if (mPageIndex * mPageSize + response.result.size() >= response.count) {
                        hasMoreData = false;
                    }
                    // Advances after every successful response, including the one that ends the
                    // data.
                    mPageIndex++;
                    mDataList.addAll(response.result);
                    mUiView.update(mDataList, hasMoreData);
                } else {
                    mUiView.showError(response.message);
                }
                // Load-more never showed the full progress indicator, so only fresh requests hide
                // it, whatever the status.
                if (!isLoadMore) {
                    mUiView.showProgress(false, "正在刷新数据", isRefresh);
                }
            }

            @Override
            public void onFailure(int i, String msg, Throwable throwable) {
                mUiView.showError(msg);
                // Load-more failures mark the footer; other failures hide the progress indicator.
                if (isLoadMore) {
                    mUiView.setLoadMoreState(LOADMORE_STATE_FAILED);
                } else {
                    mUiView.showProgress(false, "正在刷新数据", isRefresh);
                }
                HLog.e("selectDictError",msg);
                super.onFailure(i, msg, throwable);
            }

        });
    }

    @Override
    protected SelectDictCallBack createUiCallback(SelectDictUi ui) {
        return new SelectDictCallBack() {


            @Override
            public void onItemClickListener(View view, int position) {
                EquipCheck check = mUiView.getArgument();
                // Taps outside the loaded list are ignored.
                if (mDataList.size() > position && position >= 0) {
                    SysEquiDict equiDict = mDataList.get(position);
                    getDisplay().showAddItem(check, equiDict);
                }

            }

            @Override
            public boolean onItemLongClickListener(View view, int position) {
                // Long clicks are not consumed.
                return false;
            }

            @Override
            public void onRefresh() {
                loadDataFromServer(true, false, null);
            }

            @Override
            public void loadMore() {
                // The null keyword is replaced by the stored one inside loadDataFromServer.
                loadDataFromServer(false, true, null);
            }

            @Override
            public void search(String condition) {
                loadDataFromServer(false, false, condition);
            }
        };
    }
}

/*
 * Shows a paged, searchable list of asset cards fetched from the server for the current login,
 * company and copy. The user picks one to add to an inventory check. loadDataFromServer handles
 * first load, pull-to-refresh, search and load-more, sharing mPageIndex, mKeyword and mDataList
 * across calls. A non-load-more request restarts at page 0 and replaces the list, while load-more
 * appends the next page. A tapped card is rejected if the local store already holds a detail with
 * its archive code for this check; otherwise the display opens the add-card screen.
 */
package com.welvitix.assetsinventory.controller;

import android.app.Activity;
import android.view.View;

import com.welvitix.assetsinventory.AssetsApplication;
import com.welvitix.assetsinventory.database.service.EquipCheckDetailService;
import com.welvitix.assetsinventory.utils.PreferenceHelper;
import com.welvitix.assetsinventory.web.DictResponse;
import com.welvitix.assetsinventory.web.IWebApi;
import com.welvitix.assetsinventory.web.impl.WebApi;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.EquipCheck;
import com.welvitix.base.framework.bean.EquipCheckDetail;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选卡片
 */
public class SelectCardController extends ModuleController<SelectCardController.SelectCardUi, SelectCardController.SelectCardCallback> {

    /**
     * update always receives the whole accumulated list, not just the latest page.
     */
    public interface SelectCardUi extends MUi<SelectCardCallback> {
        void update(List<EquipCheckDetail> vos, boolean hasMoreData);

        void setLoadMoreState(int loadMoreState);
        /**
         * Supplies the check that cards are being selected for; it is read on attach and on each
         * item click.
         */
        EquipCheck getArgument();
    }

    /**
     * Item clicks arrive through the recycler adapter's listener interfaces; long clicks are not
     * handled.
     */
    public interface SelectCardCallback extends ClickRecyclerViewAdapter.OnItemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener {
        void loadMore();

        void onRefresh();
        /**
         * @param condition 查询条件
         */
        void search(String condition);
    }

    /**
     * Load-more states passed to setLoadMoreState; only LOADING and FAILED are set in this class.
     */
    public static final int LOADMORE_STATE_PREPARE = 1;
    public static final int LOADMORE_STATE_LOADING = 2;
    public static final int LOADMORE_STATE_FAILED = 3;
    public static final int LOADMORE_STATE_NOMORE = 4;

    private List<EquipCheckDetail> mDataList;
    private IWebApi mWebApi;

    /**
     * Zero-based page to request next; it advances only when the server reports that more rows
     * remain.
     */
    private int mPageIndex = 0;
    private int PAGE_SIZE = 20;
    private EquipCheck mEquipCheck;
    /**
     * Keyword of the last first-page request, reused by loadMore so later pages follow the same
     * search.
     */
    private String mKeyword;

    public SelectCardController() {
        super();
    }

    private static SelectCardController instance;

    /**
     * Each call builds a new controller, and the argument is not used.
     */
    public static SelectCardController getInstance(Activity context) {
        return new SelectCardController();
    }

    @Override
    protected void onInited() {
        super.onInited();
        // Created on init and dropped on suspend, so loads must run between those two steps.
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
        mEquipCheck = mUiView.getArgument();
        // Every attach restarts from page 0 with an empty list and loads the unfiltered first page
        // when the network is up.
        mPageIndex = 0;
        if (mDataList != null) {
            mDataList.clear();
        }
        mDataList = new ArrayList<EquipCheckDetail>();
        if (UIHelper.isNetworkOk()) {
            loadDataFromServer(false,false,"");
        } else {
            mUiView.showError("网络不可用");
        }

    }

    /**
     * isRefresh only changes how progress is shown. isLoadMore decides whether the page index and
     * keyword are kept and whether results are appended.
     */
    private void loadDataFromServer(final boolean isRefresh,
                                    final boolean isLoadMore,
                                    String keyword) {
        String loginName = AssetsApplication.getInstance().getAccount();
        // Load-more shows its footer state instead of the full progress indicator.
        if (isLoadMore) {
            mUiView.setLoadMoreState(LOADMORE_STATE_LOADING);
        } else {
            mUiView.showProgress(true, "正在获取数据", isRefresh);
        }
        // A fresh request resets the page and records its keyword for later load-more calls.
        if (!isLoadMore) {
            mPageIndex = 0;
            mKeyword = keyword;
        }
        // Refresh passes a null keyword, so it requests without the last search condition.
        // loadMore reuses the keyword of the first page.
        mWebApi.loadCardList(loginName, LoginServiceImp.Companion.getInstance().getLoginInfo().compCode,
                PreferenceHelper.getInstance().getCopyBean().getCopyCode(), mPageIndex, PAGE_SIZE, keyword,
                new HttpRequestCallback<DictResponse<ArrayList<EquipCheckDetail>>>() {
                    @Override
                    public void onSuccess(DictResponse<ArrayList<EquipCheckDetail>> response) {
                        // The progress indicator is hidden on success for every kind of request,
                        // including load-more.
                        mUiView.showProgress(false, null, isRefresh);
                        if (response.status == 0) {
                            if (mDataList == null) {
                                mDataList = new ArrayList<EquipCheckDetail>();
                            } else if(!isLoadMore){
                                mDataList.clear();
                            }
                            boolean hasMoreData = false;
                            // More data exists when the rows already paged plus this page fall
                            // short of the total. With page size 20 and count 45: page 0 gives
                            // 0+20<45 and page 1 gives 20+20<45. Page 2 returns 5 rows, and 40+5
                            // is not below 45, so hasMoreData is false and mPageIndex stays at 2.
                            if (mPageIndex * PAGE_SIZE + response.result.size() < response.count) {
                                hasMoreData = true;
                            }
                            if (hasMoreData) {
                                mPageIndex++;
                            }

                            mDataList.addAll(response.result);
                            mUiView.update(mDataList, hasMoreData);
                        } else {
                            mUiView.showError(response.message);
                        }
                    }

                    @Override
                    public void onFailure(int i, String msg, Throwable throwable) {
                        // Only load-more marks the footer as failed; every request shows the error
                        // and hides the progress.
                        if (isLoadMore) {
                            mUiView.setLoadMoreState(LOADMORE_STATE_FAILED);
                        }
                        mUiView.showError(msg);
                        mUiView.showProgress(false, null, isRefresh);
                    }

                });
    }

                        /**
                         * The returned callbacks read mDataList, so clicks act only on rows that a
                         * load has already filled in.
                         */
                        @Override
    protected SelectCardCallback createUiCallback(SelectCardUi ui) {
        return new SelectCardCallback() {



            @Override
            public void onItemClickListener(View view, int position) {
                EquipCheck check = mUiView.getArgument();
                // Positions outside the current list are ignored.
                if (mDataList.size() > position && position >= 0) {
                    EquipCheckDetail equiDict = mDataList.get(position);
                    // Looks up local details of this check that share the tapped card's archive
                    // code; any match means the card was already added.
                    List<EquipCheckDetail> checkDetails = EquipCheckDetailService.getInstance(BaseApplication.getAppContext()).getDetailByArchCode(mEquipCheck.getCheckId(), equiDict.getEquiArchCode());
                    if (checkDetails == null || checkDetails.isEmpty()) {
                        getDisplay().showAddItemCard(check, equiDict);
                    } else {
                        ui.showToast("已有该卡片，请勿重复选择");
                    }
                }
            }

            @Override
            public boolean onItemLongClickListener(View view, int position) {
                // Long clicks are not consumed.
                return false;
            }

            @Override
            public void onRefresh() {
                loadDataFromServer(true,false,null);
            }

            @Override
            public void loadMore() {
                // Passes the stored keyword so the next page matches the current search.
                loadDataFromServer(false,true,mKeyword);
            }

            @Override
            public void search(String condition) {
                loadDataFromServer(false,false,condition);
            }
        };
    }



}

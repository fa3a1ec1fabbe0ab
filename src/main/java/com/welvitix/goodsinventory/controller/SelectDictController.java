/*
 * Drives a paged, searchable list of material dictionary entries fetched from the server, and
 * turns a picked entry into a new stock-check detail. Attaching loads the first page. The UI
 * callback routes refresh, search and load-more into one loader, which shares the page index, the
 * search key and the accumulated list. Each successful response advances the page index, replaces
 * or appends rows, and reports whether more rows remain. Picking a row is refused if a detail with
 * the same item id, check id and isCom already exists locally; otherwise a new detail is built and
 * handed to the display for input. The web API exists only between onInited and onSuspended, so
 * every load must fall in that window.
 */
package com.welvitix.goodsinventory.controller;

import android.view.View;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.goodsinventory.GoodsApplication;
import com.welvitix.goodsinventory.bean.EquipCheck;
import com.welvitix.goodsinventory.bean.EquipCheckDetail;
import com.welvitix.goodsinventory.bean.MateDict;
import com.welvitix.goodsinventory.database.service.EquipCheckDetailService;
import com.welvitix.goodsinventory.utils.PreferenceHelper;
import com.welvitix.goodsinventory.web.DictResponse;
import com.welvitix.goodsinventory.web.impl.WebApi;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectDictController extends ModuleController<SelectDictController.SelectDictUi, SelectDictController.SelectDictCallBack> {
    /**
     * Rows accumulated across pages; null until the first successful response, and item clicks
     * index into it.
     */
    private List<MateDict> mDataList;
    /**
     * Zero-based index of the next page to request; advanced after each successful response and
     * reset to 0 by refresh, search and detach.
     */
    private int mPageIndex = 0;
    /**
     * Rows per page, sent with each request and also used to work out whether more rows remain.
     */
    private int mPageSize = 100;
    /**
     * Filter of the last refresh or search; load-more reuses it so later pages match the same
     * filter.
     */
    private String mKey;
    private WebApi mWebApi;

    private SelectDictController() {
    }

    /**
     * Builds a fresh controller on each call rather than sharing one.
     */
    public static SelectDictController getInstance() {
        return new SelectDictController();
    }

    @Override
    protected void onInited() {
        super.onInited();
        mWebApi = new WebApi(GoodsApplication.getInstance().getPlatformType());
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        mWebApi = null;
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // The first load on attach asks for page 0 with no filter.
        loadDataFromServer(false, false, null);
    }

    @Override
    protected void onDetached() {
        super.onDetached();
        // Only the page index is reset here; the list and key are kept until the next
        // non-load-more response or request replaces them.
        mPageIndex = 0;
    }

    /**
     * 从网络加载数据
     *
     * @param isLoadMore 是否加载更多
     */
    private void loadDataFromServer(final boolean isRefresh, final boolean isLoadMore, String key) {
        // Load-more shows its state in the list footer, while refresh and search show the progress
        // indicator with isRefresh passed through.
        if (isLoadMore) {
            mUiView.setLoadMoreState(LOADMORE_STATE_LOADING);
        } else {
            mUiView.showProgress(true, "正在获取数据", isRefresh);
        }
        // Refresh and search restart at the first page. Only load-more keeps the current page
        // index and the key of the first page.
        if (!isLoadMore) {
            mPageIndex = 0;
            mKey = key;
        } else {
            key = mKey;
        }
        // Company, account-set and user codes scope the query to the logged-in user and the
        // account set saved in preferences.
        String compCode = LoginServiceImp.Companion.getInstance().getLoginInfo().compCode;
        String copyCode = PreferenceHelper.getInstance().getCopyBean().getCopyCode();
        String userCode = LoginServiceImp.Companion.getInstance().getLoginInfo().account;
        // The check document supplies the store id and isCom that filter the dictionary.
        EquipCheck equipCheck = mUiView.getArgument();

        mWebApi.loadDictList(mPageIndex, mPageSize, key, compCode, copyCode, userCode, equipCheck.getStoreId(), equipCheck.getIsCom(), new HttpRequestCallback<DictResponse<ArrayList<MateDict>>>() {

            @Override
            public void onSuccess(DictResponse<ArrayList<MateDict>> response) {
                // Status 0 is success; any other status only shows the server message and leaves
                // list and page index unchanged.
                if (response.status == 0) {
                    // The first response creates the list; after that, refresh and search clear it
                    // while load-more appends.
                    if (mDataList == null) {
                        mDataList = new ArrayList<>();
                    } else {
                        if (!isLoadMore) {
                            mDataList.clear();
                        }
                    }
                    // Incremented before hasMore so that mPageIndex - 1 is the index of the page
                    // just received.
                    mPageIndex++;
                    // With page size 100, after the first page (index now 1) returns 100 rows of a
                    // count of 250, this gives 0 + 100 = 100 < 250, so more is reported.
                    boolean hasMore = ((mPageIndex - 1) * mPageSize) + response.result.size() < response.count;
                    mDataList.addAll(response.result);
                    mUiView.update(mDataList, hasMore);
                } else {
                    //错误信息提示
                    mUiView.showError(response.message);
                }
                // On load-more the footer is not reset here; the hasMore flag given to update is
                // the only signal of what comes next.
                if (!isLoadMore) {
                    mUiView.showProgress(false, "正在刷新数据", isRefresh);
                }

            }

            @Override
            public void onFailure(int code, String message, Throwable e) {
                //错误信息提示
                mUiView.showError(message);
                // A failed load-more marks the footer as failed, while other loads just close the
                // progress indicator.
                if (isLoadMore) {
                    mUiView.setLoadMoreState(LOADMORE_STATE_FAILED);
                } else {
                    mUiView.showProgress(false, "正在刷新数据", isRefresh);
                }
                super.onFailure(code, message, e);
            }
        });
    }

    @Override
    protected SelectDictCallBack createUiCallback(SelectDictUi ui) {
        return new SelectDictCallBack() {
            @Override
            public void onItemClickListener(View itemView, int position) {
                EquipCheck equipCheck = mUiView.getArgument();
                // Positions outside the current list are ignored.
                if (mDataList.size() > position && position >= 0) {

                    MateDict dict = mDataList.get(position);
                    // Looks up the local database for a detail of this item in the same check with
                    // the same isCom, which prevents the same item being added twice.
                    boolean b = EquipCheckDetailService.getInstance(
                            getDisplay().mActivity)
                            .isHaveEquipDtlByInvIdCheckIdCom(dict.getInvId(), equipCheck.getCheckId(), equipCheck.getIsCom());
                    if (b) {//存在这个物资内容；
                        mUiView.showError("单据已存在此物资内容,勿重复添加");
                        return;
                    }
                    //构造盘点明细实体；
                    EquipCheckDetail detail = new EquipCheckDetail();
                    detail.setSepc(dict.getSepc());
                    detail.setInvName(dict.getInvName());
                    detail.setInvId(dict.getInvId());
                    detail.setInvCode(dict.getInvCode());
                    detail.setIsIndividual(dict.getIsIndividual());
                    detail.setModel(dict.getModel());
                    detail.setFactoryName(dict.getFactoryName());
                    detail.setCertCode(dict.getCertCode());
                    detail.setCheckId(equipCheck.getCheckId());
                    detail.setIsCom(equipCheck.getIsCom());
                    detail.setCheckState(EquipCheckDetail.PAN_YING);
                    detail.setAcctAmount(0d);//账面数量为0；
                    detail.setChkAmount(1d);
                    detail.setLocalAppState(1);
                    detail.setIsAddEquip(1);//标记为新增物资
                    detail.setCreatedLocal(1);
                    // The detail is not saved here; the display shows the input step with it.
                    getDisplay().showCheckInput(detail);
                }
            }

            @Override
            public boolean onItemLongClickListener(View itemView, int position) {
                // Returns false, so long clicks are not consumed.
                return false;
            }

            @Override
            public void onRefresh() {
                // A refresh reloads page 0 with no filter, clearing any earlier search.
                loadDataFromServer(true, false, null);
            }

            @Override
            public void loadMore() {
                // Load-more continues from the current page with the stored key.
                loadDataFromServer(false, true, null);
            }

            @Override
            public void search(String key) {
                // A search restarts at page 0 and stores the key for later load-more calls.
                loadDataFromServer(false, false, key);
            }
        };
    }

    /**
     * Footer states for setLoadMoreState; this controller itself sets only LOADING and FAILED.
     */
    public static final int LOADMORE_STATE_PREPARE = 1;
    public static final int LOADMORE_STATE_LOADING = 2;
    public static final int LOADMORE_STATE_FAILED = 3;
    public static final int LOADMORE_STATE_NOMORE = 4;

    public interface SelectDictUi extends MUi<SelectDictCallBack> {

        /**
         * 更新界面数据
         */
        void update(List<MateDict> mList, boolean loadMore);

        void setLoadMoreState(int state);

        /**
         * The check document for this screen; its check id, store id and isCom drive both the
         * query and the duplicate check.
         */
        EquipCheck getArgument();
    }

    public interface SelectDictCallBack extends ClickRecyclerViewAdapter.OnItemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener {

        void onRefresh();

        void onItemClickListener(View itemView, int position);

        boolean onItemLongClickListener(View itemView, int position);

        void loadMore();

        void search(String key);
    }
}

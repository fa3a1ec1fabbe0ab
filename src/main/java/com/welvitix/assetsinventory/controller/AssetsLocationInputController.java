/*
 * Controller for choosing an asset location. When attached, it fetches the whole location list for
 * the logged-in company and the selected copy code, keeps it in mDataLocation and shows it. search
 * then filters that cached list in memory. It also has a paged dictionary loader, started by
 * onRefresh, that shares mPageIndex and mDataList across pages, and a list click opens asset entry
 * for the dictionary item at that position. mWebApi is created in onInited and set to null in
 * onSuspended, so every load must run between those two calls.
 */
package com.welvitix.assetsinventory.controller;

import android.app.Activity;
import android.view.View;

import com.welvitix.assetsinventory.AssetsApplication;
import com.welvitix.assetsinventory.bean.AssetsLocationBean;
import com.welvitix.assetsinventory.bean.SysEquiDict;
import com.welvitix.assetsinventory.utils.PreferenceHelper;
import com.welvitix.assetsinventory.web.DictResponse;
import com.welvitix.assetsinventory.web.impl.WebApi;
import com.welvitix.base.framework.bean.EquipCheck;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.HLog;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 资产位置录入界面Controller
 *
 */

public class AssetsLocationInputController extends ModuleController<AssetsLocationInputController.SelectDictUi, AssetsLocationInputController.SelectDictCallBack> {

    /**
     * The load-more states passed to setLoadMoreState; this controller sets only LOADING and
     * FAILED itself.
     */
    public static final int LOADMORE_STATE_PREPARE = 1;
    public static final int LOADMORE_STATE_LOADING = 2;
    public static final int LOADMORE_STATE_FAILED = 3;
    public static final int LOADMORE_STATE_NOMORE = 4;

    /**
     * Number of dictionary pages loaded so far, starting at zero. It goes up by one after each
     * successful page and resets on a fresh load and on detach.
     */
    private int mPageIndex = 0;
    private int mPageSize = 20;
    private Activity mContext;
    private WebApi mWebApi;
    private List<SysEquiDict> mDataList;
    private List<AssetsLocationBean> mDataLocation;

    public static AssetsLocationInputController getInstance(Activity activity) {
        return new AssetsLocationInputController(activity);
    }

    private AssetsLocationInputController(Activity context) {
        this.mContext = context;
    }


    @Override
    protected void onInited() {
        super.onInited();
        mWebApi = new WebApi(AssetsApplication.getInstance().getPlatformType());
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        this.mWebApi = null;
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        loadAssetsLocationData();
    }

    @Override
    protected void onDetached() {
        super.onDetached();
        mPageIndex = 0;
    }

    private void loadAssetsLocationData() {
        mUiView.showProgress(true, "正在获取数据", false);
        String compCode = LoginServiceImp.Companion.getInstance().getLoginInfo().compCode;
        String copyCode = PreferenceHelper.getInstance().getCopyBean().getCopyCode();

        mWebApi.loadAssetsLocations("", copyCode, compCode, new HttpRequestCallback<Response<List<AssetsLocationBean>>>() {
            @Override
            public void onSuccess(Response<List<AssetsLocationBean>> response) {
                // Only status 0 counts as success. The result replaces the cached location list as
                // a whole, and search reads that cache.
                if (response.status == 0) {
                    mDataLocation = response.result;
                    mUiView.update(mDataLocation);

                } else {
                    mUiView.showError(response.message);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mUiView.showProgress(false, "正在刷新数据", false);
            }
        });
    }

    private void loadDataFromServer(final boolean refreshPage, final boolean loadMore, final String name) {
        // Load-more shows only the footer state and keeps the full-screen progress hidden.
        if (loadMore) {
            mUiView.setLoadMoreState(LOADMORE_STATE_LOADING);
        } else {
            mUiView.showProgress(true, "正在获取数据", refreshPage);
        }
        // A fresh load always starts again at page 0.
        if (!loadMore) {
            mPageIndex = 0;
        }
        String compCode = LoginServiceImp.Companion.getInstance().getLoginInfo().compCode;
        String copyCode = PreferenceHelper.getInstance().getCopyBean().getCopyCode();
        mWebApi.loadDictList(mPageIndex, mPageSize, name, compCode, copyCode, new HttpRequestCallback<DictResponse<ArrayList<SysEquiDict>>>() {
            @Override
            public void onSuccess(DictResponse<ArrayList<SysEquiDict>> resetResponse) {
                if (resetResponse.status == 0) {
                    boolean isMore;
                    // The list is created on first use and cleared only on a fresh load, so each
                    // load-more page is appended to the pages before it.
                    if (mDataList == null) {
                        mDataList = new ArrayList<>();
                    } else if (!loadMore) {
                        mDataList .clear();
                    }
                    mPageIndex++;
                    // Worked example with page size 20 and count 55: after the third page
                    // mPageIndex is 3, and if that page returned 15 items then 2*20+15 = 55 is not
                    // below 55, so isMore is false. If it returned 20, then 60 < 75 would mean
                    // more pages exist when count is 75.
                    isMore = (mPageIndex - 1) * mPageSize + resetResponse.result.size() < resetResponse.count;
                    mDataList.addAll(resetResponse.result);
                    mUiView.update(mDataList, isMore);
                } else {
                    mUiView.showError(resetResponse.message);
                }
                // After a successful load-more, no footer state is set here; update with isMore is
                // the only signal sent.
                if (!loadMore) {
                    mUiView.showProgress(false, "正在刷新数据", refreshPage);
                }
            }

            @Override
            public void onFailure(int code, String errMsg, Throwable error) {
                // On failure the list and page index stay as they were, so a retried load-more
                // asks for the same page again.
                mUiView.showError(errMsg);
                if (loadMore) {
                    mUiView.setLoadMoreState(LOADMORE_STATE_FAILED);
                } else {
                    mUiView.showProgress(false, "正在刷新数据", refreshPage);
                }
                HLog.e("selectDictError", errMsg);
                super.onFailure(code, errMsg, error);
            }
        });
    }


    @Override
    protected SelectDictCallBack createUiCallback(SelectDictUi ui) {
        return new SelectDictCallBack () {

            @Override
            public void onRefresh() {
                // A refresh reloads dictionary page 0 with a null name, which passes no name
                // filter.
                loadDataFromServer(true, false, null);
            }

            @Override
            public void onItemClickListener(View view, int position) {
                EquipCheck equipCheck = mUiView.getArgument();
                // The bounds check ignores positions outside the dictionary list, including any
                // click made before the first page has loaded.
                if (mDataList != null && mDataList.size() > position && position >= 0) {
                    getDisplay().showAddItem(equipCheck, mDataList .get(position));
                }
            }

            @Override
            public boolean onItemLongClickListener(View view, int position) {
                return false;
            }

            @Override
            public void search(String name) {
                // Matching is a case-sensitive substring test on locIndexName, so an empty name
                // matches every location. When nothing matches, searchResult is not called and the
                // previously shown list stays on screen.
                List<AssetsLocationBean> listReC = new ArrayList<>();
                // Before the location list has loaded, the cache is null and the loop finds no
                // matches.
                for (int i = 0; mDataLocation != null && i < mDataLocation.size(); i++) {
                    AssetsLocationBean bean =  mDataLocation.get(i);
                    if (bean.locIndexName.contains(name)) {
                        listReC.add(bean);
                    }
                }
                if (!listReC.isEmpty()) {
                    mUiView.searchResult(listReC);
                }
            }
        };
    }

    /**
     * update is overloaded: one version takes the location list, the other takes dictionary pages
     * along with a flag telling whether more pages exist.
     */
    public interface SelectDictUi extends MUi<SelectDictCallBack> {

        EquipCheck getArgument();

        void update(List<AssetsLocationBean> data);

        void update(List<SysEquiDict> data, boolean loadMore);

        void setLoadMoreState(int state);

        void searchResult(List<AssetsLocationBean> data);
    }

    public interface SelectDictCallBack extends ClickRecyclerViewAdapter.OnItemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener {

        void onItemClickListener(View view, int position);

        boolean onItemLongClickListener(View view, int position);

        void onRefresh();

        void search(String name);
    }

}

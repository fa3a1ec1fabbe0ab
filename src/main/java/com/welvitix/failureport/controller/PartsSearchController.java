/*
 * Searches a paged material dictionary by keyword, department and a set of part ids, and hands a
 * picked part back over the event bus. mCurrentNum is the next page to fetch. A refresh resets it
 * to 1 and clears the list; load-more appends to the list. Each successful response advances the
 * page. The ids are read from the UI bundle key "ids" on attach, and they are cleared together
 * with the keyword on suspend.
 */
package com.welvitix.failureport.controller;

import android.os.Bundle;
import android.view.View;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.FailureportApplication;
import com.welvitix.failureport.bean.PartsInfo;
import com.welvitix.failureport.event.BusEvents;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 配件搜索模块
 */
public class PartsSearchController extends ModuleController<PartsSearchController.PartsAddUi, PartsSearchController.PartsAddCallback> {
    private WebApi mWebApi;
    private List<PartsInfo> mData;
    /**
     * 1-based number of the next page; it is incremented after every successful response, even an
     * empty one.
     */
    private int mCurrentNum = 1;
    /**
     * Page size sent with every request.
     */
    private int mCurrentSize = 20;
    /**
     * Set by the UI and only applied by the next load.
     */
    private String keyWord = "";
    private int[] partIds;

    private PartsSearchController() {
    }

    public static PartsSearchController getInstance() {
        return new PartsSearchController();
    }

    @Override
    protected void onInited() {
        super.onInited();
        mWebApi = new WebApi(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        mCurrentNum = 1;
        // Read only when null, so the ids survive re-attaching until the controller is suspended.
        if (partIds == null) {
            partIds = mUiView.getBundle().getIntArray("ids");
        }
        loadData(true, mCurrentNum, mCurrentSize);
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        mWebApi = null;
        keyWord = "";
        partIds = null;
    }

    @Override
    protected PartsAddCallback createUiCallback(PartsAddUi ui) {
        return new PartsAddCallback() {
            @Override
            public void loadList(boolean showLoadMore) {
                if (showLoadMore) {
                    // 2: loading-more state
                    mUiView.setLoadMoreState(2);
                }
                // Continues from mCurrentNum without clearing the list.
                loadData(false, mCurrentNum, mCurrentSize);
            }

            @Override
            public void refreshLoad() {
                mCurrentNum = 1;
                loadData(true, mCurrentNum, mCurrentSize);
            }

            @Override
            public void onItemClickListener(View view, int position) {
                // PartsListController receives this AddParts event in onAddParts; backspace then
                // returns to that screen.
                FailureportApplication.getEventBus().post(new BusEvents.AddParts(mData.get(position)));
                getDisplay().backspace();
            }

            @Override
            public void setKeyWord(String keyWord) {
                // Only stores the keyword; a refreshLoad is needed to search with it.
                PartsSearchController.this.keyWord = keyWord;
            }
        };
    }

    private void loadData(boolean isRefresh, int num, int size) {
        if (!UIHelper.isNetworkOk()) {
            mUiView.showNoNetwork();
            return;
        }
        mUiView.showProgress(true, "加载数据");
        mWebApi.loadMateDict(keyWord, partIds, mUiView.getDeptId(), num, size, new HttpRequestCallback<Response<List<PartsInfo>>>() {
            @Override
            public void onSuccess(Response<List<PartsInfo>> response) {
                mUiView.showProgress(false, null);
                if (response.status == 0) {
                    if (mData == null) mData = new ArrayList<>();

                    // A refresh clears the list only after a successful response, so a failed
                    // refresh keeps the old items.
                    if (isRefresh)
                        mData.clear();
                    if (response.result != null) {
                        mData.addAll(response.result);
                    }
                    // Advances after every successful page, whatever it returned.
                    mCurrentNum++;
                    // The second argument is true when this page returned at least one item.
                    mUiView.refreshList(mData, response.result != null && response.result.size() > 0);
                } else {
                    mUiView.showError(response.message);
                }
            }

            @Override
            public void onFailure(int code, String msg, Throwable throwable) {
                super.onFailure(code, msg, throwable);
                mUiView.showProgress(false, null);
                mUiView.showError(msg);
            }
        });
    }

    @Override
    protected String getUiTitle(PartsAddUi ui) {
        return "添加配件";
    }

    /*************************************
     * ui action.
     *************************************/
    public interface PartsAddUi extends MUi<PartsAddCallback> {
        void refreshList(List<PartsInfo> mData, boolean isLastPage);

        String getDeptId();

        Bundle getBundle();

        void showNoNetwork();

        void setLoadMoreState(int state);
    }

    /*************************************
     * ui callback.
     *************************************/
    public interface PartsAddCallback extends ClickRecyclerViewAdapter.OnItemClickListener {
        void loadList(boolean showLoadMore);

        void refreshLoad();

        void setKeyWord(String keyWord);
    }
}

/*
 * Backs the list screen, which holds a server list (mList) and a local list (mLocalList). It
 * clears both lists on attach, and on init creates the web API and registers with the application
 * event bus. It unregisters on detach. When a submit result event arrives with quit set, it
 * switches tab and reloads the matching source. The UI asks for loading through the callback.
 */
package com.welvitix.highvaluerecycling.controller;

import android.view.View;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.highvaluerecycling.bean.MateListInfo;
import com.welvitix.highvaluerecycling.event.Event;
import com.welvitix.highvaluerecycling.web.IWebApi;
import com.welvitix.highvaluerecycling.web.impl.WebApi;

import java.util.ArrayList;
import java.util.List;

public class MateListController extends ModuleController<MateListController.ListUi, MateListController.ListCallBack> {

    private IWebApi mWebApi;
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Click positions from the UI index directly into these lists, so their order must match the
     * displayed adapters.
     */
    private List<MateListInfo> mList = new ArrayList<>();
    private List<MateListInfo> mLocalList = new ArrayList<>();

    private MateListController() {
    }

    public static MateListController getInstance() {
        return new MateListController();
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        if (mList != null) {
            // Clearing on every attach drops items left over from an earlier attach.
            mList.clear();
        }
        if (mLocalList != null) mLocalList.clear();

    }

    @Override
    protected void onInited() {
        super.onInited();
        mWebApi = new WebApi();
        BaseApplication.getEventBus().register(this);
    }


    @Override
    protected void onDetached() {
        // Otto throws IllegalArgumentException when unregistering an object that is not
        // registered, for example if detach comes without a prior init. The catch keeps
        // super.onDetached running in that case.
        try {
            BaseApplication.getEventBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDetached();
    }

    @Subscribe
    public void changeCurrentTab(Event.EnsureSubmitReturnEvent event) {
        // Events without quit are ignored. On success it selects tab 1 and refreshes the server
        // list (refresh, not load-more). Otherwise it selects tab 0 and reloads the local list.
        if (event.quit) {
            mUiView.setCurrentTab(event.succ ? 1 : 0);
            if (event.succ) {
                getMateList(true, false);
            } else {
                loadFromDb();
            }
        }
    }

    @Override
    protected ListCallBack createUiCallback(ListUi uiView) {
        return new ListCallBack() {
            @Override
            public void loadData(boolean isRefresh, boolean isLoadMore) {
                getMateList(isRefresh, isLoadMore);
            }

            @Override
            public void loadLocalData() {
                loadFromDb();
            }

            @Override
            public void onNetItemClick(View view, int position) {
                MateListInfo mateListInfo = mList.get(position);
            }

            @Override
            public void onLocalItemClick(View view, int position) {
                final MateListInfo mateListInfo = mLocalList.get(position);
            }
        };
    }

    private void loadFromDb() {
        mUiView.showProgress(true, "获取提交失败列表");
    }

    public void getMateList(boolean isRefresh, final boolean isLoadMore) {

    }

    @Override
    protected String getUiTitle(ListUi ui) {
        return "材料发放回收";
    }

    public interface ListUi extends Controller.Ui<ListCallBack> {
        void dismissRefresh();

        void setCurrentTab(int index);

        void refreshLocalData(List<MateListInfo> list);

        void refreshData(List<MateListInfo> list, boolean isLoadMore);

        void setLoadMoreState(int state);

        void displayLoading();


    }

    public interface ListCallBack {

        void loadData(boolean isRefresh, boolean isLoadMore);

        void loadLocalData();
        void onNetItemClick(View view, int pos);

        void onLocalItemClick(View view, int pos);
    }
}

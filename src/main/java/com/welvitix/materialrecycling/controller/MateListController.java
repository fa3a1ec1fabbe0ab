/*
 * Controller for the main material list screen, which holds a server list and a local list of
 * MateListInfo records. Both lists are cleared on each attach. The controller registers on the
 * application event bus in onInited and unregisters in onDetached. When an EnsureSubmitReturnEvent
 * with quit set arrives, it switches the tab and reloads the matching list through getMateList or
 * loadFromDb, which are also the targets of the UI callbacks.
 */
package com.welvitix.materialrecycling.controller;

import android.view.View;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.materialrecycling.bean.MateListInfo;
import com.welvitix.materialrecycling.event.Event;
import com.welvitix.materialrecycling.web.IWebApi;
import com.welvitix.materialrecycling.web.impl.WebApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面控制层 处理数据
 */
public class MateListController extends ModuleController<MateListController.ListUi, MateListController.ListCallBack> {

    /**
     * Paging starts at page 1 with 20 items per page.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    /**
     * Item click positions index into mList for the server tab and mLocalList for the local tab.
     */
    private List<MateListInfo> mList = new ArrayList<>();
    private List<MateListInfo> mLocalList = new ArrayList<>();

    private IWebApi mWebApi;

    private MateListController() {

    }


    public static MateListController getInstance() {
        return new MateListController();
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        if (mList != null) {
            mList.clear();
        }
        if (mLocalList != null) {
            mLocalList.clear();
        }
    }

    @Override
    protected void onInited() {
        super.onInited();
        mWebApi = new WebApi();
        // Otto delivers @Subscribe events only to registered objects, so changeCurrentTab receives
        // nothing before this point.
        BaseApplication.getEventBus().register(this);
    }

    @Override
    protected void onDetached() {
        try {
            // Guarded because Otto throws when the object was never registered, for example if
            // detach happens without init.
            BaseApplication.getEventBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDetached();
    }

    @Subscribe
    public void changeCurrentTab(Event.EnsureSubmitReturnEvent event) {
        // Events without quit set are ignored.
        if (event.quit) {
            // On success it selects tab 1 and refreshes through getMateList(true, false), meaning
            // refresh and not load more. Otherwise it selects tab 0 and reloads the local list.
            mUiView.setCurrentTab(event.succ ? 1 : 0);

            if (event.succ) {
                getMateList(true, false);
            } else {
                loadFromDb();
            }
        }
    }

    @Override
    protected ListCallBack createUiCallback(ListUi ui) {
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
            public void onNetItemClick(View convertView, int position) {
                // position must be a valid index into mList, or get throws.
                MateListInfo item = mList.get(position);

            }

            @Override
            public void onLocalItemClick(View convertView, int position) {
                MateListInfo item = mLocalList.get(position);
            }
        };
    }

    private void loadFromDb() {
        // Shows a progress indicator with its message. Nothing in this method hides it again.
        mUiView.showProgress(true, "获取提交失败列表");
    }

    /**
     * 获取数据
     *
     * @param isRefresh  是否刷新
     * @param isLoadMore 是否加载更多
     */
    public void getMateList(final boolean isRefresh, final boolean isLoadMore) {
    }

    @Override
    protected String getUiTitle(ListUi ui) {
        return "材料发放回收";
    }

    public interface ListUi extends Controller.Ui<ListCallBack> {

        void refreshData(List<MateListInfo> data, boolean isFirstLoad);

        void dismissRefresh();

        void setLoadMoreState(int state);

        void displayLoading();

        void refreshLocalData(List<MateListInfo> list);

        void setCurrentTab(int index);

    }

    public interface ListCallBack {
        void loadData(boolean isRefresh, boolean isLoadMore);

        //加载本地数据
        void loadLocalData();

        void onNetItemClick(View convertView, int position);

        void onLocalItemClick(View convertView, int position);
    }
}

/*
 * Backs the material-confirmation list screen with two sources: submitted orders paged from the
 * server into mList, and unsubmitted ones read from the local database into mLocalList. The UI
 * calls back through ListCallBack to load either source or open an item. Server items open the
 * ensure activity in view mode and local ones in edit mode. Both lists are cleared on attach. An
 * EnsureSubmitReturnEvent with quit set switches tabs and reloads the matching source.
 */
package com.welvitix.mateconfirm.controller;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.mateconfirm.Constants;
import com.welvitix.mateconfirm.MateConfirmApplication;
import com.welvitix.mateconfirm.bean.MateListInfo;
import com.welvitix.mateconfirm.bean.ResponseMate;
import com.welvitix.mateconfirm.bean.UnSubmitInfo;
import com.welvitix.mateconfirm.dao.UnSubmitInfoDao;
import com.welvitix.mateconfirm.event.Event;
import com.welvitix.mateconfirm.utils.PreferenceHelper;
import com.welvitix.mateconfirm.web.IWebApi;
import com.welvitix.mateconfirm.web.impl.WebApi;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MateListController extends ModuleController<MateListController.ListUi, MateListController.ListCallBack> {

    private IWebApi mWebApi;
    /**
     * Next page to request, starting at 1. It is reset to 1 for every request that is not
     * load-more and advanced after each successful page.
     */
    private int pageIndex = 1;
    /**
     * A page of exactly pageSize items is taken to mean more may follow.
     */
    private int pageSize = 20;
    private List<MateListInfo> mList = new ArrayList<>();//已提交
    private List<MateListInfo> mLocalList = new ArrayList<>();//未提交

    private MateListController() {
    }

    public static MateListController getInstance() {
        return new MateListController();
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Emptying both lists on attach keeps a reattached UI from indexing rows of an earlier
        // load.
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
        BaseApplication.getEventBus().register(this);
    }

    @Override
    protected void onDetached() {
        // Otto throws when unregistering an object it does not know; the catch lets
        // super.onDetached still run.
        try {
            BaseApplication.getEventBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();

        }
        super.onDetached();
    }

    @Subscribe
    public void changeCurrentTab(Event.EnsureSubmitReturnEvent event) {
        if (event.quit) {
            // Besides switching tabs, the matching source is reloaded: the server list after a
            // success, and the database after a failure, since the failed list was just stored
            // there.
            mUiView.setCurrentTab(event.succ ? 1 : 0);//成功就回到历史成功列表 不成功就回到未提交列表
            if (event.succ) {
                getMateList(true, false);
            } else {
                loadFromDb();
            }
        }
    }

    /**
     * Load-more fetches pageIndex and appends. Refresh restarts at page 1 without the extra
     * progress dialog. Both flags false is a first load that also shows the progress dialog.
     */
    public void getMateList(final boolean isRefresh, final boolean isLoadMore) {
        if (isLoadMore) {
            mUiView.setLoadMoreState(Constants.LoadMoreState.LOADMORE_STATE_LOADING);
        } else {
            if (!isRefresh) {
                mUiView.displayLoading();
            }
            // Example: after two successful pages pageIndex is 3. A refresh or first load sets it
            // back to 1, so the list starts over.
            pageIndex = 1;
        }
        if (!isRefresh && !isLoadMore) {
            mUiView.showProgress(true, "正在加载");
        }
        mWebApi.getMateList(pageIndex, pageSize, new HttpRequestCallback<ResponseMate<ArrayList<MateListInfo>>>() {

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // Every request that is not load-more shows the loading view here, including
                // refreshes, which skipped displayLoading above.
                if (!isLoadMore) {
                    mUiView.displayLoading();
                }
            }

            @Override
            public void onSuccess(ResponseMate<ArrayList<MateListInfo>> result) {
                mUiView.dismissRefresh();
                if (result.status == 0) {
                    // The page advances only on status 0, so a failed load-more asks for the same
                    // page again.
                    ++pageIndex;
                    // Refresh and first load replace the list; load-more appends to it.
                    if (isRefresh || !isLoadMore) {
                        mList.clear();
                    }
                    if (result.adviceInfo != null)
                        mList.addAll(result.adviceInfo);
                    // hasMoreData example: with pageSize 20, a page of 20 items gives true, 7
                    // items gives false, and a null page gives false.
                    mUiView.refreshData(mList, result.adviceInfo != null
                            && result.adviceInfo.size() == pageSize);
                } else {
                    mUiView.showToast(result.message);
                }
            }

            @Override
            public void onFailure(int code, String message, Throwable e) {
                super.onFailure(code, message, e);
                // Failure only stops the refresh indicator; the progress dialog is closed in
                // onFinish.
                mUiView.dismissRefresh();
            }


            @Override
            public void onFinish() {
                super.onFinish();
                mUiView.showProgress(false, null);
            }
        });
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
            public void onNetItemClick(View view, int position) {//跳转到确认页面 并把这条数据传过去
                // position indexes mList, so it must follow the order passed to refreshData.
                MateListInfo info = mList.get(position);
                getDisplay().launchEnsureActivity(info, true);
            }

            @Override
            public void onLocalItemClick(View view, int position) {
                MateListInfo info = mLocalList.get(position);
                // Local items open editable (isView false) and carry their localId, so a later
                // failed submit reuses the same row id.
                getDisplay().launchEnsureActivity(info, false);
            }
        };
    }

    /**
     * 加载未提交的任务
     */
    private void loadFromDb() {
        // Database work runs on a new thread. The result arrives on the main thread, where
        // mLocalList is replaced and the UI refreshed.
        mUiView.showProgress(true, "获取提交失败列表");
        Observable.create((ObservableOnSubscribe<List<MateListInfo>>) emitter -> {
            UnSubmitInfoDao dao = MateConfirmApplication.getInstance()
                    .getAppDatabase()
                    .unSubmitInfoDao();

            // 当前的数据
            List<UnSubmitInfo> list = dao.queryAll(PreferenceHelper.getInstance().getLoginInfo().account);

            // 删除其他数据 防止数据混乱
            dao.deleteOthersAccountList(PreferenceHelper.getInstance().getLoginInfo().account);

            // Rows whose JSON parses to null are skipped. Each kept list gets its row id as
            // localId.
            List<MateListInfo> returnList = new ArrayList<>();
            if (list != null && list.size() > 0) {
                for (UnSubmitInfo info : list) {
                    MateListInfo mateListInfo = JSONObject.parseObject(info.mateInfo, MateListInfo.class);
                    if (mateListInfo == null) {
                        continue;
                    }
                    mateListInfo.localId = info.id;
                    returnList.add(mateListInfo);
                }
            }
            emitter.onNext(returnList);
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // The list is replaced, not copied, so onLocalItemClick indexes the same
                    // object the UI was given.
                    mLocalList = list;
                    mUiView.showProgress(false, "");
                    mUiView.refreshLocalData(list);
                });

    }

    /**
     * Ui
     */
    public interface ListUi extends Controller.Ui<ListCallBack> {
        void displayLoading();

        /**
         * 刷新单据数据
         *
         * @param list
         */
        void refreshData(List<MateListInfo> list, boolean hasMoreData);

        /**
         * 刷新未提交的数据
         *
         * @param list
         */
        void refreshLocalData(List<MateListInfo> list);

        void dismissRefresh();

        /**
         * 切换当前标签页
         */
        void setCurrentTab(int index);

        void setLoadMoreState(int state);
    }

    /*
     *
     * 定义回调
     */
    public interface ListCallBack {
        /**
         * 加载网络数据
         */
        void loadData(boolean isRefresh, boolean isLoadMore);

        /**
         * 加载本地未提交数据
         */
        void loadLocalData();
        /**
         * 网络项点击事件
         */
        void onNetItemClick(View view, int position);

        /**
         * 本地数据点击事件
         */
        void onLocalItemClick(View view, int position);
    }

    @Override
    protected String getUiTitle(ListUi ui) {
        return "材料使用确认";
    }

}

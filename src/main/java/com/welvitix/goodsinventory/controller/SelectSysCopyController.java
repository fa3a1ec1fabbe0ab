/*
 * Fetches the account sets (SysCopy) from the server, stores them locally and lets the user pick
 * one as current. Attaching or refreshing calls the server, and a successful response is synced
 * into the local database on an AsyncTask. The list shown is then read back from the local store
 * rather than taken from the response. Picking a row saves it in preferences and moves the
 * database selected flag from the previous choice to the picked one when their names differ. It
 * then opens the next screen if the UI asks for that, and closes the UI. The web API exists only
 * between onInited and onSuspended.
 */
package com.welvitix.goodsinventory.controller;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.welvitix.goodsinventory.GoodsApplication;
import com.welvitix.goodsinventory.bean.SysCopy;
import com.welvitix.goodsinventory.database.service.SyncService;
import com.welvitix.goodsinventory.database.service.SysCopyService;
import com.welvitix.goodsinventory.utils.PreferenceHelper;
import com.welvitix.goodsinventory.web.impl.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：账套选择Presenter；
 */

public class SelectSysCopyController extends ModuleController<SelectSysCopyController.SelectSysCopyUi, SelectSysCopyController.SelectSysCopyCallBack> {
    public static final String SYSCOPY_TAG = "syscopy_tag";
    /**
     * Rows as read from the local database; null until the first background load finishes, and
     * clicks index into it.
     */
    private List<SysCopy> mDataList;
    /**
     * The Activity given to getInstance, used to get the local database services.
     */
    private Context mContext;
    private WebApi mWebApi;

    private SelectSysCopyController(Activity context) {
        this.mContext = context;
    }

    public static SelectSysCopyController getInstance(Activity context) {
        // Builds a fresh controller on each call rather than sharing one.
        return new SelectSysCopyController(context);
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
        loadDataFromServer(false);
    }


    /**
     * 从网络加载数据
     */
    private void loadDataFromServer(final boolean isRefresh) {
        mWebApi.loadSysCopyList(new HttpRequestCallback<Response<ArrayList<SysCopy>>>() {
            @Override
            public void onPreExecute() {
                mUiView.showProgress(true, "正在获取数据", isRefresh);
            }

            @Override
            public void onSuccess(Response<ArrayList<SysCopy>> response) {
                if (response.status == 0) {
                    // needSync is true so the response is written to the database before the table
                    // is read back.
                    saveAndLoadDataAsync(true, response.result, isRefresh);
                } else {
                    mUiView.showError(response.message);
                }
                // On status 0 this runs after the task's own onPreExecute, because execute calls
                // onPreExecute on the calling thread.
                mUiView.showProgress(false, "正在刷新数据", isRefresh);
            }

            @Override
            public void onFailure(int code, String message, Throwable e) {
                mUiView.showError(message);
                mUiView.showProgress(false, "正在刷新数据", isRefresh);
                super.onFailure(code, message, e);
            }
        });
    }


    /**
     * 异步保存和加载数据
     *
     * @param needSync 是否需要先保存数据
     * @param result   保存的数据
     */
    private void saveAndLoadDataAsync(boolean needSync, final ArrayList<SysCopy> result, final boolean isRefresh) {
        new AsyncTask<Boolean, Void, List<SysCopy>>() {
            @Override
            protected void onPreExecute() {
                mUiView.showProgress(true, "更新本地数据", isRefresh);
            }

            @Override
            protected List<SysCopy> doInBackground(Boolean... params) {
                // The flag comes from the execute argument and defaults to false when it is
                // absent.
                boolean needSync = false;
                if (params != null && params.length >= 1) {
                    needSync = params[0];
                }
                if (needSync) {
                    SyncService.getInstance().syncSysCopy(result);
                }
                // Returns the whole local table, so the screen shows what the database holds even
                // when nothing was synced.
                return SysCopyService.getInstance(mContext).loadAll();
            }

            @Override
            protected void onPostExecute(List<SysCopy> result) {
                mUiView.showProgress(false, "更新本地数据", isRefresh);
                // Replaces the list on the main thread, so clicks see the same rows that update
                // displayed.
                mDataList = result;
                mUiView.update(mDataList);
                super.onPostExecute(result);
            }
        }.execute(needSync);
    }


    @Override
    protected SelectSysCopyCallBack createUiCallback(SelectSysCopyUi ui) {
        return new SelectSysCopyCallBack() {
            @Override
            public void onItemClickListener(View itemView, int position) {
                PreferenceHelper.getInstance().saveSysCopy(mDataList.get(position));
                SysCopy selected = SysCopyService.getInstance(mContext).getSelectedItem();
                SysCopy current = mDataList.get(position);
                // The flag moves when nothing was selected, or when the old selection has a
                // non-null name that differs; for example, old "A" and picked "B" moves it,
                // picking "A" again changes nothing, and an old selection with a null name also
                // changes nothing.
                if (selected == null || selected.getCopyName() != null && !selected.getCopyName().equals(current.getCopyName())) {
                    SysCopyService service = SysCopyService.getInstance(mContext);
                    // The old record is cleared and saved before the new one is marked, leaving
                    // one record flagged.
                    if (selected != null) {
                        selected.setIsSelected(0);
                        service.save(selected);
                    }
                    current.setIsSelected(1);
                    service.save(current);
                }
                // Only when the UI asks for it does the next screen open; the selection screen is
                // closed in either case.
                if (mUiView.getAutoJump()) {
                    getDisplay().showEquipGs();
                }
                mUiView.finish();
            }

            @Override
            public void onRefresh() {
                loadDataFromServer(true);
            }
        };
    }

    public interface SelectSysCopyUi extends MUi<SelectSysCopyCallBack> {

        /**
         * 更新界面数据
         */
        void update(List<SysCopy> mList);

        void setRefreshing(boolean refreshing);

        /**
         * Whether picking an account set should go straight on to the equipment screen.
         */
        boolean getAutoJump();

        void finish();
    }

    public interface SelectSysCopyCallBack extends ClickRecyclerViewAdapter.OnItemClickListener {

        void onRefresh();

        void onItemClickListener(View itemView, int position);
    }
}

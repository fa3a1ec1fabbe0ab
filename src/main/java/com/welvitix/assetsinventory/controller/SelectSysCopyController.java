/*
 * Lets the user pick one SysCopy record: once attached it asks the server for the list, and on
 * success it writes that list into the local database on a background task. It then reads every
 * local row back and hands that list to the view. A tap on an item saves the choice to
 * preferences, switches the isSelected flag in the database from the old choice to the new one,
 * may open the settings screen, and then closes the view. mWebApi is created in onInited and first
 * used in onAttached, so the init step must come first. mDataList is filled by the background load
 * and indexed by the tap handler, so taps rely on a finished load.
 */
package com.welvitix.assetsinventory.controller;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.welvitix.assetsinventory.AssetsApplication;
import com.welvitix.assetsinventory.bean.SysCopy;
import com.welvitix.assetsinventory.database.service.SyncService;
import com.welvitix.assetsinventory.database.service.SysCopyService;
import com.welvitix.assetsinventory.utils.PreferenceHelper;
import com.welvitix.assetsinventory.web.impl.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectSysCopyController extends ModuleController<SelectSysCopyController.SelectSysCopyUi, SelectSysCopyController.SelectSysCopyCallBack> {

    private final Context mContext;
    private WebApi mWebApi;
    private List<SysCopy> mDataList;
    public static final String SYSCOPY_TAG = "syscopy_tag";

    private static SelectSysCopyController instance;

    private SelectSysCopyController(Activity mContext) {
        this.mContext = mContext;
    }

    public static SelectSysCopyController getInstance(Activity mContext) {
        return new SelectSysCopyController(mContext);
    }

    @Override
    protected void onInited() {
        super.onInited();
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
        loadDataFromServer(false);
    }

    /**
     * isRefresh is passed to every showProgress call, so the view can tell a pull-to-refresh from
     * the first load.
     */
    private void loadDataFromServer(final boolean isRefresh) {
        mWebApi.loadSysCopyList(new HttpRequestCallback<Response<ArrayList<SysCopy>>>() {
            @Override
            public void onPreExecute() {
                mUiView.showProgress(true, "正在获取数据", isRefresh);
            }

            @Override
            public void onSuccess(Response<ArrayList<SysCopy>> response) {
                // Status 0 is the only success case; any other status shows the server's message
                // and leaves the local data unchanged.
                if (response.status == 0) {
                    // 数据加载成功
                    saveAndLoadDataAsync(true, response.result, isRefresh);
                } else {
                    mUiView.showError(response.message);
                }
                // This hides the network progress straight after the background task starts, and
                // that task shows its own progress.
                mUiView.showProgress(false, "正在刷新数据", isRefresh);
            }

            @Override
            public void onFailure(int statusCode, String errorMessage, Throwable error) {
                mUiView.showError(errorMessage);
                mUiView.showProgress(false, "正在刷新数据", isRefresh);
                super.onFailure(statusCode, errorMessage, error);
            }
        });
    }

    /**
     * The list the view shows is always whatever loadAll returns from the local store, not the
     * server response; the server data only reaches the view by being synced first.
     */
    private void saveAndLoadDataAsync(boolean updateLocal, final ArrayList<SysCopy> result, final boolean isRefresh) {
        new AsyncTask<Boolean, Void, List<SysCopy>>() {
            @Override
            protected void onPreExecute() {
                mUiView.showProgress(true, "更新本地数据", isRefresh);
            }

            @Override
            protected List<SysCopy> doInBackground(Boolean... params) {
                // The flag comes from execute(updateLocal); when no argument is given or it is
                // false, the sync is skipped and only the local rows are reloaded.
                if (params != null && params.length >= 1 ? params[0] : false) {
                    SyncService.getInstance().syncSysCopy(result);
                }
                return SysCopyService.getInstance(mContext).loadAll();
            }

            @Override
            protected void onPostExecute(List<SysCopy> result) {
                mUiView.showProgress(false, "更新本地数据", isRefresh);
                // This replaces the list the tap handler indexes, so a position from the view must
                // refer to this same list.
                mDataList = result;
                mUiView.update(mDataList);
                super.onPostExecute(result);
            }
        }.execute(updateLocal);
    }

    @Override
    protected SelectSysCopyCallBack createUiCallback(final SelectSysCopyUi ui) {
        return new SelectSysCopyCallBack() {
            @Override
            public void onRefresh() {
                loadDataFromServer(true);
            }

            @Override
            public void onItemClickListener(View view, int position) {
                // The preference is written on every tap, even when the database flags below are
                // left alone.
                PreferenceHelper.getInstance().saveSysCopy(mDataList.get(position));


                SysCopyService service = SysCopyService.getInstance(mContext);

                // Example: the stored selection is named "A". Tapping "A" sets equi and makes no
                // database writes. Tapping "B" saves A with flag 0 and then B with flag 1. With no
                // stored selection, only the tapped item is saved with flag 1.
                boolean equi = false;
                SysCopy save = service.getSelectedItem();
                SysCopy item = mDataList.get(position);
                if(save != null){
                    if(save.getCopyName() == null || save.getCopyName().equals(item.getCopyName())){
                        equi = true;//名称为空或相等不更新
                    }
                }
                if(!equi){
                    if(save != null){
                        save.setIsSelected(0);
                        service.save(save);
                    }
                    item.setIsSelected(1);
                    service.save(item);
                }


                // 需要自动跳转时
                if (mUiView.getAutoJump()) {
                    getDisplay().showGsSettingActivity();
                }
                // The view is closed on every tap, whether or not the settings screen was opened.
                mUiView.finish();
            }
        };
    }

    /**
     * View of the SysCopy selection screen
     */
    public interface SelectSysCopyUi extends ModuleController.MUi<SelectSysCopyCallBack> {
        /**
         * Receives the list read back from the local database after each load.
         */
        void update(List<SysCopy> data);

        void setRefreshing(boolean refreshing);

        /**
         * Read on item tap to decide whether the settings screen opens before the view closes.
         */
        boolean getAutoJump();

        void finish();
    }

    /**
     * Callbacks from the SysCopy selection view
     */
    public interface SelectSysCopyCallBack extends ClickRecyclerViewAdapter.OnItemClickListener {
        /**
         * Called on pull-to-refresh
         */
        void onRefresh();
    }

}

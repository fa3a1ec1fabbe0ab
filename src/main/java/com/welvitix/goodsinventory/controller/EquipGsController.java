/*
 * Fetches the EquipGs entries for the current account from the server, stores them and the
 * account's power flag locally, and lets the user pick one entry as the selected one. On attach,
 * and on each refresh, loadDataFromServer calls the web API with the account, the copy code from
 * preferences and the login company code. A successful response is synced into the local database
 * on a background task. The full local table is then loaded and shown. Clicking an item saves it
 * to preferences, moves the isSelected flag in the database from the old selection to the clicked
 * entry, and closes the screen.
 */
package com.welvitix.goodsinventory.controller;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.goodsinventory.GoodsApplication;
import com.welvitix.goodsinventory.bean.EquipGs;
import com.welvitix.goodsinventory.bean.EquipGsPermission;
import com.welvitix.goodsinventory.database.service.EquipGsPermissionService;
import com.welvitix.goodsinventory.database.service.EquipGsService;
import com.welvitix.goodsinventory.database.service.SyncService;
import com.welvitix.goodsinventory.utils.PreferenceHelper;
import com.welvitix.goodsinventory.web.GsResponse;
import com.welvitix.goodsinventory.web.impl.WebApi;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class EquipGsController extends ModuleController<EquipGsController.EquipGsUi, EquipGsController.EquipGsCallBack> {

    private Context mContext;
    /**
     * Created in onInited and cleared in onSuspended, so requests go through it only between those
     * two lifecycle points.
     */
    private WebApi mWebApi;
    /**
     * Holds what the background task read from the local table, not the raw server result; item
     * clicks index into this list.
     */
    private List<EquipGs> mDataList;

    private EquipGsController(Activity activity) {
        mContext = activity;
    }

    public static EquipGsController getInstance(Activity activity) {
        return new EquipGsController(activity);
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
     * isRefresh only reaches showProgress, so the view can tell a refresh from the first load; the
     * request itself is the same either way.
     */
    private void loadDataFromServer(final boolean isRefresh) {
        String curUserCompCode = LoginServiceImp.Companion.getInstance().getLoginInfo().compCode;
        String copycode = PreferenceHelper.getInstance().getCopyBean().getCopyCode();
        mWebApi.loadEquipGsList(GoodsApplication.getInstance().getAccount(), copycode, curUserCompCode, new HttpRequestCallback<GsResponse<ArrayList<EquipGs>>>(){
            @Override
            public void onPreExecute() {
                mUiView.showProgress(true,"正在获取数据",isRefresh);
            }

            @Override
            public void onSuccess(GsResponse<ArrayList<EquipGs>> response) {
                // A status of 0 is the success case; any other status shows the server's message
                // instead.
                if (response.status == 0) {
                    List<EquipGs> gsList = response.result;
                    // A power of 1 with no entries (null or empty) means the account has no
                    // entries to choose from; the view is told so, and the method returns before
                    // syncing the list or saving the power flag.
                    if (response.power == 1 && (gsList == null || gsList.size() == 0)) {
                        mUiView.showNoGsPermission();
                        return;
                    }
                    // Starts the sync without waiting for it, so the permission save below runs on
                    // this thread while the background task may still be running.
                    saveAndLoadDataAsync(true, response.result, isRefresh);
                    // 保存权限
                    String loginAccount = GoodsApplication.getInstance().getAccount();
                    // Looks up the stored permission row for the logged-in account, so an existing
                    // row is updated instead of a second row being created.
                    EquipGsPermission permission = EquipGsPermissionService.getInstance(mContext).getItemByAccount(loginAccount);
                    if(permission != null){
                        permission.setPower(response.power);
                    }else{
                        permission = new EquipGsPermission();
                        permission.setAccount(loginAccount);
                        permission.setPower(response.power);
                    }
                    EquipGsPermissionService.getInstance(mContext).save(permission);
                } else {
                    mUiView.showError(response.message);
                }
                mUiView.showProgress(false,"正在刷新数据", isRefresh);
            }

            @Override
            public void onFailure(int errorNo, String strMsg, Throwable t) {
                mUiView.showError(strMsg);
                mUiView.showProgress(false,"正在刷新数据", isRefresh);
                // The base callback's own failure handling still runs after the view has been
                // updated.
                super.onFailure(errorNo, strMsg, t);
            }
        });
    }

    /**
     * needSync is passed as the task's execute parameter and read back in doInBackground; with
     * false, the task only reloads the local table. result and isRefresh are captured by the
     * anonymous task instead of being passed as parameters.
     */
    private void saveAndLoadDataAsync(final boolean needSync, final ArrayList<EquipGs> result, final boolean isRefresh) {
        new AsyncTask<Boolean, Void, List<EquipGs>>() {
            @Override
            protected void onPreExecute() {
                mUiView.showProgress(true,"更新本地数据",isRefresh);
            }
            @Override
            protected List<EquipGs> doInBackground(Boolean... params) {
                boolean sync = false;
                // A missing or empty parameter array falls back to no sync.
                if (params != null && params.length >= 1) {
                    sync = params[0];
                }
                if (sync) {
                    SyncService.getInstance().syncEquipGs(result);
                }
                // Returns the whole local table after any sync, so the list shown comes from the
                // database rather than only from this response.
                return EquipGsService.getInstance(mContext).loadAll();
            }

            @Override
            protected void onPostExecute(List<EquipGs> equipGsList) {
                mUiView.showProgress(false,"更新本地数据",isRefresh);
                // onPostExecute runs on the UI thread, so the cached list and the view are updated
                // together there.
                mDataList = equipGsList;
                mUiView.update(mDataList);
                super.onPostExecute(equipGsList);
            }
        }.execute(needSync);
    }

    @Override
    protected EquipGsCallBack createUiCallback(EquipGsUi uiView) {
        return new EquipGsCallBack() {
            @Override
            public void onRefresh() {
                loadDataFromServer(true);
            }

            @Override
            public void onItemClickListener(View view, int position) {
                // The clicked entry is written to preferences on every click, even when it is
                // already the selected one.
                PreferenceHelper.getInstance().saveEquipGs(mDataList.get(position));
                EquipGs currentSelectItem = EquipGsService.getInstance(mContext).getSelectedItem();
                EquipGs currentClickItem = mDataList.get(position);
                // The database flags change only when nothing is selected yet, or when the stored
                // selection has a non-null attCode that differs from the clicked one. For example,
                // with "A" selected, clicking "B" clears A's flag and sets B's, while clicking "A"
                // again changes nothing. A stored selection with a null attCode also leaves the
                // flags as they are.
                if(currentSelectItem == null || (currentSelectItem.getAttCode() != null && !currentSelectItem.getAttCode().equals(currentClickItem.getAttCode()))){
                    EquipGsService equipGsService = EquipGsService.getInstance(mContext);
                    if (currentSelectItem != null) {
                        currentSelectItem.setIsSelected(0);
                        equipGsService.save(currentSelectItem);
                    }
                    currentClickItem.setIsSelected(1);
                    equipGsService.save(currentClickItem);
                }
                mUiView.finish();
            }
        };
    }

    public interface EquipGsUi extends MUi<EquipGsCallBack> {

        void setRefreshing(boolean isRefreshing);

        void update(List<EquipGs> equipGsList);

        void finish();

        void showNoGsPermission();
    }

    public interface EquipGsCallBack extends ClickRecyclerViewAdapter.OnItemClickListener {
        void onRefresh();

        @Override
        void onItemClickListener(View view, int position);
    }
}

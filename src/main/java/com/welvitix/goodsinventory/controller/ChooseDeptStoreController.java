/*
 * Serves both a department list screen and a store list screen; the attached view's type decides
 * which path runs. With a network a list is fetched from the server, synced into its local table
 * in a background task, then reloaded from that table. A failed request, or no network, shows the
 * local table as it is. During the first load, the isAttach flag hides store progress and makes a
 * finished department load start a store load. Tapping a row checks for a company code, a copy
 * code and, unless platform type is 1, a selected EquipGs, then opens asset selection.
 */
package com.welvitix.goodsinventory.controller;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.goodsinventory.GoodsApplication;
import com.welvitix.goodsinventory.bean.EquipGs;
import com.welvitix.goodsinventory.bean.SysDept;
import com.welvitix.goodsinventory.bean.SysStore;
import com.welvitix.goodsinventory.database.service.EquipGsService;
import com.welvitix.goodsinventory.database.service.SyncService;
import com.welvitix.goodsinventory.database.service.SysDeptService;
import com.welvitix.goodsinventory.database.service.SysStoreService;
import com.welvitix.goodsinventory.utils.PreferenceHelper;
import com.welvitix.goodsinventory.web.IWebApi;
import com.welvitix.goodsinventory.web.impl.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChooseDeptStoreController extends ModuleController<ChooseDeptStoreController.ChooseDeptStoreUi, ChooseDeptStoreController.ChooseDeptStoreCallback> {

    private IWebApi mWebApi;
    /**
     * True from attach until the first list load finishes. While it is set, store progress stays
     * hidden and a finished department load chains into a store request.
     */
    private boolean isAttach;
    private Context mContext;
    /**
     * The lists last shown, indexed by row position when an item is tapped.
     */
    private List<SysDept> sysDepts;
    private List<SysStore> sysStores;

    /**
     * Typed references to the attached view, set in createUiCallback. Only the one matching the
     * view's type is assigned.
     */
    private ChooseDeptUi mUiViewDept;
    private ChooseStoreUi mUiViewStore;

    private ChooseDeptStoreController(Context context) {
        this.mContext = context;
    }

    public static ChooseDeptStoreController getInstance(Activity context) {
        return new ChooseDeptStoreController(context);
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

        isAttach = true;

        // The store screen reads its local table on attach even with a network; only the
        // department screen goes to the server first.
        if (UIHelper.isNetworkOk()) {
            if (mUiView instanceof ChooseDeptUi) {
                loadDeptDataFromServer(false);
            } else if (mUiView instanceof ChooseStoreUi) {
                saveAndLoadDataAsyncStore(false, null, false);
            }
        } else {
            if (mUiView instanceof ChooseDeptUi) {
                saveAndLoadDataAsyncDept(false, null, false);
            } else if (mUiView instanceof ChooseStoreUi) {
                saveAndLoadDataAsyncStore(false, null, false);
            }
        }
    }

    private void loadDeptDataFromServer(final boolean isRefresh) {

        // An empty account stops the request with a login error, and no progress is shown.
        if (TextUtils.isEmpty(GoodsApplication.getInstance().getAccount())) {
            mUiViewDept.showError("登录失败，请重新登录");
            return;
        }
        mWebApi.loadDeptList(LoginServiceImp.Companion.getInstance().getLoginInfo().account, PreferenceHelper.getInstance().getCopyBean().getCopyCode(),
                new HttpRequestCallback<Response<ArrayList<SysDept>>>() {
                    @Override
                    public void onPreExecute() {
                        mUiViewDept.showProgress(true, "正在获取数据", isRefresh);
                    }

                    @Override
                    public void onSuccess(Response<ArrayList<SysDept>> response) {
                        // Only status 0 writes the server list locally. Other statuses show the
                        // message and hide progress without touching local data.
                        if (response.status == 0) {
                            saveAndLoadDataAsyncDept(true, response.result, isRefresh);
                        } else {
                            mUiViewDept.showError(response.message);
                            mUiViewDept.showProgress(false, "", isRefresh);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorString, Throwable throwable) {
                        // A network failure falls back to the local table instead of showing an
                        // error.
                        saveAndLoadDataAsyncDept(false, null, isRefresh);
                    }
                });
    }

    private void loadStoreDataFromServer(final boolean isRefresh) {

        if (TextUtils.isEmpty(GoodsApplication.getInstance().getAccount())) {
            mUiViewStore.showError("登录失败，请重新登录");
            return;
        }
        mWebApi.loadStoreList(LoginServiceImp.Companion.getInstance().getLoginInfo().account, PreferenceHelper.getInstance().getCopyBean().getCopyCode(),
                new HttpRequestCallback<Response<ArrayList<SysStore>>>() {
                    @Override
                    public void onPreExecute() {
                        // While the first load is running, store progress stays hidden.
                        if (!isAttach) {
                            mUiViewStore.showProgress(true, "正在获取数据", isRefresh);
                        }
                    }

                    @Override
                    public void onSuccess(Response<ArrayList<SysStore>> response) {
                        if (response.status == 0) {
                            saveAndLoadDataAsyncStore(true, response.result, isRefresh);
                        } else {
                            mUiViewStore.showError(response.message);
                            mUiViewStore.showProgress(false, "", isRefresh);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorString, Throwable throwable) {
                        saveAndLoadDataAsyncStore(false, null, isRefresh);
                    }
                });
    }

    /**
     * Syncs the given server list into the local table when asked, then always returns the whole
     * local table. The screen therefore shows stored data whether or not a sync ran.
     */
    private void saveAndLoadDataAsyncDept(final boolean isSaveServerData, final ArrayList<SysDept> result, final boolean isRefresh) {
        new AsyncTask<Boolean, Void, List<SysDept>>() {
            @Override
            protected void onPreExecute() {
                mUiViewDept.showProgress(true, "更新本地科室数据", isRefresh);
            }

            @Override
            protected List<SysDept> doInBackground(Boolean... params) {
                boolean isSave = false;
                // The save flag arrives through execute's varargs; a missing value means no sync.
                if (params != null && params.length >= 1) {
                    isSave = params[0];
                }

                if (isSave) {
                    SyncService.getInstance().syncSysDept(result);
                }
                return SysDeptService.getInstance(mContext).loadAll();

            }

            @Override
            protected void onPostExecute(List<SysDept> sysDepts) {
                mUiViewDept.showProgress(false, "更新本地数据", isRefresh);
                ChooseDeptStoreController.this.sysDepts = sysDepts;
                mUiViewDept.updateDept(ChooseDeptStoreController.this.sysDepts);
                // On the first load, a finished department list chains into a store request. The
                // flag is then cleared, so later refreshes do not repeat the chain.
                if (isAttach) {
                    loadStoreDataFromServer(false);
                    isAttach = false;
                }
            }
        }.execute(isSaveServerData);
    }

    private void saveAndLoadDataAsyncStore(final boolean isSaveServerData, final ArrayList<SysStore> result, final boolean isRefresh) {
        new AsyncTask<Boolean, Void, List<SysStore>>() {
            @Override
            protected void onPreExecute() {
                if (!isAttach) {
                    mUiViewStore.showProgress(true, "更新本地仓库数据", isRefresh);
                }
            }

            @Override
            protected List<SysStore> doInBackground(Boolean... params) {
                boolean isSave = false;
                if (params != null && params.length >= 1) {
                    isSave = params[0];
                }

                if (isSave) {
                    SyncService.getInstance().syncSysStore(result);
                }
                return SysStoreService.getInstance(mContext).loadAll();
            }

            @Override
            protected void onPostExecute(List<SysStore> sysStores) {
                if (!isAttach) {
                    mUiViewStore.showProgress(false, "更新本地数据", isRefresh);
                }
                // Cleared here as well, so a store load also ends the first-load phase and later
                // store progress is shown.
                isAttach = false;
                ChooseDeptStoreController.this.sysStores = sysStores;
                mUiViewStore.updateStore(ChooseDeptStoreController.this.sysStores);
                super.onPostExecute(sysStores);
            }
        }.execute(isSaveServerData);
    }

    @Override
    protected ChooseDeptStoreCallback createUiCallback(final ChooseDeptStoreUi ui) {

        // Keeps the view under its concrete type so the load paths can call updateDept or
        // updateStore on it.
        if (ui instanceof ChooseDeptUi) {
            mUiViewDept = (ChooseDeptUi) this.mUiView;
        } else if (ui instanceof ChooseStoreUi) {
            mUiViewStore = (ChooseStoreUi) this.mUiView;
        }

        return new ChooseDeptStoreCallback() {
            @Override
            public void onRefreshStore() {
                if (UIHelper.isNetworkOk()) {
                    loadStoreDataFromServer(true);
                } else {
                    saveAndLoadDataAsyncStore(false, null, true);
                }
            }

            @Override
            public void onRefreshDept() {
                if (UIHelper.isNetworkOk()) {
                    loadDeptDataFromServer(true);
                } else {
                    saveAndLoadDataAsyncDept(false, null, true);
                }
            }

            @Override
            public void onItemClickListener(View view, int position) {
                //取出当前的 compCode 和 copyCode
                String compCode = LoginServiceImp.Companion.getInstance().getLoginInfo().compCode;
                // A missing copy bean yields a null copy code, which sends the tap to the no-copy
                // message.
                String copyCode = PreferenceHelper.getInstance().getCopyBean() == null ? null : PreferenceHelper.getInstance().getCopyBean().getCopyCode();

                //是否选择设备盘点
                EquipGs equipGs = EquipGsService.getInstance(mContext).getSelectedItem();

                if (!TextUtils.isEmpty(compCode) && !TextUtils.isEmpty(copyCode)) {
                    int checkType = GoodsApplication.getInstance().getPlatformType();

                    // Platform type 1 needs no EquipGs selection. Other types show the no-EquipGs
                    // message when none is selected.
                    if (checkType == 1 || equipGs != null) {
                        int requestType;
                        String requestId;
                        String requestName;
                        // A department screen with a non-empty list and a non-negative position
                        // sends type 0 with that department. Otherwise a non-empty store list
                        // sends type 1. With neither, type 0 is sent with id "0" and an empty
                        // name. For example, tapping row 2 on the store screen sends 1 with the
                        // third store's id and name.
                        if (ui instanceof ChooseDeptUi && sysDepts != null && sysDepts.size() > 0 && position >= 0) {
                            requestId = sysDepts.get(position).getDeptId();
                            requestName = sysDepts.get(position).getDeptName();
                            requestType = 0;
                        } else if (sysStores != null && sysStores.size() > 0 && position >= 0) {
                            requestId = sysStores.get(position).getStoreId();
                            requestName = sysStores.get(position).getStoreName();
                            requestType = 1;
                        } else {
                            requestId = "0";
                            requestName = "";
                            requestType = 0;
                        }
                        getDisplay().showChooseAssets(requestType, requestId, requestName);
                    } else {
                        if (ui instanceof ChooseDeptUi) {
                            mUiViewDept.showNoEquipGs();
                        } else {
                            mUiViewStore.showNoEquipGs();
                        }
                    }

                } else {
                    if (ui instanceof ChooseDeptUi) {
                        mUiViewDept.showNoSysCopy();
                    } else {
                        mUiViewStore.showNoSysCopy();
                    }
                }
            }
        };
    }

    public interface ChooseDeptStoreUi extends MUi<ChooseDeptStoreCallback> {
        void showNoSysCopy();

        void showNoEquipGs();
    }

    public interface ChooseDeptUi extends ChooseDeptStoreUi {
        void updateDept(List<SysDept> deptList);
    }

    public interface ChooseStoreUi extends ChooseDeptStoreUi{
        void updateStore(List<SysStore> storeList);
    }

    /**
     * The adapter's item click is the row tap handled in createUiCallback, where position indexes
     * the loaded list.
     */
    public interface ChooseDeptStoreCallback extends ClickRecyclerViewAdapter.OnItemClickListener {
        void onRefreshStore();

        void onRefreshDept();
    }
}

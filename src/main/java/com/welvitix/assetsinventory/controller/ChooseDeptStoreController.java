/*
 * Drives a picker screen that lists departments, stores or location indexes, depending on which of
 * three UI sub-interfaces the attached view implements. On attach, or on a refresh callback, it
 * fetches the list from the server when the network is up, and otherwise reads the local database.
 * A successful fetch is written through SyncService in a background AsyncTask, then the whole
 * local table is reloaded and pushed to the view. The lists kept in fields are what item clicks
 * index into, so a click is resolved against the last loaded data. Before the asset chooser opens,
 * a click checks the company code, the copy code and the platform or power settings.
 */
package com.welvitix.assetsinventory.controller;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.welvitix.assetsinventory.AssetsApplication;
import com.welvitix.assetsinventory.bean.SysDept;
import com.welvitix.assetsinventory.bean.SysLocIndex;
import com.welvitix.assetsinventory.bean.SysStore;
import com.welvitix.assetsinventory.database.service.SyncService;
import com.welvitix.assetsinventory.database.service.SysDeptService;
import com.welvitix.assetsinventory.database.service.SysLocIndexService;
import com.welvitix.assetsinventory.database.service.SysStoreService;
import com.welvitix.assetsinventory.utils.PreferenceHelper;
import com.welvitix.assetsinventory.web.IWebApi;
import com.welvitix.assetsinventory.web.impl.WebApi;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 科室 或者仓库的
 */

public class ChooseDeptStoreController extends ModuleController<ChooseDeptStoreController.ChooseDeptStoreUi, ChooseDeptStoreController.ChooseDeptStoreCallback> {
    static ChooseDeptStoreController instance;
    /**
     * Passed to the local database services when the sync-and-reload tasks read back a table.
     */
    private Context mContext;
    /**
     * createUiCallback sets only the field that matches the attached view's sub-interface; the
     * other two stay null.
     */
    private ChooseDeptUi mUiViewDept;
    private ChooseStoreUi mUiViewStore;
    private ChooseLocIndexUi mUiViewLocIndex;
    /**
     * Last rows read from the local table. Item click positions index into this list, and it stays
     * null until the first load finishes.
     */
    private List<SysDept> sysDepts;
    private List<SysStore> sysStores;
    private List<SysLocIndex> sysLocIndexs;
    /**
     * Created in onInited and set to null in onSuspended, so the server loaders depend on the
     * controller having been initialised.
     */
    private IWebApi mWebApi;
    /**
     * Set true on attach and not reset in this class. The store and location loaders show progress
     * on start only while it is false, and hide progress on finish only while it is true.
     */
    private boolean isAttach;

    private ChooseDeptStoreController(Context context) {
        mContext = context;
    }

    /**
     * Each call builds a new controller and nothing is cached; the activity becomes the context
     * for database lookups.
     */
    public static ChooseDeptStoreController getInstance(Activity context) {

        return new ChooseDeptStoreController(context);
    }

    @Override
    protected void onInited() {
        super.onInited();
        // The platform type from the application selects the WebApi variant used for every list
        // request.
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
        isAttach = true;
        // Online, the list is fetched and synced before it is shown; offline, the local table is
        // shown as it is. isRefresh is false on this path because this is the first load, not a
        // pull.
        if (UIHelper.isNetworkOk()) {
            //刷新远程数据
            if (mUiView instanceof ChooseDeptUi) {
                loadDeptDataFromServer(false);
            } else if (mUiView instanceof ChooseStoreUi) {
                loadStoreDataFromServer(false);
            } else if (mUiView instanceof ChooseLocIndexUi) {
                loadLocIndexDataFromServer(false);
            }
        } else {
            if (mUiView instanceof ChooseDeptUi) {
                saveAndLoadDataAsyncDept(false, null, false);
            } else if (mUiView instanceof ChooseStoreUi) {
                saveAndLoadDataAsyncStore(false, null, false);
            } else if (mUiView instanceof ChooseLocIndexUi) {
                saveAndLoadDataAsyncLocIndex(false, null, false);
            }
        }
    }

    /**
     * Requests departments for the current account and the login company code. Status 0 hands the
     * result to the sync-and-reload task. Any other status shows the server message and stops
     * progress without touching the local table or the view's list.
     */
    private void loadDeptDataFromServer(final boolean isRefresh) {
        // With no account, no request is sent and the view shows a login error instead.
        if (TextUtils.isEmpty(AssetsApplication.getInstance().getAccount())) {
            mUiViewDept.showError("登录失败，请重新登录");
            return;
        }
        AssetsApplication application = AssetsApplication.getInstance();
        mWebApi.loadDeptList(application.getAccount(),
                LoginServiceImp.Companion.getInstance().getLoginInfo().compCode,
                new HttpRequestCallback<Response<ArrayList<SysDept>>>() {
                    @Override
                    public void onPreExecute() {
                        mUiViewDept.showProgress(true, "正在获取数据", isRefresh);
                    }

                    @Override
                    public void onSuccess(Response<ArrayList<SysDept>> response) {
                        if (response.status == 0) {
                            saveAndLoadDataAsyncDept(true, response.result, isRefresh);
                        } else {
                            mUiViewDept.showError(response.message);
                            mUiViewDept.showProgress(false, "", isRefresh);
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg, Throwable t) {
                        // A transport failure falls back to the local table without syncing, so
                        // the view still receives whatever rows are stored.
                        saveAndLoadDataAsyncDept(false, null, isRefresh);
                    }
                });
    }

    /**
     * Same flow as the department loader, but against the store list and store view. Progress on
     * start is gated by isAttach.
     */
    private void loadStoreDataFromServer(final boolean isRefresh) {
        if (TextUtils.isEmpty(AssetsApplication.getInstance().getAccount())) {
            mUiViewStore.showError("登录失败，请重新登录");
            return;
        }
        AssetsApplication application = AssetsApplication.getInstance();
        mWebApi.loadStoreList(application.getAccount(),
                LoginServiceImp.Companion.getInstance().getLoginInfo().compCode,
                new HttpRequestCallback<Response<ArrayList<SysStore>>>() {
                    @Override
                    public void onPreExecute() {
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
                    public void onFailure(int errorNo, String strMsg, Throwable t) {
                        saveAndLoadDataAsyncStore(false, null, isRefresh);
                    }
                });
    }

    /**
     * Same flow again, for location indexes and the location view.
     */
    private void loadLocIndexDataFromServer(final boolean isRefresh) {
        if (TextUtils.isEmpty(AssetsApplication.getInstance().getAccount())) {
            mUiViewLocIndex.showError("登录失败，请重新登录");
            return;
        }
        AssetsApplication application = AssetsApplication.getInstance();
        mWebApi.loadLocIndexList(application.getAccount(),
                LoginServiceImp.Companion.getInstance().getLoginInfo().compCode,
                new HttpRequestCallback<Response<ArrayList<SysLocIndex>>>() {
                    @Override
                    public void onPreExecute() {
                        if (!isAttach) {
                            mUiViewLocIndex.showProgress(true, "正在获取数据", isRefresh);
                        }
                    }

                    @Override
                    public void onSuccess(Response<ArrayList<SysLocIndex>> response) {
                        if (response.status == 0) {
                            saveAndLoadDataAsyncLocIndex(true, response.result, isRefresh);
                        } else {
                            mUiViewLocIndex.showError(response.message);
                            mUiViewLocIndex.showProgress(false, "", isRefresh);
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg, Throwable t) {
                        saveAndLoadDataAsyncLocIndex(false, null, isRefresh);
                    }
                });
    }

    /**
     * The needSync flag travels as the AsyncTask parameter, and the server result is captured by
     * the closure. When syncing, the result is merged into the local table first and then the full
     * table is read back, so the view shows stored rows rather than the raw response. Offline or
     * after a failure, result is null and unused.
     */
    private void saveAndLoadDataAsyncDept(final boolean needSync, final ArrayList<SysDept> result, final boolean isRefresh) {
        new AsyncTask<Boolean, Void, List<SysDept>>() {
            @Override
            protected void onPreExecute() {
                mUiViewDept.showProgress(true, "更新本地科室数据", isRefresh);
            }

            @Override
            protected List<SysDept> doInBackground(Boolean... params) {
                boolean need = false;
                // With no parameter, the task defaults to no sync and only reads the table.
                if (params != null && params.length >= 1) {
                    need = params[0];
                }
                if (need) {
                    SyncService.getInstance().syncSysDept(result);
                }
                return SysDeptService.getInstance(mContext).loadAll();
            }

            @Override
            protected void onPostExecute(List<SysDept> list) {
                mUiViewDept.showProgress(false, "更新本地数据", isRefresh);
                // Kept before the view update so that later clicks index the same list the view is
                // showing.
                sysDepts = list;
                mUiViewDept.updateDept(sysDepts);
            }
        }.execute(needSync);
    }

    /**
     * Store variant of the sync-and-reload task; unlike the department task, progress on start and
     * finish is gated by isAttach.
     */
    private void saveAndLoadDataAsyncStore(final boolean needSync, final ArrayList<SysStore> result, final boolean isRefresh) {
        new AsyncTask<Boolean, Void, List<SysStore>>() {
            @Override
            protected void onPreExecute() {
                if (!isAttach) {
                    mUiViewStore.showProgress(true, "更新本地仓库数据", isRefresh);
                }
            }

            @Override
            protected List<SysStore> doInBackground(Boolean... params) {
                boolean need = false;
                if (params != null && params.length >= 1) {
                    need = params[0];
                }
                if (need) {
                    SyncService.getInstance().syncSysStore(result);
                }
                return SysStoreService.getInstance(mContext).loadAll();
            }

            @Override
            protected void onPostExecute(List<SysStore> list) {
                if (isAttach) {
                    mUiViewStore.showProgress(false, "更新本地数据", isRefresh);
                }
                sysStores = list;
                mUiViewStore.updateStore(sysStores);
                super.onPostExecute(list);
            }
        }.execute(needSync);
    }

    /**
     * Location-index variant of the same task; the reloaded rows are delivered through the
     * location view's updateDept.
     */
    private void saveAndLoadDataAsyncLocIndex(final boolean needSync, final ArrayList<SysLocIndex> result, final boolean isRefresh) {
        new AsyncTask<Boolean, Void, List<SysLocIndex>>() {
            @Override
            protected void onPreExecute() {
                if (!isAttach) {
                    mUiViewStore.showProgress(true, "更新本地仓库数据", isRefresh);
                }
            }

            @Override
            protected List<SysLocIndex> doInBackground(Boolean... params) {
                boolean need = false;
                if (params != null && params.length >= 1) {
                    need = params[0];
                }
                if (need) {
                    SyncService.getInstance().syncSysLocIndex(result);
                }
                return SysLocIndexService.getInstance(mContext).loadAll();
            }

            @Override
            protected void onPostExecute(List<SysLocIndex> list) {
                if (isAttach) {
                    mUiViewLocIndex.showProgress(false, "更新本地数据", isRefresh);
                }
                sysLocIndexs = list;
                mUiViewLocIndex.updateDept(sysLocIndexs);
                super.onPostExecute(list);
            }
        }.execute(needSync);
    }

    /**
     * Stores the attached view in the field for its sub-interface. The returned callbacks route
     * each typed refresh to the server when online or to the local table when offline, always with
     * isRefresh true.
     */
    @Override
    protected ChooseDeptStoreCallback createUiCallback(ChooseDeptStoreUi ui) {
        if (ui instanceof ChooseDeptUi) {
            mUiViewDept = (ChooseDeptUi) mUiView;
        } else if (ui instanceof ChooseStoreUi) {
            mUiViewStore = (ChooseStoreUi) mUiView;
        } else if (ui instanceof ChooseLocIndexUi) {//位置索引
            mUiViewLocIndex = (ChooseLocIndexUi) mUiView;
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
            public void onRefreshLocIndex() {
                if (UIHelper.isNetworkOk()) {
                    loadLocIndexDataFromServer(true);
                } else {
                    saveAndLoadDataAsyncLocIndex(false, null, true);
                }
            }

            @Override
            public void onRefresh(boolean userPull) {
                loadDeptDataFromServer(userPull);
            }

            @Override
            public void onItemClickListener(View view, int position) {

                // 判断是否需要选择资产归属
                BaseApplication.getAppContext();
                // A click goes further only when both a company code and a copy code are present.
                // A null copy bean gives a null copy code, which counts as empty, and the view is
                // then told no copy is set.
                String compCode = LoginServiceImp.Companion.getInstance().getLoginInfo().compCode;
                String copyCode = PreferenceHelper.getInstance().getCopyBean() == null ? null : PreferenceHelper.getInstance().getCopyBean().getCopyCode();
                if (TextUtils.isEmpty(compCode) || TextUtils.isEmpty(copyCode)) {
                    if (ui instanceof ChooseDeptUi) {
                        mUiViewDept.showNoSysCopy();
                    } else {
                        ui.showNoSysCopy();
                    }
                    return;
                } else {
                    //平台类型为1时不校验资产归属
                    if (LoginServiceImp.Companion.getInstance().getLoginInfo().platformType == 1
                            || (com.welvitix.base.framework.utils.PreferenceHelper.getInstance().getErpGsPower() != 1
                            || !TextUtils.isEmpty(com.welvitix.base.framework.utils.PreferenceHelper.getInstance().getAttCode()))) {
                        // This branch is reached when the login platform type is 1, when the ERP
                        // power flag is not 1, or when an att code is set. Otherwise the click
                        // ends in showNoEquipGs.
                        String deptCode;
                        String displayName;
                        int type;
                        // The list is picked by view type, and type is 0 for departments, 1 for
                        // stores and 2 for location indexes. Anything not matched first falls to
                        // the location list. If that list is null or empty, or the position is
                        // negative, "0" is sent with an empty name and type 0. Example: a store
                        // view with three stores and position 1 sends the second store's id and
                        // name with type 1.
                        if (ui instanceof ChooseDeptUi && sysDepts != null && sysDepts.size() > 0 && position >= 0) {
                            deptCode = sysDepts.get(position).getDeptId();
                            displayName = sysDepts.get(position).getDeptName();
                            type = 0;
                        } else if (ui instanceof ChooseStoreUi && sysStores != null && !sysStores.isEmpty() && position >= 0) {
                            deptCode = sysStores.get(position).getStoreId();
                            displayName = sysStores.get(position).getStoreName();
                            type = 1;
                        } else if (sysLocIndexs != null && !sysLocIndexs.isEmpty() && position >= 0) {
                            deptCode = sysLocIndexs.get(position).getLocIndexId();
                            displayName = sysLocIndexs.get(position).getLocIndexName();
                            type = 2;
                        } else {
                            deptCode = "0";
                            displayName = "";
                            type = 0;
                        }
                        // isWrite is true only when the view's type string equals "write"; null or
                        // any other value passes false.
                        String function = mUiView.getType();
                        boolean isWrite = "write".equals(function);
                        getDisplay().showChooseAssets(type, deptCode, displayName, isWrite);
                    } else {
                        if (ui instanceof ChooseDeptUi) {
                            mUiViewDept.showNoEquipGs();
                        } else {
                            ui.showNoEquipGs();
                        }
                    }
                }


            }
        };
    }

    /**
     * Common view contract shared by all three pickers. The two show methods report a missing copy
     * and the power check failing.
     */
    public interface ChooseDeptStoreUi extends MUi<ChooseDeptStoreCallback> {
        void showNoSysCopy();

        void showNoEquipGs();

        String getType();
    }

    public interface ChooseDeptUi extends ChooseDeptStoreUi {
        void updateDept(List<SysDept> all);
    }

    public interface ChooseStoreUi extends ChooseDeptStoreUi {
        void updateStore(List<SysStore> all);
    }

    /**
     * Location views reuse the method name updateDept but receive SysLocIndex rows.
     */
    public interface ChooseLocIndexUi extends ChooseDeptStoreUi {
        void updateDept(List<SysLocIndex> all);
    }

    /**
     * Item clicks arrive through the recycler adapter listener that this interface extends.
     */
    public interface ChooseDeptStoreCallback extends ClickRecyclerViewAdapter.OnItemClickListener {
        void onRefresh(boolean userPull);

        void onRefreshDept();

        void onRefreshStore();

        void onRefreshLocIndex();//位置索引
    }


}

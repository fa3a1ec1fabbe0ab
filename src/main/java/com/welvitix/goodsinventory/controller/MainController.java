/*
 * Drives the check-task list screen. When a network is available it fetches unfinished check tasks
 * from the server and writes them to the local database. It then reads the current account's tasks
 * back from the database on a background task and hands them to the UI. With no network, or when
 * the request fails, it skips saving and shows what is already stored. Lifecycle hooks create the
 * web client and manage the event-bus registration, and progress events update a task's stored
 * state before reloading.
 */
package com.welvitix.goodsinventory.controller;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.goodsinventory.GoodsApplication;
import com.welvitix.goodsinventory.bean.CompBean;
import com.welvitix.goodsinventory.bean.EquipCheck;
import com.welvitix.goodsinventory.database.dao.EquipCheckDao;
import com.welvitix.goodsinventory.database.service.EquipCheckService;
import com.welvitix.goodsinventory.database.service.SyncService;
import com.welvitix.goodsinventory.event.Event;
import com.welvitix.goodsinventory.utils.PreferenceHelper;
import com.welvitix.goodsinventory.web.impl.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainController extends ModuleController<MainController.MainUi, MainController.MainCallback> {

    /**
     * Created in onInited and set to null in onSuspended, so a networked load needs onInited to
     * have run since the last suspension.
     */
    WebApi mWebApi;
    /**
     * The last list read from the local database; click positions from the UI index into this
     * list.
     */
    private List<EquipCheck> mDataList;
    private EquipCheckService mEquipCheckService;

    private MainController() {
    }

    /**
     * Each call builds a new controller; no instance is shared.
     */
    public static MainController getInstance() {
        return new MainController();
    }

    @Override
    protected MainCallback createUiCallback(final MainUi ui) {
        return new MainCallback() {

            @Override
            public boolean onItemLongClickListener(View view, int position) {
                // The bounds check ignores stale positions when the list is null or has shrunk,
                // and the long click is reported as consumed even then.
                if (mDataList != null && mDataList.size() > position && position >= 0)
                    mUiView.showDeleteAlert(mDataList.get(position));
                return true;
            }

            @Override
            public void updateData() {
                loadDataFromServer(true);
            }

            @Override
            public void onRefresh(boolean isNewTask) {
                loadDataFromServer(isNewTask);
            }

            @Override
            public void onItemClickListener(View view, int position) {
                if (mDataList != null && mDataList.size() > position && position >= 0) {
                    EquipCheck equipCheck=mDataList.get(position);
                    // Check way values other than 0, 1 or 2 fall through with no screen shown.
                    if (equipCheck.getCheckWay()==0||equipCheck.getCheckWay()==1) {//正常查物
                        getDisplay().showNormalCheck(mDataList.get(position));
                    }else if (equipCheck.getCheckWay()==2){//盲查
                        getDisplay().showBlindCheck(mDataList.get(position));
                    }

                }
            }
        };
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // The first load passes false as the refresh flag to every progress call it makes.
        loadDataFromServer(false);
    }

    private boolean hasNetwork() {
        return UIHelper.isNetworkOk();
    }

    @Override
    protected void onInited() {
        super.onInited();
        mWebApi = new WebApi(GoodsApplication.getInstance().getPlatformType());
        // Registration lets the @Subscribe handler below receive progress events until onSuspended
        // unregisters it.
        GoodsApplication.getEventBus().register(this);
        mEquipCheckService = EquipCheckService.getInstance(BaseApplication.getAppContext());
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        mWebApi = null;
        GoodsApplication.getEventBus().unregister(this);
    }

    /**
     * The guards run in order: no network leads to local data only; no account leads to an error
     * and an empty update; no copy code leads to a dialog with progress hidden; otherwise the
     * server request is made.
     */
    private void loadDataFromServer(final boolean isRefresh) {
        if (!hasNetwork()) {
            saveAndLoadDataAsync(false, null, isRefresh);
            return;
        }

        if (TextUtils.isEmpty(GoodsApplication.getInstance().getAccount())) {
            mUiView.showError("登录失败，请重新登录");
            // The UI receives null rather than an empty list here.
            mUiView.update(null);
            return;
        }

        final CompBean.CopyBean copy = PreferenceHelper.getInstance().getCopyBean();
        if (copy == null || TextUtils.isEmpty(copy.getCopyCode())) {
            mUiView.showNoCopyCodeDialog();
            mUiView.showProgress(false, "", isRefresh);
            return;
        }

        String compcode = LoginServiceImp.Companion.getInstance().getLoginInfo().compCode;
        mWebApi.loadNotFinishedList(copy.getCopyCode(), compcode,
                new HttpRequestCallback<Response<ArrayList<EquipCheck>>>() {
                    @Override
                    public void onPreExecute() {
                        mUiView.showProgress(true, "正在获取数据", isRefresh);
                    }

                    @Override
                    public void onSuccess(Response<ArrayList<EquipCheck>> response) {
                        // Status 0 means the list is usable; any other status shows the server
                        // message and leaves local data untouched.
                        if (response.status == 0)
                            saveAndLoadDataAsync(true, (List<EquipCheck>) response.result, isRefresh);
                        else {
                            mUiView.showError(response.message);
                            mUiView.showProgress(false, "", isRefresh);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message, Throwable throwable) {
                        mUiView.showError(message);
                        // After a failure, stored rows are still shown, but nothing is saved.
                        saveAndLoadDataAsync(false, null, isRefresh);
                    }
                });

    }

    private void saveAndLoadDataAsync(final boolean isSave, final List<EquipCheck> results,
                                      final boolean isRefresh) {
        // The save flag travels as the execute argument, while the result list is captured from
        // the enclosing call.
        new AsyncTask<Boolean, Void, List<EquipCheck>>() {
            @Override
            protected void onPreExecute() {
                mUiView.showProgress(true, "更新本地数据", isRefresh);
            }

            @Override
            protected List<EquipCheck> doInBackground(Boolean... params) {
                // If no argument arrives, the task only reads and does not save.
                boolean save = false;
                if (params != null && params.length >= 1) {
                    save = params[0];
                }
                if (save) {
                    // Syncing runs before the query, so the read sees the rows just saved.
                    SyncService.getInstance().syncEquipCheck(results);
                }
                // escape quotes so the account can't break out of the SQL literal
                String account = GoodsApplication.getInstance().getAccount();
                if (account != null)
                    account = account.replace("'", "''");
                // For the account ab'c this builds " where <UserCode column> = 'ab''c' order by
                // <CheckNo column> desc", giving the newest check numbers first.
                return mEquipCheckService.query(String.format(" where %s = '%s' order by %s desc",
                        EquipCheckDao.Properties.UserCode.columnName, account,
                        EquipCheckDao.Properties.CheckNo.columnName));
            }

            @Override
            protected void onPostExecute(List<EquipCheck> equipChecks) {
                mUiView.showProgress(false, "更新本地数据", isRefresh);
                // The list is replaced on the main thread, so click handlers never see a
                // half-loaded list.
                mDataList = equipChecks;
                mUiView.update(mDataList);
                super.onPostExecute(equipChecks);
            }
        }.execute(isSave);
    }

    @Subscribe
    public void onCheckStateChanged(Event.OnCheckProgressChangedEvent event) {
        EquipCheck task = event.equipCheck;
        int progress = event.checkProgress;
        if (task == null)
            return;
        // A positive progress moves only a prepared task to doing, and tasks in any other state
        // keep it. Zero resets any state to prepared. A negative progress changes nothing but
        // still triggers the reload below.
        if (progress > 0) {//查物进度大于0为进行中
            if (task.getCheckState() == STATE_PREPARED) {
                task.setCheckState(STATE_DOING);
                mEquipCheckService.save(task);
            }
        } else if (progress == 0) {//未开始
            task.setCheckState(STATE_PREPARED);
            mEquipCheckService.save(task);
        }
        // Both branches reload with the refresh flag false; the networked path also saves fresh
        // server data first.
        if (hasNetwork())
            loadDataFromServer(false);
        else
            saveAndLoadDataAsync(false, null, false);
    }

    @Override
    protected void onDetached() {
        super.onDetached();
    }

    public interface MainUi extends MUi<MainCallback> {
        void showDeleteAlert(EquipCheck task);

        void update(List<EquipCheck> data);

        void showNoCopyCodeDialog();
    }

    /**
     * These are the check-state values stored on a task; only prepared and doing are set in this
     * controller.
     */
    public static final int STATE_PREPARED = -1;
    public static final int STATE_DOING = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_ERROR = 2;

    public interface MainCallback extends ClickRecyclerViewAdapter.OnItemClickListener,
            ClickRecyclerViewAdapter.OnItemLongClickListener {
        void updateData();

        void onRefresh(boolean isRefresh);
    }
}

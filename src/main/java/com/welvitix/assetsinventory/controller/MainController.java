/*
 * Drives the main list of inventory check sheets for the logged-in account. When the network is up
 * it fetches unfinished checks from the server and syncs them into the local database, then
 * reloads the list from the database and hands it to the UI. A copy of the last full database load
 * is kept, so a department or store text filter can query the database and an empty filter can
 * restore the full list. cacheAllData also downloads each check's detail rows and tracks pending
 * requests in a set, so the progress indicator closes when the last response arrives. Between
 * onInited and onSuspended it listens on the application event bus for permission loss and
 * check-progress changes. Remote loads need an account and an account-set code, and in some
 * configurations an asset-ownership code, before any request is sent.
 */
package com.welvitix.assetsinventory.controller;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.squareup.otto.Subscribe;
import com.welvitix.assetsinventory.AssetsApplication;
import com.welvitix.assetsinventory.bean.AssetsConfigBean;
import com.welvitix.assetsinventory.bean.CompBean;
import com.welvitix.assetsinventory.database.dao.EquipCheckDao;
import com.welvitix.assetsinventory.database.service.EquipCheckService;
import com.welvitix.assetsinventory.database.service.SyncService;
import com.welvitix.assetsinventory.event.Event;
import com.welvitix.assetsinventory.utils.AssetsConfigConstants;
import com.welvitix.assetsinventory.utils.PreferenceHelper;
import com.welvitix.assetsinventory.web.impl.WebApi;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.EquipCheck;
import com.welvitix.base.framework.bean.EquipCheckDetail;
import com.welvitix.base.framework.bean.EquipGs;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.controller.EquipGsController;
import com.welvitix.base.framework.event.EventObjects;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.base.framework.web.GeneralWebApi;
import com.welvitix.http.Logger;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MainController extends ModuleController<MainController.MainUi, MainController.MainCallback> {

    /**
     * Screen-side contract the controller drives. Besides the error and progress calls inherited
     * from MUi, it receives whole-list replacements, the filter flag, and the delete and missing
     * account-set prompts.
     */
    public interface MainUi extends ModuleController.MUi<MainCallback> {

        /**
         * 刷新数据
         *
         * @param checkList
         */
        void update(List<EquipCheck> checkList);

        /**
         * 是否需要过滤
         *
         * @param needFilte
         */
        void setNeedFilte(boolean needFilte);

        void showDeleteAlert(EquipCheck equipCheck);

        void showNoCopyCodeDialog();
    }

    /**
     * Actions the screen forwards back to the controller: list clicks and long presses, a local
     * reload, pull-to-refresh and the text filter.
     */
    public interface MainCallback extends ClickRecyclerViewAdapter.OnItemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener {

        void updateData();

        void onRefresh(boolean showToast);

        void filte(String dept);
    }


    private MainController(Activity activity) {
    }

    private static MainController instance;

    /**
     * Builds a new controller on every call; the activity argument is not stored.
     */
    public static MainController getInstance(Activity activity) {
        return new MainController(activity);
    }

    @Override
    protected MainCallback createUiCallback(MainUi mainUi) {
        return new MainCallback() {
            @Override
            public void onItemClickListener(View view, int position) {
                // The position is range-checked against mDataList, which is the list currently
                // shown and may be filtered, so an out-of-range position is ignored instead of
                // throwing.
                if (mDataList != null && mDataList.size() > position && position >= 0) {
                    EquipCheck equipCheck = mDataList.get(position);
                    getDisplay().showNormalCheck(equipCheck);
                }
            }

            @Override
            public boolean onItemLongClickListener(View view, int position) {
                if (mDataList != null && mDataList.size() > position && position >= 0) {
                    // 如果是新建的，可以删除
                    if (mDataList.get(position).getCreatedLocal() == 1) {
                        mUiView.showDeleteAlert(mDataList.get(position));
                    }
                }
                // Returns true in every case, so the long press is consumed even when no delete
                // prompt is shown.
                return true;
            }

            @Override
            public void updateData() {
                // Reloads from the local database only, with no server sync and no toast.
                saveAndLoadDataAsync(false, null, false);
            }

            @Override
            public void onRefresh(boolean showToast) {
                // Sent before choosing a path, so it goes out whether the server or the local
                // database supplies the list.
                mUiView.setNeedFilte(true);
                // With a network the server list is fetched and synced first; offline, the list is
                // read straight from the database.
                if (hasNetwork()) {
                    loadDataFromServer(showToast);
                } else {
                    saveAndLoadDataAsync(false, null, showToast);
                }
            }

            @Override
            public void filte(String dept) {
                queryDataFromDbWithDeptOrStore(dept);
            }
        };
    }

    /**
     * Queries the database on the calling thread. An empty filter does not query at all and
     * instead restores the snapshot taken at the last full load.
     */
    private void queryDataFromDbWithDeptOrStore(String dept) {
        if (TextUtils.isEmpty(dept)) {
            mDataList.clear();
            mDataList.addAll(mOriginFullResult);
        } else {
            // Builds a loose LIKE pattern with a wildcard at the start and after every character,
            // so the typed characters only need to appear in order. For example, "ab" becomes
            // %a%b%, and O'K becomes %O%''%K%.
            StringBuffer stringBuffer = new StringBuffer("%");
            char[] chars = dept.toCharArray();
            for (char aChar : chars) {
                // 转义单引号，避免拼接SQL出错
                if (aChar == '\'') {
                    stringBuffer.append("''");
                } else {
                    stringBuffer.append(aChar);
                }
                stringBuffer.append("%");
            }
            dept = stringBuffer.toString();
            // Restricts the query to the current account and matches the same pattern against
            // either the department name or the store name, newest id first.
            String sql = String.format(" where %s = '%s' and ( %s like '%s' or %s like '%s')" +
                    " order by %s desc",
                    EquipCheckDao.Properties.UserCode.columnName,
                    AssetsApplication.getInstance().getAccount(),

                    EquipCheckDao.Properties.DeptName.columnName,
                    dept,
                    EquipCheckDao.Properties.StoreName.columnName,
                    dept,
                    EquipCheckDao.Properties.Id.columnName);
            List<EquipCheck> result = mEquipCheckService.query(sql);
            mDataList.clear();
            mDataList.addAll(result);
        }
        // Both branches pass the same mDataList instance to the UI.
        mUiView.update(mDataList);
    }


    @Override
    protected void onAttached() {
        super.onAttached();
    }

    private boolean hasNetwork() {
        return UIHelper.isNetworkOk();
    }

    /**
     * State values that onCheckStateChanged writes to EquipCheck's checkState: not started, in
     * progress and all items checked. STATE_ERROR is not assigned in this class.
     */
    public static final int STATE_PREPARED = -1;
    public static final int STATE_DOING = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_ERROR = 2;

    /**
     * Creates the web clients and the database service and registers on the event bus. Refreshes,
     * filtering and cacheAllData all use mWebApi or mEquipCheckService, so this must run first.
     */
    @Override
    protected void onInited() {
        super.onInited();

        // The web client is built with the platform type. The same type also decides below whether
        // an asset-ownership code is required.
        mWebApi = new WebApi(AssetsApplication.getInstance().getPlatformType());
        mGeneralWebApi = new GeneralWebApi();
        AssetsApplication.getEventBus().register(this);
        mEquipCheckService = EquipCheckService.getInstance(BaseApplication.getAppContext());
    }

    @Subscribe
    public void onReceiveOnPermission(EventObjects.OnNoPermissionEvent onNoPermissionEvent) {
        // Losing permission navigates back out of this screen.
        getDisplay().backspace();
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        mWebApi = null;
        AssetsApplication.getEventBus().unregister(this);
    }

    /**
     * Fetches the unfinished check list, syncs it locally, then requests details for every check
     * at once. mResultCache holds the ids still pending, and the progress dialog closes once it is
     * empty.
     */
    public void cacheAllData() {
        Logger.d("缓存所有数据到本地");
        // 缓存所有数据，同步到本地并从网络拉取盘点明细
        if (TextUtils.isEmpty(AssetsApplication.getInstance().getAccount())) {
            mUiView.showError("登录失败，请重新登录");
            return;
        }
        // The progress indicator is shown before the checks below, so each later early return
        // hides it again.
        mUiView.showProgress(true, "正在缓存数据...", false);

        //获取账套编号
        CompBean.CopyBean copyBean = PreferenceHelper.getInstance().getCopyBean();
        // A missing bean and an empty code both stop here with the account-set prompt.
        if (copyBean == null || TextUtils.isEmpty(copyBean.getCopyCode())) {
            mUiView.showNoCopyCodeDialog();
            mUiView.showProgress(false, null, false);
            return;
        }
        String accountCode = copyBean.getCopyCode();

        String compCode = LoginServiceImp.Companion.getInstance().getLoginInfo().compCode;
        String attCode = com.welvitix.base.framework.utils.PreferenceHelper.getInstance().getAttCode();
        boolean needErpGsPower = com.welvitix.base.framework.utils.PreferenceHelper.getInstance().isNeedErpGsPower();
        // The ownership code is only demanded when it is empty, the platform type is not 1 and the
        // stored ErpGsPower flag is set. With platform type 1 this check always passes.
        if (TextUtils.isEmpty(attCode) && AssetsApplication.getInstance().getPlatformType() != 1 && needErpGsPower) {
            mUiView.showProgress(false, "正在缓存数据...", false);
            mUiView.showError("请先设置资产归属");
            return;
        }

        mWebApi.loadNotFinishedList(AssetsApplication.getInstance().getAccount(), accountCode, compCode, attCode, new HttpRequestCallback<Response<ArrayList<EquipCheck>>>() {

            @Override
            public void onSuccess(Response<ArrayList<EquipCheck>> data) {
                if (data.status == 0) {
                    // 同步至本地
                    SyncService.getInstance().syncEquipCheck(data.result);
                    // The set is cleared first so that ids left over from an earlier run cannot
                    // keep the dialog open.
                    mResultCache.clear();

                    for (int i = 0; i < data.result.size(); i++) {
                        EquipCheck check = data.result.get(i);
                        // Ids are stored as strings and removed in loadCheckDetail's callbacks
                        // using the same "" + id form, so the two must stay in step.
                        mResultCache.add("" + check.getCheckId());
                        loadCheckDetail(check.getCheckId());
                    }
                    // 没有需要拉取明细的盘点单时直接结束
                    if (data.result.isEmpty()) {
                        mUiView.showProgress(false, null, false);
                    }
                } else {
                    mUiView.showError(data.message);
                    mUiView.showProgress(false, "", false);
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                mUiView.showError(s);
                mUiView.showProgress(false, null, false);
            }
        });

    }

    /**
     * Fetches one check's detail rows and syncs them. Success and failure both remove the id from
     * mResultCache, and whichever response empties the set closes the progress dialog.
     */
    private void loadCheckDetail(final int checkId) {
        AssetsApplication application = AssetsApplication.getInstance();
        mWebApi.loadCheckDetail(checkId, application.getAccount(), PreferenceHelper.getInstance().getCopyBean().getCopyCode(), LoginServiceImp.Companion.getInstance().getLoginInfo().compCode, new HttpRequestCallback<Response<ArrayList<EquipCheckDetail>>>() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onSuccess(Response<ArrayList<EquipCheckDetail>> data) {
                mResultCache.remove("" + checkId);
                // A non-zero status shows the server message but still counts the request as
                // finished.
                if (data.status == 0) {
                    SyncService.getInstance().syncEquipCheckDetail(data.result);
                } else {
                    mUiView.showError(data.message);
                }
                if (mResultCache.isEmpty()) {
                    mUiView.showError("缓存完毕");
                    mUiView.showProgress(false, null, false);
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                mResultCache.remove("" + checkId);
                if (mResultCache.isEmpty()) {
                    // A failure closes the dialog when it is the last one, without showing a
                    // message.
                    mUiView.showProgress(false, null, false);
                }
            }
        });
    }

    /**
     * web请求接口
     */
    WebApi mWebApi;
    /**
     * Used only by checkGsSetting for the ownership-list lookup.
     */
    GeneralWebApi mGeneralWebApi;
    /**
     * 本地数据库查询
     */
    private EquipCheckService mEquipCheckService;
    /**
     * The list the screen shows, which may be filtered. The list below it holds the last
     * unfiltered database load and is used to reset the filter.
     */
    private List<EquipCheck> mDataList = new ArrayList<>();
    private List<EquipCheck> mOriginFullResult = new ArrayList<>();
    /**
     * Check ids whose detail download is still outstanding during cacheAllData.
     */
    private final Set<String> mResultCache = new HashSet<>();

    /**
     * Checks the login and account-set code first. It then either checks ownership rights or loads
     * the list directly. The app config request is sent on both paths, in parallel with the list
     * load.
     */
    private void loadDataFromServer(final boolean showToast) {
        if (TextUtils.isEmpty(AssetsApplication.getInstance().getAccount())) {
            mUiView.showError("登录失败，请重新登录");
            return;
        }
        mUiView.showProgress(true, "正在获取数据", showToast);

        //获取账套编号
        CompBean.CopyBean copyBean = PreferenceHelper.getInstance().getCopyBean();
        if (copyBean == null || TextUtils.isEmpty(copyBean.getCopyCode())) {
            mUiView.showNoCopyCodeDialog();
            mUiView.showProgress(false, null, showToast);
            return;
        }


        String compCode = LoginServiceImp.Companion.getInstance().getLoginInfo().compCode;
        String attCode = com.welvitix.base.framework.utils.PreferenceHelper.getInstance().getAttCode();
        boolean needErpGsPower = com.welvitix.base.framework.utils.PreferenceHelper.getInstance().isNeedErpGsPower();
        // Without an ownership code, checkGsSetting asks the server whether one is required before
        // any list is loaded.
        if (TextUtils.isEmpty(attCode) && AssetsApplication.getInstance().getPlatformType() != 1 && needErpGsPower) {
            // 未设置资产归属
            BaseApplication.getAppContext();
            String accountCode = copyBean.getCopyCode();
            String userCode = LoginServiceImp.Companion.getInstance().getLoginInfo().account;
            checkGsSetting(showToast, userCode, accountCode, compCode, attCode);
        } else {
            String accountCode = copyBean.getCopyCode();
            doLoadData(showToast, accountCode, compCode, attCode);
        }
        // 获取APP权限控制
        loadAssetsAppConfig(copyBean.getCopyCode(), compCode);
    }

    /**
     * Only the first config entry whose code matches is used: a value of "1" turns location input
     * on, any other value turns it off, and the loop stops there.
     */
    private void loadAssetsAppConfig(String accountCode, String compCode) {
        mWebApi.loadAssetsAppConfig(accountCode, compCode, new HttpRequestCallback<Response<List<AssetsConfigBean>>>() {
            @Override
            public void onSuccess(Response<List<AssetsConfigBean>> data) {
                // A non-zero status or null result leaves the global flag unchanged.
                if (data.status == 0 && data.result != null) {
                    for (AssetsConfigBean bean : data.result) {
                        if ("050902".equals(bean.code)) {
                            // 是否开启位置录入
                            AssetsConfigConstants.isOpenLocationInput = "1".equals(bean.value);
                            return;
                        }
                    }
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                super.onFailure(i, s, throwable);
            }
        });
    }

    /**
     * When the server reports power 0, the stored power is set to 0 and the list is loaded. Any
     * other power opens the ownership settings screen instead of loading.
     */
    private void checkGsSetting(final boolean showToast, String userCode, final String accountCode, final String compCode, final String attCode) {
        // 检查是否有设置资产归属权限
        mGeneralWebApi.loadEquipGsList(userCode, accountCode, compCode, new HttpRequestCallback<EquipGsController.GsResponse<ArrayList<EquipGs>>>() {
            @Override
            public void onSuccess(EquipGsController.GsResponse<ArrayList<EquipGs>> data) {
                mUiView.showProgress(false, null, false);
                if (data.status == 0) {
                    if (data.power == 0) {
                        com.welvitix.base.framework.utils.PreferenceHelper.getInstance().saveErpGsPower(0);
                        doLoadData(showToast, accountCode, compCode, attCode);
                    } else {
                        mUiView.showProgress(false, null, false);
                        getDisplay().showGsSettingActivity();
                    }
                } else {
                    // A non-zero status shows the message and loads nothing.
                    mUiView.showError(data.message);
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                mUiView.showToast(s);
                mUiView.showProgress(false, null, false);
                super.onFailure(i, s, throwable);
            }
        });
    }

    /**
     * Fetches unfinished checks and passes them to saveAndLoadDataAsync to be synced and reloaded.
     * A request failure falls back to reading the local database, so the list still fills.
     */
    private void doLoadData(final boolean showToast, String accountCode, String compCode, String attCode) {
        mWebApi.loadNotFinishedList(AssetsApplication.getInstance().getAccount(), accountCode, compCode, attCode, new HttpRequestCallback<Response<ArrayList<EquipCheck>>>() {

            @Override
            public void onSuccess(Response<ArrayList<EquipCheck>> data) {
                mUiView.showProgress(false, null, showToast);
                if (data.status == 0) {
                    saveAndLoadDataAsync(true, data.result, showToast);
                } else {
                    mUiView.showError(data.message);
                    mUiView.showProgress(false, "", showToast);
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                mUiView.showError(s);
                mUiView.showProgress(false, null, showToast);
                // 读取本地数据
                saveAndLoadDataAsync(false, null, showToast);
            }
        });
    }

    /**
     * The sync and the query run on a background thread, and the list fields are only changed in
     * onPostExecute. The flag is passed as the task argument while the result list is captured, so
     * the result is only synced when the flag is true.
     */
    private void saveAndLoadDataAsync(final boolean needSaveLocal, final List<EquipCheck> result, final boolean showToast) {
        new AsyncTask<Boolean, Void, List<EquipCheck>>() {
            @Override
            protected void onPreExecute() {
                mUiView.showProgress(true, "更新本地数据", showToast);
            }

            @Override
            protected List<EquipCheck> doInBackground(Boolean... booleen) {
                boolean state = false;
                // Missing or empty arguments default to no sync.
                if (booleen != null && booleen.length >= 1) {
                    state = booleen[0];
                }
                if (state) {
                    // 同步至本地
                    SyncService.getInstance().syncEquipCheck(result);
                }
                // 查询数据库
                AssetsApplication mApp = AssetsApplication.getInstance();
                // Unlike the filter query, this one only restricts by account, so it returns the
                // full list, newest id first.
                String sql = String.format(" where %s = '%s' order by %s desc", EquipCheckDao.Properties.UserCode.columnName, mApp.getAccount(), EquipCheckDao.Properties.Id.columnName);
                List<EquipCheck> checks = mEquipCheckService.query(sql);
                return checks;
            }

            @Override
            protected void onPostExecute(List<EquipCheck> equipChecks) {
                mUiView.showProgress(false, "更新本地数据", showToast);
                mDataList.clear();
                mDataList.addAll(equipChecks);
                mUiView.update(mDataList);
                // The snapshot is refreshed with the full result so that a later empty filter
                // restores this list.
                mOriginFullResult.clear();
                mOriginFullResult.addAll(equipChecks);
                super.onPostExecute(equipChecks);
            }
        }.execute(needSaveLocal);
    }


    /**
     * Turns a check's reported progress into its state fields, saves the check, then refreshes the
     * list from the server or the database.
     */
    @Subscribe
    public void onCheckStateChanged(Event.OnCheckProgressChangedEvent onCheckStateChanged) {
        // 先更新自己的状态
        EquipCheck equipCheck = onCheckStateChanged.equipCheck;
        int progress = onCheckStateChanged.checkProgress;
        int total = onCheckStateChanged.total;

        if (equipCheck == null) {
            return;
        }

        // With a total of 10: progress 0 resets the check to not started, 4 marks it in progress,
        // and 10 or more marks it complete. With total 0 and progress 0, this first branch wins.
        if (progress <= 0) {
            // 没有进度，重置为未开始
            equipCheck.setCheckState(STATE_PREPARED);
            equipCheck.setCheckStateApp(0);
            equipCheck.setState(0);
        } else if (progress < total) {
            // 进行中
            equipCheck.setCheckStateApp(1);
            equipCheck.setCheckState(STATE_DOING);
            equipCheck.setState(NormalCheckController.CHECK_UNCOMPLETE_STATE);
        } else {
            // 等于total,则算完成了。
            // 完成的时候不改变盘点单状态
            equipCheck.setCheckStateApp(1);
            equipCheck.setCheckState(STATE_COMPLETE);
        }
        // The check is saved before the refresh so the reload below reads the new state.
        mEquipCheckService.save(equipCheck);

        // 更新UI
        if (hasNetwork()) {
            loadDataFromServer(false);
        } else {
            saveAndLoadDataAsync(false, null, false);
        }
    }

    @Override
    protected void onDetached() {
        super.onDetached();
    }

    @Override
    protected String getUiTitle(MainUi mainUi) {
        return "资产盘点";
    }
}

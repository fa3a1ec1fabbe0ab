/*
 * Drives the blind-check screen for one inventory check and its detail rows, handling list clicks,
 * scan buttons, deletes and submission. With a network, refresh fetches rows from the server, and
 * saveAndLoadDataAsync syncs them into the local database before querying them back. Without a
 * network, or when the fetch fails, the local rows are simply reloaded. Every local change ends in
 * that same reload, which also recomputes the totals and posts an event when progress changes. The
 * controller registers on the event bus in onInited and unregisters in onSuspended, and
 * mEquipCheck must be loaded by onAttached before most callbacks work.
 */
package com.welvitix.goodsinventory.controller;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.goodsinventory.GoodsApplication;
import com.welvitix.goodsinventory.bean.EquipCheck;
import com.welvitix.goodsinventory.bean.EquipCheckDetail;
import com.welvitix.goodsinventory.bean.EquipGs;
import com.welvitix.goodsinventory.database.dao.EquipCheckDetailDao;
import com.welvitix.goodsinventory.database.service.EquipCheckDetailService;
import com.welvitix.goodsinventory.database.service.EquipCheckService;
import com.welvitix.goodsinventory.database.service.EquipGsService;
import com.welvitix.goodsinventory.database.service.SyncService;
import com.welvitix.goodsinventory.event.Event;
import com.welvitix.goodsinventory.utils.CheckNumStatusUtil;
import com.welvitix.goodsinventory.utils.PreferenceHelper;
import com.welvitix.goodsinventory.web.IWebApi;
import com.welvitix.goodsinventory.web.impl.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class BlindCheckController extends ModuleController<BlindCheckController.BlindCheckUi,
        BlindCheckController.BlindCheckCallback> implements CheckNumStatusUtil.CheckNumStatusListener {
    /**
     * Created in onInited and set to null in onSuspended.
     */
    private IWebApi mWebApi;
    private EquipCheck mEquipCheck;
    /**
     * Last list loaded from the database, highest id first. List position p maps to index p - 1
     * because position 0 is the header.
     */
    private List<EquipCheckDetail> mDetailDataList;
    /**
     * Last progress seen. It starts at 0, so the first reload with nonzero progress posts a change
     * event.
     */
    private int mCheckProgress ;
    /**
     * Total check number recomputed on each reload; between reloads it is overwritten by
     * OnYingkuiChangeEvent.
     */
    private double mYingkuiProgress ;
    /**
     * Runs the delete/reset prompt for a long-pressed row and reports the user's choice back
     * through the CheckNumStatusListener methods below.
     */
    private CheckNumStatusUtil mDeleteStatusUtil;
    /**
     * Sum of account amounts for this check, recomputed on each reload and passed to update and
     * openMore.
     */
    private double mTotalAcctAmount;

    private Context mContext;

    private BlindCheckController(Context mContext) {
        this.mContext = mContext;
    }

    public static BlindCheckController getInstance(Activity context) {
        return new BlindCheckController(context);
    }

    @Override
    protected BlindCheckCallback createUiCallback(final BlindCheckUi ui) {
        return new BlindCheckCallback() {

            @Override
            public boolean onItemLongClickListener(View view, int position) {
                // position 0 is the header, list items start at 1
                if (mDetailDataList == null || position <= 0 || position > mDetailDataList.size())
                    return true;
                // With a list of size 3, positions 1..3 pass the guard and read indices 0..2;
                // position 0 or 4 returned earlier.
                EquipCheckDetail data = mDetailDataList.get(position - 1);
                if (data != null)
                    mDeleteStatusUtil.onDelete(data);
                // Returning true consumes the long click, including the ignored header and
                // out-of-range positions.
                return true;
            }

            @Override
            public void onItemClickListener(View view, int position) {
                if (position == 0) {//点击了最顶部的更多按钮
                    mUiView.openMore(mEquipCheck, mCheckProgress, mYingkuiProgress,mTotalAcctAmount);
                } else if (mDetailDataList != null && mDetailDataList.size() > 0 && position > 0) {
                    // Position p opens the input screen for row p - 1 of the in-memory list.
                    getDisplay().showCheckInput(mDetailDataList.get(position - 1));
                }
            }


            @Override
            public void toCameraScan() {
                getDisplay().showNormalScanner(mEquipCheck.getCheckId(), mEquipCheck.getIsCom());
            }

            @Override
            public void toGunScan() {
                getDisplay().showGunScanner(mEquipCheck.getCheckId(), mEquipCheck.getIsCom());
            }

            @Override
            public void chkAllNoChkEquip() {
                // Marks every still-unchecked row of this check as checked in the database, then
                // reuses the refresh path so the list and totals reflect it.
                EquipCheckDetailService
                        .getInstance(BlindCheckController.this.getDisplay().mActivity)
                        .updateNoChkEquip2Checked(mEquipCheck.getCheckId(),mEquipCheck.getIsCom());
                onRefresh();
            }

            @Override
            public void submit() {
                // Checks run in order: network, logged-in account, company and copy codes, then
                // the selected equipment set. The first failing check shows its message and stops
                // the submit.
                if (!hasNetwork()){
                    mUiView.showError("无网络");
                    return;
                }
                if (TextUtils.isEmpty(GoodsApplication.getInstance().getAccount())) {
                    mUiView.showError("登录失败，请重新登录");
                    return;
                }
                String compCode = LoginServiceImp.Companion.getInstance().getLoginInfo().compCode;
                // The copy bean may be absent, so its code is read behind a null check.
                String copyCode = PreferenceHelper.getInstance().getCopyBean() == null ? null : PreferenceHelper.getInstance().getCopyBean().getCopyCode();
                if(TextUtils.isEmpty(compCode) || TextUtils.isEmpty(copyCode)){
                    mUiView.showNoSysCopy();
                    return;
                }
                int platformType = GoodsApplication.getInstance().getPlatformType();
                // Platform type 1 skips the equipment-set requirement. Any other value needs a
                // selected item with a non-empty att code.
                if(platformType != 1)
                {
                    EquipGs equipGs = EquipGsService.getInstance(mContext).getSelectedItem();
                    if(TextUtils.isEmpty(equipGs == null?null:equipGs.getAttCode()))
                    {
                        mUiView.showNoEquipGs();
                        return;
                    }
                }
                // Reads every row for this check and isCom from the database rather than from the
                // in-memory list.
                List<EquipCheckDetail> equipCheckDetails = EquipCheckDetailService
                        .getInstance(BlindCheckController.this.getDisplay().mActivity)
                        .queryByCheckIdAndCom(mEquipCheck.getCheckId(),mEquipCheck.getIsCom());
                // Copies each row's local app state into app state where the two differ, so the
                // payload carries the states changed on the device.
                for (EquipCheckDetail equipCheckDetail : equipCheckDetails) {
                    if (equipCheckDetail.getLocalAppState() != equipCheckDetail.getAppState())
                        equipCheckDetail.setAppState(equipCheckDetail.getLocalAppState());
                }
                // The rows travel attached to the check object, which is submitted as a whole.
                mEquipCheck.setEquiCheckPdDetails(equipCheckDetails);

                mWebApi.submitCheckData(mEquipCheck, GoodsApplication.getInstance().getAccount(),mEquipCheck.getIsCom(),
                        new HttpRequestCallback<Response<String>>() {
                    @Override
                    public void onPreExecute() {
                        mUiView.showProgress(true, "正在提交", false);
                    }

                    @Override
                    public void onSuccess(Response<String> data) {
                        // Status 0 means accepted: the check and its uploaded detail rows are
                        // deleted locally and the screen is closed. Any other status keeps the
                        // local data and shows the server message.
                        if (data.status == 0) {
                            mEquipCheck.setCheckState(MainController.STATE_COMPLETE);
                            EquipCheckService.getInstance(mContext).delete(mEquipCheck);
                            EquipCheckDetailService.getInstance(mContext).deleteUploadedByCheckIdAndCom(mEquipCheck.getCheckId(),mEquipCheck.getIsCom());
                            mUiView.showError(data.message);
                            getDisplay().backspace();
                        } else {
                            mUiView.showError(data.message);
                        }
                        mUiView.showProgress(false, "正在提交", false);
                    }

                    @Override
                    public void onFailure(int code, String message, Throwable error) {
                        mUiView.showError(message);
                        mUiView.showProgress(false, "正在提交", false);
                        // The base callback's failure handling runs after the error is shown and
                        // the progress is hidden.
                        super.onFailure(code, message, error);
                    }
                });
            }

            @Override
            public void newItem() {
                getDisplay().showSelectDict(mEquipCheck);

            }

            @Override
            public void saveMessage(String message) {
                // The note is stored on the check and persisted to the local database.
                mEquipCheck.setNote(message);
                EquipCheckService.getInstance(mContext).save(mEquipCheck);
            }

            @Override
            public void deleteAll() {
                // Deletes all detail rows of this check and isCom, then reloads from the local
                // database only.
                EquipCheckDetailService.getInstance(mContext).deleteInBatches(mEquipCheck.getCheckId(),mEquipCheck.getIsCom());

                fresh();
            }

            @Override
            public void toCheckSearch() {
                getDisplay().showCheckSearch(mEquipCheck);
            }

            @Override
            public void onRefresh() {
               // Online, the server list is synced into the local rows. Offline, only the local
               // rows are shown.
               if (UIHelper.isNetworkOk()) {
                    loadDataFromServer(mUiView.getCheckIdFromArgs(), true);
                } else {
                    saveAndLoadDataAsync(false, null, true);
                }
            }
        };
    }

    private boolean hasNetwork(){
        return UIHelper.isNetworkOk();
    }
    @Override
    protected void onInited() {
        super.onInited();
        // The web API is bound to the platform type read once at init.
        mWebApi = new WebApi(GoodsApplication.getInstance().getPlatformType());
        mDeleteStatusUtil = new CheckNumStatusUtil(getDisplay().mActivity);
        mDeleteStatusUtil.setStatusListener(this);
        // Registration lets yingkuiChanged receive events; onSuspended undoes it.
        GoodsApplication.getEventBus().register(this);
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        mWebApi = null;
        mDeleteStatusUtil = null;
        GoodsApplication.getEventBus().unregister(this);
    }

    @Subscribe
    public void yingkuiChanged(Event.OnYingkuiChangeEvent event) {
        // The event value replaces the computed total until the next reload recomputes it.
        mYingkuiProgress = event.getYingkui();
        mUiView.updateDialog(event.getYingkui());

    }

    @Override
    protected void onAttached() {
        super.onAttached();

        int checkIdFromArgs = mUiView.getCheckIdFromArgs();
        String isCom = mUiView.getIsCom();
        // Looked up by the check id and isCom passed in as arguments. If nothing matches, the
        // title is left alone and mEquipCheck stays null, which the background query checks for.
        mEquipCheck = EquipCheckService.getInstance(BaseApplication.getAppContext()).loadByCheckIdAndCom(checkIdFromArgs,isCom);
        if (mEquipCheck != null) {
            mUiView.setTitle(mEquipCheck.getDeptName());
        }
    }

    /**
     * 从服务端更新数据
     *
     * @param checkId
     */
    private void loadDataFromServer(int checkId, final boolean isRefresh) {
        // Captured in a final local so the callback can tag each returned row with the screen's
        // isCom.
        final String isCom = mUiView.getIsCom();
        // The server is asked for this check's details, filtered by account, copy code, company
        // code and isCom.
        mWebApi.loadCheckDetail(checkId,
                LoginServiceImp.Companion.getInstance().getLoginInfo().account,
                PreferenceHelper.getInstance().getCopyBean().getCopyCode(),
                LoginServiceImp.Companion.getInstance().getLoginInfo().compCode,
                mEquipCheck.getIsCom(),
                new HttpRequestCallback<Response<ArrayList<EquipCheckDetail>>>() {
            @Override
            public void onPreExecute() {
                mUiView.showProgress(true, "正在获取数据", isRefresh);
            }

            @Override
            public void onSuccess(Response<ArrayList<EquipCheckDetail>> data) {
                if (data.status == 0) {
                    ArrayList<EquipCheckDetail> temp = new ArrayList<>();
                    for (EquipCheckDetail equipCheckDetail : data.result) {
                        // Each row is tagged with isCom before syncing, because the local query
                        // below filters on that column.
                        equipCheckDetail.setIsCom(isCom);
                        temp.add(equipCheckDetail);
                    }
                    saveAndLoadDataAsync(true,temp,isRefresh);
                } else {
                    mUiView.showError(data.message);
                    // On an error status the progress is hidden and the local list is not
                    // reloaded.
                    mUiView.showProgress(false, "正在刷新数据", isRefresh);
                }
            }

            @Override
            public void onFailure(int code, String message, Throwable error) {
                // A network failure falls back to showing the local rows without syncing.
                saveAndLoadDataAsync(false, null, isRefresh);
            }
        });

    }

    /**
     * 删除之后刷新界面
     */
    private void fresh() {
        saveAndLoadDataAsync(false, null, true);
    }

    @Override
    public void normal(double chkAmount, EquipCheckDetail element) {
        // Resets the row to unchecked: state NO_CHECK, no reason, counted 0 and local app state 0.
        // The row is then saved and the list reloaded.
        element.setCheckState(EquipCheckDetail.NO_CHECK);
        element.setPandlReason(null);
        element.setChkAmount(0);
        element.setLocalAppState(0);
        EquipCheckDetailService.getInstance(mContext).save(element);
        //盘亏正常统计
        fresh();
    }

    @Override
    public void delete(EquipCheckDetail mElement) {
        // Removes the row from the database and reloads the list and totals.
        EquipCheckDetailService.getInstance(mContext).delete(mElement);
        //盘亏正常统计
        fresh();

    }

    @Override
    public void individualOut(double chkAmount, EquipCheckDetail equipCheckDetail) {

    }

    @Override
    public void cancleDelete(double chkAmount, EquipCheckDetail equipCheckDetail) {

    }

    @Override
    public void saveNeedDeleteData(EquipCheckDetail equipCheckDetail) {
        // Saves the row as the status helper changed it, then reloads.
        EquipCheckDetailService.getInstance(mContext).save(equipCheckDetail);
        fresh();

    }

    /**
     * sync decides whether result is merged into the database before the query. isRefresh is
     * forwarded to each showProgress call.
     */
    private void saveAndLoadDataAsync(final boolean sync, final ArrayList<EquipCheckDetail> result, final boolean isRefresh) {
        new AsyncTask<Boolean, Void, List<EquipCheckDetail>>() {

            @Override
            protected void onPreExecute() {
                mUiView.showProgress(true, "更新本地数据", isRefresh);
            }

            @Override
            protected List<EquipCheckDetail> doInBackground(Boolean... params) {
                // The flag arrives as the execute argument; a missing argument counts as false.
                boolean need = params != null && params.length >= 1 ? params[0] : false;
                if (need) {
                    SyncService.getInstance().syncEquipCheckDetail(result);
                }
                // The query filters on check id as a bound parameter, on isCom pasted unquoted
                // into the SQL text, and on IsDelete = 0, ordered by id descending. For check 12
                // and isCom "1" the clause reads roughly "where checkId=? and isCom = 1 and
                // isDelete=0 order by id desc", with "12" bound to the ?.
                if (mEquipCheck != null)
                    return EquipCheckDetailService.getInstance(mContext).query(String.format("where  %s=? and %s = %s and " + EquipCheckDetailDao.Properties.IsDelete.columnName + "=0 order by %s desc",
                            EquipCheckDetailDao.Properties.CheckId.columnName, EquipCheckDetailDao.Properties.IsCom.columnName,mEquipCheck.getIsCom(), EquipCheckDetailDao.Properties.Id.columnName), String.valueOf(mEquipCheck.getCheckId()));
                return null;
            }

            @Override
            protected void onPostExecute(List<EquipCheckDetail> datas) {
                mUiView.showProgress(false, "更新本地数据", isRefresh);
                mDetailDataList = datas;
                //计算登账数量
                mTotalAcctAmount = EquipCheckDetailService.getInstance(mContext).getTotalAcctAmount(mEquipCheck.getCheckId(),mEquipCheck.getIsCom());
                mYingkuiProgress = EquipCheckDetailService.getInstance(mContext).getTotalCheckNum(mEquipCheck.getCheckId(),mEquipCheck.getIsCom());
                int checkProgress = EquipCheckDetailService.getInstance(mContext).getCheckProgress(mEquipCheck.getCheckId(),mEquipCheck.getIsCom());
                //进度发生变化，设置返回事件
                if (mCheckProgress != checkProgress){
                    GoodsApplication.getEventBus().post(new Event.OnCheckProgressChangedEvent(mEquipCheck,checkProgress));
                    mCheckProgress = checkProgress;
                }
                // The totals and progress are already updated by this point, but the view is left
                // unchanged when the query returned null.
                if (mDetailDataList == null)
                    return;
                mUiView.update(mEquipCheck, mDetailDataList, mCheckProgress, mYingkuiProgress,mTotalAcctAmount);
                super.onPostExecute(datas);
            }
        }.execute(sync);
    }


    /**
     * Actions the view forwards to the controller, besides row clicks and long clicks.
     */
    public interface BlindCheckCallback extends ClickRecyclerViewAdapter.OnItemClickListener,
            ClickRecyclerViewAdapter.OnItemLongClickListener {
        void toCameraScan();

        void toGunScan();

        void chkAllNoChkEquip();

        void submit();

        void newItem();

        void saveMessage(String message);

        void deleteAll();

        void toCheckSearch();

        void onRefresh();
    }

    /**
     * What the controller needs from the screen: its arguments, progress and error display, and
     * dialogs for missing setup.
     */
    public interface BlindCheckUi extends MUi<BlindCheckCallback> {

        void update(EquipCheck equipCheck, List<EquipCheckDetail> detailDataList, int checkProgress, double yingkui,double totalAcctAmount);

        int getCheckIdFromArgs();

        String getIsCom();

        void showNoSysCopy();

        void showNoEquipGs();

        void updateDialog(double yingkui);

        void setTitle(String deptName);

        void openMore(EquipCheck equipCheck, int checkProgress, double yingkuiProgress,double totalAcctAmount);
    }
}

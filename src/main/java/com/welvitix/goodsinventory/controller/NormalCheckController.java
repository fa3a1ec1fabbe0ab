/*
 * Drives the screen for one stocktake sheet. It loads the sheet header by the check id and isCom
 * value the UI supplies, and fills the detail list from the server when online and a copy bean is
 * set, otherwise from the local database. It also handles scanning, searching, adding, marking,
 * deleting and submitting details. Every load path ends in saveAndLoadDataAsync, which may sync
 * server rows into the database, then re-reads the non-deleted rows, recomputes the totals and
 * pushes them to the UI. onInited must run before any load or submit, because it creates the web
 * API and the event-bus registration that onSuspended removes.
 */
package com.welvitix.goodsinventory.controller;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.LoginInfo;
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

/**
 * Also serves as the CheckNumStatusUtil listener. The status util's delete, reset and save actions
 * arrive in delete, normal and saveNeedDeleteData below, and each of them reloads the list.
 */
public class NormalCheckController extends ModuleController<NormalCheckController.NormalCheckUi,NormalCheckController.NormalCheckCallback> implements CheckNumStatusUtil.CheckNumStatusListener {
    private Context mContext;
    private EquipCheck mEquipCheck;
    /**
     * Replaced as a whole on every reload. List positions from the view are one higher than
     * indexes into this list.
     */
    private List<EquipCheckDetail> mDetailDataList;//盘点清单
    private EquipCheckDetailService mService;
    /**
     * Recomputed from a service query on every reload, not summed from the list.
     */
    private double mTotalAcctAmount;//总账面数量
    /**
     * Set from the service's total check number on each reload, and overwritten between reloads by
     * OnYingkuiChangeEvent.
     */
    private double mYingkuiProgress;//盈亏//已盘数
    /**
     * Starts at 0, so the first reload that finds nonzero progress posts a change event.
     */
    private int mCheckProgress;
    private IWebApi mWebApi;
    public static final int CHECK_UNCOMPLETE_STATE = 10;//盘点单未完成状态
    public static final int CHECK_COMPLETE_STATE = 2;//盘点单完成状态
    /**
     * Created in onInited with the display's activity and cleared in onSuspended. Long-clicked
     * details are handed to it.
     */
    private CheckNumStatusUtil mDeleteStatusUtil;
    /**
     * Each call builds a new controller; no instance is shared.
     */
    public static NormalCheckController getInstance(Activity activity){
        return new NormalCheckController(activity);
    }
    private NormalCheckController(Context context){
        mContext=context;
    }

    @Override
    protected void onInited() {
        super.onInited();
        mWebApi = new WebApi(GoodsApplication.getInstance().getPlatformType());
        mService=EquipCheckDetailService.getInstance(mContext);
        // This registration lets updateYingkui receive events, and it is paired with the
        // unregister in onSuspended.
        GoodsApplication.getEventBus().register(this);
        mDeleteStatusUtil = new CheckNumStatusUtil(getDisplay().mActivity);
        mDeleteStatusUtil.setStatusListener(this);

    }
    @Override
    protected void onSuspended() {
        super.onSuspended();
        mWebApi=null;
        GoodsApplication.getEventBus().unregister(this);
        mDeleteStatusUtil = null;
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        int checkId = mUiView.getCheckIdFromArgs();
        String isCom = mUiView.getIsCom();
        // When no header matches, the method returns with mEquipCheck null and no title set. Later
        // reloads then produce a null list.
        mEquipCheck= EquipCheckService.getInstance(BaseApplication.getAppContext()).loadByCheckIdAndCom(checkId,isCom);
        if(mEquipCheck==null)
            return;
        // Ways 0 and 1 have their own titles; any other value, for example 2, gets the third
        // title.
        int checkWay = mEquipCheck.getCheckWay();
        if(checkWay==0){//0普通盘点
            mUiView.setTitle("普通盘点");
        }else if(checkWay==1){//1抽盘
            mUiView.setTitle("抽盘");
        }else{
            mUiView.setTitle("盲盘");
        }
    }
    /**
     * Fetches the sheet's detail rows from the server. Whether the request succeeds, fails or
     * returns an error status, it always finishes through saveAndLoadDataAsync, so the list is
     * re-read from the database. isRefresh is passed to every showProgress call.
     */
    private void loadDataFromServer(int checkId, final boolean isRefresh){
        LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
        String account = loginInfo.account;
        // Without an account set (no copy bean) no request is made; the list comes from the database.
        if (PreferenceHelper.getInstance().getCopyBean() == null) {
            saveAndLoadDataAsync(false,null,isRefresh);
            return;
        }
        String copyCode = PreferenceHelper.getInstance().getCopyBean().getCopyCode();
        String compCode = loginInfo.compCode;
        // Each returned item is stamped with this isCom before it is synced, so the rows are
        // stored under that value.
        final String isCom = mUiView.getIsCom();
        mWebApi.loadCheckDetail(checkId, account, copyCode, compCode, mEquipCheck.getIsCom(), new HttpRequestCallback<Response<ArrayList<EquipCheckDetail>>>() {
            @Override
            public void onPreExecute() {
                mUiView.showProgress(true,"正在获取数据",isRefresh);
            }

            @Override
            public void onSuccess(Response<ArrayList<EquipCheckDetail>> response) {
                // Status 0 counts as success, and only then are server rows written to the
                // database (isNeedFresh true).
                if(response.status==0){
                    ArrayList<EquipCheckDetail> list=new ArrayList<>();
                    for(EquipCheckDetail item:response.result){
                        item.setIsCom(isCom);
                        list.add(item);
                    }
                    saveAndLoadDataAsync(true,list,isRefresh);
                }else{

                    mUiView.showError(response.message);
                    mUiView.showProgress(false,"正在刷新数据",isRefresh);
                    saveAndLoadDataAsync(false,null,isRefresh);//别忘记从数据库中获取数据来更新显示列表
                }
            }

            @Override
            public void onFailure(int errorCode, String message, Throwable e) {
                // No error is shown on failure. The fallback's own onPostExecute hides the
                // progress shown in onPreExecute.
                saveAndLoadDataAsync(false,null,isRefresh);//别忘记从数据库中获取数据来更新显示列表
            }
        });
    }

    @Override
    protected NormalCheckCallback createUiCallback(NormalCheckUi mUi) {
        return new NormalCheckCallback() {
            @Override
            public void onRefresh(boolean isRefresh) {
                if(UIHelper.isNetworkOk()){//判断有网络则从服务器获取
                    loadDataFromServer(mUiView.getCheckIdFromArgs(),isRefresh);
                }else{//本地获取
                    saveAndLoadDataAsync(false,null,isRefresh);
                }

            }

            @Override
            public void toCameraScan() {
                getDisplay().showNormalScanner(mEquipCheck.getCheckId(),mEquipCheck.getIsCom());
            }

            @Override
            public void toGunScan() {
                getDisplay().showGunScanner(mEquipCheck.getCheckId(),mEquipCheck.getIsCom());
            }

            @Override
            public void toCheckSearch() {
                getDisplay().showCheckSearch(mEquipCheck);
            }

            @Override
            public void newItem() {
                getDisplay().showSelectDict(mEquipCheck);
            }

            @Override
            public void chkAllNoChkEquip() {
                // Marks every unchecked row of this sheet as checked in the database. It then
                // reloads through onRefresh, which goes to the server when the network is up.
                EquipCheckDetailService.getInstance(getDisplay().mActivity).updateNoChkEquip2Checked(mEquipCheck.getCheckId(),mEquipCheck.getIsCom());
                onRefresh(false);
            }

            @Override
            public void deleteAll() {
                // Local only: fresh re-reads the database without a server request.
                EquipCheckDetailService.getInstance(mContext).deleteInBatches(mEquipCheck.getCheckId(),mEquipCheck.getIsCom());
                fresh();
            }

            @Override
            public boolean onItemLongClickListener(View v, int position) {
                // The view's header row sits at position 0, so a long-click at position 3 picks
                // list index 2. The method returns true to consume the long-click.
                EquipCheckDetail equipCheckDetail = mDetailDataList.get(position-1);
                if(equipCheckDetail!=null){
                    mDeleteStatusUtil.onDelete(equipCheckDetail);
                }
                return true;
            }

            @Override
            public void saveMessage(String message) {
                // The note is stored on the local header only; it reaches the server with the next
                // submit.
                mEquipCheck.setNote(message);
                EquipCheckService.getInstance(mContext).save(mEquipCheck);
            }

            @Override
            public void submit() {
                // Checks run in this order: network, account, company and copy codes, then, for
                // platform types other than 1, a selected EquipGs with an attCode. The first check
                // that fails shows its message and stops the submit.
                if(!hasNetwork()){
                    mUiView.showError("无网络");
                    return;
                }
                int platformType = GoodsApplication.getInstance().getPlatformType();
                String account = GoodsApplication.getInstance().getAccount();
                if (TextUtils.isEmpty(account)) {
                    mUiView.showError("登录失败，请重新登录");
                    return;
                }
                String compCode = LoginServiceImp.Companion.getInstance().getLoginInfo().compCode;
                String copyCode = PreferenceHelper.getInstance().getCopyBean() == null ? null : PreferenceHelper.getInstance().getCopyBean().getCopyCode();
                if(TextUtils.isEmpty(compCode)||TextUtils.isEmpty(copyCode)){
                    mUiView.showNoSysCopy();
                    return;
                }
                if(platformType!=1){
                    EquipGs selectedItem = EquipGsService.getInstance(mContext).getSelectedItem();
                    String selectedAccount = selectedItem==null?null:selectedItem.getAttCode();
                    if (TextUtils.isEmpty(selectedAccount)) {
                        mUiView.showNoEquipGs();
                        return;
                    }
                }

                // Details are read from the database rather than from mDetailDataList.
                List<EquipCheckDetail> list = EquipCheckDetailService.getInstance(getDisplay().mActivity).
                        queryByCheckIdAndCom(mEquipCheck.getCheckId(),mEquipCheck.getIsCom());
                // Wherever the two differ, appState is overwritten with localAppState, so the
                // upload carries the locally edited state. These changes are made only on the
                // objects sent and are not saved.
                for(EquipCheckDetail item:list){
                    if(item.getLocalAppState()!=item.getAppState())
                        item.setAppState(item.getLocalAppState());
                }
                mEquipCheck.setEquiCheckPdDetails(list);
                mWebApi.submitCheckData(mEquipCheck,GoodsApplication.getInstance().getAccount(), mEquipCheck.getIsCom(), new HttpRequestCallback<Response<String>>() {
                    @Override
                    public void onPreExecute() {
                        mUiView.showProgress(true, "正在提交", false);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // On success the header and the uploaded details are deleted from the
                        // local database and the screen goes back. On a nonzero status only the
                        // message is shown and the local data stays.
                        if(response.status==0){
                            //完成上传,删除表头以及数据,返回列表
                            mEquipCheck.setCheckState(MainController.STATE_COMPLETE);//已上传
                            EquipCheckService.getInstance(mContext).delete(mEquipCheck);
                            EquipCheckDetailService.getInstance(mContext).deleteUploadedByCheckIdAndCom(mEquipCheck.getCheckId(), mEquipCheck.getIsCom());
                            mUiView.showError(response.message);
                            getDisplay().backspace();
                        }else{
                            mUiView.showError(response.message);
                        }
                        // Runs after both branches, so the progress closes either way.
                        mUiView.showProgress(false, "正在提交", false);
                    }

                    @Override
                    public void onFailure(int errorCode, String message, Throwable e) {
                        mUiView.showError(message);
                        mUiView.showProgress(false, "正在提交", false);
                        super.onFailure(errorCode, message, e);
                    }
                });
            }

            @Override
            public void onItemClickListener(View v, int position) {
                // Position 0 is the summary header, which receives the totals cached by the last
                // reload.
                if(position==0){//第一项打开更多信息
                    mUiView.openMore(mEquipCheck,mCheckProgress,mYingkuiProgress,mTotalAcctAmount);
                }else if(mDetailDataList!=null && mDetailDataList.size()>0){
                    if(position>0)
                        getDisplay().showCheckInput(mDetailDataList.get(position-1));//位置需要转化
                }
            }
        };
    }

    private boolean hasNetwork(){
        return UIHelper.isNetworkOk();
    }
    /**
     * Runs the sync-and-read on a background thread and applies the result on the main thread.
     * isNeedFresh decides whether result is first written through SyncService; result may be null
     * when isNeedFresh is false. Every refresh path ends here.
     */
    private void saveAndLoadDataAsync(final boolean isNeedFresh,
                                      final ArrayList<EquipCheckDetail> result, final boolean isRefresh){
        new AsyncTask<Boolean,Void,List<EquipCheckDetail>>(){
            @Override
            protected void onPreExecute() {
                mUiView.showProgress(true,"更新本地数据",isRefresh);
            }

            @Override
            protected List<EquipCheckDetail> doInBackground(Boolean... params) {
                //将result保存到数据库，然后再从数据库中拿出数据显示
                if(params!=null && params.length>=1) {
                    //将result保存到数据库
                    boolean fresh = params[0];
                    if(fresh){
                        SyncService.getInstance().syncEquipCheckDetail(result);
                    }
                }

                //从数据库中将数据拿出显示列表
                List<EquipCheckDetail> list=null;
                // With no header loaded, the list stays null.
                if(mEquipCheck!=null){
                    // Only rows of this check id and isCom whose IsDelete column is 0 are listed.
                    // Soft-deleted rows stay in the table but never reach the list.
                    String where = String.format("where  %s=? and %s=? and " + EquipCheckDetailDao.Properties.IsDelete.columnName + "=0",EquipCheckDetailDao.Properties.CheckId.columnName,EquipCheckDetailDao.Properties.IsCom.columnName);
                    list= EquipCheckDetailService.getInstance(mContext).query(where,String.valueOf(mEquipCheck.getCheckId()),mEquipCheck.getIsCom());
                }
                return list;
            }

            @Override
            protected void onPostExecute(List<EquipCheckDetail> result) {
                mUiView.showProgress(false,"更新本地数据",isRefresh);
                // The list is assigned before the header check, so a missing header leaves it
                // null.
                mDetailDataList=result;
                if(mEquipCheck==null) return ;
                mTotalAcctAmount = mService.getTotalAcctAmount(mEquipCheck.getCheckId(), mEquipCheck.getIsCom());
                mYingkuiProgress =mService.getTotalCheckNum(mEquipCheck.getCheckId(), mEquipCheck.getIsCom());
                //盘点进度变化时发送事件
                int newCheckProgress = mService.getCheckProgress(mEquipCheck.getCheckId(), mEquipCheck.getIsCom());
                // Posts only when the value changes. For example, progress going from 0 to 40
                // posts once with 40, and a later reload still at 40 posts nothing.
                if(mCheckProgress!=newCheckProgress){
                    GoodsApplication.getEventBus().post(new Event.OnCheckProgressChangedEvent(mEquipCheck,newCheckProgress));
                    mCheckProgress = newCheckProgress;
                }
                // An empty or null list is treated as the sheet having been deleted, and the
                // totals are not shown.
                if(mDetailDataList==null || mDetailDataList.isEmpty()){//数据不存在
                    mUiView.showBillIsDelete();
                }else{
                    mUiView.update(mEquipCheck,mDetailDataList,mCheckProgress,mYingkuiProgress,mTotalAcctAmount);
                    super.onPostExecute(result);
                }
            }
        }.execute(isNeedFresh);
    }
    /**
     * Local-only reload used after local edits; it never contacts the server.
     */
    public void fresh(){
        saveAndLoadDataAsync(false,null,true);
    }

    /**
     * Otto delivers this only while the controller is registered, between onInited and
     * onSuspended. It changes the field only; the UI sees the new value at the next update or
     * openMore.
     */
    @Subscribe
    public void updateYingkui(Event.OnYingkuiChangeEvent event){
        mYingkuiProgress = event.getYingkui();
    }

    @Override
    public void delete(EquipCheckDetail data) {
        EquipCheckDetailService.getInstance(mContext).delete(data);
        fresh();
    }

    @Override
    public void normal(double currentChkAmount, EquipCheckDetail data) {
        data.setCheckState(EquipCheckDetail.NO_CHECK);
        data.setPandlReason(null);
        data.setChkAmount(0);
        data.setLocalAppState(0);
        EquipCheckDetailService.getInstance(mContext).save(data);
        fresh();
    }

    @Override
    public void individualOut(double currentChkAmount, EquipCheckDetail data) {
    }

    @Override
    public void cancleDelete(double currentAcctAmount, EquipCheckDetail data) {

    }

    @Override
    public void saveNeedDeleteData(EquipCheckDetail data) {
        EquipCheckDetailService.getInstance(mContext).save(data);
        fresh();
    }

    /**
     * View contract the controller drives. getCheckIdFromArgs and getIsCom identify the sheet to
     * load.
     */
    public interface NormalCheckUi extends MUi<NormalCheckCallback> {
        int getCheckIdFromArgs();
        String getIsCom();
        void showBillIsDelete();
        void showNoOneChecked();
        void showNoSysCopy();
        void update(EquipCheck equipCheck, List<EquipCheckDetail> datas, int checkProgress, double yingkuiProgress, double totalAcctAmount);
        void setTitle(String title);
        void openMore(EquipCheck equipCheck,int checkProgress,double yingkuiProgress, double totalAcctAmount);
        void showNoEquipGs();
    }
    /**
     * Actions the view forwards. Item clicks and long-clicks come from the list adapter, with the
     * header row at position 0.
     */
    public interface NormalCheckCallback extends ClickRecyclerViewAdapter.OnItemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener{
        void onRefresh(boolean refresh);
        void toCameraScan();
        void toGunScan();
        void toCheckSearch();
        void newItem();
        void chkAllNoChkEquip();
        void deleteAll();
        void saveMessage(String title);
        void submit();

    }
}

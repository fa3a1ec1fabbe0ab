/*
 * Loads history work-note lists from the server for the history screen and hands them to the
 * attached view through HistoryMainUi. The view drives it through the HistoryMainCallBack built in
 * createUiCallback. The worker and grouper loads check the network and the user's duty, then call
 * loadDataFromServer with a role string. The dispatch load goes through loadDispatchHistoryData
 * instead. The WebApi is created in onInited and set to null in onSuspended, so loads only work
 * between those two calls, and results reach the view asynchronously from HttpRequestCallback
 * methods.
 */
package com.welvitix.failureport.controller;

import android.util.Log;
import android.view.View;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.bean.HisWorknote;
import com.welvitix.failureport.util.UserDutyUtil;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class HistoryMainController
        extends ModuleController<HistoryMainController.HistoryMainUi, HistoryMainController.HistoryMainCallBack> {
    /**
     * Log tag from the simple class name, used by the dispatch success log.
     */
    private static final String TAG = HistoryMainController.class.getSimpleName();

    /**
     * Built on each init from the login's platform type; it is null before onInited and after
     * onSuspended.
     */
    private WebApi mWebApi;
    /**
     * Per-tab lists that the load methods check to decide whether a fetch is needed;
     * mDispatchDataList holds the last successful dispatch result.
     */
    private List<HisWorknote> mWorkerDataList;
    private List<HisWorknote> mGrouperDataList;
    private List<HisWorknote> mDispatchDataList;


    /**
     * Returns a new controller on every call rather than a shared instance.
     */
    public static HistoryMainController getInstance(){
        return new HistoryMainController();
    }

    @Override
    protected void onInited() {
        super.onInited();
        // Reads the login info on every init, so the WebApi follows whichever platform type the
        // current login reports.
        int systemType = LoginServiceImp.Companion.getInstance().getLoginInfo().platformType;
        mWebApi = new WebApi(systemType);
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        // Drops the API and all cached lists so the next onInited starts from nothing.
        mWebApi = null;
        mWorkerDataList = null;
        mGrouperDataList = null;
        mDispatchDataList = null;
    }

    @Override
    protected HistoryMainCallBack createUiCallback(HistoryMainUi mui) {
        return new HistoryMainCallBack() {

            @Override
            public void loadWorkerData(boolean isRefresh) {
                // Fetches when there is no list, the list is empty, or the caller asks for a
                // refresh; otherwise the call does nothing, and dismissRefresh is not called
                // either.
                if(mWorkerDataList==null || mWorkerDataList.size()==0 || isRefresh){
                    if(UIHelper.isNetworkOk()){
                        // Only engineers get a server request; other users get update(null)
                        // instead.
                        if(UserDutyUtil.isEngineer()){
                            loadDataFromServer("engineer",isRefresh);
                        }else {
                            mUiView.update(null);
                        }
                    }else {
                        mUiView.update(null);
                        mUiView.showNoNetWork();
                        mUiView.dismissRefresh();
                    }
                }

            }

            @Override
            public void cancelWorkerLoadData() {
                mUiView.dismissRefresh();
            }

            @Override
            public void loadGrouperData(boolean isRefresh) {
                if(mGrouperDataList==null || mGrouperDataList.size()==0 || isRefresh){
                    if(UIHelper.isNetworkOk()){
                        // Same flow as the worker tab, but the duty check is isHeader and the role
                        // sent is "head".
                        if(UserDutyUtil.isHeader()){
                            loadDataFromServer("head",isRefresh);
                        }else {
                            mUiView.update(null);
                        }
                    }else {
                        mUiView.update(null);
                        mUiView.showNoNetWork();
                        mUiView.dismissRefresh();
                    }
                }
            }

            @Override
            public void cancelGrouperLoadData() {
                mUiView.dismissRefresh();
            }

            @Override
            public void loadDispatchData(boolean isRefresh) {
                // isRefresh and any cached dispatch list are ignored, so every call goes to the
                // server.
                loadDispatchHistoryData();
            }

            @Override
            public void cancelDispatchLoadData() {
                mUiView.dismissRefresh();
            }

            @Override
            public void loadInputData(boolean isRefresh) {

            }

            @Override
            public void cancelInputLoadData() {

            }

            @Override
            public void onItemClickListener(View view, int position) {

            }
        };
    }

    /**
     * Fetches the manager history list for the logged-in account. The network check is done here,
     * and an offline state is reported through showError rather than showNoNetWork. No loading
     * view is shown before the request.
     */
    private void loadDispatchHistoryData() {
        if(!UIHelper.isNetworkOk()){
            mUiView.showError("网络不可用");
            return;
        }
        // Only the account comes from the login; the other filters are null or empty strings plus
        // a fixed code.
        mWebApi.loadManagerHistoryList(null, "", "",
                LoginServiceImp.Companion.getInstance().getLoginInfo().account, "0001",
                new HttpRequestCallback<Response<List<HisWorknote>>>(){
                    @Override
                    public void onSuccess(Response<List<HisWorknote>> response) {
                        Log.e(TAG, "onSuccess: "+response.message+response.result );
                        mUiView.dismissRefresh();
                        // Status 0 counts as success; any other status shows the server's message
                        // instead of updating the list.
                        if(response.status==0){
                            // The old list object is emptied before the field is replaced, so any
                            // other holder of that reference sees it empty.
                            if(mDispatchDataList!=null){
                                mDispatchDataList.clear();
                            }
                            mDispatchDataList = response.result;
                            mUiView.update(mDispatchDataList);
                        }else {
                            mUiView.showError(response.message);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg, Throwable e) {
                        // Base handling runs first, then the message is shown with a fixed prefix
                        // and the refresh is ended.
                        super.onFailure(code, msg, e);
                        mUiView.showError("请求失败"+msg);
                        mUiView.dismissRefresh();
                    }
                });
    }

    /**
     * Shared loader for the worker and grouper tabs; the callers pass "engineer" or "head" as the
     * role. isRefresh only decides whether showLoading runs before the request.
     */
    private void loadDataFromServer(String role,final boolean isRefresh){
        // Account and company code come from the current login; the remaining filters are null.
        mWebApi.loadHistory(null, null, null, LoginServiceImp.Companion.getInstance().getLoginInfo().account,
                LoginServiceImp.Companion.getInstance().getLoginInfo().compCode, role,
                new HttpRequestCallback<Response<List<HisWorknote>>>(){
                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        if(!isRefresh){
                            mUiView.showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(Response<List<HisWorknote>> response) {
                        // Here the result goes to update without a status check, and then the
                        // refresh is ended.
                        mUiView.update(response.result);
                        mUiView.dismissRefresh();
                    }

                    private List<HisWorknote> setData(){
                        List<HisWorknote> list = new ArrayList<>();
                        for(int i=0;i<6;i++){
                            HisWorknote hisWorknote = new HisWorknote();
                            hisWorknote.woHId = i;
                            hisWorknote.equipCode = i+"";
                            hisWorknote.equipName = "设备"+i;
                            hisWorknote.failureDesc = "故障描述故障描述故障描述故障描述故障描述"+i;
                            list.add(hisWorknote);
                        }
                        return list;
                    }

                    @Override
                    public void onFailure(int code, String msg, Throwable e) {
                        super.onFailure(code, msg, e);
                        mUiView.showError("请求失败"+msg);
                        mUiView.dismissRefresh();
                    }
                });
    }

    @Override
    protected String getUiTitle(HistoryMainUi mui) {
        return "历史数据";
    }

    /**
     * The view contract. showError, which the controller also calls, comes from MUi rather than
     * from this interface.
     */
    public interface HistoryMainUi extends ModuleController.MUi<HistoryMainController.HistoryMainCallBack> {
        void update(List<HisWorknote> hisWorknoteList);
        void dismissRefresh();
        void showNoNetWork();
        void showLoading();
    }

    /**
     * One load/cancel pair per tab; the cancel methods only end the refresh indicator. Item clicks
     * arrive through the inherited listener.
     */
    public interface HistoryMainCallBack
            extends ClickRecyclerViewAdapter.OnItemClickListener {
        void loadWorkerData(boolean isRefresh);
        void cancelWorkerLoadData();

        void loadGrouperData(boolean isRefresh);
        void cancelGrouperLoadData();

        void loadDispatchData(boolean isRefresh);
        void cancelDispatchLoadData();

        void loadInputData(boolean isRefresh);
        void cancelInputLoadData();
    }
}

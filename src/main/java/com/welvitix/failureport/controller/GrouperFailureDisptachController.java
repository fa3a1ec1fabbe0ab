/*
 * Drives two work-order list screens from one controller class: an undispatched list whose UI is a
 * FailureDispatchUi and a dispatched list whose UI is a FailureViewUi, and the UI's type picks
 * which loader, click handlers and bus reactions apply. The UI callback turns refreshes and row
 * clicks into loadData or loadDispatchedData requests and into dispatch-cancel or confirm calls.
 * Each request first lets the UI fill the shared filter, and a successful load stores its list in
 * mData, which later row clicks index by position. The web API is built and the event bus
 * subscribed in onAttached and unsubscribed in onDetached, so the request paths need the
 * controller attached first.
 */
package com.welvitix.failureport.controller;

import android.util.Log;
import android.view.View;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.FailureportApplication;
import com.welvitix.failureport.adapter.GrouperFailureDispatchAdapter;
import com.welvitix.failureport.adapter.GrouperFailureViewAdapter;
import com.welvitix.failureport.bean.Worknote;
import com.welvitix.failureport.bean.WorknoteListFilter;
import com.welvitix.failureport.event.BusEvents;
import com.welvitix.failureport.web.IWebApi;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.VersionUtils;

import java.util.Arrays;
import java.util.List;

/**
 * This controller has a view object!!
 *
 */
public class GrouperFailureDisptachController extends ModuleController<GrouperFailureDisptachController.GrouperFailureListUi, GrouperFailureDisptachController.GrouperFailureCallback> {
    /**
     * Protected so the main controller in the same package can build its two children directly;
     * getInstance returns a fresh controller on every call, not a shared one.
     */
    protected GrouperFailureDisptachController(){}

    public static GrouperFailureDisptachController getInstance(){
        return  new GrouperFailureDisptachController();
    }

    /**
     * Created in onAttached from the login's platform type and null until then.
     */
    private IWebApi mWebApi;
    /**
     * Last list returned by either loader; row-click positions index into it, so a position is
     * only meaningful against the list most recently passed to refresh.
     */
    private List<Worknote> mData;
    /**
     * One filter object reused for every request; obtainFilter lets the UI write order, time range
     * and isOver into it just before each call.
     */
    private WorknoteListFilter mSearchFilter = new WorknoteListFilter();
    /**
     * Company code sent with both list requests: seeded from the login in onInited, replaceable
     * through setParamCompCode.
     */
    private String paramCompCode;
    /**
     * Keywords from the last refresh of each list are kept apart, so bus-triggered and post-action
     * reloads repeat the current search of the right list.
     */
    private String mKeywordsUndispatch;
    private String mKeywordsDispatched;

    /**
     * Returns an empty title only when platformType is 1 and compareVersion of the interface
     * version (taken as "0.0" when null) against "5.2.2" does not return -1; any other platform
     * type always gets the fixed list title.
     */
    @Override
    protected String getUiTitle(GrouperFailureListUi ui) {
        LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();
        if(loginInfo.platformType == 1
                && VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.2.2") != -1){
            return "";
        }else return "工单列表";
    }

    @Override
    protected GrouperFailureCallback createUiCallback(GrouperFailureListUi ui) {
        return new GrouperFailureCallback() {
            // Stores the keywords under the list matching the UI's type before loading; any UI
            // that is not a FailureDispatchUi is cast to FailureViewUi.
            @Override
            public void refresh(String keywords, boolean isPullRefresh) {
                if(ui instanceof  FailureDispatchUi) {
                    mKeywordsUndispatch = keywords;
                    loadData((FailureDispatchUi) ui, isPullRefresh, keywords);
                } else {
                    mKeywordsDispatched = keywords;
                    loadDispatchedData((FailureViewUi) ui, isPullRefresh, keywords);
                }
            }

            // Non-empty ids are passed on as Arrays.toString text, e.g. ids 12 and 15 become "[12,
            // 15]"; a null or empty list shows an error instead.
            @Override
            public void onDispatchClick(List<Long> ids) {
                if(ids!= null && ids.size()>0){
                    if(ui instanceof  FailureDispatchUi) {//可能有传错参数的风险
                        ((FailureDispatchUi) mUiView).toShowWorkerList(Arrays.toString(ids.toArray()));
                    }
                }else{
                    mUiView.showError("请选择有效单据");
                }

            }

            /**
             * for both Fragment.
             */
            @Override
            public void onDispatchCancelClick(List<Long> ids) {
                // Same bracketed text as onDispatchClick, e.g. a single id 7 becomes "[7]"; ids
                // must not be null here because toArray is called on it directly.
                doDispatchCancel(Arrays.toString(ids.toArray()));
            }

            @Override
            public void setParamCompCode(String compCode) {
                // Only replaces the company code for later list requests; it does not reload by
                // itself.
                paramCompCode = compCode;
            }

            /**
             * for both Fragment.
             */
            @Override
            public void onItemClickListener(View view, int position) {
                mUiView.toShowWorknoteDetail(mData.get(position).woHId);
            }

            /**
             * for both Fragment.
             */
            @Override
            public void onItemClickViewFlow(View view, int position) {
                mUiView.toShowViewFlow(mData.get(position));
            }

            // Builds the single-id form of the list text, e.g. woHId 42 gives "[42]", matching
            // what onDispatchClick produces; the dispatched screen ignores this click.
            @Override
            public void onItemClickDispatch(View view, int position) {
                //fragment:  FailureDispatchFragment
                if(ui instanceof  FailureDispatchUi) {
                    ((FailureDispatchUi)mUiView).toShowWorkerList("[" + String.valueOf(mData.get(position).woHId) + "]");
                }
            }

            @Override
            public void onItemClickConfirm(View view, int position) {
                //FailureViewFragment
                if(ui instanceof FailureViewUi) {
                    // Only the dispatched screen confirms, using the row's own confirmUser.
                    doConfirm(mData.get(position));
                }
            }

            @Override
            public void onItemClickDispatchCancel(View view, int position) {
                // Row-level cancel is limited to the dispatched screen, whereas
                // onDispatchCancelClick serves both screens.
                if(ui instanceof  FailureViewUi){
                    doDispatchCancel("[" + mData.get(position).woHId + "]");
                }
            }
        };
    }

    @Override
    protected void onInited() {
        super.onInited();
        // Seeds the company code from the login before any UI can call setParamCompCode.
        paramCompCode = LoginServiceImp.Companion.getInstance().getLoginInfo().compCode;
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Builds the API on each attach, then registers on the bus so the two subscriber methods
        // below start receiving events.
        mWebApi = new WebApi(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType);
        getBus().register(this);
    }

    @Override
    protected void onDetached() {
        super.onDetached();
        // Unregistering here stops a detached controller from reloading a screen that is no longer
        // shown.
        getBus().unregister(this);
    }

    /**
     * Events posted to this bus reach every controller registered on it, including the one that
     * posted.
     */
    private Bus getBus(){
        return (FailureportApplication.getInstance()).getEventBus();
    }

    /**
     * Reloads only when the attached UI is the undispatched list, as a pull-style refresh with
     * that list's last keywords; a dispatched-list UI ignores the event.
     */
    @Subscribe
    public void onDispatchChangedEvent(BusEvents.OnDispatchChangedEvent event){
        if(mUiView instanceof  FailureDispatchUi) {
            Log.i("Dispatch","onDispatchChangedEvent: event="+event.eventId);
            loadData((FailureDispatchUi) mUiView, true, mKeywordsUndispatch);
        }
    }

    /**
     * 刷新已派人列表
     * @param event
     */
    @Subscribe
    public void WorkerListRefreshEvent(BusEvents.WorkerListRefreshEvent event){
        //只有交给页面是刷新
        if(mUiView instanceof FailureViewUi){
            // Refreshes the dispatched list with its last keywords without showing the full
            // loading state.
            loadDispatchedData((FailureViewUi) mUiView, true, mKeywordsDispatched);
        }
    }

    /**
     * woHIds is bracketed id text such as "[3, 8]". After showing progress and calling the cancel
     * endpoint with the login account, any reply that arrives, whatever its status, reloads the
     * list matching the attached UI and posts OnDispatchChangedEvent.
     */
    private void doDispatchCancel(final String woHIds){
        if(!UIHelper.isNetworkOk()){
            mUiView.showError("网络不可用");
            return;
        }
        mUiView.showProgress(true,"正在撤回...");
        mWebApi.cancelWorknotesByHeader(LoginServiceImp.Companion.getInstance().getLoginInfo().account, woHIds,
                new HttpRequestCallback<Response<String>>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        mUiView.showProgress(false, null);
                        if(response.status == 0){
                            // Success text also goes through showError, so that method acts as the
                            // general message display.
                            mUiView.showError("操作成功");
                        }else{
                            mUiView.showError(response.message);
                        }
                        if(mUiView instanceof  FailureDispatchUi) {
                            loadData((FailureDispatchUi) mUiView, true, mKeywordsUndispatch);
                        }else{
                            loadDispatchedData((FailureViewUi) mUiView, true, mKeywordsDispatched);
                        }
                        // The event id is a random whole number from 0 to 9, e.g. Math.random() of
                        // 0.73 gives 7; the handler above only logs it.
                        getBus().post(new BusEvents.OnDispatchChangedEvent((int)(Math.random()*10)));
                    }

                    @Override
                    public void onFailure(int code, String result, Throwable throwable) {
                        super.onFailure(code, result, throwable);
                        // A failed call hides progress and shows the result text but neither
                        // reloads nor posts an event.
                        mUiView.showProgress(false, null);
                        mUiView.showError(result);
                        Log.i("Controller","onFailure: result="+result);
                    }
                });
    }

    /**
     * A null row is dropped without any message; otherwise it confirms by woHId and the row's
     * confirmUser, and reloads the dispatched list only when the status is 0.
     */
    private void doConfirm(Worknote worknote) {
        if(worknote == null) return;
        if(!UIHelper.isNetworkOk()){
            mUiView.showError("网络不可用");
            return;
        }
        mUiView.showProgress(true,"正在验收...");
        mWebApi.confirmWorknoteByHeader(worknote.woHId, worknote.confirmUser,
                new HttpRequestCallback<Response<String>>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        mUiView.showProgress(false, null);
                        if(response.status == 0){
                            mUiView.showError("验收成功");
                            if(mUiView instanceof  FailureViewUi){
                                loadDispatchedData((FailureViewUi) mUiView, true, mKeywordsDispatched);
                            }
                        }else{
                            mUiView.showError(response.message);
                        }
                    }

                    @Override
                    public void onFailure(int code, String result, Throwable throwable) {
                        super.onFailure(code, result, throwable);
                        mUiView.showProgress(false, null);
                        mUiView.showError(result);
                        Log.i("Controller","confirm onFailure: result="+result);
                    }
                });
    }

    /**
     * Offline, a pull refresh just gets an error message while a first load switches to the
     * no-network state; online, only non-pull loads show the loading state. Every reply or failure
     * dismisses the refresh indicator, and only status 0 replaces mData.
     */
    private void loadDispatchedData(final  FailureViewUi ui, final boolean isPullRefresh, String keywords){
        if(!UIHelper.isNetworkOk()){
            if(isPullRefresh){
                ui.showError("网络不可用");
            }else{
                ui.showNoNetWork();
            }
            return;
        }
        if(!isPullRefresh) {
            ui.showLoading();
        }
        // The UI writes its current filter choices into the shared filter right before the
        // request.
        mUiView.obtainFilter(mSearchFilter);
        mWebApi.loadWorknotesDispatchedByHeader(keywords,LoginServiceImp.Companion.getInstance().getLoginInfo().account
                ,paramCompCode,mSearchFilter.order, mSearchFilter.startTime, mSearchFilter.endTime,mSearchFilter.isOver,-1,
                new HttpRequestCallback<Response<List<Worknote>>>() {
                    @Override
                    public void onSuccess(Response<List<Worknote>> worknoteResponse) {
                        ui.dismissRefresh();
                        if(worknoteResponse.status == 0){
                            // Replaces rather than appends, so row positions line up with the list
                            // just shown.
                            mData = worknoteResponse.result;
                            ui.refresh(mData);
                        }else{
                            ui.showError(worknoteResponse.message);
                        }
                    }

                    @Override
                    public void onFailure(int code, String result, Throwable throwable) {
                        ui.dismissRefresh();
                        ui.showError(result);
                        Log.i("Controller","onFailure: result="+result);

                    }
                });
    }

    //load undispatched data
    private void loadData(FailureDispatchUi fragment, final boolean isPullRefresh, String keywords){
        // Follows the same offline, loading and result handling as loadDispatchedData but calls
        // the undispatched-list endpoint; its results also land in the shared mData.
        if(!UIHelper.isNetworkOk()){
            if(isPullRefresh){
                fragment.showError("网络不可用");
            }else{
                fragment.showNoNetWork();
            }
            return;
        }
        if(!isPullRefresh) {
            fragment.showLoading();
        }
        mUiView.obtainFilter(mSearchFilter);
        mWebApi.loadWorknotesByHeader(keywords,LoginServiceImp.Companion.getInstance().getLoginInfo().account
                ,paramCompCode,mSearchFilter.order, mSearchFilter.startTime, mSearchFilter.endTime,mSearchFilter.isOver,-1,
                new HttpRequestCallback<Response<List<Worknote>>>() {
                    @Override
                    public void onSuccess(Response<List<Worknote>> worknoteResponse) {
                        fragment.dismissRefresh();
                        if(worknoteResponse.status == 0){
                            mData = worknoteResponse.result;
                            fragment.refresh(mData);
                        }else{
                            fragment.showError(worknoteResponse.message);
                        }
                    }

                    @Override
                    public void onFailure(int code, String result, Throwable throwable) {
                        fragment.dismissRefresh();
                        fragment.showError(result);
                        Log.i("Controller","onFailure: result="+result);

                    }
                });
    }

    /**
     * Combines both adapters' click listeners with the screen actions, so the one object built by
     * createUiCallback can serve as the listener for either adapter.
     */
    public interface GrouperFailureCallback extends ClickRecyclerViewAdapter.OnItemClickListener
            , GrouperFailureDispatchAdapter.OnDispatchListener
            , GrouperFailureViewAdapter.OnViewFlowListener
            ,GrouperFailureViewAdapter.OnDispatchCancelListener
            ,GrouperFailureViewAdapter.OnConfirmListener
            ,GrouperFailureDispatchAdapter.OnViewFlowListener{
        void refresh(String query, boolean isPullRefresh);
        void onDispatchCancelClick(List<Long> selectedIds) ;
        void setParamCompCode(String paramCompCode);
        void onDispatchClick(List<Long> selectedIds);
    }

    /**
     * Shared UI contract; the two sub-interfaces below mark which list a screen shows, and the
     * controller branches on them with instanceof.
     */
    public interface GrouperFailureListUi  extends MUi<GrouperFailureCallback>{
        void obtainFilter(WorknoteListFilter mSearchFilter);

        void refreshAdapter();

        void showLoading();
        void showNoNetWork();
        void dismissRefresh();
        void toShowViewFlow(Worknote worknote);
        void toShowWorknoteDetail(long mWoId);

        void refresh(List<Worknote> data);
    }

    /**
     * Adds the worker-picker step, which receives the bracketed id text.
     */
    public interface FailureDispatchUi extends GrouperFailureListUi {
        void toShowWorkerList(String ids);
    }

    /**
     * Adds no methods; its type alone routes a UI to the dispatched-list paths.
     */
    public interface FailureViewUi extends GrouperFailureListUi {

    }
}

/*
 * Drives an engineer's tabbed work-note list: it loads the notes for the current tab and filter,
 * keeps the last loaded list in mData so list positions can be mapped back to notes, and turns row
 * clicks and row buttons into dialogs, screens or server requests (receive, close, complete,
 * return, unfreeze). Every request goes through mWebApi, which is created in onInited, so no
 * request may run before that step. Each successful action reloads the list with the stored
 * keywords. Event-bus refresh events do the same while the controller is registered, between
 * onInited and onSuspended. When the interface version check passes, refresh also fetches overtime
 * counts and posts them on the bus.
 */
package com.welvitix.failureport.controller;

import android.text.TextUtils;
import android.view.View;

import com.squareup.otto.Subscribe;
import com.welvitix.analytics.VhDataAPI;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.FailureportApplication;
import com.welvitix.failureport.SelectPersonActivity;
import com.welvitix.failureport.adapter.WorkerPartAdapter;
import com.welvitix.failureport.bean.Worknote;
import com.welvitix.failureport.bean.WorknoteListFilter;
import com.welvitix.failureport.event.BusEvents;
import com.welvitix.failureport.util.VersionUtils;
import com.welvitix.failureport.web.IWebApi;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkerWithTabController extends ModuleController<WorkerWithTabController.WorkerWithTabUi, WorkerWithTabController.WorkerWithTabCallback> {

    /**
     * Built in onInited from the login's platform type and null before then; every request method
     * uses it.
     */
    private IWebApi mWebApi = null;
    private static WorkerWithTabController instance;
    /**
     * Last list returned by loadData; the pos arguments of the click callbacks index into it, so
     * they must come from the list the UI was last given.
     */
    private List<Worknote> mData;
    /**
     * One filter object is reused for every load; the UI fills it through obtainFilter before each
     * request.
     */
    private WorknoteListFilter mSearchFilter;

    /**
     * Keywords from the last refresh call, reused whenever an action or bus event reloads the
     * list.
     */
    private String mKeywords;

    /**
     * Returns a fresh controller on each call rather than a shared one.
     */
    public static WorkerWithTabController getInstance() {
        return new WorkerWithTabController();
    }

    public WorkerWithTabController(){
        mSearchFilter = new WorknoteListFilter();
    }

    @Override
    protected WorkerWithTabCallback createUiCallback(WorkerWithTabUi ui) {
        // Callback handed to the UI; each click resolves its note from mData and passes it on to a
        // dialog or a request method.
        return new WorkerWithTabCallback() {
            @Override
            public void refresh(String keywords, boolean showError) {
                // Stored first so later automatic reloads use the same keywords.
                mKeywords = keywords;
                loadData(keywords, showError);

                LoginInfo mloginInfo = PreferenceHelper.getInstance().getLoginInfo();
                // Overtime counts load only for platform type 1 when compareVersion does not
                // return -1 for the login's interface version against "5.1.2". A null version is
                // treated as "0.0", so it is compared as "0.0" against "5.1.2".
                if (mloginInfo.platformType == 1 && VersionUtils.compareVersion(StringUtils.ifNull(mloginInfo.interfaceVersion, "0.0"), "5.1.2") != -1) {
                    loadOverTimeWorkkNote();
                }
            }

            @Override
            public void onClickItem(int idx, int pos) {
                final Worknote item = mData.get(pos);
                ((WorkerPartUi)mUiView).showDetail(item, idx);
            }

            @Override
            public void onClickItemButton(View view, int buttonType, int subpos, int pos) {
                final Worknote item = mData.get(pos);
                // buttonType picks the action: 2 receive, 3 close, 4 complete, 5 dispatch, 6 freeze
                // or unfreeze. Other values do nothing.
                switch (buttonType) {
                    case WorkerPartAdapter.BUTTON_RECEIVE:
                        doReceive(item);
                        break;
                    case WorkerPartAdapter.BUTTON_CLOSE:
                        // Status 5 asks the UI for a close type; status 6 asks only for
                        // confirmation; any other status shows an error and sends nothing.
                        if (item.status == 5) {
                            ((WorkerPartUi)mUiView).showCloseTypeDialog(item);
                        } else if (item.status == 6) {
                            ((WorkerPartUi)mUiView).showCloseConfirmDialog(item);
                        } else {
                            mUiView.showError("工单状态错误");
                        }
                        break;
                    case WorkerPartAdapter.BUTTON_COMPLETE:
                        doComplete(item);
                        break;
                    case WorkerPartAdapter.BUTTON_DISPATCH:
                        doDispatch(item);
                        break;
                    case WorkerPartAdapter.BUTTON_FREEZE:
                        // freezeState "0" opens the freeze screen; "1" sends an unfreeze request;
                        // any other value does nothing.
                        if ("0".equals(item.freezeState)) {
                            getDisplay().toFreezeActivity(item);
                        } else if ("1".equals(item.freezeState)) {
                            requestUnFreeze(item);
                        }
                        break;
                }
            }

            @Override
            public void doClose(Worknote item, int reason) {
                doCloseWorknote(item, reason);
            }

            @Override
            public void doCancelWorkNote(Worknote item, String reason) {
                doCancel(item, reason);
            }

            @Override
            public void onClickCancel(View view, int buttonType, int subpos, int pos) {
                // Returning a note only opens the reason dialog; the request is sent later through
                // doCancelWorkNote with the chosen reason.
                final Worknote item = mData.get(pos);
                ((WorkerPartUi)mUiView).showBackReasonDialog(item);
            }

            @Override
            public void loadOverTimeWorkkNote() {
                loadOverTimeWorkNote();
            }
        };
    }

    /**
     * Unlike the other actions, it does not check the network first, so an offline attempt ends in
     * onFailure.
     */
    private void requestUnFreeze(final Worknote item) {
        mUiView.showProgress(true, "正在解冻...");
        mWebApi.unFreezeWorknote(item.woHId, PreferenceHelper.getInstance().getLoginInfo().account,new HttpRequestCallback<Response<String>>() {
            @Override
            public void onSuccess(Response<String> response) {
                mUiView.showProgress(false, null);
                // Status 0 means success; on any other status the server message is appended to
                // the error text.
                if (response.status == 0) {
                    mUiView.showToast("解冻成功");
                    // 刷新数据
                    loadData(mKeywords, true);
                } else {
                    mUiView.showError("解冻失败：" + response.message);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg, Throwable throwable) {
                super.onFailure(errorNo, strMsg, throwable);
                mUiView.showProgress(false, null);
                mUiView.showError("解冻失败：" + strMsg);
            }
        });
    }

    @Override
    protected void onInited() {
        super.onInited();
        // Must run before any request method, since they all dereference mWebApi.
        mWebApi = new WebApi( LoginServiceImp.Companion.getInstance().getLoginInfo().platformType );

        // Registration lets the two @Subscribe methods below reload the list; onSuspended undoes
        // it.
        BaseApplication.getEventBus().register(this);
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();

        BaseApplication.getEventBus().unregister(this);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Only a list page (WorkerPartUi) loads data on attach, because loadData casts the UI to
        // that type. The load uses empty keywords and reports a missing network as an error.
        if (mUiView instanceof WorkerPartUi) {
            loadData("", true);
        }
    }

    /**
     * Reload on bus event, keeping the last keywords and showing errors as messages.
     */
    @Subscribe
    public void refreshCurrentPage(BusEvents.WorkerListRefreshEvent event) {
        loadData(mKeywords, true);
    }

    @Subscribe
    public void refreshCurrentPage(BusEvents.OnCloseBillEvent event) {
        loadData(mKeywords, true);
    }

    /**
     * Fetches overtime counts for the login account and department and posts them on the bus. With
     * no network it returns quietly without telling the user.
     */
    private void loadOverTimeWorkNote() {
        BaseApplication.getAppContext();
        if (!UIHelper.isNetworkOk()) {
            return ;
        }

        mWebApi.loadOverTimeWorkNote(LoginServiceImp.Companion.getInstance().getLoginInfo().account,
                LoginServiceImp.Companion.getInstance().getLoginInfo().deptId, 0, 1,
                new HttpRequestCallback<Response<String>>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.status == 0) {
                            if (TextUtils.isEmpty(response.result)) {
                                mUiView.showError("获取超时单据数量失败");
                            } else {
                                try {
                                    JSONObject jo = new JSONObject(response.result);
                                    // optInt yields 0 when a key is missing, so a reply without
                                    // these fields posts zero counts.
                                    int orderOverTime = jo.optInt("orderOverTime");
                                    int solvedOverTime = jo.optInt("solvedOverTime");
                                    jo.optInt("unsolved");
                                    jo.optInt("resolving");
                                    jo.optInt("finish");
                                    // Only the two overtime counts are posted; other screens read
                                    // them from this event.
                                    FailureportApplication.getEventBus().post(new BusEvents.updateOverTimeCount(orderOverTime, solvedOverTime));
                                } catch (JSONException e) {
                                    // A reply that is not valid JSON is only printed; no error is
                                    // shown and nothing is posted.
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            mUiView.showError(response.message);
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg, Throwable throwable) {
                        super.onFailure(errorNo, strMsg, throwable);
                        mUiView.showError(strMsg);
                    }
                });
    }

    private void doDispatch(Worknote item) {
        //设置责任人
        String ids = "[" + (item.woHId) + "]";
        SelectPersonActivity.launch(getDisplay().mActivity, ids);
        return ;
    }

    private void doComplete(Worknote item) {
        // No network: an error is shown and no progress dialog is opened, so none needs closing.
        if (!UIHelper.isNetworkOk()) {
            mUiView.showError("网络不可用");
            return ;
        }

        mUiView.showProgress(true, "准备完工...");

        final LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
        // Success tracks a failureFinish analytics event with the acting user's name and account
        // and the note id, then reloads without error popups.
        mWebApi.completeWorknoteByEngineer(loginInfo.account, item.woHId, new HttpRequestCallback<Response<String>>() {
            @Override
            public void onSuccess(Response<String> response) {
                mUiView.showProgress(false, null);
                if (response.status == 0) {
                    Map<String, Object> varForAnalytics = new HashMap<>();
                    varForAnalytics.put("finishPsn", loginInfo.accountName);
                    varForAnalytics.put("finishAccount", loginInfo.account);
                    varForAnalytics.put("failureNo", item.woHId);
                    VhDataAPI.sharedInstance().track("failureFinish", varForAnalytics);

                    mUiView.showError("操作成功");
                    // showError false makes a reload with no network show the no-network view
                    // instead of a message.
                    loadData(mKeywords, false);
                } else {
                    mUiView.showError(response.message);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg, Throwable throwable) {
                super.onFailure(errorNo, strMsg, throwable);
                mUiView.showError(strMsg);
                mUiView.showProgress(false, null);
            }
        });
    }

    /**
     * reason is the close type picked in the dialog and is sent to the server unchanged.
     */
    private void doCloseWorknote(final Worknote item, int reason) {
        if (!UIHelper.isNetworkOk()) {
            mUiView.showError("网络不可用");
            return ;
        }

        mUiView.showProgress(true, "准备关单...");
        // The progress dialog is closed on both success and failure, so it cannot stay open after
        // a reply.
        mWebApi.closeWorknoteByEngineer(LoginServiceImp.Companion.getInstance().getLoginInfo().account, item.woHId, reason, new HttpRequestCallback<Response<String>>() {
            @Override
            public void onSuccess(Response<String> response) {
                mUiView.showProgress(false, null);
                if (response.status == 0) {
                    mUiView.showError("操作成功");
                    loadData(mKeywords, false);
                } else {
                    mUiView.showError(response.message);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg, Throwable throwable) {
                super.onFailure(errorNo, strMsg, throwable);
                mUiView.showError(strMsg);
                mUiView.showProgress(false, null);
            }
        });
    }

    private void doReceive(Worknote item) {
        if (!UIHelper.isNetworkOk()) {
            mUiView.showError("网络不可用");
            return ;
        }

        mUiView.showProgress(true, "准备接单...");

        final LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
        // Receiving starts work on the note; success tracks failureDeal and reloads the list.
        mWebApi.startWorknoteByEngineer(loginInfo.account, item.woHId, new HttpRequestCallback<Response<String>>() {
            @Override
            public void onSuccess(Response<String> response) {
                mUiView.showProgress(false, null);
                if (response.status == 0) {
                    Map<String, Object> varForAnalytics = new HashMap<>();
                    varForAnalytics.put("dealPsn", loginInfo.accountName);
                    varForAnalytics.put("dealAccount", loginInfo.account);
                    varForAnalytics.put("failureNo", item.woHId);
                    VhDataAPI.sharedInstance().track("failureDeal", varForAnalytics);

                    mUiView.showError("操作成功");
                    loadData(mKeywords, false);
                } else {
                    mUiView.showError(response.message);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg, Throwable throwable) {
                super.onFailure(errorNo, strMsg, throwable);
                mUiView.showError(strMsg);
                mUiView.showProgress(false, null);
            }
        });
    }

    /**
     * Returns the note with the reason typed in the back-reason dialog; success tracks
     * failureReturn and reloads.
     */
    private void doCancel(Worknote item, String reason) {
        if (!UIHelper.isNetworkOk()) {
            mUiView.showError("网络不可用");
            return ;
        }

        mUiView.showProgress(true, "准备退回...");

        final LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
        // The argument order differs from the other engineer calls: reason comes first, then
        // account and note id.
        mWebApi.cancelWorknoteByEngineer(reason, loginInfo.account, item.woHId, new HttpRequestCallback<Response<String>>() {
            @Override
            public void onSuccess(Response<String> response) {
                mUiView.showProgress(false, null);
                if (response.status == 0) {
                    Map<String, Object> varForAnalytics = new HashMap<>();
                    varForAnalytics.put("returnPsn", loginInfo.accountName);
                    varForAnalytics.put("returnAccount", loginInfo.account);
                    varForAnalytics.put("failureNo", item.woHId);
                    VhDataAPI.sharedInstance().track("failureReturn", varForAnalytics);

                    mUiView.showError("操作成功");
                    loadData(mKeywords, false);
                } else {
                    mUiView.showError(response.message);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg, Throwable throwable) {
                super.onFailure(errorNo, strMsg, throwable);
                mUiView.showError(strMsg);
                mUiView.showProgress(false, null);
            }
        });
    }

    /**
     * Loads the notes for the current tab. It assumes the UI is a WorkerPartUi because of the
     * casts, so calling it from a tab host UI would throw ClassCastException.
     */
    private void loadData(String keywords, boolean showError) {
        if (!UIHelper.isNetworkOk()) {
            // showError true reports a missing network as a message; false switches the page to
            // its no-network view.
            if (showError) {
                mUiView.showError("网络不可用");
            } else {
                ((WorkerPartUi)mUiView).showNoNetwork();
            }
            return ;
        }

        mUiView.showProgress(true, "加载数据");

        // page index -> work note status filter
        int state = 0;
        // A page index outside 0 to 2 leaves state at 0.
        switch (((WorkerPartUi)mUiView).getPageIndex()) {
            case 0:
                state = 4;
                break;
            case 1:
                state = 5;
                break;
            case 2:
                state = 6;
                break;
        }
        ((WorkerPartUi)mUiView).obtainFilter(mSearchFilter);

        // The keyword sent is the one obtainFilter put into mSearchFilter, not the keywords
        // argument. Account, order, time range and overdue flag complete the query.
        mWebApi.loadWorknotesByEngineer(mSearchFilter.keyWord,
                LoginServiceImp.Companion.getInstance().getLoginInfo().account, state, mSearchFilter.order,
                mSearchFilter.startTime, mSearchFilter.endTime,
                mSearchFilter.isOver, -1,
                new HttpRequestCallback<Response<List<Worknote>>>() {
            @Override
            public void onSuccess(Response<List<Worknote>> response) {
                mUiView.showProgress(false, null);
                if (response.status == 0) {
                    if (mData == null) {
                        mData = new ArrayList<>();
                    }
                    mData.clear();
                    // The list is replaced by the server's list, so later positions refer to this
                    // new list.
                    mData = response.result;
                    ((WorkerPartUi)mUiView).refresh(mData);
                } else {
                    mUiView.showError(response.message);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg, Throwable throwable) {
                mUiView.showProgress(false, null);
                // Error number 1007 also switches the page to its no-network view; all failures
                // show the message as well.
                if (1007 == errorNo) {
                    ((WorkerPartUi)mUiView).showNoNetwork();
                }
                mUiView.showError(strMsg);
            }
        });
    }

    @Override
    protected String getUiTitle(WorkerWithTabUi ui) {
        return "工单列表";
    }

    /**
     * Base contract shared by the tab host and its list pages.
     */
    public interface WorkerWithTabUi extends ModuleController.MUi<WorkerWithTabCallback> {
    }

    public interface WorkerTabUi extends WorkerWithTabUi {
    }

    /**
     * Contract for one list page; getPageIndex picks the status filter and obtainFilter fills the
     * shared search filter.
     */
    public interface WorkerPartUi extends WorkerWithTabUi {
        void showLoading();
        void showNoNetwork();
        void refresh(List<Worknote> worknotes);
        void dismissRefresh();

        int getPageIndex();
        void showDetail(Worknote item, int idx);
        void showBackReasonDialog(Worknote item);
        void showCloseTypeDialog(Worknote item);
        void showCloseConfirmDialog(Worknote item);
        void obtainFilter(WorknoteListFilter item);
    }

    /**
     * Actions the UI reports back; the button callback comes from the adapter listener it extends.
     */
    public interface WorkerWithTabCallback extends WorkerPartAdapter.OnClickSubButtonListener{
        void onClickItem(int idx, int pos);
        void onClickCancel(View view, int buttonType, int subpos, int pos);
        void refresh(String searchText, boolean showError);
        void doCancelWorkNote(Worknote item, String reason);
        void doClose(Worknote item, int reason);
        void loadOverTimeWorkkNote();
    }
}

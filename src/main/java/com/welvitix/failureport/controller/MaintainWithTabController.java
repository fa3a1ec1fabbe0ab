/*
 * Controls a tabbed list of work orders for the logged-in engineer. The view reports which tab is
 * showing and fills a shared search filter. loadData turns the tab index into a server type,
 * fetches the matching orders, keeps them in mData and hands them to the view, so that later
 * clicks can look orders up by position. Row buttons start receive, dispatch, complete, close,
 * freeze or unfreeze actions; each network action shows progress, calls the web API and on success
 * reloads the list with the last keywords. The controller registers on the event bus in onInited,
 * unregisters in onSuspended, and reloads whenever a list-refresh event arrives.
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
import com.welvitix.failureport.adapter.MaintainPartAdapter;
import com.welvitix.failureport.bean.Worknote;
import com.welvitix.failureport.bean.WorknoteListFilter;
import com.welvitix.failureport.event.BusEvents;
import com.welvitix.failureport.util.VersionUtils;
import com.welvitix.failureport.web.IWebApi;
import com.welvitix.failureport.web.impls.MaintainWebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MaintainWithTabController
        extends ModuleController<MaintainWithTabController.WorkerWithTabUi, MaintainWithTabController.WorkerWithTabCallback> {

    /**
     * Orders from the last successful load, indexed by the childPosition the view reports; null
     * until the first load succeeds.
     */
    private List<Worknote> mData;

    private IWebApi mWebApi = null;


    /**
     * Builds a new controller on each call, so no list, filter or keywords are shared between
     * instances.
     */
    public static MaintainWithTabController getInstance() {
        MaintainWithTabController instance = new MaintainWithTabController();
        return instance;
    }

    @Override
    protected WorkerWithTabCallback createUiCallback(WorkerWithTabUi view) {
        return new WorkerWithTabCallback() {

            @Override
            public void refresh(String keywords, final boolean showToast) {
                // The keywords are stored so that reloads after an action or a bus event reuse
                // them.
                mKeywords = keywords;
                loadData(keywords, showToast);

                final LoginInfo loginInfo = PreferenceHelper.getInstance().getLoginInfo();

                // The overdue count is fetched only for platformType 1, and only when
                // VersionUtils.compareVersion of the login's interface version (passed through
                // StringUtils.ifNull with "0.0") against "5.1.2" does not return -1.
                if (loginInfo.platformType == 1 && VersionUtils.compareVersion(StringUtils.ifNull(loginInfo.interfaceVersion, "0.0"), "5.1.2") != -1) {
                    loadOverTimeWorkkNote();
                }
            }

            @Override
            public void onClickItem(int groupPosition, int childPosition) {
                // Only childPosition selects the order, and groupPosition is passed to showDetail
                // unchanged; the view must implement WorkerPartUi or this cast throws
                // ClassCastException.
                Worknote worknote = mData.get(childPosition);
                ((WorkerPartUi) mUiView).showDetail(worknote, groupPosition);
            }

            @Override
            public void onClickItemButton(View view, int buttonType, int groupPosition, int childPosition) {
                // Rows are looked up in mData by childPosition alone, so positions must match the
                // list last passed to the view's refresh.
                Worknote worknote = mData.get(childPosition);
                switch (buttonType) {
                    case MaintainPartAdapter.BUTTON_RECEIVE:
                        // 接单
                        doReceive(worknote);
                        break;
                    case MaintainPartAdapter.BUTTON_DISPATCH:
                        // 派工
                        doDispatch(worknote);
                        break;
                    case MaintainPartAdapter.BUTTON_COMPLETE:
                        // 完工
                        doComplete(worknote);
                        break;
                    // The action depends on order status: 5 opens the close-type dialog, whose
                    // choice comes back through doClose; 6 opens the evaluation screen with the
                    // order id and account name; any other status shows an error.
                    case MaintainPartAdapter.BUTTON_CLOSE:
                        // 关单
                        if (worknote.status == 5) {
                            ((WorkerPartUi) mUiView).showCloseTypeDialog(worknote);
                        } else if (worknote.status == 6) {
                            getDisplay()
                                    .showEvaluateActivity(worknote.woHId,
                                            LoginServiceImp.Companion.getInstance().getLoginInfo().accountName);
                        } else {
                            mUiView.showError("工单状态错误");
                        }
                        break;
                    // freezeState is compared as a string: "0" opens the freeze screen, "1" sends
                    // an unfreeze request, and any other value, including null, does nothing.
                    case MaintainPartAdapter.BUTTON_FREEZE:
                        //派单冻结解冻
                        if ("0".equals(worknote.freezeState)) {
                            getDisplay().toFreezeActivity(worknote);
                        } else if ("1".equals(worknote.freezeState)) {
                            requestUnFreeze(worknote);
                        }
                        break;
                }

            }

            @Override
            public void doCancelWorkNote(Worknote worknote, String s) {
                doCancel(worknote, s);
            }

            @Override
            public void doClose(Worknote worknote, int closeType) {
                doCloseWorknote(worknote, closeType);
            }

            // Only opens the return-reason dialog; the reason entered there reaches the server
            // through doCancelWorkNote.
            @Override
            public void onClickCancel(View view, int buttonType, int groupPosition, int childPosition) {
                //退回到此
                Worknote worknote = mData.get(childPosition);
                ((WorkerPartUi) mUiView).showBackReasonDialog(worknote);
            }

            @Override
            public void loadOverTimeWorkkNote() {
                loadOverTimeWorkNote();
            }

        };
    }

    /**
     * Unfreezes one order for the current account. Progress is hidden on both success and failure.
     * Success reloads with the stored keywords and showToast true, so a network loss at that point
     * shows an error message rather than the no-network view.
     */
    private void requestUnFreeze(final Worknote data) {
        mUiView.showProgress(true, "正在解冻...");
        mWebApi.unFreezeWorknote(data.woHId, PreferenceHelper.getInstance().getLoginInfo().account, new HttpRequestCallback<Response<String>>() {
            @Override
            public void onSuccess(Response<String> response) {
                mUiView.showProgress(false, null);
                if (response.status == 0) {
                    mUiView.showToast("解冻成功");
                    loadData(mKeywords, true);
                } else {
                    mUiView.showError("解冻失败：" + response.message);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, Throwable e) {
                super.onFailure(errorCode, errorMsg, e);
                mUiView.showProgress(false, null);
                mUiView.showError("解冻失败：" + errorMsg);
            }
        });
    }

    @Override
    protected void onInited() {
        super.onInited();
        mWebApi = new MaintainWebApi(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType);
        // Registering lets refreshCurrentPage receive WorkerListRefreshEvent; it is paired with
        // the unregister in onSuspended.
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
        // Only views implementing WorkerPartUi load on attach, because loadData casts the view to
        // that type.
        if (mUiView instanceof WorkerPartUi) {
            loadData("", true);
        }
    }

    @Override
    protected String getUiTitle(WorkerWithTabUi view) {
        return "工单列表";
    }


    /**
     * Called for each WorkerListRefreshEvent posted while the controller is registered; it repeats
     * the last search with showToast true.
     */
    @Subscribe
    public void refreshCurrentPage(final BusEvents.WorkerListRefreshEvent event) {
        loadData(mKeywords, true);
    }

    /* 加载超期工单数量 */
    private void loadOverTimeWorkNote() {
        BaseApplication.getAppContext();
        if (!UIHelper.isNetworkOk()) {
            return;
        }
        // Requests overdue counts for the current account and department, passing 0 and 1 as the
        // third and fourth arguments. Unlike the other requests, it returns silently when there is
        // no network.
        mWebApi.loadOverTimeWorkNote(LoginServiceImp.Companion.getInstance().getLoginInfo().account,
                LoginServiceImp.Companion.getInstance().getLoginInfo().deptId, 0, 1, new HttpRequestCallback<Response<String>>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.status == 0) {
                            if (TextUtils.isEmpty(response.result)) {
                                mUiView.showError("获取超时单据数量失败");
                            } else {
                                // An empty result shows an error, and a result that is not valid
                                // JSON only prints the stack trace. orderOverTime and
                                // solvedOverTime are read with optInt, so a missing key gives 0.
                                // Both counts are posted as updateOverTimeCount on the
                                // FailureportApplication bus instead of going to the view.
                                try {
                                    JSONObject jsonObject = new JSONObject(response.result);
                                    int todayOverCount = jsonObject.optInt("orderOverTime");
                                    int notDealOverCount = jsonObject.optInt("solvedOverTime");
                                    jsonObject.optInt("unsolved");
                                    jsonObject.optInt("resolving");
                                    jsonObject.optInt("finish");
                                    FailureportApplication.getEventBus().post(new BusEvents.updateOverTimeCount(todayOverCount, notDealOverCount));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            mUiView.showError(response.message);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg, Throwable e) {
                        super.onFailure(errorCode, errorMsg, e);
                        mUiView.showError(errorMsg);
                    }
                });
    }


    /**
     * 派工
     */
    private void doDispatch(Worknote data) {
        // Dispatch makes no request here: the order id is wrapped in square brackets, for example
        // id 42 becomes "[42]", and handed to SelectPersonActivity.
        SelectPersonActivity.launch(getDisplay().mActivity, "[" + data.woHId + "]");
    }

    /**
     * 完工
     */
    private void doComplete(final Worknote data) {
        if (!UIHelper.isNetworkOk()) {
            mUiView.showError("网络不可用");
            return;
        }
        mUiView.showProgress(true, "准备完工...");
        final LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
        // On status 0 a failureFinish analytics event records the finishing person's name, account
        // and order id before the list reloads with showToast false.
        mWebApi.completeWorknoteByEngineer(loginInfo.account, data.woHId, new HttpRequestCallback<Response<String>>() {
            @Override
            public void onSuccess(Response<String> response) {
                mUiView.showProgress(false, null);
                if (response.status == 0) {
                    Map<String, Object> properties = new HashMap<>();
                    properties.put("finishPsn", loginInfo.accountName);
                    properties.put("finishAccount", loginInfo.account);
                    properties.put("failureNo", data.woHId);
                    VhDataAPI.sharedInstance().track("failureFinish", properties);
                    mUiView.showError("操作成功");
                    loadData(mKeywords, false);
                } else {
                    mUiView.showError(response.message);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, Throwable e) {
                super.onFailure(errorCode, errorMsg, e);
                mUiView.showError(errorMsg);
                mUiView.showProgress(false, null);
            }
        });
    }

    /**
     * 关闭
     */
    private void doCloseWorknote(final Worknote data, int status) {
        if (!UIHelper.isNetworkOk()) {
            mUiView.showError("网络不可用");
            return;
        }
        mUiView.showProgress(true, "准备关单...");
        // The status argument is the close type chosen in the dialog and is sent unchanged.
        mWebApi.closeWorknoteByEngineer(LoginServiceImp.Companion.getInstance().getLoginInfo().account, data.woHId, status, new HttpRequestCallback<Response<String>>() {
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
            public void onFailure(int errorCode, String errorMsg, Throwable e) {
                super.onFailure(errorCode, errorMsg, e);
                mUiView.showProgress(false, null);
                mUiView.showError(errorMsg);
            }
        });
    }

    /**
     * 接单
     */
    private void doReceive(final Worknote data) {
        if (!UIHelper.isNetworkOk()) {
            mUiView.showError("网络不可用");
            return;
        }
        mUiView.showProgress(true, "准备接单...");
        final LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
        // Same flow as completing, but the analytics event is failureDeal with dealPsn and
        // dealAccount.
        mWebApi.startWorknoteByEngineer(loginInfo.account, data.woHId, new HttpRequestCallback<Response<String>>() {
            @Override
            public void onSuccess(Response<String> response) {
                mUiView.showProgress(false, null);
                if (response.status == 0) {
                    Map<String, Object> properties = new HashMap<>();
                    properties.put("dealPsn", loginInfo.accountName);
                    properties.put("dealAccount", loginInfo.account);
                    properties.put("failureNo", data.woHId);
                    VhDataAPI.sharedInstance().track("failureDeal", properties);
                    mUiView.showError("操作成功");
                    loadData(mKeywords, false);
                } else {
                    mUiView.showError(response.message);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, Throwable e) {
                super.onFailure(errorCode, errorMsg, e);
                mUiView.showProgress(false, null);
                mUiView.showError(errorMsg);
            }
        });
    }

    private void doCancel(final Worknote data, String reason) {
        if (!UIHelper.isNetworkOk()) {
            mUiView.showError("网络不可用");
            return;
        }
        mUiView.showProgress(true, "准备退回...");
        final LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
        // The reason from the return dialog is passed first; success tracks failureReturn before
        // the reload.
        mWebApi.cancelWorknoteByEngineer(reason, loginInfo.account, data.woHId, new HttpRequestCallback<Response<String>>() {
            @Override
            public void onSuccess(Response<String> response) {
                mUiView.showProgress(false, null);
                if (response.status == 0) {
                    Map<String, Object> properties = new HashMap<>();
                    properties.put("returnPsn", loginInfo.accountName);
                    properties.put("returnAccount", loginInfo.account);
                    properties.put("failureNo", data.woHId);
                    VhDataAPI.sharedInstance().track("failureReturn", properties);
                    mUiView.showError("操作成功");
                    loadData(mKeywords, false);
                } else {
                    mUiView.showError(response.message);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, Throwable e) {
                super.onFailure(errorCode, errorMsg, e);
                mUiView.showProgress(false, null);
                mUiView.showError(errorMsg);
            }
        });
    }

    /**
     * The last keywords passed to refresh; null until the first refresh, and reused by every
     * reload after an action or bus event.
     */
    private String mKeywords;


    /**
     * Without network, showToast decides how the problem is reported: true shows an error message,
     * false asks the view for its no-network state. The request sends the filter fields, the
     * current account, the type derived from the tab and -1 as the last argument.
     */
    private void loadData(String userInputKeywords, final boolean showToast) {
        if (!UIHelper.isNetworkOk()) {
            if (showToast) {
                mUiView.showError("网络不可用");
            } else {
                ((WorkerPartUi) mUiView).showNoNetwork();
            }
            return;
        }
        mUiView.showProgress(true, "加载数据");
        int type = 0;
        int pageIndex = ((WorkerPartUi) mUiView).getPageIndex();
        // tab page index -> worknote type requested from the server
        switch (pageIndex) {
            case 0:
                type = 4;
                break;
            case 1:
                type = 5;
                break;
            case 2:
                type = 6;
                break;
            // Example: tab index 1 requests type 5; any index outside 0 to 2 requests type 0.
            default:
                type = 0;
                break;
        }

        ((WorkerPartUi) mUiView).obtainFilter(mSearchFilter);
        // obtainFilter must run first, because it fills mSearchFilter, whose keyword, order, time
        // range and overdue flag are sent here.
        mWebApi.loadWorknotesByEngineer(
                mSearchFilter.keyWord,
                LoginServiceImp.Companion.getInstance().getLoginInfo().account,
                type,
                mSearchFilter.order,
                mSearchFilter.startTime,
                mSearchFilter.endTime,
                mSearchFilter.isOver,
                -1,
                new HttpRequestCallback<Response<List<Worknote>>>() {
                    @Override
                    public void onSuccess(Response<List<Worknote>> response) {
                        mUiView.showProgress(false, null);
                        if (response.status == 0) {
                            // On status 0 the response list becomes mData and is shown; row clicks
                            // then index into this list.
                            if (mData == null) {
                                mData = new ArrayList<Worknote>();
                            }
                            mData.clear();
                            mData = response.result;
                            ((WorkerPartUi) mUiView).refresh(mData);
                        } else {
                            mUiView.showError(response.message);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg, Throwable e) {
                        // Error code 1007 also switches the view to its no-network state; every
                        // failure hides progress and shows the message.
                        if (errorCode == 1007) {
                            ((WorkerPartUi) mUiView).showNoNetwork();
                        }
                        mUiView.showProgress(false, null);
                        mUiView.showError(errorMsg);
                    }
                });
    }


    /**
     * Extends the adapter's row-button listener so one object handles row clicks and buttons;
     * doClose and doCancelWorkNote carry dialog results back to the controller.
     */
    public interface WorkerWithTabCallback extends MaintainPartAdapter.OnClickSubButtonListener {

        void refresh(String s, boolean showToast);

        void doClose(Worknote data, int closeType);

        void doCancelWorkNote(Worknote data, String reason);

        void onClickCancel(View view, int buttonType, int groupPosition, int childPosition);

        @Override
        void onClickItem(int groupPosition, int childPosition);

        void loadOverTimeWorkkNote();
    }

    public interface WorkerWithTabUi extends MUi<WorkerWithTabCallback> {
    }

    /**
     * loadData and the click paths cast mUiView to this type, so a view that loads or shows rows
     * must implement it.
     */
    public interface WorkerPartUi extends WorkerWithTabUi {

        void dismissRefresh();

        void showLoading();

        void refresh(List<Worknote> data);

        void showNoNetwork();

        int getPageIndex();

        void obtainFilter(WorknoteListFilter filter);

        //关闭Dialog

        void showCloseTypeDialog(Worknote data);

        //跳转详情页面

        void showDetail(Worknote data, int groupPosition);

        void showBackReasonDialog(Worknote data);
    }

    public interface WorkerTabUi extends WorkerWithTabUi {
    }

    /**
     * One filter object is reused for every load; the view fills it through obtainFilter before
     * each request.
     */
    private WorknoteListFilter mSearchFilter = new WorknoteListFilter();
}

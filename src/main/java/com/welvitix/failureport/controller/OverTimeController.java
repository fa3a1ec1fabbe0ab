/*
 * Shows the signed-in engineer's overtime work orders and turns row taps into server actions.
 * loadData is the hub: it lets the attached UI fill the shared search filter, requests the list,
 * stores it in mData and hands it back to the UI. Row buttons route into receive, complete, close,
 * return, dispatch, freeze and unfreeze. Receive, complete, close, return and unfreeze reload the
 * list with the last keywords when the server reports success, and so do both bus refresh events.
 * mWebApi only exists after onInited, and the bus subscription lasts from onInited until
 * onSuspended.
 */
package com.welvitix.failureport.controller;

import android.view.View;

import com.squareup.otto.Subscribe;
import com.welvitix.analytics.VhDataAPI;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.SelectPersonActivity;
import com.welvitix.failureport.adapter.WorkerPartAdapter;
import com.welvitix.failureport.bean.Worknote;
import com.welvitix.failureport.bean.WorknoteListFilter;
import com.welvitix.failureport.event.BusEvents;
import com.welvitix.failureport.web.IWebApi;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OverTimeController extends ModuleController<OverTimeController.OverTimeUi, OverTimeController.OverTimeCallback> {

    /**
     * Stays null until onInited builds it from the login's platform type, so every network path
     * here depends on init having run.
     */
    private IWebApi mWebApi = null;
    /**
     * Replaced as a whole by each successful load. The row positions passed to the click callbacks
     * index into it directly, so it must be the same list the UI was last given.
     */
    private List<Worknote> mData;
    /**
     * A single filter object reused across loads. The UI rewrites it through obtainFilter right
     * before each request, so order, date range and over type are read at request time.
     */
    private WorknoteListFilter mSearchFilter = new WorknoteListFilter();
    /**
     * The last keywords passed to refresh, reused by every reload after an action or a bus event.
     * It stays null until the first refresh, because onAttached's initial load sends "" without
     * storing it.
     */
    private String mKeywords;

    /**
     * Returns a fresh controller on every call, so callers never share list state or bus
     * registration.
     */
    public static OverTimeController getInstance() {
        return new OverTimeController();
    }

    @Override
    protected OverTimeCallback createUiCallback(OverTimeUi ui) {
        return new OverTimeCallback() {
            @Override
            public void refresh(String keywords, boolean isBackground) {
                // Stored before loading so that later reloads repeat the same search.
                mKeywords = keywords;
                loadData(keywords, isBackground);
            }

            @Override
            public void onClickItem(int section, int position) {
                // The position addresses mData, which only holds rows after a successful load.
                Worknote worknote = mData.get(position);
                ((OverTimePartUi) mUiView).showDetail(worknote, section);
            }

            @Override
            public void onClickItemButton(View view, int buttonType, int section, int position) {
                Worknote worknote = mData.get(position);
                // buttonType carries the button code: 2 receives, 3 closes or evaluates, 4
                // completes, 5 dispatches, and 6 freezes or unfreezes. Any other value does
                // nothing.
                switch (buttonType) {
                    case WorkerPartAdapter.BUTTON_RECEIVE:
                        doReceive(worknote);
                        break;
                    case WorkerPartAdapter.BUTTON_CLOSE:
                        //状态5显示关单原因对话框，状态6跳转到评价界面，其余状态提示错误
                        if (worknote.status == 5) {
                            ((OverTimePartUi) mUiView).showCloseTypeDialog(worknote);
                        } else if (worknote.status == 6) {
                            // This branch makes no server call, so the list is not reloaded here.
                            getDisplay().showEvaluateActivity(worknote.woHId,
                                    LoginServiceImp.Companion.getInstance().getLoginInfo().accountName);
                        } else {
                            mUiView.showError("工单状态错误");
                            return;
                        }

                        break;
                    case WorkerPartAdapter.BUTTON_COMPLETE:
                        doComplete(worknote);
                        break;
                    case WorkerPartAdapter.BUTTON_DISPATCH:
                        doDispatch(worknote);
                        break;
                    case WorkerPartAdapter.BUTTON_FREEZE:
                        // String comparison, so a null or unexpected freezeState matches neither
                        // branch and the button does nothing.
                        if ("0".equals(worknote.freezeState)) {
                            getDisplay().toFreezeActivity(worknote);
                        } else if ("1".equals(worknote.freezeState)) {
                            requestUnFreeze(worknote);
                        }
                        break;
                }

            }

            @Override
            public void doClose(Worknote worknote, int closeType) {
                OverTimeController.this.doCloseWorknote(worknote, closeType);
            }

            @Override
            public void doCancelWorkNote(Worknote worknote, String cancelReason) {
                doCancel(worknote, cancelReason);
            }

            @Override
            public void onClickCancel(View view, int buttonType, int section, int position) {
                // This only opens the reason dialog. The return request itself is sent when
                // doCancelWorkNote is called with the reason.
                Worknote worknote = mData.get(position);
                ((OverTimePartUi) mUiView).showBackReasonDialog(worknote);
            }
        };
    }

    /**
     * 对故障报修单进行解冻操作
     */
    private void requestUnFreeze(final Worknote worknote) {
        mUiView.showProgress(true, "正在解冻...");
        // The account id comes from PreferenceHelper's login info here, while the other actions
        // read it from LoginServiceImp.
        String userId = PreferenceHelper.getInstance().getLoginInfo().account;
        mWebApi.unFreezeWorknote(worknote.woHId, userId, new HttpRequestCallback<Response<String>>() {
            @Override
            public void onSuccess(Response<String> response) {
                mUiView.showProgress(false, null);
                if (response.status == 0) {
                    mUiView.showToast("解冻成功");
                    // Reloads in background mode, so going offline at this point gives an error
                    // message rather than the no-network view.
                    loadData(mKeywords, true);
                } else {
                    mUiView.showError("解冻失败：" + response.message);
                }
            }

            @Override
            public void onFailure(int errno, String errmsg, Throwable failure) {
                // The base handler runs first, then the progress indicator is hidden and the error
                // text is shown.
                super.onFailure(errno, errmsg, failure);
                mUiView.showProgress(false, null);
                mUiView.showError("解冻失败：" + errmsg);
            }
        });
    }

    @Override
    protected void onInited() {
        super.onInited();
        // The web API depends on the login's platform type, so a login must be available when the
        // controller is initialised.
        mWebApi = new WebApi(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType);
        // Registration here pairs with unregister in onSuspended (once per init: otto refuses a
        // second register on the next attach).
        BaseApplication.getEventBus().register(this);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        // Only a part UI gets the initial load; a tab UI attaches without any request. The empty
        // keywords are not saved into mKeywords.
        if (mUiView instanceof OverTimePartUi) {
            String keywords = "";
            loadData(keywords, true);
        }
    }

    @Subscribe
    public void refreshCurrentPage(BusEvents.WorkerListRefreshEvent event) {
        // Reloads quietly with the last keywords whenever the worker list refresh event is posted
        // on the bus.
        loadData(mKeywords, true);
    }

    @Subscribe
    public void refreshCurrentPage(BusEvents.OnCloseBillEvent event) {
        // A closed bill triggers the same quiet reload as the worker list refresh event.
        loadData(mKeywords, true);
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        // Ends the subscription begun in onInited, so bus events stop reaching this controller
        // while it is suspended.
        BaseApplication.getEventBus().unregister(this);
    }

    @Override
    protected String getUiTitle(OverTimeUi overTimeUi) {
        return "超时工单";
    }

    /**
     * 处理派单，打开人员选择界面
     */
    private void doDispatch(Worknote worknote) {
        // Sends the single order id wrapped in square brackets, so an id of W1 is passed as
        // "[W1]".
        SelectPersonActivity.launch(getDisplay().mActivity, "[" + worknote.woHId + "]");
    }

    /**
     * 处理完工
     */
    private void doComplete(final Worknote item) {
        // The network check comes before the progress indicator is shown, so no spinner is left
        // running when offline.
        if (!UIHelper.isNetworkOk()) {
            mUiView.showError("网络不可用");
            return;
        }
        mUiView.showProgress(true, "准备完工...");
        final LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
        mWebApi.completeWorknoteByEngineer(loginInfo.account, item.woHId, new HttpRequestCallback<Response<String>>() {
            @Override
            public void onSuccess(Response<String> response) {
                mUiView.showProgress(false, null);
                if (response.status == 0) {
                    // The analytics event is recorded only after the server reports status 0, with
                    // the finisher's name, account and order id.
                    Map<String, Object> properties = new HashMap<>();
                    properties.put("finishPsn", loginInfo.accountName);
                    properties.put("finishAccount", loginInfo.account);
                    properties.put("failureNo", item.woHId);
                    VhDataAPI.sharedInstance().track("failureFinish", properties);
                    mUiView.showError("操作成功");
                    // Non-background reload: if the network is gone by then, the no-network view
                    // is shown instead of an error message.
                    loadData(mKeywords, false);
                } else {
                    mUiView.showError(response.message);
                }
            }

            @Override
            public void onFailure(int errno, String errmsg, Throwable failure) {
                super.onFailure(errno, errmsg, failure);
                mUiView.showError(errmsg);
                mUiView.showProgress(false, null);
            }
        });
    }

    /**
     * 提交关单操作
     */
    private void doCloseWorknote(Worknote worknote, int closeResaon) {
        if (!UIHelper.isNetworkOk()) {
            mUiView.showError("网络不可用");
            return;
        }
        mUiView.showProgress(true, "准备关单...");
        String userId = LoginServiceImp.Companion.getInstance().getLoginInfo().account;
        // closeResaon is the value chosen in the close-type dialog and is passed to the server
        // unchanged.
        mWebApi.closeWorknoteByEngineer(userId, worknote.woHId, closeResaon, new HttpRequestCallback<Response<String>>() {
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
            public void onFailure(int errno, String errmsg, Throwable failure) {
                super.onFailure(errno, errmsg, failure);
                mUiView.showError(errmsg);
                mUiView.showProgress(false, null);
            }
        });
    }

    private void doReceive(final Worknote item) {
        if (!UIHelper.isNetworkOk()) {
            mUiView.showError("网络不可用");
            return;
        }
        mUiView.showProgress(true, "准备接单...");
        final LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
        mWebApi.startWorknoteByEngineer(loginInfo.account, item.woHId, new HttpRequestCallback<Response<String>>() {
            @Override
            public void onSuccess(Response<String> response) {
                mUiView.showProgress(false, null);
                if (response.status == 0) {
                    Map<String, Object> properties = new HashMap<>();
                    properties.put("dealPsn", loginInfo.accountName);
                    properties.put("dealAccount", loginInfo.account);
                    properties.put("failureNo", item.woHId);
                    VhDataAPI.sharedInstance().track("failureDeal", properties);
                    mUiView.showError("操作成功");
                    loadData(mKeywords, false);
                } else {
                    mUiView.showError(response.message);
                }
            }

            @Override
            public void onFailure(int errno, String errmsg, Throwable failure) {
                super.onFailure(errno, errmsg, failure);
                mUiView.showError(errmsg);
                mUiView.showProgress(false, null);
            }
        });
    }

    private void doCancel(final Worknote item, final String reason) {
        if (!UIHelper.isNetworkOk()) {
            mUiView.showError("网络不可用");
            return;
        }
        mUiView.showProgress(true, "准备退回...");
        final LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
        // The reason is the first argument, ahead of the account and the order id.
        mWebApi.cancelWorknoteByEngineer(reason, loginInfo.account, item.woHId, new HttpRequestCallback<Response<String>>() {
            @Override
            public void onSuccess(Response<String> response) {
                mUiView.showProgress(false, null);
                if (response.status == 0) {
                    Map<String, Object> properties = new HashMap<>();
                    properties.put("returnPsn", loginInfo.accountName);
                    properties.put("returnAccount", loginInfo.account);
                    properties.put("failureNo", item.woHId);
                    VhDataAPI.sharedInstance().track("failureReturn", properties);
                    mUiView.showError("操作成功");
                    loadData(mKeywords, false);
                } else {
                    mUiView.showError(response.message);
                }
            }

            @Override
            public void onFailure(int errno, String errmsg, Throwable failure) {
                super.onFailure(errno, errmsg, failure);
                mUiView.showError(errmsg);
                mUiView.showProgress(false, null);
            }
        });
    }

    /**
     * isBackground only matters when offline: true shows an error message and keeps the current
     * list, while false swaps in the no-network view.
     */
    private void loadData(String keywords, final boolean isBackground) {
        // The same fixed finishStatus is sent with every request from this controller.
        int finishStatus = 1;

        if (!UIHelper.isNetworkOk()) {
            if (isBackground) {
                mUiView.showError("网络不可用");
            } else {
                ((OverTimePartUi) mUiView).showNoNetwork();
            }
            return;
        }
        mUiView.showProgress(true, "加载数据");
        ((OverTimePartUi) mUiView).obtainFilter(mSearchFilter);
        mWebApi.loadWorknotesByEngineer(keywords, LoginServiceImp.Companion.getInstance().getLoginInfo().account, 0, mSearchFilter.order, mSearchFilter.startTime, mSearchFilter.endTime, finishStatus, mSearchFilter.overType, new HttpRequestCallback<Response<List<Worknote>>>() {
            @Override
            public void onSuccess(Response<List<Worknote>> response) {
                mUiView.showProgress(false, null);
                if (response.status == 0) {
                    if (mData == null) {
                        mData = new ArrayList<>();
                    }
                    mData.clear();
                    // mData now points at the server's list, and the UI receives that same
                    // reference, so later row positions line up with what is shown.
                    mData = response.result;
                    ((OverTimePartUi) mUiView).refresh(mData);
                } else {
                    mUiView.showError(response.message);
                }
            }

            @Override
            public void onFailure(int errno, String errmsg, Throwable failure) {
                mUiView.showProgress(false, null);
                // 1007: 无网络
                if (errno == 1007) {
                    ((OverTimePartUi) mUiView).showNoNetwork();
                }
                // The error text is shown for every failure, and errno 1007 also switches to the
                // no-network view.
                mUiView.showError(errmsg);
            }
        });
    }

    /**
     * The base UI type; the tab and part variants below extend it.
     */
    public interface OverTimeUi extends ModuleController.MUi<OverTimeCallback> {

    }

    public interface OverTimeTabUi extends OverTimeUi {

    }

    /**
     * The list screen contract. Most operations cast mUiView to this type, so the attached UI must
     * implement it.
     */
    public interface OverTimePartUi extends OverTimeUi {
        void refresh(List<Worknote> data);

        void dismissRefresh();

        void showLoading();

        void showNoNetwork();

        void showDetail(Worknote worknote, int section);

        void showCloseTypeDialog(Worknote item);

        void showBackReasonDialog(Worknote item);

        void obtainFilter(WorknoteListFilter worknoteListFilter);
    }


    /**
     * Extends the adapter's sub-button listener, so row button presses reach onClickItemButton
     * through this callback.
     */
    public interface OverTimeCallback extends WorkerPartAdapter.OnClickSubButtonListener {
        void doClose(Worknote worknote, int closeResaon);

        void doCancelWorkNote(Worknote worknote, String cancelReason);

        void refresh(String keywords, boolean isBackground);

        void onClickCancel(View view, int buttonType, int section, int position);

    }
}

/*
 * Runs the engineer's work order list: it loads orders for the logged-in account, splits them into
 * two groups by status, and turns taps on list buttons into receive, complete, close, return and
 * dispatch requests. Item callbacks find the tapped order in mData by group and child position, so
 * those positions must match the map last passed to the UI. Each action request first checks the
 * network and shows progress. When the server returns status 0 it reports success and reloads with
 * the last keywords. onInited registers the controller on the application event bus and creates
 * the API client; onSuspended unregisters it.
 */
package com.welvitix.failureport.controller;

import android.view.View;

import com.welvitix.analytics.VhDataAPI;
import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.FailureportApplication;
import com.welvitix.failureport.SelectPersonActivity;
import com.welvitix.failureport.adapter.WorkerAdapter;
import com.welvitix.failureport.bean.Worknote;
import com.welvitix.failureport.web.IWebApi;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkerController extends ModuleController<WorkerController.WorkerUi, WorkerController.WorkerCallback> {
    /**
     * Stays null until onInited runs, so no request can be sent before initialisation.
     */
    private IWebApi mWebApi = null;
    /**
     * Key 0 holds orders with status 4 and key 1 holds all others. The field stays null until the
     * first successful load.
     */
    private HashMap<Integer, List<Worknote>> mData;
    /**
     * Holds the last keywords from the refresh callback, so the reload after each action keeps the
     * same filter.
     */
    private String mKeywords;

    private static WorkerController instance = null;

    private WorkerController() {
    }

    /**
     * Each call returns a new controller rather than sharing one.
     */
    public static WorkerController getInstance() {
        return new WorkerController();
    }

    @Override
    protected WorkerCallback createUiCallback(WorkerUi ui) {
        return new WorkerCallback() {
            @Override
            public void refresh(String keywords, boolean fromRefresh) {
                // The keywords are stored before loading so later reloads made after actions use
                // them too.
                mKeywords = keywords;
                loadData(keywords, fromRefresh);
            }

            @Override
            public void onClickItemButton(View view, int option, int groupPosition, int childPosition) {
                // The group and child positions index straight into mData, so they must come from
                // the map the UI last received.
                Worknote worknote = mData.get(groupPosition).get(childPosition);

                switch (option) {
                    case WorkerAdapter.BUTTON_RECEIVE:  //接单
                        doReceive(worknote);
                        break;
                    case WorkerAdapter.BUTTON_CLOSE:
                        // Closing depends on status. Status 5 asks the UI for a close type, status
                        // 6 opens the evaluation screen with the order id and engineer, and any
                        // other status shows an error without sending a request.
                        if (worknote.status == 5) {
                            mUiView.showCloseTypeDialog(worknote);
                        } else {
                            if (worknote.status == 6) {
                                getDisplay().showEvaluateActivity(worknote.woHId, worknote.engineer);
                            } else {
                                mUiView.showError("工单状态错误");
                            }
                        }
                        break;
                    case WorkerAdapter.BUTTON_COMPLETE:            //工单完工
                        doComplete(worknote);
                        break;
                    case WorkerAdapter.BUTTON_DISPATCH: //工单的分配
                        doDispatch(worknote);
                        break;
                }
            }

            /**
             * 关闭
             */
            @Override
            public void doClose(Worknote worknote, int closeType) {
                // The close type chosen in the UI is forwarded unchanged to the close request.
                doCloseWorknote(worknote, closeType);
            }

            @Override
            public void doCancelWorkNote(Worknote worknote, String reData) {
                doCancel(worknote, reData);
            }

            /**
             * 退回工单
             */
            @Override
            public void onClickCancel(View view, int option, int groupPosition, int childPosition) {
                // The return button sends no request itself; it opens a reason dialog, and the
                // reason comes back through doCancelWorkNote.
                Worknote worknote = mData.get(groupPosition).get(childPosition);
                mUiView.showBackReasonDialog(worknote);
            }

            /**
             * 工单的详情
             */
            @Override
            public void onClickItem(int groupPosition, int childPosition) {
                // The group position is also passed to showDetail, so the UI knows which group the
                // order came from.
                Worknote worknote = mData.get(groupPosition).get(childPosition);
                mUiView.showDetail(worknote, groupPosition);
            }
        };
    }

    @Override
    protected void onInited() {
        super.onInited();

        FailureportApplication.getEventBus().register(this);

        mWebApi = new WebApi(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType);
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();

        FailureportApplication.getEventBus().unregister(this);
    }

    private void doDispatch(Worknote worknote) {
        // The order id is wrapped in square brackets before the selection screen is launched; for
        // example, woHId 42 is sent as "[42]".
        SelectPersonActivity.launch(getDisplay().mActivity,
                "[" + String.valueOf(worknote.woHId) + "]");
    }

    /**
     * 工单完工
     */
    private void doComplete(final Worknote item) {
        if (false == UIHelper.isNetworkOk()) {
            mUiView.showError("网络不可用");
            return;
        }
        mUiView.showProgress(true, "准备完工...");

        // The login info is read once and captured, so the success callback tracks the same
        // account that sent the request.
        final LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();

        //提交工单
        mWebApi.completeWorknoteByEngineer(loginInfo.account, item.woHId, new HttpRequestCallback<Response<String>>() {
            @Override
            public void onSuccess(Response<String> ret) {
                mUiView.showProgress(false, null);

                if (ret.status == 0) {
                    //上传数据
                    Map<String, Object> map = new HashMap<>();
                    // On success a failureFinish analytics event is recorded with the finishing
                    // user's name, account and the order id.
                    map.put("finishPsn", loginInfo.accountName);
                    map.put("finishAccount", loginInfo.account);
                    map.put("failureNo", item.woHId);
                    VhDataAPI.sharedInstance().track("failureFinish", map);
                    mUiView.showError("操作成功");
                    // The reload passes fromRefresh false, so the full loading state is shown
                    // again.
                    loadData(mKeywords, false);
                } else {
                    mUiView.showError(ret.message);
                }
            }

            @Override
            public void onFailure(int error, String message, Throwable ex) {
                // On failure this callback shows the message and also hides the progress
                // indicator.
                super.onFailure(error, message, ex);

                mUiView.showError(message);
                mUiView.showProgress(false, null);
            }
        });
    }

    /**
     * 工单关闭
     */
    private void doCloseWorknote(final Worknote worknote, int closeType) {
        if (false == UIHelper.isNetworkOk()) {
            mUiView.showError("网络不可用");
            return;
        }

        mUiView.showProgress(true, "准备关单...");
        //提交工单
        mWebApi.closeWorknoteByEngineer(LoginServiceImp.Companion.getInstance().getLoginInfo().account, worknote.woHId, closeType, new HttpRequestCallback<Response<String>>() {
            @Override
            public void onSuccess(Response<String> retult) {
                // Progress is hidden before the status is checked, so it goes away on both success
                // and server error. No analytics event is recorded for closing.
                mUiView.showProgress(false, null);
                if (retult.status == 0) {
                    mUiView.showError("操作成功");
                    loadData(mKeywords, false);
                } else {
                    mUiView.showError(retult.message);
                }
            }

            @Override
            public void onFailure(int error, String message, Throwable ex) {
                super.onFailure(error, message, ex);

                mUiView.showError(message);
            }
        });
    }

    /**
     * 签收工单
     */
    private void doReceive(final Worknote item) {
        if (false == UIHelper.isNetworkOk()) {
            mUiView.showError("网络不可用");
            return;
        }
        mUiView.showProgress(true, "准备接单...");

        // The login info is captured here for the same reason as in doComplete: tracking must use
        // the account that sent the request.
        final LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();

        //执行接单操作
        mWebApi.startWorknoteByEngineer(loginInfo.account, item.woHId, new HttpRequestCallback<Response<String>>() {
            @Override
            public void onSuccess(Response<String> ret) {
                mUiView.showProgress(false, null);

                if (ret.status == 0) {
                    //上传数据
                    Map<String, Object> map = new HashMap<>();
                    // On success a failureDeal event is recorded with the receiving user's name,
                    // account and the order id.
                    map.put("dealPsn", loginInfo.accountName);
                    map.put("dealAccount", loginInfo.account);
                    map.put("failureNo", item.woHId);
                    VhDataAPI.sharedInstance().track("failureDeal", map);
                    mUiView.showError("操作成功");
                    loadData(mKeywords, false);
                } else {
                    mUiView.showError(ret.message);
                }
            }

            @Override
            public void onFailure(int error, String message, Throwable ex) {
                super.onFailure(error, message, ex);

                mUiView.showError(message);
            }
        });
    }

    /**
     * 退回工单
     */
    private void doCancel(final Worknote item, String reData) {
        if (false == UIHelper.isNetworkOk()) {
            mUiView.showError("网络不可用");
            return;
        }
        mUiView.showProgress(true, "准备退回...");

        final LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();

        //执行退回操作
        mWebApi.cancelWorknoteByEngineer(reData, loginInfo.account, item.woHId, new HttpRequestCallback<Response<String>>() {
            @Override
            public void onSuccess(Response<String> ret) {
                mUiView.showProgress(false, null);

                if (ret.status == 0) {
                    //上传数据
                    Map<String, Object> map = new HashMap<>();
                    map.put("returnPsn", loginInfo.accountName);
                    map.put("returnAccount", loginInfo.account);
                    map.put("failureNo", item.woHId);
                    // On success a failureReturn event is recorded with the returning user's name,
                    // account and the order id.
                    VhDataAPI.sharedInstance().track("failureReturn", map);
                    mUiView.showError("操作成功");
                    loadData(mKeywords, false);
                } else {
                    mUiView.showError(ret.message);
                }
            }

            @Override
            public void onFailure(int error, String message, Throwable ex) {
                super.onFailure(error, message, ex);

                mUiView.showError(message);
            }
        });
    }

    /**
     * fromRefresh separates a pull-to-refresh from a full load. With no network, a refresh shows
     * only an error message and a full load shows the no-network view. The loading view is shown
     * only for a full load.
     */
    private void loadData(String keywords, final boolean fromRefresh) {
        if (false == UIHelper.isNetworkOk()) {
            if (fromRefresh) {
                mUiView.showError("网络不可用");
            } else {
                mUiView.showNoNetwork();
            }
            return;
        }
        if (!fromRefresh) {
            mUiView.showLoading();
        }
        mWebApi.loadWorknotesByEngineer(keywords,
                LoginServiceImp.Companion.getInstance().getLoginInfo().account,
                0,
                "desc",
                null,
                null,
                -1,
                -1,
                new HttpRequestCallback<Response<List<Worknote>>>() {
                    @Override
                    public void onSuccess(Response<List<Worknote>> retult) {
                        // The refresh indicator is dismissed first in both the success and failure
                        // callbacks, so it never stays visible after a response.
                        mUiView.dismissRefresh();
                        if (retult.status == 0) {
                            // A new map with both groups is built on every successful load, so
                            // both keys exist even when the result is null or empty. For example,
                            // statuses 4, 5, 4 give two orders in group 0 and one in group 1.
                            mData = new HashMap<>();
                            mData.put(0, new ArrayList<Worknote>());
                            mData.put(1, new ArrayList<Worknote>());

                            if (retult.result != null) {
                                // 根据status分组：status为4的放入第0组，其余放入第1组
                                for (int i = 0; i < retult.result.size(); i++) {
                                    Worknote worknote = retult.result.get(i);
                                    if (worknote.status == 4) {
                                        mData.get(0).add(worknote);
                                    } else {
                                        mData.get(1).add(worknote);
                                    }
                                }
                            }
                            // The map is sent even when both groups are empty, so the UI always
                            // replaces its old data on success.
                            mUiView.refresh(mData);
                        } else {
                            mUiView.showError(retult.message);
                        }
                    }

                    @Override
                    public void onFailure(int error, String message, Throwable ex) {
                        mUiView.dismissRefresh();
                        // Error code 1007 also shows the no-network view; every failure shows the
                        // message.
                        if (error == 1007) {
                            mUiView.showNoNetwork();
                        }
                        mUiView.showError(message);
                    }
                });
    }

    @Override
    protected String getUiTitle(WorkerUi ui) {
        return "工单列表";
    }

    /**
     * The UI side drives the list view, the dialogs and the detail screen; the controller calls it
     * from network callbacks.
     */
    public interface WorkerUi extends MUi<WorkerCallback> {
        void refresh(HashMap<Integer, List<Worknote>> data);

        void showDetail(Worknote item, int position);

        void showNoNetwork();

        void showLoading();

        void dismissRefresh();

        void showBackReasonDialog(Worknote worknote);

        void showCloseTypeDialog(Worknote worknote);
    }

    /**
     * Adds refresh and the dialog results to the adapter's item click listener, so one object
     * handles both list taps and dialog results.
     */
    public interface WorkerCallback extends WorkerAdapter.OnItemClickListener {
        void refresh(String keywords, boolean fromRefresh);

        void onClickCancel(View view, int option, int groupPosition, int childPosition);

        void doCancelWorkNote(Worknote worknote, String backReason);

        void doClose(Worknote worknote, int closeType);
    }

}

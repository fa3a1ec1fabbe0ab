/*
 * Runs the paged failure bill list: attaching or refreshLoad resets to page 1 and reloads, while
 * loadList requests the next page and appends it to mData. Each load goes through
 * loadFailureBillByDept with the logged-in account and company code, and mCurrentNum moves forward
 * after every successful response. Row buttons use two steps: onClickCancel and onClickClose check
 * the network and ask the UI for a confirmation dialog, and the answer comes back through
 * doCancelBill or doCloseBill, which call the web API. The web API exists only from onInited until
 * onSuspended.
 */
package com.welvitix.failureport.controller;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.failureport.FailureBillDetailActivity;
import com.welvitix.failureport.HandleProcessActivity;
import com.welvitix.failureport.adapter.FailureListAdapter;
import com.welvitix.failureport.bean.FailureBill;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FailureBillListController extends ModuleController<FailureBillListController.FailureBillListUI, FailureBillListController.FailureBillListCallback> {

    private WebApi mWebApi;

    /**
     * Returns a new controller on each call, so paging state and keywords are never shared between
     * screens.
     */
    public static FailureBillListController getInstance() {
        return new FailureBillListController();
    }

    @Override
    protected String getUiTitle(FailureBillListUI ui) {
        return "故障列表";
    }

    @Override
    protected void onInited() {
        super.onInited();
        this.mWebApi = new WebApi(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType);
    }

    /**
     * Every attach restarts at page 1 as a refresh, so returning to the screen rebuilds the list
     * from the first page with the last keywords.
     */
    @Override
    protected void onAttached() {
        super.onAttached();
        this.mCurrentNum = 1;
        loadData(mKeywords, true, mCurrentNum, mCurrentSize);
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        this.mWebApi = null;
    }

    @Override
    protected FailureBillListCallback createUiCallback(final FailureBillListUI ui) {
        return new FailureBillListCallback() {
            @Override
            public void refreshLoad(String keywords) {
                // New keywords are stored so that later loadList calls keep using the same search
                // while they page forward.
                mKeywords = keywords;
                mCurrentNum = 1;
                loadData(mKeywords, true, mCurrentNum, mCurrentSize);
            }

            @Override
            public void loadList(boolean loadMore) {
                // When paging is triggered by scrolling, the UI gets load-more state 2 before the
                // request; loadList always appends (isRefresh false) from the current page
                // counter.
                if(loadMore){
                    mUiView.setLoadMoreState(2);
                }
                loadData(mKeywords, false, mCurrentNum, mCurrentSize);
            }

            @Override
            public void showFailureInput() {
                getDisplay().toFailureBillInput();
            }

            @Override
            public void onItemClickListener(View v, int pos) {
                // The position indexes mData, so it has to match the list the UI got from
                // refreshList.
                FailureBill bill = mData.get(pos);
                FailureBillDetailActivity.launch(getDisplay().mActivity, bill.getFailureBillId());
            }

            @Override
            public void onClickProcess(int pos) {
                FailureBill bill = mData.get(pos);
                HandleProcessActivity.launch(getDisplay().mActivity, 0L, bill.getFailureBillId());
            }

            @Override
            public void onClickCancel(int pos) {
                // The network check runs before the dialog is shown so the user is not asked to
                // confirm an action that cannot be sent.
                if(!UIHelper.isNetworkOk()){
                    mUiView.showNoNetwork();
                    return;
                }
                mUiView.showCancelConfirmDialog(pos);
            }

            @Override
            public void doCancelBill(int pos, String reason) {
                // Checked again here because the network can drop while the confirmation dialog is
                // open.
                if (!UIHelper.isNetworkOk()) {
                    mUiView.showNoNetwork();
                    return;
                }
                FailureBill bill = mData.get(pos);
                String account = LoginServiceImp.Companion.getInstance().getLoginInfo().account;
                mUiView.showProgress(true, "正在撤销...");
                mWebApi.cancelFiailureBill(String.valueOf(bill.getFailureBillId()), account, reason, new HttpRequestCallback<Response<String>>() {
                    @Override
                    public void onSuccess(Response<String> body) {
                        mUiView.showProgress(false, null);
                        // After a successful cancel the list reloads from page 1 so the cancelled
                        // bill's new state is shown.
                        if (body.status == 0) {
                            mCurrentNum = 1;
                            loadData(mKeywords, true, mCurrentNum, mCurrentSize);
                        } else {
                            mUiView.showError(body.message);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg, Throwable throwable) {
                        super.onFailure(errorCode, msg, throwable);
                        mUiView.showProgress(false, null);
                        mUiView.showError(msg);
                    }
                });
            }

            @Override
            public void onClickClose(int pos) {
                if (!UIHelper.isNetworkOk()) {
                    mUiView.showNoNetwork();
                    return;
                }
                mUiView.showCloseConfirmDialog(pos);
            }

            @Override
            public void doCloseBill(int pos) {
                if (!UIHelper.isNetworkOk()) {
                    mUiView.showNoNetwork();
                    return;
                }
                FailureBill bill = mData.get(pos);
                mUiView.showProgress(true, "请稍候...");
                // The close request answers with a JSON string that names the related work order
                // and engineer, and those are needed to open the evaluation screen.
                mWebApi.closePreviewConfirm(bill.getFailureBillId(), new HttpRequestCallback<Response<String>>() {
                    @Override
                    public void onSuccess(Response<String> body) {
                        mUiView.showProgress(false, null);
                        if (body.status == 0) {
                            if (TextUtils.isEmpty(body.result)) {
                                mUiView.showError("获取相关工单数据失败");
                            } else {
                                try {
                                    JSONObject json = new JSONObject(body.result);
                                    // optLong gives 0 when the key is missing or not a number, so
                                    // the woId <= 0 check below also covers a reply without a work
                                    // order id.
                                    long woId = json.optLong("woHId");
                                    String engineerName = json.optString("engineerName");
                                    if (woId <= 0) {
                                        mUiView.showError("获取相关工单数据失败");
                                    } else {
                                        getDisplay().showEvaluateActivity(woId, engineerName);
                                    }
                                } catch (JSONException e) {
                                    Log.e("FailureBillListctr", "Invoke closePreviewConfirm", e);
                                    mUiView.showError("解析服务器数据失败");
                                }
                            }
                        } else {
                            // The server message is shown after a fixed prefix so the user can
                            // tell it came from the close step.
                            mUiView.showError("关单失败：" + body.message);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg, Throwable throwable) {
                        super.onFailure(errorCode, msg, throwable);
                        mUiView.showProgress(false, null);
                        mUiView.showError(msg);
                    }
                });
            }
        };
    }

    private String mKeywords = null;

    /**
     * Page number for the next request; it starts at 1 and goes up by one after each successful
     * load.
     */
    private int mCurrentNum = 1;
    /**
     * Rows per page, e.g. page 2 with size 20 asks the server for rows 21 to 40.
     */
    private int mCurrentSize = 20;

    /**
     * Stays null until the first successful response, then is created once and reused, cleared
     * only on refresh.
     */
    private List<FailureBill> mData;

    private void loadData(String keywords, final boolean isRefresh, int num, int size) {
        if (!UIHelper.isNetworkOk()) {
            mUiView.showNoNetwork();
            return;
        }
        // A progress dialog is shown for every load, refresh or paging alike, and is hidden in
        // both the success and failure callbacks.
        mUiView.showProgress(true, "加载数据");
        final LoginInfo loginInfo = LoginServiceImp.Companion.getInstance().getLoginInfo();
        mWebApi.loadFailureBillByDept(
                keywords,
                loginInfo.account,
                loginInfo.compCode,
                num,
                size,
                0,
                "", "",
                "",
                0,
                0,
                new HttpRequestCallback<Response<List<FailureBill>>>() {
                    @Override
                    public void onSuccess(Response<List<FailureBill>> body) {
                        mUiView.showProgress(false, null);
                        if (body.status == 0) {
                            // Example: a refresh clears mData and adds page 1 (20 rows), and
                            // mCurrentNum becomes 2; a following loadList appends page 2 for up to
                            // 40 rows, and mCurrentNum becomes 3.
                            if(mData == null){
                                mData = new ArrayList<>();
                            }
                            //判断是不是刷新，如果是刷新，则需要先清除以前的数据
                            if (isRefresh) {
                                mData.clear();
                            }
                            // A null result adds nothing, but the page counter still advances, and
                            // needShowFooter is false whenever the page came back null or empty.
                            if (body.result != null) {
                                mData.addAll(body.result);
                            }
                            //页数、索引加1
                            mCurrentNum++;
                            //给页面设置数据
                            mUiView.refreshList(mData, body.result != null && body.result.size() > 0);
                        } else {
                            // A non-zero status leaves mData and mCurrentNum unchanged, so the
                            // next loadList asks for the same page again.
                            mUiView.showError(body.message);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg, Throwable throwable) {
                        // Runs the base failure handling, then hides the progress dialog and shows
                        // the message; the page counter is not advanced.
                        super.onFailure(errorCode, msg, throwable);
                        mUiView.showProgress(false, null);
                        mUiView.showError(msg);
                    }
                });

    }

    /**
     * UI side of the list screen; showCancelConfirmDialog and showCloseConfirmDialog receive the
     * row position that later comes back in doCancelBill or doCloseBill.
     */
    public interface FailureBillListUI extends ModuleController.MUi<FailureBillListCallback> {
        void showNoNetwork();

        void setLoadMoreState(int state);

        void refreshList(List<FailureBill> data, boolean needShowFooter);

        void showCancelConfirmDialog(int pos);

        void showCloseConfirmDialog(int pos);
    }

    /**
     * Adds the row button clicks from FailureListAdapter to item clicks, so a single callback
     * object serves both the list and its buttons.
     */
    public interface FailureBillListCallback extends ClickRecyclerViewAdapter.OnItemClickListener,
            FailureListAdapter.OnClickSubButtonListener {
        void refreshLoad(String keywords);

        void loadList(boolean loadMore);

        void showFailureInput();

        void doCancelBill(int pos, String reason);

        void doCloseBill(int pos);
    }
}

/*
 * Loads and acts on one to-do approval list, chosen by the type string passed to the constructor,
 * so each list gets its own instance. Paging state and the rows live here. The UI asks for
 * refreshes and load-more, and row buttons lead to agree or reject requests sent through the web
 * API. Row positions from the UI index straight into mDataList, which is null until a load
 * succeeds. The web API is created in onInited and cleared, together with the list, in
 * onSuspended.
 */
package com.welvitix.finance.erp.controller;

import android.view.View;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.finance.erp.FinanceApplication;
import com.welvitix.finance.erp.adapter.TodoNocheckAdapter;
import com.welvitix.finance.erp.bean.TodoCheck;
import com.welvitix.finance.erp.event.Event;
import com.welvitix.finance.erp.fragment.TodoNocheckFragment;
import com.welvitix.finance.erp.web.impl.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class TodoCheckController extends ModuleController<TodoCheckController.TodoMainUi, TodoCheckController.TodoMainCallBack> {

    /**
     * Sent with every list request to select which to-do list the server returns.
     */
    private final String type;

    private WebApi mWebApi;

    private List<TodoCheck> mDataList;

    /**
     * Page the next load-more will request; advanced to one past each page that loads with status
     * 0.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    public TodoCheckController(String type) {
        this.type = type;
    }


    @Override
    protected void onInited() {
        super.onInited();
        mWebApi = new WebApi();

    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        mWebApi = null;
        mDataList = null;
    }

    /**
     * Load-more puts the footer into state 2, a first load shows the full loading view, and a
     * refresh (isRefresh true, isLoadMore false) shows neither.
     */
    private void loadCheckDataFromServer(boolean isRefresh, final boolean isLoadMore) {
        if(isLoadMore) {
            mUiView.setLoadMoreState(2);
        } else {
            if(!isRefresh) {
                mUiView.showLoading();
            }
        }
        // Only load-more continues from pageIndex; refresh and first load restart at page 1.
        // Example: after pages 1 and 2 have loaded, pageIndex is 3.
        final int pageNum = isLoadMore ? pageIndex : 1;
        mWebApi.loadTodoList(type, pageNum, pageSize, new HttpRequestCallback<Response<List<TodoCheck>>>() {
            @Override
            public void onSuccess(Response<List<TodoCheck>> response) {
                mUiView.dismissRefresh();
                if(response.status == 0) {
                    pageIndex = pageNum + 1;
                    // The list is created on the first successful response; later loads clear it
                    // unless they are load-more, which appends.
                    if (null == mDataList) {
                        mDataList = new ArrayList<>();
                    } else {
                        if (!isLoadMore) {
                            mDataList.clear();
                        }
                    }
                    if (null != response.result) {
                        mDataList.addAll(response.result);
                    }
                    // hasMore is true whenever the page returned any rows. A 5-row page still
                    // reports more, and paging stops only once a page comes back null or empty.
                    mUiView.update(mDataList,null != response.result && response.result.size() > 0);
                } else {
                    // A non-zero status keeps the old rows and shows the server message without
                    // updating the list.
                    mUiView.showToast(response.message);
                }
            }

            @Override
            public void onFailure(int code, String message, Throwable throwable) {
                mUiView.showToast("请求失败" + message);
                mUiView.dismissRefresh();
            }
        });
    }

    @Override
    protected TodoMainCallBack createUiCallback(final TodoMainUi ui) {

        return new TodoMainCallBack() {
            @Override
            public void onRefreshNocheck(boolean isRefresh, boolean isLoadMore) {
                if (UIHelper.isNetworkOk()) {
                    loadCheckDataFromServer(isRefresh, isLoadMore);
                } else {
                    // Without network the refresh indicator is dismissed as well as showing the
                    // no-network state.
                    mUiView.showNoNetwork();
                    mUiView.dismissRefresh();
                }
            }

            @Override
            public void onRefreshChecked(boolean isRefresh, boolean isLoadMore) {
                if (UIHelper.isNetworkOk()) {
                    loadCheckDataFromServer(isRefresh, isLoadMore);
                } else {
                    mUiView.showNoNetwork();
                    mUiView.dismissRefresh();
                }
            }

            @Override
            public void agree(int position, String content) {
                if (!UIHelper.isNetworkOk()) {
                    ui.showToast("网络不可用");
                } else {
                    TodoCheck todoCheck = mDataList.get(position);
                    // Approval sends "YES" together with the user's comment.
                    mWebApi.isAgreeBill(todoCheck, "YES", content, new HttpRequestCallback<Response<String>>() {
                        @Override
                        public void onPreExecute() {
                            super.onPreExecute();
                            mUiView.showProgress(true, "正在提交");
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            if (response.status == 0) {
                                mUiView.showToast("审批成功");
                                // After approval a CheckStatusChangeEvent is posted on the bus
                                // instead of reloading this list directly.
                                FinanceApplication.getEventBus().post(new Event.CheckStatusChangeEvent());

                            } else {
                                mUiView.showAlert(response.message);
                            }
                            // Progress is hidden after either outcome of the request.
                            mUiView.showProgress(false, null);
                        }

                        @Override
                        public void onFailure(int code, String message, Throwable throwable) {
                            super.onFailure(code, message, throwable);
                            mUiView.showProgress(false, null);
                            mUiView.showAlert(message);
                        }
                    });
                }
            }

            @Override
            public void reject(int position, String content) {
                if (!UIHelper.isNetworkOk()) {
                    ui.showToast("网络不可用");
                } else {
                    TodoCheck todoCheck = mDataList.get(position);
                    // Rejection sends "NO"; on success this list reloads page 1 through the same
                    // network-checked path as a refresh.
                    mWebApi.isAgreeBill(todoCheck, "NO", content, new HttpRequestCallback<Response<String>>() {
                        @Override
                        public void onPreExecute() {
                            super.onPreExecute();
                            mUiView.showProgress(true, "正在提交");
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            if (response.status == 0) {
                                mUiView.showToast("驳回成功");
                                onRefreshNocheck(true, false);
                            } else {
                                mUiView.showAlert(response.message);
                            }
                            mUiView.showProgress(false, null);
                        }

                        @Override
                        public void onFailure(int code, String message, Throwable throwable) {
                            super.onFailure(code, message, throwable);
                            mUiView.showProgress(false, null);
                            mUiView.showAlert(message);
                        }
                    });
                }
            }

            @Override
            public void itemChange() {
                // Reloads page 1 with the full loading view, without the network check that the
                // refresh callbacks make.
                loadCheckDataFromServer(false, false);
            }

            @Override
            public void onRejectClicked(int position) {
                if (!UIHelper.isNetworkOk()) {
                    ui.showToast("网络不可用");
                } else {
                    // The row's typeCode goes to the reject dialog together with the position,
                    // which reject later uses to find the row.
                    mUiView.showRejectDialog(mDataList.get(position).typeCode, position);
                }
            }

            @Override
            public void onAgreeClicked(int position) {
                if (!UIHelper.isNetworkOk()) {
                    ui.showToast("网络不可用");
                } else {
                    mUiView.showAgreeDialog(position);
                }
            }

            @Override
            public void onItemClickListener(View view, int position) {
                String typeCode = mDataList.get(position).typeCode;
                int billId = mDataList.get(position).billId;
                String billType = mDataList.get(position).billType;
                int requestCode;
                if (ui instanceof TodoNocheckFragment) {
                    requestCode = 1;
                } else {
                    requestCode = 2;
                }

                // typeCode "02" opens the expense detail screen and every other code opens the
                // lend detail screen, both given the whole row.
                if ("02".equals(typeCode)) {
                    getDisplay().launchExpenseDetailActivity(1, mDataList.get(position), requestCode);
                } else {
                    getDisplay().launchLendDtlActivity(1, mDataList.get(position), requestCode);
                }
            }
        };
    }

    @Override
    protected String getUiTitle(TodoMainUi ui) {
        return "我的待办";
    }

    /**
     * Operations the list screen must provide; setLoadMoreState receives 2 while a load-more is in
     * flight.
     */
    public interface TodoMainUi extends Controller.Ui<TodoMainCallBack> {
        void showNoNetwork();

        void dismissRefresh();

        void showLoading();

        void showRejectDialog(String typeCode, int position);

        void showAgreeDialog(int position);

        void showAlert(String message);

        void update(List<TodoCheck> data, boolean hasMore);

        void setLoadMoreState(int state);
    }

    public interface TodoMainCallBack extends TodoNocheckAdapter.OnRejectAndAgreeClickListener, ClickRecyclerViewAdapter.OnItemClickListener {

        void onRefreshNocheck(boolean pullToRefresh, boolean isMore);

        void onRefreshChecked(boolean pullToRefresh, boolean isMore);

        void agree(int position, String content);

        void reject(int position, String content);

        //刷新单据列表数据
        void itemChange ();
    }
}

/*
 * Drives one paged list of to-do check items whose category is the type string given to the
 * constructor. Items are fetched with WebApi.loadTodoList, together with the account, page number,
 * page size and the current Filter's date and text. The UI callback turns refresh, load-more,
 * agree, reject and row clicks into requests or display launches, and a successful agree or reject
 * reloads the first page silently. An Otto SearchEvent replaces the filter and reloads when its
 * date or text changed. The event bus registration made in onInited is undone in onSuspended,
 * which also drops the loaded list.
 */
package com.welvitix.finance.controller;

import android.util.Log;
import android.view.View;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.finance.FinanceApplication;
import com.welvitix.finance.adapter.TodoNoCheckAdapter;
import com.welvitix.finance.bean.Filter;
import com.welvitix.finance.bean.TodoCheck;
import com.welvitix.finance.event.EventObjects;
import com.welvitix.finance.fragment.TodoNoCheckFragment;
import com.welvitix.finance.web.impl.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class TodoCheckController extends ModuleController<TodoCheckController.TodoMainUi, TodoCheckController.TodoMainCallBack> {

    /**
     * The next page to request on load-more; it starts at 1 and only advances after a successful
     * response.
     */
    private int pageIndex = 1;
    /**
     * Sent with each request and also decides hasMore: a page holding exactly 20 items is taken to
     * mean another page may follow.
     */
    private int pageSize = 20;

    private List<TodoCheck> mDataList;
    private WebApi mWebApi;
    private Filter mFilter;

    private final String type;

    public TodoCheckController(String type) {
        this.type = type;
        Log.e("TodoCheckController", "构造函数  type"+type );

    }

    @Override
    protected void onInited() {
        super.onInited();
        mWebApi = new WebApi();
        Log.e("TodoCheckController", "onInited()  type"+type );
        // Registering here lets onSearchEvent receive SearchEvent posts; onSuspended unregisters,
        // so the two calls must stay paired.
        FinanceApplication.getEventBus().register(this);
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        mWebApi = null;
        // Once the list is cleared, an agree, reject or row click needs a fresh load before
        // positions are valid again.
        mDataList = null;
        FinanceApplication.getEventBus().unregister(this);
    }

    /**
     * silent skips the loading view for a first-page load, and isLoadMore switches from replacing
     * the list to appending the next page.
     */
    private void loadCheckDataFromServer(boolean silent, final boolean isLoadMore) {

        if(isLoadMore){
            // 2: load-more in progress
            mUiView.setLoadMoreState(2);
        }else{
            if(!silent){
                mUiView.showLoading();
            }
        }
        // Example: after a fresh load succeeds pageIndex is 2, so the next load-more requests page
        // 2 and on success sets pageIndex to 3. A fresh load always asks for page 1. The final
        // copy keeps the requested page for the callback.
        final int pageNum = isLoadMore ? pageIndex : 1;

        final String account = FinanceApplication.getInstance().getAccount();

        // A missing filter is created empty so its date and text can be read for the request.
        if(mFilter == null)
            mFilter = new Filter();
        mWebApi.loadTodoList(mUiView.isGZYType(),account, type, pageNum, pageSize, mFilter.getLendDate(), mFilter.getText(), new HttpRequestCallback<Response<List<TodoCheck>>>() {
            @Override
            public void onSuccess(Response<List<TodoCheck>> response) {
                mUiView.dismissRefresh();
                if (response.status == 0) {
                    // On failure or a non-zero status pageIndex stays put, so retrying a load-more
                    // asks for the same page again.
                    pageIndex = pageNum + 1;
                    // A fresh load clears the list in place and refills it, while a load-more
                    // appends. Either way the UI receives the whole accumulated list.
                    if(mDataList==null)
                        mDataList = new ArrayList<>();
                    else if(!isLoadMore)
                        mDataList.clear();
                    if(null != response.result)
                        mDataList.addAll(response.result);
                    // hasMore example: 20 results give true, while 13 results or a null result
                    // give false.
                    mUiView.update(mDataList,response.result!=null&&response.result.size() == pageSize);
                } else {
                    mUiView.showToast(response.message);
                }
            }

            @Override
            public void onFailure(int code, String message, Throwable exp) {
                // Failure shows the message after a fixed prefix and ends the refresh state; the
                // list and page index are untouched.
                mUiView.showToast("请求失败"+message);
                mUiView.dismissRefresh();
            }
        });
    }

    @Override
    protected TodoMainCallBack createUiCallback(final TodoMainUi ui) {
        return new TodoMainCallBack() {

            @Override
            public void onRefreshNocheck(boolean silent, boolean isLoadMore) {
                // Without network no request is made, but the refresh state is still dismissed.
                if (UIHelper.isNetworkOk()) {
                    loadCheckDataFromServer(silent, isLoadMore);
                } else {
                    mUiView.showNoNetwork();
                    mUiView.dismissRefresh();
                }
            }

            @Override
            public void onRefreshChecked(boolean silent, boolean isLoadMore) {
                // Only a visible fresh reload resets the filter through Filter.clear() before the
                // request reads it; silent and load-more reloads keep the current search.
                if(mFilter!=null&&!isLoadMore&&!silent)
                    mFilter.clear();
                if (UIHelper.isNetworkOk()) {
                    loadCheckDataFromServer(silent, isLoadMore);
                } else {
                    mUiView.showNoNetwork();
                    mUiView.dismissRefresh();
                }
            }

            @Override
            public void agree(int position, String note) {
                if (!UIHelper.isNetworkOk()) {
                    ui.showToast("网络不可用");
                    return;
                }

                // position must index the current mDataList, so the list has to be loaded and
                // unchanged since the row was picked.
                final TodoCheck detail = mDataList.get(position);
                // "YES" marks approval and the return type is fixed at 0 here, whereas reject
                // passes "NO" and the caller's returnType. The bill id is sent as a string.
                mWebApi.check(detail.getTypeCode(), String.valueOf(detail.getBillId()), "YES", note, detail.getEmpId(), 0, new HttpRequestCallback<Response<Void>>() {
                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        mUiView.showProgress(true, "正在提交");
                    }

                    @Override
                    public void onSuccess(Response<Void> response) {
                        if (response.status == 0) {
                            mUiView.showToast("审批成功");
                            // After a successful approval the first page is reloaded silently, and
                            // CheckStatusChangeEvent is posted for other subscribers. A non-zero
                            // status shows the server message as an alert instead.
                            onRefreshNocheck(true, false);
                            FinanceApplication.getEventBus().post(new EventObjects.CheckStatusChangeEvent());

                        } else {
                            mUiView.showAlert(response.message);
                        }
                        // Progress, shown in onPreExecute, is hidden after either outcome.
                        mUiView.showProgress(false, null);
                    }

                    @Override
                    public void onFailure(int code, String message, Throwable exp) {
                        super.onFailure(code, message, exp);
                        mUiView.showProgress(false, null);
                        mUiView.showAlert(message);
                    }
                });
            }

            @Override
            public void reject(int position,String note,int returnType) {
                if (!UIHelper.isNetworkOk()) {
                    ui.showToast("网络不可用");
                    return;
                }

                final TodoCheck detail = mDataList.get(position);
                // Same request as agree but with "NO" and the chosen returnType; success reloads
                // the first page silently without posting an event.
                mWebApi.check(detail.getTypeCode(), String.valueOf(detail.getBillId()), "NO",
                        note, detail.getEmpId(), returnType, new HttpRequestCallback<Response<Void>>() {
                            @Override
                            public void onPreExecute() {
                                super.onPreExecute();
                                mUiView.showProgress(true, "正在提交");
                            }

                            @Override
                            public void onSuccess(Response<Void> response) {
                                if (response.status == 0) {
                                    mUiView.showToast("驳回成功");
                                    onRefreshNocheck(true, false);
                                } else {
                                    mUiView.showAlert(response.message);
                                }
                                mUiView.showProgress(false, null);
                            }

                            @Override
                            public void onFailure(int code, String message, Throwable exp) {
                                super.onFailure(code, message, exp);
                                mUiView.showProgress(false, null);
                                mUiView.showAlert(message);
                            }
                        });
            }

            @Override
            public Filter getFilter() {
                // May be null until the first load or a SearchEvent supplies a filter.
                return mFilter;
            }

            @Override
            public void itemChange() {
                // A non-silent first-page reload that skips the network check and keeps the
                // current filter.
                loadCheckDataFromServer(false, false);
            }

            @Override
            public void onRejectClicked(int position) {
                if (!UIHelper.isNetworkOk()) {
                    ui.showToast("网络不可用");
                    return;
                }
                // The row's type code goes to the reject dialog along with its position, so the
                // later reject call can find the same item.
                String typeCode = mDataList.get(position).getTypeCode();
                mUiView.showRejectDialog(typeCode, position);
            }

            @Override
            public void onAgreeClicked(int position) {
                if (!UIHelper.isNetworkOk()) {
                    ui.showToast("网络不可用");
                    return;
                }
                mUiView.showAgreeDialog(position);
            }

            @Override
            public void onAddSignClicked(int position) {
                if (!UIHelper.isNetworkOk()) {
                    ui.showToast("网络不可用");
                    return;
                }
                getDisplay().launchSelectAddSignPerson(mDataList.get(position));
            }

            @Override
            public void onAgreeAddSignClicked(int position) {
                if (!UIHelper.isNetworkOk()) {
                    ui.showToast("网络不可用");
                    return;
                }

            }

            @Override
            public void onRejectSignClicked(int position) {
                if (!UIHelper.isNetworkOk()) {
                    ui.showToast("网络不可用");
                    return;
                }

            }

            @Override
            public void onItemClickListener(View view, int position) {
                String typeCode = mDataList.get(position).getTypeCode();
                int billId = mDataList.get(position).getBillId();
                String billType = mDataList.get(position).getBillType();
                String isApply = mDataList.get(position).getIsApply();
                int source;
                if(ui instanceof TodoNoCheckFragment)
                    source = 1;
                else
                    source = 2;
                // For non-GZY lists, type code "02" opens the expense detail, with the last flag
                // true only when isApply is "1"; any other code opens the lend detail with the
                // bill type. GZY lists pass the whole item to the expense detail instead.
                if (!mUiView.isGZYType()){
                    if ("02".equals(typeCode)){
                        if(isApply!=null&&"1".equals(isApply)) {
                            getDisplay().launchExpenseDetail(1, billId,source, true);
                        }else {
                            getDisplay().launchExpenseDetail(1, billId,source, false);
                        }
                    } else {
                        getDisplay().launchLendDetail(1, billId,-1, source, null, billType);
                    }
                }else
                    getDisplay().launchExpenseDetail(mDataList.get(position));
            }
        };
    }

    @Subscribe
    public void onSearchEvent(EventObjects.SearchEvent event){
        // A null filter in the event leads to no change.
        Filter newFilter = event.mFilter;
        // With no current filter, any non-null one is adopted and the first page reloads silently.
        if((mFilter == null&&newFilter!=null))
        {
            mFilter = newFilter;
            mUiView.refreshKeyWordAdapter(mFilter);
            loadCheckDataFromServer(true,false);
            return;
        }
        if(newFilter!=null) {
            // Both values of the new filter are compared by equals against the current ones. A
            // change in either replaces the filter, refreshes the keyword adapter and reloads page
            // 1 silently, while an identical filter triggers nothing.
            boolean isSframeChanged = !newFilter.getLendDate().equals(mFilter.getLendDate());
            boolean isKeyWordChanged = !newFilter.getText().equals(mFilter.getText());
            if (isSframeChanged || isKeyWordChanged) {
                mFilter = newFilter;
                mUiView.refreshKeyWordAdapter(mFilter);
                loadCheckDataFromServer(true, false);
            }
        }
    }

    @Override
    protected String getUiTitle(TodoMainUi ui) {
        return "报销审批";
    }

    public interface TodoMainUi extends Controller.Ui<TodoMainCallBack> {

        void showLoading();

        void dismissRefresh();

        void showNoNetwork();

        void showRejectDialog(String costTypeCode, int position);

        void showAgreeDialog(int position);

        void showAlert(String msg);

        void update(List<TodoCheck> list,boolean hasMore);

        void refreshKeyWordAdapter(Filter getFilter);

        void setLoadMoreState(int state);

        boolean isGZYType();
    }

    /**
     * The callback handed to the UI also receives the adapter's button clicks and row clicks.
     */
    public interface TodoMainCallBack extends TodoNoCheckAdapter.OnClickListener,ClickRecyclerViewAdapter.OnItemClickListener {

        void onRefreshNocheck(boolean silent, boolean isLoadMore);

        void onRefreshChecked(boolean silent, boolean isLoadMore);

        void agree(int position, String note);

        void reject(int position,String note,int returnType);

        Filter getFilter();

        void itemChange();

    }
}

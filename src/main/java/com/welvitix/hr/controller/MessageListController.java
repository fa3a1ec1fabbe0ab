/*
 * Loads the user's messages page by page through WebApi, keeps them in one accumulated list, and
 * marks a message read when it is opened. Attaching loads page 1. The UI's refresh reloads page 1,
 * and loadMore requests the page after mCurrentPage. Every successful response, including one with
 * an error status, ends with the whole list being handed to refreshDataList. The WebApi instance
 * exists from initialisation until suspension, and all requests go through it.
 */
package com.welvitix.hr.controller;

import android.view.View;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hr.bean.MessageBean;
import com.welvitix.hr.web.impl.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class MessageListController extends ModuleController<MessageListController.MessageListUi, MessageListController
        .MessageListCallback> {

    private WebApi mWebapi;

    /**
     * The page of the latest request. It is set when the request is sent, not when it succeeds.
     */
    private int mCurrentPage;

    /**
     * Shared by the load callback and the click handler. Positions from clicks index this list.
     */
    private ArrayList<MessageBean> mDataList = new ArrayList<>();

    public static MessageListController getInstance() {
        return new MessageListController();
    }

    @Override
    protected void onInited() {
        super.onInited();
        mWebapi = new WebApi();
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        mWebapi = null;
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        loadData(1);
    }

    private void loadData(final int page) {
        mCurrentPage = page;
        mWebapi.queryMessage(page, new HttpRequestCallback<Response<List<MessageBean>>>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                mUiView.showLoading();
            }

            @Override
            public void onSuccess(Response<List<MessageBean>> response) {
                if (response.status == 0) {//成功
                    // Page 1 replaces the list and any other page appends to it. For example,
                    // after pages 1 and 2 of 10 items each the list holds 20, and a refresh brings
                    // it back to 10.
                    if (page == 1) {//查询第一页==刷新
                        mDataList.clear();
                    }
                    mDataList.addAll(response.result);
                } else {
                    mUiView.showToast(response.message);
                }
                // Called even when the status is non-zero, so the UI redraws the unchanged list.
                mUiView.refreshDataList(mDataList);
            }

            @Override
            public void onFailure(int code, String message, Throwable throwable) {
                super.onFailure(code, message, throwable);
                // A failed request leaves the list as it was and does not call refreshDataList.
                mUiView.showToast(message);
            }
        });
    }

    @Override
    protected MessageListCallback createUiCallback(final MessageListUi view) {
        return new MessageListCallback() {
            @Override
            public void refresh() {
                loadData(1);
            }

            @Override
            public void loadMore() {
                // Pre-increment: after page 1 is loaded, mCurrentPage becomes 2 and page 2 is
                // requested.
                loadData(++mCurrentPage);
            }

            @Override
            public void onItemClickListener(View view, final int potion) {
                final MessageBean clickBean = mDataList.get(potion);
                // The detail screen opens at once. The read flag is updated in the background only
                // when isRead is 0.
                getDisplay().toMessageDetail(clickBean);
                if (clickBean.isRead == 0) {//未读
                    mWebapi.updateMessage(clickBean.messageUserId,new HttpRequestCallback<Response<String>>() {
                        @Override
                        public void onPreExecute() {
                            super.onPreExecute();
                            mUiView.showProgress(true,"置为已读");
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            mUiView.showProgress(false,null);
                            if (response.status == 0) {
                                // The flag changes on the same bean held in the list, and only
                                // that row is redrawn.
                                clickBean.isRead = 1;
                                mUiView.refreshItem(potion);
                            } else {
                                mUiView.showToast(response.message);
                            }
                        }

                        @Override
                        public void onFailure(int code, String message, Throwable throwable) {
                            super.onFailure(code, message, throwable);
                            mUiView.showToast(message);
                            mUiView.showProgress(false,null);
                        }
                    });
                }
            }
        };
    }

    @Override
    protected String getUiTitle(MessageListUi view) {
        return "消息";
    }

    public interface MessageListUi extends Controller.Ui<MessageListCallback> {
        void showLoading();

        void refreshDataList(ArrayList<MessageBean> list);

        void refreshItem(int potion);

    }

    public interface MessageListCallback extends ClickRecyclerViewAdapter.OnItemClickListener {

        void refresh();

        void loadMore();
    }


}

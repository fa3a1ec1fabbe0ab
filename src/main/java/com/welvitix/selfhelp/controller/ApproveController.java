/*
 * Loads and pages two approval lists, pending (APPROVE_UNDO) and completed (APPROVE_DONE), through
 * IWebApi.loadApproveList. Which list is used depends on whether the attached UI implements
 * ApproveUndoUI. Each list keeps its own page number, page size and accumulated items, while the
 * search keywords are shared. refresh resets paging, stores the keywords and calls loadMore(true),
 * which empties the accumulated list and fetches page 1; loadMore(false) appends the next page.
 * While attached, the controller is registered on the event bus, so an ApproveRefresh event
 * reloads the UI.
 */
package com.welvitix.selfhelp.controller;

import android.view.View;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.event.EventObjects;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.selfhelp.ApproveApproveDetailActivity;
import com.welvitix.selfhelp.SelfhelpApplication;
import com.welvitix.selfhelp.bean.ApproveListItem;
import com.welvitix.selfhelp.event.OttoEvent;
import com.welvitix.selfhelp.web.IWebApi;
import com.welvitix.selfhelp.web.impl.ResultList;
import com.welvitix.selfhelp.web.impl.WebApi;

import java.util.ArrayList;
import java.util.List;

public class ApproveController extends ModuleController<ApproveController.ApproveUI, ApproveController.ApproveCallBack> {
    /**
     * The status filter sent with loadApproveList; it is also passed to the detail screen with the
     * clicked item.
     */
    public static final String APPROVE_UNDO = "0";
    public static final String APPROVE_DONE = "1";
    /**
     * The next done-list page to request; it starts at 1 and goes up by one after each successful
     * response.
     */
    private int mDonePageNum = 1;
    private int mDonePageSize = 20;

    private int mUndoPageNum = 1;
    private int mUndoPageSize = 20;
    private IWebApi mWebApi;
    /**
     * Shared by both lists; refresh stores it and releaseCache resets it to empty.
     */
    private String mKeywords = "";

    /**
     * Holds items gathered across pages; it is created or emptied by loadMore(true), and
     * onItemClickListener indexes into it.
     */
    private List<ApproveListItem> mUndoApprove;
    private List<ApproveListItem> mDoneApprove;

    public static ApproveController getInstance() {
        return new ApproveController();
    }

    private ApproveController() {
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        mWebApi = new WebApi();
        // Registration lets onApplySuccess receive ApproveRefresh; onDetached unregisters before
        // the superclass detach runs.
        BaseApplication.getEventBus().register(this);
    }

    @Override
    protected void onDetached() {
        mWebApi = null;
        BaseApplication.getEventBus().unregister(this);
        super.onDetached();
    }

    @Override
    protected ApproveCallBack createUiCallback(final ApproveUI ui) {
        return new ApproveCallBack() {
            @Override
            public void refresh(String keywords) {
                // The UI's interface picks the list: anything that is not an ApproveUndoUI,
                // including ApproveDoneUI, uses the done-list state.
                if (ui instanceof ApproveUndoUI) {
                    mUndoPageNum = 1;
                    mUndoPageSize = 20;
                } else {
                    mDonePageNum = 1;
                    mDonePageSize = 20;
                }

                mKeywords = keywords;

                loadMore(true);
            }

            @Override
            public void loadMore(boolean showHud) {
                if (showHud) {
                    ui.showProgress(true, "正在加载");
                    // The no-network view is only shown; the request below is still sent.
                    if (!UIHelper.isNetworkOk()) {
                        ui.showNoNetwork();
                    }
                }
                if (ui instanceof ApproveUndoUI) {
                    // showHud doubles as a reset to page 1 with an empty list, so a refresh
                    // replaces the data instead of appending to it.
                    if (showHud) {
                        mUndoPageNum = 1;
                        if (mUndoApprove == null) {
                            mUndoApprove = new ArrayList<>();
                        } else {
                            mUndoApprove.clear();
                        }
                    }
                    mWebApi.loadApproveList(mUndoPageNum, mUndoPageSize, mKeywords, APPROVE_UNDO, new HttpRequestCallback<Response<ResultList<ApproveListItem>>>() {
                        @Override
                        public void onSuccess(Response<ResultList<ApproveListItem>> response) {
                            ui.dismissRefresh();
                            ui.showProgress(false, "");
                            if (response.status == 0) {
                                List<ApproveListItem> list = response.result.list;

                                if (list != null) {
                                    mUndoApprove.addAll(list);
                                }
                                // The page counter advances even when the returned page is empty
                                // or null.
                                mUndoPageNum++;
                                // Load-more is offered only when the page came back full: with
                                // page size 20, 20 items enable it, while 19 or 0 disable it.
                                ui.refresh(mUndoApprove, list != null && !list.isEmpty() && list.size() == mUndoPageSize);
                            } else {
                                ui.showToast(response.message);
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String msg, Throwable exception) {
                            super.onFailure(errorCode, msg, exception);
                            // On failure the page number and list stay as they were, so the next
                            // loadMore asks for the same page again.
                            ui.showProgress(false, "");
                            ui.dismissRefresh();
                            ui.showToast(msg);
                        }
                    });
                } else {
                    if (showHud) {
                        mDonePageNum = 1;
                        if (mDoneApprove == null) {
                            mDoneApprove = new ArrayList<>();
                        } else {
                            mDoneApprove.clear();
                        }
                    }
                    // Same flow as the pending branch, using the done list's own counters and
                    // items.
                    mWebApi.loadApproveList(mDonePageNum, mDonePageSize, mKeywords, APPROVE_DONE, new HttpRequestCallback<Response<ResultList<ApproveListItem>>>() {
                        @Override
                        public void onSuccess(Response<ResultList<ApproveListItem>> response) {
                            ui.dismissRefresh();
                            ui.showProgress(false, "");
                            if (response.status == 0) {
                                List<ApproveListItem> list = response.result.list;

                                if (list != null) {
                                    mDoneApprove.addAll(list);
                                }
                                mDonePageNum++;
                                ui.refresh(mDoneApprove, list != null && !list.isEmpty() && list.size() == mDonePageSize);
                            } else {
                                ui.showToast(response.message);
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String msg, Throwable exception) {
                            super.onFailure(errorCode, msg, exception);
                            ui.showProgress(false, "");
                            ui.dismissRefresh();
                            ui.showToast(msg);
                        }
                    });
                }
            }

            @Override
            public void onItemClickListener(View view, int position) {
                if (ui instanceof ApproveUndoUI) {
                    // An empty or missing list ignores the click; position is used directly as an
                    // index into the accumulated items.
                    if (mUndoApprove == null || mUndoApprove.isEmpty()) return;
                    ApproveApproveDetailActivity.launch(getDisplay().mActivity, mUndoApprove.get(position),APPROVE_UNDO);
                } else {
                    if (mDoneApprove == null || mDoneApprove.isEmpty()) return;
                    ApproveApproveDetailActivity.launch(getDisplay().mActivity, mDoneApprove.get(position),APPROVE_DONE);
                }
            }
        };
    }

    public interface ApproveUI extends Controller.Ui<ApproveCallBack> {
        void refresh(List<ApproveListItem> data, boolean enableLoadMore);

        void refreshLoadData(String keywords);

        void showNoNetwork();

        void dismissRefresh();

        void showLoading();
    }

    //待审批使用
    public interface ApproveUndoUI extends ApproveUI {
    }

    //已审批使用
    public interface ApproveDoneUI extends ApproveUI {
    }

    public interface ApproveCallBack extends ClickRecyclerViewAdapter.OnItemClickListener {
        void refresh(String keywords);

        void loadMore(boolean showHud);
    }

    @Subscribe
    public void onApplySuccess(OttoEvent.ApproveRefresh event) {
        mUiView.refreshLoadData(mKeywords);
        SelfhelpApplication.getEventBus().post(new EventObjects.OnHrApproveListChangedEvent());
    }

    /**
     * Only the keywords are reset; page counters and cached lists are kept.
     */
    public void releaseCache(){
        mKeywords = "";
    }

    @Override
    protected String getUiTitle(ApproveUI ui) {
        return "审批";
    }
}

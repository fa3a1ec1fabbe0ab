/*
 * Edits the steps of one bill. On attach it takes the bill item from the UI, shows its header and
 * fetches the step list. Deleting a step that already has a server id marks it isDelete = 1 and
 * keeps it in a side list for the next submit, while a step without an id is only removed from the
 * adapter. submit clones the detail, appends those marked steps and posts it with actionType 0
 * (save progress) or 1 (submit). On success the detail is then either reloaded or the screen
 * closes, and a list refresh event is posted. New steps come back through handleActivityResult and
 * are appended to the held detail.
 */
package com.welvitix.failureport.controller;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.failureport.bean.WbzkBillListItem;
import com.welvitix.failureport.bean.WbzkTaskDetailResp;
import com.welvitix.failureport.event.BusEvents;
import com.welvitix.failureport.util.UIHelper;
import com.welvitix.failureport.web.impls.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;

import java.util.ArrayList;
import java.util.List;

public class WbzkTaskDetailController extends ModuleController<WbzkTaskDetailController.WbzkTaskDetailUi, WbzkTaskDetailController.WbzkTaskDetailCallback>{
    private WebApi mWebApi;
    /**
     * Item supplied by the UI; its id and billCode identify every detail request and submit, so it
     * must be non-null when attached.
     */
    private WbzkBillListItem mWbzkBillListItemData;
    /**
     * Last loaded detail; it stays null until the first load succeeds, and submit refuses to run
     * while it is null.
     */
    private WbzkTaskDetailResp mWbzkTaskDetail;
    /**
     * Steps that have a server id and were deleted on screen, each marked isDelete = 1 so the
     * server can be told on the next submit.
     */
    private List<WbzkTaskDetailResp.MaintTaskStep> mTaskDetailDeleteedListData = null;

    private WbzkTaskDetailController() {
    }

    public static WbzkTaskDetailController getInstance() {
        return new WbzkTaskDetailController();
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
    }

    @Override
    protected void onAttached() {
        super.onAttached();

        // Built before loadDetailData because the request goes through it.
        mWebApi = new WebApi(PreferenceHelper.getInstance().getLoginInfo().platformType);
        mWbzkBillListItemData = mUiView.getWbzkBillListItemData();
        mUiView.updateUiByWbzkBillData(mWbzkBillListItemData);

        loadDetailData();
    }

    private void loadDetailData() {
        // Without network the detail stays null, so a later submit reports a data error.
        if (!UIHelper.isNetworkOk()) {
            mUiView.showError("无可用网络");
            return;
        }

        mUiView.showProgress(true, "正在加载");

        mWebApi.loadWbzkBillDetailData(mWbzkBillListItemData.id, mWbzkBillListItemData.billCode, new HttpRequestCallback<Response<WbzkTaskDetailResp>>() {
            @Override
            public void onSuccess(Response<WbzkTaskDetailResp> response) {
                mUiView.showProgress(false, null);
                if (response.status == 0) {
                    // Replaces the held detail; pending deletions are kept separately and are not
                    // touched.
                    mWbzkTaskDetail = response.result;
                    // 更新详细数据
                    mUiView.updateUiByWbzkDetailData(mWbzkTaskDetail.maintTaskStep, enableZancun());
                } else {
                    mUiView.showError(response.message);
                }
            }

            @Override
            public void onFailure(int statusCode, String reasonPhrase, Throwable cause) {
                super.onFailure(statusCode, reasonPhrase, cause);
                mUiView.showProgress(false, null);
                mUiView.showError(reasonPhrase);
            }
        });
    }

    /**
     * True when at least one step is present or at least one deletion is pending; for example, if
     * every step is deleted and one had an id, this stays true so the deletion can still be saved.
     */
    private boolean enableZancun() {
        return (mWbzkTaskDetail != null && mWbzkTaskDetail.maintTaskStep != null && mWbzkTaskDetail.maintTaskStep.size() > 0)
                || (mTaskDetailDeleteedListData != null && mTaskDetailDeleteedListData.size() > 0);
    }

    @Override
    protected String getUiTitle(WbzkTaskDetailUi wbzkTaskDetailUi) {
        return "维保任务单明细";
    }

    @Override
    protected WbzkTaskDetailCallback createUiCallback(final WbzkTaskDetailUi ui) {
        return new WbzkTaskDetailCallback() {

            @Override
            public void deleteOneDetail(int position) {
                // Positions outside the held step list are ignored.
                if (mWbzkTaskDetail != null
                        && mWbzkTaskDetail.maintTaskStep != null
                        && mWbzkTaskDetail.maintTaskStep.size()> position) {
                    WbzkTaskDetailResp.MaintTaskStep mts = mWbzkTaskDetail.maintTaskStep.get(position);
                    // A step with an empty id was never saved, so nothing needs to be sent for it;
                    // it is only removed from the UI.
                    if (!TextUtils.isEmpty(mts.id)) {
                        mts.isDelete = 1;
                        if (mTaskDetailDeleteedListData == null) {
                            mTaskDetailDeleteedListData = new ArrayList<>();
                        }
                        mTaskDetailDeleteedListData.add(mts);
                    }
                    // The enable flag is computed after recording the deletion, so it reflects the
                    // pending list.
                    ui.adapterRemove(position, enableZancun());
                }

            }

            @Override
            public void submit(final int actionType) {
                if (!UIHelper.isNetworkOk()) {
                    ui.showError("无可用网络");
                    return;
                }
                // Both objects are needed because billCode and the header id are copied from the
                // item.
                if (mWbzkTaskDetail == null || mWbzkBillListItemData == null) {
                    ui.showError("数据错误，请返回重试");
                    return;
                }

                ui.showProgress(true, "正在提交");
                // These fields are set on the held detail before cloning, so the copy carries
                // them.
                mWbzkTaskDetail.actionType = actionType;	// actionType: 暂存提交或者全部提交， 0:暂存，1:提交
                mWbzkTaskDetail.billCode = mWbzkBillListItemData.billCode;
                mWbzkTaskDetail.maintainTaskHid = mWbzkBillListItemData.id;

                try {
                    // The copy is what gets sent; marked deletions are appended to its step list,
                    // which is created if null.
                    WbzkTaskDetailResp wtdr = (WbzkTaskDetailResp) mWbzkTaskDetail.clone();
                    if (mTaskDetailDeleteedListData != null && mTaskDetailDeleteedListData.size() > 0) {
                        if (wtdr.maintTaskStep == null) {
                            wtdr.maintTaskStep = new ArrayList<>();
                        }
                        wtdr.maintTaskStep.addAll(mTaskDetailDeleteedListData);
                    }

                    mWebApi.submitWbzkTask(wtdr, new HttpRequestCallback<Response<String>>() {

                        @Override
                        public void onSuccess(Response<String> response) {
                            // On status 0, actionType 0 leaves progress showing until the reload
                            // finishes, and other values hide it and leave the screen; either way
                            // a refresh event is posted for the list.
                            if (response.status == 0) {
                                if (actionType == 0) {
                                    reloadAfterHalfSubmit();
                                } else {
                                    ui.showProgress(false, null);
                                    getDisplay().backspace();
                                }

                                // 刷新列表
                                BaseApplication.getEventBus().post(new BusEvents.OnTriggerRefreshWbzkListEvent());
                            } else {
                                ui.showProgress(false, null);
                                ui.showToast(response.message);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, String reasonPhrase, Throwable cause) {
                            super.onFailure(statusCode, reasonPhrase, cause);
                            ui.showToast(reasonPhrase);
                            ui.showProgress(false, null);
                        }
                    });
                } catch (CloneNotSupportedException e) {
                    // If cloning fails, the trace is printed and no request is sent.
                    e.printStackTrace();
                }
            }

            // Repeats the detail request after a save without a network check or a new progress
            // start, since submit's indicator is still showing; it hides that indicator once the
            // request ends.
            private void reloadAfterHalfSubmit () {
                mWebApi.loadWbzkBillDetailData(mWbzkBillListItemData.id, mWbzkBillListItemData.billCode, new HttpRequestCallback<Response<WbzkTaskDetailResp>>() {
                    @Override
                    public void onSuccess(Response<WbzkTaskDetailResp> response) {
                        mUiView.showProgress(false, null);
                        if (response.status == 0) {
                            mWbzkTaskDetail = response.result;
                            // 更新详细数据
                            mUiView.updateUiByWbzkDetailData(mWbzkTaskDetail.maintTaskStep, enableZancun());
                            mUiView.showToast("暂存成功");
                        } else {
                            // Reached when the save succeeded but the fresh detail could not be
                            // loaded.
                            mUiView.showError("暂存成功后刷新数据失败: " + response.message);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String reasonPhrase, Throwable cause) {
                        super.onFailure(statusCode, reasonPhrase, cause);
                        mUiView.showProgress(false, null);
                        mUiView.showError(reasonPhrase);
                    }
                });
            }

            @Override
            public void handleActivityResult(int requestCode, int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    // Request code 1 returns one new step under the extra "mts".
                    if (requestCode == 1) {
                        WbzkTaskDetailResp.MaintTaskStep mts = data.getParcelableExtra("mts");
                        // Ignored when no detail has been loaded yet, so the step has nowhere to
                        // go.
                        if (mts != null && mWbzkTaskDetail != null) {
                            if (mWbzkTaskDetail.maintTaskStep == null) {
                                mWbzkTaskDetail.maintTaskStep = new ArrayList<>();
                            }
                            mWbzkTaskDetail.maintTaskStep.add(mts);
                            ui.updateUiByWbzkDetailData(mWbzkTaskDetail.maintTaskStep, enableZancun());
                        }
                    }
                }
            }

            @Override
            public ArrayList<String> getAllDetailIds() {
                return (mWbzkTaskDetail == null || mWbzkTaskDetail.maintTaskStep == null) ? null :
                        (ArrayList<String>)(Stream.of(mWbzkTaskDetail.maintTaskStep).map(value -> value.orderNote).collect(Collectors.<String>toList()));
            }
        };

    }


    /**
     * getWbzkBillListItemData is read during attach and must return the bill to edit.
     */
    public interface WbzkTaskDetailUi extends MUi<WbzkTaskDetailCallback> {

        void adapterRemove(int p, boolean zancunEnable);

        void updateUiByWbzkBillData(WbzkBillListItem data);

        void updateUiByWbzkDetailData(List<WbzkTaskDetailResp.MaintTaskStep> data, boolean zancunEnable);

        WbzkBillListItem getWbzkBillListItemData();
    }

    public interface WbzkTaskDetailCallback {

        void deleteOneDetail(int index);
        void submit(int actionType);

        void handleActivityResult (int requestCode, int resultCode, Intent data);

        ArrayList<String> getAllDetailIds();
    }
}

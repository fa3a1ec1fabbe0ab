/*
 * Collects scanned materials into a bill and submits it as an issue (isOut) or a return.
 * initBillInfo takes the bill from the UI. Scans arrive as AddScanDataEvent on the application
 * event bus and are merged into the bill's _list, and removals come from the adapter through the
 * callback. submit turns each item into a MaterialResult, sends the batch and opens the result
 * screen. If the server sends items back, they replace the bill's list. onSuspended drops the API,
 * the bill and the bus registration.
 */
package com.welvitix.highvaluerecycling.controller;

import android.app.Activity;
import android.content.Intent;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.highvaluerecycling.MateConfirmApplication;
import com.welvitix.highvaluerecycling.adapter.MateEnsureAdapter;
import com.welvitix.highvaluerecycling.bean.EquipInfo;
import com.welvitix.highvaluerecycling.bean.MateListInfo;
import com.welvitix.highvaluerecycling.bean.MaterialResult;
import com.welvitix.highvaluerecycling.bean.Recipient;
import com.welvitix.highvaluerecycling.event.Event;
import com.welvitix.highvaluerecycling.utils.PreferenceHelper;
import com.welvitix.highvaluerecycling.web.IWebApi;
import com.welvitix.highvaluerecycling.web.impl.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MateOutListController extends ModuleController<MateOutListController.MateOutListActivityUi, MateOutListController.MateOutListActivityCallback> {
    private IWebApi mWebApi;
    /**
     * Shared by the callback and the event handler. It is null until initBillInfo runs and again
     * after onSuspended.
     */
    private MateListInfo materialBillInfo;

    public static MateOutListController getInstance() {
        return new MateOutListController();
    }

    @Override
    protected String getUiTitle(MateOutListActivityUi ui) {
        // Reads the bill straight from the UI, so the title does not depend on initBillInfo having
        // run. getMateList must not return null here.
        MateListInfo mat = mUiView.getMateList();
        return "新增材料" + (mat.isOut ? "发放" : "回收");
    }

    @Override
    protected void onInited() {
        super.onInited();
        mWebApi = new WebApi();
        MateConfirmApplication.getEventBus().register(this);
    }

    @Override
    protected void onSuspended() {
        // After this, initBillInfo must run again before any callback or scan event touches
        // materialBillInfo. A later onInited creates a new API and registers again.
        super.onSuspended();
        mWebApi = null;
        materialBillInfo = null;
        MateConfirmApplication.getEventBus().unregister(this);
    }

    @Override
    protected MateOutListActivityCallback createUiCallback(final MateOutListActivityUi uiView) {
        return new MateOutListActivityCallback() {

            @Override
            public void handleActivityResult(int requestCode, int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    // Only request code 2, the recipient picker, is handled. The recipient goes
                    // straight onto the bill, where submit reads its empCode.
                    if (requestCode == 2) {
                        if (data != null) {
                            materialBillInfo.recipient = data.getParcelableExtra("recipient");
                            uiView.updateRecipient(materialBillInfo.recipient);
                        }
                    }
                }
            }

            @Override
            public void onDataRemoved(int position) {
                // Removes the item from the bill first, so the row and count refreshes see the
                // updated list.
                materialBillInfo.removeEquip(position);
                mUiView.refreshItemViewByPosition(position);
                mUiView.refreshCountView(materialBillInfo);
            }

            @Override
            public void initBillInfo() {
                // Must run before submit, onDataRemoved, handleActivityResult or any scan event,
                // since all of them dereference materialBillInfo.
                materialBillInfo = mUiView.getMateList();
                mUiView.setBillView(materialBillInfo);
            }

            @Override
            public MateListInfo getMateListInfo() {
                return materialBillInfo;
            }

            @Override
            public void submit() {
                // An empty bill returns silently. The network check comes before lockUi, so an
                // offline tap leaves the screen usable.
                if (materialBillInfo == null || materialBillInfo._list == null || materialBillInfo._list.isEmpty()) return;
                if (!UIHelper.isNetworkOk()) {
                    mUiView.showToast("网络异常");
                    return;
                }
                // The lock is released only in onFinish, after the request completes.
                mUiView.lockUi();
                mUiView.showProgress(true, "正在提交");
                // Remarks are read from the UI only for issue bills; return bills keep whatever
                // message the bill already has.
                if (materialBillInfo.isOut) {
                    materialBillInfo.message = mUiView.getBeiZhu();
                }
                PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
                List<MaterialResult> list = new ArrayList<>();
                // Each item is combined with bill-wide data. Company, account and the first copy
                // code come from preferences, the store comes from the bill's ware, and empCode
                // comes from the recipient only for issue bills.
                for (EquipInfo equipInfo : materialBillInfo._list) {
                    MaterialResult materialResult = new MaterialResult();
                    // Only NumberFormatException from parsing invBatchId or invId is caught. Such
                    // an item is left out of the sent list: "12" becomes 12, but "12a" drops that
                    // item. Other exceptions propagate out of submit.
                    try {
                        materialResult.compCode = preferenceHelper.getCompCopy().getCompCode();
                        materialResult.account = preferenceHelper.getLoginInfo().account;
                        materialResult.copyCode = preferenceHelper.getCompCopy().getCopys().get(0).getCopyCode();
                        if (materialBillInfo.isOut) {
                            materialResult.empCode = materialBillInfo.recipient.empCode;
                        }
                        materialResult.storeCode = materialBillInfo.ware.storeCode;
                        materialResult.storeId = materialBillInfo.ware.storeId;

                        // Each text field passes through StringUtils.ifNull with an empty-string
                        // default.
                        materialResult.batchSn = StringUtils.ifNull(equipInfo.batchSn, "");
                        materialResult.barCode = StringUtils.ifNull(equipInfo.barCode, "");
                        materialResult.invBatchId = Integer.parseInt(equipInfo.invBatchId);
                        // comments and message both carry the same bill message.
                        materialResult.comments = StringUtils.ifNull(materialBillInfo.message, "");
                        materialResult.message = StringUtils.ifNull(materialBillInfo.message, "");
                        materialResult.amount = equipInfo.amount;
                        materialResult.batchNo = StringUtils.ifNull(equipInfo.batchNo, "");
                        materialResult.invCode = StringUtils.ifNull(equipInfo.invCode, "");
                        materialResult.invName = StringUtils.ifNull(equipInfo.invName, "");
                        materialResult.invId = Integer.parseInt(equipInfo.invId);
                        materialResult.invSpec = StringUtils.ifNull(equipInfo.invSepc, "");
                        materialResult.invModel = StringUtils.ifNull(equipInfo.invModel, "");
                        materialResult.unitName = StringUtils.ifNull(equipInfo.unitName, "");
                        materialResult.price = equipInfo.price;
                        materialResult.batchNo = StringUtils.ifNull(equipInfo.batchNo, "");
                        materialResult.invaDate = StringUtils.ifNull(equipInfo.invaDate, "");
                        materialResult.factoryCodePn = StringUtils.ifNull(equipInfo.factoryCodePn, "");
                        materialResult.factoryCodeSn = StringUtils.ifNull(equipInfo.factoryCodeSn, "");
                        materialResult.unitId = StringUtils.ifNull(equipInfo.unitId, "");
                        materialResult.factoryCode = StringUtils.ifNull(equipInfo.factoryCode, "");
                        materialResult.factoryName = StringUtils.ifNull(equipInfo.factoryName, "");
                        materialResult.venId = StringUtils.ifNull(equipInfo.venId, "");
                        materialResult.venName = StringUtils.ifNull(equipInfo.venName, "");
                        materialResult.boxCode = StringUtils.ifNull(equipInfo.boxCode, "");
                        list.add(materialResult);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }
                mWebApi.submitResult(list, materialBillInfo.isOut, new HttpRequestCallback<Response<List<EquipInfo>>>() {
                    @Override
                    public void onSuccess(Response<List<EquipInfo>> result) {
                        mUiView.showProgress(false, null);
                        // Status 0 with nothing returned means full success and shows count 0.
                        // Status 0 with items means those items failed: with 5 sent and 2
                        // returned, the count is 2 and the bill shrinks to those 2. Any other
                        // status counts every bill item as failed and passes the server message.
                        if (result.status == 0) {
                            if (result.result == null || result.result.isEmpty()) {
                                getDisplay().showEnsureResult(true, 0, materialBillInfo, "");
                            } else {
                                getDisplay().showEnsureResult(false, result.result.size(), materialBillInfo, "");
                                handleErrorList(result.result);
                            }
                        } else {
                            getDisplay().showEnsureResult(false, materialBillInfo._list.size(), materialBillInfo, result.message);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message, Throwable e) {
                        // Failure only hides progress and shows the message; the bill and its list
                        // are left as they were.
                        super.onFailure(code, message, e);
                        mUiView.showProgress(false, null);
                        mUiView.showToast(message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mUiView.unlockUi();
                    }
                });
            }

            private void handleErrorList(List<EquipInfo> errorList) {
                updateTitle((materialBillInfo.isOut ? "发放" : "回收") + "失败查看");
                // The cast requires the returned list to be an ArrayList. Replacing _list means a
                // resubmit sends only the failed items.
                materialBillInfo._list = (ArrayList<EquipInfo>) errorList;
                mUiView.refreshData(materialBillInfo);
            }

        };
    }

    @Subscribe
    public void onAddResult(Event.AddScanDataEvent event) {
        MateListInfo info = event.mateListInfo;
        if (info != null && info._list != null) {
            ArrayList<EquipInfo> equipInfoList = materialBillInfo._list;
            for (EquipInfo equipInfo : info._list) {
                int i = equipInfoList.indexOf(equipInfo);
                if (i < 0) {
                    equipInfoList.add(equipInfo);
                } else {
                    equipInfoList.get(i).amount += equipInfo.amount;
                }
            }
            materialBillInfo._list = equipInfoList;
            mUiView.refreshData(materialBillInfo);
        }
    }

    public interface MateOutListActivityUi extends Controller.Ui<MateOutListActivityCallback> {
        MateListInfo getMateList();

        void setBillView(MateListInfo materialBillInfo);

        void refreshCountView(MateListInfo materialBillInfo);

        void refreshItemViewByPosition(int posotion);

        void updateRecipient(Recipient recipient);

        void lockUi();

        void unlockUi();

        void refreshData(MateListInfo materialBillInfo);

        String getBeiZhu();
    }

    /**
     * Extending the adapter's DataChangeListener lets the adapter report removals straight to
     * onDataRemoved.
     */
    public interface MateOutListActivityCallback extends MateEnsureAdapter.DataChangeListener {
        void handleActivityResult(int requestCode, int resultCode, Intent data);

        void initBillInfo();

        MateListInfo getMateListInfo();

        void submit();

    }
}

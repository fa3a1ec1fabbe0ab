/*
 * Shows one acceptance bill's items, tracks the confirmed quantity of each item, and submits the
 * bill. onAttached reads the ids from the UI bundle and fetches the bill. For bills with state
 * below 1, it indexes the items by code in mTempData, marks fully confirmed ones, and sorts them.
 * Quantities come back from other screens as Otto events; each event updates an item, re-sorts the
 * list and works out whether every item has reached its expected count, which sets the submit
 * button. The controller registers with the event bus in onInited and unregisters in onSuspended,
 * so events are handled only in between.
 */
package com.welvitix.hightrack.controller;

import android.os.Bundle;
import android.view.View;

import com.squareup.otto.Subscribe;
import com.welvitix.analytics.VhDataAPI;
import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hightrack.Constants;
import com.welvitix.hightrack.HightrackApplication;
import com.welvitix.hightrack.bean.CheckBillInfo;
import com.welvitix.hightrack.bean.GoodsInfo;
import com.welvitix.hightrack.event.OttoEvent;
import com.welvitix.hightrack.web.IWebApi;
import com.welvitix.hightrack.web.impl.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 验收单明细
 */
public class CheckDtlListController extends ModuleController<CheckDtlListController.CheckDtlListUi, CheckDtlListController.CheckDtlListCallBack> {

    /**
     * Created in onInited and cleared in onSuspended; each request must run between those calls.
     */
    private IWebApi mWebApi;

    /**
     * Maps each item's getBarPnSnCode() to the same GoodsInfo object held in mData.deliveryList,
     * so changes made through the map show up in the displayed list. It is filled only for bills
     * with state below 1, and when two items share a code, the later item wins.
     */
    private Map<String, GoodsInfo> mTempData = new HashMap<String, GoodsInfo>();

    /**
     * The loaded bill; null before the response arrives and after onDetached. The event handlers
     * and scan callbacks read it without checking.
     */
    private CheckBillInfo mData;


    private static CheckDtlListController instance;

    public static CheckDtlListController getInstance() {
        return new CheckDtlListController();
    }

    private CheckDtlListController() {
    }

    @Override
    protected void onInited() {
        super.onInited();
        mWebApi = new WebApi(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType);
        HightrackApplication.getInstance().getEventBus().register(this);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        getData();
    }

    @Override
    protected void onDetached() {
        super.onDetached();
        if (mTempData != null) {
            mTempData.clear();
        }
        mData = null;

    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        mWebApi = null;
        HightrackApplication.getInstance().getEventBus().unregister(this);
    }


    /**
     * 获取过来的数据
     */
    public void getData() {
        // Requires a non-null bundle with the "checkCode" and "deliveryCode" extras.
        Bundle bundle = mUiView.getBundle();
        String checkId = bundle.getString("checkCode");
        String code = bundle.getString("deliveryCode");
        getBillDtl(checkId, code);
    }

    /**
     * 获取单据具体信息
     *
     * @param checkId 订单ID
     * @param code    订单编号
     */
    public void getBillDtl(String checkId, String code) {
        mUiView.showProgress(true, "正在加载");
        mWebApi.getBillDtl(checkId, code, new HttpRequestCallback<Response<CheckBillInfo>>() {

            @Override
            public void onSuccess(Response<CheckBillInfo> response) {
                mUiView.showProgress(false, null);
                if (response.status == 0) {
                    mData = response.result;
                    boolean showBtn = false;
                    // Status 0 with no bill shows a tip and skips setData, so the screen gets no
                    // items.
                    if (mData == null) {
                        mUiView.showTipDialog("没有找到送货单");
                        return;
                    } else {
                        if (mData != null) {
                            // Only bills with state below 1 get their items indexed, marked and
                            // sorted; any other bill is shown as returned, with showBtn false.
                            if (mData.state < 1) {
                                for (GoodsInfo item : mData.deliveryList) {
                                    mTempData.put(item.getBarPnSnCode(), item);
                                    // Items that are already fully confirmed get sort 1, which
                                    // moves them after unfinished items when the list is sorted.
                                    if (item.confirmAmount == item.getShouldCheckNum()) {
                                        item.sort = 1;
                                    }

                                    // On load, the button shows as soon as any item has a
                                    // confirmed amount above zero; for example, one item at 2 of 5
                                    // is enough.
                                    if (!showBtn && item.confirmAmount > 0) {
                                        showBtn = true;
                                    }
                                }
                                sortList(mData.deliveryList);
                            }

                        }
                    }

                    mUiView.setData(mData, showBtn);

                } else if (response.status == 10007) {
                    mUiView.showTipDialog(response.message);
                } else {
                    mUiView.showTipDialog(response.message);
                }
            }

            @Override
            public void onFailure(int code, String message, Throwable e) {
                super.onFailure(code, message, e);
                // The progress dialog is closed on failure as well as on success.
                mUiView.showToast(message);
                mUiView.showProgress(false, null);
            }
        });
    }


    /**
     * 输入数量变化
     */
    @Subscribe
    public void InputNumChange(OttoEvent.OnInputNumChangeEvent changeEvent) {
        // changeEvent.position is the row index the count screen was opened with, so it indexes
        // deliveryList in its current sorted order.
        boolean showBtn = true;
        GoodsInfo item = mData.deliveryList.get(changeEvent.position);
        item.confirmAmount = changeEvent.num;
        // An edited row is marked 1 even when its new count is below the expected count.
        item.sort = 1;
        sortList(mData.deliveryList);
        // The button stays enabled only when every item has reached its expected count. Example:
        // items at 5 of 5 and 3 of 4 disable it.
        for (GoodsInfo info : mData.deliveryList) {
            if (info.confirmAmount < info.getShouldCheckNum()) {
                showBtn = false;
                break;
            }
        }
        mUiView.updateView(mData.deliveryList, showBtn);

    }

    /**
     * 扫码完成
     */
    @Subscribe
    public void CheckScanStateChange(OttoEvent.OnCheckScanEvent changeEvent) {
        boolean showBtn = true;
        GoodsInfo info = changeEvent.goodsInfo;
        // The scanned item's code must already be a key in mTempData, which holds entries only for
        // bills with state below 1.
        GoodsInfo temp = mTempData.get(info.getBarPnSnCode());
        temp.confirmAmount = info.confirmAmount;
        // The new amount is compared with the expected count carried on the event's item.
        if (temp.confirmAmount == info.getShouldCheckNum()) {
            temp.sort = 1;
        }
        sortList(mData.deliveryList);
        for (GoodsInfo item : mData.deliveryList) {
            if (item.confirmAmount < item.getShouldCheckNum()) {
                showBtn = false;
                break;
            }
        }

        mUiView.updateView(mData.deliveryList, showBtn);

    }


    /**
     * Compares the sort values as strings; for single-digit values this matches numeric order, so
     * items marked 1 go after those with 0. Collections.sort is stable, so items keep their
     * relative order within each group.
     */
    public void sortList(List<GoodsInfo> goodsInfos) {
        Collections.sort(goodsInfos, new Comparator<GoodsInfo>() {
            @Override
            public int compare(GoodsInfo u1, GoodsInfo u2) {
                return String.valueOf(u1.sort).compareTo(String.valueOf(u2.sort));
            }
        });
    }


    @Override
    protected CheckDtlListCallBack createUiCallback(CheckDtlListUi checkDtlListUi) {
        return new CheckDtlListCallBack() {

            @Override
            public void onItemClickListener(View view, int i) {
                // Takes the item from the UI at the clicked row and passes the row index, so the
                // count screen reports back as a change event.
                GoodsInfo goodsInfo = mUiView.getItemGoodsInfo(i);
                getDisplay().launchCheckNumInputActivity(goodsInfo, i);
            }

            @Override
            public void clickAllRight() {
                // Fills only the items whose confirmed amount is 0, giving each its expected
                // count; items already counted keep their values. Example: items at 0 of 5 and 3
                // of 4 become 5 and 3, and the button stays disabled.
                if (mData != null && mData.deliveryList != null && !mData.deliveryList.isEmpty()) {
                    boolean showBtn = true;
                    for (GoodsInfo goodsInfo : mData.deliveryList) {
                        if (goodsInfo.confirmAmount == 0) {
                            goodsInfo.confirmAmount = goodsInfo.getShouldCheckNum();
                        } else {
                            if (showBtn) {
                                showBtn = goodsInfo.confirmAmount >= goodsInfo.getShouldCheckNum();
                            }
                        }
                    }
                    checkDtlListUi.updateView(mData.deliveryList, showBtn);
                }
            }

            @Override
            public void showScanCaremaActivity() {
                AndroidDisplay display = getDisplay();
                display.launchCheckScanActivity(Constants.SCANTYPE.BARCODE, mData.deliveryList);
            }

            @Override
            public void showScanGunActivity() {
                AndroidDisplay display = getDisplay();
                display.launchCheckScanActivity(Constants.SCANTYPE.BLUETOOTH, mData.deliveryList);
            }

            @Override
            public void submitBill() {
                // Submits only when a bill with at least one item is loaded; the whole bill is
                // sent with the current confirmed amounts.
                if (mData != null && mData.deliveryList != null && mData.deliveryList.size() > 0) {
                    mUiView.showProgress(true, "正在提交");
                    mWebApi.commitCheckBill(mData, new HttpRequestCallback<Response<String>>() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            mUiView.showProgress(false, null);
                            if (response.status == 0) {
                                // Success is posted on the event bus before analytics runs and the
                                // screen is closed.
                                HightrackApplication.getInstance().getEventBus().post(new OttoEvent.OnConfirmSuccess());
                                // Analytics errors are caught and printed, so they cannot stop
                                // backspace from closing the screen.
                                try {
                                    Map<String, Object> properties = new HashMap<>();
                                    properties.put("checkNo", mData.checkNo);
                                    VhDataAPI.sharedInstance().track("checkCount", properties);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                getDisplay().backspace();
                            } else {
                                mUiView.showToast(response.message);
                            }
                        }

                        @Override
                        public void onFailure(int code, String message, Throwable e) {
                            super.onFailure(code, message, e);
                            mUiView.showToast(message);
                            mUiView.showProgress(false, null);
                        }
                    });
                }

            }

        };
    }

    @Override
    protected String getUiTitle(CheckDtlListUi checkDtlListUi) {
        return "验收单明细";
    }


    public interface CheckDtlListUi extends Controller.Ui<CheckDtlListCallBack> {
        Bundle getBundle();

        String getBillId();

        void updateView(List<GoodsInfo> mList, boolean showBtn);

        void setData(CheckBillInfo data, boolean showBtn);

        void showTipDialog(String msg);

        GoodsInfo getItemGoodsInfo(int position);

    }


    public interface CheckDtlListCallBack extends ClickRecyclerViewAdapter.OnItemClickListener {

        void showScanCaremaActivity();

        void showScanGunActivity();

        void clickAllRight();

        void submitBill();
    }

}

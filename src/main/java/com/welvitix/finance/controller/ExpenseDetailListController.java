/*
 * Lists the cost-detail rows of one sub-table of an expense bill. On attach it reads the operate
 * type, sub-table and bill id from the UI. Rows come from the server for a saved bill with
 * operateType 1, and from the local AddExpenseDetailService store otherwise. Both paths give raw
 * JSON strings, kept in mStringDataList, which convertToDataList parses into ExpenseBill rows in
 * mDataList according to the sub-table kind. The controller registers on the event bus in onInited
 * and unregisters in onSuspended, and every InputCostDetailSaveEvent triggers a reload.
 */
package com.welvitix.finance.controller;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.finance.Constants;
import com.welvitix.finance.FinanceApplication;
import com.welvitix.finance.adapter.ExpenseDetailsAdapter;
import com.welvitix.finance.bean.ExpenseBill;
import com.welvitix.finance.bean.ExpenseDetailItem;
import com.welvitix.finance.bean.HotelCost;
import com.welvitix.finance.bean.OtherCost;
import com.welvitix.finance.bean.TeleTransCost;
import com.welvitix.finance.database.service.AddExpenseDetailService;
import com.welvitix.finance.event.EventObjects;
import com.welvitix.finance.web.impl.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpenseDetailListController
        extends ModuleController<ExpenseDetailListController.ExpenseDetailListUi, ExpenseDetailListController.ExpenseDetailListCallBack> {

    /**
     * 单据id的key
     */
    public static final String EXPENSE_DETAILLIST_BILL_ID_TAG = "expense_detaillist_billid_tag";

    public static final String EXPENSE_DETAILLIST_TAG = "expense_detaillist_tag";

    public static final String EXPENSE_DETAILLIST_OPERATETYPE_TAG = "expense_detaillist_operatetype_tag";
    public static final String EXPENSE_DETAILLIST_RATE            = "expense_detaillist_rate";
    public static final String EXPENSE_DETAILLIST_CITY            = "expense_detaillist_city";

    public static final String EXPENSE_DETAILLIST_PAYOUTTYPEID_TAG = "expense_detaillist_payouttypeid_tag";

    /**
     * Returns a new controller on every call.
     */
    public static ExpenseDetailListController getInstance() {
        return new ExpenseDetailListController();
    }
    /**
     * Display rows. convertToDataList adds one row per JSON string, so a position here matches the
     * same position in mStringDataList.
     */
    List<ExpenseBill> mDataList;
    private WebApi                 mWebApi;
    private int                    billId;
    /**
     * With a positive billId, the value 1 selects the server. It is also passed on when opening a
     * detail.
     */
    private int                    operateType;
    private String                 mSubtable;
    /**
     * Obtained in onAttached, so loadFromLocal and the delete handler depend on attach having run.
     */
    private AddExpenseDetailService service;
    /**
     * Raw JSON for each row. Item clicks pass it to the detail screen, and deletes use it as a
     * key.
     */
    private List<String> mStringDataList;

    @Override
    protected void onAttached() {
        super.onAttached();
        // Read before loading, because both load paths use billId and mSubtable. For example,
        // billId 5 with operateType 1 loads from the server, while billId 0 with operateType 1
        // loads locally.
        operateType = mUiView.getOperateType();
        mSubtable = mUiView.getArgument().subTable;
        this.billId = mUiView.getBillId();
        service = AddExpenseDetailService.getInstance(BaseApplication.getAppContext());
        // The server is used only for a saved bill (billId > 0). refreshData checks the same.
        if (billId > 0 && operateType == 1) {
            loadDataFromServer(false);
        } else {
            loadFromLocal();
        }
    }

    @Override
    protected void onInited() {
        super.onInited();
        mWebApi = new WebApi();
        // Registering here lets InputCostDetailSaveEvent posts reach InputDataChanged while the
        // controller is alive.
        FinanceApplication.getEventBus().register(this);
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        mWebApi = null;
        // Otto throws IllegalArgumentException when unregistering an object that is not
        // registered. It is caught so that suspend still completes.
        try {
            FinanceApplication.getEventBus().unregister(this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the rows the same way refreshData does. This also runs for the event
     * this controller posts after a delete.
     */
    @Subscribe
    public void InputDataChanged(EventObjects.InputCostDetailSaveEvent event) {
        refreshData();
    }

    private void loadFromLocal() {
        // Reads the stored JSON strings for this bill and sub-table, and keeps them so clicks and
        // deletes can use the same positions.
        List<String> dataList = service.getDetailJsonStrings(billId, mSubtable);
        this.mStringDataList = dataList;
        convertToDataList(dataList);
    }

    private void convertToDataList(List<String> dataList) {
        // A null or empty list clears mDataList, if it exists, and still refreshes the
        // view with it.
        if (dataList != null && dataList.size() > 0) {
            if (mDataList == null) {
                mDataList = new ArrayList<>();
            } else {
                mDataList.clear();
            }
            // Transfer rows: the date is "start -- arrival" and the message joins the address
            // names, with null shown as "". A start of "A" with a null arrival gives "A -- ".
            if (Constants.SubTable.isTransfer(mSubtable)) {
                for (String detail : dataList) {
                    TeleTransCost tp = JSON.parseObject(detail, TeleTransCost.class);
                    ExpenseBill listItem = new ExpenseBill();
                    listItem.setDate(tp.getStartDate() + " -- " + tp.getArrDate());
                    listItem.setMessage(StringUtils.ifNull(tp.getStartAddrName(), "") + " -- " +
                                        StringUtils.ifNull(tp.getArrAddrName(), ""));
                    listItem.setPrice(tp.getMoney());
                    listItem.setTrafficName(tp.getTrafficName());
                    listItem.setAttachId(tp.get_attach_id());
                    listItem.setEmpName(tp.getEmpName());
                    mDataList.add(listItem);
                }
            } else if (Constants.SubTable.isHotel(mSubtable)) {
                for (String data : dataList) {
                    HotelCost hotelCost = JSON.parseObject(data, HotelCost.class);
                    ExpenseBill listItem = new ExpenseBill();
                    listItem.setMessage(hotelCost.getDays() + "天");
                    listItem.setPrice(hotelCost.getMoney());
                    listItem.setAttachId(hotelCost.get_attach_id());
                    listItem.setEmpName(hotelCost.getEmpName());
                    mDataList.add(listItem);
                }
            } else {
                // Other rows: the date defaults to "无日期", and the message uses the note, then the
                // remark, then "无备注".
                for (String data : dataList) {
                    OtherCost otherCost = JSON.parseObject(data, OtherCost.class);
                    ExpenseBill listItem = new ExpenseBill();
                    listItem.setDate(StringUtils.ifNull(otherCost.getOccur_date(), "无日期"));
                    listItem.setMessage(StringUtils.ifNull(StringUtils.ifNull(otherCost.getNote(), otherCost.getRemark()), "无备注"));
                    listItem.setPrice(otherCost.getMoney());
                    listItem.setAttachId(otherCost.get_attach_id());
                    listItem.setEmpName(otherCost.getEmpName());
                    mDataList.add(listItem);
                }
            }
        } else if (mDataList != null) {
            mDataList.clear();
        }
        // Always runs. When no rows were ever built and the data is empty, mDataList is still
        // null, and null is what the view receives.
        mUiView.reFresh(mDataList);
    }

    private void loadDataFromServer(boolean isRefresh) {
        // Returns before clearing anything, so the rows already shown stay on screen.
        if (!UIHelper.isNetworkOk()) {
            mUiView.showNoNetwork();
            return;
        }
        // Cleared before the request, so a failure or a non-zero status refreshes the view with no
        // rows.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        } else {
            mDataList.clear();
        }

        mWebApi.loadTaskItemDetail(billId, mSubtable, new HttpRequestCallback<Response<List<String>>>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                mUiView.showLoading();
            }

            @Override
            public void onSuccess(Response<List<String>> listResponse) {
                // The progress indicator is hidden on success and on failure alike.
                mUiView.showProgress(false, null);
                if (listResponse.status == 0) {
                    // Status 0 means success: the strings are stored first so that
                    // convertToDataList's rows line up with them.
                    mStringDataList = listResponse.result;
                    convertToDataList(listResponse.result);
                } else {
                    mUiView.reFresh(mDataList);
                    mUiView.showToast(listResponse.message);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg, Throwable throwable) {
                super.onFailure(errorCode, msg, throwable);
                mUiView.showProgress(false, null);
                mUiView.reFresh(mDataList);
            }
        });
    }

    @Override
    protected ExpenseDetailListCallBack createUiCallback(ExpenseDetailListUi ui) {
        return new ExpenseDetailListCallBack() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onItemClickListener(View view, int position) {
                // If the position lies beyond the stored strings, jsDataString stays null and the
                // detail screen opens as it does for addNewCostItem.
                String jsDataString = null;
                if (mStringDataList != null && mStringDataList.size() > position) {
                    jsDataString = mStringDataList.get(position);
                }
                ExpenseDetailItem detailItem = mUiView.getArgument();
                getDisplay().showExpenseCostDetail(detailItem.subTableName,
                                                    operateType,
                                                    billId,
                                                    detailItem.subTable,
                                                    detailItem.subTableName,
                                                    mUiView.getPayoutTypeId(),
                                                    mUiView.getRate(),
                                                    mUiView.getCity(),
                                                   jsDataString);
            }

            @Override
            public void onDeleteBtnClicked(int position) {
                // Deletes the stored row both by attachment id and by its JSON string, then
                // updates the view. The posted event makes this controller reload its rows
                // too.
                ExpenseBill deleteItem = mDataList.get(position);
                service.deleteByAttachId(deleteItem.getAttachId());
                // remove returns the string it removed, and that string is then deleted from the
                // store. Removing from both lists at the same position keeps them aligned.
                service.deleteByDataJson(mStringDataList.remove(position));
                mDataList.remove(position);
                mUiView.showToast("删除成功");
                // Posted before notifyItemRemove, so InputDataChanged reloads the rows through
                // refreshData.
                FinanceApplication.getEventBus().post(new EventObjects.InputCostDetailSaveEvent());
                mUiView.notifyItemRemove(position);
            }

            @Override
            public void addNewCostItem() {
                // Same call as an item click, but with null JSON, so the detail screen starts
                // without existing data.
                ExpenseDetailItem detailItem = mUiView.getArgument();

                getDisplay().showExpenseCostDetail(detailItem.subTableName,
                                                   operateType,
                                                    billId,
                                                   detailItem.subTable,
                                                   detailItem.subTableName,
                                                   mUiView.getPayoutTypeId(),
                                                   mUiView.getRate(),
                                                   mUiView.getCity(),
                                                   null);
            }
        };
    }

    @Override
    protected String getUiTitle(ExpenseDetailListUi ui) {
        // A null argument gives an empty title.
        return mUiView.getArgument() == null ? "" : mUiView.getArgument().subTableName;
    }



    /**
     * Uses the same server-or-local rule as onAttached, so a refresh reloads from the same source.
     */
    private void refreshData() {
        if (billId > 0 && operateType == 1) {
            loadDataFromServer(true);
        } else {
            loadFromLocal();
        }
    }


    public interface ExpenseDetailListUi extends Controller.Ui<ExpenseDetailListCallBack> {

        void reFresh(List<ExpenseBill> mDataList);

        void showLoading();

        void showNoNetwork();

        /**
         * Supplies the sub-table key and display name used for loading, the title and opening
         * details.
         */
        ExpenseDetailItem getArgument();

        int getBillId();

        int getOperateType();

        int getPayoutTypeId();

        float getRate();

        String getCity();

        void notifyItemRemove(int position);
    }

    public interface ExpenseDetailListCallBack
            extends ClickRecyclerViewAdapter.OnItemClickListener , ExpenseDetailsAdapter.OnDeleteBtnClickListener{

        /**
         * Wired to the screen's refresh action, which reloads through refreshData.
         */
        void onRefresh();

        void addNewCostItem();
    }
}

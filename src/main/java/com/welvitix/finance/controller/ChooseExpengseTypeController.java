/*
 * Loads the expense sub-types for one expense type and project and opens the cost-detail screen
 * for the row the user taps. onAttached reads the type, project id and bill id from the UI,
 * registers on the event bus and starts loadDataFromServer. This takes the response's tables
 * instead of its list. Instead of returning a result, the screen closes itself when an
 * InputCostDetailSaveEvent is posted, so the bus registration must last from attach to detach.
 */
package com.welvitix.finance.controller;

import android.view.View;

import com.squareup.otto.Subscribe;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.finance.FinanceApplication;
import com.welvitix.finance.bean.ExpenseType;
import com.welvitix.finance.bean.ExpenseTypeChild;
import com.welvitix.finance.bean.ExpenseTypeResult;
import com.welvitix.finance.event.EventObjects;
import com.welvitix.finance.web.impl.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.List;

/**
 * 获取费用类型列表
 *
 */
public class ChooseExpengseTypeController extends ModuleController<ChooseExpengseTypeController.ChooseExpenseTypeUi, ChooseExpengseTypeController.ChooseExpenseTypeCallBack> {

    private List<ExpenseTypeChild> mDataType;
    private WebApi mWebApi;
    private ExpenseType expenseType;//费用类型

    private int projId; //projId
    private int billId; // 业务ID

    public static ChooseExpengseTypeController getInstance() {
        return new ChooseExpengseTypeController();
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        mWebApi = new WebApi();
        expenseType = mUiView.getPayoutType();
        projId = mUiView.getProjId();
        // Read once at attach; every tap forwards this same bill id.
        billId = mUiView.getBillId();
        // Registration is what lets finishSelf receive the save event; onDetached unregisters, so
        // events posted after detach no longer reach this controller.
        FinanceApplication.getEventBus().register(this);
        loadDataFromServer();
    }


    @Override
    protected void onDetached() {
        FinanceApplication.getEventBus().unregister(this);
        mDataType = null;
        super.onDetached();
    }

    private void loadDataFromServer() {
        if (!UIHelper.isNetworkOk()) {
            mUiView.showNoNetwork();
            return;
        }
        mUiView.showLoading();
        mWebApi.loadExpenseTypeTree(expenseType.getTypeId(), projId, new HttpRequestCallback<Response<ExpenseTypeResult>>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // Cleared before each request so that a non-zero status or a later tap never sees
                // the previous list.
                mDataType = null;
            }

            @Override
            public void onSuccess(Response<ExpenseTypeResult> response) {
                if (response.status == 0) {
                    // Takes the tables part of the result, not the list used by the budget-item
                    // picker.
                    mDataType = response.result.tables;
                } else mUiView.showToast(response.message);
                mUiView.update(mDataType);
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                super.onFailure(i, s, throwable);
                mUiView.showToast(s);
                mUiView.update(null);
            }
        });
    }

    @Override
    protected ChooseExpenseTypeCallBack createUiCallback(final ChooseExpenseTypeUi ui) {
        return new ChooseExpenseTypeCallBack() {
            @Override
            public void refresh() {
                loadDataFromServer();
            }

            @Override
            public void onItemClickListener(View view, int position) {
                // Returns early when nothing has loaded, the load failed, or the server sent an
                // empty list.
                if (mDataType == null || mDataType.isEmpty()) return;
                ExpenseTypeChild child = mDataType.get(position);
                // Values map to showExpenseCostDetail by position: the row's table name, the fixed
                // value 2, the bill id, the row's table id, the row's name again, the payout type
                // id read fresh from the UI, the UI's rate and city, and null. Changing either
                // signature means keeping this order in step.
                getDisplay().showExpenseCostDetail(child.tableName,
                        2,
                        billId, //业务ID
                        child.getTableId(), //报销表子信息ID
                        child.tableName,   // 报销表子信息名称
                        mUiView.getPayoutType().getTypeId(), //事由类型
                        mUiView.getRate(),
                        mUiView.getCity(),
                        null);//摘要
            }
        };
    }

    /**
     * Otto calls this only while the controller is registered; backspace leaves this screen once a
     * cost detail has been saved.
     */
    @Subscribe
    public void finishSelf(EventObjects.InputCostDetailSaveEvent childData) {
        getDisplay().backspace();
    }

    @Override
    protected String getUiTitle(ChooseExpenseTypeUi ui) {
        return "消费类型";
    }

    public interface ChooseExpenseTypeCallBack extends ClickRecyclerViewAdapter.OnItemClickListener {
        void refresh();
    }

    public interface ChooseExpenseTypeUi extends Controller.Ui<ChooseExpenseTypeCallBack> {

        void update(List<ExpenseTypeChild> o);

        ExpenseType getPayoutType();

        int getProjId();

        /**
         * 获取业务ID
         */
        int getBillId();

        float getRate();

        String getCity();

        void showLoading();

        void showNoNetwork();
    }
}

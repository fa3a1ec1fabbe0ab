/*
 * Loads the budget-item list for one expense type and project and lets the user pick an entry.
 * onAttached reads the type and project id from the UI, then loadDataFromServer checks the
 * network, shows loading and calls WebApi.loadExpenseTypeTree. The response's list is stored in
 * mDataType and pushed to the UI. A tap returns the chosen BudgType through finishWithResult, and
 * refresh repeats the load.
 */
package com.welvitix.finance.controller;

import android.view.View;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.UIHelper;
import com.welvitix.finance.FinanceApplication;
import com.welvitix.finance.bean.BudgType;
import com.welvitix.finance.bean.ExpenseType;
import com.welvitix.finance.bean.ExpenseTypeResult;
import com.welvitix.finance.web.impl.WebApi;
import com.welvitix.http.Response;
import com.welvitix.http.callback.HttpRequestCallback;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.List;

/**
 * 获取预算信息
 *
 */
public class ChooseBudgTypeController extends ModuleController<ChooseBudgTypeController.ChooseBudgTypeUi, ChooseBudgTypeController.ChooseBudgTypeCallback> {

    private List<BudgType> mDataType;
    private WebApi mWebApi;
    private ExpenseType expenseType;//事由类型

    private int projId; //projId

    /**
     * The constructor is private, so instances come only from getInstance, which builds a new
     * controller on every call.
     */
    private ChooseBudgTypeController() {

    }

    public static ChooseBudgTypeController getInstance() {
        return new ChooseBudgTypeController();
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        mWebApi = new WebApi();
        // The payout type must be non-null here, because loadDataFromServer calls getTypeId on it
        // for every load.
        expenseType = mUiView.getPayoutType();
        projId = mUiView.getProjId();
        // Registration is paired with the unregister in onDetached.
        FinanceApplication.getEventBus().register(this);
        loadDataFromServer();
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
                // Clearing the list before each request means a non-zero status leads to
                // update(null) instead of showing the previous list.
                mDataType = null;
            }

            @Override
            public void onSuccess(Response<ExpenseTypeResult> response) {
                // Status 0 is success; any other status, for example 1, shows the server message
                // and then passes the cleared list, null, to update.
                if (response.status == 0) {
                    mDataType = response.result.list;
                } else mUiView.showToast(response.message);
                mUiView.update(mDataType);
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                super.onFailure(i, s, throwable);
                mUiView.showToast(s);
                // The UI still gets an update call, so every request ends in exactly one update
                // whether it succeeds or fails.
                mUiView.update(null);
            }
        });
    }

    @Override
    protected void onDetached() {
        FinanceApplication.getEventBus().unregister(this);
        // Dropping the list makes any later tap return early through the null check below.
        mDataType = null;
        super.onDetached();
    }

    @Override
    protected ChooseBudgTypeCallback createUiCallback(final ChooseBudgTypeUi ui) {
        return new ChooseBudgTypeCallback() {
            @Override
            public void refresh() {
                loadDataFromServer();
            }

            @Override
            public void onItemClickListener(View view, int position) {
                // Taps that arrive before the first load, or after a failed one, are ignored.
                if (mDataType == null) {
                    return;
                }
                BudgType budgType = mDataType.get(position);
                ui.finishWithResult(budgType);
            }
        };
    }

    @Override
    protected String getUiTitle(ChooseBudgTypeUi ui) {
        return "指标类型";
    }

    public interface ChooseBudgTypeCallback extends ClickRecyclerViewAdapter.OnItemClickListener {
        void refresh();
    }

    public interface ChooseBudgTypeUi extends Controller.Ui<ChooseBudgTypeCallback> {

        void update(List<BudgType> list);

        void finishWithResult(BudgType data);

        ExpenseType getPayoutType();

        int getProjId();

        void showLoading();

        void showNoNetwork();
    }
}

/*
 * Shows the list of entries under one expense detail item. launch stores the clicked item, operate
 * type, bill id, payout type id, rate and city under expense_detaillist_ keys. handleIntent hands
 * that whole bundle to ExpenseDetailListFragment as its arguments, and ExpenseDetailListController
 * is the controller.
 */
package com.welvitix.finance;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.finance.bean.ExpenseDetailItem;
import com.welvitix.finance.controller.AndroidDisplay;
import com.welvitix.finance.controller.ExpenseDetailListController;
import com.welvitix.finance.fragment.ExpenseDetailListFragment;

/**
 * 费用详情列表activity
 *
 */
public class ExpenseDetailListActivity extends ModuleBaseActivity {

    /**
     * Unlike the other launchers here, the currency rate is passed and stored as a String. Readers
     * must therefore fetch the rate key as a string, not as a float.
     */
    public static void launch(Context context,ExpenseDetailItem clickitem,int operatetype,int billid,int payouttypeid, String currencyrate,String city) {
        Intent intent = new Intent(context, ExpenseDetailListActivity.class);
        intent.putExtra("expense_detaillist_tag",clickitem);
        intent.putExtra("expense_detaillist_operatetype_tag",operatetype);
        intent.putExtra("expense_detaillist_billid_tag",billid);
        intent.putExtra("expense_detaillist_payouttypeid_tag",payouttypeid);
        intent.putExtra("expense_detaillist_rate",currencyrate);
        intent.putExtra("expense_detaillist_city",city);
        context.startActivity(intent);
    }
    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {

        Fragment targetfragment = new ExpenseDetailListFragment();
        targetfragment.setArguments(intent.getExtras());
        display.showFragmentContent(targetfragment);
    }

    @Override
    public Controller getController() {
        return ExpenseDetailListController.getInstance();
    }
}

/*
 * Shows an expense bill either as a detail view or as the entry form. launch stores the operate
 * type, bill id and entry type, and stores the expense type and apply flag only when they are
 * non-null. handleIntent picks ExpenseDetailView when operate_type is 1, otherwise
 * ExpenseCreateFragment, and gives it all extras.
 */
package com.welvitix.finance;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.finance.bean.ExpenseType;
import com.welvitix.finance.controller.AndroidDisplay;
import com.welvitix.finance.controller.ExpenseDetailController;
import com.welvitix.finance.fragment.ExpenseCreateFragment;
import com.welvitix.finance.fragment.ExpenseDetailView;

/**
 * 费用详情activity
 *
 */

public class ExpenseDetailActivity extends ModuleBaseActivity {

    public static void launch(Activity activity, ExpenseType type, int operateType, int billId,int typeIntoDetail,Boolean billIsApply) {
        Intent intent = new Intent(activity, ExpenseDetailActivity.class);
        intent.putExtra("operate_type",operateType);
        intent.putExtra("bill_id", billId);
        intent.putExtra("type_into_detail",typeIntoDetail);
        // Null objects are left out rather than stored, so readers find the key absent instead of
        // holding a null value.
        if (billIsApply!=null)
            intent.putExtra("bill_is_apply",billIsApply);
        if(type!=null) {
            intent.putExtra("expense_type", type);
        }
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        Fragment targetfragment;
        // A missing operate_type reads as 0 and opens the entry form. For example, launching with
        // operateType 2 also opens the form.
        if(intent.getIntExtra("operate_type",0)== 1){
            targetfragment = new ExpenseDetailView();
        }
        else{
            targetfragment = new ExpenseCreateFragment();
        }
        targetfragment.setArguments(intent.getExtras());
        display.showFragmentContent(targetfragment);
    }

    @Override
    public Controller getController() {
        return ExpenseDetailController.getInstance();
    }
}

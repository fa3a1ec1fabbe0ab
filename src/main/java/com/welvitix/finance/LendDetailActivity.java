/*
 * Shows one loan bill in a ModuleBaseActivity, either read-only or editable. launch packs the
 * bill's id, type, type code, navigation type and title into extras. handleIntent hands that whole
 * extras bundle to the chosen fragment as its arguments, so the fragments read the same keys.
 * getController supplies the LendDetailController singleton.
 */
package com.welvitix.finance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.finance.controller.AndroidDisplay;
import com.welvitix.finance.controller.LendDetailController;
import com.welvitix.finance.fragment.LendDetailFragment;
import com.welvitix.finance.fragment.LendDetailViewFragment;

public class LendDetailActivity extends ModuleBaseActivity {

    private LendDetailFragment lendDetailFragment;

    private LendDetailViewFragment lendDetailViewFragment;


    /**
     * Starts with no extras, so handleIntent sees operate_type 0 and shows the edit fragment.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, LendDetailActivity.class);
        activity.startActivity(intent);
    }

    /**
     * navigateType is stored under the key "type_into_detail", not under its own name, so readers
     * of the arguments need that key.
     */
    public static void launch(AppCompatActivity activity, int operate_type, int bill_id, int bill_type, int navigateType, String bill_type_code, String title) {
        Intent intent = new Intent(activity, LendDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("operate_type", operate_type);
        bundle.putInt("bill_id", bill_id);
        bundle.putInt("bill_type", bill_type);
        bundle.putString("bill_type_code", bill_type_code);
        bundle.putInt("type_into_detail", navigateType);
        bundle.putString("title", title);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * operate_type 1 opens the view fragment. Any other value opens the edit fragment, including
     * 0, which is what getIntExtra returns when the extra is missing. getExtras() may be null
     * here.
     */
    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        //借款默认查看
        if (intent.getIntExtra("operate_type", 0) == 1) {
            lendDetailViewFragment = new LendDetailViewFragment();
            if (intent != null) {
                lendDetailViewFragment.setArguments(intent.getExtras());
            }
            display.showFragmentContent(lendDetailViewFragment);
        } else {
            lendDetailFragment = new LendDetailFragment();          //借款编辑
            if (intent != null) {
                lendDetailFragment.setArguments(intent.getExtras());
            }
            display.showFragmentContent(lendDetailFragment);
        }
    }

    @Override
    public Controller getController() {
        return LendDetailController.getInstance();
    }
}

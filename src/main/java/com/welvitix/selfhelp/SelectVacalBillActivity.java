/*
 * Opens the screen for picking a leave bill and shows it as a SelectVacalBillFragment whose
 * arguments are the intent's extras. One launch passes a TimeItem under approv_type_key and
 * expects nothing back; the other is started from a fragment for a result under
 * SELECT_VACAL_REQUESTCODE.
 */
package com.welvitix.selfhelp;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.selfhelp.bean.TimeItem;
import com.welvitix.selfhelp.controller.AndroidDisplay;
import com.welvitix.selfhelp.controller.SelectVacalBillController;
import com.welvitix.selfhelp.fragment.SelectVacalBillFragment;

public class SelectVacalBillActivity extends ModuleBaseActivity {
    public static final int SELECT_VACAL_REQUESTCODE = 0X22B;
    public static final int SELECT_VACAL_RESULTCODE = 0X29A;
    public static final String SELECT_VACAL_RESULTTAG = "select_vacal_resulttag";

    public static void launch(Activity act,TimeItem timeItem) {
        Intent it = new Intent(act, SelectVacalBillActivity.class);
        it.putExtra("approv_type_key",timeItem);
        act.startActivity(it);
    }

    public static void launch(Fragment fragment) {
        // The calling fragment gets the outcome in its onActivityResult, matched by this request
        // code; no extras are set, so the fragment shown here receives null arguments.
        fragment.startActivityForResult(new Intent(fragment.getActivity(), SelectVacalBillActivity.class), SELECT_VACAL_REQUESTCODE);
    }

    @Override
    protected void handleIntent(Intent fragIntent, AndroidDisplay display) {
        SelectVacalBillFragment fragment = new SelectVacalBillFragment();
        fragment.setArguments(fragIntent.getExtras());
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return SelectVacalBillController.getInstance();
    }

}

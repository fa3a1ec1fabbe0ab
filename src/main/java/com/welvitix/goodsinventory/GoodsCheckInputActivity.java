/*
 * Screen that opens the check-input fragment for one EquipCheckDetail. launch sends the detail
 * under DETAIL_ARG. handleIntent copies only that parcelable into a fresh bundle for the fragment,
 * so no other intent extra reaches it.
 */
package com.welvitix.goodsinventory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.goodsinventory.bean.EquipCheckDetail;
import com.welvitix.goodsinventory.controller.AndroidDisplay;
import com.welvitix.goodsinventory.controller.CheckInputController;
import com.welvitix.goodsinventory.fragment.FragmentCheckInput;

public class GoodsCheckInputActivity extends ModuleBaseActivity {

    public static final String DETAIL_ARG = "arg";

    public static void launch(Activity fromActivity, EquipCheckDetail arg){

        final Intent starter = new Intent(fromActivity, GoodsCheckInputActivity.class);
        starter.putExtra(DETAIL_ARG, arg);
        fromActivity.startActivity(starter);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay fragmentDisplay) {
        FragmentCheckInput frag = new FragmentCheckInput();
        Bundle bundle = new Bundle();
        // If the intent lacks this extra, the fragment still gets the DETAIL_ARG key, but with a
        // null value.
        bundle.putParcelable(DETAIL_ARG, intent.getParcelableExtra(DETAIL_ARG));
        frag.setArguments(bundle);
        fragmentDisplay.showFragmentContent(frag);
    }

    @Override
    public Controller getController() {
        return CheckInputController.getInstance(this);
    }
}

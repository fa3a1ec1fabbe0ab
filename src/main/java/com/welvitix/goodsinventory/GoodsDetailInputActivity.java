/*
 * Screen that opens the detail-input fragment for one EquipCheckDetail. launch sends the detail
 * under DETAIL_ARG, the same string "arg" used by GoodsCheckInputActivity. handleIntent moves only
 * that parcelable into a new bundle for the fragment.
 */
package com.welvitix.goodsinventory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.goodsinventory.bean.EquipCheckDetail;
import com.welvitix.goodsinventory.controller.AndroidDisplay;
import com.welvitix.goodsinventory.controller.DetailInputController;
import com.welvitix.goodsinventory.fragment.FragmentDetailInput;

public class GoodsDetailInputActivity extends ModuleBaseActivity {

    public static final String DETAIL_ARG = "arg";

    public static void launch(Activity fromActivity, EquipCheckDetail arg){

        final Intent starter = new Intent(fromActivity, GoodsDetailInputActivity.class);
        starter.putExtra(DETAIL_ARG, arg);
        fromActivity.startActivity(starter);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay fragmentDisplay) {
        FragmentDetailInput frag = new FragmentDetailInput();
        Bundle bundle = new Bundle();
        // Only this one extra is copied. A missing extra leaves the fragment with a null value
        // under DETAIL_ARG.
        bundle.putParcelable(DETAIL_ARG, intent.getParcelableExtra(DETAIL_ARG));
        frag.setArguments(bundle);
        fragmentDisplay.showFragmentContent(frag);
    }

    @Override
    public Controller getController() {
        return DetailInputController.getInstance(this);
    }
}

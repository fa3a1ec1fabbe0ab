/*
 * Screen that shows FragmentDetailInput for one EquipCheckDetail, passed under DETAIL_ARG.
 * handleIntent copies only that parcelable into a fresh Bundle, so other extras on the intent do
 * not reach the fragment.
 */
package com.welvitix.assetsinventory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welvitix.assetsinventory.controller.AndroidDisplay;
import com.welvitix.assetsinventory.controller.DetailInputController;
import com.welvitix.assetsinventory.fragment.FragmentDetailInput;
import com.welvitix.base.framework.bean.EquipCheckDetail;
import com.welvitix.base.framework.controller.Controller;

public class DetailInputActivity extends ModuleBaseActivity {
    public static final String DETAIL_ARG = "arg";

    public static void launch(Activity activity, EquipCheckDetail arg) {
        Intent intent = new Intent(activity, DetailInputActivity.class);
        intent.putExtra(DETAIL_ARG, arg);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        FragmentDetailInput fragment = new FragmentDetailInput();
        Bundle bundle = new Bundle();
        // If the intent has no DETAIL_ARG, getParcelableExtra returns null, and null is stored
        // under the key.
        bundle.putParcelable(DETAIL_ARG, intent.getParcelableExtra(DETAIL_ARG));
        fragment.setArguments(bundle);
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        // The controller is DetailInputController, bound to this activity.
        return DetailInputController.getInstance(this);
    }

}

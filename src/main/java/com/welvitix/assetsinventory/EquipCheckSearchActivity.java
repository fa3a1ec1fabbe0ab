/*
 * Screen that shows FragmentEquipCheckSearch for one EquipCheck passed under
 * EQUIP_CHECK_SEARCH_TAG. That single parcelable is copied into a new Bundle for the fragment, and
 * any other extras are left behind.
 */
package com.welvitix.assetsinventory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welvitix.assetsinventory.controller.AndroidDisplay;
import com.welvitix.assetsinventory.controller.EquipCheckSearchController;
import com.welvitix.assetsinventory.fragment.FragmentEquipCheckSearch;
import com.welvitix.base.framework.bean.EquipCheck;
import com.welvitix.base.framework.controller.Controller;

/**
 * Search EquipCheck by EquipCheck
 */
public class EquipCheckSearchActivity extends ModuleBaseActivity {

    public static final String EQUIP_CHECK_SEARCH_TAG = "equip_check_search_tag";

    public static void launch(Activity activity, EquipCheck equipCheck) {
        Intent intent = new Intent(activity, EquipCheckSearchActivity.class);
        intent.putExtra(EQUIP_CHECK_SEARCH_TAG, equipCheck);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        FragmentEquipCheckSearch fragment = new FragmentEquipCheckSearch();
        Bundle bundle = new Bundle();
        // Reads the extra from getIntent(), the activity's current intent, rather than from the
        // intent parameter.
        bundle.putParcelable(EQUIP_CHECK_SEARCH_TAG, getIntent().getParcelableExtra(EQUIP_CHECK_SEARCH_TAG));
        fragment.setArguments(bundle);
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        // The controller is EquipCheckSearchController, bound to this activity.
        return EquipCheckSearchController.getInstance(this);
    }

}

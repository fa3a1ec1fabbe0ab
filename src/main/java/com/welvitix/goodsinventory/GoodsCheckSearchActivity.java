/*
 * Screen that opens the equipment check search fragment for one EquipCheck. launch places the
 * check under EQUIP_CHECK_SEARCH_TAG. handleIntent copies only that parcelable into a new bundle
 * for the fragment, and the controller comes from EquipCheckSearchController.
 */
package com.welvitix.goodsinventory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.goodsinventory.bean.EquipCheck;
import com.welvitix.goodsinventory.controller.AndroidDisplay;
import com.welvitix.goodsinventory.controller.EquipCheckSearchController;
import com.welvitix.goodsinventory.fragment.FragmentEquipCheckSearch;

public class GoodsCheckSearchActivity extends ModuleBaseActivity {

    public static final String EQUIP_CHECK_SEARCH_TAG = "equip_check_search_tag";

    public static void launch(Activity fromActivity, EquipCheck tag){

        final Intent starter = new Intent(fromActivity, GoodsCheckSearchActivity.class);
        starter.putExtra(EQUIP_CHECK_SEARCH_TAG, tag);
        fromActivity.startActivity(starter);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay fragmentDisplay) {
        FragmentEquipCheckSearch frag = new FragmentEquipCheckSearch();
        Bundle bundle = new Bundle();
        // The extra is read from getIntent(), the activity's current intent, rather than from the
        // intent parameter. If the extra is absent, the fragment receives a null value under the
        // same key.
        bundle.putParcelable(EQUIP_CHECK_SEARCH_TAG, getIntent().getParcelableExtra(EQUIP_CHECK_SEARCH_TAG));
        frag.setArguments(bundle);
        fragmentDisplay.showFragmentContent(frag);
    }

    @Override
    public Controller getController() {
        return EquipCheckSearchController.getInstance(this);
    }
}

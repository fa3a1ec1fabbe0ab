/*
 * Screen that opens the allocation fragment for one check detail and one store id. launch puts the
 * EquipCheckDetail and the store id into the intent, and handleIntent forwards every extra to the
 * fragment. Unlike the sibling screens, this one gets its controller instance without passing the
 * activity.
 */
package com.welvitix.goodsinventory;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.goodsinventory.bean.EquipCheckDetail;
import com.welvitix.goodsinventory.controller.AndroidDisplay;
import com.welvitix.goodsinventory.controller.GoodsAllocationController;
import com.welvitix.goodsinventory.fragment.FragmentGoodsAllocation;

public class GoodsAllocationActivity extends ModuleBaseActivity {
    public static final String EQUIP_CHECK_DTL = "equpCheckDtl";
    public static final String STORE_ID = "storeId";

    public static void launch(Activity fromActivity, String storeId, EquipCheckDetail detail){
        final Intent starter = new Intent(fromActivity, GoodsAllocationActivity.class);
        // Intent.putExtra accepts a custom object only as Parcelable or Serializable. The detail
        // travels under the key EQUIP_CHECK_DTL, and the id travels under STORE_ID.
        starter.putExtra(EQUIP_CHECK_DTL, detail);
        starter.putExtra(STORE_ID, storeId);
        fromActivity.startActivity(starter);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay fragmentDisplay) {
        FragmentGoodsAllocation frag = new FragmentGoodsAllocation();
        frag.setArguments(intent.getExtras());
        fragmentDisplay.showFragmentContent(frag);
    }

    @Override
    public Controller getController() {
        return GoodsAllocationController.getInstance();
    }
}

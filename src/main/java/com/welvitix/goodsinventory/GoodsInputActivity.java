/*
 * Screen that opens the asset-input fragment with an EquipCheck and a MateDict passed as extras,
 * all forwarded to the fragment as its arguments. launch records the calling activity in a static
 * field shared by every instance, so finishFromActivity can close that caller later. The
 * controller comes from AssetsInputController, which is built with this activity.
 */
package com.welvitix.goodsinventory;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.goodsinventory.bean.EquipCheck;
import com.welvitix.goodsinventory.bean.MateDict;
import com.welvitix.goodsinventory.controller.AndroidDisplay;
import com.welvitix.goodsinventory.controller.AssetsInputController;
import com.welvitix.goodsinventory.fragment.FragmentAssetsInput;

public class GoodsInputActivity extends ModuleBaseActivity {
    public static final String DETAIL_CHECK_ARG = "arg_check";
    public static final String DETAIL_DICT_ARG = "arg_dict";

    public static void launch(Activity fromActivity, EquipCheck check, MateDict dict){
        // The caller is recorded before the new screen starts, and each later launch replaces it.
        mFromActivity = fromActivity;
        final Intent starter = new Intent(fromActivity, GoodsInputActivity.class);
        starter.putExtra(DETAIL_CHECK_ARG, check);
        starter.putExtra(DETAIL_DICT_ARG, dict);
        fromActivity.startActivity(starter);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay fragmentDisplay) {
        FragmentAssetsInput frag = new FragmentAssetsInput();
        frag.setArguments(intent.getExtras());
        fragmentDisplay.showFragmentContent(frag);
    }

    @Override
    public Controller getController() {
        return AssetsInputController.getInstance(this);
    }

    /**
     * Finishes the activity stored by the most recent launch, or does nothing if there is none.
     * The reference stays in the field afterwards.
     */
    public static void finishFromActivity() {
        if (mFromActivity != null) {
            mFromActivity.finish();
        }
    }

    private static Activity mFromActivity;
}

/*
 * Screen that shows FragmentAssetsInput for an EquipCheck and a SysEquiDict, which arrive as
 * extras under the two keys below. launch remembers the calling activity so that
 * finishFromActivity can close it later.
 */
package com.welvitix.assetsinventory;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.assetsinventory.bean.SysEquiDict;
import com.welvitix.assetsinventory.controller.AndroidDisplay;
import com.welvitix.assetsinventory.controller.AssetsInputController;
import com.welvitix.assetsinventory.fragment.FragmentAssetsInput;
import com.welvitix.base.framework.bean.EquipCheck;
import com.welvitix.base.framework.controller.Controller;

public class AssetsInputActivity extends ModuleBaseActivity {

    /**
     * A strong static reference to the last activity that called launch; each launch replaces it,
     * and finishFromActivity does not clear it.
     */
    private static Activity fromActivity;

    public static final String DETAIL_DICT_ARG = "arg_dict";// SysEquiDict

    public static final String DETAIL_CHECK_ARG = "arg_check";// EquipCheck

    public static void launch(Activity activity, EquipCheck relation, SysEquiDict item) {
        fromActivity = activity;
        Intent intent = new Intent(activity, AssetsInputActivity.class);
        intent.putExtra(DETAIL_CHECK_ARG, relation);
        intent.putExtra(DETAIL_DICT_ARG, item);
        activity.startActivity(intent);
    }

    public static void finishFromActivity() {

        // Does nothing if launch has never been called.
        if (fromActivity != null) {
            fromActivity.finish();
        }

    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        FragmentAssetsInput fragment = new FragmentAssetsInput();
        // All extras, including both keys, go to the fragment unchanged.
        fragment.setArguments(intent.getExtras());
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return AssetsInputController.getInstance(this);
    }


}

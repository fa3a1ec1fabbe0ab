/*
 * Screen that opens the asset-choosing fragment with a type, an id and a name passed as intent
 * extras, all forwarded to the fragment as its arguments. launch also stores the calling activity
 * in a static field so finishFromActivityAndSelf can close that caller later. The field is shared
 * by every instance, and each launch replaces whatever it held before.
 */
package com.welvitix.goodsinventory;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.goodsinventory.controller.AndroidDisplay;
import com.welvitix.goodsinventory.controller.ChooseAssetsController;
import com.welvitix.goodsinventory.fragment.FragmentChooseAssets;

public class ChooseGoodsActivity extends ModuleBaseActivity {
    public static final String CHOOSE_ASSETS_TAG_NAME = "choose_asset_tag_name";
    public static final String CHOOSE_ASSETS_TAG_ID = "choose_asset_tag_id";
    public static final String CHOOSE_ASSETS_TAG_TYPE = "choose_asset_tag_type";

    public static void launch(Activity fromActivity, int type, String id, String name){
        // This is stored before the new screen starts, so the caller is already known when this
        // screen later calls finishFromActivityAndSelf.
        mFromActivity = fromActivity;
        final Intent starter = new Intent(fromActivity, ChooseGoodsActivity.class);
        starter.putExtra(CHOOSE_ASSETS_TAG_NAME, name);
        starter.putExtra(CHOOSE_ASSETS_TAG_ID, id);
        starter.putExtra(CHOOSE_ASSETS_TAG_TYPE, type);
        fromActivity.startActivity(starter);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay fragmentDisplay) {
        FragmentChooseAssets frag = new FragmentChooseAssets();

        frag.setArguments(intent.getExtras());
        fragmentDisplay.showFragmentContent(frag);
    }

    @Override
    public Controller getController() {
        return ChooseAssetsController.getInstance(this);
    }

    /**
     * Finishes only the activity recorded by the latest launch, and does nothing if launch was
     * never called. The field is not cleared afterwards.
     */
    public static void finishFromActivityAndSelf() {
        if (mFromActivity != null) {
            mFromActivity.finish();
        }
    }

    private static Activity mFromActivity;
}

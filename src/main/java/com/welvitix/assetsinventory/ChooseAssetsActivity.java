/*
 * Screen for choosing assets, shown through FragmentChooseAssets, which receives a type, category,
 * name and write flag as extras. launch keeps a soft reference to the caller so that
 * finishFromActivityAndSelf can close that caller later.
 */
package com.welvitix.assetsinventory;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.assetsinventory.controller.AndroidDisplay;
import com.welvitix.assetsinventory.controller.ChooseAssetsController;
import com.welvitix.assetsinventory.fragment.FragmentChooseAssets;
import com.welvitix.base.framework.controller.Controller;

import java.lang.ref.SoftReference;

public class ChooseAssetsActivity extends ModuleBaseActivity {
    public static final String CHOOSE_ASSETS_TAG_TYPE = "choose_asset_tag_type";

    public static final String CHOOSE_ASSETS_TAG_NAME = "choose_asset_tag_name";

    public static final String CHOOSE_ASSETS_TAG_ID = "choose_asset_tag_id";

    public static final String CHOOSE_ASSETS_TAG_WRITE = "choose_asset_tag_write";

    /**
     * Set on each launch; because the reference is soft, the garbage collector may reclaim the
     * caller under memory pressure.
     */
    private static SoftReference<Activity> softReferenceActivity;

    public static void launch(Activity activity, int type, String category, String name, boolean write) {

        softReferenceActivity = new SoftReference<Activity>(activity);

        Intent intent = new Intent(activity, ChooseAssetsActivity.class);
        intent.putExtra(CHOOSE_ASSETS_TAG_NAME, name);
        // The category argument is stored under the ID key and the name under the NAME key. For
        // example, launch(a, 1, "c", "n", true) puts "c" under choose_asset_tag_id and "n" under
        // choose_asset_tag_name.
        intent.putExtra(CHOOSE_ASSETS_TAG_ID, category);
        intent.putExtra(CHOOSE_ASSETS_TAG_TYPE, type);
        intent.putExtra(CHOOSE_ASSETS_TAG_WRITE, write);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        FragmentChooseAssets fragment = new FragmentChooseAssets();
        fragment.setArguments(intent.getExtras());
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return ChooseAssetsController.getInstance(this);
    }

    public static void finishFromActivityAndSelf() {

        // Finishes only the remembered caller, if it has not been reclaimed; this activity itself
        // keeps running.
        if (softReferenceActivity.get() != null) {
            softReferenceActivity.get().finish();
        }

    }
}

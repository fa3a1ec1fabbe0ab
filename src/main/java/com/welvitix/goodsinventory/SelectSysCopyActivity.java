/*
 * Screen for choosing a sys copy. launch stores a boolean under the key syscopy_tag, with false as
 * the default, and handleIntent gives all extras to a FragmentSelectSysCopy shown in the display.
 * The controller is SelectSysCopyController, bound to this activity.
 */
package com.welvitix.goodsinventory;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.goodsinventory.controller.AndroidDisplay;
import com.welvitix.goodsinventory.controller.SelectSysCopyController;
import com.welvitix.goodsinventory.fragment.FragmentSelectSysCopy;

public class SelectSysCopyActivity extends ModuleBaseActivity {

    public static void launch(Activity activity){
        // The one-argument form equals launch(activity, false).
        launch(activity,false);
    }

    public static void launch(Activity activity,boolean go2NormalInventory){
        Intent intent = new Intent(activity,SelectSysCopyActivity.class);
        // The key is a literal here, so any reader of the flag must use the same syscopy_tag
        // string.
        intent.putExtra("syscopy_tag",go2NormalInventory);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        FragmentSelectSysCopy fragmentSelectSysCopy = new FragmentSelectSysCopy();
        fragmentSelectSysCopy.setArguments(getIntent().getExtras());
        display.showFragmentContent(fragmentSelectSysCopy);
    }

    @Override
    public Controller getController() {
        return SelectSysCopyController.getInstance(this);
    }

}

/*
 * Opens the system copy selection screen. Both launch overloads build one intent carrying a
 * boolean under "syscopy_tag", handleIntent gives the activity's extras to a new
 * FragmentSelectSysCopy, and SelectSysCopyController, obtained for this activity, is the
 * controller.
 */
package com.welvitix.assetsinventory;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.assetsinventory.controller.AndroidDisplay;
import com.welvitix.assetsinventory.controller.SelectSysCopyController;
import com.welvitix.assetsinventory.fragment.FragmentSelectSysCopy;
import com.welvitix.base.framework.controller.Controller;

public class SelectSysCopyActivity extends ModuleBaseActivity {
    /**
     * The one-argument form sends false under "syscopy_tag".
     */
    public static void launch(Activity from) {
        launch(from, false);
    }
    public static void launch(Activity from, boolean checkBaseCopy) {
        Intent intent = new Intent(from, SelectSysCopyActivity.class);
        intent.putExtra("syscopy_tag",checkBaseCopy);
        from.startActivity(intent);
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

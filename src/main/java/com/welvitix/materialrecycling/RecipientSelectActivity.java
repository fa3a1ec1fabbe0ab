/*
 * Screen started for a result to select a recipient. It copies any intent extras into a new
 * RecipientSelectFragment as its arguments, shows it through the display, and uses
 * RecipientSelectController as controller.
 */
package com.welvitix.materialrecycling;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.materialrecycling.controller.AndroidDisplay;
import com.welvitix.materialrecycling.controller.RecipientSelectController;
import com.welvitix.materialrecycling.fragment.RecipientSelectFragment;

public class RecipientSelectActivity extends ModuleBaseActivity {

    public static void launchForResult(Fragment context, int requestCode) {
        Intent intent = new Intent(context.getActivity(), RecipientSelectActivity.class);
        // Started through the fragment, so the result goes back to that fragment's
        // onActivityResult with the given requestCode.
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        RecipientSelectFragment recipientSelectFragment = new RecipientSelectFragment();
        recipientSelectFragment.setArguments(intent.getExtras());
        display.showFragmentContent(recipientSelectFragment);
    }

    @Override
    public Controller getController() {
        return RecipientSelectController.getInstance();
    }

}

/*
 * Hosts recipient selection. launchForResult starts it from a fragment, handleIntent shows a
 * RecipientSelectFragment whose arguments are the intent's extras, and getController supplies the
 * shared RecipientSelectController instance.
 */
package com.welvitix.highvaluerecycling;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.highvaluerecycling.controller.AndroidDisplay;
import com.welvitix.highvaluerecycling.controller.RecipientSelectController;
import com.welvitix.highvaluerecycling.fragment.RecipientSelectFragment;

public class RecipientSelectActivity extends ModuleBaseActivity {
    /**
     * Starting through the fragment rather than its activity delivers the result to that
     * fragment's onActivityResult with requestCode.
     */
    public static void launchForResult(Fragment context,int requestCode){
        Intent intent = new Intent(context.getActivity(),RecipientSelectActivity.class);
        context.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        RecipientSelectFragment fragment = new RecipientSelectFragment();
        fragment.setArguments(intent.getExtras());
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return RecipientSelectController.getInstance();
    }
}

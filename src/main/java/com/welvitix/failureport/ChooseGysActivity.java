/*
 * Hosts ChooseGysFragment, filling its arguments from the starting intent's extras and using
 * ChooseGysController.getInstance() as its controller.
 */
package com.welvitix.failureport;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.ChooseGysController;
import com.welvitix.failureport.fragment.ChooseGysFragment;

public class ChooseGysActivity extends ModuleBaseActivity {

    /**
     * This class never writes the key, so the fragment and the caller must agree on it themselves.
     */
    public static final String CHOOSE_RESULT_TAG = "choose_result_tag";

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        ChooseGysFragment addPriceBillFragment = new ChooseGysFragment();
        addPriceBillFragment.setArguments(intent.getExtras());
        display.showFragmentContent(addPriceBillFragment);

    }

    public static void launch(Fragment fragment) {
        // The request code is always 0, so the calling fragment must match on 0 in
        // onActivityResult to recognise this result.
        fragment.startActivityForResult(new Intent(fragment.getActivity(), ChooseGysActivity.class), 0);
    }

    @Override
    public Controller getController() {
        return ChooseGysController.getInstance();
    }
}

/*
 * Bar-code input screen started for a result. launch calls the fragment's startActivityForResult
 * so the result returns to that fragment with the given request code. handleIntent shows a new
 * InputBarCodeFragment under InputBarCodeController's singleton.
 */
package com.welvitix.failureport;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.InputBarCodeController;
import com.welvitix.failureport.fragment.InputBarCodeFragment;

public class InputBarCodeActivity extends ModuleBaseActivity {

    /**
     * fra must be attached, because its activity is the Intent's context.
     */
    public static void launch(Fragment fra, int requestCode) {
        Intent intent = new Intent(fra.getActivity(), InputBarCodeActivity.class);
        fra.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void handleIntent(Intent data, AndroidDisplay display) {
        display.showFragmentContent(new InputBarCodeFragment());
    }

    @Override
    public Controller getController() {
        return InputBarCodeController.getInstance();
    }
}

/*
 * Full-screen scanner screen. launch stores a scan type and a title as extras, and handleIntent
 * passes those extras to a FragmentScanner placed in the display. onCreate hides the shared
 * toolbar so that only the fragment's content is shown. The controller is ScannerController's
 * instance, fetched without a context.
 */
package com.welvitix.goodsinventory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.goodsinventory.controller.AndroidDisplay;
import com.welvitix.goodsinventory.controller.ScannerController;
import com.welvitix.goodsinventory.fragment.FragmentScanner;

public class ScannerActivity extends ModuleBaseActivity {

    /**
     * SCANNER_ARG carries the int scan type and SCANNER_ARG2 the String title; readers must use
     * the matching getter types.
     */
    public static final String SCANNER_ARG = "scanner_arg";

    public static final String SCANNER_ARG2 = "scanner_arg2";

    public static void launch(Activity activity,int scanType, String title) {
        Intent intent = new Intent(activity,ScannerActivity.class);
        intent.putExtra(SCANNER_ARG,scanType);
        intent.putExtra(SCANNER_ARG2,title);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        FragmentScanner fragmentScanner = new FragmentScanner();
        fragmentScanner.setArguments(getIntent().getExtras());
        display.showFragmentContent(fragmentScanner);
    }

    @Override
    public Controller getController() {
        return ScannerController.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The toolbar lookup comes after super.onCreate, so it runs once the base class has
        // finished its creation step.
        super.onCreate(savedInstanceState);
        //隐藏掉头部
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // GONE rather than INVISIBLE, so the toolbar also gives up its layout space.
        toolbar.setVisibility(View.GONE);
    }
}

/*
 * Hosts the certificate list screen, reached by launch or through the /hr/cert route. The intent
 * extras become the arguments of a CertListFragment, and the shared CertListController instance
 * drives the screen.
 */
package com.welvitix.hr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hr.controller.AndroidDisplay;
import com.welvitix.hr.controller.CertListController;
import com.welvitix.hr.fragment.CertListFragment;

@com.alibaba.android.arouter.facade.annotation.Route(path = "/hr/cert")
public class CertListActivity extends ModuleBaseActivity {
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, CertListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        CertListFragment fragment = new CertListFragment();
        // launch adds no extras, so args may be null here and the fragment then gets no arguments.
        Bundle args = intent.getExtras();
        fragment.setArguments(args);
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return CertListController.getInstance();
    }
}

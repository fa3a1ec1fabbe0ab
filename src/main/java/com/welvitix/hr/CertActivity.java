/*
 * Opens the certificate screen. The launch methods put a CertBean, and optionally a menu item,
 * into the intent. handleIntent then shows CertFragment when no bean arrived and CertViewFragment
 * otherwise, and passes every extra through as the fragment's arguments. Its controller is the
 * shared CertController instance.
 */
package com.welvitix.hr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.bean.MenuItem;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hr.Constants.Cert;
import com.welvitix.hr.bean.CertBean;
import com.welvitix.hr.controller.AndroidDisplay;
import com.welvitix.hr.controller.CertController;
import com.welvitix.hr.fragment.CertFragment;
import com.welvitix.hr.fragment.CertViewFragment;

public class CertActivity extends ModuleBaseActivity {
    public static void launch(Activity activity, CertBean certBean) {
        Intent intent = new Intent(activity, CertActivity.class);
        intent.putExtra(Cert.CERT_BEAN_TAG, certBean);
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, CertBean certBean, MenuItem menuItem) {
        Intent intent = new Intent(activity, CertActivity.class);
        intent.putExtra(Cert.CERT_BEAN_TAG, certBean);
        intent.putExtra("menu_item", menuItem);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        CertBean certBean = intent.getParcelableExtra(Cert.CERT_BEAN_TAG);
        Fragment fragment;
        // A null bean passed to launch is read back as null here, so that caller also gets
        // CertFragment.
        if(certBean == null){
            fragment = new CertFragment();
        }else{
            fragment = new CertViewFragment();
        }
        // All extras go across unchanged, so the fragment reads the bean and menu_item under the
        // same keys the launch methods used.
        Bundle args = intent.getExtras();
        fragment.setArguments(args);
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return CertController.getInstance();
    }
}

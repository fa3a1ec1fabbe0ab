/*
 * Deprecated screen that swaps two grouper fragments, dispatch and view, in R.id.content_main
 * through overflow items 1 and 2. handleIntent always starts on dispatch and records 1 in
 * mCurrentFragmentId. onOptionsItemSelected replaces the content only when a different item is
 * picked, creating each fragment on first use and reusing it after.
 * GrouperFailureDisptachController's singleton is the activity's controller.
 */
package com.welvitix.failureport;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.fragment.BaseLazyFragment;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.GrouperFailureDisptachController;
import com.welvitix.failureport.fragment.GrouperFailureDisptachFragment;
import com.welvitix.failureport.fragment.GrouperFailureViewFragment;

@Deprecated
public class MainActivity extends ModuleBaseActivity {


    private GrouperFailureDisptachFragment disptachFragment;
    private GrouperFailureViewFragment viewFragment;


    /**
     * Menu item id of the fragment on screen: 1 for dispatch, 2 for view. Comparing it with the
     * picked id avoids replacing a fragment with itself.
     */
    private int mCurrentFragmentId;



    @Override
    protected void handleIntent(Intent data, AndroidDisplay display) {

        FragmentManager fm = getSupportFragmentManager();
        // Kept in a field, so a repeat handleIntent reuses the same fragment object.
        if (disptachFragment == null) {
            disptachFragment = new GrouperFailureDisptachFragment();
        }

        mCurrentFragmentId = 1;
        fm.beginTransaction().replace(R.id.content_main, disptachFragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids 1 and 2 double as the fragment ids tracked in mCurrentFragmentId. Both items
        // stay in the overflow menu.
        menu.add(0, 1, 0, "未下达").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(0, 2, 1, "已下达").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        BaseLazyFragment fra;
        // Home and a re-pick of the shown item fall through to the superclass. Any other id except
        // 1 shows the view fragment. Example: picking 2 while 1 is shown sets the id to 2 and
        // replaces dispatch with view.
        if (id != android.R.id.home
                && mCurrentFragmentId != id) {
            mCurrentFragmentId = id;
            FragmentManager fm = getSupportFragmentManager();
            if (id == 1) {
                if (disptachFragment == null) {
                    disptachFragment = new GrouperFailureDisptachFragment();
                }
                fra = disptachFragment;
            } else {
                if (viewFragment == null) {
                    viewFragment = new GrouperFailureViewFragment();
                }
                fra = viewFragment;
            }
            fm.beginTransaction().replace(R.id.content_main, fra).commit();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public Controller getController() {
        return GrouperFailureDisptachController.getInstance();
    }
}

/*
 * Screen built around one MateListInfo record. launch stores the record under FLAG_INFO, and
 * handleIntent copies all extras into a new MateOutListFragment as its arguments, then shows it
 * through the display with MateOutListController as controller.
 */
package com.welvitix.materialrecycling;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.materialrecycling.bean.MateListInfo;
import com.welvitix.materialrecycling.controller.AndroidDisplay;
import com.welvitix.materialrecycling.controller.MateOutListController;
import com.welvitix.materialrecycling.fragment.MateOutListFragment;

public class MateOutListActivity extends ModuleBaseActivity {

    /**
     * Public so code reading the fragment's arguments can use the same key that launch writes.
     */
    public static final String FLAG_INFO = "flag_info";

    public static void launch(Activity context, MateListInfo info) {
        Intent intent = new Intent(context, MateOutListActivity.class);
        intent.putExtra(FLAG_INFO, info);
        context.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        MateOutListFragment fragment = new MateOutListFragment();
        // Passing the extras through unchanged keeps FLAG_INFO as the argument key the fragment
        // sees.
        fragment.setArguments(intent.getExtras());
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return MateOutListController.getInstance();
    }
}

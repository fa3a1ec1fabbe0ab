/*
 * Deprecated history screen. launch starts it with an Intent that carries no extras, and
 * handleIntent shows a new HistoryMainFragment whatever the Intent contains.
 * HistoryMainController's singleton is the controller.
 */
package com.welvitix.failureport;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.HistoryMainController;
import com.welvitix.failureport.fragment.HistoryMainFragment;

@Deprecated
public class HistoryMainActivity extends ModuleBaseActivity {
    
    public static void launch(Activity from) {
        Intent intent = new Intent(from, HistoryMainActivity.class);
        from.startActivity(intent);
    }
    
    @Override
    protected void handleIntent(Intent data, AndroidDisplay display) {
	    display.showFragmentContent(new HistoryMainFragment());
    }
    
    @Override
    public Controller getController() {
        return HistoryMainController.getInstance();
    }
}

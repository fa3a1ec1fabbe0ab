/*
 * Reached by the "/failureport/total" route, with no launch helper here, this screen shows
 * WorknoteTotalFragment and passes along whatever extras the route supplied, possibly none.
 */
package com.welvitix.failureport;

import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.WorknoteTotalController;
import com.welvitix.failureport.fragment.WorknoteTotalFragment;

@com.alibaba.android.arouter.facade.annotation.Route(path = "/failureport/total")
public class WorknoteTotalActivity extends ModuleBaseActivity {

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        WorknoteTotalFragment f = new WorknoteTotalFragment();
        // When the route adds no extras, getExtras() returns null and the fragment has no
        // arguments.
        f.setArguments(intent.getExtras());
        display.showFragmentContent(f);
    }

    @Override
    public Controller getController() {
        return WorknoteTotalController.getInstance();
    }

}

/*
 * Tabbed worker screen reachable by the "/failureport/workerwithtab" route or launch(); before
 * showing WorkerWithTabFragment with the launch extras it passes those extras to
 * MenuParseUtils.parseShowFAQ, and it offers one history menu item.
 */
package com.welvitix.failureport;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.WorkerWithTabController;
import com.welvitix.failureport.fragment.WorkerWithTabFragment;
import com.welvitix.failureport.util.MenuParseUtils;

@com.alibaba.android.arouter.facade.annotation.Route(path = "/failureport/workerwithtab")
public class WorkerWithTabActivity extends ModuleBaseActivity {

    public static void launch(Activity act) {
        Intent intent = new Intent(act, WorkerWithTabActivity.class);
        act.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        WorkerWithTabFragment f = new WorkerWithTabFragment();
        // A launch may carry no extras, in which case getExtras() is null; the guard keeps
        // parseShowFAQ from receiving null, while the fragment then simply gets null arguments.
        if (intent.getExtras()!=null) {
            MenuParseUtils.parseShowFAQ(intent.getExtras());
        }
        f.setArguments(intent.getExtras());
        display.showFragmentContent(f);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.clear();
        // Item id 2 is the only item, because the menu is cleared on each prepare, and
        // onOptionsItemSelected matches on that id.
        menu.add(0, 2, 0, "历史").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 2) { // history
            WorknoteHisActivity.launch(this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Controller getController() {
        return WorkerWithTabController.getInstance();
    }
}

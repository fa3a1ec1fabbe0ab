/*
 * Worker list screen, reachable by the "/failureport/worker" route, that turns on a
 * hospital-specific flag from the "desc" extra and offers one history menu action opening
 * WorknoteHisActivity.
 */
package com.welvitix.failureport;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.WorkerController;

@com.alibaba.android.arouter.facade.annotation.Route(path = "/failureport/worker")
public class WorkerActivity extends ModuleBaseActivity {

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        String desc = intent.getStringExtra("desc");
        // A missing desc is skipped; the flag is only set to true here, never cleared, so once any
        // launch carries this marker it stays on.
        if (desc!=null && desc.contains("hostipal=LZZY")) {
            BaseApplication.sHospitalLZZY = true;  // LZZY 医院适配
        }
        display.showWorkerListFragment();
    }

    @Override
    public Controller getController() {
        return WorkerController.getInstance();
    }

    public static void launch(FragmentActivity activity) {
        Intent intent = new Intent(activity, WorkerActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Clearing first keeps the menu at exactly one item each time it is prepared, and
        // returning true lets it show.
        menu.clear();
        menu.add(0, 2, 0, "历史").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 2) { // history
            WorknoteHisActivity.launch(this);
        }
        // Every item, history included, is still passed to the base class's handler.
        return super.onOptionsItemSelected(item);
    }

}

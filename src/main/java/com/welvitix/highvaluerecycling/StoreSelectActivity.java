/*
 * Hosts store selection. launchForResult passes the current store in, handleIntent copies the
 * intent's extras into a StoreSelectFragment's arguments and shows it, and getController returns
 * the shared StoreSelectController instance.
 */
package com.welvitix.highvaluerecycling;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.highvaluerecycling.bean.StoreSelect;
import com.welvitix.highvaluerecycling.controller.AndroidDisplay;
import com.welvitix.highvaluerecycling.controller.StoreSelectController;
import com.welvitix.highvaluerecycling.fragment.StoreSelectFragment;

public class StoreSelectActivity extends ModuleBaseActivity {
    public static void launchForResult(Fragment context, int requestCode,StoreSelect store){
        Intent intent = new Intent(context.getActivity(),StoreSelectActivity.class);
        // The fragment reads this value under the same "store" key, because the extras become its
        // arguments. It may be null when nothing is chosen yet.
        intent.putExtra("store",store);
        context.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        StoreSelectFragment fragment = new StoreSelectFragment();
        fragment.setArguments(intent.getExtras());
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return StoreSelectController.getInstance();
    }
}

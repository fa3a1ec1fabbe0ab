/*
 * Shows one parts entry for viewing or editing. launch stores a PartsInfo, a status and an edit
 * flag as extras. handleIntent forwards them as arguments to a PartsDetailFragment displayed by
 * AndroidDisplay, and the controller comes from PartsDetailController.getInstance.
 */
package com.welvitix.failureport;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.bean.PartsInfo;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.PartsDetailController;
import com.welvitix.failureport.fragment.PartsDetailFragment;

public class PartsDetailActivity extends ModuleBaseActivity {

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay androidDisplay) {
        PartsDetailFragment fragment = new PartsDetailFragment();
        if(intent != null){
            fragment.setArguments(intent.getExtras());
        }
        androidDisplay.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return PartsDetailController.getInstance();
    }

    public static void launch(Activity activity, PartsInfo parts, int status, boolean canEdit) {
        Intent intent = new Intent(activity, PartsDetailActivity.class);
        intent.putExtra("partsInfo", parts);
        // The status argument is stored under the key num, not status, so anything reading it must
        // use num.
        intent.putExtra("num", status);
        intent.putExtra("canEdit", canEdit);
        activity.startActivity(intent);
    }
}

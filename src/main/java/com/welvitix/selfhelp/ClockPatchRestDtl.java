/*
 * Edits one rest (leave) detail inside a patch. launchForResult starts it from a fragment with
 * REQUEST_CODE 161, and handleIntent gives all extras to a new ClockPatchRestDtlFragment.
 */
package com.welvitix.selfhelp;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.selfhelp.bean.RestDtl;
import com.welvitix.selfhelp.controller.AndroidDisplay;
import com.welvitix.selfhelp.controller.ClockPatchRestDtlCtrl;
import com.welvitix.selfhelp.fragment.ClockPatchRestDtlFragment;

/**
 * @Description: 补卡休假详情编辑
 */

public class ClockPatchRestDtl extends ModuleBaseActivity {
    public static final String EXTRA_DETAIL = "extra_detail";
    /**
     * The request code the calling fragment matches in its onActivityResult.
     */
    public static final int REQUEST_CODE = 161;

    public static void launchForResult(Fragment fragment, @Nullable RestDtl restDtl, int POS) {
        Intent intent = new Intent(fragment.getContext(), ClockPatchRestDtl.class);
        // With a null restDtl neither extra is set, so the position is dropped as well. For
        // example, launchForResult(f, null, 3) passes no "item_pos", and the fragment sees no
        // detail.
        if (restDtl != null) {
            intent.putExtra(EXTRA_DETAIL, restDtl);
            intent.putExtra("item_pos", POS);
        }

        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay androidDisplay) {
        Fragment fragment = new ClockPatchRestDtlFragment();
        fragment.setArguments(intent.getExtras());
        androidDisplay.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return ClockPatchRestDtlCtrl.getInstance();
    }
}

/*
 * Shows the clock-in map. launch packs a ClockInInfo and a title into extras and starts this
 * screen for a result from a fragment. handleIntent passes those extras unchanged to a new
 * ClockMapFragment.
 */
package com.welvitix.selfhelp;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.selfhelp.bean.ClockInInfo;
import com.welvitix.selfhelp.controller.AndroidDisplay;
import com.welvitix.selfhelp.controller.ClockMapController;
import com.welvitix.selfhelp.fragment.ClockMapFragment;

public class ClockMapActivity extends ModuleBaseActivity {

    public static void launch(Fragment fragment, ClockInInfo clockInfo, String title){
        Intent intent = new Intent(fragment.getActivity(),ClockMapActivity.class);

        // The literal keys equal Constants.Clock.CLOCK_TAG_CLOCKINFO and CLOCK_TAG_TITLE, which
        // the fragment can use to read them back.
        intent.putExtra("clockinfo",clockInfo);
        intent.putExtra("clocktitle",title);

        // Starting through the fragment sends the result to that fragment's onActivityResult, with
        // request code 111.
        fragment.startActivityForResult(intent, Constants.Clock.CLOCK_MAP_RESULTCODE);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay androidDisplay) {
        Fragment fragment = new ClockMapFragment();
        fragment.setArguments(intent.getExtras());
        androidDisplay.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return ClockMapController.getInstance();
    }

}

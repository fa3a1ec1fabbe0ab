/*
 * Scan screen for one MateListInfo under MateScanController, where the caller states how codes are
 * entered. launch stores that source under FLAG_KEY and the material under FLAG_MATEINFO, and the
 * second overload also adds an IS_SECOND flag. handleIntent sets the toolbar's visibility from the
 * source and then hands the whole intent to the display's showMateScanFragment.
 */
package com.welvitix.highvaluerecycling;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.highvaluerecycling.bean.MateListInfo;
import com.welvitix.highvaluerecycling.controller.AndroidDisplay;
import com.welvitix.highvaluerecycling.controller.MateScanController;

public class MateScanActivity extends ModuleBaseActivity {
    /**
     * Values for the FLAG_KEY extra; in this class only FLAG_CAMERA changes behavior.
     */
    public static final String FLAG_CAMERA = "flag_camera";
    public static final String FLAG_GUN = "flag_gun";
    public static final String FLAG_KEY = "flag_key";
    public static final String FLAG_MATEINFO = "flag_mateinfo";
    public static final String IS_SECOND = "isSecond";

    /**
     * Leaves IS_SECOND absent, so code reading it gets the default passed to getBooleanExtra.
     */
    public static void launch(Activity mActivity, String from, MateListInfo info) {
        Intent intent = new Intent(mActivity, MateScanActivity.class);
        intent.putExtra(FLAG_KEY, from);
        intent.putExtra(FLAG_MATEINFO, info);
        mActivity.startActivity(intent);
    }

    public static void launch(Activity mActivity, String from, MateListInfo info, boolean isSecond) {
        Intent intent = new Intent(mActivity, MateScanActivity.class);
        intent.putExtra(FLAG_KEY, from);
        intent.putExtra(FLAG_MATEINFO, info);
        intent.putExtra(IS_SECOND, isSecond);
        mActivity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        // findViewById returns null when the layout has no toolbar, and then the visibility is
        // left unchanged.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null){
            // The camera scanner shows full screen without the toolbar
            if (FLAG_CAMERA.equals(intent.getStringExtra(FLAG_KEY))) {
                toolbar.setVisibility(View.GONE);
            }else {
                toolbar.setVisibility(View.VISIBLE);
            }
        }

        display.showMateScanFragment(intent);
    }

    @Override
    public Controller getController() {
        return MateScanController.getInstance();
    }
}

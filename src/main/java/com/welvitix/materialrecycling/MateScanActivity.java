/*
 * Scan screen for a MateListInfo record, started with a mode key, the record and optionally an
 * isSecond flag. handleIntent hides the toolbar when the mode equals FLAG_CAMERA and shows it for
 * any other value. It then hands the whole intent to the display to show the scan fragment, with
 * MateScanController as controller.
 */
package com.welvitix.materialrecycling;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.materialrecycling.bean.MateListInfo;
import com.welvitix.materialrecycling.controller.AndroidDisplay;
import com.welvitix.materialrecycling.controller.MateScanController;

public class MateScanActivity extends ModuleBaseActivity {

    /**
     * Intent key for the mode string passed as cameraKey; handleIntent compares its value with
     * FLAG_CAMERA.
     */
    public static final String FLAG_KEY = "flag_key";
    public static final String FLAG_CAMERA = "flag_camera";
    public static final String FLAG_GUN = "flag_gun";
    public static final String FLAG_MATEINFO = "flag_mateinfo";
    public static final String IS_SECOND = "isSecond";

    /**
     * Same as the overload below, except that IS_SECOND is not put into the intent.
     */
    public static void launch(Activity context, String cameraKey, MateListInfo mateListInfo) {
        Intent intent = new Intent(context, MateScanActivity.class);
        intent.putExtra(FLAG_KEY, cameraKey);
        intent.putExtra(FLAG_MATEINFO, mateListInfo);
        context.startActivity(intent);
    }

    public static void launch(Activity context, String cameraKey, MateListInfo mateListInfo, boolean isSecond) {
        Intent intent = new Intent(context, MateScanActivity.class);
        intent.putExtra(FLAG_KEY, cameraKey);
        intent.putExtra(FLAG_MATEINFO, mateListInfo);
        intent.putExtra(IS_SECOND, isSecond);
        context.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The unbraced if covers the whole if/else below. If the layout has no toolbar, only the
        // visibility switch is skipped and the fragment is still shown.
        if (toolbar != null)
            if (FLAG_CAMERA.equals(intent.getStringExtra(FLAG_KEY))) {
                toolbar.setVisibility(View.GONE);
            } else {
                toolbar.setVisibility(View.VISIBLE);
            }
        display.showMateScanFragment(intent);
    }

    @Override
    public Controller getController() {
        return MateScanController.getInstance();
    }
}

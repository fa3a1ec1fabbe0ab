/*
 * Scan screen opened with a mode string under FLAG_KEY, an only-equi flag and, in one launch
 * overload, a MateListInfo under FLAG_MATEINFO. handleIntent sets the toolbar's visibility from
 * the mode and then passes the whole Intent to the display's scan fragment. getController returns
 * the MateScanController instance.
 */
package com.welvitix.mateconfirm;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.mateconfirm.bean.MateListInfo;
import com.welvitix.mateconfirm.controller.AndroidDisplay;
import com.welvitix.mateconfirm.controller.MateScanController;

public class MateScanActivity extends ModuleBaseActivity  {

    public final static String FLAG_MATEINFO = "flag_mateinfo";
    public final static String FLAG_GUN = "flag_gun";
    /**
     * Stored as a value under FLAG_KEY, not as an extra key; handleIntent compares the mode
     * against it to hide the toolbar.
     */
    public final static String FLAG_CAMERA = "flag_camera";
    public final static String FLAG_KEY = "flag_key";
    public final static String FLAG_ONLY_EQUI = "flag_only_equi";

    public static void launch(Activity activity, String flag, boolean onlyEqui) {
        Intent intent = new Intent(activity,MateScanActivity.class);
        intent.putExtra(FLAG_KEY, flag);
        intent.putExtra(FLAG_ONLY_EQUI, onlyEqui);
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, String flag, MateListInfo bean, boolean onlyEqui) {
        Intent intent = new Intent(activity,MateScanActivity.class);
        intent.putExtra(FLAG_KEY, flag);
        intent.putExtra(FLAG_MATEINFO, bean);
        intent.putExtra(FLAG_ONLY_EQUI, onlyEqui);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay androidDisplay) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // If the current layout has no view with this id, the visibility change is skipped but the
        // fragment is still shown.
        if (toolbar != null) {
            // FLAG_CAMERA.equals is safe when the extra is missing: a null mode compares false and
            // takes the visible branch.
            if (FLAG_CAMERA.equals(intent.getStringExtra(FLAG_KEY))) {
                toolbar.setVisibility(View.GONE);
            }else {
                // Setting VISIBLE explicitly makes every non-camera mode show the toolbar,
                // including a launch with no FLAG_KEY.
                toolbar.setVisibility(View.VISIBLE);
            }
        }
        androidDisplay.showMateScanFragment(intent);
    }

    @Override
    public Controller getController() {
        return MateScanController.getInstance();
    }
}

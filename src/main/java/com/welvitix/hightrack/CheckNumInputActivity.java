/*
 * Screen for entering a checked quantity for one goods item. The two launch methods both put the
 * item under "upInfo", and add either the scanned barcode or a list position. The display then
 * shows the input fragment built from the intent, with CheckNumInputController supplying its
 * logic.
 */
package com.welvitix.hightrack;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hightrack.bean.GoodsInfo;
import com.welvitix.hightrack.controller.AndroidDisplay;
import com.welvitix.hightrack.controller.CheckNumInputController;

public class CheckNumInputActivity extends ModuleBaseActivity {

    public static final int REQUEST = 1;

    public static void launch(Activity activity, GoodsInfo info, String barcode) {
        Intent intent = new Intent(activity, CheckNumInputActivity.class);
        // "upInfo" matches Constants.IntentExtraKey.UP_OBJECT. The receiving side gets "scanCode"
        // from this overload and "position" from the other, never both.
        intent.putExtra("upInfo", info);
        intent.putExtra("scanCode", barcode);
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, GoodsInfo info, int position) {
        Intent intent = new Intent(activity, CheckNumInputActivity.class);
        intent.putExtra("upInfo", info);
        // No barcode is put here, so code reading "scanCode" must allow it to be absent.
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        display.showCheckNumInputFragment(intent);
    }

    @Override
    public Controller getController() {
        return CheckNumInputController.getInstance();
    }
}

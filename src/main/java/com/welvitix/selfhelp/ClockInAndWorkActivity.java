/*
 * Hosts the clock-in and clock-out screen, opened through launch or the router path
 * "/selfhelp/clock". handleIntent hands the whole intent to the display's work content, and the
 * ClockInAndWorkController singleton backs the screen. Location permission is handled here.
 * checkLocatePermission either requests the three location permissions directly or first shows a
 * rationale dialog. Both paths use request code 2, which onRequestPermissionsResult matches before
 * asking the controller to locate again.
 */
package com.welvitix.selfhelp;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.utils.PermissionUtils;
import com.welvitix.selfhelp.controller.AndroidDisplay;
import com.welvitix.selfhelp.controller.ClockInAndWorkController;

/**
 * @描述: 上下班打卡
 */

@com.alibaba.android.arouter.facade.annotation.Route(path = "/selfhelp/clock")
public class ClockInAndWorkActivity extends ModuleBaseActivity {

    public static void launch(AppCompatActivity activity) {
        // Starts the screen with no extras, so handleIntent and the display see an intent without
        // clock data.
        activity.startActivity(new Intent(activity, ClockInAndWorkActivity.class));
    }

    /**
     * Coarse, fine and extra-commands location permissions are checked and requested as one array,
     * so a single missing entry triggers a request for all three.
     */
    private static final String[] PERMISSION_LOCATE = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS};

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay androidDisplay) {
        String abstime = intent.getStringExtra("desc");
        androidDisplay.showWorkContent(intent);
    }

    @Override
    public Controller getController() {
        return ClockInAndWorkController.getInstance();
    }

    /**
     * 检查定位权限
     */
    private void checkLocatePermission() {
        // When every permission is already held nothing is requested, so no result callback fires
        // and no re-locate is triggered from here.
        if (!PermissionUtils.hasSelfPermissions(this, PERMISSION_LOCATE)) {
            if (PermissionUtils.shouldShowRequestPermissionRationale(this, PERMISSION_LOCATE)) {
                // Reuses request code 2, the value onRequestPermissionsResult tests, so a request
                // made from the dialog also leads to reLocate.
                showRationaleDialog("程序需要定位权限，请点击允许", PERMISSION_LOCATE, 2);
            } else {
                ActivityCompat.requestPermissions(this, PERMISSION_LOCATE, 2);
            }
        }
    }


    private void showRationaleDialog(String msg, final String[] permission, final int requestCode) {
        // With setCancelable(false) the dialog closes only through its buttons, and only the "允许"
        // button goes on to request permissions.
        new AlertDialog.Builder(this).setPositiveButton("允许", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions(ClockInAndWorkActivity.this, permission, requestCode);
            }
        }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setCancelable(false).setMessage(msg).show();
    }
    @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // reLocate is called whatever grantResults holds, so it also runs when the user denied.
        // The cast runs only when the active controller is a ClockInAndWorkController.
        if(requestCode == 2){
            //针对地理位置定位
            if(mController instanceof ClockInAndWorkController){
                ((ClockInAndWorkController)mController).reLocate();
            }
        }
    }

}

/*
 * Hosts the department picker and returns the chosen department to its caller. launch starts it
 * for a result with REQUEST_CODE, and setResult packs the choice and ends the screen.
 */
package com.welvitix.finance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.finance.bean.Dept;
import com.welvitix.finance.controller.AndroidDisplay;
import com.welvitix.finance.controller.DeptController;

/**
 * 选择所属部门activity
 */
@Deprecated
public class DeptActivity extends ModuleBaseActivity {

    public static final int REQUEST_CODE = 101;

    public static void launch(Activity activity) {
        activity.startActivityForResult(new Intent(activity, DeptActivity.class), REQUEST_CODE);
    }

    /**
     * Puts the Dept under the key dept, sets RESULT_OK and finishes the given activity, so the
     * caller's onActivityResult receives the choice with request code 101.
     */
    public static void setResult(AppCompatActivity activity, Dept dept) {
        Intent returnIntent = new Intent();
        Bundle bundle = new Bundle();

        bundle.putSerializable("dept", dept);

        returnIntent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, returnIntent);
        activity.finish();
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        display.showDeptContent(intent);
    }

    @Override
    public Controller getController() {
        return DeptController.getInstance();
    }
}

/*
 * Screen for choosing a department or a store, shown through FragmentChooseDeptStore with the
 * intent's extras as its arguments. launch passes a single string under CHOOSE_DEPT_TAG_INPUT.
 */
package com.welvitix.assetsinventory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welvitix.assetsinventory.controller.AndroidDisplay;
import com.welvitix.assetsinventory.controller.ChooseDeptStoreController;
import com.welvitix.assetsinventory.fragment.FragmentChooseDeptStore;
import com.welvitix.base.framework.controller.Controller;

/**
 * 选择部门或库房页面
 */
public class ChooseDeptStoreActivity extends ModuleBaseActivity {

    /**
     * The camera string is stored as-is under CHOOSE_DEPT_TAG_INPUT; the fragment receives it with
     * the other extras.
     */
    public static void launch(Activity activity, String camera) {
        Intent intent = new Intent(activity, ChooseDeptStoreActivity.class);
        intent.putExtra(CHOOSE_DEPT_TAG_INPUT, camera);
        activity.startActivity(intent);
    }

    public static final String CHOOSE_DEPT_TAG_INPUT = "CHOOSE_DEPT_TAG_INPUT";
    public static final String CHOOSE_DEPT_TAG_INPUT_VALUE = "write";

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        FragmentChooseDeptStore fragment = new FragmentChooseDeptStore();
        fragment.setArguments(intent.getExtras());
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return ChooseDeptStoreController.getInstance(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}

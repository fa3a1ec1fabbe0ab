/*
 * Activity reachable by the route /ft_assetsinventory/NormalCheckActivity. handleIntent builds a
 * FragmentNormalCheckParent from the launching intent's extras and shows it through the display,
 * and NormalCheckController serves as its controller.
 */
package com.welvitix.assetsinventory;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welvitix.assetsinventory.controller.AndroidDisplay;
import com.welvitix.assetsinventory.controller.NormalCheckController;
import com.welvitix.assetsinventory.fragment.FragmentNormalCheckParent;
import com.welvitix.base.framework.controller.Controller;

/**
 * 正常盘点
 */
@Route(path = "/ft_assetsinventory/NormalCheckActivity")
public class NormalCheckActivity extends ModuleBaseActivity {
    /**
     * Extra key under which launch stores its int argument for the fragment to read.
     */
    public static final String NORMAL_ARG = "normal_arg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * requestCode is only stored as the NORMAL_ARG extra, and the activity is started with
     * startActivity. No result comes back, and the fragment receives the value through its
     * arguments.
     */
    public static void launch(Activity context, int requestCode) {
        Intent intent = new Intent(context, NormalCheckActivity.class);
        intent.putExtra(NORMAL_ARG, requestCode);
        context.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        FragmentNormalCheckParent fragment = new FragmentNormalCheckParent();
        Bundle bundle = intent.getExtras();
        fragment.setArguments(bundle);
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return NormalCheckController.getInstance(this);
    }
}

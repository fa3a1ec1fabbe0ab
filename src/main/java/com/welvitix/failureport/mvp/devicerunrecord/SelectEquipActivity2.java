/*
 * Activity shell for the device picker. It shows SelectEquipFragment2, supplies a fresh
 * SelectEquipController2, and is registered with ARouter under the route path above its class so
 * it can also be opened by path.
 */
package com.welvitix.failureport.mvp.devicerunrecord;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.ModuleBaseActivity;
import com.welvitix.failureport.controller.AndroidDisplay;

@com.alibaba.android.arouter.facade.annotation.Route(path = "/ft_failureport/SelectEquipActivity2")
public class SelectEquipActivity2 extends ModuleBaseActivity {

    public static void launch(Fragment fragment, int requestCode) {
        // Started for a result so that the picked device reaches the calling fragment's
        // onActivityResult.
        fragment.startActivityForResult(new Intent(fragment.getActivity(), SelectEquipActivity2.class), requestCode);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        SelectEquipFragment2 fragment = new SelectEquipFragment2();
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return SelectEquipController2.getInstance();
    }
}

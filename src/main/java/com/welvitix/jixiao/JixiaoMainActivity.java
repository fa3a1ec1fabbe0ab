/*
 * Hosts the strategy map screen. It styles the status bar, shows a main fragment built from the
 * launch intent's extras, and gives the base framework the shared singleton controller.
 */
package com.welvitix.jixiao;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.jixiao.controller.AndroidDisplay;
import com.welvitix.jixiao.controller.JixiaoMainController;
import com.welvitix.jixiao.fragment.JixiaoMainFragment;

@com.alibaba.android.arouter.facade.annotation.Route(path = "/jixiao/main")
public class JixiaoMainActivity extends ModuleBaseActivity {

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay androidDisplay) {
        ImmersionBar.with(this)
                .statusBarColor(R.color.jixiao_map_blue)
                .statusBarDarkFont(false)
                .init();

        JixiaoMainFragment fragment = new JixiaoMainFragment();
        // Passes every extra from the launching intent through to the fragment unchanged.
        fragment.setArguments(intent.getExtras());
        androidDisplay.showFragmentContent(fragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void setToolbarVisible(int visibility) {
        // Looks the toolbar up by the base framework's id, so this does nothing on a layout
        // without that view.
        Toolbar toolbar = findViewById(com.welvitix.base.framework.R.id.toolbar);
        if (toolbar != null) {
            toolbar.setVisibility(visibility);
        }
    }

    @Override
    public Controller getController() {
        return JixiaoMainController.getInstance();
    }
}

/*
 * Edit screen for one MateListInfo record. launch puts the record in the intent, and handleIntent
 * copies all intent extras into a new MateEditFragment as its arguments, then shows it through the
 * display.
 */
package com.welvitix.materialrecycling;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.materialrecycling.bean.MateListInfo;
import com.welvitix.materialrecycling.controller.AndroidDisplay;
import com.welvitix.materialrecycling.controller.MateEditController;
import com.welvitix.materialrecycling.fragment.MateEditFragment;

public class MateEditActivity extends ModuleBaseActivity {

    public static void launch(Activity context, MateListInfo info) {
        Intent intent = new Intent(context, MateEditActivity.class);
        // "bean" is the only extra, and it reaches the fragment unchanged as an argument key, so
        // renaming it changes what the fragment receives.
        intent.putExtra("bean", info);
        context.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        MateEditFragment fragment = new MateEditFragment();
        fragment.setArguments(intent.getExtras());
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return MateEditController.getInstance();
    }
}

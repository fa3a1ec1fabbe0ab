/*
 * Screen for a normal inventory check. launch puts a sys-copy id and a completion flag into the
 * intent, and handleIntent gives all those extras to a FragmentNormalCheck shown in the display.
 * The controller is NormalCheckController, bound to this activity.
 */
package com.welvitix.goodsinventory;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.goodsinventory.controller.AndroidDisplay;
import com.welvitix.goodsinventory.controller.NormalCheckController;
import com.welvitix.goodsinventory.fragment.FragmentNormalCheck;

/**
 * @function 打开正常盘点的activity
 */
public class NormalCheckGoodsActivity extends ModuleBaseActivity {

    /**
     * Extra keys: NORMAL_ARG carries an int and NORMAL_ISCOM a String, so readers must use the
     * matching getter types.
     */
    public static final String NORMAL_ARG = "normal_arg";
    public static final String NORMAL_ISCOM = "normal_iscom";

    public static void launch(Activity context,int sysCopyId, String isCompleted) {
        Intent intent = new Intent(context, NormalCheckGoodsActivity.class);
        intent.putExtra(NORMAL_ARG,sysCopyId);
        intent.putExtra(NORMAL_ISCOM,isCompleted);
        context.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        FragmentNormalCheck fragmentNormalCheck = new FragmentNormalCheck();
        // The whole extras bundle becomes the fragment's arguments, so both keys reach it
        // unchanged.
        fragmentNormalCheck.setArguments(intent.getExtras());
        display.showFragmentContent(fragmentNormalCheck);
    }
    @Override
    public Controller getController() {
        return NormalCheckController.getInstance(this);
    }
}

/*
 * Opens the material edit screen for one MateListInfo under MateEditController.
 */
package com.welvitix.highvaluerecycling;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.highvaluerecycling.bean.MateListInfo;
import com.welvitix.highvaluerecycling.controller.AndroidDisplay;
import com.welvitix.highvaluerecycling.controller.MateEditController;
import com.welvitix.highvaluerecycling.fragment.MateEditFragment;

public class MateEditActivity extends ModuleBaseActivity {

    public static void launch(Activity mActivity, MateListInfo mateListInfo) {
        Intent intent = new Intent(mActivity, MateEditActivity.class);
        // Stored under "bean". handleIntent copies all extras into the fragment's arguments, so
        // MateEditFragment must read this same key. MateListInfo must be Parcelable or
        // Serializable for putExtra to accept it.
        intent.putExtra("bean", mateListInfo);
        mActivity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        // A new fragment is built for each handled intent, with the intent's extras as its
        // arguments.
        MateEditFragment fragment = new MateEditFragment();
        Bundle args = intent.getExtras();
        fragment.setArguments(args);
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return MateEditController.getInstance();
    }
}

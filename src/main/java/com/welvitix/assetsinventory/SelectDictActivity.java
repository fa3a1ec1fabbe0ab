/*
 * Opens the dictionary selection screen for one inventory check. launch stores the EquipCheck
 * under SELECT_DICT_ARG, handleIntent passes the launch intent's extras to a new
 * FragmentSelectDict as its arguments, and SelectDictController, obtained for this activity, is
 * the controller.
 */
package com.welvitix.assetsinventory;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.assetsinventory.controller.AndroidDisplay;
import com.welvitix.assetsinventory.controller.SelectDictController;
import com.welvitix.assetsinventory.fragment.FragmentSelectDict;
import com.welvitix.base.framework.bean.EquipCheck;
import com.welvitix.base.framework.controller.Controller;

public class SelectDictActivity extends ModuleBaseActivity {
    public static final String SELECT_DICT_ARG = "select_dict_arg";

    /**
     * The EquipCheck travels as an intent extra, so the fragment gets it as part of its arguments
     * under SELECT_DICT_ARG.
     */
    public static void launch(Activity from, EquipCheck check) {
        Intent intent = new Intent(from, SelectDictActivity.class);
        intent.putExtra(SELECT_DICT_ARG, check);
        from.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        FragmentSelectDict fragmentSelectDict = new FragmentSelectDict();
        fragmentSelectDict.setArguments(intent.getExtras());
        display.showFragmentContent(fragmentSelectDict);
    }

    @Override
    public Controller getController() {
        return SelectDictController.getInstance(this);
    }
}

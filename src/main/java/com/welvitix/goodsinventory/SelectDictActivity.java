/*
 * Dictionary selection screen for one EquipCheck. launch puts the check object into the intent,
 * and handleIntent forwards the extras as the arguments of a FragmentSelectDict shown in the
 * display. SelectDictController's instance serves as the controller.
 */
package com.welvitix.goodsinventory;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.goodsinventory.bean.EquipCheck;
import com.welvitix.goodsinventory.controller.AndroidDisplay;
import com.welvitix.goodsinventory.controller.SelectDictController;
import com.welvitix.goodsinventory.fragment.FragmentSelectDict;

/**
 * @function 字典选择界面
 */
public class SelectDictActivity extends ModuleBaseActivity {

    public static final String SELECT_DICT_ARG="select_dict_arg";
    public static void launch(Activity context, EquipCheck check) {
        Intent intent = new Intent(context,SelectDictActivity.class);
        // To be accepted as an extra, EquipCheck must be Serializable or Parcelable; the fragment
        // finds it under SELECT_DICT_ARG.
        intent.putExtra(SELECT_DICT_ARG,check);
        context.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        FragmentSelectDict fragmentSelectDict = new FragmentSelectDict();
        fragmentSelectDict.setArguments(intent.getExtras());
        display.showFragmentContent(fragmentSelectDict);
    }

    @Override
    public Controller getController() {
        return SelectDictController.getInstance();
    }
}

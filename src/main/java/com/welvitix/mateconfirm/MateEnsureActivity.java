/*
 * Screen opened for one MateListInfo entry. launch stores the entry under "bean" and a view-only
 * flag under FLAG_ISVIEW. handleIntent turns all of the Intent's extras into a new
 * MateEnsureFragment's arguments and shows it through the display.
 */
package com.welvitix.mateconfirm;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.mateconfirm.bean.MateListInfo;
import com.welvitix.mateconfirm.controller.AndroidDisplay;
import com.welvitix.mateconfirm.controller.MateEnsureController;
import com.welvitix.mateconfirm.fragment.MateEnsureFragment;

public class MateEnsureActivity extends ModuleBaseActivity  {

    public final static String FLAG_ISVIEW = "flag_isView";

    public static void launch(Activity activity, MateListInfo data, boolean isView) {
        Intent intent = new Intent(activity,MateEnsureActivity.class);
        intent.putExtra("bean", data);
        intent.putExtra(FLAG_ISVIEW, isView);
        activity.startActivity(intent);
    }

    /*
    * 参数通过Bundle传递，并使用setArguments来设置到fragment
    * */
    @Override
    protected void handleIntent(Intent intent, AndroidDisplay androidDisplay) {
        MateEnsureFragment fragment = new MateEnsureFragment();
        // Passing the whole extras bundle means the fragment's arguments carry exactly the keys
        // launch wrote, with no renaming or copying of single values.
        fragment.setArguments(intent.getExtras());
        androidDisplay.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return MateEnsureController.getInstance();
    }

}

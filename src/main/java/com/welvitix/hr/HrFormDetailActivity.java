/*
 * Opens the HR form detail screen in one of two modes, chosen by which launch overload is called.
 * An event bean starts "detail_add" and an app bean starts "detail_view". Both put the bean and a
 * "hr_form_detail_type" value into the intent. handleIntent forwards all extras to
 * HrFormDetailFragment, so the fragment receives the bean and the mode under those keys.
 */
package com.welvitix.hr;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hr.bean.HrFormAppBean;
import com.welvitix.hr.bean.HrFormEventBean;
import com.welvitix.hr.controller.AndroidDisplay;
import com.welvitix.hr.controller.HrFormDetailController;
import com.welvitix.hr.fragment.HrFormDetailFragment;

public class HrFormDetailActivity extends ModuleBaseActivity {
    public static void launch(Activity activity, HrFormEventBean eventBean){
        Intent intent = new Intent(activity,HrFormDetailActivity.class);
        intent.putExtra("hr_form_add_info",eventBean);
        intent.putExtra("hr_form_detail_type","detail_add");
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, HrFormAppBean appBean){
        Intent intent = new Intent(activity,HrFormDetailActivity.class);
        intent.putExtra("hr_form_view_bean",appBean);
        // Each overload fills only one of "hr_form_add_info" or "hr_form_view_bean", so the detail
        // type tells which bean key holds data.
        intent.putExtra("hr_form_detail_type","detail_view");
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay androidDisplay) {
        HrFormDetailFragment hrFormDetailFragment = new HrFormDetailFragment();
        hrFormDetailFragment.setArguments(intent.getExtras());
        androidDisplay.showFragmentContent(hrFormDetailFragment);
    }


    @Override
    public Controller getController() {
        return HrFormDetailController.getInstance();
    }
}

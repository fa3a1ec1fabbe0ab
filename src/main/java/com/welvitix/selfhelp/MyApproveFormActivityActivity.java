/*
 * Opens an approval form. The four launch overloads store an approval type under KEY_OF_TYPE plus
 * either a TimeItem under KEY_OF_BEAN or an AttendanceBean under KEY_OF_BILL. Two of them also
 * store a page type under "approveType". handleIntent copies all extras into a new
 * MyApproveFormActivityFragment, which can tell which object was sent by the key present.
 */
package com.welvitix.selfhelp;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.welvitix.base.framework.bean.AttendanceBean;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.selfhelp.bean.TimeItem;
import com.welvitix.selfhelp.controller.AndroidDisplay;
import com.welvitix.selfhelp.controller.MyApproveFormActivityController;
import com.welvitix.selfhelp.fragment.MyApproveFormActivityFragment;

/** 
 * @描述: 我的审批表单入口
 */

public class MyApproveFormActivityActivity extends ModuleBaseActivity {
    public static final String KEY_OF_TYPE ="keyOfType";
    public static final String KEY_OF_BEAN = "keyOfBean";
    public static final String KEY_OF_BILL = "keyOfBill";
    /**
     * Equals the "approveType" literal the four-argument overloads write, so this constant reads
     * the page type.
     */
    public static final String KEY_OF_APPROVE_TYPE = "approveType";
    /**
     * Each overload sets only one of KEY_OF_BEAN and KEY_OF_BILL, never both. The three-argument
     * forms leave the page type out.
     */
    public static  void launch(Activity activity, String approveType, TimeItem timeItem){
        Intent intent = new Intent(activity, MyApproveFormActivityActivity.class);
        intent.putExtra(KEY_OF_TYPE, approveType);
        intent.putExtra(KEY_OF_BEAN, timeItem);

        activity.startActivity(intent);
    }
    /**
     * approvePageType is a second type string, kept apart from approveType under KEY_OF_TYPE.
     */
    public static  void launch(Activity activity, String approveType, TimeItem timeItem, String approvePageType){
        Intent intent = new Intent(activity, MyApproveFormActivityActivity.class);
        intent.putExtra(KEY_OF_TYPE, approveType);
        intent.putExtra(KEY_OF_BEAN, timeItem);
        intent.putExtra("approveType", approvePageType);
        activity.startActivity(intent);
    }
    /**
     * The bill variant, where an AttendanceBean takes the place of the TimeItem.
     */
    public static  void launch(Activity activity, String approveType, AttendanceBean attendanceBean){
        Intent intent = new Intent(activity, MyApproveFormActivityActivity.class);
        intent.putExtra(KEY_OF_TYPE, approveType);
        intent.putExtra(KEY_OF_BILL, attendanceBean);

        activity.startActivity(intent);
    }
    public static  void launch(Activity activity, String approveType, AttendanceBean attendanceBean, String approvePageType){
        Intent intent = new Intent(activity, MyApproveFormActivityActivity.class);
        intent.putExtra(KEY_OF_TYPE, approveType);
        intent.putExtra(KEY_OF_BILL, attendanceBean);
        intent.putExtra("approveType", approvePageType);
        activity.startActivity(intent);
    }


    @Override
    protected void handleIntent(Intent intent, AndroidDisplay androidDisplay) {
        Fragment fragment = new MyApproveFormActivityFragment();
        fragment.setArguments(intent.getExtras());
        androidDisplay.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return MyApproveFormActivityController.getInstance();
    }
}

/*
 * Shows a list of people for one department, reached by launch or through the /hr/zuzhi route. The
 * people are either looked up by department id or come from a list passed in directly, and the
 * TYPE_LOCAL_DATA extra, "0" or "1", tells the fragment which case applies. The content area gets
 * a watermark drawn from the logged-in account name. Unlike the other screens, each activity
 * instance creates its own controller on first request.
 */
package com.welvitix.hr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.welvitix.base.framework.bean.LoginInfo;
import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hr.Constants.IntentExtraKey;
import com.welvitix.hr.bean.PersonalInfo;
import com.welvitix.hr.controller.AndroidDisplay;
import com.welvitix.hr.controller.GroupDtlListController;
import com.welvitix.hr.fragment.GroupDtlListFragment;
import com.welvitix.hr.utils.PreferenceHelper;
import com.welvitix.libs.view.WaterMarkBg;

import java.util.ArrayList;
import java.util.List;

@com.alibaba.android.arouter.facade.annotation.Route(path = "/hr/zuzhi")
public class GroupDtlListActivity extends ModuleBaseActivity {

    /**
     * Created lazily in getController and kept for this activity instance only.
     */
    private GroupDtlListController controller;

    public static void launch(Activity activity, String deptName, String deptId, String searchType) {
        Intent intent = new Intent(activity, GroupDtlListActivity.class);
        intent.putExtra(IntentExtraKey.DEPT_ID, deptId);
        intent.putExtra(IntentExtraKey.DEPT_NAME, deptName);
        // The search type goes under TYPE, and TYPE_LOCAL_DATA "0" marks a department lookup
        // rather than a passed-in list.
        intent.putExtra(IntentExtraKey.TYPE, searchType);
        intent.putExtra(IntentExtraKey.TYPE_LOCAL_DATA, "0");
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, String deptName, String deptId) {
        // Without a search type the default is "1".
        launch(activity, deptName, deptId, "1");
    }

    public static void launch(Activity activity, String deptName, List<PersonalInfo> list) {
        Intent intent = new Intent(activity, GroupDtlListActivity.class);
        intent.putExtra(IntentExtraKey.TYPE_LOCAL_DATA, "1");
        intent.putExtra(IntentExtraKey.DEPT_NAME, deptName);
        // The cast requires the caller's list to be an ArrayList; any other List implementation
        // throws ClassCastException here.
        intent.putExtra(IntentExtraKey.PERSON_LIST, (ArrayList<PersonalInfo>) list);
        intent.putExtra(IntentExtraKey.IS_SEARCH_NET, "0");
        activity.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Login info must already be stored, because its accountName is read at once to draw the
        // watermark.
        LoginInfo loginInfo = PreferenceHelper.getInstance(this).getLoginInfo();
        FrameLayout frameLayout = findViewById(R.id.content_main);
        frameLayout.setBackgroundDrawable(new WaterMarkBg(loginInfo.accountName));
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        GroupDtlListFragment fragment = new GroupDtlListFragment();
        Bundle args = intent.getExtras();
        fragment.setArguments(args);
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        // The first call builds the controller and later calls return that same object.
        if (controller == null) {
            controller = new GroupDtlListController();
        }
        return controller;
    }
}

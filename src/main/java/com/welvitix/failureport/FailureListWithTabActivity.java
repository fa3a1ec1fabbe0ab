/*
 * A thin screen built on the ModuleBaseActivity hooks. It names its singleton controller and, for
 * each intent, builds the tabbed list fragment and shows it through the display. It is also
 * registered under a route path, so it can be opened by that path as well as by launch.
 */
package com.welvitix.failureport;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.failureport.controller.AndroidDisplay;
import com.welvitix.failureport.controller.FailureListWithTabController;
import com.welvitix.failureport.fragment.FailureListWithTabFragment;

/**
 * description: 报修申请列表（未处理/处理中/已完工三个标签页），接口版本 5.1.1 及以上使用
 */
@com.alibaba.android.arouter.facade.annotation.Route(path = "/failureport/inputList")
public class FailureListWithTabActivity extends ModuleBaseActivity {
    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        FailureListWithTabFragment fragment = new FailureListWithTabFragment();
        // All intent extras become the fragment's arguments. When the screen is started from
        // launch, getExtras returns null and the arguments stay unset.
        fragment.setArguments(intent.getExtras());
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        return FailureListWithTabController.getInstance();
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, FailureListWithTabActivity.class));
    }
}

/*
 * Screen shell for the message list, opened only through its ARouter path since it has no launch
 * helper. handleIntent shows MessageListFragment with the intent's extras, and
 * MessageListController is the controller.
 */
package com.welvitix.hr;

import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hr.controller.AndroidDisplay;
import com.welvitix.hr.controller.MessageListController;
import com.welvitix.hr.fragment.MessageListFragment;

/**
 * 消息: the employee's message box (HR7).
 */
@com.alibaba.android.arouter.facade.annotation.Route(path = "/hr/message")
public class MessageListActivity extends ModuleBaseActivity {

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        // Any parameters a route call adds arrive here as extras and are passed to the fragment
        // unchanged.
        MessageListFragment fragment = new MessageListFragment();
        // The launching intent's extras become the fragment's arguments.
        fragment.setArguments(intent.getExtras());
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        // Obtained from getInstance on each request.
        return MessageListController.getInstance();
    }
}

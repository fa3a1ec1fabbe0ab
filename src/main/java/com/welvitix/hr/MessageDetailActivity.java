/*
 * Shows a single message. launch puts the MessageBean under "message_extra", and handleIntent
 * passes all extras on as the MessageDetailFragment's arguments. MessageDetailController is the
 * controller. The key written here is the one the fragment's arguments will carry.
 */
package com.welvitix.hr;

import android.app.Activity;
import android.content.Intent;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.hr.bean.MessageBean;
import com.welvitix.hr.controller.AndroidDisplay;
import com.welvitix.hr.controller.MessageDetailController;
import com.welvitix.hr.fragment.MessageDetailFragment;

/**
 * One message of the message box, given as the "message_extra" extra.
 */
public class MessageDetailActivity extends ModuleBaseActivity {

    /**
     * The bean travels inside the intent, so it must be Serializable or Parcelable for putExtra to
     * accept it.
     */
    public static void launch(Activity activity, MessageBean data) {
        Intent intent = new Intent(activity, MessageDetailActivity.class);
        intent.putExtra("message_extra", data);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent, AndroidDisplay display) {
        // A new fragment is created per handled intent, so each message gets its own.
        MessageDetailFragment fragment = new MessageDetailFragment();
        // The launching intent's extras become the fragment's arguments.
        fragment.setArguments(intent.getExtras());
        display.showFragmentContent(fragment);
    }

    @Override
    public Controller getController() {
        // Obtained from getInstance on each request.
        return MessageDetailController.getInstance();
    }
}

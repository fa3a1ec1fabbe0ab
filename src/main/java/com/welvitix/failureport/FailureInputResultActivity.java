/*
 * Shows the outcome of a submitted failure bill, with a notice and an optional call link to the
 * engineer. launch hands its two strings over through static fields, not intent extras, and
 * onCreate reads them when it builds the view. One button returns to input by posting
 * OnInputAgain, the other opens a list screen chosen by interface version, and both finish this
 * screen.
 */
package com.welvitix.failureport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welvitix.failureport.event.BusEvents;
import com.welvitix.base.framework.utils.PhoneUtils;
import com.welvitix.failureport.util.PreferenceHelper;
import com.welvitix.failureport.util.VersionUtils;
import com.welvitix.libs.utils.StringUtils;

/**
 * description:录入结果页面
 */
public class FailureInputResultActivity extends AppCompatActivity {

    public static void launch(Activity activity, String notifitation, String call) {
        // The fields are set after startActivity returns, and onCreate runs later, so it sees
        // these values. They are shared by every instance and stay until the next launch.
        activity.startActivity(new Intent(activity, FailureInputResultActivity.class));
        FailureInputResultActivity.notifitation = notifitation;
        FailureInputResultActivity.engineerMobile = call;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_failure_input_result);
        tv_notification = findViewById(R.id.tv_notification);
        call = findViewById(R.id.tv_call);
        findViewById(R.id.btn_goto_input).setOnClickListener(this::btnClick);
        findViewById(R.id.btn_goto_list).setOnClickListener(this::btnClick);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("填报成功");
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.title_bar_back);
        tv_notification.setText(notifitation);
        // A null or empty number hides the call link with INVISIBLE, which keeps its space in the
        // layout.
        if (engineerMobile == null || engineerMobile.isEmpty()) {
            call.setVisibility(View.INVISIBLE);
        } else {
            call.setVisibility(View.VISIBLE);
            call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhoneUtils.callPhone(FailureInputResultActivity.this, engineerMobile);
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void btnClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_goto_input) {
            FailureportApplication.getInstance().getEventBus().post(new BusEvents.OnInputAgain());
            finish();
        } else if (id == R.id.btn_goto_list) {
            // This uses the same version rule as FailureBillInputActivity: a null version counts
            // as "0.0", and any result but -1 against "5.1.1" opens the tabbed list.
            String interfaceVersion = StringUtils.ifNull(PreferenceHelper.getInstance().getLoginInfo().interfaceVersion, "0.0");
            if (VersionUtils.compareVersion(interfaceVersion, "5.1.1") != -1) {
                FailureListWithTabActivity.launch(FailureInputResultActivity.this);
            } else {
                FailureBillListActivity.launch(this);
            }
            finish();
        }
    }

    /**
     * These are static so that launch can set them before any instance of this screen exists.
     */
    private static String notifitation;
    private static String engineerMobile;
    TextView tv_notification, call;
}

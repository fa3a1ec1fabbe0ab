/*
 * Result screen for a submission. launch passes a success flag and a reason, and onCreate binds
 * views, attaches listeners, then calls updateData to read the extras and style the screen. Every
 * exit (toolbar navigation, back press, both buttons) posts an EnsureSubmitReturnEvent carrying
 * isSucc and a second flag before closing; only show-detail sends false.
 */
package com.welvitix.mateconfirm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.mateconfirm.event.Event;

public class MateSubmitResultActivity extends AppCompatActivity {

    private Toolbar toolbar;

    public final static String FLAG_SUCC = "flag_succ";

    public final static String FLAG_REASON = "flag_reason";

    private ImageView resultIcon;

    private TextView submitResult;

    private TextView submitReason;

    private Button btnShowDetail;

    private Button btnEnsurePage;

    /**
     * Stays false until updateData reads FLAG_SUCC.
     */
    private boolean isSucc = false;

    public static void launch(Activity activity, boolean succ, String reason) {
        Intent intent = new Intent(activity,MateSubmitResultActivity.class);
        intent.putExtra(FLAG_SUCC, succ);
        intent.putExtra(FLAG_REASON, reason);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_submit_result);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        resultIcon = (ImageView) findViewById(R.id.result_icon);
        submitResult = (TextView) findViewById(R.id.submit_result);
        submitReason = (TextView) findViewById(R.id.submit_reason);
        btnShowDetail = (Button) findViewById(R.id.btn_show_detail);
        btnEnsurePage = (Button) findViewById(R.id.btn_ensure_page);


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseApplication.getEventBus().post(new Event.EnsureSubmitReturnEvent(isSucc, true));
                finish();
            }
        });

        //查看详情按钮
        btnShowDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseApplication.getEventBus().post(new Event.EnsureSubmitReturnEvent(isSucc, false));
                finish();
            }
        });

        //返回确认页面按钮
        btnEnsurePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseApplication.getEventBus().post(new Event.EnsureSubmitReturnEvent(isSucc, true));
                finish();
            }
        });

        // Running after the listeners are attached is harmless, because they read isSucc only when
        // clicked.
        updateData();

    }

    @Override
    public void onBackPressed() {
        // The event goes out before super.onBackPressed closes the screen, with true as the second
        // argument, like the toolbar and return buttons.
        BaseApplication.getEventBus().post(new Event.EnsureSubmitReturnEvent(isSucc, true));
        super.onBackPressed();
    }

    private void updateData() {
        Intent intent = getIntent();
        // With false as the default, an Intent without FLAG_SUCC is shown as a failure, with
        // failure texts and drawables.
        isSucc = intent.getBooleanExtra(FLAG_SUCC, false);
        String reason = intent.getStringExtra(FLAG_REASON);

        toolbar.setTitle(isSucc ? "提交成功" : "提交失败");
        resultIcon.setImageResource(isSucc ? R.drawable.ic_submit_succ : R.drawable.ic_submit_fail);
        submitResult.setText(isSucc ? "术后确认提交成功" : "术后确认提交失败");
        // On success the passed reason is ignored; on failure a null reason leaves the text view
        // empty.
        submitReason.setText(isSucc ? "患者与材料信息已进行关联" : reason);
        btnEnsurePage.setBackgroundResource(isSucc ? R.drawable.bc_shape_rect_round : R.drawable.bg_btn_white);
        btnEnsurePage.setTextColor(isSucc ? getResources().getColor(R.color.colorTextWhite) : getResources().getColor(R.color.colorTextBlack));
        // The detail button shows only on failure, so the event with false as its second argument
        // is posted only when isSucc is false.
        btnShowDetail.setVisibility(isSucc ? View.GONE : View.VISIBLE);
    }
}

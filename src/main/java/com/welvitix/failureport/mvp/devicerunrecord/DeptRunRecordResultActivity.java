/*
 * Shows how a device run registration turned out. launch packs a success flag and the registered
 * state into the intent, onCreate reads them back, and initViews picks the icon, the one visible
 * button and a text saying power-on (开机) or power-off (关机) registration succeeded or failed. On
 * success the record button opens a fresh DeviceRunRecordActivity and closes this screen; on
 * failure the retry button only closes it. Back is swallowed, so the buttons are the only way out.
 */
package com.welvitix.failureport.mvp.devicerunrecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.welvitix.base.framework.mvp.Base2Activity;
import com.welvitix.failureport.R;

public class DeptRunRecordResultActivity extends Base2Activity {
    private Button btnRecord, btnAgainRecord;
    private ImageView imageView;
    private TextView tvDes;

    private String mState;
    private boolean mRecordResult;

    /**
     * state is the state just registered: "1" is shown as power-on, and any other value, including
     * an empty string, as power-off.
     */
    public static void launch(Context context, String state, boolean recordResult) {
        Intent intent = new Intent(context, DeptRunRecordResultActivity.class);
        intent.putExtra("recordResult", recordResult);
        intent.putExtra("state", state);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fields are set before super.onCreate so any setup the base class runs from there
        // already sees them; the screen expects to be started through launch, which always puts
        // both extras.
        mIsShowTitleBackIcon = false;
        mState = getIntent().getExtras().getString("state");
        mRecordResult = getIntent().getExtras().getBoolean("recordResult");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_failureport_activity_dept_run_record_result;
    }

    @Override
    protected void initViews() {
        imageView = findViewById(R.id.imageView);
        btnRecord = findViewById(R.id.btnRecord);
        btnAgainRecord = findViewById(R.id.btnAgainRecord);
        tvDes = findViewById(R.id.tvDes);
        btnRecord.setOnClickListener(v -> {
            DeviceRunRecordActivity.launch(this);
            finish();
        });
        btnAgainRecord.setOnClickListener(v -> finish());


        // Example: state "1" with recordResult true gives the success icon, only the record button
        // and black text 开机登记成功; state "0" with false gives the fail icon, only the retry button
        // and orange text 关机登记失败.
        if (mRecordResult) {
            // 登记成功
            imageView.setImageResource(R.drawable.failure_input_success);
            btnRecord.setVisibility(View.VISIBLE);
            btnAgainRecord.setVisibility(View.GONE);
            String des;
            if ("1".equals(mState)) {
                // 开机
                des = "开机" + "登记成功";
                tvDes.setTextColor(0xFF000000);
            } else {
                des = "关机" + "登记成功";
                tvDes.setTextColor(0xFFFF5502);
            }
            tvDes.setText(des);
        } else {
            // 登记失败
            imageView.setImageResource(R.drawable.failureport_input_fail);
            btnRecord.setVisibility(View.GONE);
            btnAgainRecord.setVisibility(View.VISIBLE);
            String des;
            if ("1".equals(mState)) {
                // 开机
                des = "开机" + "登记失败";
                tvDes.setTextColor(0xFF000000);
            } else {
                des = "关机" + "登记失败";
                tvDes.setTextColor(0xFFFF5502);
            }
            tvDes.setText(des);
        }

    }

    @Override
    protected void toolBarConfig(Toolbar toolbar) {
        mIsShowTitleBackIcon = false;
        toolbar.setTitle("设备运行登记");
    }

    /**
     * Left empty so back navigation does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }
}

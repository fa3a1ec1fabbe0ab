/*
 * Shows the clocking result. onInitView reads the status from the fragment arguments, picks the
 * success or failure icon and text, and wires the attendance link to the callback. The controller
 * sets that callback through setCallback, so it is looked up when the link is clicked, not when
 * the view is built.
 */
package com.welvitix.selfhelp.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitix.base.framework.fragment.BaseFragment;
import com.welvitix.selfhelp.ClockStatusActivity;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.controller.ClockStatusController;

/**
 * 打卡结果: whether the clocking succeeded, given as ClockStatusActivity.CLOCK_STATUS, with a link
 * to the attendance record.
 */
public class ClockStatusFragment extends BaseFragment<ClockStatusController.ClockStatusUi>
        implements ClockStatusController.ClockStatusUi {

    private ClockStatusController.ClockStatusCallback mCallback;

    @Override
    protected void onInitView(View view) {
        ImageView ivStatus = view.findViewById(R.id.iv_status);
        TextView tvStatus = view.findViewById(R.id.tv_status);
        Bundle args = getArguments();
        // Missing arguments give 0. Only a value equal to CLOCK_SUCCESS shows success; every other
        // value shows the failure icon and text.
        int status = args == null ? 0 : args.getInt(ClockStatusActivity.CLOCK_STATUS);
        if (status == ClockStatusActivity.CLOCK_SUCCESS) {
            ivStatus.setImageResource(R.drawable.ic_pass);
            tvStatus.setText("打卡成功");
        } else {
            ivStatus.setImageResource(R.drawable.ic_cry);
            tvStatus.setText("打卡失败");
        }
        view.findViewById(R.id.tv_to_attendance).setOnClickListener(v -> {
            // A click before the controller has set its callback does nothing.
            if (mCallback != null) {
                mCallback.toAttendance();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_clock_status;
    }

    @Override
    public void setCallback(ClockStatusController.ClockStatusCallback callback) {
        mCallback = callback;
    }
}

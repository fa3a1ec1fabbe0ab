/*
 * Lazy-loaded clock-in screen: it shows whether the device is inside the attendance area, the
 * current address, a round clock-in button with time and description, the day's clock-in and
 * clock-out info, and the user's name and department. The controller pushes state in through
 * updateAddress, enableClockinArea, refreshTimeAndDesc and refreshInfo. User actions go back
 * through the callback: the button and the confirm dialogs call clockIn, and relocating calls
 * toClockMap with this fragment. onActivityResult then takes the location picked on the map and
 * clocks in with it. When there are no records, showNoRecords swaps the whole content for a
 * crying-face layout with a reason.
 */
package com.welvitix.selfhelp.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.request.RequestOptions;
import com.welvitix.base.framework.GlideApp;
import com.welvitix.base.framework.fragment.BaseLazyFragment;
import com.welvitix.selfhelp.Constants;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.bean.ClockInInfo;
import com.welvitix.selfhelp.bean.ClockInRecord;
import com.welvitix.selfhelp.bean.MeBean;
import com.welvitix.selfhelp.controller.ClockInAndWorkController;
import com.welvitix.selfhelp.view.ClockInOutView;

import java.util.ArrayList;

public class ClockInFragment extends BaseLazyFragment<ClockInAndWorkController.ClockInUi> implements ClockInAndWorkController.ClockInUi {

    /**
     * Set by the controller; every button, dialog and map result in this fragment routes through
     * it.
     */
    private ClockInAndWorkController.ClockInAndWorkCallback mCallback;


    TextView mLocationResult;//定位结果(是否在考勤打卡范围内)
    TextView mLocationAddr;//当前地址
    TextView mRelocate;//重新定位

    RelativeLayout mClockInLayout;//打卡按钮
    TextView mClockInDesc;//打卡描述
    TextView mClockInTime;//打卡时间显示

    ClockInOutView mClockInOutView;//上&下班view元素

    LinearLayout mLocationInfoLayout;//定位信息布局
    RelativeLayout mContentLayout;//content布局
    RelativeLayout mCryLayout;//翻车布局
    ImageView mCry;//哭脸图片
    TextView mCryReason;//翻车原因

    TextView mTvUsername;//用户名字
    TextView mTvCompname;//用户科室

    @Override
    public void setCallback(ClockInAndWorkController.ClockInAndWorkCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void setPersonData(MeBean meBean) {
        // Null or empty department or name falls back to a placeholder label; meBean itself is
        // read without a null check.
        mTvCompname.setText(TextUtils.isEmpty(meBean.deptName) ? "科室：无" : meBean.deptName);
        mTvUsername.setText(TextUtils.isEmpty(meBean.realName) ? "姓名：无" : meBean.realName);
    }

    @Override
    protected void onInitView(View contentView) {
        mLocationResult = contentView.findViewById(R.id.tv_location_result);
        mLocationAddr = contentView.findViewById(R.id.tv_location_addr);
        mRelocate = contentView.findViewById(R.id.tv_relocate);
        mClockInLayout = contentView.findViewById(R.id.rl_clockin_layout);
        mClockInDesc = contentView.findViewById(R.id.tv_clockin_desc);
        mClockInTime = contentView.findViewById(R.id.tv_clockin_time);
        mClockInOutView = contentView.findViewById(R.id.clockinoutview);
        mLocationInfoLayout = contentView.findViewById(R.id.ll_locationinfo_layout);
        mContentLayout = contentView.findViewById(R.id.content_layout);
        mCryLayout = contentView.findViewById(R.id.cry_layout);
        mCry = contentView.findViewById(R.id.iv_cry);
        mCryReason = contentView.findViewById(R.id.tv_cry_reason);
        mTvUsername = contentView.findViewById(R.id.tv_username);
        mTvCompname = contentView.findViewById(R.id.tv_compname);
        //打卡
        mClockInLayout.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.clockIn(true, null);
            }
        });
        //重新定位
        mRelocate.setOnClickListener(v -> {
            mCallback.toClockMap(ClockInFragment.this);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_clockin;
    }

    @Override
    public void updateAddress(String address, boolean inClockInArea) {
        // A null address marks a new locating pass: the address shows a locating text and the
        // button is disabled and drawn grey with black text, while the area result text keeps its
        // previous value.
        if (address == null) { //重新进入定位状态
            mLocationAddr.setText("定位中...");
            enableClockinArea(false, false);
            mClockInLayout.setBackgroundResource(R.drawable.bg_clock_disable);
            mClockInDesc.setTextColor(getResources().getColor(R.color.black));
            mClockInTime.setTextColor(getResources().getColor(R.color.black));
        } else {
            mLocationAddr.setText(address);
            // inClockInArea changes only this text; whether the button can be pressed is set
            // separately through enableClockinArea.
            mLocationResult.setText(inClockInArea ? "已进入考勤打卡范围啦" : "当前不在考勤范围内");
        }
    }

    @Override
    public void refreshTimeAndDesc(String time, String desc) {
        // A null argument leaves that text as it is, so time and description can each be updated
        // alone.
        if (time != null) {
            mClockInTime.setText(time);
        }

        if (desc != null) {
            mClockInDesc.setText(desc);
        }
    }

    @Override
    public void refreshInfo(ClockInInfo clockInInfo) {
        mClockInOutView.setClockinInfo(clockInInfo);
    }

    @Override
    public void showChangeTimeDialog() {
        // Asks before a new clock-in replaces the stored time; confirming calls clockIn with
        // false, and cancel just closes the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(mActivity)
                .setTitle("提示")
                .setMessage("重新打卡后，新的时间将替换原来的时间，是否确定？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCallback.clockIn(false, null);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        alertDialog.show();
    }

    @Override
    public void refreshClockInfos(ArrayList<ClockInRecord> records) {
        //不用实现
    }

    @Override
    public void isNotNeedMap(String locResult) {
    }

    @Override
    public void showExceptDialog(String message) {
        // Shows the controller's message; confirming tries the clock-in again with true.
        AlertDialog alertDialog = new AlertDialog.Builder(mActivity)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        mCallback.clockIn(true, null);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        alertDialog.show();
    }

    @Override
    public void showNotAtTimeDialog() {
        // A notice only: its single button closes the dialog and calls nothing.
        AlertDialog alertDialog = new AlertDialog.Builder(mActivity)
                .setTitle("提示")
                .setMessage("上下班打卡至少间隔5分钟")
                .setPositiveButton("确定", null)
                .create();
        alertDialog.show();
    }

    @Override
    public void showNoRecords(String msg) {
        // Hides the normal content and shows the crying face, cropped to a circle, with the given
        // reason.
        mContentLayout.setVisibility(View.GONE);
        mCryLayout.setVisibility(View.VISIBLE);
        GlideApp.with(mActivity)
                .load(R.drawable.ic_cry)
                .apply(RequestOptions.circleCropTransform())
                .into(mCry);
        mCryReason.setText(msg);
    }

    @Override
    public void updateError(String err) {

    }

    /**
     * 启用/禁用打卡区域，状态变更包括：打卡、定位。
     *
     * @param enable      是否启用
     */
    @Override
    public void enableClockinArea(boolean enable, boolean showAddress) {
        // One flag drives everything: clickability, a blue or grey background, white or black
        // text, and whether the area result and location info can be tapped.
        mClockInLayout.setClickable(enable);
        mClockInLayout.setBackgroundResource(enable ? R.drawable.bg_blue_circle : R.drawable.bg_clock_disable);
        mClockInDesc.setTextColor(getResources().getColor(enable ? R.color.white : R.color.black));
        mClockInTime.setTextColor(getResources().getColor(enable ? R.color.white : R.color.black));
        //设置重新定位按钮、
        mLocationResult.setClickable(enable);
        mLocationInfoLayout.setClickable(enable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, not the request code; the picked location and its note
        // come from the intent and are passed to clockIn with false.
        if (Constants.Clock.CLOCK_MAP_RESULTCODE == resultCode) { //地图定位结果
            AMapLocation newLoc = data.getParcelableExtra("clocksetResult");
            String result = data.getStringExtra("clock_set_result_note");
            mCallback.clockIn(newLoc, false, result);
        }
    }
}

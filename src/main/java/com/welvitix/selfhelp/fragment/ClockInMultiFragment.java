/*
 * Drives the clock-in screen as a view that a controller callback, set through setCallback, both
 * feeds and is called by. The controller pushes location state through updateAddress, updateError,
 * isNotNeedMap and enableClockinArea. Those methods switch the clock-in circle between clickable
 * and blocked, and set its background and the visibility of the location row. A tap on the circle
 * asks the callback to clock in, and may first collect a remark in a dialog. Relocating opens a
 * map screen through the callback, and its result comes back in onActivityResult as a clock-in
 * with the chosen location and note. Past records go to a RecyclerView adapter.
 */
package com.welvitix.selfhelp.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.welvitix.base.framework.fragment.BaseLazyFragment;
import com.welvitix.base.framework.utils.AlertUtils;
import com.welvitix.selfhelp.Constants;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.adapter.ClockInMultiAdapter;
import com.welvitix.selfhelp.bean.ClockInInfo;
import com.welvitix.selfhelp.bean.ClockInRecord;
import com.welvitix.selfhelp.bean.MeBean;
import com.welvitix.selfhelp.controller.ClockInAndWorkController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ClockInMultiFragment extends BaseLazyFragment<ClockInAndWorkController.ClockInUi> implements ClockInAndWorkController.ClockInUi {

    TextView mLocationResult;
    TextView mLocationAddr;
    TextView mRelocate;
    TextView mClockInDesc;
    RelativeLayout mClockInLayout;
    LinearLayout mLocationInfoLayout;
    TextView mClockInTime;
    RecyclerView clockInfoRecycler;
    TextView mTvUsername;
    TextView mTvCompname;
    LinearLayout llTimeOver;
    LinearLayout llTimeIn;
    TextView tvTimeLocation;
    TextView tvTImeNet;

    /**
     * Set by setCallback and used by every click, dialog and result handler; only the clock-in tap
     * checks it for null, so the others rely on it being set before the views can be used.
     */
    private ClockInAndWorkController.ClockInAndWorkCallback mCallback;
    private ClockInMultiAdapter mAdapter;

    @Override
    public void setCallback(ClockInAndWorkController.ClockInAndWorkCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void onInitView(View rootView) {
        mLocationResult = rootView.findViewById(R.id.tv_location_result);
        mLocationAddr = rootView.findViewById(R.id.tv_location_addr);
        mRelocate = rootView.findViewById(R.id.tv_relocate);
        mClockInLayout = rootView.findViewById(R.id.rl_clockin_layout);
        mClockInDesc = rootView.findViewById(R.id.tv_clockin_desc);
        mClockInTime = rootView.findViewById(R.id.tv_clockin_time);
        mLocationInfoLayout = rootView.findViewById(R.id.ll_locationinfo_layout);
        clockInfoRecycler = rootView.findViewById(R.id.rv_clockinfo_list);
        mTvUsername = rootView.findViewById(R.id.tv_username);
        mTvCompname = rootView.findViewById(R.id.tv_compname);
        llTimeOver = rootView.findViewById(R.id.ll_time_over);
        llTimeIn = rootView.findViewById(R.id.ll_time_in);
        tvTimeLocation = rootView.findViewById(R.id.tv_time_location);
        tvTImeNet = rootView.findViewById(R.id.tv_time_net);
        // The first attempt carries no note; the string it returns decides whether a second
        // attempt with a remark follows, and any other return value ends the tap.
        mClockInLayout.setOnClickListener(view -> {
            if (mCallback != null) {
                String authority = mCallback.clockIn(false, null);
                // "note" means the clock-in needs a remark before it can be sent
                if ("note".equalsIgnoreCase(authority)) {
                    AlertUtils.showInputDialogTwoButton(requireActivity(), "输入备注", "",
                            "请输入外勤打卡备注", "确定", new AlertUtils.OnInputDialogEnsureClickListener() {
                                @Override
                                public void onEnsureClicked(String note) {
                                    // The second call carries the typed remark and its return
                                    // value is not checked again, so it never reopens the dialog;
                                    // empty input takes the showEmptyToast path instead of calling
                                    // here.
                                    mCallback.clockIn(false, note);
                                }

                                @Override
                                public void showEmptyToast(AlertDialog dialog) {
                                    showToast("请输入备注");
                                }
                            }, null);
                }
            }
        });

        // The map screen is expected to report back through onActivityResult below, where the
        // picked location and note trigger the clock-in.
        mRelocate.setOnClickListener(view -> mCallback.toClockMap(this));
        clockInfoRecycler.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mAdapter = new ClockInMultiAdapter(this.mActivity);
        clockInfoRecycler.setAdapter(mAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_clockin_multi;
    }

    @Override
    public void updateAddress(String address, boolean isInRange) {
        // Text colours are only set in the null branch, so the in-range and out-of-range branches
        // keep whatever colours the last call to this method or to enableClockinArea left.
        mLocationInfoLayout.setVisibility(View.VISIBLE);
        // A null address means the fix is still pending: the circle turns grey and stops taking
        // taps, while the result text and the visibility of the description keep their previous
        // state.
        if (null == address) {
            mLocationAddr.setText("定位中...");
            mClockInLayout.setClickable(false);
            mClockInLayout.setBackgroundResource(R.drawable.bg_grew_circle);
            mLocationResult.setClickable(false);
            mLocationInfoLayout.setClickable(false);
            mClockInDesc.setTextColor(getResources().getColor(R.color.black));
            mClockInTime.setTextColor(getResources().getColor(R.color.black));
        } else {
            mLocationAddr.setText(address);
            mLocationResult.setText(isInRange ? "已进入考勤打卡范围啦" : "当前不在考勤范围内");
            // In range gives the blue, clickable circle with description and time shown; out of
            // range gives the cry drawable with both hidden and all three views blocked.
            if (isInRange) {
                mClockInDesc.setVisibility(View.VISIBLE);
                mClockInTime.setVisibility(View.VISIBLE);
                mClockInLayout.setClickable(true);
                mClockInLayout.setBackgroundResource(R.drawable.bg_blue_circle);
                mLocationResult.setClickable(true);
                mLocationInfoLayout.setClickable(true);
            } else {
                mClockInLayout.setClickable(false);
                mClockInDesc.setVisibility(View.INVISIBLE);
                mClockInTime.setVisibility(View.INVISIBLE);
                mClockInLayout.setBackgroundResource(R.drawable.ic_cry);
                mLocationResult.setClickable(false);
                mLocationInfoLayout.setClickable(false);
            }
        }
    }

    @Override
    public void updateError(String error) {
        // Unlike the out-of-range case, an error also hides the whole location row and puts the
        // error text in the result line.
        mLocationAddr.setText("");
        mClockInLayout.setClickable(false);
        mClockInLayout.setClickable(false);
        mClockInDesc.setVisibility(View.INVISIBLE);
        mClockInTime.setVisibility(View.INVISIBLE);
        mClockInLayout.setBackgroundResource(R.drawable.ic_cry);
        mLocationResult.setClickable(false);
        mLocationResult.setText(error);
        mLocationInfoLayout.setVisibility(View.INVISIBLE);
        mLocationInfoLayout.setClickable(false);
    }

    @Override
    public void isNotNeedMap(String content) {
        // Passing false for both flags gives the cry background, hidden texts and black colours,
        // and the location row is then hidden so only the content text remains.
        enableClockinArea(false, false);
        mLocationInfoLayout.setVisibility(View.INVISIBLE);
        mLocationResult.setText(content);
    }

    @Override
    public void refreshTimeAndDesc(String timeDesc, String date) {
        // A null time leaves the previous text in place; the date argument does not reach any view
        // here.
        if (timeDesc != null) {
            mClockInTime.setText(timeDesc);
        }
    }

    @Override
    public void refreshInfo(ClockInInfo info) {
        mClockInDesc.setText(info.description);
    }

    @Override
    public void showNoRecords(String content) {

    }

    @Override
    public void setPersonData(MeBean data) {
        // serverTime is parsed with Long.parseLong as epoch milliseconds, so a non-numeric value
        // throws NumberFormatException. When the callback rejects the device time, the device time
        // and server time are shown side by side in the same pattern and default time zone.
        if (!mCallback.checkTimeIsCanClock(data.serverTime)) {
            llTimeIn.setVisibility(View.GONE);
            llTimeOver.setVisibility(View.VISIBLE);
            Date date = new Date();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            tvTimeLocation.setText("您的手机时间为" + format.format(date));
            Date date1 = new Date(Long.parseLong(data.serverTime));
            tvTImeNet.setText("本地标准时间为" + format.format(date1));
        } else {
            llTimeOver.setVisibility(View.GONE);
            llTimeIn.setVisibility(View.VISIBLE);
        }
        // Empty or null names fall back to fixed placeholder labels, so these rows never show
        // blank text.
        mTvCompname.setText(TextUtils.isEmpty(data.deptName) ? "科室：无" : data.deptName);
        mTvUsername.setText(TextUtils.isEmpty(data.realName) ? "姓名：无" : data.realName);
    }

    @Override
    public void showChangeTimeDialog() {
        // Confirming repeats a plain clock-in with no note, and its return value is not checked
        // for the remark case; cancelling does nothing.
        new android.app.AlertDialog.Builder(mActivity).setTitle("提示").setMessage("重新打卡后，新的时间将替换原来的时间，是否确定？").
                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCallback.clockIn(false, null);
                    }
                }).setNegativeButton("取消", null).create().show();
    }

    @Override
    public void showExceptDialog(String message) {
        // Same confirm-then-clock-in flow as the re-clock dialog, but the message comes from the
        // caller.
        new android.app.AlertDialog.Builder(mActivity).setTitle("提示").setMessage(message).
                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCallback.clockIn(false, null);
                    }
                }).setNegativeButton("取消", null).create().show();
    }

    @Override
    public void showNotAtTimeDialog() {
        // Purely informational: the only button has no listener, so no clock-in follows.
        new android.app.AlertDialog.Builder(mActivity).setTitle("提示").setMessage("上下班打卡至少间隔5分钟").
                setPositiveButton("确定", null).create().show();
    }

    @Override
    public void refreshClockInfos(ArrayList<ClockInRecord> records) {
        // The adapter receives the whole list on each call rather than single appended records.
        mAdapter.setData(records);
    }

    @Override
    public void enableClockinArea(boolean enabled, boolean outsideAllowed) {
        // Worked cases: enabled true gives blue, clickable, white texts; enabled false with
        // outsideAllowed true sets the field clock-in label and gives green, clickable, white;
        // both false gives the cry drawable, hidden texts, black and blocked. The label is only
        // written in the second case, so a later enabled call keeps whatever text was there.
        if (!enabled && outsideAllowed){mClockInDesc.setText("外勤打卡");}
        mClockInDesc.setVisibility((enabled || outsideAllowed) ? View.VISIBLE : View.INVISIBLE);
        mClockInTime.setVisibility((enabled || outsideAllowed) ? View.VISIBLE : View.INVISIBLE);
        mClockInLayout.setClickable(enabled || outsideAllowed);
        mClockInLayout.setBackgroundResource(enabled? R.drawable.bg_blue_circle : (outsideAllowed ? R.drawable.bg_green_circle: R.drawable.ic_cry));
        mLocationResult.setClickable(enabled || outsideAllowed);
        mLocationInfoLayout.setClickable(enabled || outsideAllowed);
        mClockInDesc.setTextColor(getResources().getColor((enabled || outsideAllowed) ? R.color.white : R.color.black));
        mClockInTime.setTextColor(getResources().getColor((enabled || outsideAllowed) ? R.color.white : R.color.black));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the map screen's result code is handled; other codes are ignored. The location and
        // note extras go to the three-argument clockIn overload, which takes the location first.
        if (Constants.Clock.CLOCK_MAP_RESULTCODE == resultCode) {
            AMapLocation result = data.getParcelableExtra("clocksetResult");
            String note = data.getStringExtra("clock_set_result_note");
            mCallback.clockIn(result, false, note);
        }
    }
}

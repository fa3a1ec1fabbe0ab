/*
 * Shows a vertical card with a clock-in row over a clock-out row and draws a line joining the dots
 * of the two rows. Data comes in as punch records through the setClockinInfo overloads or as
 * schedule details through setClockDtl. In both cases, list index 0 fills the clock-in row and
 * index 1 fills the clock-out row. Refresh and apply clicks go to two optional listeners
 * registered with the setters. A listener missing at click time makes the click do nothing.
 */
package com.welvitix.selfhelp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.bean.ClockInInfo;
import com.welvitix.selfhelp.bean.ClockInRecord;
import com.welvitix.selfhelp.bean.WorkPlanBean;

import java.util.List;

public class ClockInOutView extends LinearLayout {

    private View mStartDot;
    private View mEndDot;

    private LinearLayout mStartDotLayout;
    private LinearLayout mEndDotLayout;

    private TextView mClockinTime;
    private TextView mClockinStatus;
    private TextView mClockinRefresh;
    private TextView mClockinAddr;
    private TextView mClockoutTime;
    private TextView mClockoutStatus;
    private TextView mClockoutRefresh;
    private TextView mClockoutAddr;
    private TextView mApplyIn;
    private TextView mApplyOut;
    private TextView mSchedulingIn;
    private TextView mSchedulingOut;
    private TextView mStatusIn;
    private TextView mStatusOut;

    /**
     * Draws the 2-pixel gray connector line in dispatchDraw.
     */
    private Paint   mLinePaint;
    
    private OnRefreshClickListener mOnRefreshClickListener;
    private OnApplyClickListener mOnApplyClickListener;

    public ClockInOutView(Context context) {
        this(context, null);
    }

    public ClockInOutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClockInOutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Clears the will-not-draw flag so that this layout, which has no background of its own,
        // still takes part in drawing.
        setWillNotDraw(false);
        setDividerDrawable(getResources().getDrawable(R.color.transparent));
        // Attaches the inflated children directly to this view. init must run afterwards, because
        // its findViewById calls need those children.
        LayoutInflater.from(context).inflate(R.layout.clockinoutview, this, true);
        init();
    }

    private void init () {
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStrokeWidth(2);
        mLinePaint.setColor(getResources().getColor(android.R.color.darker_gray));

        mStartDot = findViewById(R.id.tv_clockin_dot);
        mStartDotLayout = findViewById(R.id.ll_clockin_dot_layout);
        mEndDot = findViewById(R.id.tv_clockout_dot);
        mEndDotLayout = findViewById(R.id.ll_clockout_dot_layout);
        mClockinTime = findViewById(R.id.tv_clockInTime);
        mClockinStatus = findViewById(R.id.tv_clockInStatus);
        mClockinRefresh = findViewById(R.id.tv_refresh_clockin);
        mClockinAddr = findViewById(R.id.tv_clockInAddr);
        mClockoutTime = findViewById(R.id.tv_clockoutTime);
        mClockoutStatus = findViewById(R.id.tv_clockOutStatus);
        mClockoutRefresh = findViewById(R.id.tv_refresh_clockout);
        mClockoutAddr = findViewById(R.id.tv_clockoutAddr);
        mApplyIn = findViewById(R.id.tv_apply_clockin);
        mApplyOut = findViewById(R.id.tv_apply_clockout);
        mSchedulingIn = findViewById(R.id.tv_scheduling_time_in);
        mSchedulingOut = findViewById(R.id.tv_scheduling_time_out);
        mStatusIn = findViewById(R.id.tv_status_clockin);
        mStatusOut = findViewById(R.id.tv_status_clockout);
        // Both refresh links go to one listener, and the boolean tells the rows apart: true for
        // clock-in, false for clock-out.
        mClockinRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRefreshClickListener != null) {
                    mOnRefreshClickListener.onRefreshClicked(true);
                }
            }
        });
        mClockoutRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRefreshClickListener != null) {
                    mOnRefreshClickListener.onRefreshClicked(false);
                }
            }
        });
    }

    /**
     * Draws after the children, so the line sits on top of them. Example: start layout x 20, dot x
     * 8, dot width 12 gives x = 34. With start layout y 0, dot y 10 and height 12, the line starts
     * at 22. With end layout y 100 and end dot y 10, it ends at 110.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mStartDot != null && mEndDot != null) {
            // getWidth()/2 is integer division, so an odd width of 13 adds 6.
            float x = mStartDotLayout.getX() + mStartDot.getX()+mStartDot.getWidth()/2;
            float sy = mStartDotLayout.getY() + mStartDot.getY() + mStartDot.getHeight();
            float ey = mEndDotLayout.getY()+mEndDot.getY();
            canvas.drawLine(x, sy, x, ey, mLinePaint);
        }
    }

    /**
     * Uses fixed normal and abnormal labels for the status badge.
     */
    public void setClockinInfo (boolean isClockIn, String time, String addr, int abnormal) {
        setClockinInfo(isClockIn, time, addr, abnormal, "正常", "异常");
    }

    /**
     * Only the first two records are used. A null or empty list leaves the view unchanged, and a
     * null record skips its row. The label prefix is removed from cardInfo with replace, and the
     * record's description becomes the abnormal badge text.
     */
    public void setClockinInfo (ClockInInfo clockInInfo) {
        List<ClockInRecord> records = clockInInfo.records;
        if (records != null && records.size() > 0) {
            ClockInRecord clockinRecord = records.get(0);
            if (clockinRecord != null) {
                setClockinInfo(true, clockinRecord.cardInfo.replace("上班：",""),
                        clockinRecord.address,
                        clockinRecord.code, "正常",
                        clockinRecord.description);
            }
            if (records.size() > 1) {
                ClockInRecord clockoutRecord = records.get(1);
                if (clockoutRecord != null) {
                    setClockinInfo(false, clockoutRecord.cardInfo.replace("下班：", ""),
                            clockoutRecord.address,
                            clockoutRecord.code,"正常",
                            clockoutRecord.description);
                }
            }

        }
    }

    /**
     * Resets one row to a placeholder. INVISIBLE keeps the badge's space so the row does not
     * shift, while the apply link and review status are removed from the layout with GONE.
     */
    public void setErrorClockinInfo(boolean isClockIn) {
        if (isClockIn) {
            mSchedulingIn.setVisibility(VISIBLE);
            mSchedulingIn.setText("(无)");
            mClockinTime.setText("");
            mClockinAddr.setText("");
            mClockinStatus.setVisibility(INVISIBLE);
            mApplyIn.setVisibility(GONE);
            mStatusIn.setVisibility(GONE);
        } else {
            mSchedulingOut.setVisibility(VISIBLE);
            mSchedulingOut.setText("(无)");
            mClockoutTime.setText("");
            mClockoutAddr.setText("");
            mClockoutStatus.setVisibility(INVISIBLE);
            mApplyOut.setVisibility(GONE);
            mStatusOut.setVisibility(GONE);
        }
    }
    
    /**
     * time must be non-null. An address that is empty or the literal "null" is shown blank. The
     * badge appears if the last colon is past index 4, or if the time lacks the not-punched marker
     * and the address is real. For example, "08:59:30" has its last colon at 5, so the badge is
     * shown; "08:59" has it at 2 and falls to the second test. An abnormal value of 0 gives a blue
     * badge with the normal label, and any other value gives a red badge with abnormalDesc.
     */
    public void setClockinInfo (boolean isClockIn, String time, String addr, int abnormal
    , String normal, String abnormalDesc) {
        if (isClockIn) {
            mClockinTime.setText(time);
            mClockinAddr.setText(!TextUtils.isEmpty(addr) && !"null".equals(addr) ? addr : "");
            if (time.lastIndexOf(":") > 4 || (!time.contains("未打卡") && !TextUtils.isEmpty(addr) && !"null".equals(addr))) {
                mClockinStatus.setBackgroundResource(abnormal == 0 ? R.drawable.bg_blue_radius : R.drawable.bg_red_radius);
                mClockinStatus.setText(abnormal == 0 ? normal : abnormalDesc);
                mClockinStatus.setVisibility(VISIBLE);
            } else {
                mClockinStatus.setVisibility(INVISIBLE);
            }
        } else {
            mClockoutTime.setText(time);
            mClockoutAddr.setText(!TextUtils.isEmpty(addr) && !"null".equals(addr) ? addr : "");
            if (time.lastIndexOf(":") > 4 || (!time.contains("未打卡") && !TextUtils.isEmpty(addr) && !"null".equals(addr))) {
                mClockoutStatus.setBackgroundResource(abnormal == 0 ? R.drawable.bg_blue_radius : R.drawable.bg_red_radius);
                mClockoutStatus.setText(abnormal == 0 ? normal : abnormalDesc);
                mClockoutStatus.setVisibility(VISIBLE);
            } else {
                mClockoutStatus.setVisibility(INVISIBLE);
            }
        }
        // Schedules a redraw, which moves the connector line if the row heights changed.
        // postInvalidate can be called from any thread.
        postInvalidate();
    }

    /**
     * pd must hold at least one element, or get(0) throws. A null first element leaves the
     * clock-in row untouched. If there is no second element, the clock-out row is reset through
     * setErrorClockinInfo(false).
     */
    public void setClockDtl (List<WorkPlanBean.SchedulDetail> pd) {
        WorkPlanBean.SchedulDetail clockin = pd.get(0);
        if (clockin != null) {
            mSchedulingIn.setVisibility(VISIBLE);
            mSchedulingIn.setText("(" + clockin.scheduling + ")");
            if (!TextUtils.isEmpty(clockin.attTime)) {
                mClockinTime.setVisibility(VISIBLE);
                mClockinTime.setText("打卡：" + clockin.attTime);
            } else {
                mClockinTime.setVisibility(GONE);
            }
            // A negative attStatus hides the badge. 0 gives a blue badge and any positive value a
            // red one, each showing the server-supplied attStatusText.
            if (clockin.attStatus >= 0) {
                mClockinStatus.setVisibility(VISIBLE);
                mClockinStatus.setBackgroundResource(clockin.attStatus == 0 ? R.drawable.bg_blue_radius : R.drawable.bg_red_radius);
                mClockinStatus.setText(clockin.attStatusText);
            } else {
                mClockinStatus.setVisibility(INVISIBLE);
            }
            // A negative reissueStatus hides both the apply link and the status label. 0 and 3
            // show the apply link with different texts. 1 and 2 show the status label with
            // different texts. Any other positive value leaves both views as they were from the
            // previous binding.
            if (clockin.reissueStatus >= 0) {
                if (clockin.reissueStatus == 0) {
                    mApplyIn.setVisibility(VISIBLE);
                    mApplyIn.setText("提交申请");
                    mStatusIn.setVisibility(GONE);
                } else if (clockin.reissueStatus == 1 || clockin.reissueStatus == 2) {
                    mApplyIn.setVisibility(GONE);
                    mStatusIn.setVisibility(VISIBLE);
                    if (clockin.reissueStatus == 1) {
                        mStatusIn.setText("审核中");
                    } else {
                        mStatusIn.setText("签卡.已通过");
                    }
                } else if (clockin.reissueStatus == 3) {
                    mApplyIn.setVisibility(VISIBLE);
                    mApplyIn.setText("被驳回，再次申请");
                    mStatusIn.setVisibility(GONE);
                }
            } else {
                mStatusIn.setVisibility(GONE);
                mApplyIn.setVisibility(GONE);
            }
            // The listener is attached again on every bind, even when the link is hidden. It
            // captures this element, so a click reports the schedulingTime and schedulingCode of
            // the data bound last.
            mApplyIn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnApplyClickListener != null) {
                        mOnApplyClickListener.onApply(true, clockin.schedulingTime, clockin.schedulingCode);
                    }
                }
            });
        }
        // Mirrors the clock-in handling above for the second element.
        if (pd.size() > 1) {
            final WorkPlanBean.SchedulDetail clockout = pd.get(1);
            mSchedulingOut.setVisibility(VISIBLE);
            mSchedulingOut.setText("(" + clockout.scheduling + ")");
            if (!TextUtils.isEmpty(clockout.attTime)) {
                mClockoutTime.setVisibility(VISIBLE);
                mClockoutTime.setText("打卡：" + clockout.attTime);
            } else {
                mClockoutTime.setVisibility(GONE);
            }
            if (clockout.attStatus >= 0) {
                mClockoutStatus.setVisibility(VISIBLE);
                mClockoutStatus.setBackgroundResource(clockout.attStatus == 0 ? R.drawable.bg_blue_radius : R.drawable.bg_red_radius);
                mClockoutStatus.setText(clockout.attStatusText);
            } else {
                mClockoutStatus.setVisibility(INVISIBLE);
            }
            if (clockout.reissueStatus >= 0) {
                if (clockout.reissueStatus == 0){
                    mApplyOut.setVisibility(VISIBLE);
                    mApplyOut.setText("提交申请");
                    mStatusOut.setVisibility(GONE);
                } else if (clockout.reissueStatus == 1 || clockout.reissueStatus == 2) {
                    mApplyOut.setVisibility(GONE);
                    mStatusOut.setVisibility(VISIBLE);
                    if (clockout.reissueStatus == 1) {
                        mStatusOut.setText("审核中");
                    } else {
                        mStatusOut.setText("签卡.已通过");
                    }
                } else if (clockout.reissueStatus == 3){
                    mApplyOut.setVisibility(VISIBLE);
                    mApplyOut.setText("被驳回.再次申请");
                    mStatusOut.setVisibility(GONE);
                }
            } else {
                mStatusOut.setVisibility(GONE);
                mApplyOut.setVisibility(GONE);
            }
            mApplyOut.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnApplyClickListener != null) {
                        mOnApplyClickListener.onApply(false, clockout.schedulingTime, clockout.schedulingCode);
                    }
                }
            });
        } else {
            setErrorClockinInfo(false);
        }
    }

    public void setOnRefreshClickListener(OnRefreshClickListener mOnRefreshClickListener) {
        this.mOnRefreshClickListener = mOnRefreshClickListener;
    }

    public void setOnApplyClickListener(OnApplyClickListener mOnApplyClickListener) {
        this.mOnApplyClickListener = mOnApplyClickListener;
    }

    public interface OnRefreshClickListener {
        void onRefreshClicked(boolean isClockIn);
    }

    /**
     * time and code come from the bound schedule detail's schedulingTime and schedulingCode.
     */
    public interface OnApplyClickListener {
        void onApply (boolean isClockIn, long time, int code);
    }
    
}

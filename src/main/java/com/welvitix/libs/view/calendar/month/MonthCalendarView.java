/*
 * Links MonthGridView to an OnCalendarClickListener and overlays per-day data that the caller
 * supplies for the month shown. Every page change drops both data sets before notifying the
 * listener, which is expected to load and set new ones; until then the month draws without marks.
 */
package com.welvitix.libs.view.calendar.month;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.welvitix.libs.view.calendar.MonthGridView;
import com.welvitix.libs.view.calendar.OnCalendarClickListener;

import java.util.List;

/**
 * 考勤月历：日期下方标出当天的班次类型（1工作“班”、2休息“休”，4为无），
 * 右上角的点标出考勤提示（2为无，1绿色，其余橙色）。两组数据都按日（下标为日-1）给出。
 */
public class MonthCalendarView extends MonthGridView {

    private OnCalendarClickListener mListener;
    private int[] mHoliday;
    private List<Integer> mHints;

    public MonthCalendarView(Context context) {
        this(context, null);
    }

    public MonthCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置后立即以当前月份回调一次onPageChange，加载该月数据
     */
    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        mListener = listener;
        if (listener != null) {
            listener.onPageChange(getYear(), getMonth(), getSelectedDay());
        }
    }

    public void setCurrentMonthHoliday(int[] holiday) {
        mHoliday = holiday;
        invalidate();
    }

    public void setCurrentHints(List<Integer> hints) {
        mHints = hints;
        invalidate();
    }

    @Override
    protected void onDayClick(int year, int month, int day) {
        if (mListener != null) {
            mListener.onClickDate(year, month, day);
        }
    }

    @Override
    protected void onMonthChange(int year, int month, int day) {
        mHoliday = null;
        mHints = null;
        if (mListener != null) {
            mListener.onPageChange(year, month, day);
        }
    }

    @Override
    protected void drawDayMark(Canvas canvas, RectF cell, int year, int month, int day) {
        // The length check skips days the array does not cover, so a short array leaves later days
        // unmarked.
        if (mHoliday != null && day - 1 < mHoliday.length) {
            String mark = mHoliday[day - 1] == 1 ? "班" : mHoliday[day - 1] == 2 ? "休" : null;
            if (mark != null) {
                // The label is drawn at 60% of the base size and the size is restored afterwards,
                // because the grid's day numbers share this paint.
                float size = mTextPaint.getTextSize();
                mTextPaint.setTextSize(size * 0.6f);
                mTextPaint.setColor(mHoliday[day - 1] == 2 ? Color.parseColor("#2DB46B") : Color.GRAY);
                canvas.drawText(mark, cell.centerX(), cell.bottom - size * 0.15f, mTextPaint);
                mTextPaint.setTextSize(size);
            }
        }
        // A null entry, the value 2, or a list shorter than the day leaves no dot. For example,
        // hints [1, 3] give day 1 the first color and day 2 the other.
        if (mHints != null && day - 1 < mHints.size() && mHints.get(day - 1) != null && mHints.get(day - 1) != 2) {
            mMarkPaint.setColor(mHints.get(day - 1) == 1 ? Color.parseColor("#2DB46B") : Color.parseColor("#FF9800"));
            // The dot sits one fifth of the way in from the cell's top-right corner, with a radius
            // of 6% of the cell width.
            canvas.drawCircle(cell.right - cell.width() * 0.2f, cell.top + cell.height() * 0.2f,
                    cell.width() * 0.06f, mMarkPaint);
        }
    }
}

/*
 * Reports every tap and every month change as a single Joda LocalDate, and draws a dot under each
 * day that matches an entry in the point list. setPointEntries copies the entries into its own
 * list, so later changes to the caller's list are ignored until it is set again.
 */
package com.welvitix.libs.view.calendar2.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.welvitix.libs.view.calendar.MonthGridView;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * 排班月历：选中日期（点击或翻月）时回调OnCalendarChangedListener；有记录的日期下方画点
 * （recordStatus为0时绿色，其余红色）。
 */
public class NCalendar extends MonthGridView {

    private OnCalendarChangedListener mListener;
    private final List<PointEntry> mPoints = new ArrayList<>();

    public NCalendar(Context context) {
        this(context, null);
    }

    public NCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnCalendarChangedListener {
        void onCalendarChanged(LocalDate newDate);
    }

    /**
     * 一个日期（yyyy-MM-dd）上的记录点
     */
    public static class PointEntry {
        public final String date;
        public final int status;

        public PointEntry(String date, int status) {
            this.date = date;
            this.status = status;
        }
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        mListener = listener;
    }

    public void setPointEntries(List<PointEntry> points) {
        mPoints.clear();
        if (points != null) {
            mPoints.addAll(points);
        }
        invalidate();
    }

    @Override
    protected void onDayClick(int year, int month, int day) {
        notifyChanged(year, month, day);
    }

    @Override
    protected void onMonthChange(int year, int month, int day) {
        notifyChanged(year, month, day);
    }

    private void notifyChanged(int year, int month, int day) {
        if (mListener != null) {
            // Joda months start at 1 while the grid's months start at 0, hence month + 1.
            mListener.onCalendarChanged(new LocalDate(year, month + 1, day));
        }
    }

    @Override
    protected void drawDayMark(Canvas canvas, RectF cell, int year, int month, int day) {
        // Builds the same zero-padded yyyy-MM-dd text that the entries use. For example, month
        // index 0 and day 5 end in 01-05.
        String date = String.format(java.util.Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day);
        for (PointEntry point : mPoints) {
            // Only the first matching entry is drawn, so duplicate entries for a day show one dot.
            // Each day cell scans the whole list.
            if (date.equals(point.date)) {
                mMarkPaint.setColor(point.status == 0 ? Color.parseColor("#2DB46B") : Color.RED);
                canvas.drawCircle(cell.centerX(), cell.bottom - cell.height() * 0.1f, cell.width() * 0.05f, mMarkPaint);
                return;
            }
        }
    }
}

/*
 * Draws one month as a 7-column grid below a Sunday-first row of weekday headers. Year, month and
 * selected day are view state, first seeded from today. A GestureDetector sends taps through dayAt
 * and horizontal flings through changeMonth. Each path updates the state, redraws and only then
 * calls the abstract hook. Cell size is recomputed from the current view size, so drawing and hit
 * testing always share one geometry.
 */
package com.welvitix.libs.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

/**
 * 月历：星期一行和当月日期的7列网格。点日期选中它，左右滑动换到下个月/上个月。
 * 子类接收点击、换月，并可在日期格中加画标记。月份从0开始（与Calendar相同）。
 */
public abstract class MonthGridView extends View {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * Protected so subclasses can draw marks with the same paints. onDraw sets the text color
     * before every label, but a text size changed inside drawDayMark must be restored, as
     * MonthCalendarView does.
     */
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mGestureDetector;
    private int mYear;
    private int mMonth;
    private int mSelectedDay;

    public MonthGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar today = Calendar.getInstance();
        mYear = today.get(Calendar.YEAR);
        mMonth = today.get(Calendar.MONTH);
        mSelectedDay = today.get(Calendar.DAY_OF_MONTH);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming ACTION_DOWN is required; otherwise the detector never sees the rest of
                // the gesture and cannot report taps or flings.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int day = dayAt(e.getX(), e.getY());
                // dayAt returns 0 for the header row, the blank cells before and after the month,
                // and points outside the grid, so such taps are ignored.
                if (day > 0) {
                    mSelectedDay = day;
                    invalidate();
                    onDayClick(mYear, mMonth, day);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only flings that are mostly horizontal change the month, and a leftward fling
                // (negative velocity) moves forward. A null first event leaves the fling
                // unhandled.
                if (e1 != null && Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())) {
                    changeMonth(velocityX < 0 ? 1 : -1);
                    return true;
                }
                return false;
            }
        });
    }

    public int getYear() {
        return mYear;
    }

    public int getMonth() {
        return mMonth;
    }

    public int getSelectedDay() {
        return mSelectedDay;
    }

    /**
     * 换到前后第offset个月，选中日尽量保持（超过该月天数时取月末）
     */
    protected void changeMonth(int offset) {
        Calendar calendar = Calendar.getInstance();
        // Anchoring on day 1 lets getActualMaximum read the target month. The selected day is then
        // clamped; for example, day 31 moving back from March becomes 28 or 29.
        calendar.set(mYear, mMonth, 1);
        calendar.add(Calendar.MONTH, offset);
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mSelectedDay = Math.min(mSelectedDay, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        invalidate();
        onMonthChange(mYear, mMonth, mSelectedDay);
    }

    /**
     * 点击了某天
     */
    protected abstract void onDayClick(int year, int month, int day);

    /**
     * 换了月份
     */
    protected abstract void onMonthChange(int year, int month, int day);

    /**
     * 在日期格中加画标记
     */
    protected void drawDayMark(Canvas canvas, RectF cell, int year, int month, int day) {
    }

    private int firstColumn() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(mYear, mMonth, 1);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this gives the first day's
        // Sunday-based column 0..6, matching WEEK.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(mYear, mMonth, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 7f;
    }

    private int dayAt(float x, float y) {
        int column = (int) ((x - getPaddingLeft()) / cellWidth());
        // Subtracting one skips the header row. For example, when the first day falls in column 3,
        // a tap in grid row 2, column 1 gives 1 * 7 + 1 - 3 + 1 = 6.
        int row = (int) ((y - getPaddingTop()) / cellHeight()) - 1;
        if (row < 0 || column < 0 || column > 6) {
            return 0;
        }
        int day = row * 7 + column - firstColumn() + 1;
        return day >= 1 && day <= daysInMonth() ? day : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Without an exact height, the view asks for six sevenths of its width plus vertical
        // padding.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width * 6 / 7 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cw = cellWidth();
        float ch = cellHeight();
        // Half of ascent plus descent is the shift that puts the text's vertical middle on a
        // cell's center line.
        float textOffset = (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        mTextPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], getPaddingLeft() + cw * i + cw / 2, getPaddingTop() + ch / 2 - textOffset, mTextPaint);
        }
        int first = firstColumn();
        for (int day = 1; day <= daysInMonth(); day++) {
            int index = first + day - 1;
            float left = getPaddingLeft() + cw * (index % 7);
            // The row is index / 7 plus one to skip the header, which is the mapping dayAt
            // reverses.
            float top = getPaddingTop() + ch * (index / 7 + 1);
            RectF cell = new RectF(left, top, left + cw, top + ch);
            if (day == mSelectedDay) {
                mMarkPaint.setColor(Color.parseColor("#3F8CFF"));
                canvas.drawCircle(cell.centerX(), cell.centerY(), Math.min(cw, ch) * 0.4f, mMarkPaint);
                mTextPaint.setColor(Color.WHITE);
            } else {
                mTextPaint.setColor(Color.BLACK);
            }
            canvas.drawText(String.valueOf(day), cell.centerX(), cell.centerY() - textOffset, mTextPaint);
            // Called after the number is drawn, so subclass marks paint over it.
            drawDayMark(canvas, cell, mYear, mMonth, day);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}

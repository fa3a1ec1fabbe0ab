/*
 * A custom view that draws a list of index strings in rows of equal height and turns a touch
 * position into a row index. setDataResource copies the list and resets mSelected. onDraw and
 * onTouchEvent both divide the view height by the list size, so a touch selects the row drawn at
 * that height. Touches are consumed while the list is non-empty, and the callback fires only when
 * the touched row changes.
 */
package com.welvitix.base.framework.utils.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Index bar beside a contact list: shows the list's initials top to bottom, and touching or
 * sliding over one reports it to the callback.
 */
public class SideBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> mData = new ArrayList<>();
    private ISideBarSelectCallBack mCallBack;
    /**
     * The index last reported, so sliding within one letter reports it once.
     */
    private int mSelected = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setOnStrSelectCallBack(ISideBarSelectCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * The initials to show, in list order; null shows none.
     */
    public void setDataResource(List<String> data) {
        // A copy is kept, so later changes to the caller's list do not reach the bar until the
        // list is set again.
        mData = data == null ? new ArrayList<String>() : new ArrayList<>(data);
        mSelected = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData.isEmpty()) {
            return;
        }
        // With height 520 and 26 entries, each row is 20 px high.
        float itemHeight = (float) getHeight() / mData.size();
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        // ascent is negative, so subtracting half of ascent + descent centers each glyph
        // vertically within its row.
        float baseline = itemHeight / 2 - (metrics.ascent + metrics.descent) / 2;
        for (int i = 0; i < mData.size(); i++) {
            canvas.drawText(mData.get(i), getWidth() / 2f, itemHeight * i + baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // For height 520 and 26 rows, y = 105 gives 105 / 520 × 26 = 5.25, which is row 5.
                int index = (int) (event.getY() / getHeight() * mData.size());
                // A finger dragged above or below the view gives an index below 0 or past the end.
                // Clamping reports the first or last row instead.
                index = Math.max(0, Math.min(index, mData.size() - 1));
                if (index != mSelected) {
                    mSelected = index;
                    if (mCallBack != null) {
                        mCallBack.onSelectStr(index, mData.get(index));
                    }
                }
                // Returning true on the down event keeps the following move and up events coming
                // to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing mSelected means the next touch reports its row even if it is the same
                // row as before.
                mSelected = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

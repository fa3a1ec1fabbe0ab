/*
 * Pads every RecyclerView item by fixed top, bottom, left and right offsets. When built with a
 * color, it also paints a bar of that color under each visible child, as tall as the bottom
 * offset. Without a color it draws nothing extra.
 */
package com.welvitix.finance.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 简单item间距
 */
public class SimpleItemDecoration extends RecyclerView.ItemDecoration {

    private int top;

    private int bottom;

    private int left;

    private int right;

    private Paint mPaint;

    public SimpleItemDecoration(int top, int bottom, int left, int right) {
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
    }

    public SimpleItemDecoration(int top, int bottom, int left, int right, @ColorInt int color) {
        this(top, bottom, left, right);
        // mPaint stays null with the four-argument constructor, and onDrawOver uses that to decide
        // whether to draw.
        mPaint = new Paint();
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = bottom;
        outRect.top = top;
        outRect.left = left;
        outRect.right = right;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mPaint != null) {
            // The bar spans the RecyclerView's width between its paddings, not the child's own
            // width.
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        child.getLayoutParams();

                // Adding translationY keeps the bar attached to its item while an animation moves
                // it.
                final int top = child.getBottom() + params.bottomMargin +
                        Math.round(ViewCompat.getTranslationY(child));
                final int bottom = top + this.bottom;
                c.drawRect(left, top, right, bottom, mPaint);
            }
        } else {
            super.onDrawOver(c, parent, state);
        }
    }
}

/*
 * Gives every RecyclerView item the same fixed insets on all four sides and, when built with a
 * color, paints a bar under each visible child whose height equals the bottom inset. The factories
 * read only the bottom inset from a dimension resource and set the other sides to zero, which
 * yields either plain gaps or divider lines below each item.
 */
package com.welvitix.libs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 条目间距：每个条目四边相同的间距；给了颜色时在每个条目下方画一条高为下间距的横条
 */
public class SimpleItemDecoration extends RecyclerView.ItemDecoration {

    private final int top;
    private final int bottom;
    private final int left;
    private final int right;
    /**
     * Null when no color was given, in which case onDraw returns at once and only the offsets take
     * effect.
     */
    private Paint mPaint;

    public SimpleItemDecoration(int top, int bottom, int left, int right) {
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
    }

    public SimpleItemDecoration(int top, int bottom, int left, int right, int color) {
        this(top, bottom, left, right);
        mPaint = new Paint();
        mPaint.setColor(color);
    }

    /**
     * 下间距为height（尺寸资源）的分隔，不画颜色
     */
    public static SimpleItemDecoration create(Context context, @DimenRes int height) {
        return new SimpleItemDecoration(0, context.getResources().getDimensionPixelSize(height), 0, 0);
    }

    /**
     * 高为height（尺寸资源）、颜色为color（颜色资源）的分隔线
     */
    public static SimpleItemDecoration create(Context context, @DimenRes int height, @ColorRes int color) {
        return new SimpleItemDecoration(0, context.getResources().getDimensionPixelSize(height), 0, 0,
                ContextCompat.getColor(context, color));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Every item gets the same insets, the last one included, so a bar is also drawn after the
        // final row.
        outRect.set(left, top, right, bottom);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mPaint == null) {
            return;
        }
        // Bars span the parent's width inside its horizontal padding and ignore the left and right
        // insets.
        int l = parent.getPaddingLeft();
        int r = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar starts at the child's bottom edge plus its margin and follows translationY,
            // so it moves with item animations. It fills exactly the bottom inset reserved in
            // getItemOffsets.
            int t = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(l, t, r, t + bottom, mPaint);
        }
    }
}

/*
 * Gives each RecyclerView item fixed top, bottom, left and right spacing. When a colour is
 * supplied, it also paints a bar of the bottom height under every visible child. getItemOffsets
 * sets the spacing on each layout pass. onDrawOver runs after the children are drawn, so the bar
 * covers them and spans the parent's width minus its horizontal padding.
 */
package com.welvitix.failureport.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleItemDecoration extends RecyclerView.ItemDecoration {
    //左右上下间距
    private int bottom,top;
    private int left,right;
    //画笔
    private Paint mPaint;

    public SimpleItemDecoration(int top, int bottom, int left,int right) {
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
    }

    public SimpleItemDecoration(int top, int bottom, int left,int right , int mColor) {
        this(top,bottom,left,right);
        // Only this constructor creates the paint. With the four-argument constructor mPaint stays
        // null and onDrawOver draws nothing of its own.
        mPaint = new Paint();
        mPaint.setColor(mColor);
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
        if (null != mPaint) {
            //在每个子项下方绘制高度为 bottom 的分割线
            View child;
            RecyclerView.LayoutParams params;

            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                child = parent.getChildAt(i);
                params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The bar follows the child's Y translation, so it moves with animated items. For
                // example, child bottom 300, margin 8 and translation 0 give a bar from 308 to 308
                // plus this.bottom.
                int top = child.getBottom() + params.bottomMargin + Math.round(ViewCompat.getTranslationY(child));
                int bottom = top + this.bottom;
                c.drawRect(left, top, right, bottom, mPaint);
            }
        } else {
            super.onDrawOver(c, parent, state);
        }
    }
}

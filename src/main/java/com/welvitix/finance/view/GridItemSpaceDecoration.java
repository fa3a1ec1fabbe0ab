/*
 * Spaces grid cells: every item gets the vertical gap below it, and each item outside the first
 * column gets the horizontal gap on its left.
 */
package com.welvitix.finance.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 分割线
 */
public class GridItemSpaceDecoration extends RecyclerView.ItemDecoration {

    /**
     * 水平间距
     */
    private int horizontal;
    /**
     * 垂直方向间距
     */
    private int vertical;
    /**
     * 列数
     */
    private int itemNum;

    /**
     * @param horizontal 水平间距 px注意
     * @param vertical   垂直间距px注意
     */
    public GridItemSpaceDecoration(int horizontal, int vertical, int itemNum) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.itemNum = itemNum;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //  边缘都已间距形式分配
        outRect.bottom = vertical;
        int position = parent.getChildLayoutPosition(view);
        // Example: with itemNum 3, positions 0, 3 and 6 get no left gap, while 1, 2 and 4 get
        // horizontal px. itemNum must be nonzero, or the modulo throws.
        if (position % itemNum == 0) {
            //第一列
            outRect.left = 0;
        } else {
            outRect.left = horizontal;
        }
    }
}

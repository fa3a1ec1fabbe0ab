/*
 * Places adapter-supplied children in rows of three equal cells and reverses the order on odd
 * rows, so consecutive items form a zigzag path. setAdapter moves the data observer to the new
 * adapter and calls populate. populate discards all children and builds a fresh view for every
 * item, with no view reuse. onMeasure sizes the children and adds up the row heights, and onLayout
 * then places the children using those measured sizes.
 */
package com.welvitix.libs.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 蛇形排列：条目由适配器给出，每行COLUMNS个，偶数行从左到右、奇数行从右到左，像蛇一样连成一条路线。
 * 数据变化时重建全部条目；点击条目回调OnItemClickListener。
 */
public class SnakeLayout extends ViewGroup {

    private static final int COLUMNS = 3;

    private SnakeAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public SnakeLayout(Context context) {
        super(context);
    }

    public SnakeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 条目的适配器
     */
    public abstract static class SnakeAdapter extends BaseAdapter {
    }

    public interface OnItemClickListener {
        void onItemClick(SnakeLayout parent, View view, int position, long id);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setAdapter(SnakeAdapter adapter) {
        // The observer is unregistered first so the old adapter can no longer trigger rebuilds of
        // this layout.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        // This also runs for a null adapter, which simply clears all children.
        populate();
    }

    private void populate() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            // convertView is always null, so the adapter must create a new view on every call.
            final View child = mAdapter.getView(i, null, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after populate still receives
                    // clicks. The position is the index captured when the view was built.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(SnakeLayout.this, child, position, mAdapter.getItemId(position));
                    }
                }
            });
            addView(child);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Each cell is one third of the inner width. For example, a width of 310 px with 5 px
        // padding on each side gives (310 - 10) / 3 = 100 px per cell.
        int cellWidth = Math.max(0, (width - getPaddingLeft() - getPaddingRight()) / COLUMNS);
        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // A positive fixed height in the child's layout params is enforced; otherwise the
            // child chooses its own height.
            int childHeightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY), childHeightSpec);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            // A row closes after every third child or at the last child, and adds the height of
            // its tallest child. For example, five children form rows of 3 and 2.
            if (i % COLUMNS == COLUMNS - 1 || i == getChildCount() - 1) {
                height += rowHeight;
                rowHeight = 0;
            }
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l - getPaddingLeft() - getPaddingRight()) / COLUMNS;
        int y = getPaddingTop();
        int count = getChildCount();
        for (int rowStart = 0; rowStart < count; rowStart += COLUMNS) {
            int row = rowStart / COLUMNS;
            int rowHeight = 0;
            for (int i = rowStart; i < Math.min(count, rowStart + COLUMNS); i++) {
                View child = getChildAt(i);
                int column = i - rowStart;
                // Odd rows mirror the column. Index 3 lands in column 2 and index 5 in column 0,
                // so the path continues from where row 0 ended.
                if (row % 2 == 1) {
                    column = COLUMNS - 1 - column;
                }
                int x = getPaddingLeft() + column * cellWidth;
                // Each child keeps its measured height, so a shorter child sits at the top of a
                // taller row.
                child.layout(x, y, x + cellWidth, y + child.getMeasuredHeight());
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            }
            y += rowHeight;
        }
    }
}

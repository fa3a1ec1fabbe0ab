/*
 * Adds swipe-to-reveal to a clickable adapter. When attached to a RecyclerView it stores that view
 * and registers an ItemSlideHelper, which calls back into this class to find the touched row, get
 * its holder and learn how far the row may slide. getChildViewHolder and findTargetView use the
 * stored view, so they work only after attachment.
 */
package com.welvitix.libs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.adapter.ItemSlideHelper;

public abstract class SlideClickableAdapter<T, U extends ClickRecyclerViewAdapter.ViewHolder> extends BaseClickableAdapter<T, U> implements ItemSlideHelper.Callback {
    private RecyclerView mRecyclerView;

    public SlideClickableAdapter(Context context) {
        super(context);
    }

    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder holder) {
        if (holder.itemView instanceof LinearLayout) {
            // The default range is the declared layout width of the row's second child, so that
            // child needs a fixed width, and rows that are not a LinearLayout get 0.
            return ((ViewGroup) holder.itemView).getChildAt(1).getLayoutParams().width;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getChildViewHolder(View childView) {
        return mRecyclerView.getChildViewHolder(childView);
    }

    @Override
    public View findTargetView(float x, float y) {
        return mRecyclerView.findChildViewUnder(x, y);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        mRecyclerView.addOnItemTouchListener(new ItemSlideHelper(mRecyclerView.getContext(), this));
    }
}

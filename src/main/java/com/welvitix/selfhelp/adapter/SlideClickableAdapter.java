/*
 * Base list adapter whose rows can slide sideways, acting as the callback for an ItemSlideHelper
 * touch listener. Attaching to a RecyclerView stores that view and registers the helper. The
 * helper then asks this adapter for the row under a touch point, that row's view holder, and how
 * far it may slide.
 */
package com.welvitix.selfhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.adapter.ItemSlideHelper;

public abstract class SlideClickableAdapter<T, U extends ClickRecyclerViewAdapter.ViewHolder> extends BaseClickableAdapter<T, U>
        implements ItemSlideHelper.Callback{
    private RecyclerView mRecyclerView;

    public SlideClickableAdapter(Context context) {
        super(context);
    }

    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder holder) {
        // The slide range is the declared layout width of the row's second child, so a sliding row
        // must be a LinearLayout with at least two children; any other row reports a range of 0.
        if (holder.itemView instanceof LinearLayout) {
            ViewGroup viewGroup = (ViewGroup) holder.itemView;
            return viewGroup.getChildAt(1).getLayoutParams().width;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getChildViewHolder(View childView) {
        // Relies on mRecyclerView, which is set only in onAttachedToRecyclerView, so this and
        // findTargetView need the adapter to be attached first.
        return mRecyclerView.getChildViewHolder(childView);
    }

    @Override
    public View findTargetView(float x, float y) {
        return mRecyclerView.findChildViewUnder(x, y);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;
        recyclerView.addOnItemTouchListener(new ItemSlideHelper(mRecyclerView.getContext(),this));
    }

}

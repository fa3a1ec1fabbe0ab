/*
 * Wraps an inner adapter and places fixed header holders before its items and footer holders after
 * them, so positions run headers, inner items, then footers. Each header and footer gets its own
 * view type, an offset from BASE_ITEM_TYPE_HEADER or BASE_ITEM_TYPE_FOOTER. For those types
 * onCreateViewHolder returns the stored holder instead of inflating. The middle range is delegated
 * to the inner adapter with the position shifted back by the header count, and the inner adapter's
 * change events are forwarded shifted forward by the same amount.
 */
package com.welvitix.libs.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.libs.switcher.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 给一个适配器加上头部、尾部条目。头尾条目是调用方给出的ViewHolder，绑定时回调
 * onBindHeaderViewHolder/onBindFooterViewHolder（position为在头部或尾部中的序号）。
 */
public abstract class HeaderAndFooterWrapper<T extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements IDataAdapter<Object> {

    /**
     * Inner adapter view types must stay below 100000, or they would be taken for header or footer
     * types.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;

    protected Context mContext;
    private final T mInnerAdapter;
    private final List<RecyclerView.ViewHolder> mHeaders = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> mFooters = new ArrayList<>();

    public HeaderAndFooterWrapper(Context context, T adapter) {
        mContext = context;
        mInnerAdapter = adapter;
        // 内部适配器的数据变化刷新整个列表，头尾的位置随之更新
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // For example, with 2 headers, inner items 3 to 4 that changed become wrapper
                // positions 5 to 6.
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is handled as a full refresh rather than being mapped to shifted
                // positions.
                notifyDataSetChanged();
            }
        });
    }

    public T getOrignalAdapter() {
        return mInnerAdapter;
    }

    public void addHeaderView(RecyclerView.ViewHolder holder) {
        // The stored holder is handed back whenever its type is requested, so it must not be
        // recycled into another row.
        holder.setIsRecyclable(false);
        mHeaders.add(holder);
        notifyDataSetChanged();
    }

    public void addFootView(RecyclerView.ViewHolder holder) {
        addFootView(mFooters.size(), holder);
    }

    /**
     * 作为第index个尾部条目加入
     */
    public void addFootView(int index, RecyclerView.ViewHolder holder) {
        holder.setIsRecyclable(false);
        // An index outside 0..size makes List.add throw IndexOutOfBoundsException.
        mFooters.add(index, holder);
        notifyDataSetChanged();
    }

    /**
     * 移除第index个尾部条目
     */
    public void removeFooter(int index) {
        if (index >= 0 && index < mFooters.size()) {
            mFooters.remove(index);
            notifyDataSetChanged();
        }
    }

    public int getHeadersCount() {
        return mHeaders.size();
    }

    public int getFootersCount() {
        return mFooters.size();
    }

    private int getRealItemCount() {
        return mInnerAdapter.getItemCount();
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeadersCount();
    }

    private boolean isFooterPosition(int position) {
        // With 1 header and 3 inner items, position 0 is the header, 1 to 3 are items, and 4
        // onward are footers.
        return position >= getHeadersCount() + getRealItemCount();
    }

    /**
     * 数据交给内部适配器（须为IDataAdapter）
     */
    @SuppressWarnings("unchecked")
    @Override
    public void setData(Object data) {
        // An inner adapter that is not an IDataAdapter receives nothing, and only the refresh
        // happens.
        if (mInnerAdapter instanceof IDataAdapter) {
            ((IDataAdapter<Object>) mInnerAdapter).setData(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 头尾条目也计入
     */
    @Override
    public boolean isEmpty() {
        // With any header or footer present this never reports empty, even when the inner list is
        // empty.
        return getItemCount() == 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return BASE_ITEM_TYPE_HEADER + position;
        } else if (isFooterPosition(position)) {
            // With 1 header and 3 items, position 5 is footer 1 and gets type 200001.
            return BASE_ITEM_TYPE_FOOTER + position - getHeadersCount() - getRealItemCount();
        }
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Footer types are checked first because they are also at or above the header base.
        if (viewType >= BASE_ITEM_TYPE_FOOTER && viewType - BASE_ITEM_TYPE_FOOTER < mFooters.size()) {
            return mFooters.get(viewType - BASE_ITEM_TYPE_FOOTER);
        }
        if (viewType >= BASE_ITEM_TYPE_HEADER && viewType < BASE_ITEM_TYPE_FOOTER
                && viewType - BASE_ITEM_TYPE_HEADER < mHeaders.size()) {
            return mHeaders.get(viewType - BASE_ITEM_TYPE_HEADER);
        }
        // Any other type belongs to the inner adapter, which creates the holder as usual.
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            onBindHeaderViewHolder(holder, position);
        } else if (isFooterPosition(position)) {
            // Passes the footer's index within the footers, not the adapter position.
            onBindFooterViewHolder(holder, position - getHeadersCount() - getRealItemCount());
        } else {
            mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
        }
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getRealItemCount() + getFootersCount();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Forwarded so the inner adapter also sees the RecyclerView it is displayed in.
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
    }

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position);
}

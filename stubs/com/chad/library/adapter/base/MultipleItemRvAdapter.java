package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.util.ProviderDelegate;

import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (MultipleItemRvAdapter): an adapter whose rows come
 * in several kinds. The subclass registers one BaseItemProvider per view type in
 * registerItemProvider() (called by finishInitialize()) and maps each item to its view type in
 * getViewType(); the provider of that type gives the row layout, binds the row and handles a tap on
 * it when the adapter has no OnItemClickListener.
 */
public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {

    protected ProviderDelegate mProviderDelegate;
    private SparseArray<BaseItemProvider> mItemProviders = new SparseArray<>();

    public MultipleItemRvAdapter(@Nullable List<T> data) {
        super(data);
    }

    /** Call once from the subclass's constructor, after its own fields are set. */
    public void finishInitialize() {
        mProviderDelegate = new ProviderDelegate();
        registerItemProvider();
        mItemProviders = mProviderDelegate.getItemProviders();
    }

    protected abstract int getViewType(T t);

    public abstract void registerItemProvider();

    @Override
    protected int getDefItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    @Override
    protected V onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, provider(viewType).layout());
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void convert(@NonNull V helper, T item) {
        BaseItemProvider<T, V> provider = provider(helper.getItemViewType());
        provider.mContext = helper.itemView.getContext();
        provider.convert(helper, item, helper.getLayoutPosition() - getHeaderLayoutCount());
    }

    /**
     * Only taps reach the provider here; the library also routes long presses to the provider's
     * onLongClick, and this stub neither has nor calls it.
     */
    @Override
    @SuppressWarnings("unchecked")
    void onItemViewClick(V holder, View view, int position) {
        if (getOnItemClickListener() != null) {
            super.onItemViewClick(holder, view, position);
            return;
        }
        BaseItemProvider<T, V> provider = provider(holder.getItemViewType());
        provider.mContext = view.getContext();
        provider.onClick(holder, mData.get(position), position);
    }

    private BaseItemProvider provider(int viewType) {
        BaseItemProvider provider = mItemProviders.get(viewType);
        // An unregistered view type throws IllegalStateException here; the library looks the
        // provider up without a check, so it would fail with a NullPointerException.
        if (provider == null) {
            throw new IllegalStateException("no item provider registered for view type " + viewType);
        }
        return provider;
    }
}

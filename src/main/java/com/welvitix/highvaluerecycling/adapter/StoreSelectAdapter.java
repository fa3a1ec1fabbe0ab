/*
 * Lists stores and marks the chosen one with a check image. setSelected stores the choice and
 * rebinds every row. Rows are matched by storeCode through TextUtils.equals, so a different object
 * with the same code is marked too. Slide range is left to the base adapter.
 */
package com.welvitix.highvaluerecycling.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.highvaluerecycling.R;
import com.welvitix.highvaluerecycling.bean.StoreSelect;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.adapter.SlideClickableAdapter;
import com.welvitix.libs.utils.StringUtils;

public class StoreSelectAdapter extends SlideClickableAdapter<StoreSelect, StoreSelectAdapter.StoreSelectViewHolder> {
    /**
     * Null means no row is marked.
     */
    private StoreSelect mSelected = null;
    public StoreSelectAdapter(Context context) {
        super(context);
    }

    /**
     * notifyDataSetChanged rebinds all rows, so the row that had the old mark is cleared as well.
     */
    public void setSelected(StoreSelect selected){
        mSelected = selected;
        notifyDataSetChanged();
    }

    @Override
    public StoreSelectViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new StoreSelectViewHolder(mInflater.inflate(R.layout.item_store_select_list_2,viewGroup,false),mOnItemClickListener,mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(StoreSelectViewHolder storeSelectViewHolder, int i) {
        StoreSelect item = mData.get(i);
        storeSelectViewHolder.name.setText(StringUtils.ifNull(item.storeName,""));
        // The else branch is needed because holders are recycled. Without it, a reused row would
        // keep a check from the store it showed before.
        if (mSelected != null && TextUtils.equals(mSelected.storeCode,item.storeCode)){
            storeSelectViewHolder.select.setVisibility(View.VISIBLE);
        }else{
            storeSelectViewHolder.select.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the base adapter's slide range unchanged.
     */
    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder viewHolder) {
        return super.getHorizontalRange(viewHolder);
    }

    public static class StoreSelectViewHolder extends ClickRecyclerViewAdapter.ViewHolder{
        TextView name;
        ImageView select;

        public StoreSelectViewHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);
            name = itemView.findViewById(R.id.tv_store_name);
            select = itemView.findViewById(R.id.iv_store_select);
        }
    }
}

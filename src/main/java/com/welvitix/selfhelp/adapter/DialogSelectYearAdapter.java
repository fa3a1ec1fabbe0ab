/*
 * Shows a list of year strings and highlights one of them. selectYear holds the highlighted row's
 * index, and each bind compares the row's position with it to choose the primary color or black.
 */
package com.welvitix.selfhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.selfhelp.R;

public class DialogSelectYearAdapter extends BaseClickableAdapter<String, DialogSelectYearAdapter.YearViewHolder> {

    /**
     * -1 matches no row, so nothing is highlighted until setSelectItem is called.
     */
    private int selectYear = -1;

    /**
     * Kept so that binds can read color resources.
     */
    private Context context ;
    public DialogSelectYearAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @NonNull
    @Override
    public YearViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new YearViewHolder(mInflater.inflate(R.layout.item_dialog_select_year, parent, false)
                ,mOnItemClickListener
                ,mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull YearViewHolder holder, int position) {
        // For example, after setSelectItem(2) only the row at index 2 is drawn in colorPrimary.
        if (selectYear == position){
            holder.tv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.tv.setText(mData.get(position));
        }else{
            holder.tv.setTextColor(context.getResources().getColor(R.color.black));
            holder.tv.setText(mData.get(position));
        }
    }

    /**
     * Redraws every row, so the previous highlight is cleared along with the new one being drawn.
     */
    public void setSelectItem(int selectItem){
        this.selectYear = selectItem;
        notifyDataSetChanged();
    }

    public static class YearViewHolder extends ClickRecyclerViewAdapter.ViewHolder{

        TextView tv;

        public YearViewHolder(@NonNull View itemView, ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);
            tv = itemView.findViewById(R.id.tv_year);
        }
    }
}

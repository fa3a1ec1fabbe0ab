/*
 * Shows DialogListItem rows with a name, a change mark and a flag that is visible only on the
 * chosen row, and tracks at most one chosen row. setSelectedPosition toggles the tapped row and
 * clears all others, and getSelectedTarId reads the tar id at the remembered position. It holds
 * its own list rather than a base-class data list, so it supplies getItemCount itself.
 */
package com.welvitix.finance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitix.finance.R;
import com.welvitix.finance.bean.DialogListItem;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.List;

public class DialogListAdapter extends ClickRecyclerViewAdapter<DialogListAdapter.DialogListHolder> {

    List<DialogListItem> mDataList;
    /**
     * -1 means no row is chosen.
     */
    private int selectedPosition = -1;

    public DialogListAdapter(Context context) {
        super(context);
    }

    @Override
    public DialogListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DialogListHolder(mInflater.inflate(R.layout.oes_item_dialog_list, parent, false), mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(DialogListHolder holder, int position) {
        DialogListItem item = mDataList.get(position);
        holder.name.setText(item.getTarName());
        holder.score.setText(item.getChangeMark());
        // INVISIBLE rather than GONE keeps the flag's space, so a row keeps the same layout
        // whether or not it is chosen.
        holder.flag.setVisibility(item.isChosen() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public class DialogListHolder extends ClickRecyclerViewAdapter.ViewHolder {

        TextView name;
        TextView score;
        TextView flag;

        public DialogListHolder(View itemView, OnItemClickListener onItemClickListener, OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);
            name = (TextView) itemView.findViewById(R.id.dialog_list_item_name);
            score = (TextView) itemView.findViewById(R.id.dialog_list_item_score);
            flag = (TextView) itemView.findViewById(R.id.dialog_list_item_flag);
        }
    }

    public void setData(List<DialogListItem> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Example: if row 1 is chosen, passing 1 unchecks it and sets selectedPosition to -1, while
     * passing 2 checks row 2 and clears row 1. Passing -1 matches no row, so every item is cleared
     * and the selection stays -1.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        if (mDataList != null && mDataList.size() > position) {
            for (int i = 0; i < mDataList.size(); i++) {
                DialogListItem item = mDataList.get(i);
                if (i == position) {
                    item.setChosen(!item.isChosen());
                    selectedPosition = item.isChosen() ? position : -1;
                } else {
                    item.setChosen(false);
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * -1 is returned when no row is chosen; otherwise the result is the tar id of the item at
     * selectedPosition.
     */
    public int getSelectedTarId() {
        if(selectedPosition != -1){
            return mDataList.get(selectedPosition).getTarId();
        }

        return -1;
    }

}

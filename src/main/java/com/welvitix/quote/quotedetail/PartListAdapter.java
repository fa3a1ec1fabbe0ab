/*
 * Shows a list of PartEntity rows in a RecyclerView. onCreateViewHolder inflates one row layout
 * per holder, ItemHolder looks up its four TextViews once, and onBindViewHolder fills them from
 * the entity at the given position, with the money value passed through Utils.formatMoneyString.
 * The adapter reads the list it was given directly, so both the item count and the bound rows
 * follow that list's current contents.
 */
package com.welvitix.quote.quotedetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.quote.R;
import com.welvitix.quote.entity.PartEntity;
import com.welvitix.quote.utils.Utils;

import java.util.List;

public class PartListAdapter extends RecyclerView.Adapter<PartListAdapter.ItemHolder> {

    /**
     * Kept by reference, not copied; later changes to the list show on screen only after the
     * adapter is notified.
     */
    private List<PartEntity> mEntities;

    public PartListAdapter(List<PartEntity> entities) {
        mEntities = entities;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still lets the row root's layout params apply.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.ft_quote_item_part_list, parent, false);
        return new ItemHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        PartEntity entity = mEntities.get(position);
        holder.tvName.setText(entity.getMaterielName());
        holder.tvModel.setText(entity.getModel());
        holder.tvNum.setText(entity.getMaterielNum());
        holder.tvMoney.setText(Utils.formatMoneyString(entity.getMaterielMoney()));
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null, since its size is read here.
        return mEntities.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvModel, tvNum, tvMoney;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvModel = itemView.findViewById(R.id.tvModel);
            tvNum = itemView.findViewById(R.id.tvNum);
            tvMoney = itemView.findViewById(R.id.tvMoney);
        }
    }
}

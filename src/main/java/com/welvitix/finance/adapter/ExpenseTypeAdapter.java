/*
 * Shows ExpenseType entries as RecyclerView items, each with a name and an image loaded by Glide
 * from the server root URL joined with the type's image path. Tapping an item passes its
 * ExpenseType to the AlertUtil selection listener. setData replaces the list and triggers a full
 * redraw.
 */
package com.welvitix.finance.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.GlideApp;
import com.welvitix.finance.R;
import com.welvitix.finance.bean.ExpenseType;
import com.welvitix.finance.utils.AlertUtil;
import com.welvitix.finance.web.ServerConfig;

import java.util.List;

public class ExpenseTypeAdapter extends RecyclerView.Adapter<ExpenseTypeAdapter.ExpenseTypeHolder> {

    /**
     * Must be set before any item is tapped, because the click handler calls it without a null
     * check.
     */
    private AlertUtil.OnExpenseTypeSelectedListener onExpenseTypeSelectedListener;
    private List<ExpenseType> mDataList;

    public void setItemClikListener(AlertUtil.OnExpenseTypeSelectedListener listener) {
        onExpenseTypeSelectedListener = listener;
    }

    public void setData(List<ExpenseType> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public ExpenseTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated from the application context with no parent. The application theme applies, and
        // the row root's XML layout params are dropped.
        ExpenseTypeHolder holder = new ExpenseTypeHolder(View.inflate(BaseApplication.getAppContext(), R.layout.oes_item_expense_type, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(ExpenseTypeHolder holder, int position) {
        final ExpenseType type = mDataList.get(position);
        holder.itemName.setText(type.getTypeName());
        // The URL is a plain join of getFullRootUrl and getImgSrc with no separator added, so one
        // of the two must supply the slash.
        GlideApp.with(BaseApplication.getAppContext()).load(ServerConfig.getInstance().getFullRootUrl() + type.getImgSrc()).into(holder.itemImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onExpenseTypeSelectedListener.onExpenseTypeSelected(type);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list, before setData is first called, shows no items.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Inner, not static, class that caches the image and name views for each row.
     */
    public class ExpenseTypeHolder extends RecyclerView.ViewHolder {
        ImageView itemImage;
        TextView itemName;

        public ExpenseTypeHolder(View itemView) {
            super(itemView);
            itemImage = itemView.findViewById(R.id.iv_expense_item_img);
            itemName = itemView.findViewById(R.id.tv_expense_item_name);
        }
    }
}

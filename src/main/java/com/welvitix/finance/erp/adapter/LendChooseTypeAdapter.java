/*
 * Shows the choice items of a type-selection dialog, each with its value text and an icon. Items
 * come from mData in BaseClickableAdapter. The holder receives the base click and long-click
 * listeners, so tap handling lives in the base holder rather than here.
 */
package com.welvitix.finance.erp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitix.finance.erp.R;
import com.welvitix.finance.erp.bean.LendChooseType;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;

public class LendChooseTypeAdapter extends BaseClickableAdapter<LendChooseType.ChooseTypeItem, LendChooseTypeAdapter.LendChooseTypeViewholder>{

    public LendChooseTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public LendChooseTypeViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LendChooseTypeViewholder(
                mInflater.inflate(R.layout.item_dialog_erp_choose_type, parent, false),
                mOnItemClickListener,mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(LendChooseTypeViewholder viewholder, final int position) {
        LendChooseType.ChooseTypeItem item = mData.get(position);
        // The item value goes through StringUtils.ifNull with an empty-string fallback before it
        // is displayed.
        viewholder.name.setText(StringUtils.ifNull(item.value,""));
        int drawableId = R.drawable.ic_erp_businesstrip;
        // The icon depends only on whether the position is odd, not on the item. Positions 0, 2, 4
        // get the business-trip icon and 1, 3, 5 get the daily icon. Example: position 3 shows the
        // daily icon.
        if (position % 2 != 0){
            drawableId = R.drawable.ic_erp_daily;
        }
        viewholder.icon.setImageResource(drawableId);
    }


    /**
     * Caches the name and icon views and passes both listeners to the base holder, which handles
     * item clicks.
     */
    public static class LendChooseTypeViewholder extends ClickRecyclerViewAdapter.ViewHolder {

        TextView name;
        ImageView icon;

        public LendChooseTypeViewholder(View itemView, OnItemClickListener onItemClickListener,
                                        OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener,onItemLongClickListener);
            name = (TextView) itemView.findViewById(R.id.tv_expense_item_name);
            icon = (ImageView) itemView.findViewById(R.id.iv_expense_item_img);
        }
    }

}

/*
 * Shows salary groups as a sectioned list. Each Emolument is a section whose header shows its
 * formName, and its nested list supplies that section's item rows. Section and item counts are
 * read straight from mData, and no section has a footer. Each item row takes a background colour
 * from its own colour string, an icon and spacer chosen by its isTotal flag, a money-formatted
 * value, and a bottom divider on every row except the section's last.
 */
package com.welvitix.selfhelp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.libs.adapter.SectionedRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.bean.Emolument;

import java.util.ArrayList;

public class MultiEmolumentAdapter extends SectionedRecyclerViewAdapter<MultiEmolumentAdapter.MultiGroupHolder, MultiEmolumentAdapter.MultiItemHolder, RecyclerView.ViewHolder> {
    /**
     * Section i maps to mData.get(i). This is null until setData is called.
     */
    private ArrayList<Emolument> mData;
    private LayoutInflater mInflater;

    public MultiEmolumentAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setData(ArrayList<Emolument> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    protected int getSectionCount() {
        // Null data gives no sections at all.
        return mData == null ? 0 : mData.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        if (mData == null) {
            return 0;
        }
        Emolument emolument = mData.get(section);
        // A null nested list gives a section with a header and no item rows.
        return emolument.list != null ? emolument.list.size() : 0;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // Footers are turned off for every section, so the footer bind and create hooks below are
        // left empty.
        return false;
    }

    @Override
    protected MultiEmolumentAdapter.MultiGroupHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return new MultiGroupHolder(mInflater.inflate(R.layout.item_multi_group, parent, false));
    }

    @Override
    protected MultiEmolumentAdapter.MultiItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new MultiItemHolder(mInflater.inflate(R.layout.item_salary_emolument_dtl, parent, false));
    }

    @Override
    protected void onBindSectionHeaderViewHolder(MultiEmolumentAdapter.MultiGroupHolder holder, int section) {
        Emolument emolument = mData.get(section);
        holder.planName.setText(emolument.formName);
    }

    @Override
    protected void onBindItemViewHolder(MultiEmolumentAdapter.MultiItemHolder holder, int section, int position) {
        ArrayList<Emolument.SubEmolument> list;
        // Copies the section's list before reading the item. The copy is also used for the
        // last-row check at the end of this method.
        Emolument.SubEmolument emolument = (list = new ArrayList<>(mData.get(section).list)).get(position);
        try {
            // A null or empty colour string gives a white background.
            if (!TextUtils.isEmpty(emolument.itemColour)) {
                holder.itemRoot.setBackgroundColor(Color.parseColor(emolument.itemColour));
            } else {
                holder.itemRoot.setBackgroundColor(Color.WHITE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.itemRoot.setBackgroundColor(Color.WHITE);
        }

        holder.titleView.setText(emolument.name);


        // Any isTotal other than "1", including null, gets the income icon with the spacer shown.
        // Only "1" gets the deduction icon and removes the spacer.
        if (!"1".equals(emolument.isTotal)) {
            holder.viewPlaceholder.setVisibility(View.VISIBLE);
            holder.ivIcon.setImageResource(R.drawable.ic_salary_incom_item);
        } else {
            holder.ivIcon.setImageResource(R.drawable.ic_salary_deduction_dtl);
            holder.viewPlaceholder.setVisibility(View.GONE);
        }
        holder.valueView.setText(StringUtils.parseMoney(emolument.value));

        // Hides the divider on the last row of a section. For example, with three rows only
        // position 2 loses it.
        holder.bottomDivider.setVisibility(position == (list.size() - 1) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public class MultiItemHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemRoot;
        TextView titleView;
        TextView valueView;
        View bottomDivider;
        View viewPlaceholder;
        ImageView ivIcon;

        public MultiItemHolder(View itemView) {
            super(itemView);
            itemRoot = itemView.findViewById(R.id.item_root);
            titleView = itemView.findViewById(R.id.tv_title);
            valueView = itemView.findViewById(R.id.tv_value);
            bottomDivider = itemView.findViewById(R.id.bottom_divider);
            viewPlaceholder = itemView.findViewById(R.id.view_placeholder);
            ivIcon = itemView.findViewById(R.id.iv_icon);
        }
    }

    public class MultiGroupHolder extends RecyclerView.ViewHolder {
        TextView planName;

        public MultiGroupHolder(View itemView) {
            super(itemView);
            planName = itemView.findViewById(R.id.tv_plan_name);
        }
    }
}

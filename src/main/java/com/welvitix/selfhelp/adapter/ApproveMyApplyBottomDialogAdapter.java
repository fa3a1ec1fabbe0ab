/*
 * Lists TimeItem names in a bottom dialog, each row with a text label and an icon chosen by that
 * name. setIcons runs from the constructor and fills a name-to-drawable map. onBindViewHolder
 * looks up the row's name in that map and falls back to the "公共" icon when the name has no entry.
 */
package com.welvitix.selfhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.bean.TimeItem;

import java.util.HashMap;
import java.util.Map;

public class ApproveMyApplyBottomDialogAdapter extends BaseClickableAdapter<TimeItem, ApproveMyApplyBottomDialogAdapter.ViewHolder> {

    /**
     * Built by setIcons, keyed by the exact display name. Several keys share a drawable, for
     * example "休假" and "调休", or "公出" and "出差".
     */
    private Map<String, Integer> mIcons;

    public ApproveMyApplyBottomDialogAdapter(Context context) {
        super(context);
        setIcons();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_approve_myapply_dialog_recycler, parent, false);
        return new ViewHolder(view, mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvDialogItem.setText(mData.get(position).name);

        // HashMap accepts a null key, so a TimeItem whose name is null just misses here and takes
        // the fallback branch.
        Integer integer = mIcons.get(mData.get(position).name);
        if (integer != null) {
            holder.iv.setImageResource(integer);
        } else {
            // This relies on "公共" being present in mIcons, which setIcons guarantees. Calling
            // setIcons again rebuilds the same map.
            holder.iv.setImageResource(mIcons.get("公共"));
        }
    }

    public static class ViewHolder extends ClickRecyclerViewAdapter.ViewHolder{
        TextView tvDialogItem;
        ImageView iv;

        public ViewHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener listener,
                ClickRecyclerViewAdapter.OnItemLongClickListener longClickListener) {
            super(itemView, listener, longClickListener);

            iv = itemView.findViewById(R.id.imageView);
            tvDialogItem = (TextView) itemView.findViewById(R.id.tv_dialog_item);
        }
    }

    /**
     * Public and rebuilds the whole map on each call, discarding any earlier entries.
     */
    public void setIcons() {
        mIcons = new HashMap<>();
        mIcons.put("休假", R.drawable.ic_leave_tiaoxiu);
        mIcons.put("加班", R.drawable.ic_leave_overtime);
        mIcons.put("公出", R.drawable.ic_out_work);
        mIcons.put("年假", R.drawable.ic_leave_annual);
        mIcons.put("调休", R.drawable.ic_leave_tiaoxiu);
        mIcons.put("婚假", R.drawable.ic_leave_marriage);
        mIcons.put("丧假", R.drawable.ic_leave_funeral);
        mIcons.put("产假", R.drawable.ic_leave_maternity);
        mIcons.put("病假", R.drawable.ic_leave_sick);
        mIcons.put("事假", R.drawable.ic_leave_affairs);
        mIcons.put("陪产假", R.drawable.ic_leave_paternity);
        mIcons.put("出差", R.drawable.ic_out_work);
        mIcons.put("公共", R.drawable.ic_leave_common);
    }
}

/*
 * Shows certificate requests as clickable list rows, each with its apply time, type name and
 * status text. Rows are inflated from item_cert_list, and the holder finds the three text views
 * once. Binding fills them from the item at the row's position and colors the status by its exact
 * value.
 */
package com.welvitix.hr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitix.hr.R;
import com.welvitix.hr.bean.CertBean;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

public class CertListAdapter extends BaseClickableAdapter<CertBean, CertListAdapter.CertListHolder> {
    /**
     * Kept so binding can resolve color resources.
     */
    private Context mContext;

    public CertListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public CertListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_cert_list, parent, false);
        return new CertListHolder(view, mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(CertListHolder holder, int position) {
        CertBean bean = mData.get(position);
        holder.date.setText(bean.apply_time);
        holder.type.setText(bean.type_name);
        holder.status.setText(bean.status);

        // Every branch sets a color, ending in light blue for any other or null status, so a
        // recycled row never keeps the color of the item it showed before. Matching is exact, so a
        // status with an extra space also falls to light blue.
        if ("待办理".equals(bean.status)) {
            holder.status.setTextColor(mContext.getResources().getColor(R.color.colorTextPink));
        } else if ("办理中".equals(bean.status)) {
            holder.status.setTextColor(mContext.getResources().getColor(R.color.colorTextYellow));
        } else if ("未通过".equals(bean.status)) {
            holder.status.setTextColor(mContext.getResources().getColor(R.color.colorTextRed));
        } else {
            holder.status.setTextColor(mContext.getResources().getColor(R.color.colorTextBlueLight));
        }
    }

    public static class CertListHolder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView type, date, status;

        public CertListHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);
            type = (TextView) itemView.findViewById(R.id.tv_cert_type);
            date = (TextView) itemView.findViewById(R.id.tv_cert_date);
            status = (TextView) itemView.findViewById(R.id.tv_status);
        }
    }
}

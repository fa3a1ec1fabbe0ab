/*
 * Renders vacation applications as RecyclerView rows, one SelectVacalBean per row. Each row shows
 * a type line built from vacationName, labelled start and end dates, and the apply date. Rows are
 * inflated in onCreateViewHolder with the inherited click listeners and filled in
 * onBindViewHolder.
 */
package com.welvitix.selfhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.bean.SelectVacalBean;

public class SelectVacalAdapter extends BaseClickableAdapter<SelectVacalBean, SelectVacalAdapter.ViewHolder> {

    private Context context;

    public SelectVacalAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public SelectVacalAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  mInflater.inflate(R.layout.item_select_vacal, parent, false);
        return new ViewHolder(view, mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(SelectVacalAdapter.ViewHolder holder, int position) {
        SelectVacalBean bean = mData.get(position);
        // String concatenation turns a null date into the text "null" after the label rather than
        // failing.
        holder.tvStartTime.setText("开始时间：" +bean.bDate);
        holder.tvEndTime.setText("结束时间：" +bean.eDate);
        // The type line is vacationName followed by a fixed suffix; a null name also shows as
        // "null".
        holder.tvType.setText(bean.vacationName + "申请");
        holder.tvCreateTime.setText(bean.applyDate);

    }

    /**
     * The holder is static, so it keeps no reference to the adapter. Views are looked up once per
     * inflated row.
     */
    public static class ViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView tvType;
        TextView tvCreateTime;
        TextView tvStartTime;
        TextView tvEndTime;

        public ViewHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);
            tvType= (TextView) itemView.findViewById(R.id.tv_type);
            tvCreateTime = (TextView) itemView.findViewById(R.id.tv_createTime);
            tvStartTime = (TextView) itemView.findViewById(R.id.tv_startTime);
            tvEndTime = (TextView) itemView.findViewById(R.id.tv_endTime);

        }
    }
}

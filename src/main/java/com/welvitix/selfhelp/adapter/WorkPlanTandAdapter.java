/*
 * Binds WorkPlanBean.Tand records into list rows, each showing the record's name and a one-line
 * range summary built from its begin and end dates and periods and its amount.
 */
package com.welvitix.selfhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.bean.WorkPlanBean;

public class WorkPlanTandAdapter extends BaseClickableAdapter<WorkPlanBean.Tand, WorkPlanTandAdapter.WorkPlanTandViewHolder> {

    private Context mContext;

    @Override
    public WorkPlanTandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_work_plan_tand, parent, false);
        WorkPlanTandViewHolder holder = new WorkPlanTandViewHolder(itemView, mOnItemClickListener, mOnItemLongClickListener);
        return holder;
    }

    public WorkPlanTandAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onBindViewHolder(WorkPlanTandViewHolder holder, int position) {
        WorkPlanBean.Tand data = mData.get(position);
        holder.tandType.setText(data.name);
        // The format is bDate bPeriod ~ eDate ePeriod, followed by 共, the amount and 天. Java
        // string concatenation renders any null field as the text null, so a missing value appears
        // literally in the row.
        String tandInfo = data.bDate + " " + data.bPeriod + " ~ " + data.eDate + " " + data.ePeriod + " 共" + data.amount + "天";
        holder.tandInfo.setText(tandInfo);
    }

    /**
     * Looks up the type and info text views once per inflated row and hands the click listeners to
     * the base holder.
     */
    class WorkPlanTandViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView tandType;
        TextView tandInfo;

        public WorkPlanTandViewHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);
            tandType = (TextView) itemView.findViewById(R.id.tv_tand_type);
            tandInfo = (TextView) itemView.findViewById(R.id.tv_tand_info);
        }
    }
}

/*
 * Lists WorkStep entries, showing the step number with its description, the estimated hours and
 * the estimated cost. Row clicks use the listeners inherited from BaseClickableAdapter, which each
 * StepViewHolder receives when it is created.
 */
package com.welvitix.failureport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.WorkStep;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

public class WorkStepAdapter extends BaseClickableAdapter<WorkStep, WorkStepAdapter.StepViewHolder> {
    private Context mContext;
    public WorkStepAdapter(Context context) {
        super(context);
        mContext=context;
    }

    @Override
    public StepViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new StepViewHolder(mInflater.inflate(R.layout.item_failure_work_step,
                viewGroup, false), mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(StepViewHolder stepViewHolder, int i) {

        // The holder position is used directly as the index into mData.
        final WorkStep step = mData.get(i);

        // Step 2 with desc "Check" shows as "2. Check".
        stepViewHolder.mTvDesc.setText(step.no+". "+step.desc);
        // A time of 1.5 shows the hours label followed by "1.5" and the hours unit.
        stepViewHolder.mTvTime.setText("预计工时："+step.time+"小时");
        stepViewHolder.mTvMoney.setText("预计费用："+step.money+"元");



    }


    /**
     * Looks up the row views of item_failure_work_step once and hands the click listeners to the
     * base holder.
     */
    public static class StepViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView mTvTime;
        TextView mTvMoney;
        TextView mTvDesc;
        RelativeLayout mContentLayout;

        public StepViewHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener clickListener, ClickRecyclerViewAdapter.OnItemLongClickListener longClickListener) {
            super(itemView, clickListener, longClickListener);
            mTvTime=itemView.findViewById(R.id.item_step_time);
            mTvMoney=itemView.findViewById(R.id.item_step_money);
            mTvDesc=itemView.findViewById(R.id.item_step_desc);
            mContentLayout = itemView.findViewById(R.id.rl_step_content);

        }
    }
}

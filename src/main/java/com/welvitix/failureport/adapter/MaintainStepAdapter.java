/*
 * Shows the steps of a maintenance job, each with three mutually exclusive state buttons, and
 * writes the user's choice back into the step objects. onBindViewHolder selects the button that
 * matches stepState ("1", "0" or "2"). A tap in StepViewHolder first updates the on-screen
 * selection, then calls the adapter's onItemClickListener, which stores the matching code in the
 * MaintainStep at that position. The value passed to setmStatus decides at bind time whether the
 * buttons are hidden (4) or disabled (6).
 */
package com.welvitix.failureport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.MaintainStep;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

/**
 * 检修步骤adapter
 */
public class MaintainStepAdapter extends BaseClickableAdapter<MaintainStep, MaintainStepAdapter.StepViewHolder> {
    private Context mContext;
    /**
     * Set by the caller; only 4 and 6 change a row, and because setmStatus does not notify, a new
     * value shows only on rows bound afterwards.
     */
    private int mStatus;

    public void setmStatus(int status) {
        this.mStatus = status;
    }

    public MaintainStepAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public StepViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The adapter's own step-recording listener is passed instead of an outside item listener,
        // and no long-click listener is given.
        return new StepViewHolder(mInflater.inflate(R.layout.item_failure_maintain_step, parent, false), onItemClickListener, null);
    }

    @Override
    public void onBindViewHolder(StepViewHolder holder, int position) {
        MaintainStep maintainStep = mData.get(position);
        // The label joins the step number and description, for example "3. " followed by the
        // description.
        holder.mTvDesc.setText(maintainStep.no + ". " + maintainStep.desc);
        holder.position = position;
        // Exactly one button is selected for the codes "1", "0" and "2", and any other code clears
        // all three; every branch sets all three because holders are recycled.
        if (maintainStep.stepState.equals("1")) {
            holder.btn_finish.setSelected(true);
            holder.btn_notfinish.setSelected(false);
            holder.btn_notdone.setSelected(false);
        } else if (maintainStep.stepState.equals("0")) {
            holder.btn_finish.setSelected(false);
            holder.btn_notfinish.setSelected(true);
            holder.btn_notdone.setSelected(false);
        } else if (maintainStep.stepState.equals("2")) {
            holder.btn_finish.setSelected(false);
            holder.btn_notfinish.setSelected(false);
            holder.btn_notdone.setSelected(true);
        } else {
            holder.btn_finish.setSelected(false);
            holder.btn_notfinish.setSelected(false);
            holder.btn_notdone.setSelected(false);
        }
        if (mStatus == 4) {
            holder.btn_finish.setVisibility(View.GONE);
            holder.btn_notfinish.setVisibility(View.GONE);
            holder.btn_notdone.setVisibility(View.GONE);
        }
        if (mStatus == 6) {
            holder.btn_finish.setEnabled(false);
            holder.btn_notfinish.setEnabled(false);
            holder.btn_notdone.setEnabled(false);
        }


    }

    // 记录点击按钮对应的步骤状态
    private ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener = new ClickRecyclerViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClickListener(View button, int position) {

            // Changes the step in place in mData without notifying, since the holder has already
            // updated the buttons on screen; any view id other than the three buttons leaves the
            // step unchanged.
            MaintainStep step = mData.get(position);
            int buttonId = button.getId();
            if (buttonId == R.id.btn_finish) {
                step.stepState = "1";
            } else if (buttonId == R.id.btn_notfinish) {
                step.stepState = "0";
            } else if (buttonId == R.id.btn_notdone) {
                step.stepState = "2";
            }


        }
    };


    public static class StepViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView mTvDesc;
        TextView btn_finish, btn_notfinish, btn_notdone;
        /**
         * Set at each bind and sent with every tap so the adapter's listener can find the step in
         * mData.
         */
        private int position;
        RelativeLayout mContentLayout;
        private final ClickRecyclerViewAdapter.OnItemClickListener click;

        public StepViewHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener clickListener, ClickRecyclerViewAdapter.OnItemLongClickListener longClickListener) {
            super(itemView, clickListener, longClickListener);
            click = clickListener;
            mTvDesc = (TextView) itemView.findViewById(R.id.item_step_desc);
            btn_finish = itemView.findViewById(R.id.btn_finish);
            btn_notfinish = itemView.findViewById(R.id.btn_notfinish);
            btn_notdone = itemView.findViewById(R.id.btn_notdone);
            mContentLayout = itemView.findViewById(R.id.rl_step_content);


            itemView.findViewById(R.id.btn_finish).setOnClickListener(this::clickButton);
            itemView.findViewById(R.id.btn_notfinish).setOnClickListener(this::clickButton);
            itemView.findViewById(R.id.btn_notdone).setOnClickListener(this::clickButton);
        }

        /**
         * The selection is updated here first so the tap shows at once, then the listener records
         * the state. For example, tapping btn_notdone selects it and sets that step's stepState to
         * "2".
         */
        protected void clickButton(View pView) {
            int viewId = pView.getId();
            if (viewId == R.id.btn_finish) {
                btn_finish.setSelected(true);
                btn_notfinish.setSelected(false);
                btn_notdone.setSelected(false);
            } else if (viewId == R.id.btn_notfinish) {
                btn_finish.setSelected(false);
                btn_notfinish.setSelected(true);
                btn_notdone.setSelected(false);
            } else if (viewId == R.id.btn_notdone) {
                btn_finish.setSelected(false);
                btn_notfinish.setSelected(false);
                btn_notdone.setSelected(true);
            }
            click.onItemClickListener(pView, position);

        }
    }
}

/*
 * Shows HR form applications as clickable rows with event name, apply date, applicant, department
 * and a status badge. Binding reads every field from the item at the row's position and styles the
 * badge by the exact state text. The plain status view gets the same text and color but is hidden.
 */
package com.welvitix.hr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitix.hr.R;
import com.welvitix.hr.bean.HrFormAppBean;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

public class HrFormAdapter extends BaseClickableAdapter<HrFormAppBean, HrFormAdapter.HrFormHolder> {
    /**
     * Used to look up colors while binding.
     */
    private Context mContext;

    public HrFormAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public HrFormHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_hr_form, parent, false);
        return new HrFormHolder(v,mOnItemClickListener,mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(HrFormHolder holder, int position) {
        holder.type.setText(mData.get(position).getEventName());
        holder.date.setText(mData.get(position).getApplyDate());
        // A label followed by the applicant's name.
        holder.userName.setText("申请人： " + mData.get(position).getEmpName());
        holder.deptName.setText(mData.get(position).getCDeptCodeCn());
        String status = mData.get(position).getState();
        holder.status.setText(status);
        holder.statusUp.setText(status);
        // The plain status view is hidden on every bind, so only statusUp is visible, though both
        // are kept styled in step.
        holder.status.setVisibility(View.GONE);
        // Six state strings each map to a badge drawable and a matching text color; for example
        // "审批中" gives approve_myapply_approved with yellow text. Any other value, including null,
        // gets the approve_repeal drawable and color. Because every bind sets both, a recycled row
        // never keeps an old style.
        if ("待审批".equals(status)){
            holder.statusUp.setBackgroundResource(R.drawable.approve_wait_approve);
            holder.statusUp.setTextColor(mContext.getResources().getColor(R.color.colorTextPink));
            holder.status.setTextColor(mContext.getResources().getColor(R.color.colorTextPink));
        }else if ("新建".equals(status)){
            holder.statusUp.setBackgroundResource(R.drawable.approve_new_create);
            holder.statusUp.setTextColor(mContext.getResources().getColor(R.color.colorTextBlueSky));
            holder.status.setTextColor(mContext.getResources().getColor(R.color.colorTextBlueSky));
        }else if ("审批中".equals(status)){
            holder.statusUp.setBackgroundResource(R.drawable.approve_myapply_approved);
            holder.statusUp.setTextColor(mContext.getResources().getColor(R.color.colorTextYellow));
            holder.status.setTextColor(mContext.getResources().getColor(R.color.colorTextYellow));
        }else if ("审批未通过".equals(status)){
            holder.statusUp.setBackgroundResource(R.drawable.approve_reject_bg);
            holder.statusUp.setTextColor(mContext.getResources().getColor(R.color.colorTextRed));
            holder.status.setTextColor(mContext.getResources().getColor(R.color.colorTextRed));
        }else if ("审批通过".equals(status)){
            holder.statusUp.setBackgroundResource(R.drawable.approve_approve);
            holder.statusUp.setTextColor(mContext.getResources().getColor(R.color.colorTextBlueLight));
            holder.status.setTextColor(mContext.getResources().getColor(R.color.colorTextBlueLight));
        }else if ("流程终止".equals(status)){
            holder.statusUp.setBackgroundResource(R.drawable.approve_over);
            holder.statusUp.setTextColor(mContext.getResources().getColor(R.color.colorTextOrange));
            holder.status.setTextColor(mContext.getResources().getColor(R.color.colorTextOrange));
        }else {
            holder.statusUp.setBackgroundResource(R.drawable.approve_repeal);
            holder.statusUp.setTextColor(mContext.getResources().getColor(R.color.approve_repeal));
            holder.status.setTextColor(mContext.getResources().getColor(R.color.approve_repeal));
        }
    }

    /**
     * Finds the six views once at creation and passes both listeners on to the base holder.
     */
    public static class HrFormHolder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView type, date, userName, status, deptName,statusUp;

        public HrFormHolder(View itemView,ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener,ClickRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
            super(itemView,onItemClickListener,onItemLongClickListener);
            type = (TextView) itemView.findViewById(R.id.tv_hritem_type);
            date = (TextView) itemView.findViewById(R.id.tv_hritem_date);
            userName = (TextView) itemView.findViewById(R.id.tv_hritem_username);
            status = (TextView) itemView.findViewById(R.id.tv_hritem_status);
            deptName = (TextView) itemView.findViewById(R.id.tv_hritem_dept);
            statusUp = (TextView) itemView.findViewById(R.id.status_up);
        }
    }
}

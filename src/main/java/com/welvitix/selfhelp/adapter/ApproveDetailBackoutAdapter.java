/*
 * Lists cancelled-leave detail rows for an approval, numbering each row and showing its start and
 * end date with a morning or afternoon half, plus the cancelled day count.
 */
package com.welvitix.selfhelp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.bean.BackoutBean;

/**
 * 审批详情销假Adapter
 */
public class ApproveDetailBackoutAdapter extends BaseClickableAdapter<BackoutBean, ApproveDetailBackoutAdapter.ViewHolder> {
    public ApproveDetailBackoutAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the application context rather than the parent's, passing parent only for
        // layout parameters without attaching the view.
        View view = LayoutInflater.from(BaseApplication.getAppContext()).inflate(R.layout.item_approve_detail_backout, parent, false);
        return new ViewHolder(view, mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BackoutBean bean = mData.get(position);
        // Titles are 1-based: position 0 shows 销假明细1.
        holder.tvBillNum.setText("销假明细" + (position + 1));
        // A period counts as morning only when its string form is exactly 1; any other value, such
        // as 2, shows afternoon, and an empty date leaves only the space and the half label.
        holder.tvStartTime.setText("开始时间：" + (TextUtils.isEmpty(bean.aBDate) ? "" : bean.aBDate) + " " + ("1".equals(String.valueOf(bean.aBPeriod)) ? "上午" : "下午"));
        holder.tvEndTime.setText("结束时间：" + (TextUtils.isEmpty(bean.aEDate) ? "" : bean.aEDate) + " " + ("1".equals(String.valueOf(bean.aEPeriod)) ? "上午" : "下午"));
        // The amount is concatenated as is, so 1.5 shows as 销假天数：1.5天.
        holder.tvDay.setText("销假天数：" + bean.aAmount + "天");
    }

    public static class ViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView tvBillNum, tvStartTime, tvEndTime, tvDay;

        public ViewHolder(View itemView, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
            super(itemView, listener, longClickListener);
            tvBillNum = itemView.findViewById(R.id.tv_bill_num);
            tvStartTime = itemView.findViewById(R.id.tv_startTime);
            tvEndTime = itemView.findViewById(R.id.tv_endTime);
            tvDay = itemView.findViewById(R.id.tv_day);
        }
    }
}

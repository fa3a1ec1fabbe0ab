/*
 * Renders salary records as RecyclerView rows, one SalaryInfo per row, showing the full amount,
 * the amount actually paid, the time and the title. onCreateViewHolder inflates the row with the
 * inherited click listeners, and onBindViewHolder fills it from the inherited data list.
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
import com.welvitix.selfhelp.bean.SalaryInfo;

public class SalaryAdapter extends BaseClickableAdapter<SalaryInfo , SalaryAdapter.ViewHolder> {



    public SalaryAdapter(Context context) {
        super(context);
    }

    @Override
    public SalaryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  mInflater.inflate(R.layout.item_salary, parent, false);
        return new ViewHolder(view, mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(SalaryAdapter.ViewHolder holder, int position) {
        SalaryInfo salaryInfo = mData.get(position);
        // String.valueOf gives text whatever the field's type; an int passed straight to setText
        // would be read as a string resource id.
        holder.tvFullMoney.setText(String.valueOf(salaryInfo._salary_salary));
        holder.tvRealMoney.setText(String.valueOf(salaryInfo._salary_real_pay));
        // Time and title are strings shown unchanged, with no empty-value fallback.
        holder.tvTime.setText(salaryInfo._salary_time);
        holder.tvTitle.setText(salaryInfo._salary_title);
    }

    /**
     * This holder is an inner class, not a static one, so each holder keeps a reference to its
     * adapter. Views are looked up once when the row is inflated.
     */
    public class ViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView tvTime;
        TextView tvTitle;
        TextView tvFullMoney;
        TextView tvRealMoney;
        ImageView ivState;

        public ViewHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvFullMoney = (TextView) itemView.findViewById(R.id.tv_full_money);
            tvRealMoney = (TextView) itemView.findViewById(R.id.tv_real_money);
            ivState = (ImageView) itemView.findViewById(R.id.iv_state);

        }
    }
}

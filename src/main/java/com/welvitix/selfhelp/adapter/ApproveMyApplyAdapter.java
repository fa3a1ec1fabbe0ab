/*
 * Shows the signed-in user's own attendance applications as a clickable list, one card per
 * AttendanceBean, with a status badge, a type label, the dates and an optional delete button. The
 * caller builds the adapter, may register an OnItemDeleteListener, and may call setCanRemove to
 * show the delete buttons. onCreateViewHolder inflates a card and passes the base class's click
 * listeners to ViewHolder. onBindViewHolder then fills the card from the bean's billState, type,
 * billTypeCode and time fields.
 */
package com.welvitix.selfhelp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitix.base.framework.bean.AttendanceBean;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.selfhelp.R;

import java.util.HashMap;
import java.util.Map;

public class ApproveMyApplyAdapter extends BaseClickableAdapter<AttendanceBean, ApproveMyApplyAdapter.ViewHolder> {
    /**
     * Starts false and is only ever set to true by setCanRemove; onBindViewHolder reads it to show
     * or hide each row's delete button.
     */
    private boolean removeAble = false;
    private Context context;
    private Map<String, String> mapApplyType;
    private OnItemDeleteListener listener;

    public ApproveMyApplyAdapter(Context context) {
        super(context);
        this.context = context;
        // Maps bean.type codes to the label shown after "申请类型：". "work" and "atte_work" share one
        // label, and any type not in the map is shown as "无".
        mapApplyType = new HashMap<>();
        mapApplyType.put("atte_vacation", "休假申请");
        mapApplyType.put("work", "加班申请");
        mapApplyType.put("atte_work", "加班申请");
        mapApplyType.put("atte_trip", "公出申请");
        mapApplyType.put("atte_reset_vacation", "销假申请");
    }

    /**
     * Only one listener is kept, so a second call replaces the first. If none is set, tapping
     * delete does nothing.
     */
    public void setOnDeleteListener(OnItemDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_approve_my_apply, parent, false);
        return new ViewHolder(view, mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every branch below sets the text, visibility or colour it uses, so a recycled holder
        // never keeps a previous row's state.
        final AttendanceBean bean = mData.get(position);
        // An empty or null itemName still gets the suffix, so the title reads "无申请".
        holder.tvTitle.setText((StringUtils.isEmpty(bean.itemName) ? "无" : bean.itemName) + "申请");

        // Each of the codes "10", "20", "30", "40" and "80" picks its own label, background
        // drawable and text colour. Comparing against the literal means a null billState falls
        // through safely.
        if ("10".equals(bean.billState)) {
            holder.tvState.setText("待审批");
            holder.tvState.setBackgroundResource(R.drawable.approve_wait_approve);
            holder.tvState.setTextColor(
                    context.getResources().getColor(R.color.colorTextPink));
        } else if ("20".equals(bean.billState)) {
            holder.tvState.setText("审批中");
            holder.tvState.setBackgroundResource(R.drawable.approve_myapply_approved);
            holder.tvState.setTextColor(context.getResources().getColor(R.color.colorTextYellow));
        } else if ("30".equals(bean.billState)) {
            holder.tvState.setText("审批未通过");
            holder.tvState.setBackgroundResource(R.drawable.approve_reject_bg);
            holder.tvState.setTextColor(context.getResources().getColor(R.color.colorTextRed));
        } else if ("40".equals(bean.billState)) {
            holder.tvState.setText("审批通过");
            holder.tvState.setBackgroundResource(R.drawable.approve_approve);
            holder.tvState.setTextColor(context.getResources().getColor(R.color.colorTextBlueLight));
        } else if ("80".equals(bean.billState)) {
            holder.tvState.setText("流程终止");
            holder.tvState.setBackgroundResource(R.drawable.approve_stop);
            holder.tvState.setTextColor(
                    context.getResources().getColor(R.color.colorTextOrange));
        } else {
            // Covers every billState outside the five codes above, including null and empty.
            holder.tvState.setText("新建");
            holder.tvState.setBackgroundResource(R.drawable.approve_new_create);
            holder.tvState.setTextColor(context.getResources().getColor(R.color.colorTextBlueSky));
        }
        holder.tvCreateTime.setText(bean.applyDate);
        // For this type both time fields are ignored: the start line becomes a prompt to open the
        // details, and the end line is hidden.
        if ("atte_reset_vacation".equals(bean.type)) {
            holder.tvStartTime.setText("点击查看详情");
            holder.tvEndTime.setVisibility(View.GONE);
        } else {
            String beginTime = bean.beginTime;
            String endTime = bean.endTime;
            // HR_REPAIR rows put both time values on the single start line, endTime first then
            // beginTime, and hide the end line.
            if ("HR_REPAIR".equals(bean.billTypeCode)) {
                holder.tvStartTime.setText("补签时间："+ endTime + " " + beginTime);
                holder.tvEndTime.setVisibility(View.GONE);
            } else {
                // The end line is made visible again because a recycled holder may have been
                // hidden by one of the branches above.
                holder.tvEndTime.setVisibility(View.VISIBLE);
                holder.tvStartTime.setText("开始时间：" + beginTime);
                holder.tvEndTime.setText("结束时间：" + endTime);
            }
        }
        // This billTypeCode check takes precedence over the type map, so an HR_REPAIR row always
        // gets the fixed label whatever its type is.
        if ("HR_REPAIR".equals(bean.billTypeCode)) {
            holder.tvType.setText("申请类型：补签申请");
        } else {
            holder.tvType.setText("申请类型：" + (!StringUtils.isEmpty(mapApplyType.get(bean.type)) ?  mapApplyType.get(bean.type) : "无"));
        }

        // The lambda captures the position this row was bound with and passes it, along with the
        // delete view, to the listener. The listener is read at click time, so one set after
        // binding still receives the click.
        holder.tvDelete.setOnClickListener(view -> {
            if (listener != null){
                listener.onItemDeleteListener(holder.tvDelete, position);
            }
        });
        // Rows that were already bound when setCanRemove was called keep their old visibility
        // until they are bound again.
        if (removeAble) {
            holder.tvDelete.setVisibility(View.VISIBLE);
        } else {
            holder.tvDelete.setVisibility(View.GONE);
        }
    }


    /**
     * Turns null or empty into "". A string of 11 or more characters is cut to its first 10, so a
     * 16-character value keeps characters 0 to 9. A string of 10 or fewer characters comes back
     * unchanged.
     */
    public String subString(String a) {
        if (TextUtils.isEmpty(a)) {
            a = "";
        } else {
            if (a.length() >= 11) {
                a = a.substring(0, 10);
            }
        }
        return a;
    }

    /**
     * There is no matching call to turn removal off, and this does not notify the adapter itself.
     */
    public void setCanRemove() {
        removeAble = true;
    }


    /**
     * Looks up the seven text views once per inflated card, and the base ViewHolder receives the
     * item click and long-click listeners.
     */
    public static class ViewHolder extends ClickRecyclerViewAdapter.ViewHolder{
        TextView tvTitle;
        TextView tvState;
        TextView tvType;
        TextView tvCreateTime;
        TextView tvStartTime;
        TextView tvEndTime;
        TextView tvDelete;

        public ViewHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener listener,
                ClickRecyclerViewAdapter.OnItemLongClickListener longClickListener) {
            super(itemView, listener, longClickListener);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvState = (TextView) itemView.findViewById(R.id.tv_state);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvCreateTime = (TextView) itemView.findViewById(R.id.tv_createTime);
            tvStartTime = (TextView) itemView.findViewById(R.id.tv_startTime);
            tvEndTime = (TextView) itemView.findViewById(R.id.tv_endTime);
            tvDelete = (TextView) itemView.findViewById(R.id.tv_delete);
        }
    }

    /**
     * Called from the delete button with that button's view and the row's bound position.
     */
    public interface OnItemDeleteListener {
        void onItemDeleteListener(View view, int pos);
    }
}

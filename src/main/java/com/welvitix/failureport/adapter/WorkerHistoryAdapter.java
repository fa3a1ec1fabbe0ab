/*
 * Binds a flat list of past work orders (HisWorknote), taken from the inherited mData, to a
 * history row layout. Click and long-click handling comes from BaseClickableAdapter through the
 * holder's superclass. The work-order code line depends on the logged-in user's platform type,
 * read from LoginServiceImp. The header drawables are loaded and given bounds in the same way as
 * for the live task list.
 */
package com.welvitix.failureport.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitix.base.framework.componentservice.ft_login.LoginServiceImp;
import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.HisWorknote;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;

public class WorkerHistoryAdapter extends BaseClickableAdapter<HisWorknote, WorkerHistoryAdapter.ItemViewHolder> {
    private final LayoutInflater mInflater;
    private final Drawable TASK_DOING;
    private final Drawable TASK_NEW;
    private final Drawable ICON_CANCEL;
    private final Drawable ICON_RECV;
    private final Drawable ICON_COMPLETE;
    private final Drawable ICON_CLOSE;

    public WorkerHistoryAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);

        // Bounds come from getMinimumWidth and getIntrinsicHeight, because compound drawables set
        // with setCompoundDrawables draw only within bounds already set.
        TASK_DOING = context.getResources().getDrawable(R.drawable.doing);
        TASK_DOING.setBounds(new Rect(0, 0, TASK_DOING.getMinimumWidth(), TASK_DOING.getIntrinsicHeight()));
        TASK_NEW = context.getResources().getDrawable(R.drawable.ic_worker_newtask);
        TASK_NEW.setBounds(new Rect(0, 0, TASK_NEW.getMinimumWidth(), TASK_NEW.getIntrinsicHeight()));
        ICON_CANCEL = context.getResources().getDrawable(R.drawable.ic_cancel);
        ICON_CANCEL.setBounds(new Rect(0, 0, ICON_CANCEL.getMinimumWidth(), ICON_CANCEL.getIntrinsicHeight()));
        ICON_RECV = context.getResources().getDrawable(R.drawable.ic_receive);
        ICON_RECV.setBounds(new Rect(0, 0, ICON_RECV.getMinimumWidth(), ICON_RECV.getIntrinsicHeight()));
        ICON_COMPLETE = context.getResources().getDrawable(R.drawable.ic_complete_enable);
        ICON_COMPLETE.setBounds(new Rect(0, 0, ICON_COMPLETE.getMinimumWidth(), ICON_COMPLETE.getIntrinsicHeight()));
        ICON_CLOSE = context.getResources().getDrawable(R.drawable.ic_close);
        ICON_CLOSE.setBounds(new Rect(0, 0, ICON_CLOSE.getMinimumWidth(), ICON_CLOSE.getIntrinsicHeight()));
    }

    /**
     * Styles everything from index 3 to the end in blue_light bold. For "数量：7" only "7" changes,
     * since the span covers indices 3 to 4.
     */
    private static void decorateText(TextView tv) {
        String content = tv.getText().toString();
        int len = content.length();
        int insetPos = 3;

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(content);
        spanBuilder.setSpan(new ForegroundColorSpan(tv.getResources().getColor(R.color.blue_light)), insetPos, len, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(new StyleSpan(Typeface.BOLD), insetPos, len, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spanBuilder);
    }

    /**
     * Returns the text between the first '-' and the last space. For a value shaped like
     * "yyyy-MM-dd HH:mm", that gives "MM-dd". Empty or null input returns null. With no space, or
     * with the last space before the first '-', startPos is greater than endPos and the input is
     * returned unchanged. With no '-', startPos is 0 and the text before the last space is
     * returned.
     */
    private static String formatShortDateTime(String datetime) {
        if (TextUtils.isEmpty(datetime))
            return null;

        int startPos = datetime.indexOf("-") + 1;
        int endPos = datetime.lastIndexOf(" ");
        if (startPos > endPos)
            return datetime;
        else
            return datetime.substring(startPos, endPos);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_failure_repaire_child_history, parent, false);
        // The holder is given the listeners held by the base adapter at the time it is created.
        return new ItemViewHolder(view, mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // Missing department, equipment code or name show "无" in place of the value.
        HisWorknote task = mData.get(position);

        holder.mTvDepart.setText(StringUtils.ifNull(task.findDepartment, "无"));
        holder.mTvEquipCode.setText(StringUtils.ifNull(task.equipCode, "无"));
        holder.mTvEquipName.setText(StringUtils.ifNull(task.equipName, "无"));
        holder.mTvTime.setText(StringUtils.tranc(task.findTime, "", 10));
        holder.mTvFailureDesc.setText("描述:" + StringUtils.ifNull(task.failureDesc, "无"));

        // Only platform type 1 uses the work-order code line: it is hidden first and shown again
        // only when woCode is non-empty, because recycled holders may still show the previous
        // row's code. For any other platform type, this view's visibility is not changed here.
        if(LoginServiceImp.Companion.getInstance().getLoginInfo().platformType == 1){
            holder.tvWoCode.setVisibility(View.GONE);

            if(!com.welvitix.base.framework.utils.StringUtils.isNullOrEmpty(task.woCode)){
                holder.tvWoCode.setVisibility(View.VISIBLE);
                holder.tvWoCode.setText(StringUtils.ifNull(task.woCode, "无"));
            }
        }
    }

    /**
     * Looks up the history row's text views once. Clicks are set up by the
     * ClickRecyclerViewAdapter.ViewHolder superclass with the listeners passed in.
     */
    public static class ItemViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView mTvDepart;
        TextView mTvEquipCode;
        TextView tvWoCode;
        TextView mTvEquipName;
        TextView mTvTime;
        TextView mTvFailureDesc;

        public ItemViewHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener listener, ClickRecyclerViewAdapter.OnItemLongClickListener longClickListener) {
            super(itemView, listener, longClickListener);
            mTvDepart = (TextView) itemView.findViewById(R.id.item_depart);
            mTvEquipCode = (TextView) itemView.findViewById(R.id.item_equip_code);
            tvWoCode = (TextView) itemView.findViewById(R.id.tvWoCode);
            mTvEquipName = (TextView) itemView.findViewById(R.id.item_equip_name);
            mTvTime = (TextView) itemView.findViewById(R.id.item_time);
            mTvFailureDesc = (TextView) itemView.findViewById(R.id.item_failure_desc);
        }
    }
}

/*
 * Shows to-do bills, with their deal result, in a RecyclerView using one of two row layouts,
 * picked for the whole list by the constructor flag. Every position reports the same view type, so
 * onCreateViewHolder inflates only one layout and onBindViewHolder casts to the matching holder.
 * Both branches build the bill label from type code and apply flag, cut the deal date to ten
 * characters, and prefix the amount with a yuan sign. Only normal rows set a colored result, and
 * only GZY rows set the approval type and add-sign marker.
 */
package com.welvitix.finance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitix.finance.R;
import com.welvitix.finance.bean.TodoCheck;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;

public class TodoCheckedAdapter extends BaseClickableAdapter<TodoCheck, ClickRecyclerViewAdapter.ViewHolder> {
    public static final int ITEM_TYPE_NORMAL = 0;//加签列表正常布局
    public static final int ITEM_TYPE_GZY = 1;//加签列表GZY布局

    /**
     * Kept so binding can look up the result colors.
     */
    private Context mContext;
    /**
     * Fixed at construction with no setter, so switching layouts needs a new adapter.
     */
    private boolean mIsHospitalGZYType;

    private OnClickListener mOnClickListener;

    public TodoCheckedAdapter(Context context, boolean isHospitalGZYType) {
        super(context);
        mContext = context;
        mIsHospitalGZYType = isHospitalGZYType;
    }

    @Override
    public ClickRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is the value getItemViewType returned, so this branch and the cast in
        // onBindViewHolder stay in step.
        if (viewType == ITEM_TYPE_GZY)
            return new TodoCheckedGZYHolder(mInflater.inflate(R.layout.finance_item_todo_checked_gzy, viewGroup, false),
                    mOnItemClickListener, mOnItemLongClickListener);
        else
            return new TodoCheckedHolder(mInflater.inflate(R.layout.oes_item_todo_checked, viewGroup, false),
                    mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        // Position is ignored: a GZY adapter yields type 1 for every row, and a normal one yields
        // type 0.
        return mIsHospitalGZYType ? ITEM_TYPE_GZY : ITEM_TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(ClickRecyclerViewAdapter.ViewHolder holder, int position) {
        TodoCheck item = mData.get(position);

        // Re-reads getItemViewType, which returns one value for every position, so the holder is
        // the class created for that same type.
        if (getItemViewType(position) == ITEM_TYPE_GZY) {
            TodoCheckedGZYHolder itemHolder = (TodoCheckedGZYHolder) holder;

            //现在的设计是根据approvalType做UI的改变，所以需要根据type来处理

            if ("1".equals(item.getApprovalType())){
                itemHolder.approvalType.setText("加签审批");
                itemHolder.tvAddSign.setVisibility(View.VISIBLE);
            }else {
                itemHolder.approvalType.setText("正常审批");
                itemHolder.tvAddSign.setVisibility(View.GONE);
            }

            // Type code "02" with isApply "1" appends "申请". Type code "02" with any other isApply
            // appends "报销". Any other type code shows the bill type alone.
            if ("02".equals(item.getTypeCode())) {
                if (item.getIsApply() != null && "1".equals(item.getIsApply())) {
                    itemHolder.billType.setText(item.getBillType().concat("申请"));
                } else
                    itemHolder.billType.setText(item.getBillType().concat("报销"));
            } else
                itemHolder.billType.setText(item.getBillType());

            String sendDate = item.getDealDate();
            // A deal date of 10 or more characters keeps only its first 10, so a 19-character
            // date-plus-time shows just the date part. Null, empty or shorter values are shown
            // unchanged.
            if (!TextUtils.isEmpty(sendDate) && (sendDate.length() >= 10) )
                sendDate = sendDate.substring(0, 10);

            itemHolder.sendDate.setText(sendDate);
            itemHolder.makePsn.setText(item.getMakePsn());
            itemHolder.summary.setText(item.getSummary());
            // The amount goes through StringUtils.parseMoney before the yuan sign is put in front.
            itemHolder.price.setText("¥" + StringUtils.parseMoney(item.getMoney()));

        } else {
            TodoCheckedHolder itemHolder = (TodoCheckedHolder) holder;

            if ("02".equals(item.getTypeCode())) {
                if (item.getIsApply() != null && "1".equals(item.getIsApply())) {
                    itemHolder.billType.setText(item.getBillType().concat("申请"));
                } else
                    itemHolder.billType.setText(item.getBillType().concat("报销"));
            } else
                itemHolder.billType.setText(item.getBillType());

            String sendDate = item.getDealDate();
            if (!TextUtils.isEmpty(sendDate) && (sendDate.length() >= 10) )
                sendDate = sendDate.substring(0, 10);

            itemHolder.sendDate.setText(sendDate);
            itemHolder.makePsn.setText(item.getMakePsn());
            itemHolder.summary.setText(item.getSummary());
            itemHolder.price.setText("¥" + StringUtils.parseMoney(item.getMoney()));

            // Only a result text of exactly "已通过" gets the light blue color; every other result,
            // null included, is shown in red. Setting the color in both branches stops a recycled
            // row from keeping an old color.
            itemHolder.result.setText(item.getDealResult());
            if ("已通过".equals(item.getDealResult()))
                itemHolder.result.setTextColor(mContext.getResources().getColor(R.color.colorTextBlueLight));
            else
                itemHolder.result.setTextColor(mContext.getResources().getColor(R.color.colorTextRed));
        }

    }

    public static class TodoCheckedHolder extends ClickRecyclerViewAdapter.ViewHolder {
        private TextView billType;
        private TextView sendDate;
        private TextView makePsn;
        private TextView summary;
        private TextView price;
        private TextView result;

        public TodoCheckedHolder(View view, ClickRecyclerViewAdapter.OnItemClickListener listener, ClickRecyclerViewAdapter.OnItemLongClickListener longClickListener) {
            super(view, listener, longClickListener);
            billType = view.findViewById(R.id.tv_checked_billtype);
            sendDate = view.findViewById(R.id.tv_checked_senddate);
            makePsn = view.findViewById(R.id.tv_checked_makepsn);
            summary = view.findViewById(R.id.tv_checked_summary);
            price = view.findViewById(R.id.tv_checked_price);
            result = view.findViewById(R.id.tv_checked_result);
        }
    }

    /**
     * Looks up the same IDs as the normal holder, plus the approval type and add-sign views that
     * only the GZY branch binds.
     */
    public static class TodoCheckedGZYHolder extends ClickRecyclerViewAdapter.ViewHolder {
        private TextView billType;
        private TextView sendDate;
        private TextView makePsn;
        private TextView summary;
        private TextView price;
        private TextView result;

        //审批type
        private TextView approvalType;

        private TextView tvAddSign;

        public TodoCheckedGZYHolder(View view, ClickRecyclerViewAdapter.OnItemClickListener listener, ClickRecyclerViewAdapter.OnItemLongClickListener longClickListener) {
            super(view, listener, longClickListener);
            billType = view.findViewById(R.id.tv_checked_billtype);
            sendDate = view.findViewById(R.id.tv_checked_senddate);
            makePsn = view.findViewById(R.id.tv_checked_makepsn);
            summary = view.findViewById(R.id.tv_checked_summary);
            price = view.findViewById(R.id.tv_checked_price);
            result = view.findViewById(R.id.tv_checked_result);
            approvalType = view.findViewById(R.id.tv_approval_type);
            tvAddSign = view.findViewById(R.id.tv_add_sign);
        }
    }

    public interface OnClickListener {
        void onRejectAddSignClicked(int position);
    }
}

/*
 * Shows a list of ExpenseBill records as swipeable card rows. Each row shows the date and employee
 * name only when they are present, a price with a ¥ prefix, and a transport icon chosen from
 * keywords in the traffic name. Tapping the card sends the bound position to the inherited item
 * click listener. Tapping the delete button sends it to an optional delete listener.
 * getHorizontalRange gives a nonzero swipe range only for operate types 2 and 4, taken from the
 * width of the row's second child.
 */
package com.welvitix.finance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.finance.R;
import com.welvitix.finance.bean.ExpenseBill;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.adapter.SlideClickableAdapter;
import com.welvitix.libs.utils.StringUtils;

public class ExpenseDetailsAdapter extends SlideClickableAdapter<ExpenseBill, ExpenseDetailsAdapter.ExpenseDetailsHolder> {
    /**
     * Set once in the constructor and read only by getHorizontalRange, where the values 2 and 4
     * give a slide range.
     */
    private int operateType;
    /**
     * Optional; while it is null, taps on the delete button do nothing.
     */
    private OnDeleteBtnClickListener onDeleteBtnClickListener;
    public ExpenseDetailsAdapter(Context context, int operateType) {
        super(context);
        this.operateType = operateType;
    }

    @Override
    public ExpenseDetailsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExpenseDetailsHolder(mInflater.inflate(R.layout.oes_item_todo_detaillist, parent, false),
                mOnItemClickListener,
                mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(ExpenseDetailsHolder holder, int position) {
        ExpenseBill expenseDetailsBean = mData.get(position);
        // Both branches set the visibility because holders are recycled: a row hidden for one bill
        // must be shown again for the next. An empty date collapses the view instead of leaving a
        // blank gap.
        if (TextUtils.isEmpty(expenseDetailsBean.getDate())) {
            holder.date.setVisibility(View.GONE);
        } else {
            holder.date.setVisibility(View.VISIBLE);
            holder.date.setText(expenseDetailsBean.getDate());
        }
        holder.message.setText(expenseDetailsBean.getMessage());
        String empName = expenseDetailsBean.getEmpName();
        if (TextUtils.isEmpty(empName)) {
            holder.empName.setVisibility(View.GONE);
        } else {
            holder.empName.setVisibility(View.VISIBLE);
            holder.empName.setText(empName);
        }
        // The ¥ sign is added here, while StringUtils.parseMoney formats the number itself.
        holder.price.setText("¥" + StringUtils.parseMoney(expenseDetailsBean.getPrice()));
        // setTransPic can match no keyword. In that case the icon is still made visible but keeps
        // whatever image it showed last.
        if (!TextUtils.isEmpty(expenseDetailsBean.getTrafficName())) {
            holder.transPic.setVisibility(View.VISIBLE);
            setTransPic(holder.transPic, expenseDetailsBean.getTrafficName());
        } else {
            holder.transPic.setVisibility(View.GONE);
        }

        // A new listener is created on every bind and captures the position as of that bind, so
        // the delete callback receives that index.
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteBtnClickListener != null) {
                    onDeleteBtnClickListener.onDeleteBtnClicked(position);
                }
            }
        });

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No null check, so an item click listener must be set before any card is tapped.
                mOnItemClickListener.onItemClickListener(v, position);
            }
        });
    }

    /**
     * Keywords are tested in order and the first match wins. A name containing 高铁 gets the train
     * icon, and one containing both 飞机 and 火车 gets the plane icon.
     */
    private void setTransPic(ImageView transportPic, String message) {
        if (message.contains("飞机") || message.contains("航空")) {
//飞机
            transportPic.setImageResource(R.drawable.oes_ic_traffic_plane);
        } else if (message.contains("火车") || message.contains("高铁") || message.contains("动车")) {
//火车
            transportPic.setImageResource(R.drawable.ic_traffic_train);
        } else if (message.contains("汽车") || message.contains("出租") || message.contains("轿车")) {
//汽车
            transportPic.setImageResource(R.drawable.oes_ic_traffic_car);
        } else if (message.contains("船")) {
//船
            transportPic.setImageResource(R.drawable.oes_ic_traffic_ship);
        } else if (message.contains("公交") || message.contains("大巴") || message.contains("客车")) {
//公交车
            transportPic.setImageResource(R.drawable.ic_traffic_bus);
        } else if (message.contains("地铁")) {
//地铁
            transportPic.setImageResource(R.drawable.ic_traffic_dt);
        }
    }

    public void setOnDeleteBtnClickListener(OnDeleteBtnClickListener listener) {
        this.onDeleteBtnClickListener = listener;
    }

    /**
     * The width is returned as it appears in the second child's layout params, so that child must
     * declare a fixed pixel width. Rows whose root is not a LinearLayout, and every other operate
     * type, get 0.
     */
    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder holder) {
        if (holder.itemView instanceof LinearLayout) {
            if (operateType == 2 || operateType == 4) {
                return ((ViewGroup) holder.itemView).getChildAt(1).getLayoutParams().width;
            }
        }
        return 0;
    }

    /**
     * Looks up each child view once when the row is inflated, so later binds only set values.
     */
    public static class ExpenseDetailsHolder extends ClickRecyclerViewAdapter.ViewHolder {
        private ImageView transPic;
        private TextView date;
        private TextView message;
        private TextView price;
        private TextView deleteBtn;
        private CardView cardView;
        private TextView empName;

        public ExpenseDetailsHolder(View itemView, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
            super(itemView, listener, longClickListener);
            transPic = itemView.findViewById(R.id.iv_trans_image);
            date = itemView.findViewById(R.id.tv_item_detaillist_date);
            message = itemView.findViewById(R.id.tv_item_detaillist_message);
            price = itemView.findViewById(R.id.tv_item_detaillist_price);
            deleteBtn = itemView.findViewById(R.id.item_delete_btn);
            cardView = itemView.findViewById(R.id.cv_detaillist_item);
            empName = itemView.findViewById(R.id.tv_item_detaillist_empname);
        }
    }

    /**
     * pos is the adapter position as of the last bind of the row.
     */
    public interface OnDeleteBtnClickListener {
        void onDeleteBtnClicked(int pos);
    }
}

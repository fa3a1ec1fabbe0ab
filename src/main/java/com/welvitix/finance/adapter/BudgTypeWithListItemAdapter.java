/*
 * Shows an editable list of budget items, each row holding a name, an amount field and a
 * swipe-revealed delete button, and writes typed amounts straight back into the BudgType objects
 * of the list given to setData. getView inflates a row once, caches a holder in the view's tag and
 * rebinds that holder on later calls. The holder's text watcher finds its item through the
 * position getView last stored in it. With view type 1 the amount field is disabled, a money flag
 * is shown and the delete button is hidden. Deleting is handed to an OnItemDeleteClickListener the
 * caller sets.
 */
package com.welvitix.finance.adapter;

import android.content.Context;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.welvitix.finance.R;
import com.welvitix.finance.bean.BudgType;
import com.welvitix.finance.view.InputNumberLimitWatcher;
import com.welvitix.finance.view.SwipeListLayout;
import com.welvitix.libs.utils.StringUtils;

import java.util.List;

public class BudgTypeWithListItemAdapter extends BaseAdapter{
    private Context mContext;
    private List<BudgType> mDataList;
    // 1 is the read-only mode: amounts can't be edited and items can't be deleted
    private int mViewType = 0;
    private OnItemDeleteClickListener onItemDeleteClickListener;

    public BudgTypeWithListItemAdapter(Context context, int viewType) {
        mContext = context;
        mViewType = viewType;
    }

    /**
     * The list is kept by reference, not copied, so amounts typed into rows change the caller's
     * own BudgType objects.
     */
    public void setData(List<BudgType> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final BudgTypeWithListItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.oes_item_budg_type_detail_list, parent, false);
            holder = new BudgTypeWithListItemHolder(convertView);
            // Settings that depend only on mViewType are applied once at inflation, because
            // mViewType is fixed in the constructor and a recycled row keeps them.
            holder.itemDetailAmount.setEnabled(mViewType != 1);
            holder.showMoneyFlagBy(mViewType);
            convertView.setTag(holder);
        }else{
            holder = (BudgTypeWithListItemHolder) convertView.getTag();
        }

        final BudgType budgType = mDataList.get(position);
        // The position is stored before the setText calls below because setText fires the holder's
        // watcher, which writes into mDataList at holder.position. Setting it first makes that
        // write land on this row's item and not on the item a recycled view showed before.
        holder.position = position;
        holder.itemDetailName.setText(budgType.budgItemName);
        holder.itemDetailAmount.setText(StringUtils.floatLeftTwoUp(budgType.money));
        if (mViewType == 1) {
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter does not remove the item itself; the listener is expected to
                    // change the shared list before the swipe row is closed and the list rebound.
                    onItemDeleteClickListener.onItemDeleteClicked(position);
                    holder.swipeListLayout.setStatus(SwipeListLayout.Status.Close, true);
                    notifyDataSetChanged();
                }
            });
        }


        return convertView;
    }

    class BudgTypeWithListItemHolder {
        int position;
        TextView itemDetailName;
        EditText itemDetailAmount;
        TextView itemMoneyFlag;
        TextView deleteButton;
        SwipeListLayout swipeListLayout;

        public BudgTypeWithListItemHolder(View view) {
            itemDetailName = (TextView) view.findViewById(R.id.budg_name);
            itemDetailAmount = (EditText) view.findViewById(R.id.budg_money);
            itemMoneyFlag = (TextView) view.findViewById(R.id.tv_money_flag);
            deleteButton = (TextView) view.findViewById(R.id.item_delete_btn);
            swipeListLayout = (SwipeListLayout) view.findViewById(R.id.swipeListLayout);
            itemDetailAmount.addTextChangedListener(new InputNumberLimitWatcher(itemDetailAmount){
                @Override
                public void afterTextChanged(final Editable s) {
                    super.afterTextChanged(s);
                    String v = s.toString();
                    // An empty field or a lone "." is stored as "0", so clearing the field records
                    // a zero amount rather than empty text.
                    if(v == null || "".equals(v) || ".".equals(v)){
                        v = "0";
                    }
                    mDataList.get(BudgTypeWithListItemHolder.this.position).money = v;
                }
            });
        }

        /**
         * Type 1 shows the money flag and clears the input hint; any other type hides the flag.
         */
        void showMoneyFlagBy(int viewType){
            if((viewType == 1)){
                itemMoneyFlag.setVisibility(View.VISIBLE);
                itemDetailAmount.setHint(null);
            }else{
                itemMoneyFlag.setVisibility(View.GONE);
            }
        }
    }

    public void setOnItemDeleteClickListener(OnItemDeleteClickListener listener) {
        onItemDeleteClickListener = listener;
    }

    public interface OnItemDeleteClickListener {
        void onItemDeleteClicked(int position);
    }
}

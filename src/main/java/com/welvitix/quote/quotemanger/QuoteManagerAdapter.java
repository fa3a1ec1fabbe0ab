/*
 * Binds a list of quote entries to a RecyclerView, one card per entry, with a checkbox column that
 * appears only in edit mode. When a refresh delivers an empty list, the adapter shows a single
 * placeholder row instead. Each entity carries its own selection flag, which the checkboxes,
 * setSelectAll and getSelectList all read or write. Card taps and selection changes go out through
 * OnItemClickListener, and isSubmit and isApprove report flags of the first entry only. Callers
 * replace the data with update and add further pages with add, which appends to the same list
 * object.
 */
package com.welvitix.quote.quotemanger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.mvp.adapter.ItemHolderContentNull;
import com.welvitix.quote.R;
import com.welvitix.quote.entity.QuoteItemEntity;
import com.welvitix.quote.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class QuoteManagerAdapter extends RecyclerView.Adapter {

    /**
     * View type for a real quote card; getItemViewType returns it whenever the list has any
     * entries.
     */
    public static final int NORMAL = 1;
    /**
     * View type for the single placeholder row shown after an empty update.
     */
    public static final int CONTENT_NULL = 2;

    /**
     * Holds the caller's list itself, not a copy, so add and setSelectAll change the caller's list
     * in place.
     */
    private List<QuoteItemEntity> mList;
    private OnItemClickListener mListener;
    // 是否可编辑，可编辑时显示选择框
    private boolean mEditable = false;
    // 更新过来的数据是否为空数据，仅作判断用
    private boolean isUpdateDataNull = false;

    public QuoteManagerAdapter(List<QuoteItemEntity> list, OnItemClickListener listener) {
        this.mList = list;
        this.mListener = listener;
    }

    /**
     * Replaces the backing list and redraws every row.
     */
    void update(List<QuoteItemEntity> list) {
        this.mList = list;
        if (mList == null || mList.size() == 0) {
            // Only this line sets the flag and nothing in this class clears it, so once an empty
            // update has arrived, any later empty list also yields the placeholder row.
            isUpdateDataNull = true;
        }
        notifyDataSetChanged();
    }

    void add(List<QuoteItemEntity> list) {
        if (list != null && list.size() > 0) {
            // Records the first new position before appending. For example, 10 existing rows plus
            // 5 new ones notifies an insert at 10 of length 5, covering positions 10 to 14. mList
            // must be non-null here.
            int rawPosition = mList.size();
            mList.addAll(list);
            notifyItemRangeInserted(rawPosition, list.size());
        }
    }

    /**
     * 第一条询价是否已提交
     */
    boolean isSubmit() {
        // Reads only the first entry, so the list must be non-empty; a null state gives false
        // because the literal is the receiver of equals.
        String state = mList.get(0).getIsSubmit();
        if ("1".equals(state)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 总数为0
     */
    boolean isEmpty() {
        return mList.size() == 0;
    }

    boolean isApprove() {
        // Same rule as isSubmit: only the first entry counts, and only the string "1" means true.
        String state = mList.get(0).getIsApprove();
        if ("1".equals(state)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置询价单是否可编辑
     */
    void setEditable(boolean editable) {
        this.mEditable = editable;
        // A full redraw is needed because every bound row must show or hide its checkbox.
        notifyDataSetChanged();
    }

    boolean getEditable() {
        return mEditable;
    }

    void setSelectAll(boolean isAllSelect) {
        // Changes at most the first 100 entries; with 150 entries, positions 100 to 149 keep their
        // old flags.
        int size = Math.min(mList.size(), 100);
        for (int i = 0; i < size; i++) {
            mList.get(i).setSelect(isAllSelect);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than NORMAL gets the placeholder layout, which onBindViewHolder leaves
        // untouched.
        if (viewType == NORMAL) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ft_quote_item_quote, parent, false);
            return new ItemHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_empty, parent, false);
            return new ItemHolderContentNull(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == NORMAL) {
            ItemHolder itemHolder = (ItemHolder) holder;
            final QuoteItemEntity quoteItemEntity = mList.get(position);
            Context context = itemHolder.cdRoot.getContext();
            // Visibility and checked state are set on every bind because holders are reused for
            // other entries.
            itemHolder.cbSelect.setVisibility(mEditable ? View.VISIBLE : View.GONE);
            itemHolder.cbSelect.setChecked(quoteItemEntity.isSelect());

            // Runs after the box has toggled, so isChecked is already the new value. The entity
            // flag changes only when a listener is set. For example, 3 entries with 2 now selected
            // reports selectUpdate(false, 2).
            itemHolder.cbSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        quoteItemEntity.setSelect(itemHolder.cbSelect.isChecked());
                        // Each getSelectList call scans the whole list, so a click scans it twice.
                        mListener.selectUpdate(getSelectList().size() == mList.size(), getSelectList().size());
                    }
                }
            });

            // The source code name and the department name are joined by a hyphen.
            itemHolder.tvFindComeName.setText(Utils.checkStringNull(quoteItemEntity.getFindCodeName()) + "-" + Utils.checkStringNull(quoteItemEntity.getFindDeptName()));
            itemHolder.tvState.setText(Utils.checkStringNull(quoteItemEntity.getStateName()));
            itemHolder.tvState.setTextColor(getStateFontColor(context, quoteItemEntity.getState()));
            itemHolder.tvEquipName.setText(Utils.checkStringNull(quoteItemEntity.getEquipName()));
            itemHolder.tvModel.setText(Utils.checkStringNull(quoteItemEntity.getModel()));
            itemHolder.tvServiceEng.setText(Utils.checkStringNull(quoteItemEntity.getEmpName()));
            itemHolder.tvEquipInDate.setText(Utils.checkDateString(quoteItemEntity.getEquiInDate()));
            itemHolder.tvBillCode.setText(Utils.checkStringNull(quoteItemEntity.getBillCode()));
            itemHolder.tvVenName.setText(Utils.checkStringNull(quoteItemEntity.getVenName()));
            itemHolder.tvEquipPrimMoney.setText(Utils.formatMoneyString(quoteItemEntity.getEquiPrimMoney()));
            itemHolder.tvTotalCost.setText(Utils.formatMoneyString(quoteItemEntity.getTotalCost()));

            // A tap anywhere on the card reports the entity captured at bind time.
            itemHolder.cdRoot.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.itemClick(quoteItemEntity);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Null or empty data gives 0 rows until an empty update has set the flag, then 1
        // placeholder row.
        if (mList == null || mList.size() == 0) {
            if (isUpdateDataNull) {
                return 1;
            } else {
                return 0;
            }
        }
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the whole list, not on position, so a non-empty list makes every row
        // NORMAL.
        if (mList == null || mList.size() == 0) {
            return CONTENT_NULL;
        } else {
            return NORMAL;
        }
    }

    /**
     * Returns a new list of the same entity objects whose flag is set, in list order; null data
     * gives an empty list.
     */
    List<QuoteItemEntity> getSelectList() {
        if (mList == null) {
            return new ArrayList<>();
        }

        List<QuoteItemEntity> list = new ArrayList<>();
        for (QuoteItemEntity entity : mList) {
            if (entity.isSelect()) {
                list.add(entity);
            }
        }
        return list;
    }

    /**
     * itemClick fires on a card tap; selectUpdate fires after each checkbox tap with whether every
     * entry is selected and how many are.
     */
    public interface OnItemClickListener {
        void itemClick(QuoteItemEntity quoteItemEntity);

        void selectUpdate(boolean isAllSelect, int count);
    }

    /**
     * Looks up the card's child views once per inflated card so that rebinding does no searching.
     */
    private static class ItemHolder extends RecyclerView.ViewHolder {
        private CardView cdRoot;
        private TextView tvFindComeName;
        private TextView tvState;
        private TextView tvEquipName;
        private TextView tvModel;
        private TextView tvServiceEng;
        private TextView tvEquipInDate;
        private TextView tvBillCode;
        private TextView tvVenName;
        private TextView tvEquipPrimMoney;
        private TextView tvTotalCost;
        private CheckBox cbSelect;

        ItemHolder(View itemView) {
            super(itemView);
            cdRoot = itemView.findViewById(R.id.cd_root);
            tvFindComeName = itemView.findViewById(R.id.tv_find_come_name);
            tvState = itemView.findViewById(R.id.tv_state);
            tvEquipName = itemView.findViewById(R.id.tv_equip_name);
            tvModel = itemView.findViewById(R.id.tv_model);
            tvServiceEng = itemView.findViewById(R.id.tv_service_eng);
            tvEquipInDate = itemView.findViewById(R.id.tv_equip_in_date);
            tvBillCode = itemView.findViewById(R.id.tv_bill_code);
            tvVenName = itemView.findViewById(R.id.tv_ven_name);
            tvEquipPrimMoney = itemView.findViewById(R.id.tv_equip_prim_money);
            tvTotalCost = itemView.findViewById(R.id.tv_total_cost);
            cbSelect = itemView.findViewById(R.id.cb_select);
        }

    }

    /**
     * Maps the entity state code to a text color. Codes 1 and 20 share colorTextBlueSky, and 2,
     * 11, 12 and 21 each have their own color. Any other code, for example 0, falls back to
     * colorTextBlue.
     */
    private int getStateFontColor(Context context, int state) {
        int res;
        switch (state) {
            case 1:
                res = context.getResources().getColor(R.color.colorTextBlueSky);
                break;
            case 2:
                res = context.getResources().getColor(R.color.colorTextPink);
                break;
            case 11:
                res = context.getResources().getColor(R.color.colorTextRed);
                break;
            case 12:
                res = context.getResources().getColor(R.color.colorTextOrange);
                break;
            case 20:
                res = context.getResources().getColor(R.color.colorTextBlueSky);
                break;
            case 21:
                res = context.getResources().getColor(R.color.colorTextBlueLight);
                break;
            default:
                res = context.getResources().getColor(R.color.colorTextBlue);
                break;
        }
        return res;
    }

    private String checkMoneyString(String s) {
        if (s == null || s.equalsIgnoreCase("null")) {
            return "-";
        } else {
            return s;
        }
    }
}

/*
 * Shows order beans as rows of text plus a checkbox and forwards delete, change-person and
 * checkbox events to one optional DataChangeListener. Each row's checked state lives on its
 * OrderBean, not on the view, so select-all, counting and collecting the selection all scan mData,
 * the list the superclass holds. Rows can be slid only when the adapter was built with canEdit
 * true. Until setOnDataChangeListener is called, row events only change the beans.
 */
package com.welvitix.highvaluerecycling.mvvm.change;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.highvaluerecycling.R;
import com.welvitix.highvaluerecycling.bean.OrderBean;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.adapter.SlideClickableAdapter;
import com.welvitix.libs.utils.StringUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChangePersonAdapter extends SlideClickableAdapter<OrderBean, ChangePersonAdapter.Holder> {

    /**
     * Date only: 86400000 ms becomes 1970-01-02 when the default time zone is UTC.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Set once in the constructor and read only by getHorizontalRange.
     */
    private boolean canEdit = false;

    public ChangePersonAdapter(Context mContext, boolean canEdit) {
        super(mContext);
        this.canEdit = canEdit;
    }

    public ChangePersonAdapter(Context mContext) {
        this(mContext, false);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes the superclass's click and long-click listeners to each holder's base class along
        // with the inflated row.
        return new Holder(mInflater.inflate(R.layout.ft_highvalue_item_change_person, parent, false), mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final OrderBean item = mData.get(position);
        holder.nameView.setText(item.getInvName());
        holder.codeView.setText(item.getInvCode());
        holder.priceView.setText(StringUtils.parseMoney(item.getPrice()));
        holder.tvRequisitions.setText(item.getRequisitions());
        // getRequisitionsDate is read as epoch milliseconds.
        holder.tvRequisitionsDate.setText(dateFormat.format(new Date(item.getRequisitionsDate())));
        holder.lineCodeView.setText(item.getBarId());
        holder.guigeView.setText(item.getInvSepc());
        holder.pihaoView.setText(item.getBatchNo());
        holder.companyView.setText(item.getVenName());
        // detach the recycled holder's listener so it does not update the previously bound item
        holder.cbItemCheckbox.setOnCheckedChangeListener(null);
        // Because the listener is detached, this write does not reach item.setChecked or
        // selectCountChange.
        holder.cbItemCheckbox.setChecked(item.isChecked());

        //删除按钮点击监听
        holder.deleteView.setOnClickListener(v -> {
            if (null != dataChangeListener) {
                dataChangeListener.onDataRemoved(holder.getAdapterPosition());
            }
        });

        //变更按钮点击监听
        holder.tvChange.setOnClickListener(v -> {
            if (null != dataChangeListener) {
                dataChangeListener.onChangePerson(holder.getAdapterPosition(), item);
            }
        });

        // The bean is updated first so that getSelectedItemCount, which rescans every bean,
        // already includes this toggle.
        holder.cbItemCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            item.setChecked(isChecked);
            if (null != dataChangeListener) {
                dataChangeListener.selectCountChange(getSelectedItemCount());
            }
        });
    }

    /**
     * A range of 0 keeps the row from sliding when canEdit is false; otherwise the superclass
     * decides.
     */
    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder holder) {
        if (!canEdit) {
            return 0;
        }
        return super.getHorizontalRange(holder);
    }

    /**
     * Rebinding sets each checkbox with its listener detached, so no selectCountChange fires here
     * and the caller must refresh any count itself.
     */
    public void selectAllClicked(boolean checked) {
        for (OrderBean item : mData) {
            item.setChecked(checked);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns true for an empty list, since no bean is unchecked.
     */
    public boolean isAllSelected() {
        for (OrderBean item : mData) {
            if (!item.isChecked()) {
                return false;
            }
        }
        return true;
    }

    public int getSelectedItemCount() {
        int count = 0;
        for (OrderBean item : mData) {
            if (item.isChecked()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns a new list holding the same bean objects in display order, so changing a bean
     * through it also changes that row's data.
     */
    public List<OrderBean> getSelectedItemList() {
        List<OrderBean> selectedList = new ArrayList<>();
        for (OrderBean item : mData) {
            if (item.isChecked()) {
                selectedList.add(item);
            }
        }
        return selectedList;
    }


    /**
     * Looks up each child view once per inflated row so binding does not search the layout again.
     */
    class Holder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView nameView;
        TextView codeView;
        TextView priceView;
        TextView xinghaoView;
        TextView guigeView;
        TextView pihaoView;
        TextView companyView;
        TextView lineCodeView;
        TextView deleteView;
        TextView tvMessage;
        TextView tvRequisitions;
        TextView tvRequisitionsDate;
        TextView tvChange;
        CheckBox cbItemCheckbox;

        public Holder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener listener, ClickRecyclerViewAdapter.OnItemLongClickListener longClickListener) {
            super(itemView, listener, longClickListener);
            nameView = itemView.findViewById(R.id.tv_name);
            codeView = itemView.findViewById(R.id.tv_code);
            priceView = itemView.findViewById(R.id.tv_price);
            xinghaoView = itemView.findViewById(R.id.tv_xinghao);
            guigeView = itemView.findViewById(R.id.tv_guige);
            pihaoView = itemView.findViewById(R.id.tv_pihao);
            companyView = itemView.findViewById(R.id.tv_company);
            lineCodeView = itemView.findViewById(R.id.tv_line_code);
            deleteView = itemView.findViewById(R.id.delete);
            tvMessage = itemView.findViewById(R.id.tv_message);
            tvRequisitions = itemView.findViewById(R.id.tv_requisitions);
            tvRequisitionsDate = itemView.findViewById(R.id.tv_requisitions_date);
            tvChange = itemView.findViewById(R.id.tv_change);
            cbItemCheckbox = itemView.findViewById(R.id.cb_item_checkbox);
        }
    }

    /**
     * Null until setOnDataChangeListener; each callback site checks for null.
     */
    private DataChangeListener dataChangeListener;

    public void setOnDataChangeListener(DataChangeListener listener) {
        this.dataChangeListener = listener;
    }

    /**
     * onDataRemoved comes from the delete button, onChangePerson from the change button, and
     * selectCountChange after each checkbox toggle with the new total.
     */
    public interface DataChangeListener {
        void onDataRemoved(int position);

        void selectCountChange(int currentSelectCount);

        void allSelected(boolean checked);

        void onChangePerson(int position, OrderBean item);
    }
}

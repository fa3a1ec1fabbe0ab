/*
 * Shows one section of inspection items, each with equipment details and a correct/incorrect radio
 * pair. With no data it shows an empty-state view instead, and a footer appears only when items
 * exist. Each row's last choice is kept in a position-keyed map (1 for correct, 2 for incorrect),
 * and that same map is shared with every item holder. When a holder is rebound, updatePosition
 * uses the map to restore the right selection. Holder clicks write to the map and then pass the
 * item and position to the OnItemButtonClickListener, and setData replaces the list and clears the
 * map.
 */
package com.welvitix.inspect.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.inspect.R;
import com.welvitix.inspect.bean.CheckItem;
import com.welvitix.libs.adapter.SectionedRecyclerViewAdapter;
import com.welvitix.libs.switcher.IDataAdapter;

import java.util.HashMap;
import java.util.List;

public class LinePointCheckFooterAdapter extends SectionedRecyclerViewAdapter<RecyclerView.ViewHolder, LinePointCheckFooterAdapter.ItemPointHolder, RecyclerView.ViewHolder>
        implements IDataAdapter<List<CheckItem>>{

    /**
     * Backing list for the only section; null and empty are both treated as no data.
     */
    List<CheckItem> mData = null;
    OnItemButtonClickListener mOnItemButtonClickListener = null;
    private final LayoutInflater mInflater;

    /**
     * Maps each position to a choice: onClickCorrect writes 1 and onClickIncorrect writes 2. Each
     * holder is given this instance when it is created, so the adapter only ever clears it and
     * never replaces it.
     */
    private HashMap<Integer, Integer> mCacheSelectes = null;
    public LinePointCheckFooterAdapter(Context context) {
        mInflater=LayoutInflater.from(context);
        mCacheSelectes = new HashMap<Integer, Integer>();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void setData(List<CheckItem> data) {
        mData = data;
        notifyDataSetChanged();
        if (mCacheSelectes != null){
            mCacheSelectes.clear();
        }
    }

    @Override
    public boolean isEmpty() {
        return mData == null||mData.isEmpty();
    }

    /**
     * Marks each position from 0 to getItemCount()-1 as correct unless it is already recorded as
     * incorrect, then redraws. For example, {0=2} with a count of 3 becomes {0=2, 1=1, 2=1}. Only
     * the map changes, not the CheckItem objects.
     */
    public void setAllCorrect(){
        int count = getItemCount();
        if (count > 0){
            for (int i = 0; i < count; i++) {
                Integer flg = mCacheSelectes.get(i);
                if (flg == null || flg != 2){
                    mCacheSelectes.put(i, 1);
                }
            }
            notifyDataSetChanged();
        }
    }

    public void setOnItemButtonClickListener(OnItemButtonClickListener onItemButtonClickListener) {
        mOnItemButtonClickListener = onItemButtonClickListener;
    }

    @Override
    protected int getItemCountForSection(int section) {
        return mData == null?0:mData.size();

    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return getItemCountForSection(0)>0;
    }
    @Override
    public int getItemViewType(int position) {
        // With no data every position reports CONTENT_NULL, which onCreateViewHolder turns into
        // the empty-state view instead of the sectioned layouts.
        if(mData == null || mData.size()==0){
            return CONTENT_NULL;
        }else {
            return super.getItemViewType(position);
        }
    }
    public static final int CONTENT_NULL=2;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if(viewType==CONTENT_NULL){
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.view_empty,parent,false);
            return new ItemHolderContentNull2(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }
    @Override
    protected int getSectionCount() {
        return 1;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return new HeaderHolder(mInflater.inflate(R.layout.blank_header_layout,parent,false));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return new FooterHolder(mInflater.inflate(R.layout.blank_footer_layout, parent, false));
    }

    @Override
    protected ItemPointHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The current listener and the shared map are captured here, so a listener set after
        // holders exist does not reach them.
        return new ItemPointHolder(mInflater.inflate(R.layout.item_line_point_child, parent, false), viewType, mOnItemButtonClickListener, mCacheSelectes);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {

    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(ItemPointHolder holder, int section, int position) {
        // The type is checked again so an empty-state position never reaches mData.get.
        int itemViewType=getItemViewType(position);
        if(itemViewType!=CONTENT_NULL) {
            CheckItem item = mData.get(position);
            // This must run before the buttons are rebound. It clears the check left by the row
            // this holder showed before, then restores this position's cached choice.
            holder.updatePosition(position);

            holder.equipCode.setText("编码：" + (TextUtils.isEmpty(item.getEquipCode())?"":item.getEquipCode()));

            holder.equipName.setText("设备：" + (TextUtils.isEmpty(item.getEquipName())?"":item.getEquipName()));

            // Department, size and location rows are hidden when their value is empty, so a label
            // with nothing after it never shows.
            if (TextUtils.isEmpty(item.getDeptName())){
                holder.tvDept.setVisibility(View.GONE);
            } else {
                holder.tvDept.setVisibility(View.VISIBLE);
                holder.tvDept.setText("科室：" + (TextUtils.isEmpty(item.getDeptName())?"":item.getDeptName()));
            }
            if (TextUtils.isEmpty(item.getEquipSize())){
                holder.equipSize.setVisibility(View.GONE);
            } else {
                holder.equipSize.setVisibility(View.VISIBLE);
                holder.equipSize.setText("规格：" + (TextUtils.isEmpty(item.getEquipSize())?"":item.getEquipSize()));
            }

            if (TextUtils.isEmpty(item.getSpecificLocation())){
                holder.location.setVisibility(View.GONE);
            } else {
                holder.location.setVisibility(View.VISIBLE);
                holder.location.setText("位置：" + (TextUtils.isEmpty(item.getSpecificLocation())?"":item.getSpecificLocation()));
            }

            // A grouped item shows a nested list of its same-equipment entries instead of the
            // single check title, with a new SubCheckListAdapter built on every bind. A tap on a
            // sub entry is reported through the holder, so it also records this row's choice in
            // the map.
            if (item.isMultiCheckList()){
                holder.rvSubCheckList.setVisibility(View.VISIBLE);
                holder.title.setVisibility(View.GONE);
                holder.rvSubCheckList.setLayoutManager(new LinearLayoutManager(holder.title.getContext()));
                SubCheckListAdapter adapter = new SubCheckListAdapter(R.layout.item_line_point_child_sub_check_list,
                        item.getSameEquipList(), (isCorrect, subCheckItem) -> {
                            if (isCorrect) {
                                holder.onClickCorrect(subCheckItem);
                            } else {
                                holder.onClickIncorrect(subCheckItem);
                            }
                        });
                holder.rvSubCheckList.setAdapter(adapter);
                holder.btnCorrect.setText("批量正常");
                holder.btnInCorrect.setText("批量异常");
                // Batch correct sets every sub item to CHECK_CORRECT, redraws the nested list,
                // then reports the parent item for this row.
                holder.btnCorrect.setOnClickListener(v -> {
                    for (CheckItem subItem : item.getSameEquipList()) {
                        subItem.setIsCorrect(CheckItem.CHECK_CORRECT);
                    }
                    adapter.notifyDataSetChanged();
                    holder.onClickCorrect(item);
                });
                // Batch incorrect works the same way, marking every sub item CHECK_INCORRECT
                // before reporting the parent.
                holder.btnInCorrect.setOnClickListener(v -> {
                    for (CheckItem subItem : item.getSameEquipList()) {
                        subItem.setIsCorrect(CheckItem.CHECK_INCORRECT);
                    }
                    adapter.notifyDataSetChanged();
                    holder.onClickIncorrect(item);
                });
            } else {
                holder.btnCorrect.setText("正常");
                holder.btnInCorrect.setText("异常");
                holder.rvSubCheckList.setVisibility(View.GONE);
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText("测项：" + (TextUtils.isEmpty(item.getCheckItemName())?"":item.getCheckItemName()));
                // A single item stores the state on the CheckItem itself, then records it in the
                // map and notifies the listener.
                holder.btnInCorrect.setOnClickListener(view -> {
                    item.setIsCorrect(CheckItem.CHECK_INCORRECT);
                    holder.onClickIncorrect(item);
                });
                holder.btnCorrect.setOnClickListener(view -> {
                    item.setIsCorrect(CheckItem.CHECK_CORRECT);
                    holder.onClickCorrect(item);
                });

                // The item's own state is applied last, so it overrides whatever updatePosition
                // restored from the map. An item with neither state ends with both buttons
                // unchecked.
                if (item.getIsCorrect() == CheckItem.CHECK_CORRECT) {
                    holder.correct();
                } else if (item.getIsCorrect() == CheckItem.CHECK_INCORRECT) {
                    holder.incorrect();
                } else {
                    holder.rgDefault();
                }
            }
        }
    }

    /**
     * Holder for one check row. Its position is set on each bind by updatePosition and is used as
     * the map key when a click is recorded.
     */
    public static class ItemPointHolder extends RecyclerView.ViewHolder implements RadioGroup.OnCheckedChangeListener {
        TextView title;
        TextView equipCode;
        TextView equipSize;
        TextView location;
        TextView tvDept;
        TextView equipName;
        RadioGroup operate;
        RadioButton btnCorrect;
        RadioButton btnInCorrect;

        RecyclerView rvSubCheckList;

        int position;
        int viewType;
        OnItemButtonClickListener mListener;
        HashMap<Integer, Integer> mSelectes = null;

        public ItemPointHolder(View itemView, int viewType,
                               OnItemButtonClickListener listener,
                               HashMap<Integer, Integer> mCacheSelectes) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            equipCode = (TextView) itemView.findViewById(R.id.tv_equi_code);
            equipCode = (TextView) itemView.findViewById(R.id.tv_equi_code);
            equipSize = (TextView) itemView.findViewById(R.id.tv_equip_size);
            location = (TextView) itemView.findViewById(R.id.tv_location);
            tvDept = (TextView) itemView.findViewById(R.id.tv_dept);
            equipName = (TextView) itemView.findViewById(R.id.tv_equi_name);
            operate = (RadioGroup) itemView.findViewById(R.id.rg_operate);

            btnCorrect = (RadioButton) itemView
                    .findViewById(R.id.btn_correct);
            btnInCorrect = (RadioButton) itemView
                    .findViewById(R.id.btn_incorrect);

            rvSubCheckList = itemView.findViewById(R.id.rv_sub_check_list);

            this.viewType = viewType;

            mListener = listener;

            mSelectes = mCacheSelectes;

            operate.setOnCheckedChangeListener(this);

        }

        /**
         * isClearChecks is true only while updatePosition is clearing the group.
         */
        boolean isClearChecks = false;
        boolean isChangedToIncorrect = false;

        void updatePosition(int pos) {
            // The group is cleared only if something is checked, so a fresh holder skips this
            // step.
            if (operate.getCheckedRadioButtonId() != -1) {
                synchronized (this) {
                    isClearChecks = true;
                    operate.clearCheck();
                    isClearChecks = false;
                }
            }

            position = pos;
            Integer selected = mSelectes.get(pos);
            if (selected != null) {
                if (selected == 1) {
                    correct();
                } else if (selected == 2) {
                    incorrect();
                }
            }
        }

        /**
         * Clears the group first, then checks the correct button.
         */
        void correct() {
            operate.clearCheck();
            operate.check(R.id.btn_correct);
        }

        void incorrect() {
            operate.clearCheck();
            operate.check(R.id.btn_incorrect);
        }

        void rgDefault() {
            btnCorrect.setChecked(false);
            btnInCorrect.setChecked(false);
        }

        /**
         * Records 2 for this row and notifies the listener. The listener is not null-checked, so
         * it must be set before this holder is created.
         */
        protected void onClickIncorrect(CheckItem checkItem) {
            mSelectes.put(position, 2);
            mListener.onIncorrectClick(checkItem, position);
        }

        /**
         * Records 1 for this row and notifies the listener, under the same precondition as
         * onClickIncorrect.
         */
        protected void onClickCorrect(CheckItem checkItem) {
            mSelectes.put(position, 1);
            mListener.onCorrectClick(checkItem, position);
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int id) {

        }
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(View itemView) {
            super(itemView);
        }
    }
    //空数据Item
    public class ItemHolderContentNull2 extends RecyclerView.ViewHolder {
        public ItemHolderContentNull2(View itemView) {
            super(itemView);
        }
    }

    /**
     * Callbacks from a row's buttons, giving the clicked item (the parent or one sub item) and the
     * row position.
     */
    public interface OnItemButtonClickListener {
        void onCorrectClick(CheckItem item, int position);
        void onIncorrectClick(CheckItem item, int position);
    }
}

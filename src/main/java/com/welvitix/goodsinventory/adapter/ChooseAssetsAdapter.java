/*
 * Backs a two-level expandable list of equipment groups and their cards, each with a checkbox, and
 * keeps group and card selections in step. A group click pushes its check state down to all of its
 * cards. A card click recomputes its group's check from whether all of its cards are checked. Both
 * report the selected-card count and an all-selected flag to an OnSelectListener. The shown groups
 * live in groupModelList, while copyDataList keeps the full set from setData; the nested filter
 * searches that copy by group or card name and writes the matches back into groupModelList. Result
 * sizes go to an OnResultChangeListener, which must be registered before setData or filtering,
 * because both call it without a null check.
 */
package com.welvitix.goodsinventory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitix.goodsinventory.R;
import com.welvitix.goodsinventory.bean.EquipCard;
import com.welvitix.goodsinventory.bean.EquipCardGroup;

import java.util.ArrayList;
import java.util.List;

public class ChooseAssetsAdapter extends BaseExpandableListAdapter implements Filterable {
    private Context mContext;
    /**
     * Groups currently shown. After a non-empty setData this is the caller's own list, so
     * filtering clears and refills that list in place.
     */
    private List<EquipCardGroup> groupModelList = new ArrayList<EquipCardGroup>();
    private OnSelectListener onSelectListener;
    private ChooseAssetsFilter mFilter;
    /**
     * Full unfiltered group set from the last non-empty setData. It holds the same group objects
     * as groupModelList, so check states set on shown rows survive a change of filter.
     */
    private ArrayList<EquipCardGroup> copyDataList = new ArrayList<>();
    private OnResultChangeListener onResultChangeListener;

    public List<EquipCardGroup> getData() {
        return groupModelList;
    }

    /**
     * A null or empty list leaves the current groups in place and only reports 0 results. A
     * non-empty list is kept by reference and copied into copyDataList before the redraw and the
     * count report.
     */
    public void setData(List<EquipCardGroup> list) {
        if (list != null && list.size() > 0) {
            this.groupModelList = list;
            copyDataList.clear();
            copyDataList.addAll(list);
            notifyDataSetChanged();
            onResultChangeListener.resultChange(groupModelList.size());
        } else {
            onResultChangeListener.resultChange(0);
        }
    }

    public ChooseAssetsAdapter(Context context) {

        this.mContext = context;
    }

    @Override
    public int getGroupCount() {
        return groupModelList == null ? 0 : groupModelList.size();
    }

    /**
     * An out-of-range group or a group whose card list is null gives 0 children rather than
     * throwing.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (groupModelList != null && groupModelList.size() > groupPosition) {
            if (groupModelList.get(groupPosition).getEquiCards() != null) {
                return groupModelList.get(groupPosition).getEquiCards().size();
            }
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (groupModelList != null && groupPosition >= 0) {
            if (groupModelList.size() > groupPosition)
                return groupModelList.get(groupPosition);
        }
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (groupModelList != null && groupPosition >= 0 && childPosition >= 0) {
            if (groupModelList.size()>groupPosition){
                if(groupModelList.get(groupPosition)!=null){
                    if(groupModelList.get(groupPosition).getEquiCards()!=null){
                        if(groupModelList.get(groupPosition).getEquiCards().size()>childPosition){
                            return groupModelList.get(groupPosition).getEquiCards().get(childPosition);
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Caches a group row's views on the row under R.id.tag1, so recycled rows skip the
     * findViewById lookups.
     */
    class GroupHolder {
        public TextView chooseAssetsItemText;
        public CheckBox choostAssetsCheckBox;
        public ImageView chooseAssetsIndicator;
        public LinearLayout chooseAssetsClickLayout;

        public GroupHolder(View view) {
            chooseAssetsItemText = (TextView) view.findViewById(R.id.wz_tv_chooseassets_item_text);
            choostAssetsCheckBox = (CheckBox) view.findViewById(R.id.wz_cb_chooseassets_item_checkbox);
            chooseAssetsIndicator = (ImageView) view.findViewById(R.id.wz_iv_chooseassets_item_indicator);
            chooseAssetsClickLayout = (LinearLayout) view.findViewById(R.id.wz_ll_chooseassets_clicklayout);
        }
    }

    /**
     * Binds one group row: the class name, the checkbox, the expand arrow, and the click handlers
     * that push a group check down to its cards.
     */
    @Override
    public View getGroupView(final int position, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.wz_item_chooseassets_title, null);
            holder = new GroupHolder(convertView);
            convertView.setTag(R.id.tag1, holder);
        } else {
            holder = (GroupHolder) convertView.getTag(R.id.tag1);
        }
        if (holder.chooseAssetsItemText != null) {
            holder.chooseAssetsItemText.setText(groupModelList.get(position).getEquiClassName());
        }
        if (holder.choostAssetsCheckBox != null) {
            // The tag is set before setChecked because a recycled row still carries the previous
            // listener, and setChecked can fire it. The tag makes that stale listener write to
            // this group, not the one the row showed before.
            holder.choostAssetsCheckBox.setTag(position);
            holder.choostAssetsCheckBox.setChecked(groupModelList.get(position).getIsChecked());
            holder.choostAssetsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int pos = (int) buttonView.getTag();
                    groupModelList.get(pos).setIsChecked(isChecked);
                    onSelectListener.allSelected(isAllSelected());
                }
            });
            // CompoundButton toggles itself before onClick runs, so the checked-change listener
            // above has already stored the new state. This handler reads that state back, applies
            // it to every card of the group, and then reports the count and the all-selected flag.
            holder.choostAssetsCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChildCheck = groupModelList.get(position).getIsChecked();
                    holder.choostAssetsCheckBox.setChecked(isChildCheck);
                    setChildCheck(isChildCheck, position);
                    onSelectListener.selectCountChange(getSelectedItemCount());
                    onSelectListener.allSelected(isAllSelected());
                }
            });
        }
        if (isExpanded) {
            holder.chooseAssetsIndicator.setImageResource(R.drawable.wz_ic_arrow_up_grey_18dp);
        } else {
            holder.chooseAssetsIndicator.setImageResource(R.drawable.wz_ic_arrow_down_grey_18dp);
        }
        holder.chooseAssetsClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row outside the checkbox flips the group. For a group stored as
                // unchecked, this checks the box, which fires the listener to store true, and then
                // checks all of its cards.
                boolean isChildCheck = !groupModelList.get(position).getIsChecked();
                holder.choostAssetsCheckBox.setChecked(isChildCheck);
                setChildCheck(isChildCheck, position);
                onSelectListener.selectCountChange(getSelectedItemCount());
                onSelectListener.allSelected(isAllSelected());
            }
        });

        //记住当前组是否展开的状态
        groupModelList.get(position).setExpanded(isExpanded);
        holder.chooseAssetsItemText.setSelected(true);
        return convertView;
    }

    /**
     * Sets every card in the group to the given state without touching the group's own flag, then
     * redraws. A null card list does nothing.
     */
    public void setChildCheck(boolean isChecked, int groupPosition) {
        ArrayList<EquipCard> list = groupModelList.get(groupPosition).getEquiCards();
        if (list == null) {
            return;
        }
        for (EquipCard equipCard : list) {
            equipCard.setIsChecked(isChecked);
        }
        notifyDataSetChanged();
    }

    /**
     * Caches a card row's views under R.id.tag1, the same key the group rows use.
     */
    class ChooseAssetsHolder {
        public TextView chooseAssetsItemText;
        public CheckBox chooseAssetsCheckBox;

        public ChooseAssetsHolder(View view) {
            chooseAssetsItemText = (TextView) view.findViewById(R.id.wz_tv_chooseassets_item_text);
            chooseAssetsCheckBox = (CheckBox) view.findViewById(R.id.wz_cb_chooseassets_item_checkbox);
        }
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChooseAssetsHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.wz_item_chooseassets, null);
            holder = new ChooseAssetsHolder(convertView);
            convertView.setTag(R.id.tag1, holder);
        } else {
            holder = (ChooseAssetsHolder) convertView.getTag(R.id.tag1);
        }
        // Binding assumes the group has a non-null card list with an entry at childPosition.
        final EquipCard model = groupModelList.get(groupPosition).getEquiCards().get(childPosition);
        if (holder.chooseAssetsItemText != null) {
            holder.chooseAssetsItemText.setText(model.getEquiName());
        }
        if (holder.chooseAssetsCheckBox != null) {
            // Group and child positions go into separate tags before setChecked, for the same
            // reason as in the group row: a stale listener on a recycled row must update this
            // card.
            holder.chooseAssetsCheckBox.setTag(R.id.tag1, groupPosition);
            holder.chooseAssetsCheckBox.setTag(R.id.tag2, childPosition);
            holder.chooseAssetsCheckBox.setChecked(model.getIsChecked());
            // A card change stores the new state on that card, reports the new selected count and
            // recomputes its group's checkbox.
            holder.chooseAssetsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int checkedGroup = (int) buttonView.getTag(R.id.tag1);
                    int checkedChild = (int) buttonView.getTag(R.id.tag2);
                    groupModelList.get(checkedGroup).getEquiCards().get(checkedChild).setIsChecked(isChecked);
                    onSelectListener.selectCountChange(getSelectedItemCount());
                    setTitleCheck(checkedGroup);
                }
            });
            // Each bind re-derives the group's checked flag from its cards.
            setTitleCheck(groupPosition);
        }
        // A tap anywhere on the row flips the checkbox, which runs the listener above. The model
        // captured here is the card from this bind.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.chooseAssetsCheckBox.setChecked(!model.getIsChecked());
            }
        });
        holder.chooseAssetsItemText.setSelected(true);
        return convertView;
    }

    /**
     * The group ends up checked only if every card is checked. Cards [checked, unchecked] give
     * false, and a group with an empty card list stays checked. The loop stops at the first
     * unchecked card.
     */
    private void setTitleCheck(int groupPosition) {
        ArrayList<EquipCard> chooseAssetsList = groupModelList.get(groupPosition).getEquiCards();
        EquipCardGroup chooseAssetsTitleModel = groupModelList.get(groupPosition);
        chooseAssetsTitleModel.setIsChecked(true);
        for (EquipCard childModel : chooseAssetsList) {
            if (!childModel.getIsChecked()) {
                chooseAssetsTitleModel.setIsChecked(false);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Counts checked cards across the groups now shown, so after filtering, hidden groups are not
     * counted. Group flags are never counted.
     */
    public int getSelectedItemCount() {
        int count = 0;
        for (EquipCardGroup model : groupModelList) {
            ArrayList<EquipCard> chooseAssetsList = model.getEquiCards();
            if (chooseAssetsList == null) continue;
            for (EquipCard assestModel : chooseAssetsList) {
                if (assestModel.getIsChecked())
                    count++;
            }
        }
        return count;
    }

    /**
     * Only the group's flag changes. Its cards keep their state, and nothing is redrawn or
     * reported.
     */
    public void setGroupChecked(boolean isChecked, int groupPosition) {
        groupModelList.get(groupPosition).setIsChecked(isChecked);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void selectCountChange(int count);

        void allSelected(boolean isAllSelected);
    }

    /**
     * Sets every shown group and card to one state and redraws once. No listener is called, so
     * callers report counts themselves.
     */
    public void selectAllClicked(boolean isAllSelect) {
        for (EquipCardGroup model : groupModelList) {
            model.setIsChecked(isAllSelect);
            ArrayList<EquipCard> chooseAssetsList = model.getEquiCards();
            if (chooseAssetsList == null) continue;
            for (EquipCard assestModel : chooseAssetsList) {
                assestModel.setIsChecked(isAllSelect);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * True when every card in every shown group is checked. Groups with a null or empty card list
     * are skipped, so no groups, or only empty groups, gives true. The break leaves only the inner
     * loop, but once the result is false it stays false.
     */
    public boolean isAllSelected() {
        boolean isAllSelected = true;
        for (EquipCardGroup model : groupModelList) {
            ArrayList<EquipCard> chooseAssetsList = model.getEquiCards();
            if (chooseAssetsList == null) continue;
            if (chooseAssetsList.size() > 0)
                for (EquipCard assestModel : chooseAssetsList) {
                    if (!assestModel.getIsChecked()) {
                        isAllSelected = false;
                        break;
                    }
                }
        }
        return isAllSelected;
    }

    /**
     * Re-derives every group's checkbox from its cards, then reports the selected count, for use
     * after card states change outside the adapter.
     */
    public void updateChooseStatus() {
        for (int i = 0; i < groupModelList.size(); i++) {
            setTitleCheck(i);
        }
        onSelectListener.selectCountChange(getSelectedItemCount());
    }

    @Override
    public Filter getFilter() {
        // One filter is created on first use and reused after that.
        if (mFilter == null) {
            mFilter = new ChooseAssetsFilter();
        }
        return mFilter;
    }

    class ChooseAssetsFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            ArrayList<EquipCardGroup> source = new ArrayList<>();
            // A freshly created FilterResults has no values, so source always starts as the full
            // copy. Each query therefore searches all groups, not the previous result.
            if (results.values == null) {
                source.addAll(copyDataList);
            }
            // An empty query returns copyDataList itself, which publishResults then copies into
            // groupModelList.
            if (constraint == null || constraint.length() == 0) {
                results.values = copyDataList;
                results.count = copyDataList.size();
            } else {
                String filterString = constraint.toString();
                int len = source.size();
                ArrayList<EquipCardGroup> list = new ArrayList<EquipCardGroup>();
                // A group is kept whole, with all its cards, when its class name contains the
                // query or any card name does. For example, the query "drill" keeps a group named
                // "Tools" whose card is "drill 2". The list.contains checks stop a group from
                // being added twice.
                for (int j = 0; j < len; j++) {
                    String value = source.get(j).getEquiClassName();
                    if (!value.contains(filterString)) {
                        String[] array = value.split(" ");
                        for (String filterValue : array) {
                            if (filterValue.contains(filterString)) {
                                if (!list.contains(source.get(j)))
                                    list.add(source.get(j));
                                break;
                            }
                        }
                        // Card names are searched only when the group name did not match.
                        ArrayList<EquipCard> equipCardArrayList = source.get(j).getEquiCards();
                        int childCount = equipCardArrayList == null ? 0 : equipCardArrayList.size();
                        for (int c = 0; c < childCount; c++) {
                            String childValue = equipCardArrayList.get(c).getEquiName();
                            if (!childValue.contains(filterString)) {
                                String[] childArray = childValue.split(" ");
                                for (String childFilterValue : childArray) {
                                    if (childFilterValue.contains(filterString)) {
                                        if (!list.contains(source.get(j)))
                                            list.add(source.get(j));
                                        break;
                                    }
                                }
                            } else {
                                if (!list.contains(source.get(j)))
                                    list.add(source.get(j));
                            }
                        }
                    } else {
                        if (!list.contains(source.get(j)))
                            list.add(source.get(j));
                    }
                }
                results.values = list;
                results.count = list.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Groups are copied into the existing list rather than replacing it, so the list
            // handed to setData changes too.
            groupModelList.clear();
            groupModelList.addAll((List<EquipCardGroup>) results.values);
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                // A non-empty query with no matches shows an empty list and reports 0. A zero
                // count for an empty query can only mean copyDataList is empty, and setData on it
                // only reports 0.
                if (constraint.length() != 0) {
                    notifyDataSetChanged();
                    onResultChangeListener.resultChange(groupModelList.size());
                    return;
                } else
                    setData(copyDataList);
            }
            onResultChangeListener.resultChange(groupModelList.size());
        }
    }

    public void setOnResultChangeListener(OnResultChangeListener onResultChangeListener) {
        this.onResultChangeListener = onResultChangeListener;
    }

    public interface OnResultChangeListener {
        void resultChange(int count);
    }
}

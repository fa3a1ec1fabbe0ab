/*
 * Backs a two-level expandable checklist of equipment groups and their cards, with a checkbox on
 * each header and each card, and a text filter that narrows it by card name. setData stores the
 * shown list and a separate full copy. getGroupView and getChildView bind rows and wire checkbox
 * and click handlers that write checked state into the model objects. Those handlers then use
 * setChildCheck, setTitleCheck, getSelectedItemCount and isAllSelected to keep headers and cards
 * in step and to report to OnSelectListener. The filter rebuilds groups from the full copy, and
 * publishResults swaps them into the shown list and reports the group count to
 * OnResultChangeListener. Both listeners are called without null checks, so they must be set
 * before data is loaded or a row is clicked.
 */
package com.welvitix.assetsinventory.adapter;

import android.content.Context;
import android.text.TextUtils;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.welvitix.assetsinventory.R;
import com.welvitix.assetsinventory.bean.EquipCard;
import com.welvitix.assetsinventory.bean.EquipCardGroup;

import java.util.ArrayList;
import java.util.List;

public class ChooseAssetsAdapter extends BaseExpandableListAdapter implements Filterable {

    private Context mContext;
    /**
     * Groups currently shown. Once setData has run, this is the very list object passed in, so
     * filtering clears and refills the caller's list.
     */
    private List<EquipCardGroup> groupModelList = new ArrayList<>();
    private OnSelectListener onSelectListener;
    /**
     * Full unfiltered group list copied in setData; every filter pass starts from it.
     */
    private ArrayList<EquipCardGroup> copyDataList = new ArrayList<>();
    private ChooseAssetsFilter mFilter;
    private OnResultChangeListener onResultChangeListener;
    /**
     * When true, each card row shows a button that opens the tag-writing screen for that card.
     */
    private boolean write;

    /**
     * Selection callbacks: whether every card in the shown groups is checked, and how many cards
     * are checked.
     */
    public interface OnSelectListener{
        void allSelected(boolean allSelected);
        void selectCountChange(int selectCount);
    }

    /**
     * Receives the number of groups shown after data is loaded or a filter is applied.
     */
    public interface OnResultChangeListener{
        void resultChange(int itemCount);
    }

    public ChooseAssetsAdapter(Context context, boolean write) {
        this.mContext = context;
        this.write = write;
    }

    public List<EquipCardGroup> getData() {
        return groupModelList;
    }

    /**
     * Null or empty input keeps the current lists and views unchanged and only reports a count of
     * 0.
     */
    public void setData(List<EquipCardGroup> mData) {
        if (mData != null && mData.size() > 0) {
            this.groupModelList = mData;
            copyDataList.clear();
            copyDataList.addAll(mData);
            notifyDataSetChanged();
            // The reported count is groups, not cards; e.g. two groups holding five cards report
            // 2.
            onResultChangeListener.resultChange(groupModelList.size());
        } else {
            onResultChangeListener.resultChange(0);
        }
    }

    @Override
    public int getGroupCount() {
        return groupModelList == null? 0:groupModelList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A position past the end, or a group without a card list, counts as no children.
        if(groupModelList == null || groupModelList.size() <= groupPosition || groupModelList.get(groupPosition).getEquiCards() == null){
            return 0;
        }
        return groupModelList.get(groupPosition).getEquiCards().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        if(groupModelList == null || groupPosition < 0 || groupModelList.size() <= groupPosition){
            return null;
        }
        return groupModelList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if(groupModelList == null || groupPosition < 0 || childPosition < 0 || groupModelList.size() <= groupPosition || groupModelList.get(groupPosition) ==null || groupModelList.get(groupPosition).getEquiCards() == null
                || groupModelList.get(groupPosition).getEquiCards().size() <= childPosition){
            return null;
        }
        return groupModelList.get(groupPosition).getEquiCards().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, so a row's id changes when filtering removes groups
        // ahead of it.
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

    @Override
    public View getGroupView(final int position, boolean isExpanded, View groupContentView, ViewGroup parent) {
        final GroupHolder groupHolder;
        if (groupContentView == null) {
            groupContentView = View.inflate(mContext, R.layout.item_chooseassets_title, null);
            groupHolder = new GroupHolder(groupContentView);
            // The holder is stored under the tag1 key so recycled header views reuse their
            // looked-up children.
            groupContentView.setTag(R.id.tag1, groupHolder);
        } else {
            groupHolder = (GroupHolder) groupContentView.getTag(R.id.tag1);

        }
        if (groupHolder.chooseAssetsItemText != null) {
            groupHolder.chooseAssetsItemText.setText(groupModelList.get(position).getEquiClassName());
        }

        if(groupHolder.choostAssetsCheckBox != null){
            // The position tag is set before setChecked so that a listener left on a recycled
            // checkbox by an earlier bind, which reads the position from the tag, writes to this
            // group rather than the old one.
            groupHolder.choostAssetsCheckBox.setTag(position);
            groupHolder.choostAssetsCheckBox.setChecked(groupModelList.get(position).getIsChecked());
            groupHolder.choostAssetsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    groupModelList.get((Integer) buttonView.getTag()).setIsChecked(isChecked);
                    onSelectListener.allSelected(ChooseAssetsAdapter.this.isAllSelected());
                }
            });
            // A click toggles the box and fires the change listener before this runs; here the
            // group's new state is pushed to all its cards and both callbacks are reported again.
            groupHolder.choostAssetsCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击时选中状态已由OnCheckedChangeListener写回分组
                    boolean check = groupModelList.get(position).getIsChecked();
                    groupHolder.choostAssetsCheckBox.setChecked(check);
                    setChildCheck(check,position);
                    onSelectListener.selectCountChange(getSelectedItemCount());
                    onSelectListener.allSelected(ChooseAssetsAdapter.this.isAllSelected());
                }
            });
        }

        if (isExpanded) {
            groupHolder.chooseAssetsIndicator.setImageResource(R.drawable.ic_arrow_up_grey_18dp);
        } else {
            groupHolder.chooseAssetsIndicator.setImageResource(R.drawable.ic_arrow_down_grey_18dp);
        }

        groupHolder.chooseAssetsClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the header area flips the group state; e.g. an unchecked group becomes
                // checked, setChecked fires the change listener that stores it, and setChildCheck
                // then checks every card in the group.
                boolean check = !groupModelList.get(position).getIsChecked();
                groupHolder.choostAssetsCheckBox.setChecked(check);
                setChildCheck(check,position);
                onSelectListener.selectCountChange(getSelectedItemCount());
                onSelectListener.allSelected(ChooseAssetsAdapter.this.isAllSelected());
            }
        });
        // Expansion state is stored in the model so the filter can copy it onto rebuilt groups.
        groupModelList.get(position).setExpanded(isExpanded);
        groupHolder.chooseAssetsItemText.setSelected(true);
        return groupContentView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View childContentView, ViewGroup parent) {
        ChooseAssetsHolder firstNodeHolder;
        if (childContentView == null) {
            childContentView = View.inflate(mContext, R.layout.item_chooseassets, null);
            firstNodeHolder = new ChooseAssetsHolder(childContentView);
            childContentView.setTag(R.id.tag1, firstNodeHolder);
        } else {
            firstNodeHolder = (ChooseAssetsHolder) childContentView.getTag(R.id.tag1);
        }

        // Read without bounds checks; the positions come from getGroupCount and getChildrenCount.
        EquipCard model = groupModelList.get(groupPosition).getEquiCards().get(childPosition);
        if(write){
            firstNodeHolder.btnWrite.setVisibility(View.VISIBLE);
            // The route extras carry the card's arch code and name to the write screen.
            firstNodeHolder.btnWrite.setOnClickListener(view -> ARouter.getInstance().build("/ft_rfid/WriteTagActivity")
                    .withString("archCode", model.getEquiArchCode())
                    .withString("equipName", model.getEquiName())
                    .navigation());
        }else{
            firstNodeHolder.btnWrite.setVisibility(View.GONE);
        }
        if (firstNodeHolder.chooseAssetsItemText != null) {
            String name = model.getEquiName();
            // A model is appended in full-width brackets; e.g. name Pump with model X1 shows
            // Pump（X1）.
            if(!TextUtils.isEmpty(model.getEquiModel())){
                name = name+ "（"+model.getEquiModel()+"）";
            }
            firstNodeHolder.chooseAssetsItemText.setText(name);
            // The second line shows the arch code, or a fixed no-code label when it is empty.
            if(!TextUtils.isEmpty(model.getEquiArchCode())){
                name = model.getEquiArchCode();
            }else{
                name = "编码：无";
            }
            firstNodeHolder.chooseAssetsItemCode.setText(name);
        }
        if(firstNodeHolder.chooseAssetsCheckBox != null){
            // Both positions go on the checkbox so a listener from an earlier bind of this
            // recycled view updates the card now shown.
            firstNodeHolder.chooseAssetsCheckBox.setTag(R.id.tag1,groupPosition);
            firstNodeHolder.chooseAssetsCheckBox.setTag(R.id.tag2,childPosition);
            firstNodeHolder.chooseAssetsCheckBox.setChecked(model.getIsChecked());
            // Checking a card stores the new state, reports the selected count, then recomputes
            // the header checkbox from the group's cards.
            firstNodeHolder.chooseAssetsCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                groupModelList.get((Integer)buttonView.getTag(R.id.tag1))
                        .getEquiCards().get((Integer)buttonView.getTag(R.id.tag2))
                        .setIsChecked(isChecked);
                onSelectListener.selectCountChange(getSelectedItemCount());
                setTitleCheck((Integer)buttonView.getTag(R.id.tag1));
            });
            // Header state is recomputed on every child bind, and setTitleCheck also calls
            // notifyDataSetChanged.
            setTitleCheck(groupPosition);
        }
        ChooseAssetsHolder finalFirstNodeHolder = firstNodeHolder;
        // Tapping anywhere on the row flips the checkbox, which runs the change listener above.
        childContentView.setOnClickListener(it ->
                finalFirstNodeHolder.chooseAssetsCheckBox.setChecked(!model.getIsChecked()));
        firstNodeHolder.chooseAssetsItemText.setSelected(true);

        return childContentView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * The header is marked checked only when every card in the group is checked, so an empty card
     * list leaves it checked. The whole list is redrawn afterwards.
     */
    private void setTitleCheck(int groupPosition) {
        ArrayList<EquipCard> cardArrayList =groupModelList.get(groupPosition).getEquiCards();
        EquipCardGroup cardGroup = groupModelList.get(groupPosition);
        boolean isAllSelected = true;
        //判断当前cardList是否全部选中
        for(EquipCard card : cardArrayList){
            if(!card.getIsChecked()){
                isAllSelected = false;
                break;
            }
        }
        //set TitleCheckBox
        cardGroup.setIsChecked(isAllSelected);
        notifyDataSetChanged();
    }

    /**
     * 设置子类节点选择状态
     * @param isCheck 子节点选择
     * @param groupPosition 父节点位置
     */
    public void setChildCheck(boolean isCheck,int groupPosition){
        ArrayList<EquipCard> cardArrayList =groupModelList.get(groupPosition).getEquiCards();
        // A group without a card list is left as is, and no redraw happens.
        if(cardArrayList == null){
            return;
        }
        for(EquipCard card : cardArrayList){
            card.setIsChecked(isCheck);
        }
        notifyDataSetChanged();
    }

    /**
     * 获取选中的资产个数
     * @return 资产个数
     */
    public int getSelectedItemCount(){
        // Only cards in the shown groups are counted, so cards hidden by a filter are left out;
        // e.g. shown groups with 2 of 3 and 1 of 2 cards checked give 3.
        int itemCounts= 0;
        for(EquipCardGroup cardGroup:groupModelList){
            ArrayList<EquipCard> cardArrayList = cardGroup.getEquiCards();
            if(cardArrayList == null){
                continue;
            }
            for(EquipCard card : cardArrayList){
                if (card.getIsChecked()){
                    itemCounts++;
                }
            }
        }
        return itemCounts;
    }

    /**
     * 设置父节点选择状态
     * @param isCheck 需要设置的状态
     * @param groupPosition 父节点位置
     */
    public void setGroupChecked(boolean isCheck,int groupPosition){
        // Only the header flag changes; cards and views are not updated and no redraw is
        // triggered.
        groupModelList.get(groupPosition).setIsChecked(isCheck);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * 点击 "全选" 按钮触发
     * @param isSelectAll 全选的当前状态
     */
    public void selectAllClicked(boolean isSelectAll){
        // Every shown group and its cards take the given state, then the list is redrawn once.
        // Cards filtered out of view keep their state.
        for(EquipCardGroup cardGroup:groupModelList){
            cardGroup.setIsChecked(isSelectAll);
            ArrayList<EquipCard> cardArrayList = cardGroup.getEquiCards();
            if(cardArrayList == null){
                continue;
            }
            for(EquipCard card : cardArrayList){
                card.setIsChecked(isSelectAll);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 判断所有资产是否都已选中
     */
    public boolean isAllSelected(){
        // Groups without cards are skipped, so a list with no cards at all counts as all selected,
        // and one unchecked card anywhere makes the result false.
        boolean isAllSelected = true;
        for(EquipCardGroup cardGroup:groupModelList){
            ArrayList<EquipCard> cardArrayList = cardGroup.getEquiCards();
            if(cardArrayList == null || cardArrayList.size() <= 0){
                continue;
            }
            for(EquipCard card : cardArrayList){
                if(!card.getIsChecked()){
                    isAllSelected = false;
                    break;
                }
            }
        }
        return isAllSelected;
    }

    public void updateChooseStatus() {
        // Rebuilds every header from its cards' current states, redrawing once per group, and then
        // reports the selected count.
        for (int i = 0;i < groupModelList.size();i++) {
            setTitleCheck(i);
        }
        onSelectListener.selectCountChange(getSelectedItemCount());
    }

    @Override
    public Filter getFilter() {
        // One filter instance is created on first use and reused afterwards.
        if (mFilter == null) {
            mFilter = new ChooseAssetsFilter();
        }
        return mFilter;
    }

    public void setOnResultChangeListener(OnResultChangeListener onResultChangeListener) {
        this.onResultChangeListener = onResultChangeListener;
    }

    /**
     * As with any android.widget.Filter, filtering runs on a worker thread and publishing runs on
     * the UI thread.
     */
    class ChooseAssetsFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            List<EquipCardGroup> groups = new ArrayList<>();
            // A new FilterResults has no values, so this always copies the full list.
            if (filterResults.values == null) {
                groups.addAll(copyDataList);
            }
            // An empty constraint yields the full copy itself as the result.
            if (constraint == null || constraint.length() == 0) {
                filterResults.values = copyDataList;
                filterResults.count = copyDataList.size();
            } else {
                String prefixString = constraint.toString();          // 标签内所输入的内容
                int size = groups.size();
                ArrayList<EquipCardGroup> target = new ArrayList<>();       // 过滤后的资产
                EquipCardGroup equipCardGroup;
                for (int i = 0; i < size; i++) {
                    EquipCardGroup group = groups.get(i);
                    // Each group gets a new copy carrying the source header fields and holding
                    // only the matching cards. The card objects themselves are shared, so checking
                    // a filtered card also changes it in the full copy.
                    equipCardGroup = new EquipCardGroup();
                    equipCardGroup.setIsChecked(group.getIsChecked());
                    equipCardGroup.setExpanded(group.getIsExpanded());
                    equipCardGroup.setEquiClassName(group.getEquiClassName());
                    equipCardGroup.setEquiKindCode(group.getEquiKindCode());
                    ArrayList<EquipCard> card = new ArrayList<>();
                    equipCardGroup.setEquiCards(card);
                    ArrayList<EquipCard> list = group.getEquiCards();
                    int listsize = list == null ? 0 : list.size();
                    for (int j = 0; j < listsize; j++) {
                        String string = list.get(j).getEquiName();
                        // This is a case-sensitive substring test on the card name; e.g. pump
                        // matches pump A but not Pump B, and cards with no name never match.
                        if (string != null && string.contains(prefixString)) {
                            card.add(list.get(j));
                        }
                    }
                    // Groups left without any matching card are dropped.
                    if(card.size() >0){
                        target.add(equipCardGroup);
                    }

                }
                filterResults.values = target;                    // 赋值呈现在界面上的资产
                filterResults.count = target.size();    // 赋值资产个数
            }
            return filterResults;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The shown list is cleared and refilled in place with the result.
            groupModelList.clear();
            groupModelList.addAll((ArrayList<EquipCardGroup>) results.values);
            if (results.count > 0) {
                notifyDataSetChanged();      // 有数据则更新显示数据
            } else {
                // An empty constraint with no results means the full copy is empty; setData then
                // reports 0, and the call below reports the count again.
                if (constraint.length() == 0) {
                    ChooseAssetsAdapter.this.setData(copyDataList);
                } else {
                    notifyDataSetChanged();
                    // A non-empty constraint with no matches redraws an empty list and reports 0
                    // groups.
                    onResultChangeListener.resultChange(groupModelList.size());
                    return;
                }
            }
            onResultChangeListener.resultChange(groupModelList.size());
        }
    }

    /**
     * Holds the looked-up views of a header row.
     */
    class GroupHolder {

        TextView chooseAssetsItemText;
        CheckBox choostAssetsCheckBox;
        ImageView chooseAssetsIndicator;
        LinearLayout chooseAssetsClickLayout;

        public GroupHolder(View groupContentView) {
            chooseAssetsItemText = groupContentView.findViewById(R.id.tv_chooseassets_item_text);
            choostAssetsCheckBox = groupContentView.findViewById(R.id.cb_chooseassets_item_checkbox);
            chooseAssetsIndicator = groupContentView.findViewById(R.id.iv_chooseassets_item_indicator);
            chooseAssetsClickLayout = groupContentView.findViewById(R.id.ll_chooseassets_clicklayout);
        }
    }

    /**
     * Holds the looked-up views of a card row, including the write button that is shown only in
     * write mode.
     */
    class ChooseAssetsHolder {

        TextView chooseAssetsItemText,chooseAssetsItemCode;
        CheckBox chooseAssetsCheckBox;
        TextView btnWrite;

        public ChooseAssetsHolder(View childContentView) {
            chooseAssetsItemText = childContentView.findViewById(R.id.tv_chooseassets_item_text);
            chooseAssetsItemCode = childContentView.findViewById(R.id.tv_chooseassets_item_code);
            chooseAssetsCheckBox = childContentView.findViewById(R.id.cb_chooseassets_item_checkbox);
            btnWrite = childContentView.findViewById(R.id.btn_write);
        }
    }
}

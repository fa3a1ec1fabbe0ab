/*
 * Backs a checkable ListView of EquipCard items that can be narrowed by a name keyword. setData
 * stores the shown list and copies its cards into copyDataList, and SearchFilter searches only
 * that snapshot before writing its result back into the shown list. Both lists hold the same
 * EquipCard objects, so a check set on a visible row survives later filtering. A row click flips
 * the checkbox, whose listener stores the state on the card, and then notifies the registered
 * OnCheckChangedListener.
 */
package com.welvitix.assetsinventory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.welvitix.assetsinventory.R;
import com.welvitix.assetsinventory.bean.EquipCard;

import java.util.ArrayList;

public class SearchAdapter extends BaseAdapter implements Filterable {
    private  OnCheckChangedListener onCheckChangedListener;
    private ArrayList<EquipCard> mDataList = new ArrayList<>();
    private ArrayList<EquipCard> copyDataList = new ArrayList<>();
    private Context mContext;
    private SearchFilter mFilter;
    public SearchAdapter(FragmentActivity context) {
        mContext = context;
    }
    /**
     * The given list becomes the shown list by reference, and the filter later clears and refills
     * it, so the caller's list changes too.
     */
    public void setData(ArrayList<EquipCard> mDataList) {
        this.mDataList = mDataList;
        copyDataList.clear();
        copyDataList.addAll(this.mDataList);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they shift whenever the filter removes rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchHolder headHolder;
        // Recycled rows reuse the holder stored under R.id.tag1, so the views are looked up only
        // when a row is first inflated.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_chooseassets, null);
            headHolder = new SearchHolder(convertView);
            convertView.setTag(R.id.tag1, headHolder);
        } else {
            headHolder = (SearchHolder) convertView.getTag(R.id.tag1);
        }
        final EquipCard bean = mDataList.get(position);
        if (headHolder.chooseAssetsItemText != null) {
            headHolder.chooseAssetsItemText.setText(bean.getEquiName());
        }
        if (headHolder.chooseAssetsCheckBox != null) {
            // The position is tagged before setChecked, so a listener still attached to a recycled
            // checkbox reads this row's index and writes this row's own value back.
            headHolder.chooseAssetsCheckBox.setTag(R.id.tag1, position);
            headHolder.chooseAssetsCheckBox.setChecked(bean.getIsChecked());
            headHolder.chooseAssetsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Reads the index from the tag rather than from the captured position, because
                    // the same checkbox is rebound to other rows as the list scrolls.
                    int index = (int) compoundButton.getTag(R.id.tag1);
                    EquipCard equipCard = mDataList.get(index);
                    equipCard.setIsChecked(b);
                }
            });
        }
        final SearchHolder finalHeadHolder = headHolder;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling the checkbox fires its change listener, which updates the card before
                // the host is notified.
                finalHeadHolder.chooseAssetsCheckBox.setChecked(!bean.getIsChecked());
                onCheckChangedListener.checkChanged();
            }
        });

        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new SearchFilter();
        }
        return mFilter;
    }
    class SearchHolder {
        TextView chooseAssetsItemText;
        CheckBox chooseAssetsCheckBox ;

        public SearchHolder(View view) {
            chooseAssetsItemText = view.findViewById(R.id.tv_chooseassets_item_text);
            chooseAssetsCheckBox = view.findViewById(R.id.cb_chooseassets_item_checkbox);
        }
    }

    private class SearchFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();
            // Filters a fresh copy of the full snapshot, so the result never depends on what an
            // earlier filter left in the shown list.
            final ArrayList<EquipCard> sourceList = new ArrayList<>();
            if (results.values == null) {
                sourceList.addAll(copyDataList);
            }
            // A null or empty keyword returns the snapshot itself with its full size.
            if (charSequence == null || charSequence.length() == 0) {
                results.values = copyDataList;
                results.count = copyDataList.size();
            } else {
                String prefixString = charSequence.toString();//  关键字
                final int count = sourceList.size(); // 原总数据个数
                final ArrayList<EquipCard> newValues = new ArrayList<>(); // 结果值
                // A card matches when its name contains the keyword, or else when any
                // space-separated word of the name does; for example, keyword 'pump' keeps
                // 'Infusion pump' and drops 'Monitor'.
                for (int i = 0; i < count; i++) {
                    final EquipCard value = sourceList.get(i);
                    final String valueText = value.getEquiName(); // 源文本
                    //首先匹配字符串相同的
                    if (valueText.contains(prefixString)) {
                        newValues.add(value);
                    } else {
                        // 处理多个单词的源文本, eg: Tom Hanks.
                        final String[] words = valueText.split(" ");  // 多个单词分割
                        final int wordCount = words.length;  // 单词总数
                        for (int k = 0; k < wordCount; k++) {
                            if (words[k].contains(prefixString)) { // 某个对单词配成功则终止
                                newValues.add(value);
                                break;
                            }
                        }
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Rewrites the shown list in place with the matched cards, so a keyword with no match
            // refreshes the view to an empty list.
            mDataList.clear();
            mDataList.addAll((ArrayList<EquipCard>) results.values);
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                // With no match and an empty keyword, the adapter is reset from the snapshot
                // through setData.
                if (constraint.length() != 0) {
                    notifyDataSetChanged();
                } else {
                    // 输入为空 显示全部数据
                    setData(copyDataList);
                }
            }
        }
    }

    /**
     * 全选
     */
    public void selectAllClicked(boolean enable) {
        // Applies only to the cards currently shown, so after a search only the matched cards are
        // checked or cleared.
        for (EquipCard equipCard :
                mDataList) {
            equipCard.setIsChecked(enable);
        }
        notifyDataSetChanged();
    }

    /**
     * Lets the host react after a row click has toggled that row's check state.
     */
    public interface OnCheckChangedListener {
        public void checkChanged();
    }

    public void setOnCheckChangedListener(OnCheckChangedListener listener){
        this.onCheckChangedListener = listener;

    }

}

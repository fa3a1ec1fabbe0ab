/*
 * Backs a checkable ListView of EquipCard rows and narrows it by a text query. setData shows the
 * given list and copies it into a snapshot. The filter always searches that snapshot and publishes
 * its matches by refilling the shown list in place. Ticking a box or tapping a row stores the
 * checked state in the EquipCard itself, so selections survive filtering while the same objects
 * are shown.
 */
package com.welvitix.goodsinventory.adapter;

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

import com.welvitix.goodsinventory.R;
import com.welvitix.goodsinventory.bean.EquipCard;

import java.util.ArrayList;

public class SearchAdapter extends BaseAdapter implements Filterable {

    /**
     * List the rows are drawn from; after setData it is the caller's own list object, which
     * filtering clears and refills.
     */
    private ArrayList<EquipCard> mDataList = new ArrayList<>();
    /**
     * Snapshot of the last setData input that every filter pass searches, so a shorter query can
     * bring back rows that a longer one removed.
     */
    private ArrayList<EquipCard> copyDataList = new ArrayList<>();
    private Context mContext;
    private SearchFilter mFilter;
    private OnCheckChangedListener onCheckChangedListener;

    public SearchAdapter(FragmentActivity activity) {
        this.mContext = activity;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setData(ArrayList<EquipCard> dataList) {
        // Keeps the caller's list by reference rather than copying it; only the snapshot below is
        // a separate copy.
        this.mDataList = dataList;
        copyDataList.clear();
        copyDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.wz_item_chooseassets, null);
            holder = new SearchHolder(convertView);
            // The holder is stored under R.id.tag1 so a recycled row view reuses the child views
            // it already looked up.
            convertView.setTag(R.id.tag1, holder);
        } else {
            holder = (SearchHolder) convertView.getTag(R.id.tag1);
        }
                final EquipCard model = mDataList.get(position);

        //赋值
        if (null != holder.chooseAssetsItemText) {
            holder.chooseAssetsItemText.setText(model.getEquiName());
        }

        if (null != holder.chooseAssetsCheckBox) {
            // The position is stored before setChecked runs, so a listener left over from this
            // view's previous row writes the new row's own state back to it and leaves the old row
            // alone.
            holder.chooseAssetsCheckBox.setTag(R.id.tag1, position);
            holder.chooseAssetsCheckBox.setChecked(model.getIsChecked());
            holder.chooseAssetsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Reads the position from the tag at click time, so a recycled checkbox
                    // updates the item it currently shows.
                    mDataList.get((int) buttonView.getTag(R.id.tag1)).setIsChecked(isChecked);
                }
            });
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling the checkbox fires the listener above, which stores the new state in
                // the model. The callback after it has no null check, so setOnCheckChangedListener
                // must be called before rows can be tapped.
                holder.chooseAssetsCheckBox.setChecked(!model.getIsChecked());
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

    /**
     * Changes only the items currently shown, so after a filter the rows hidden by it keep their
     * state.
     */
    public void selectAllClicked(boolean checked) {
        for (EquipCard bean : mDataList) {
            bean.setIsChecked(checked);
        }
        notifyDataSetChanged();
    }

    public void setOnCheckChangedListener(OnCheckChangedListener onCheckChangedListener) {
        this.onCheckChangedListener = onCheckChangedListener;
    }

    public interface OnCheckChangedListener{
        void checkChanged();
    }

    class SearchHolder{
        TextView chooseAssetsItemText;
        CheckBox chooseAssetsCheckBox;
        public SearchHolder(View view) {
            chooseAssetsItemText = view.findViewById(R.id.wz_tv_chooseassets_item_text);
            chooseAssetsCheckBox = view.findViewById(R.id.wz_cb_chooseassets_item_checkbox);
        }
    }

    private class SearchFilter extends Filter {

        /**
         * Runs on a background thread, as Android filters do. A non-empty query keeps items whose
         * name contains it, case-sensitive; for example "pump" keeps "Water pump A" but not "Water
         * Pump A". An empty query returns the snapshot list itself.
         */
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults result = new FilterResults();
            ArrayList<EquipCard> source = new ArrayList<>();
            // A fresh FilterResults has null values, so this test always passes and every pass
            // starts from the full snapshot.
            if (result.values == null) {
                //过滤前先恢复全部原始数据
                source.addAll(copyDataList);
            }
            if (charSequence != null && charSequence.length() != 0) {
                String prefixString = charSequence.toString();
                int count = source.size();
                ArrayList<EquipCard> newValues = new ArrayList<EquipCard>();
                for (int i = 0; i < count; i++) {
                    EquipCard item = source.get(i);
                    String value = item.getEquiName();
                    //名称包含关键字，或按空格拆分后某一段包含关键字，即为匹配
                    if (value.contains(prefixString)) {
                        newValues.add(item);
                    } else {
                        final String[] words = value.split(" ");
                        for (String wordStr : words) {
                            if (wordStr.contains(prefixString)) {
                                newValues.add(item);
                                break;
                            }
                        }
                    }
                }
                //设置新的结果
                result.values = newValues;
                result.count = newValues.size();
            } else {
                result.values = copyDataList;
                result.count = copyDataList.size();
            }
            return result;
        }

        /**
         * Runs on the UI thread and empties the shown list before copying the results into it, so
         * the list passed to setData changes as well.
         */
        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            mDataList.clear();
            mDataList.addAll((ArrayList<EquipCard>) filterResults.values);
            if (filterResults.count > 0) {
                //有结果则刷新
                notifyDataSetChanged();
            } else {
                //没有结果：有关键字则刷新为空列表，否则重新设置原始数据
                if (charSequence.length() != 0) {
                    notifyDataSetChanged();
                } else {
                    setData(copyDataList);
                }
            }
        }
    }
}

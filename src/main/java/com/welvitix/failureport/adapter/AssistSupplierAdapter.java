/*
 * Lists suppliers by name, each with a checkbox, keeps at most one supplier selected, and filters
 * the list by a text query. setData keeps a full copy in mCacheList. The filter matches names
 * against that copy, and publishResults refills mData with the matches, moving the selection index
 * to the selected supplier's new row. Selection changes either from a tap on the row, which
 * toggles its checkbox, or from a tap on the checkbox itself. Both store the position and redraw
 * every row so that an earlier check clears. getSelectedSupplier reads the choice back from the
 * current mData.
 */
package com.welvitix.failureport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.Supplier;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class AssistSupplierAdapter extends BaseClickableAdapter<Supplier, AssistSupplierAdapter.AssistSupplierHolder> implements Filterable {

    /**
     * -1 means nothing is selected. The value indexes the current mData, and filtering moves it
     * to the selected supplier's new row, or to -1 when that supplier is filtered out.
     */
    private int mSelectedPosition = -1;
    /**
     * Full unfiltered list. Filtering clears and refills mData, so later queries search this copy
     * instead.
     */
    private List<Supplier> mCacheList = new ArrayList<>();

    public AssistSupplierAdapter(Context context) {
        super(context);
        mSelectedPosition = -1;

        // Assigned in the constructor, ahead of onCreateViewHolder, which hands
        // mOnItemClickListener to each new holder.
        mOnItemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClickListener(View itemView, int position) {
                CheckBox cb = (CheckBox) itemView.findViewById(R.id.item_chb);
                // A row tap flips the checkbox by hand, and the new checked state then decides
                // whether this row becomes the selection or the selection is cleared.
                cb.setChecked(!cb.isChecked());

                mSelectedPosition = cb.isChecked() ? position : -1;
                // A full redraw is needed because onBindViewHolder unchecks every row but the
                // selected one, which clears the previous check.
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public void setData(List<Supplier> data) {
        mCacheList.clear();
        // Elements are copied, so the cache is its own list and survives mData being cleared
        // during filtering.
        mCacheList.addAll(data);
        super.setData(data);
    }

    @Override
    public AssistSupplierHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AssistSupplierHolder(
                mInflater.inflate(R.layout.item_supplier, parent, false),
                mOnItemClickListener,
                mOnItemLongClickListener
        );
    }

    @Override
    public void onBindViewHolder(AssistSupplierHolder holder, int position) {
        Supplier supplier = mData.get(position);

        holder.mTvName.setText(supplier.getVenName());
        // The checked state comes only from mSelectedPosition, so a recycled holder never shows a
        // stale check.
        holder.mChb.setChecked(mSelectedPosition == position);
        // By the time onClick runs, the checkbox has already toggled itself, so isChecked gives
        // the new state. The position used is the one from this bind.
        holder.mChb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof CheckBox) {
                    CheckBox cb = (CheckBox) v;
                    mSelectedPosition = cb.isChecked() ? position : -1;
                    notifyDataSetChanged();
                }
            }
        });
    }

    public Supplier getSelectedSupplier() {
        if (mSelectedPosition != -1) {
            // The index refers to the current, possibly filtered, mData, not to the full cache.
            return mData.get(mSelectedPosition);
        }
        return null;
    }


    @Override
    public Filter getFilter() {
        return mFilter;
    }

    /**
     * A single Filter instance is shared by every getFilter call.
     */
    Filter mFilter = new Filter() {
        @SuppressWarnings("unused")
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // values is always null on a new FilterResults, so matching always runs on a copy of
            // the full cache.
            List<Supplier> source = new ArrayList<>();
            if (results.values == null) {
                source.addAll(mCacheList);
            }

            if (constraint != null && constraint.length() != 0) {
                String text = constraint.toString();
                int count = source.size();
                ArrayList<Supplier> list = new ArrayList<>();
                Supplier holder;

                for (int i = 0; i < count; i++) {
                    holder = source.get(i);
                    String name = holder.getVenName();

                    // Matching is a case-sensitive substring test. For example, the query "Steel"
                    // matches "North Steel Co" but not "north steel co".
                    if (!name.contains(text)) {
                        String[] nameLvs = name.split(" ");
                        for (String nl : nameLvs) {
                            if (nl.contains(text)) {
                                list.add(holder);
                                break;
                            }
                        }
                    } else {
                        list.add(holder);
                    }
                }

                results.values = list;
                results.count = list.size();

            } else {
                // An empty or null query returns the cache list itself as the result, not a copy.
                results.values = mCacheList;
                results.count = mCacheList.size();
            }
            return results;
        }

        @SuppressWarnings("unused")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (mData == null) {
                return;
            }
            // The selected supplier must be read before mData is cleared, because
            // getSelectedSupplier indexes mData.
            Supplier selected = getSelectedSupplier();
            mData.clear();
            mData.addAll((ArrayList<Supplier>) results.values);
            // indexOf relies on Supplier equality. For example, a supplier selected at row 4 that
            // is the only match becomes row 0. If it is filtered out, the result is -1.
            mSelectedPosition = selected == null ? -1 : mData.indexOf(selected);

            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                // Zero results with a non-empty query just shows an empty list. Zero results with
                // an empty query means the cache itself is empty, and the data is reset through
                // setData.
                if (constraint.length() != 0) {
                    notifyDataSetChanged();
                } else {
                    setData(mCacheList);
                }
            }
        }
    };

    class AssistSupplierHolder extends ClickRecyclerViewAdapter.ViewHolder {
        CheckBox mChb;
        TextView mTvName;

        public AssistSupplierHolder(View itemView, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
            super(itemView, listener, longClickListener);
            mChb = (CheckBox) itemView.findViewById(R.id.item_chb);
            mTvName = (TextView) itemView.findViewById(R.id.item_worker_name);
        }
    }
}

/*
 * Shows a list of JSON objects as single-line rows, each displaying the string stored under a
 * configured key, and narrows that list by a text search on the same key. setData keeps the full
 * list in a private copy next to the displayed data, so every search runs over the whole set
 * rather than over an earlier result. The filter computes matches in performFiltering, which the
 * Android Filter class runs off the main thread. publishResults then swaps the displayed rows for
 * the matches on the main thread, and an empty search puts the full copy back.
 */
package com.welvitix.finance.erp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.welvitix.finance.erp.R;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommonSelectionAdapter extends BaseClickableAdapter<JSONObject, CommonSelectionAdapter.CommonViewHolder> implements Filterable {

    /**
     * JSON key read from each object both for the row text and for matching; a missing key counts
     * as an empty string.
     */
    private final String mTextField;
    /**
     * Full, unfiltered list, created on the first setData call, so setData must run before the
     * filter is used.
     */
    private List<JSONObject> copyDataList;

    public CommonSelectionAdapter(Context mContext, String textField) {
        super(mContext);
        this.mTextField = textField;
    }

    @Override
    public void setData(List<JSONObject> data) {
        super.setData(data);
        // The same copy list is reused across calls and only its contents are replaced, so the
        // filter always searches the latest data.
        if (copyDataList == null) {
            copyDataList = new ArrayList<>();
        } else {
            copyDataList.clear();
        }
        copyDataList.addAll(data);
    }

    @Override
    public CommonSelectionAdapter.CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommonSelectionAdapter.CommonViewHolder vh = new CommonSelectionAdapter.CommonViewHolder(
                mInflater.inflate(R.layout.item_common_selection, parent, false), mOnItemClickListener, mOnItemLongClickListener);
        return vh;
    }

    @Override
    public void onBindViewHolder(CommonSelectionAdapter.CommonViewHolder holder, final int position) {

        // optString with a default returns "" when the key is absent, so rows without the field
        // show blank text.
        String text = mData.get(position).optString(mTextField, "");
        holder.text.setText(text);
    }

    public static class CommonViewHolder extends ClickRecyclerViewAdapter.ViewHolder {

        TextView text;

        public CommonViewHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener clickListener,
                ClickRecyclerViewAdapter.OnItemLongClickListener longClickListener) {
            super(itemView, clickListener, longClickListener);
            text = (TextView) itemView.findViewById(R.id.item_common_text);
        }
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();  //创建FilterResults对象
                List<JSONObject> source = new ArrayList<>();
                // A newly created FilterResults has no values yet, so this branch always runs and
                // the search starts from the full copy.
                if (results.values == null) {
                    source.addAll(copyDataList);
                }

                // A null or empty constraint returns the full copy and its size, restoring every
                // row.
                if (constraint == null || constraint.length() == 0) {
                    results.values = copyDataList;                    //将初始化的ArrayList赋值给FilterResults对象的values
                    results.count = copyDataList.size();              //将copyDataList的长度赋值给FilterResults对象的count
                } else {
                    String prefixString = constraint.toString();     //将搜索条件赋值给String变量prefixString
                    int count = source.size();
                    final ArrayList<JSONObject> objList = new ArrayList<>();

                    for (int i = 0; i < count; i++) {
                        JSONObject obj = source.get(i);
                        String name = "";

                        if (obj != null && obj.optString(mTextField, "") != null) {
                            name = obj.optString(mTextField, "");
                        }

                        // Matching is a case-sensitive substring test; for example, constraint
                        // "Tax" keeps an object whose field is "Tax refund" but not one whose
                        // field is "tax refund".
                        if (name != null && name.contains(prefixString)) {
                            objList.add(obj);
                        } else if (name != null) {
                            // Otherwise each space-separated word is tested in turn, and the first
                            // word that matches adds the object once.
                            String[] names = name.split(" ");
                            for (String n : names) {
                                if (n.contains(prefixString)) {
                                    objList.add(obj);
                                    break;
                                }
                            }
                        }
                    }

                    results.values = objList;                       //将得到的集合保存到FilterResults的values变量中
                    results.count = objList.size();                 //将集合的大小保存到FilterResults的count变量中
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (mData == null) {
                    return;
                }

                mData.clear();
                // Both branches of performFiltering store an ArrayList, which is what makes this
                // cast hold.
                mData.addAll((ArrayList<JSONObject>) results.values);     //将过滤后的集合赋值给控件的数据集合
                // Refreshes when there are matches, or when a non-empty search found nothing so
                // the list shows empty; with an empty search and no rows it goes back through
                // setData with the copy.
                if (results.count > 0) {
                    notifyDataSetChanged();                                   //这个函数是在主线程中调用的，所以如果控件需要图片的异步加载的话最好手动去做主线程的切换
                } else {
                    if (constraint.length() != 0) {
                        notifyDataSetChanged();
                    } else {
                        setData(copyDataList);
                    }
                }
            }
        };
    }


}

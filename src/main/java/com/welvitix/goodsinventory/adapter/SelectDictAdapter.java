/*
 * Shows MateDict entries in a RecyclerView, each as labelled fields with "无" for any empty value,
 * and narrows them by a query on name or code. setData shows the given list, copies it into a
 * snapshot and notifies OnFilterResultListener. Each filter pass searches the snapshot and
 * publishes by refilling the shown list in place, and it notifies the listener again whenever the
 * shown rows change. The inflater and the item click listeners come from the BaseClickableAdapter
 * parent.
 */
package com.welvitix.goodsinventory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.welvitix.goodsinventory.R;
import com.welvitix.goodsinventory.bean.MateDict;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectDictAdapter extends BaseClickableAdapter<MateDict, SelectDictAdapter.SelectDictHolder> implements Filterable {

    private Context context;
    /**
     * Rows currently bound; after setData this is the caller's own list, and filter results are
     * copied into it.
     */
    private List<MateDict> mDataList;
    /**
     * Created on the first setData and then cleared and refilled on each later call; it is the
     * source that every filter pass searches.
     */
    private List<MateDict> copyDataList;
    /**
     * Optional, because every call to it is guarded by a null check.
     */
    private OnFilterResultListener onFilterResultListener;

    public SelectDictAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void setData(List<MateDict> mDataList) {
        this.mDataList = mDataList;
        if (copyDataList == null) {
            copyDataList = new ArrayList<>();
        } else {
            copyDataList.clear();
        }
        copyDataList.addAll(mDataList);
        notifyDataSetChanged();
        // Notified after each setData, including the reset that publishResults performs for an
        // empty query with no results, so the listener sees the new row count.
        if (onFilterResultListener != null) {
            onFilterResultListener.onFilterResult();
        }
    }

    @Override
    public SelectDictHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectDictHolder(mInflater.inflate(R.layout.wz_item_select_dict, parent, false), mOnItemClickListener, mOnItemLongClickListener);
    }

    /**
     * Resolves a string resource through the context given to the constructor; the row labels use
     * it.
     */
    public String getString(int id) {
        return context.getResources().getString(id);
    }

    /**
     * Each field is prefixed by a label taken from a string resource or a literal, and an empty or
     * null value is shown as "无". For example, a null getSepc() gives the 型号 label followed by 无.
     */
    @Override
    public void onBindViewHolder(SelectDictHolder holder, int position) {
        holder.tvInvClassifyName.setText(getString(R.string.inv_classify_name) + (TextUtils.isEmpty(mDataList.get(position).getMateClassName()) ? "无" : mDataList.get(position).getMateClassName()));
        holder.tvInvName.setText(getString(R.string.inv_name) + (TextUtils.isEmpty(mDataList.get(position).getInvName()) ? "无" : mDataList.get(position).getInvName()));
        holder.tvInvCode.setText(getString(R.string.inv_code) + (TextUtils.isEmpty(mDataList.get(position).getInvCode()) ? "无" : mDataList.get(position).getInvCode()));
        holder.tvSpec.setText("型        号：" + (TextUtils.isEmpty(mDataList.get(position).getSepc()) ? "无" : mDataList.get(position).getSepc()));
        holder.tvCertCode.setText(getString(R.string.cert_code) + (TextUtils.isEmpty(mDataList.get(position).getCertCode()) ? "无" : mDataList.get(position).getCertCode()));
        holder.tvFactoryName.setText(getString(R.string.factory_name) + (TextUtils.isEmpty(mDataList.get(position).getFactoryName()) ? "无" : mDataList.get(position).getFactoryName()));
        holder.tvModel.setText("规        格：" + (TextUtils.isEmpty(mDataList.get(position).getModel()) ? "无" : mDataList.get(position).getModel()));
        holder.tvUnitName.setText("单        位：" + (TextUtils.isEmpty(mDataList.get(position).getUnitName()) ? "无" : mDataList.get(position).getUnitName()));
    }

    @Override
    public int getItemCount() {
        // Reports zero until setData has supplied a list.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Builds a new Filter on every call, and each one reads the adapter's current lists.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // A fresh FilterResults has null values, so the restore below always runs and each
                // pass searches the full snapshot rather than the last result.
                FilterResults result = new FilterResults();
                ArrayList<MateDict> source = new ArrayList<>();
                if (result.values == null) {
                    //过滤前先恢复全部原始数据
                    source.addAll(copyDataList);
                }
                // Case-sensitive substring match on name or code; a null one never matches. For
                // example, code "A01" matches "01" whatever the name is.
                if (charSequence != null && charSequence.length() != 0) {
                    String prefixString = charSequence.toString();
                    int count = source.size();
                    ArrayList<MateDict> newValues = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        MateDict item = source.get(i);
                        // A null name or code becomes empty so contains and split can run on it.
                        // An empty query never reaches this loop, so an empty field matches
                        // nothing.
                        String invName = item.getInvName() == null ? "" : item.getInvName();
                        String invCode = item.getInvCode() == null ? "" : item.getInvCode();
                        //名称或编码包含关键字，或名称按空格拆分后某一段包含关键字，即为匹配
                        if (invName.contains(prefixString)||invCode.contains(prefixString)) {
                            newValues.add(item);
                        } else {
                            final String[] words = invName.split(" ");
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
                    // An empty query publishes the snapshot list itself, which restores every row.
                    result.values = copyDataList;
                    result.count = copyDataList.size();
                }
                return result;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Without an earlier setData there is no shown list to refill, so the results are
                // dropped.
                if (mDataList == null) {
                    return;
                }
                // Clearing and refilling in place also changes the list the caller passed to
                // setData.
                mDataList.clear();
                mDataList.addAll((ArrayList<MateDict>) filterResults.values);
                if (filterResults.count > 0) {
                    //有结果则刷新
                    notifyDataSetChanged();
                    if (onFilterResultListener != null) {
                        onFilterResultListener.onFilterResult();
                    }
                } else {
                    //没有结果：有关键字则刷新为空列表，否则重新设置原始数据
                    if (charSequence.length() != 0) {
                        notifyDataSetChanged();
                        if (onFilterResultListener != null) {
                            onFilterResultListener.onFilterResult();
                        }
                    } else {
                        // Reached only for an empty query over an empty snapshot. setData then
                        // notifies the listener itself.
                        setData(copyDataList);
                    }
                }
            }
        };
    }

    public void setOnFilterResultListener(OnFilterResultListener onFilterResultListener) {
        this.onFilterResultListener = onFilterResultListener;
    }

    /**
     * Looks up the eight field views once per row and passes the click listeners on to the parent
     * holder.
     */
    public static class SelectDictHolder extends ClickRecyclerViewAdapter.ViewHolder {
        private TextView tvInvClassifyName;
        private TextView tvInvCode;
        private TextView tvInvName;
        private TextView tvSpec;
        private TextView tvModel;
        private TextView tvCertCode;
        private TextView tvFactoryName;
        private TextView tvUnitName;

        public SelectDictHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener mOnItemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener mOnItemLongClickListener) {
            super(itemView, mOnItemClickListener, mOnItemLongClickListener);
            tvInvClassifyName = itemView.findViewById(R.id.wz_tv_inv_classify_name);
            tvInvCode = itemView.findViewById(R.id.wz_tv_invCode);
            tvInvName = itemView.findViewById(R.id.wz_tv_invName);
            tvSpec = itemView.findViewById(R.id.wz_tv_spec);
            tvModel = itemView.findViewById(R.id.wz_tv_model);
            tvCertCode = itemView.findViewById(R.id.wz_tv_certCode);
            tvFactoryName = itemView.findViewById(R.id.wz_tv_factoryName);
            tvUnitName = itemView.findViewById(R.id.wz_tv_unitName);
        }
    }
    public interface OnFilterResultListener {
        void onFilterResult();
    }
}

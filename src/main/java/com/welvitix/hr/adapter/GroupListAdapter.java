/*
 * Shows groups as clickable rows with name, member count and a round avatar, and narrows them with
 * a search on the group name. setData keeps a copy of all groups in teamInfos. The filter searches
 * that copy on a worker thread and writes the matches into the shown list on the UI thread, which
 * binding then reads by position. getData returns the group behind a shown row, so positions stay
 * correct while a filter is applied.
 */
package com.welvitix.hr.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.GlideApp;
import com.welvitix.hr.R;
import com.welvitix.hr.bean.GroupInfo;
import com.welvitix.base.framework.utils.GlideCircleTransform;
import com.welvitix.hr.utils.UrlUtil;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class GroupListAdapter extends BaseClickableAdapter<GroupInfo, GroupListAdapter.ViewHolder> implements Filterable {

    /**
     * Copy of all groups from the last setData, used as the search source.
     */
    private List<GroupInfo> teamInfos;

    public GroupListAdapter(Context context) {
        super(context);
    }

    /**
     * data must not be null, because addAll throws a NullPointerException on null.
     */
    @Override
    public void setData(List<GroupInfo> data) {
        super.setData(data);
        if (teamInfos == null) {
            teamInfos = new ArrayList<>();
        } else {
            teamInfos.clear();
        }
        teamInfos.addAll(data);
    }

    /**
     * Returns null if nothing has been loaded. pos indexes the shown, possibly filtered list, and
     * an index out of range throws.
     */
    public GroupInfo getData(int pos) {
        if (mData == null) return null;
        return mData.get(pos);
    }

    @Override
    public GroupListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_team_my_team, parent, false);
        return new GroupListAdapter.ViewHolder(view, mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(GroupListAdapter.ViewHolder holder, int position) {
        GroupInfo teamInfo = mData.get(position);
        // Each bind hides the small-name view and shows the image, so a recycled row is always
        // reset to this look.
        holder.tvLittleName.setVisibility(View.GONE);
        holder.img.setVisibility(View.VISIBLE);
        holder.tvName.setText(teamInfo.groupName);
        // Member count followed by "人", so 12 becomes "12人".
        holder.tvType.setText(teamInfo.number + "人");
        String uri= UrlUtil.getImageUrl(teamInfo.empImg);
        // Loading through the application context ties the request to the app rather than to a
        // screen. The circle transform crops the image round, and the group icon shows while it
        // loads.
        GlideApp.with(BaseApplication.getAppContext())
                .load(uri)
                .transform(new GlideCircleTransform())
                .placeholder(R.drawable.icon_group)
                .into(holder.img);
    }

    //implements for Filter method start
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResult = new FilterResults();
                List<GroupInfo> source = new ArrayList<>();
                // A fresh FilterResults always has null values, so the search source is reset to all
                // groups before every search.
                if (filterResult.values == null) {
                    source.addAll(teamInfos);
                }
                if (constraint == null || constraint.length() == 0) {
                    // 如果搜索框内容为空，就恢复原始数据
                    filterResult.values = teamInfos;
                    filterResult.count = teamInfos.size();
                } else {
                    // Matching is a case-sensitive substring test on the group name, and groups
                    // with an empty or null name are skipped. Query "Dev" matches "Dev Team" but
                    // not "dev team".
                    String filterString = constraint.toString();
                    int count = source.size();
                    List<GroupInfo> filterList = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        GroupInfo temp = source.get(i);
                        String key = temp.groupName;
                        if (!TextUtils.isEmpty(key) && key.contains(filterString)) {
                            filterList.add(temp);
                        } else if (!TextUtils.isEmpty(key)) {
                            // Words split on spaces are tried as well, breaking on the first hit
                            // so a group is added at most once.
                            String[] searchParam = key.split(" ");
                            for (String s : searchParam) {
                                if (s.contains(filterString)) {
                                    filterList.add(temp);
                                    break;
                                }
                            }
                        }

                    }
                    filterResult.values = filterList;
                    filterResult.count = filterList.size();
                }
                return filterResult;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (mData == null) {
                    return;
                }
                mData.clear();
                mData.addAll((ArrayList<GroupInfo>) results.values);
                // Nonempty results refresh. A query with no hits shows an empty list. Only an
                // empty query with no groups calls setData.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    if (constraint.length() != 0) {
                        notifyDataSetChanged();
                    } else {
                        setData(teamInfos);
                    }
                }
            }
        };
    }
    //implements for Filter method end

    public class ViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView tvLittleName;
        ImageView img;
        TextView tvName;
        TextView tvType;


        public ViewHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);
            tvLittleName = (TextView) itemView.findViewById(R.id.tv_little_name);
            img = (ImageView) itemView.findViewById(R.id.img);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
        }
    }
}

/*
 * Shows a contact list grouped under first-letter headers, with a search filter over the same
 * contacts. setData keeps the raw contacts in personalInfos and gives the base adapter a sectioned
 * copy built by handleData, which inserts a header entry before each run of contacts sharing a
 * first letter. getItemViewType and onBindViewHolder then tell headers from contacts at each
 * position. Filtering searches the raw list, so headers never match, and publishResults rebuilds
 * the sections from the matches; each handleData run also reports the letters and header positions
 * to the registered OnAdapterChangeListener.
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
import com.welvitix.hr.bean.PersonalInfo;
import com.welvitix.base.framework.utils.GlideCircleTransform;
import com.welvitix.hr.utils.UrlUtil;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MailListFriendAdapter extends BaseClickableAdapter<PersonalInfo, ClickRecyclerViewAdapter.ViewHolder> implements
        Filterable {
    /**
     * View type for a letter header; VIEW_CHILD marks a contact row.
     */
    private final int VIEW_TOP = 1;
    private final int VIEW_CHILD = 2;

    /**
     * Called at the end of every handleData run, including each filter result, so it must be set
     * before setData to receive the first result.
     */
    private OnAdapterChangeListener listener;
    /**
     * Unsectioned copy of the last data given to setData; every search reads from this list.
     */
    private List<PersonalInfo> personalInfos;

    public MailListFriendAdapter(Context context) {
        super(context);
    }

    public void setOnAdapterChangeListener(OnAdapterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setData(List<PersonalInfo> data) {
        // The base adapter gets the sectioned list, while the raw list is copied below; null data
        // passes null through and leaves personalInfos empty.
        super.setData(data != null ? handleData(data) : null);
        if (personalInfos == null) {
            personalInfos = new ArrayList<>();
        } else {
            personalInfos.clear();
        }
        if (data != null) {
            personalInfos.addAll(data);
        }
    }

    /**
     * Walks the contacts once and builds a new list, adding a header PersonalInfo that carries
     * only the letter whenever the first letter differs from the current group's. Only consecutive
     * runs are grouped, so the input is expected sorted by letter; a letter that reappears later
     * gets a second header, and its map entry moves to the later position. Example: letters A, A,
     * B yield [header A, A1, A2, header B, B1], letters [A, B] and map {A=0, B=3}.
     */
    public List<PersonalInfo> handleData(List<PersonalInfo> personalInfos) {
        // Starts at -1 so the first contact sees 0 and always opens a group.
        int count = -1;
        List<PersonalInfo> mainInfos = new ArrayList<>();
        PersonalInfo lastInfo = null;
        List<String> letters = new ArrayList<>();
        Map<String, Integer> maps = new HashMap<>();
        for (PersonalInfo info : personalInfos) {
            count += 1;
            // lastInfo is the first contact of the current group and is set only when a group
            // opens.
            if (count != 0 && (lastInfo == null || info.getFirstLetter().equals(lastInfo.getFirstLetter()))) {
                mainInfos.add(info);
            } else {
                // 首字母变化时插入一个分组标题项
                PersonalInfo topInfo = new PersonalInfo();
                topInfo.setFirstLetter(info.getFirstLetter());
                letters.add(info.getFirstLetter());
                mainInfos.add(topInfo);
                // Index of the header just added, which is where this letter's section starts in
                // the returned list.
                maps.put(info.getFirstLetter(), mainInfos.size() - 1);
                mainInfos.add(info);
                lastInfo = info;
            }
        }
        if (listener != null) {
            listener.onDataHandleResultListener(letters, maps);
        }
        return mainInfos;
    }

    @Override
    public int getItemViewType(int position) {
        // handleData creates headers with only a letter set; entries whose isEmpty() is true are
        // drawn as headers.
        if (mData.get(position).isEmpty()) {
            return VIEW_TOP;
        } else {
            return VIEW_CHILD;
        }
    }

    @Override
    public ClickRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == VIEW_TOP) {
            itemView = mInflater.inflate(R.layout.item_mail_list_group, parent, false);
            // GroupViewHolder extends the library holder, not the inner ViewHolder, which lets
            // onBindViewHolder tell the two types apart with instanceof.
            return new GroupViewHolder(itemView, mOnItemClickListener, mOnItemLongClickListener);
        } else {
            itemView = mInflater.inflate(R.layout.item_mail_list_main, parent, false);
            return new ViewHolder(itemView, mOnItemClickListener, mOnItemLongClickListener);
        }
    }

    @Override
    public void onBindViewHolder(ClickRecyclerViewAdapter.ViewHolder holder, int position) {
        PersonalInfo info = mData.get(position);
        // ViewHolder here is the inner class, which shadows the library's ViewHolder name.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Both branches set the visibility of the avatar and the initials, so a recycled row
            // never keeps the previous contact's state.
            if (!TextUtils.isEmpty(info.empImg)) {
                viewHolder.img.setVisibility(View.VISIBLE);
                viewHolder.tvLittleName.setVisibility(View.GONE);
                String img = UrlUtil.getImageUrl(info.empImg);
                GlideApp.with(BaseApplication.getAppContext()).load(img).transform
                        (new GlideCircleTransform()).placeholder(R.drawable
                        .humen_info)
                        .into(viewHolder.img);
            } else {
                viewHolder.img.setVisibility(View.GONE);
                viewHolder.tvLittleName.setVisibility(View.VISIBLE);
                // With no photo, the surname text from StringUtils stands in for the avatar.
                viewHolder.tvLittleName.setText(StringUtils.getSurname(info.empName));
            }
            viewHolder.tvName.setText(info.empName);
            // The phone line is hidden when the number is empty.
            if (TextUtils.isEmpty(info.phone)) {
                viewHolder.tvType.setVisibility(View.GONE);
            } else {
                viewHolder.tvType.setVisibility(View.VISIBLE);
                viewHolder.tvType.setText(info.phone);
            }
        } else if (holder instanceof GroupViewHolder) {
            ((GroupViewHolder) holder).tv.setText(info.getFirstLetter());
        }
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            // Filter runs this off the main thread; it reads personalInfos and never touches
            // mData.
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // 创建一个FilterResults对象
                FilterResults filterResults = new FilterResults();
                // 先恢复原始数据
                List<PersonalInfo> source = new ArrayList<>();
                if (filterResults.values == null) {
                    // A new FilterResults has no values, so this always runs. The search source is
                    // the unsectioned contacts, which keeps headers out of the search.
                    source.addAll(personalInfos);
                }

                // 如果搜索框内容不为空，就按搜索条件过滤
                if (constraint != null && constraint.length() != 0) {
                    // 把搜索条件转换为字符串
                    String filterStr = constraint.toString();
                    // 获取Adapter的item个数
                    int size = source.size();
                    // 用来临时存放符合条件的联系人
                    ArrayList<PersonalInfo> filterList = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        PersonalInfo stuFileInfo = source.get(i);
                        // 如果姓名或手机号中存在用户输入的搜索条件
                        String anInfo = stuFileInfo.empName + " & " + stuFileInfo.phone;
                        if (!TextUtils.isEmpty(anInfo) && anInfo.contains(filterStr)) {
                            filterList.add(stuFileInfo);
                        } else if (!TextUtils.isEmpty(anInfo)) {
                            String[] array = anInfo.split(" ");
                            for (String info : array) {
                                if (info.contains(filterStr)) {
                                    filterList.add(stuFileInfo);
                                    break;
                                }
                            }
                        }
                    }
                    // 把符合条件的数据放置到FilterResults对象中
                    filterResults.values = filterList;
                    filterResults.count = filterList.size();
                } else {
                    // An empty or null query returns the raw list itself, which restores all
                    // contacts.
                    filterResults.values = personalInfos;
                    filterResults.count = personalInfos.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // 如果数据为空，就直接返回不做任何处理
                if (mData == null) {
                    return;
                }
                List<PersonalInfo> infos = (List<PersonalInfo>) results.values;
                // 否则按过滤结果重新设置数据
                mData.clear();
                mData.addAll(handleData(infos));
                // A nonempty query with no hits still notifies, so the list shows empty.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    if (constraint.length() != 0) {
                        notifyDataSetChanged();
                    } else {
                        setData(personalInfos);
                    }
                }
            }
        };
    }

    public class ViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView tvName;
        TextView tvType;
        TextView tvLittleName;
        ImageView img;

        public ViewHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener
                itemLongClickListener) {
            super(itemView, itemClickListener, itemLongClickListener);
            tvLittleName = (TextView) itemView.findViewById(R.id.tv_little_name);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }

    public class GroupViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView tv;

        public GroupViewHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
            super(itemView, itemClickListener, itemLongClickListener);
            tv = (TextView) itemView.findViewById(R.id.tv);
        }
    }

    /**
     * Receives the section letters in list order and a map from each letter to the adapter
     * position of its header, as computed by handleData.
     */
    public interface OnAdapterChangeListener {
        void onDataHandleResultListener(List<String> letters, Map<String, Integer> maps);
    }
}

/*
 * Shows contacts grouped under first-letter header rows, with checkbox selection, a call button
 * and text search. setData keeps the ungrouped list in personalInfos and gives the base adapter a
 * grouped copy built by handleData, which also reports group names and header positions to
 * OnAdapterChangeListener. Rows whose isEmpty() is true are drawn as headers; handleData's headers
 * are new PersonalInfo objects holding only a first letter. getFilter searches personalInfos and
 * regroups the matches into mData. The listener must be set before rows are tapped, and before
 * setData for the group report to be delivered.
 */
package com.welvitix.hr.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.GlideApp;
import com.welvitix.hr.R;
import com.welvitix.hr.bean.PersonalInfo;
import com.welvitix.hr.utils.CallPhoneUtil;
import com.welvitix.base.framework.utils.GlideCircleTransform;
import com.welvitix.hr.utils.UrlUtil;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MailListAdapter extends BaseClickableAdapter<PersonalInfo, ClickRecyclerViewAdapter.ViewHolder> implements Filterable {
    /**
     * VIEW_TOP marks letter header rows, VIEW_CHILD contact rows.
     */
    private final int VIEW_TOP=1;
    private final int VIEW_CHILD=2;
    private Context context;
    private OnAdapterChangeListener listener;
    private boolean isCheck;

    /**
     * Ungrouped entries from the last setData call; the filter searches these.
     */
    private List<PersonalInfo> personalInfos;
    public MailListAdapter(Context context) {
        super(context);
        this.context = context;
    }


    public void setOnAdapterChangeListener(OnAdapterChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The grouped list and personalInfos hold the same PersonalInfo objects, so a checked flag set
     * on a row is also seen in personalInfos.
     */
    @Override
    public void setData(List<PersonalInfo> data) {
        super.setData((data != null) ? handleData(data) : null);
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
     * Walks the rows now shown, so after a search it returns only the checked contacts among the
     * matches.
     */
    public List<PersonalInfo> getSelectedData(){
        List<PersonalInfo> list=new ArrayList<>();
        for (PersonalInfo info:mData) {
            if(info.isChecked){
                list.add(info);
            }
        }
        return list;
    }

    /**
     * Starts a new header whenever the first letter differs from the previous entry, so input must
     * be sorted by letter for one header per letter. For letters A, A, B it gives [header A, a1,
     * a2, header B, b1] with map {A=0, B=3}. Empty input gives an empty list, and the listener
     * still gets empty results.
     */
    public List<PersonalInfo> handleData(List<PersonalInfo> data) {
        List<PersonalInfo> list = new ArrayList<>();
        List<String> groupNames = new ArrayList<>();
        Map<String,Integer> map = new HashMap<>();
        PersonalInfo group = null;
        int i = -1;
        for (PersonalInfo datum : data) {
            i++;
            // The first entry always opens a group; later ones join the current group while their
            // letter matches.
            if (i != 0 && (group == null || datum.getFirstLetter().equals(group.getFirstLetter()))) {
                list.add(datum);
            } else {
                group=new PersonalInfo();
                group.setFirstLetter(datum.getFirstLetter());
                groupNames.add(datum.getFirstLetter());
                list.add(group);
                // Records the header's index in the grouped list, not the contact's.
                map.put(datum.getFirstLetter(),list.size()-1);
                list.add(datum);
            }
        }
        // Runs on every grouping, including regrouping after a search, so header positions
        // reported here follow what is shown.
        if(listener!=null){
            listener.onDataHandleResultListener(groupNames,map);
        }
        return list;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
        notifyDataSetChanged();
    }
    public boolean isChecked() {
        return isCheck;
    }

    @Override
    public int getItemViewType(int position) {
        PersonalInfo info = mData.get(position);
        if(info.isEmpty()){
            return VIEW_TOP;
        }
        return VIEW_CHILD;
    }

    @Override
    public ClickRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TOP) {
            View v = mInflater.inflate(R.layout.item_mail_list_group, parent, false);
            return new MailListAdapter.GroupViewHolder(v, mOnItemClickListener, mOnItemLongClickListener);
        } else {
            View v = mInflater.inflate(R.layout.item_mail_list, parent, false);
            return new MailListAdapter.ViewHolder(v, mOnItemClickListener, mOnItemLongClickListener);
        }
    }

    @Override
    public void onBindViewHolder(ClickRecyclerViewAdapter.ViewHolder holder, final int position) {
        PersonalInfo info = mData.get(position);
        if(holder instanceof MailListAdapter.ViewHolder){
            final ViewHolder viewHolder = ((ViewHolder)holder);
            // A contact with an image shows a round avatar; otherwise a text badge from
            // StringUtils.getSurname of the name is shown.
            if (!TextUtils.isEmpty(info.empImg)) {
                viewHolder.img.setVisibility(View.VISIBLE);
                viewHolder.tvLittleName.setVisibility(View.GONE);
                String url = UrlUtil.getImageUrl(info.empImg);
                GlideApp.with(BaseApplication.getAppContext()).load(url).transform(new GlideCircleTransform()).placeholder(R.drawable.humen_info).into(viewHolder.img);
            } else {
                viewHolder.img.setVisibility(View.GONE);
                viewHolder.tvLittleName.setVisibility(View.VISIBLE);
                viewHolder.tvLittleName.setText(StringUtils.getSurname(info.empName));
            }
            viewHolder.tvName.setText(info.empName);
            // The phone text and call button are hidden together when there is no number.
            if (TextUtils.isEmpty(info.phone)) {
                viewHolder.tvType.setVisibility(View.GONE);
                viewHolder.imgBtnPhone.setVisibility(View.GONE);
            } else {
                viewHolder.tvType.setText(info.phone);
                viewHolder.tvType.setVisibility(View.VISIBLE);
                viewHolder.imgBtnPhone.setVisibility(View.VISIBLE);
            }
            viewHolder.cbChooseMail.setChecked(info.isChecked);
            // The tap toggles the checkbox, writes the new state into the shared PersonalInfo, and
            // reports it to the listener.
            viewHolder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.cbChooseMail.setChecked(!viewHolder.cbChooseMail.isChecked());
                    info.isChecked = viewHolder.cbChooseMail.isChecked();
                    listener.onSelectDataListener(info.isChecked);
                }
            });
            viewHolder.imgBtnPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the row at click time by the bound position.
                    if(!TextUtils.isEmpty(mData.get(position).phone)){
                        CallPhoneUtil.callPhone(context,mData.get(position).phone);
                    }else{
                        Toast.makeText(context,"此联系人没有填写手机号",Toast.LENGTH_LONG).show();
                    }

                }
            });
        }else if(holder instanceof GroupViewHolder){
            ((GroupViewHolder)holder).tv.setText(info.getFirstLetter());
        }


    }


    /**
     * Android runs performFiltering on a worker thread and publishResults on the main thread; a
     * new Filter is built on each call.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                List<PersonalInfo> source = new ArrayList<>();
                // results was just created, so this branch always runs. It resets the search source
                // to the ungrouped entries so the search never scans header rows.
                if (results.values == null) {
                    source.addAll(personalInfos);
                }
                // An empty query returns personalInfos itself, so every contact is shown again.
                if (TextUtils.isEmpty(charSequence) || charSequence.length() == 0) {
                    results.values = personalInfos;
                    results.count = personalInfos.size();
                } else {
                    // Matching is case-sensitive substring matching on the name and phone joined
                    // by " & ".
                    int count = source.size();
                    String vuale = charSequence.toString();
                    PersonalInfo o;
                    ArrayList<PersonalInfo> newValues = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        o = source.get(i);
                        String searchStr = o.empName + " & " + o.phone;// 利用空格和&符号拼接成字符串，方便模糊搜索
                        if (!TextUtils.isEmpty(searchStr) && searchStr.contains(vuale)) {// 先尝试整体模糊搜索
                            newValues.add(o);
                        } else if (!TextUtils.isEmpty(searchStr)) {// 整体没搜出来就拆开搜索
                            String[] strings = searchStr.split(" ");  // 以空格分离各个关键字
                            for (String cStr : strings) {
                                if (cStr.contains(vuale)) {
                                    newValues.add(o);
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

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Clears mData in place and fills it with the regrouped results, so header rows
                // are rebuilt for just the matches and the listener gets their new positions.
                if (mData == null) {
                    return;
                }
                mData.clear();
                List<PersonalInfo> data = handleData((List<PersonalInfo>) filterResults.values);
                mData.addAll(data);
                // A search with no matches leaves mData empty and redraws an empty list.
                if (filterResults.count > 0) {
                    notifyDataSetChanged();
                } else if (charSequence.length() == 0) {
                    setData(personalInfos);
                } else {
                    notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * Holds the views of one contact row.
     */
    public class ViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
        LinearLayout contentView;
        CheckBox cbChooseMail;
        TextView ivAdd;
        TextView tvLittleName;
        TextView tvName;
        TextView tvType;
        ImageButton imgBtnPhone;
        ImageView img;

        public ViewHolder(View view, ClickRecyclerViewAdapter.OnItemClickListener listener, ClickRecyclerViewAdapter.OnItemLongClickListener longListener) {
            super(view, listener, longListener);
            contentView = (LinearLayout) view.findViewById(R.id.content_view);
            cbChooseMail = (CheckBox) view.findViewById(R.id.cb_choose_mail);
            ivAdd = (TextView) view.findViewById(R.id.tv_add);
            tvLittleName = (TextView) view.findViewById(R.id.tv_little_name);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvType = (TextView) view.findViewById(R.id.tv_type);
            imgBtnPhone = (ImageButton) view.findViewById(R.id.imgBtnPhone);
            img = (ImageView) view.findViewById(R.id.img);
        }
    }

    /**
     * Holds the letter label of one header row.
     */
    public class GroupViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView tv;

        public GroupViewHolder(View view, ClickRecyclerViewAdapter.OnItemClickListener listener, ClickRecyclerViewAdapter.OnItemLongClickListener longListener) {
            super(view, listener, longListener);
            tv = (TextView) view.findViewById(R.id.tv);
        }
    }


    /**
     * onDataHandleResultListener gets group letters in order and a map from letter to header
     * position; onSelectDataListener gets a row's new checked state after each tap.
     */
    public interface OnAdapterChangeListener {
        void onDataHandleResultListener(List<String> groupNames,Map<String,Integer> indexMap);
        void onSelectDataListener(boolean isSelected);
    }
}

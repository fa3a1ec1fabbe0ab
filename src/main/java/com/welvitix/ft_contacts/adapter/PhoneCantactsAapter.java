/*
 * Shows contacts as a selectable list grouped under first-letter headers, with one empty-result
 * row when a search finds nothing. setData and publishResults both pass contacts through
 * handleData. That method inserts a header entry before each run of contacts sharing a first
 * letter and reports the letters and header positions to the OnAdapterChangeListener.
 * getItemViewType picks a header, contact or empty-result row, and onCreateViewHolder and
 * onBindViewHolder build and fill the matching holder. Tapping a contact row toggles its checkbox
 * and flag, and getSelectedData collects the checked contacts among the rows shown.
 */
package com.welvitix.ft_contacts.adapter;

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
import com.welvitix.base.framework.bean.PersonalInfo;
import com.welvitix.base.framework.utils.GlideCircleTransform;
import com.welvitix.base.framework.utils.UrlUtil;
import com.welvitix.ft_contacts.R;
import com.welvitix.ft_contacts.utils.CallPhoneUtil;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneCantactsAapter extends BaseClickableAdapter<PersonalInfo, ClickRecyclerViewAdapter.ViewHolder> implements Filterable {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; they must
     * stay distinct.
     */
    private final int VIEW_TOP = 1;
    private final int VIEW_CHILD = 2;
    private final int SEARCH_RESULT_NULL = 3;
    /**
     * Plain contacts without header entries; every search starts from this list, and an empty
     * query that finds nothing reloads from it.
     */
    private List<PersonalInfo> personalInfos;

    private boolean isCheck;

    private Context context;

    public PhoneCantactsAapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Receives the letter index after each handleData call and the new state after each selection
     * toggle; row clicks call it directly, so it must be set before any contact row is tapped.
     */
    private OnAdapterChangeListener listener;

    public void setOnAdapterChangeListener(OnAdapterChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 把数据交给Adapter的时候，预处理，把分组数据添加到集合里
     */
    @Override
    public void setData(List<PersonalInfo> data) {
        // The displayed list gets header entries inserted, while personalInfos keeps only the
        // plain contacts; a null list passes null on and leaves the search source empty.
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
     * Set when a search finds nothing. It is cleared again when the next filter result is published.
     */
    private boolean mSearchFlag = false;

    @Override
    public int getItemCount() {
        // While a search has no matches the list reports exactly one row, the empty-result view,
        // whatever mData holds.
        if (mSearchFlag) {
            return 1;
        }
        return super.getItemCount();
    }

    /**
     * Scans only the displayed rows, so contacts hidden by the current search are left out even if
     * checked.
     */
    public List<PersonalInfo> getSelectedData() {
        List<PersonalInfo> datas = new ArrayList<>();
        for (PersonalInfo data : mData) {
            if (data.isChecked) {
                datas.add(data);
            }
        }
        return datas;
    }

    /**
     * 处理数据
     */
    public List<PersonalInfo> handleData(List<PersonalInfo> data) {
        List<PersonalInfo> strings = new ArrayList<>();
        List<String> words = new ArrayList<>();

        // <首字母, 首字母分组头的位置>
        Map<String, Integer> wordPositionMap = new HashMap<>();
        PersonalInfo last = null;
        int i = -1;

        // 数据预处理，往里添加分组和第一条数据
        for (PersonalInfo info : data) {
            i++;
            // A header starts at the first contact and wherever the letter differs from the one
            // that opened the current group; for letters A, A, B the result is [header A, A1, A2,
            // header B, B1], words is [A, B] and the map is {A=0, B=3}. The input is expected in
            // letter order: a letter that reappears later gets a second header, and its map entry
            // then points to the later one.
            if (i == 0 || (last != null && !info.getFirstLetter().equals(last.getFirstLetter()))) {
                //不相等说明有新的分组
                PersonalInfo group = new PersonalInfo();
                // 添加分组数据
                group.setFirstLetter(info.getFirstLetter());
                words.add(info.getFirstLetter());
                strings.add(group);

                // 记录每个首字母分组头的位置
                wordPositionMap.put(info.getFirstLetter(), strings.size() - 1);

                // 添加第一条数据
                strings.add(info);
                last = info;
            } else {
                strings.add(info);
            }
        }

        // The index describes whatever list was just processed, so after a search it matches the
        // filtered rows.
        if (listener != null) {
            listener.onDataHandleResultListener(words, wordPositionMap);
        }

        return strings;
    }

    public void setIsCheck(boolean isCheck) {
        // Stores the flag and rebinds every row.
        this.isCheck = isCheck;
        notifyDataSetChanged();
    }

    public boolean isChecked() {
        return this.isCheck;
    }

    /**
     * 根据数据类型返回对应的VIEW_TYPE
     */
    @Override
    public int getItemViewType(int position) {
        if (mSearchFlag) {
            return SEARCH_RESULT_NULL;
        }

        // An entry whose isEmpty() is true is drawn as a header, and any other entry as a contact
        // row.
        return mData.get(position).isEmpty() ? VIEW_TOP : VIEW_CHILD;
    }

    /**
     * 根据VIEW_TYPE创建对应的ViewHolder
     */
    @Override
    public ClickRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than header or empty-result falls through to the contact layout.
        if (viewType == VIEW_TOP) {
            View contentView = mInflater.inflate(R.layout.ft_contacts_item_mail_list_group, parent, false);
            return new GroupViewHolder(contentView, mOnItemClickListener, mOnItemLongClickListener);

        } else if (viewType == SEARCH_RESULT_NULL) {
            View contentView = mInflater.inflate(R.layout.view_empty, parent, false);
            return new SearchResultNull(contentView);
        }

        View view = mInflater.inflate(R.layout.ft_contacts_item_mail_list, parent, false);
        return new ViewHolder(view, mOnItemClickListener, mOnItemLongClickListener);
    }

    /**
     * Item绑定数据的回调
     */
    @Override
    public void onBindViewHolder(ClickRecyclerViewAdapter.ViewHolder holder, final int position) {

        // Holders are told apart by class; the empty-result holder needs no binding.
        if (holder instanceof ViewHolder) {
            final PersonalInfo personalInfo = mData.get(position);
            final ViewHolder viewHolder = (ViewHolder) holder;

            // Both visibilities are set on every bind because a recycled holder keeps the state of
            // the row it showed last.
            if (!TextUtils.isEmpty(personalInfo.empImg)) {
                viewHolder.img.setVisibility(View.VISIBLE);
                viewHolder.tvLittleName.setVisibility(View.GONE);
                String imgUrl = UrlUtil.getImageUrl(personalInfo.empImg);
                GlideApp.with(BaseApplication.getAppContext())
                        .load(imgUrl)
                        .transform(new GlideCircleTransform())
                        .placeholder(R.drawable.humen_info)
                        .into(viewHolder.img);
            } else {
                viewHolder.img.setVisibility(View.GONE);
                viewHolder.tvLittleName.setVisibility(View.VISIBLE);
                viewHolder.tvLittleName.setText(StringUtils.getSurname(personalInfo.empName));
            }

            viewHolder.tvName.setText(personalInfo.empName);
            if (TextUtils.isEmpty(personalInfo.phone)) {
                viewHolder.tvType.setVisibility(View.GONE);
                viewHolder.imgBtnPhone.setVisibility(View.GONE);
            } else {
                viewHolder.tvType.setText(personalInfo.phone);
                viewHolder.tvType.setVisibility(View.VISIBLE);
                viewHolder.imgBtnPhone.setVisibility(View.VISIBLE);
            }

            // The checkbox is set from the model on every bind; the flag lives on the PersonalInfo
            // object, so it survives filtering and recycling.
            viewHolder.cbChooseMail.setChecked(personalInfo.isChecked);

            // Tapping anywhere on the row flips the checkbox, writes the new state back to the
            // contact and tells the listener whether it is now checked.
            viewHolder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.cbChooseMail.setChecked(!viewHolder.cbChooseMail.isChecked());
                    personalInfo.isChecked = viewHolder.cbChooseMail.isChecked();
                    listener.onSelectDataListener(personalInfo.isChecked);
                }
            });

            viewHolder.imgBtnPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number is read again at click time, and an empty one shows a toast
                    // instead of dialing.
                    if (!TextUtils.isEmpty(mData.get(position).phone)) {
                        CallPhoneUtil.callPhone(context, mData.get(position).phone);
                    } else {
                        Toast.makeText(context, "此联系人没有填写手机号", Toast.LENGTH_LONG).show();
                    }

                }
            });
        } else if (holder instanceof GroupViewHolder) {
            // A header entry carries only its letter, which fills the single text view.
            final PersonalInfo group = mData.get(position);
            ((GroupViewHolder) holder).tv.setText(group.getFirstLetter());

        }


    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence keyword) {

                FilterResults filterResults = new FilterResults();
                List<PersonalInfo> source = new ArrayList<>();
                // values is always null on a new FilterResults, so the search source is always reset
                // to the full list before matching.
                if (filterResults.values == null) {
                    source.addAll(personalInfos);
                }

                // A null or empty query returns personalInfos itself as the result.
                if (keyword == null || keyword.length() == 0) {
                    filterResults.values = personalInfos;
                    filterResults.count = personalInfos.size();

                } else {

                    String prefixString = keyword.toString();

                    final int count = source.size();
                    final ArrayList<PersonalInfo> newValues = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        PersonalInfo info = source.get(i);
                        // Name and phone are joined with spaces so one query can match either; for
                        // example 139 keeps a contact whose phone contains 139.
                        String valueText = info.empName + " & " + info.phone;
                        // First match against the whole, non-splitted value
                        if (!TextUtils.isEmpty(valueText) && valueText.contains(prefixString)) {
                            newValues.add(info);
                        } else if (!TextUtils.isEmpty(valueText)) {
                            final String[] words = valueText.split(" ");
                            final int wordCount = words.length;
                            // Start at index 0, in case valueText starts with space(s)
                            for (int k = 0; k < wordCount; k++) {
                                if (words[k].contains(prefixString)) {
                                    newValues.add(info);
                                    break;
                                }
                            }
                        }
                    }

                    filterResults.values = newValues;
                    filterResults.count = newValues.size();
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence keyword, FilterResults results) {
                // Without a display list there is nothing to replace.
                if (mData == null) {
                    return;
                }
                mData.clear();
                // Matches are grouped under headers again before display, which also sends a new
                // letter index to the listener.
                List<PersonalInfo> datas = handleData((List<PersonalInfo>) results.values);
                mData.addAll(datas);
                // The empty-result flag is cleared first so a successful search shows rows again;
                // it is set only when a non-empty query matched nothing, making getItemCount
                // report one row and getItemViewType the empty-result type.
                mSearchFlag = false;
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    if (keyword.length() != 0) {
                        mSearchFlag = true;
                        notifyDataSetChanged();
                    } else {
                        // An empty query with an empty result reloads the full list through
                        // setData, which rebuilds the headers.
                        setData(personalInfos);
                    }
                }
            }
        };
    }



    /**
     * Callbacks for the letter index built by handleData and for each selection toggle on a
     * contact row.
     */
    public interface OnAdapterChangeListener {
        /**
         * 数据预处理完成后的回调方法，把处理好的字母数据传出去
         */
        void onDataHandleResultListener(List<String> words, Map<String, Integer> map);

        void onSelectDataListener(boolean isChecked);

    }


    /**
     * 分组头ViewHolder
     */
    public class GroupViewHolder extends ClickRecyclerViewAdapter.ViewHolder {

        TextView tv;

        public GroupViewHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener listener,
                               ClickRecyclerViewAdapter.OnItemLongClickListener longListener) {
            super(itemView, listener, longListener);
            tv = itemView.findViewById(R.id.tv);
        }
    }


    /**
     * 搜索结果为空的ViewHolder
     */
    public static class SearchResultNull extends ClickRecyclerViewAdapter.ViewHolder {

        /**
         * Placeholder row for an empty search; it registers no click or long-click listener.
         */
        public SearchResultNull(View itemView) {
            super(itemView, null, null);
        }
    }


    /**
     * Item的ViewHolder
     */
    public class ViewHolder extends ClickRecyclerViewAdapter.ViewHolder {

        /**
         * contentView is the tappable row area that toggles cbChooseMail; all views are looked up
         * once per holder.
         */
        LinearLayout contentView;
        CheckBox cbChooseMail;

        TextView tvLittleName;
        TextView tvName;
        TextView tvType;
        ImageButton imgBtnPhone;
        TextView ivAdd;
        ImageView img;


        public ViewHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener listener,
                          ClickRecyclerViewAdapter.OnItemLongClickListener longListener) {
            super(itemView, listener, longListener);
            contentView = itemView.findViewById(R.id.content_view);
            cbChooseMail = itemView.findViewById(R.id.cb_choose_mail);
            ivAdd = itemView.findViewById(R.id.tv_add);
            tvLittleName = itemView.findViewById(R.id.tv_little_name);
            tvName = itemView.findViewById(R.id.tv_name);
            tvType = itemView.findViewById(R.id.tv_type);
            imgBtnPhone = itemView.findViewById(R.id.imgBtnPhone);
            img = itemView.findViewById(R.id.img);

        }
    }
}

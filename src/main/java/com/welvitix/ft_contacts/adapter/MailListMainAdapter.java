/*
 * Binds contact records to rows that show an avatar or surname badge, the name, the phone number
 * and a call button, and narrows those rows by a text query. setData keeps the full list in
 * personalInfos, while mData holds the rows actually shown. The Filter from getFilter matches the
 * query against the full list in performFiltering, then publishResults replaces mData with the
 * matches and redraws. Tapping a row's call button dials the number and stores the logged-in
 * account on that contact.
 */
package com.welvitix.ft_contacts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.GlideApp;
import com.welvitix.hr.bean.UsualPersonalInfo;
import com.welvitix.base.framework.utils.GlideCircleTransform;
import com.welvitix.base.framework.utils.PreferenceHelper;
import com.welvitix.base.framework.utils.UrlUtil;
import com.welvitix.ft_contacts.R;
import com.welvitix.ft_contacts.utils.CallPhoneUtil;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MailListMainAdapter extends BaseClickableAdapter<UsualPersonalInfo, MailListMainAdapter.ViewHolder> implements Filterable {
    /**
     * Full, unfiltered contact list that every search starts from; setData must have filled it
     * before a search runs.
     */
    private List<UsualPersonalInfo> personalInfos;

    private Context context;

    public MailListMainAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void setData(List<UsualPersonalInfo> data) {
        super.setData(data);
        if (personalInfos == null) {
            personalInfos = new ArrayList<>();
        } else {
            personalInfos.clear();
        }
        personalInfos.addAll(data);
    }

    @Override
    public MailListMainAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = mInflater.inflate(R.layout.ft_contacts_item_mail_list_main, parent, false);
        return new ViewHolder(contentView, mOnItemClickListener, mOnItemLongClickListener);
    }

    /**
     * Reads from the displayed list, so after a search the position counts filtered rows, not the
     * full list.
     */
    public UsualPersonalInfo getDataByPosition(int position) {
        return mData.get(position);
    }

    @Override
    public void onBindViewHolder(MailListMainAdapter.ViewHolder holder, final int position) {

        UsualPersonalInfo personalInfo = mData.get(position);
        // Both visibilities are set on every bind because a recycled holder keeps the state of the
        // row it showed last; a row shows either the loaded image or, with no image path, the
        // surname badge.
        if (!TextUtils.isEmpty(personalInfo.getEmpImg())) {
            holder.img.setVisibility(View.VISIBLE);
            holder.tvLittleName.setVisibility(View.GONE);
            // The stored image path becomes a full URL, loaded with the application context and
            // cropped to a circle; the placeholder shows until loading ends.
            String imgUrl = UrlUtil.getImageUrl(personalInfo.getEmpImg());
            GlideApp.with(BaseApplication.getAppContext())
                    .load(imgUrl)
                    .transform(new GlideCircleTransform())
                    .placeholder(R.drawable.humen_info)
                    .into(holder.img);
        } else {
            holder.img.setVisibility(View.GONE);
            holder.tvLittleName.setVisibility(View.VISIBLE);
            holder.tvLittleName.setText(StringUtils.getSurname(personalInfo.getEmpName()));
        }
        holder.tvName.setText(personalInfo.getEmpName());
        // With no phone number, the number text and the call button are both hidden.
        if (TextUtils.isEmpty(personalInfo.getPhone())) {
            holder.tvType.setVisibility(View.GONE);
            holder.imgBtnPhone.setVisibility(View.GONE);
        } else {
            holder.tvType.setText(personalInfo.getPhone());
            holder.imgBtnPhone.setVisibility(View.VISIBLE);
            holder.tvType.setVisibility(View.VISIBLE);
        }

        // The listener is set again on each bind so it captures this row's contact, and the phone
        // is checked again at click time.
        holder.imgBtnPhone.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(personalInfo.getPhone())) {
                CallPhoneUtil.callPhone(context, personalInfo.getPhone());
                // After the call is started, the logged-in account from preferences is written
                // onto the contact object itself.
                String account = PreferenceHelper.getInstance().getLoginInfo().account;
                personalInfo.setAccount(account);
            } else {
                Toast.makeText(context, "此联系人没有填写手机号", Toast.LENGTH_LONG).show();
            }
        });



    }


    /**
     * Row views are looked up once when the holder is created; the click and long-click listeners
     * go to the base holder.
     */
    public class ViewHolder extends ClickRecyclerViewAdapter.ViewHolder {

        TextView tvLittleName;
        TextView tvName;
        TextView tvType;
        ImageButton imgBtnPhone;
        ImageView img;


        public ViewHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener listener,
                          ClickRecyclerViewAdapter.OnItemLongClickListener longListener) {
            super(itemView, listener, longListener);
            tvLittleName = itemView.findViewById(R.id.tv_little_name);
            tvName = itemView.findViewById(R.id.tv_name);
            tvName = itemView.findViewById(R.id.tv_name);
            tvType = itemView.findViewById(R.id.tv_type);
            imgBtnPhone = itemView.findViewById(R.id.imgBtnPhone);
            img = itemView.findViewById(R.id.img);

        }
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new Filter: Android runs performFiltering on a worker thread and
        // publishResults on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence keyword) {

                FilterResults filterResults = new FilterResults();
                List<UsualPersonalInfo> source = new ArrayList<>();
                // filterResults was just created, so values is always null here. The search source
                // is therefore always reset to the full list, and each search runs on every contact,
                // not on the previous result.
                if (filterResults.values == null) {
                    source.addAll(personalInfos);
                }
                // A null or empty query returns personalInfos itself as the result, not a copy.
                if (keyword == null || keyword.length() == 0) {
                    filterResults.values = personalInfos;
                    filterResults.count = personalInfos.size();

                } else {

                    String prefixString = keyword.toString();

                    final int count = source.size();
                    final ArrayList<UsualPersonalInfo> newValues = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        UsualPersonalInfo info = source.get(i);
                        // Name and phone are joined so one query can match either; for example the
                        // query 138 keeps a contact whose phone contains 138 even if the name does
                        // not.
                        String valueText = info.getEmpName() + "&" + info.getPhone();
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
                // The shown rows are cleared and refilled with the matches; both branches of
                // performFiltering store an ArrayList, which the cast relies on.
                mData.addAll((ArrayList<UsualPersonalInfo>) results.values);

                // A non-empty result, or a query that matched nothing, only redraws; just an empty
                // query with an empty list reloads through setData.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    if(keyword.length() != 0){
                        notifyDataSetChanged();
                    }else {
                        setData(personalInfos);
                    }

                }
            }
        };
    }
}

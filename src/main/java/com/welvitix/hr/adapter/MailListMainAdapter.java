/*
 * Shows a flat contact list in which each row has an avatar or surname initial, the name, the
 * phone and a call button, and supports search by name or phone. setData gives the list to the
 * base adapter and keeps a copy in personalInfos; the filter matches against that copy and
 * publishResults writes the matches into mData. No header entries are inserted, so positions in
 * mData map directly to contacts.
 */
package com.welvitix.hr.adapter;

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
import com.welvitix.hr.R;
import com.welvitix.hr.bean.UsualPersonalInfo;
import com.welvitix.hr.utils.CallPhoneUtil;
import com.welvitix.base.framework.utils.GlideCircleTransform;
import com.welvitix.hr.utils.UrlUtil;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MailListMainAdapter extends BaseClickableAdapter<UsualPersonalInfo, MailListMainAdapter.ViewHolder>
        implements
        Filterable {
    /**
     * Copy of the last list given to setData, kept apart from mData so a search can go back to the
     * full set.
     */
    private List<UsualPersonalInfo> personalInfos;
    /**
     * Kept for the call button, which needs a context to dial, record the call and show a toast.
     */
    private Context context;

    public MailListMainAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void setData(List<UsualPersonalInfo> data) {
        // data must not be null, since the addAll below throws on null.
        super.setData(data);
        if (personalInfos == null) {
            personalInfos = new ArrayList<>();
        } else {
            personalInfos.clear();
        }
        personalInfos.addAll(data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_mail_list_main, parent, false);
        return new ViewHolder(itemView, mOnItemClickListener, mOnItemLongClickListener);
    }

    /**
     * Reads mData, so after a search the position refers to the filtered list, not the full one.
     */
    public UsualPersonalInfo getDataByPosition(int position) {
        return mData.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final UsualPersonalInfo info = mData.get(position);

        // Both branches set visibility on the image and the initials, so recycled rows don't keep
        // the previous contact's avatar.
        if (!TextUtils.isEmpty(info.getEmpImg())) {
            holder.img.setVisibility(View.VISIBLE);
            holder.tvLittleName.setVisibility(View.GONE);
            String img = UrlUtil.getImageUrl(info.getEmpImg());
            GlideApp.with(BaseApplication.getAppContext()).load(img).transform(new GlideCircleTransform
                    ()).placeholder(R.drawable
                    .humen_info)
                    .into(holder.img);
        } else {
            holder.img.setVisibility(View.GONE);
            holder.tvLittleName.setVisibility(View.VISIBLE);
            holder.tvLittleName.setText(StringUtils.getSurname(info.getEmpName()));
        }
        holder.tvName.setText(info.getEmpName());
        // The call button and the number text are shown only when there is a phone number.
        if (TextUtils.isEmpty(info.getPhone())) {
            holder.tvType.setVisibility(View.GONE);
            holder.imgBtnPhone.setVisibility(View.GONE);
        } else {
            holder.tvType.setText(info.getPhone());
            holder.imgBtnPhone.setVisibility(View.VISIBLE);
            holder.tvType.setVisibility(View.VISIBLE);
        }
        // A new listener is set on each bind and captures this position's info, so a recycled row
        // dials its current contact.
        holder.imgBtnPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(info.getPhone())) {
                    // Dials first, then records the call through CallPhoneUtil with the full
                    // contact.
                    CallPhoneUtil.callPhone(context, info.getPhone());
                    CallPhoneUtil.saveCallInfo(context, info);
                } else {
                    // Shows a long toast when the contact has no phone number instead of dialing.
                    Toast.makeText(context, "此联系人没有填写手机号", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            // Filter runs this on a worker thread; it reads only personalInfos.
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // 创建一个FilterResults对象
                FilterResults filterResults = new FilterResults();
                // 先恢复原始数据
                List<UsualPersonalInfo> source = new ArrayList<>();
                if (filterResults.values == null) {
                    // A new FilterResults has no values, so the search source is always reset to the
                    // full list before matching.
                    source.addAll(personalInfos);
                }

                // 如果搜索框内容不为空，就按搜索条件过滤
                if (constraint != null && constraint.length() != 0) {
                    // 把搜索条件转换为字符串
                    String filterStr = constraint.toString();
                    // 获取Adapter的item个数
                    int size = source.size();
                    // 用来临时存放符合条件的联系人
                    ArrayList<UsualPersonalInfo> filterList = new ArrayList<UsualPersonalInfo>();
                    for (int i = 0; i < size; i++) {
                        UsualPersonalInfo stuFileInfo = source.get(i);
                        // 如果姓名或手机号中存在用户输入的搜索条件
                        String anInfo = stuFileInfo.getEmpName() + "&" + stuFileInfo.getPhone();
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
                    // An empty or null query returns the full list itself.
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
                // 否则按过滤结果重新设置数据
                mData.clear();
                // The cast relies on values being an ArrayList; both filterList and personalInfos,
                // which setData creates as an ArrayList, are.
                mData.addAll((ArrayList<UsualPersonalInfo>) results.values);
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    // A nonempty query with no hits still notifies, so the list shows empty.
                    if (constraint.length() != 0) {
                        notifyDataSetChanged();
                    } else {
                        setData(personalInfos);
                    }
                }
            }
        };
    }

    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    public class ViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView tvName;
        TextView tvType;
        TextView tvLittleName;
        ImageButton imgBtnPhone;
        ImageView img;

        public ViewHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClick) {
            super(itemView, itemClickListener, itemLongClick);
            tvLittleName = (TextView) itemView.findViewById(R.id.tv_little_name);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            imgBtnPhone = (ImageButton) itemView.findViewById(R.id.imgBtnPhone);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }
}

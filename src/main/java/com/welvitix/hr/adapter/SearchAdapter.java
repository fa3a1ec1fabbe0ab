/*
 * Renders a RecyclerView list of PersonalInfo search hits, one row per person, binding each row
 * from the base adapter's mData list. Each row shows either a circular avatar loaded from the
 * person's image path or a text badge built from the surname, then the name and phone. A phone
 * button dials the number and records the call through CallPhoneUtil.
 */
package com.welvitix.hr.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import java.util.List;

public class SearchAdapter extends BaseClickableAdapter<PersonalInfo, SearchAdapter.ViewHolder> {
    /**
     * Second list kept in step with the base data by setData. Later calls clear and reuse it
     * rather than replace it.
     */
    private List<PersonalInfo> personalInfos;
    private Context context;

    public SearchAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void setData(List<PersonalInfo> data) {
        // The base class receives the list first. Then the local list is created on the first
        // call, or emptied on later calls, and refilled. After a second call it holds only the new
        // items.
        super.setData(data);
        if (personalInfos == null) {
            personalInfos = new ArrayList<>();
        } else {
            personalInfos.clear();
        }
        personalInfos.addAll(data);
    }

    @Override
    public SearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = mInflater.inflate(R.layout.item_mail_list_main, parent, false);
        return new SearchAdapter.ViewHolder(inflate, mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(final SearchAdapter.ViewHolder holder, int position) {
        final PersonalInfo info = mData.get(position);
        final String headerUrl = info.empImg;
        // An empty or null image path switches the row to the surname badge. Both views are set on
        // every bind, so a recycled row never shows both.
        if (!TextUtils.isEmpty(headerUrl)) {
            holder.img.setVisibility(View.VISIBLE);
            holder.tvLittleName.setVisibility(View.GONE);
            // UrlUtil turns the stored path into a loadable URL. Glide crops the image to a circle
            // and shows the person placeholder until it loads.
            String imageUrl = UrlUtil.getImageUrl(headerUrl);
            GlideApp.with(BaseApplication.getAppContext()).load(imageUrl).
                    transform(new GlideCircleTransform())
                    .placeholder(R.drawable.humen_info).into(holder.img);
        } else {
            holder.img.setVisibility(View.GONE);
            holder.tvLittleName.setVisibility(View.VISIBLE);
            holder.tvLittleName.setText(StringUtils.getSurname(info.empName));
        }
        holder.tvName.setText(info.empName);
        // With no phone, the number text and the call button are hidden together. Otherwise both
        // are shown with the number.
        if (TextUtils.isEmpty(info.phone)){
            holder.tvType.setVisibility(View.GONE);
            holder.imgBtnPhone.setVisibility(View.GONE);
        }else {
            holder.tvType.setText(info.phone);
            holder.tvType.setVisibility(View.VISIBLE);
            holder.imgBtnPhone.setVisibility(View.VISIBLE);
        }

        // A new listener is set on each bind, so a recycled holder calls the person now bound to
        // it. Dialing happens before the call is recorded; with no number a long toast is shown
        // instead.
        holder.imgBtnPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(info.phone)) {
                    CallPhoneUtil.callPhone(context, info.phone);
                    CallPhoneUtil.saveCallInfo(context, info);
                } else {
                    Toast.makeText(context, "此联系人没有填写手机号", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Holds the row's views, looked up once from item_mail_list_main. The click and long-click
     * listeners go to the base holder.
     */
    public class ViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView tvName;
        TextView tvType;
        ImageButton imgBtnPhone;
        ImageView img;
        TextView tvLittleName;

        public ViewHolder(View view, OnItemClickListener listener, OnItemLongClickListener longClickListener) {
            super(view, listener, longClickListener);
            tvLittleName = view.findViewById(R.id.tv_little_name);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvType = (TextView) view.findViewById(R.id.tv_type);
            imgBtnPhone = view.findViewById(R.id.imgBtnPhone);
            img = view.findViewById(R.id.img);
        }
    }
}

/*
 * Binds PersonalInfoRow fields to label/value rows and picks the content by each row's dataType:
 * plain text, text looked up for a checkbox value, or an image loaded with Glide. The arrow,
 * required star, review badge and colors are then styled by editability. An optional offset hides
 * the first rows of the list. While binding, enabled required rows that are still empty are
 * gathered in mUnFinishDataList, which callers read through getUnFinishDataList; the list is
 * cleared when setData replaces the data, and it covers only rows that have been bound.
 */
package com.welvitix.hr.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.GlideApp;
import com.welvitix.hr.R;
import com.welvitix.hr.bean.PersonalInfoItem;
import com.welvitix.hr.bean.PersonalInfoRow;
import com.welvitix.hr.interfaces.ListViewClickListener;
import com.welvitix.hr.utils.UrlUtil;
import com.welvitix.libs.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonalInfoRowAdapter extends BaseAdapter {

    private List<PersonalInfoRow> mData;
    private int mParentPosition;
    /**
     * Every constructor passes through the four-argument one, which overwrites this default.
     */
    private boolean mEditable = true;
    /**
     * Only the PersonalInfoItem constructor sets this; in all other cases it stays false.
     */
    private boolean mIsVerifyData;     // 该TAB页的是否处于审批状态
    private ListViewClickListener mClickListener;
    /**
     * Number of leading rows to skip; view position 0 shows mData.get(mOffSet).
     */
    private int mOffSet;
    /**
     * Collects required rows found empty during binding; getUnFinishDataList hands out this same
     * live list.
     */
    private ArrayList<PersonalInfoRow> mUnFinishDataList = new ArrayList<>();
    /**
     * Colors are resolved once per adapter instance from the application context.
     */
    private int COLOR_BLACK = BaseApplication.getAppContext().getResources().getColor(R.color.colorTextBlack);
    private int COLOR_GRAY_DARK = BaseApplication.getAppContext().getResources().getColor(R.color.colorTextGray_dark);
    private int COLOR_GRAY_LIGHT = BaseApplication.getAppContext().getResources().getColor(R.color.colorTextGrayLighter);

    public PersonalInfoRowAdapter(int parentPosition, boolean editable, ListViewClickListener clickListener) {
        this(parentPosition, editable, 0, clickListener);
    }

    public PersonalInfoRowAdapter(int parentPosition, List<PersonalInfoRow> data, boolean editable, ListViewClickListener clickListener) {
        this(parentPosition, editable, clickListener);
        this.mData = data;
        mUnFinishDataList.clear();
    }

    public PersonalInfoRowAdapter(int parentPosition, PersonalInfoItem data, boolean editable, int offSet, ListViewClickListener clickListener) {
        this(parentPosition, editable, offSet, clickListener);
        this.mData = data.stores;
        // isVerifyData=1代表正在审批，要限制用户操作
        this.mIsVerifyData = data.isVerifyData == 1;
        mUnFinishDataList.clear();
    }

    public PersonalInfoRowAdapter(int parentPosition, boolean editable, int offSet, ListViewClickListener clickListener) {
        this.mParentPosition = parentPosition;
        this.mEditable = editable;
        this.mClickListener = clickListener;
        this.mOffSet = offSet;
    }

    @Override
    public int getCount() {
        // Example: 5 rows with offset 2 give 3 views, while an offset equal to or above the size
        // gives 0 rather than a negative count.
        return (mData == null || mData.size() <= mOffSet) ? 0 : (mData.size() - mOffSet);
    }

    @Override
    public Object getItem(int position) {
        // Takes an absolute index that getView has already shifted by the offset; an index past
        // the end returns null instead of throwing.
        return mData == null || mData.size() <= position ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<PersonalInfoRow> getData() {
        return mData;
    }

    public void setData(List<PersonalInfoRow> data) {
        this.mData = data;
        this.mUnFinishDataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Position 0 with offset 2 binds mData.get(2), and this absolute index is also what the
        // click listener receives.
        final int index = position + mOffSet;
        final PersonalInfoRow data = (PersonalInfoRow) getItem(index);
        Holder holder = null;
        if (convertView == null) {
            convertView = View.inflate(BaseApplication.getAppContext(), R.layout.personalinfo_row, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // 标题
        holder.title.setText(TextUtils.isEmpty(data.label) ? "暂无" : data.label);
        // 先置空解决list重用的bug
        holder.value.setText("");
        // The listener is set again on every bind so a recycled view reports the row it now shows;
        // it fires only when the adapter is editable, a listener exists, the tab is not under
        // review and the row is not disabled.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mEditable && mClickListener != null && !mIsVerifyData && data.disabled == 0) {
                    mClickListener.onViewClicked(view.getId(), index, mParentPosition);
                }
            }
        });

        // This writes the default back into the row object, so the model's dataType changes, not
        // just what is shown.
        if (data.dataType == null) data.dataType = "text";
        // 如果id为 "image_path"、"emp_photo" 则为图片
        if ("image_path".equals(data.id) || "emp_photo".equals(data.id)) {
            // Rows with these ids are drawn as pictures whatever type the data gives them.
            data.dataType = "pic";
        }

        // 显示内容
        switch (data.dataType == null ? "text" : data.dataType) {
            case "text":
            case "date":
                if (data.value != null) {
                    holder.value.setText(data.value);
                } else {
                    holder.value.setText("");
                }
                break;
            case "pic":
            case "image":
                // Both branches load the same URL and differ only in placeholder: an empty value
                // shows the user icon when read-only and the add-picture icon when editable;
                // otherwise the generic image placeholder shows while loading.
                String imgUrl = UrlUtil.getImageUrl(data.value);
                if (!mEditable) {
                    GlideApp.with(BaseApplication.getAppContext())
                            .load(imgUrl)
                            .placeholder(TextUtils.isEmpty(data.value) ? R.drawable.ic_user : R.drawable.ic_image_def)
                            .into(holder.image);
                } else {
                    GlideApp.with(BaseApplication.getAppContext())
                            .load(imgUrl)
                            .placeholder(TextUtils.isEmpty(data.value) ? R.drawable.ic_add_pic_default : R.drawable.ic_image_def)
                            .into(holder.image);
                }
                break;
            case "checkbox":
                // The stored value is an option key whose display text comes from the row's data
                // provider map; an unknown key shows blank.
                String value = data.getDataProviderMap().get(data.value);
                if (value != null) {
                    holder.value.setText(value);
                } else {
                    holder.value.setText("");
                }
                break;
        }
        // Tapping the badge only shows a pending-approval toast; updateViewShow shows the badge
        // only when isVerify is 1.
        holder.verifyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast(BaseApplication.getAppContext(), "您修改的信息还未通过审批，请耐心等待");
            }
        });

        // 记录未填写的必填项
        if (data.disabled == 0 && data.isNotNull == 1) {
            if (TextUtils.isEmpty(data.value)) {
                if (!mUnFinishDataList.contains(data))
                    mUnFinishDataList.add(data);
            } else {
                if (mUnFinishDataList.contains(data))
                    mUnFinishDataList.remove(data);
            }
        }
        // 更新一些视图，箭头、必填、输入框内容等
        updateViewShow(holder, data);
        return convertView;
    }

    /**
     * Example: an editable adapter with a disabled=1 pic row gets no arrow, a gray title and a
     * light-gray value. The arrow needs edit mode, no review, a type other than text or date, and
     * an enabled row. isEditable is false only for a disabled row in edit mode, so in read-only
     * mode all text stays black. isReadonly clears the hint for checkbox rows, disabled rows or
     * read-only mode.
     */
    private void updateViewShow(Holder holder, PersonalInfoRow data) {
        holder.value.setHintTextColor(COLOR_GRAY_DARK);
        String type = data.dataType;
        // 不可编辑或当前为审核状态时不显示箭头
        boolean isShowArrow = mEditable && !mIsVerifyData && !"text".equals(type) && !"date".equals(type) && data.disabled == 0;
        boolean isEditable = !(mEditable && data.disabled != 0);
        boolean isReadonly = "checkbox".equals(data.dataType) || data.disabled == 1 || !mEditable;

        holder.rightArrow.setVisibility(isShowArrow ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the star's space reserved.
        holder.starView.setVisibility(data.isNotNull == 1 && mEditable ? View.VISIBLE : View.INVISIBLE);
        // 是否正在审批
        holder.verifyIcon.setVisibility(data.isVerify == 1 ? View.VISIBLE : View.GONE);
        holder.title.setTextColor(isEditable ? COLOR_BLACK : COLOR_GRAY_DARK);
        holder.value.setTextColor(isEditable ? COLOR_BLACK : COLOR_GRAY_LIGHT);
        // Text-like types show the text and hide the image, and pictures do the reverse, with the
        // text INVISIBLE so it still takes its space; any other type keeps the visibility left by
        // the last bind of a recycled view.
        switch (type == null ? "text" : type) {
            case "text":
            case "date":
            case "checkbox":
                holder.image.setVisibility(View.GONE);
                holder.value.setVisibility(View.VISIBLE);
                holder.value.setHint(isReadonly ? "" : "请输入");
                break;
            case "pic":
            case "image":
                holder.value.setHint("");
                holder.image.setVisibility(View.VISIBLE);
                holder.value.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Returns the live list itself, which changes as more rows are bound.
     */
    public ArrayList<PersonalInfoRow> getUnFinishDataList() {
        return mUnFinishDataList;
    }

    /**
     * Caches the child views of one personalinfo_row layout; it is stored in the view tag so
     * recycled rows skip the lookups.
     */
    class Holder {
        View mView;
        TextView title;
        TextView value;
        ImageView image;
        TextView rightArrow;
        TextView starView;
        TextView verifyIcon;

        public Holder(View view) {
            mView = view;
            title = (TextView) view.findViewById(R.id.item_title);
            value = (TextView) view.findViewById(R.id.item_value);
            image = (ImageView) view.findViewById(R.id.item_image);
            rightArrow = (TextView) view.findViewById(R.id.right_arrow);
            verifyIcon = (TextView) view.findViewById(R.id.verify_icon);
            starView = (TextView) view.findViewById(R.id.tv_star);
        }
    }
}

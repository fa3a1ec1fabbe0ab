/*
 * Shows personal-info data as an expandable list in which each PersonalInfoType is a group header
 * (title, edit control, review label) and its store rows are the children. Children are bound much
 * as in PersonalInfoRowAdapter, but with no offset and no tracking of unfilled required rows.
 * Because mEditable stays false, placeholders, arrows, stars and colors always take their
 * read-only branches. Every header edit tap and every child tap goes to the ListViewClickListener
 * without conditions. Data arrives through setData, and children are not selectable.
 */
package com.welvitix.hr.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.GlideApp;
import com.welvitix.hr.R;
import com.welvitix.hr.bean.PersonalInfoRow;
import com.welvitix.hr.bean.PersonalInfoType;
import com.welvitix.hr.interfaces.ListViewClickListener;
import com.welvitix.hr.utils.UrlUtil;
import com.welvitix.libs.switcher.IDataAdapter;
import com.welvitix.libs.utils.ToastUtil;

import java.util.List;

public class PersonalInfoTypeAdapter2 extends BaseExpandableListAdapter implements IDataAdapter<List<PersonalInfoType>> {

    private List<PersonalInfoType> mDataList;
    private ListViewClickListener mClickListener;
    /**
     * No method here changes it, so rows are always drawn in their read-only form.
     */
    private boolean mEditable = false;
    private int COLOR_BLACK = BaseApplication.getAppContext().getResources().getColor(R.color.colorTextBlack);
    private int COLOR_GRAY_DARK = BaseApplication.getAppContext().getResources().getColor(R.color.colorTextGray_dark);
    private int COLOR_GRAY_LIGHT = BaseApplication.getAppContext().getResources().getColor(R.color.colorTextGrayLighter);

    public PersonalInfoTypeAdapter2(ListViewClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    @Override
    public void setData(List<PersonalInfoType> dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose store is null reports zero children.
        return (mDataList != null && mDataList.get(groupPosition).store != null ? mDataList.get(groupPosition).store.size() : 0);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mDataList == null ? null : mDataList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return (mDataList != null && mDataList.get(groupPosition).store != null ? mDataList.get(groupPosition).store.get(childPosition) : null);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs both positions into one id, for example group 2 and child 5 give 2005; ids stay
        // distinct only while groups hold fewer than 1000 children.
        return groupPosition * 1000 + childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        PersonalInfoType data = (PersonalInfoType) getGroup(groupPosition);
        GrouperHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(BaseApplication.getAppContext(), R.layout.personalinfo_type_item2, null);
            holder = new GrouperHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GrouperHolder) convertView.getTag();
        }
        holder.title.setText(data.tableName);
        // Set again on each bind so a recycled header reports its current group, with 0 as the
        // second argument.
        holder.edit.setOnClickListener(v -> mClickListener.onViewClicked(v.getId(), groupPosition, 0));
        // isVerifyData equal to 1 shows the review label; otherwise INVISIBLE keeps its space.
        holder.checking.setVisibility(data.isVerifyData == 1 ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        PersonalInfoRow data = (PersonalInfoRow) getChild(groupPosition, childPosition);
        ChildrenHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(BaseApplication.getAppContext(), R.layout.personalinfo_row2, null);
            holder = new ChildrenHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildrenHolder) convertView.getTag();
        }
        // 标题
        holder.title.setText(TextUtils.isEmpty(data.label) ? "暂无" : data.label);
        // 先置空解决list重用的bug
        holder.value.setText("");
        // Unlike the row adapter, this applies no edit or review check, and passes the child
        // position first and the group position second, the same index-then-parent order
        // PersonalInfoRowAdapter uses.
        holder.mView.setOnClickListener(view -> {
            mClickListener.onViewClicked(view.getId(), childPosition, groupPosition);
        });

        // The default is written back into the row object, so the model's dataType changes.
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
                // With mEditable false, an empty value shows the user icon as placeholder and a
                // non-empty one shows the generic image placeholder while loading.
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
                // The stored value is an option key whose display text comes from the data
                // provider map; an unknown key shows blank.
                String value = data.getDataProviderMap().get(data.value);
                if (value != null) {
                    holder.value.setText(value);
                } else {
                    holder.value.setText("");
                }
                break;
        }
        // The badge tap only shows a toast; updateViewShow shows the badge only when isVerify is
        // 1.
        holder.verifyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast(BaseApplication.getAppContext(), "您修改的信息还未通过审批，请耐心等待");
            }
        });

        // 更新一些视图，箭头、必填、输入框内容等
        updateViewShow(holder, data);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false leaves taps to the click listener on each child's root view.
        return false;
    }

    /**
     * With mEditable false, isShowArrow is always false, isEditable always true (black text),
     * isReadonly always true (no hint), and the star stays invisible; only the review badge and
     * the text/image swap depend on the row.
     */
    private void updateViewShow(ChildrenHolder holder, PersonalInfoRow data) {
        holder.value.setHintTextColor(COLOR_GRAY_DARK);
        String type = data.dataType;
        // 不可编辑时不显示箭头
        boolean isShowArrow = mEditable && !"text".equals(type) && !"date".equals(type) && data.disabled == 0;
        boolean isEditable = !(mEditable && data.disabled != 0);
        boolean isReadonly = "checkbox".equals(data.dataType) || data.disabled == 1 || !mEditable;

        holder.rightArrow.setVisibility(isShowArrow ? View.VISIBLE : View.GONE);
        holder.starView.setVisibility(data.isNotNull == 1 && mEditable ? View.VISIBLE : View.INVISIBLE);
        // 是否正在审批
        holder.verifyIcon.setVisibility(data.isVerify == 1 ? View.VISIBLE : View.GONE);
        holder.title.setTextColor(isEditable ? COLOR_BLACK : COLOR_GRAY_DARK);
        holder.value.setTextColor(isEditable ? COLOR_BLACK : COLOR_GRAY_LIGHT);
        // Text-like types show the text and hide the image, and pictures do the reverse, with the
        // text INVISIBLE so it keeps its space.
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
     * Caches the header views of personalinfo_type_item2, stored in the view tag.
     */
    static class GrouperHolder {
        TextView title;
        TextView checking;
        RelativeLayout edit;

        public GrouperHolder(View convertView) {
            title = convertView.findViewById(R.id.personalinfotype_title);
            edit = convertView.findViewById(R.id.edit_info);
            checking = convertView.findViewById(R.id.text_checking);
        }
    }

    /**
     * Caches the views of personalinfo_row2; mView is the row's root, which receives the child
     * click listener.
     */
    static class ChildrenHolder {
        View mView;
        TextView title;
        TextView value;
        ImageView image;
        TextView rightArrow;
        TextView starView;
        TextView verifyIcon;

        public ChildrenHolder(View convertView) {
            mView = convertView;
            title = convertView.findViewById(R.id.item_title);
            value = convertView.findViewById(R.id.item_value);
            image = convertView.findViewById(R.id.item_image);
            rightArrow = convertView.findViewById(R.id.right_arrow);
            verifyIcon = convertView.findViewById(R.id.verify_icon);
            starView = convertView.findViewById(R.id.tv_star);
        }
    }
}

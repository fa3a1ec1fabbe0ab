/*
 * Renders the fields of one form section as label/value rows and keeps track of required fields
 * that are still empty. getView normalises each item's fieldType and fills the value from plain
 * text, a comboBox lookup or a Glide image load. updateViewShow then sets the arrow, required
 * star, colours and hint from mEditable and the item's disabled flag. Row clicks go to the
 * ListViewClickListener with both the row index and the parent section index. The unfinished list
 * only reflects rows that have actually been bound, and setData clears it.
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
import com.welvitix.base.framework.R;
import com.welvitix.hr.bean.HrFormChildItemBean;
import com.welvitix.hr.interfaces.ListViewClickListener;
import com.welvitix.hr.utils.UrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：表单明细填写支持录入内容：
 * 1.图片
 * 1.下拉列表
 * 1.单行文本
 * 1.多行文本
 * 1.日期
 */
public class HrFormDetailChildAdapter extends BaseAdapter {
    /**
     * Index of the owning section in the main list, passed back on every click so the listener can
     * tell sections apart.
     */
    private int mParentPosition;
    private List<HrFormChildItemBean> mDataList;
    private ListViewClickListener mClickListener;
    /**
     * Number of trailing items hidden from the list, subtracted in getCount: 5 items with an
     * offset of 1 show 4 rows. It starts at 0 and nothing here changes it.
     */
    private int mOffSet = 0;
    private boolean mEditable = false;
    private ArrayList<HrFormChildItemBean> mUnFinishDataList = new ArrayList<>();

    public HrFormDetailChildAdapter(int position, List<HrFormChildItemBean> dataList, boolean editable, ListViewClickListener clickListener) {
        mParentPosition = position;
        mDataList = dataList == null ? new ArrayList<>() : dataList;
        mClickListener = clickListener;
        mEditable = editable;
        notifyDataSetChanged();
    }

    /**
     * Colours are resolved once per adapter instance from the application context, not per row.
     */
    private int COLOR_BLACK = BaseApplication.getAppContext().getResources().getColor(R.color.colorTextBlack);
    private int COLOR_GRAY_DARK = BaseApplication.getAppContext().getResources().getColor(R.color.colorTextGray_dark);
    private int COLOR_GRAY_LIGHT = BaseApplication.getAppContext().getResources().getColor(R.color.colorTextGrayLighter);

    @Override
    public int getCount() {
        if (mDataList != null && mDataList.size() > mOffSet) {
            return mDataList.size() - mOffSet;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position at or past the list size instead of throwing.
        if (mDataList != null && mDataList.size() > position){
            return mDataList.get(position);
        }
        return null;
    }

    public List<HrFormChildItemBean> getData() {
        return mDataList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setData(List<HrFormChildItemBean> mDataList) {
        this.mDataList = mDataList;
        mUnFinishDataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        HrFormChildItemBean data = (HrFormChildItemBean) getItem(position);
        if (convertView == null) {
            convertView = View.inflate(BaseApplication.getAppContext(), com.welvitix.hr.R.layout.hrformdetailinfo_row, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.title.setText(TextUtils.isEmpty(data.getLabel()) ? "暂无" : data.getLabel());
        holder.value.setText("");
        // The divider is hidden only on the last item of mDataList.
        holder.bottomDivider.setVisibility(position == mDataList.size() - 1 ? View.GONE : View.VISIBLE);
        // A new listener is set on each bind so it captures this row's data and position. Clicks
        // are ignored when the adapter is read-only or the field is disabled.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mEditable)
                    return;
                // 是否锁定
                if (!data.disabled && mClickListener != null) {
                    mClickListener.onViewClicked(v.getId(), position, mParentPosition);
                }
            }
        });
        //如果为空？默认给文本
        if (data.fieldType == null) {
            // The normalised type is written back into the bean, so updateViewShow and any later
            // reader see "textBox" or "pic" instead of the original value.
            data.fieldType = "textBox";
        }
        // 如果为图片/或为image_path和emp_photo，则用image控件进行显示
        if ("image_path".equals(data.id) || "emp_photo".equals(data.id)) {
            // The id check runs after the null default, so these two ids always render as images
            // whatever type the server sent.
            data.fieldType = "pic";
        }
        //由于布局的相同性，暂时可使用同一个布局
        switch (data.getFieldType()) {
            case "pic":
            case "image":
                // The value field holds the image reference, which UrlUtil turns into a loadable
                // URL.
                String imageString = UrlUtil.getImageUrl(data.value);
                // Read-only rows use the user icon as the placeholder, while editable rows use the
                // add-picture icon to invite a tap.
                if (!mEditable) {
                    GlideApp.with(BaseApplication.getAppContext())
                            .load(imageString)
                            .placeholder(com.welvitix.hr.R.drawable.ic_user)
                            .into(holder.image);
                    break;
                }
                GlideApp.with(BaseApplication.getAppContext())
                        .load(imageString)
                        .placeholder(com.welvitix.hr.R.drawable.ic_add_pic_default)
                        .into(holder.image);
                break;
            case "textBox":
            case "textArea":
            case "numberTextBox":
            case "dataTextBox":
                if (!TextUtils.isEmpty(data.value)) {
                    holder.value.setText(data.value);
                } else {
                    holder.value.setText("");
                }
                break;
            case "comboBox":
                // A comboBox value is a key into the data provider map, and the row shows the
                // mapped label. If the key is unknown, the label is empty text.
                String comboValue = data.getDataProviderMap().get(data.value);
                if (!TextUtils.isEmpty(comboValue)) {
                    holder.value.setText(comboValue);
                } else {
                    holder.value.setText("");
                }
                break;
        }

        //必填字段检验
        if (data.isRequired()) {
            if (TextUtils.isEmpty(data.value)) {
                if (!mUnFinishDataList.contains(data)) {
                    mUnFinishDataList.add(data);
                }
            } else {
                if (mUnFinishDataList.contains(data)) {
                    mUnFinishDataList.remove(data);
                }
            }
        }
        updateViewShow(holder, data);
        return convertView;
    }

    /**
     * 更新ui
     *
     * @param holder
     * @param data
     */
    private void updateViewShow(Holder holder, HrFormChildItemBean data) {
        holder.value.setHintTextColor(COLOR_GRAY_DARK);
        String type = data.getFieldType();
        //默认不显示右边箭头
        boolean isShowRight = (mEditable && ("comboBox".equals(type) || "pic".equals(type)))&&!data.disabled;
        //只有在可编辑且数据为disabled==true时才将标题变灰,
        boolean isDisableTitle = (mEditable && data.disabled) ? false : true;
        /*只有在数据类型不为comboBox且数据disabled=false且mEditable=True时才显示hint*/
        boolean isDisableValue = (!"comboBox".equals(type) && !data.disabled && mEditable) ? false : true;
        holder.rightArrow.setVisibility(isShowRight ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the star's space, so titles stay aligned whether or not
        // a field is required.
        holder.starView.setVisibility(data.required && mEditable ? View.VISIBLE : View.INVISIBLE);
        holder.title.setTextColor(isDisableTitle ? COLOR_BLACK : COLOR_GRAY_DARK);
        holder.value.setTextColor(isDisableTitle ? COLOR_BLACK : COLOR_GRAY_LIGHT);
        switch (type == null ? "textBox" : type) {
            case "pic":
            case "image":
                holder.value.setHint("");
                holder.image.setVisibility(View.VISIBLE);
                // The text view is only hidden, not removed, so the row keeps its layout while the
                // image shows.
                holder.value.setVisibility(View.INVISIBLE);
                break;
            case "numberTextBox":
            case "textBox":
            case "textArea":
            case "dataTextBox":
            case "comboBox":
                holder.image.setVisibility(View.GONE);
                holder.value.setVisibility(View.VISIBLE);
                holder.value.setHint(!isDisableValue ? "请输入" : "");
                break;
        }
    }

    /**
     * ListView优化的类
     */
    class Holder {
        View mView;
        TextView title;
        TextView value;
        ImageView image;
        TextView rightArrow;
        TextView verifyIcon;
        View bottomDivider;
        View starView;

        public Holder(View v) {
            mView = v;
            title = (TextView) v.findViewById(com.welvitix.hr.R.id.item_title);
            value = (TextView) v.findViewById(com.welvitix.hr.R.id.item_value);
            image = (ImageView) v.findViewById(com.welvitix.hr.R.id.item_image);
            rightArrow = (TextView) v.findViewById(com.welvitix.hr.R.id.right_arrow);
            verifyIcon = (TextView) v.findViewById(com.welvitix.hr.R.id.verify_icon);
            bottomDivider = v.findViewById(com.welvitix.hr.R.id.bottom_divider);
            starView = v.findViewById(com.welvitix.hr.R.id.tv_star);
        }
    }

    /**
     * This returns the live list, not a copy. It only covers rows this adapter has bound since the
     * last setData.
     */
    public ArrayList<HrFormChildItemBean> getUnFinishDataList() {
        return mUnFinishDataList;
    }
}

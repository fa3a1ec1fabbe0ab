/*
 * Renders one group of form fields as list rows and lets the user edit them in place. getView
 * normalizes each item's field type, binds its value or image, records required fields that are
 * still empty, and then sets colours, hints and the arrow through updateViewShow. Tapping a row in
 * edit mode goes to showEditDialog, which picks a text, number, multi-line, date or option-list
 * dialog. Each of these dialogs writes the new value into the item itself and calls
 * notifyDataSetChanged, so the rows are bound again. Picture rows instead store the group and row
 * positions in the fragment's arguments and open a picture chooser.
 */
package com.welvitix.base.framework.adapter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.R;
import com.welvitix.base.framework.bean.ChangeableChildItemBean;
import com.welvitix.base.framework.bean.SelectItemData;
import com.welvitix.base.framework.utils.AlertUtils;
import com.welvitix.base.framework.utils.UrlUtil;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.libs.view.ScrollListView;
import com.welvitix.libs.view.SimpleItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class ChangeableChildAdapter extends BaseAdapter {
    /**
     * Bundle keys under which showEditDialog stores the row and group positions of a tapped
     * picture field in the fragment's arguments.
     */
    public static final String IMAGE_UPLOAD_POSITION = "image_upload_position";
    public static final String IMAGE_UPLOAD_PARENT_POSITION = "image_upload_parent_position";
    //默认值为0，控制需要偏移多少个位置来显示
    private int mOffSet = 0;
    /**
     * Field items shown by the rows; the constructor never leaves it null, though setData can.
     */
    private List<ChangeableChildItemBean> mDataList;
    private Activity mActivity;
    private Fragment mFragment;
    /**
     * Index of this group in the outer list; it is passed unchanged to every edit dialog and to
     * the picture bundle.
     */
    private int mParentPosition;
    /**
     * When false, taps are ignored, required stars and arrows are hidden, and all fields keep the
     * normal colours.
     */
    private boolean mEditable = true;
    /**
     * Required items whose value was empty the last time their row was bound; getView fills it and
     * setData empties it.
     */
    private ArrayList<ChangeableChildItemBean> mUnFinishDataList = new ArrayList<>();
    //有效字段颜色
    private int COLOR_BLACK = BaseApplication.getAppContext().getResources().getColor(R.color.colorTextBlack);
    //无效字段颜色
    private int COLOR_GRAY_DARK = BaseApplication.getAppContext().getResources().getColor(R.color.colorTextGray_dark);
    //无效字段的值颜色
    private int COLOR_GRAY_LIGHT = BaseApplication.getAppContext().getResources().getColor(R.color.colorTextGrayLighter);

    /**
     * position is this group's index in the outer list. A null list is replaced by an empty one,
     * so getCount returns 0 instead of failing.
     */
    public ChangeableChildAdapter(Fragment fragment, int position, List<ChangeableChildItemBean> dataList, boolean editable) {
        this.mActivity = fragment.getActivity();
        this.mFragment = fragment;
        this.mParentPosition = position;
        this.mDataList = dataList == null ? new ArrayList<ChangeableChildItemBean>() : dataList;
        this.mEditable = editable;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With mOffSet at 0 this is the list size, and the count never goes below 0; for example,
        // 2 items with an offset of 3 give 0.
        return mDataList != null && mDataList.size() > mOffSet ? mDataList.size() - mOffSet : 0;
    }

    @Override
    public Object getItem(int position) {
        // A position past the end gives null instead of throwing.
        return mDataList != null && mDataList.size() > position ? mDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<ChangeableChildItemBean> getData() {
        return mDataList;
    }

    /**
     * The unfinished list is cleared because it is rebuilt as the rows are bound again; a null
     * list makes getCount return 0.
     */
    public void setData(List<ChangeableChildItemBean> data) {
        mDataList = data;
        mUnFinishDataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ChangeableChildItemBean data = (ChangeableChildItemBean) this.getItem(position);
        // A fresh row is inflated on every call and convertView is ignored, so no listener or
        // visibility from an earlier row carries over.
        convertView = View.inflate(BaseApplication.getAppContext(), R.layout.changeabledetailinfo_row, null);
        Holder holder = new Holder(convertView);
        convertView.setTag(holder);
        // 判断是否为最后一行，最后一行不显示分割线
        holder.bottomDivider.setVisibility(position == mDataList.size() - 1 ? View.GONE : View.VISIBLE);

        holder.title.setText(TextUtils.isEmpty(data.getLabel()) ? "暂无" : data.getLabel());
        // Taps do nothing in read-only mode or on disabled fields; otherwise the dialog for this
        // row's type opens.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mEditable) {
                    return;
                }
                if (!data.disabled) {
                    showEditDialog(mDataList.get(position), position, mParentPosition);
                }
            }
        });

        // A missing type is written back into the bean as "textBox", and the two photo ids or the
        // "image" type become "pic". showEditDialog switches on the same field, so it sees the
        // normalized value.
        if (data.fieldType == null) {
            data.fieldType = "textBox";
        }
        if ("image_path".equals(data.id)
                || "emp_photo".equals(data.id)
                || "image".equals(data.fieldType)) {
            data.fieldType = "pic";
        }
        switch (data.getFieldType()) {
            case "textBox":
            case "numberTextBox":
            case "dataTextBox":
            case "textArea":
                holder.image.setVisibility(View.GONE);
                // While a ScrollListView parent is measuring, the row is returned with only its
                // title and divider set. Value binding, the required check and updateViewShow are
                // all skipped.
                if(parent instanceof ScrollListView && ((ScrollListView) parent).inOnMeasure) {
                    return convertView;
                }
                // 显示数据
                if (!TextUtils.isEmpty(data.value)) {
                    holder.value.setText(data.value);
                    holder.valueArea.setText(data.value);
                } else {
                    holder.value.setText("");
                    holder.valueArea.setText("");
                }
                break;
            case "pic":
                if(parent instanceof ScrollListView && ((ScrollListView) parent).inOnMeasure) {
                    return convertView;
                }
                // UrlUtil turns the stored value into the address Glide loads. The placeholder is
                // a user icon in read-only mode and an add-picture icon in edit mode.
                String imageUrl = UrlUtil.getImageUrl(data.value);

                if (!mEditable) {
                    Glide.with(BaseApplication.getAppContext()).load(imageUrl)
                            .placeholder(R.drawable.ic_user)
                            .into(holder.image);
                } else {
                    Glide.with(BaseApplication.getAppContext()).load(imageUrl)
                            .placeholder(R.drawable.ic_add_pic_default)
                            .into(holder.image);
                }

                break;
            case "comboBox":
                HashMap<String, String> dataProviderMap = data.getDataProviderMap();
                if(parent instanceof ScrollListView && ((ScrollListView) parent).inOnMeasure) {
                    return convertView;
                }

                // The stored value is an option code; the row shows that code's label from the
                // data provider map, or nothing when the code has no label.
                String label = dataProviderMap.get(data.value);
                if (!TextUtils.isEmpty(label)) {
                    holder.value.setText(label);
                } else {
                    holder.value.setText("");
                }
                break;
            // Unknown types bind no value and go straight on to the required check and
            // updateViewShow.
            default:
                break;
        }
        // 判断是否是必填字段
        if (data.isRequired()) {
            // An empty required value adds the item once, and a filled one removes it. Disabled
            // items are counted too. Only rows that get bound are checked, so an item whose row is
            // never bound is never tracked.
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
     * Sets the row's look from mEditable, the item's disabled flag and its field type.
     */
    private void updateViewShow(Holder holder, ChangeableChildItemBean data) {

        holder.value.setHintTextColor(COLOR_GRAY_DARK);
        String mFieldType = data.getFieldType();
        // The arrow appears only on editable, enabled option-list and picture rows.
        boolean showArrow = mEditable &&
                ("comboBox".equals(mFieldType)
                        || "pic".equals(mFieldType)) && !data.disabled;
        // Only disabled fields in edit mode are greyed out; in read-only mode every field keeps
        // the normal colours.
        boolean isShowContent = !mEditable || !data.disabled;
        // The "请输入" hint shows only on editable, enabled text-type rows. Option lists, disabled
        // fields and read-only rows get an empty hint.
        boolean isShowDefaultHint = ("comboBox".equals(mFieldType) || data.disabled || !mEditable);

        holder.rightArrow.setVisibility(showArrow ? View.VISIBLE : View.GONE);
        holder.starView.setVisibility(data.required && mEditable ? View.VISIBLE : View.INVISIBLE);
        holder.title.setTextColor(isShowContent ? COLOR_BLACK : COLOR_GRAY_DARK);
        holder.value.setTextColor(isShowContent ? COLOR_BLACK : COLOR_GRAY_LIGHT);
        mFieldType = (mFieldType == null) ? "textBox" : mFieldType;
        switch (mFieldType) {
            case "textBox":
            case "numberTextBox":
            case "comboBox":
            case "dataTextBox":
            case "textArea":
                // textArea shows its text in valueArea. value is made INVISIBLE rather than GONE,
                // so it keeps its space in the layout.
                if(mFieldType.equals("textArea")) {
                    holder.valueArea.setVisibility(View.VISIBLE);
                    holder.value.setVisibility(View.INVISIBLE);
                }else {
                    holder.valueArea.setVisibility(View.GONE);
                    holder.value.setVisibility(View.VISIBLE);
                }

                holder.image.setVisibility(View.GONE);
                holder.value.setVisibility(mFieldType.equals("textArea") ? View.INVISIBLE : View.VISIBLE);

                holder.value.setHint(isShowDefaultHint ? "" : "请输入");
                break;
            // Picture rows show only the image; value stays INVISIBLE with no hint.
            case "pic":
                holder.image.setVisibility(View.VISIBLE);
                holder.value.setVisibility(View.INVISIBLE);
                holder.value.setHint("");

                break;
            default:
                break;
        }
    }

    /**
     * Holds the child views of one inflated row; getView creates one holder for each inflation.
     */
    class Holder {
        View mView;
        TextView title;
        TextView value;
        ImageView image;
        TextView valueArea;
        TextView rightArrow;
        TextView verifyIcon;
        View bottomDivider;
        View starView;

        public Holder(View view) {
            this.mView = view;
            this.valueArea=(TextView)view.findViewById(R.id.item_value_area);
            this.title = (TextView) view.findViewById(R.id.item_title);
            this.value = (TextView) view.findViewById(R.id.item_value);
            this.image = (ImageView) view.findViewById(R.id.item_image);
            this.rightArrow = (TextView) view.findViewById(R.id.right_arrow);
            this.verifyIcon = (TextView) view.findViewById(R.id.verify_icon);
            this.bottomDivider = view.findViewById(R.id.bottom_divider);
            this.starView = view.findViewById(R.id.tv_star);
        }
    }

    /**
     * Chooses the editor from the normalized field type; textBox and any type not listed use the
     * plain text dialog. mPosition is the row index and mParentPosition is the group index.
     */
    public void showEditDialog(final ChangeableChildItemBean child, final int mPosition, final int mParentPosition) {
        switch (child.fieldType) {
            case "numberTextBox":
                showEditAlert(child, mPosition, mParentPosition, true, child.maxLength);
                break;
            case "comboBox":
                showListPicker(child, mPosition, mParentPosition);
                break;
            case "dataTextBox":
                showDatePicker(child, mPosition, mParentPosition);
                break;
            case "textArea":
                showMaxLineEditAlert(child, mPosition, mParentPosition, 5, child.maxLength, false);
                break;
            case "pic":
                // setArguments replaces the fragment's previous arguments with only these two
                // positions, so anything that later reads those arguments can tell which group and
                // row the chosen picture belongs to.
                Bundle bundle = new Bundle();
                bundle.putInt(IMAGE_UPLOAD_POSITION, mPosition);
                bundle.putInt(IMAGE_UPLOAD_PARENT_POSITION, mParentPosition);
                mFragment.setArguments(bundle);
                AlertUtils.showPictureSelectDialog(mFragment, 1);
                break;
            default:
                showEditAlert(child, mPosition, mParentPosition, false, child.maxLength);
        }
    }

    /**
     * 输入按钮点击
     */
    private void showMaxLineEditAlert(final ChangeableChildItemBean child, final int mPosition,
                                      final int mParentPosition, int maxLines, int maxLength, boolean isNumber) {
        View view = View.inflate(mActivity, R.layout.aleart_edittext_max, null);
        final EditText alertEditText = (EditText) view.findViewById(R.id.edit_text_alert);
        if (isNumber) {
            alertEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // Limits are applied only when they are positive, so 0 means no line or length limit.
        // textArea calls this with 5 lines and isNumber false.
        if (maxLines > 0) {
            alertEditText.setMaxLines(maxLines);
        }
        if (maxLength > 0) {
            alertEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        // Pre-fills the current value and places the cursor at its end.
        String value = child.value;
        if (!TextUtils.isEmpty(value)) {
            alertEditText.setText(value);
            alertEditText.setSelection(value.length());
        }
        final AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setView(view)
                .setTitle("请输入").setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The trimmed text is stored even when it is empty, and the rebinding that
                        // follows puts a required item back into the unfinished list.
                        String inputContent = alertEditText.getText().toString().trim();
                        child.value = inputContent;
                        notifyDataSetChanged();
                    }
                }).setNegativeButton(R.string.cancel, null).create();
        // Asks for the keyboard to open together with the dialog.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        dialog.show();
    }

    /**
     * 输入按钮点击
     */
    private void showEditAlert(final ChangeableChildItemBean child, final int mPosition,
                               final int mParentPosition, boolean isNumber, int maxLength) {
        // Same flow as showMaxLineEditAlert, but with a single-line layout and no line limit.
        // isNumber is true for numberTextBox and limits the keyboard to digits.
        View view = View.inflate(mActivity, R.layout.alert_edittext, null);
        final EditText alertEditText = (EditText) view.findViewById(R.id.edit_text_alert);
        if (isNumber) {
            alertEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        String value = child.value;
        if (!TextUtils.isEmpty(value)) {
            alertEditText.setText(value);
            alertEditText.setSelection(value.length());
        }

        // A maxLength of 0 or less leaves the input unlimited.
        if (maxLength > 0) {
            alertEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        final AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setView(view)
                .setTitle("请输入").setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Cancel leaves the item untouched; OK stores the trimmed input, including
                        // an empty one.
                        String inputContent = alertEditText.getText().toString().trim();
                        child.value = inputContent;
                        notifyDataSetChanged();
                    }
                }).setNegativeButton(R.string.cancel, null).create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        dialog.show();
    }

    /**
     * 日期选择按钮点击 显示日期选择对话框
     */
    private void showDatePicker(final ChangeableChildItemBean child, final int mPosition, final int mParentPosition) {
        int year;
        int month;
        int day;
        String value = child.value;
        // An empty value opens the picker on today's date.
        if (TextUtils.isEmpty(value)) {
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
        } else {
            // The value is expected as year-month-day joined by "-", with the month counted from
            // 1. DatePickerDialog counts months from 0, so "07" becomes 6. A part that is not a
            // number opens the picker with 0 for the year, month and day.
            String[] split = value.split("-");
            if (split.length == 3) {
                try {
                    year = Integer.valueOf(split[0]);
                    month = Integer.valueOf(split[1]) - 1;
                    day = Integer.valueOf(split[2]);
                } catch (NumberFormatException e) {
                    year = 0;
                    month = 0;
                    day = 0;
                }
            } else {
                year = 0;
                month = 0;
                day = 0;
            }
        }
        new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                // The picker's month is 0-based, so 1 is added back before padding; for example,
                // selectedMonth 6 and selectedDay 5 give year-07-05.
                String date = selectedYear + "-" + formatDate(selectedMonth + 1) + "-" + formatDate(selectedDay);
                child.value = date;
                notifyDataSetChanged();
            }
        }, year, month, day).show();

    }

    /**
     * 年月日格式 至少保证两位数
     */
    private String formatDate(int value) {
        // 5 becomes "05" and 12 stays "12"; the value is not otherwise checked.
        return value > 9 ? String.valueOf(value) : "0" + value;
    }

    /**
     * Shows the item's options in a dialog list; picking one stores that option's code as the
     * item's value.
     */
    private void showListPicker(final ChangeableChildItemBean child, final int mPosition, final int mParentPosition) {

        final List<SelectItemData> datas = child.getSelectItemDatas();
        final DialogListAdapter adapter = new DialogListAdapter(mActivity, datas);

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View inflate = View.inflate(mActivity, R.layout.list_pick_dialog, null);
        LinearLayout searchLayout = (LinearLayout) inflate.findViewById(R.id.search_layout);
        // More than 10 options adds a search box. Each text change filters the adapter with the
        // typed text and shows the clear button only while text is present.
        if (datas != null && datas.size() > 10) {
            searchLayout.setVisibility(View.VISIBLE);
            final EditText searchContent = (EditText) inflate.findViewById(R.id.et_search_content);
            final ImageView delete = (ImageView) inflate.findViewById(R.id.iv_search_content_delete);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchContent.setText("");
                }
            });

            searchContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String key = editable.toString();
                    if (TextUtils.isEmpty(key)) {
                        delete.setVisibility(View.GONE);
                    } else {
                        delete.setVisibility(View.VISIBLE);
                    }
                    adapter.getFilter().filter(key);
                }
            });
        } else {
            // With 10 or fewer options, a null or empty list only shows a toast and opens no
            // dialog; the branch for more than 10 options cannot have an empty list.
            if (datas == null || datas.isEmpty()) {
                ToastUtil.showToast(mActivity, "无可选择数据");
                return;

            }
            searchLayout.setVisibility(View.GONE);
        }

        RecyclerView recylerView = (RecyclerView) inflate.findViewById(R.id.dialog_list);
        recylerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        recylerView.addItemDecoration(new SimpleItemDecoration(2, 2, 0, 0, mActivity.getResources().getColor(R.color.list_background)));
        recylerView.setAdapter(adapter);
        builder.setView(inflate);
        final AlertDialog alertDialog = builder.create();
        // The listener uses alertDialog, so it is set after create. A pick stores the option's
        // code, rebinds the rows and closes the dialog.
        adapter.setItemClickListener(new ClickRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                SelectItemData data = datas.get(position);
                child.value = data.code;
                notifyDataSetChanged();
                alertDialog.dismiss();
            }
        });
        alertDialog.show();

    }

    /**
     * Returns the adapter's own list, so later binding changes what the caller holds.
     */
    public ArrayList<ChangeableChildItemBean> getUnFinishDataList() {
        return mUnFinishDataList;
    }
}

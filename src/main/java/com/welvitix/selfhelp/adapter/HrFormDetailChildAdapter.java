/*
 * Renders the field rows of one form section, one row per HrFormChildItemBean, showing a plain
 * text value, a dropdown label or an image depending on the item's field type. getView builds a
 * fresh row, settles the field type, fills the value, records required items that are still empty,
 * and then updateViewShow sets visibility, colours and hints from the editable flag and the item's
 * disabled and hidden state. Row taps go to the ListViewClickListener along with this section's
 * parent position. mUnFinishDataList is filled as rows are drawn and is read through
 * getUnFinishDataList.
 */
package com.welvitix.selfhelp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.GlideApp;
import com.welvitix.base.framework.R;
import com.welvitix.libs.view.ScrollListView;
import com.welvitix.selfhelp.bean.HrFormChildItemBean;
import com.welvitix.selfhelp.interfaces.ListViewClickListener;
import com.welvitix.selfhelp.utils.UrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HrFormDetailChildAdapter extends BaseAdapter {
  /**
   * Subtracted from the list size in getCount; it starts at 0 and is not reassigned here, so every
   * item is counted.
   */
  private int mOffSet = 0;
  private int mParentPosition;
  private List<HrFormChildItemBean> mDataList;
  private ListViewClickListener mClickListener;
  private boolean mEditable = false;
  /**
   * Required items whose value was empty when their row was last drawn; rows not yet drawn are not
   * in it, and setData empties it.
   */
  private ArrayList<HrFormChildItemBean> mUnFinishDataList = new ArrayList<>();
  private int COLOR_BLACK = BaseApplication.getAppContext().getResources().getColor(R.color.colorTextBlack);
  private int COLOR_GRAY_DARK = BaseApplication.getAppContext().getResources().getColor(R.color.colorTextGray_dark);
  private int COLOR_GRAY_LIGHT = BaseApplication.getAppContext().getResources().getColor(R.color.colorTextGrayLighter);

  public HrFormDetailChildAdapter(int pos, List<HrFormChildItemBean> data, boolean editable, ListViewClickListener clickListener) {

    this.mParentPosition = pos;
    this.mDataList = data == null ? new ArrayList<HrFormChildItemBean>() : data;
    this.mClickListener = clickListener;
    this.mEditable = editable;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {

    return (mDataList != null && mDataList.size() > mOffSet) ? mDataList.size() - mOffSet : 0;
  }

  @Override
  public Object getItem(int position) {

    // Returns null past the end of the list; getView dereferences the result, so it must only be
    // called with a position below getCount.
    return mDataList != null && mDataList.size() > position ? mDataList.get(position) : null;
  }

  public List<HrFormChildItemBean> getData() {

    return mDataList;
  }

  public void setData(List<HrFormChildItemBean> data) {

    mDataList = data;
    this.mUnFinishDataList.clear();
    this.notifyDataSetChanged();
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {

    final Holder holder;
    final HrFormChildItemBean data = (HrFormChildItemBean) getItem(position);
    // A new row is inflated on every call and convertView is ignored, so no view state carries
    // over from another item.
    convertView = View.inflate(BaseApplication.getAppContext(), com.welvitix.selfhelp.R.layout.hrformdetailinfo_row, null);
    holder = new Holder(convertView);
    convertView.setTag(holder);
    // The divider under the last row is hidden; with 4 items only position 3 gets GONE.
    holder.bottomDivider.setVisibility(position == mDataList.size() - 1 ? View.GONE : View.VISIBLE);

    // These two steps write into the bean itself, so the defaulted or forced type stays on the
    // item for later draws and for any other reader of the list.
    if (data.fieldType == null) {
      data.fieldType = "textBox";
    }

    if ("image_path".equals(data.id) || "emp_photo".equals(data.id)) {
      data.fieldType = "pic";
    }

    holder.title.setText(TextUtils.isEmpty(data.getLabel()) ? "暂无" : data.getLabel());
    holder.mView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // Taps do nothing in read-only mode, on disabled items or without a listener; otherwise
        // the clicked view id, row position and section position are passed on.
        if (mEditable && !data.disabled && mClickListener != null) {
          mClickListener.onViewClicked(v.getId(), position, mParentPosition);
        }
      }
    });

    switch (data.getFieldType()) {
    case "dataTextBox": // 默认 日期选择input 文本类型
    case "numberTextBox":
    case "textArea":
    case "textBox":
      // Both the single-line and the multi-line view get the same text; updateViewShow later shows
      // only the one that fits the type.
      if (!TextUtils.isEmpty(data.value)) {
        holder.value.setText(data.value);
        holder.valueArea.setText(data.value);
      } else {
        holder.value.setText("");
        holder.valueArea.setText("");
      }
      break;
    case "comboBox": // 静态列表与动态列表
      HashMap<String, String> dataProviderMap = data.getDataProviderMap();
      // While the parent ScrollListView reports inOnMeasure the row is returned here, skipping the
      // label lookup, the required-field tracking and updateViewShow.
      if (parent instanceof ScrollListView && ((ScrollListView) parent).inOnMeasure) {
        return convertView;
      }

      // The stored value is a key into the provider map; the row shows the mapped label, and a key
      // with no entry shows nothing.
      String content = dataProviderMap.get(data.value);
      if (!TextUtils.isEmpty(content)) {
        holder.value.setText(content);
      } else {
        holder.value.setText("");
      }
      break;
    case "pic":
    case "image": // image
      if (parent instanceof ScrollListView && ((ScrollListView) parent).inOnMeasure) {
        return convertView;
      }
      String imgUrl = UrlUtil.getImageUrl(data.value);
      GlideApp.with(BaseApplication.getAppContext())
          .load(imgUrl)
          .placeholder(com.welvitix.selfhelp.R.drawable.ic_image_def)
          .into(holder.image);
      break;
    default:
      break;
    }

    // Keeps mUnFinishDataList in step with the value: a required item with an empty value is added
    // once and removed once it has a value.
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
    this.updateViewShow(holder, data);
    return convertView;
  }

  private void updateViewShow(final Holder holder, HrFormChildItemBean data) {

    if ("true".equals(data.hidden)) {
      holder.llItemContent.setVisibility(View.GONE);
    } else {
      holder.llItemContent.setVisibility(View.VISIBLE);
    }

    holder.value.setHintTextColor(COLOR_GRAY_DARK);
    String fieldType = data.getFieldType();

    // Example: a disabled item in editable mode gets no arrow, enable false (dark grey title,
    // lighter grey value) and valueEditable true (no hint); in read-only mode enable is always
    // true and no hint is shown.
    boolean rightArrowVisible = mEditable && ("comboBox".equals(fieldType) || "pic".equals(fieldType)) && !data.disabled;
    boolean enable = !(mEditable && data.disabled);
    // true when the value cannot be typed in, so no input hint is shown
    boolean valueEditable = ("comboBox".equals(fieldType) || data.disabled || !mEditable);

    holder.rightArrow.setVisibility(rightArrowVisible ? View.VISIBLE : View.GONE);
    // INVISIBLE rather than GONE keeps the star's space in the layout when it is hidden.
    holder.starView.setVisibility(data.required && mEditable ? View.VISIBLE : View.INVISIBLE);

    holder.title.setTextColor(enable ? COLOR_BLACK : COLOR_GRAY_DARK);
    holder.value.setTextColor(enable ? COLOR_BLACK : COLOR_GRAY_LIGHT);

    String mFieldType = fieldType != null ? fieldType : "textBox";
    switch (mFieldType) {
    case "dataTextBox": // 默认 日期选择input 文本类型
    case "numberTextBox":
    case "textArea":
    case "textBox":
    case "comboBox":
      // A textArea shows valueArea and keeps value INVISIBLE; every other text-like type, comboBox
      // included, shows value and removes valueArea with GONE.
      if (fieldType.equals("textArea")) {
        holder.valueArea.setVisibility(View.VISIBLE);
        holder.value.setVisibility(View.INVISIBLE);
        holder.valueArea.setHint(valueEditable ? "" : "请输入");
      } else {
        holder.valueArea.setVisibility(View.GONE);
        holder.value.setVisibility(View.VISIBLE);
        holder.value.setHint(valueEditable ? "" : "请输入");
      }
      holder.image.setVisibility(View.GONE);
      break;
    case "pic":
    case "image": // image
      holder.value.setHint("");
      holder.image.setVisibility(View.VISIBLE);
      holder.value.setVisibility(View.INVISIBLE);
      break;
    }
  }

  /**
   * Returns the adapter's own list, not a copy, so changes made by the caller affect later
   * tracking.
   */
  public ArrayList<HrFormChildItemBean> getUnFinishDataList() {

    return mUnFinishDataList;
  }

  class Holder {
    View mView;
    View llItemContent;
    TextView title;
    TextView value;
    TextView valueArea;
    ImageView image;
    TextView rightArrow;
    TextView verifyIcon;
    View bottomDivider;
    View starView;

    public Holder(View view) {
      mView = view;
      llItemContent = view.findViewById(com.welvitix.selfhelp.R.id.llItemContent);
      title = view.findViewById(com.welvitix.selfhelp.R.id.item_title);
      value = view.findViewById(com.welvitix.selfhelp.R.id.item_value);
      image = view.findViewById(com.welvitix.selfhelp.R.id.item_image);
      rightArrow = view.findViewById(com.welvitix.selfhelp.R.id.right_arrow);
      verifyIcon = view.findViewById(com.welvitix.selfhelp.R.id.verify_icon);
      bottomDivider = view.findViewById(com.welvitix.selfhelp.R.id.bottom_divider);
      valueArea = view.findViewById(com.welvitix.selfhelp.R.id.item_value_area);
      starView = view.findViewById(com.welvitix.selfhelp.R.id.tv_star);
    }
  }

  @Override
  public long getItemId(int position) {

    return position;
  }
}

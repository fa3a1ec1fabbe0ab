/*
 * Shows a list of clock-in records as rows joined by connector lines, each with a title, a time,
 * an address and a colored status badge. The parent class holds the list in mData and the click
 * listeners, which each new ViewHolder receives. onBindViewHolder picks the badge color and which
 * connector lines to hide from the record and its row index, and getData hands the list to
 * callers.
 */
package com.welvitix.selfhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.bean.ClockInRecord;

import java.util.List;

public class ClockInMultiAdapter extends BaseClickableAdapter<ClockInRecord, ClockInMultiAdapter.ViewHolder> {


  public ClockInMultiAdapter(Context context) {
    super(context);
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    // The row is inflated with the application context and no parent, so its root view gets no
    // layout params from the list when it is inflated.
    View view = View.inflate(BaseApplication.getAppContext(), R.layout.item_clockin_multi, null);
    return new ViewHolder(view, mOnItemClickListener, mOnItemLongClickListener);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
    ClockInRecord record = mData.get(i);
    // Status "0", "1" and "2" pick a blue, red or green badge; any other value, null included,
    // hides the badge.
    if ("0".equals(record.attStatus)) {
      holder.tv_attStatusText.setVisibility(View.VISIBLE);
      holder.tv_attStatusText.setBackgroundResource(R.drawable.bg_blue_radius);
    } else if ("1".equals(record.attStatus)) {
      holder.tv_attStatusText.setVisibility(View.VISIBLE);
      holder.tv_attStatusText.setBackgroundResource(R.drawable.bg_red_radius);
    } else if ("2".equals(record.attStatus)) {
      holder.tv_attStatusText.setVisibility(View.VISIBLE);
      holder.tv_attStatusText.setBackgroundResource(R.drawable.bg_green_radius);
    } else {
      holder.tv_attStatusText.setVisibility(View.GONE);
    }


    // The first row hides its upper connector and the last row hides its lower one. A list with
    // one row takes the first branch, so only the upper line is hidden.
    if (i == 0) {
      holder.lineUp.setVisibility(View.INVISIBLE);
    } else if (i == (mData.size() - 1)) {
      holder.lineDown.setVisibility(View.INVISIBLE);
    } else {
      holder.lineDown.setVisibility(View.VISIBLE);
      holder.lineUp.setVisibility(View.VISIBLE);
    }
    holder.indexView.setText(record.title);
    // An empty or null time or address is shown as the placeholder "无", and a null status text
    // becomes an empty string.
    holder.clockInTimeView.setText(StringUtils.isEmpty(record.cardInfo) ? "无" : record.cardInfo);
    holder.clockInAddrView.setText(StringUtils.isEmpty(record.address) ? "无" : record.address);
    holder.tv_attStatusText.setText(StringUtils.ifNull(record.attStatusText, ""));

  }

  public static class ViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
    TextView clockInTimeView;
    TextView clockInAddrView;
    TextView indexView;
    TextView tv_attStatusText;
    View lineDown;
    View lineUp;

    public ViewHolder(@NonNull View itemView, ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
      super(itemView, onItemClickListener, onItemLongClickListener);
      clockInTimeView = itemView.findViewById(R.id.tv_clockInTime);
      clockInAddrView = itemView.findViewById(R.id.tv_clockInAddr);
      tv_attStatusText = itemView.findViewById(R.id.tv_attStatusText);
      indexView = itemView.findViewById(R.id.tv_index);
      lineUp = itemView.findViewById(R.id.flow_line_up);
      lineDown = itemView.findViewById(R.id.flow_line_down);
    }
  }

  /**
   * Returns the adapter's own list object, so changes made through it affect later binds.
   */
  public List<ClockInRecord> getData() {
    return mData;
  }

}

/*
 * Lists clock-in locations with their distance text and address, on top of a SlideClickableAdapter
 * that holds mData and the click listeners. The first row is treated specially: only it shows the
 * marker icon, and only it can show the in-range label.
 */
package com.welvitix.selfhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.bean.ClockPosition;

public class ClockPositionAdapter extends SlideClickableAdapter<ClockPosition, ClockPositionAdapter.ViewHolder> {

  public ClockPositionAdapter(Context context) {
    super(context);
  }

  /**
   * Returns the stored location at the given index; an index outside the list throws, as List.get
   * does.
   */
  public ClockPosition getSelectedPosition(int position) {
    return mData.get(position);
  }


  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    View view = mInflater.inflate(R.layout.item_clock_position, viewGroup, false);
    return new ViewHolder(view, mOnItemClickListener, mOnItemLongClickListener);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int i) {

    ClockPosition position = mData.get(i);
    // Row 0 reads "在范围内" only when that location allows clocking in; every other case shows the
    // location's distance string.
    holder.tvInAddress.setText(i == 0 && position.isCanClock() ? "在范围内" : position.getDistanceString());
    // INVISIBLE keeps the icon's space on the other rows, so their text lines up with row 0.
    holder.ivInAddress.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
    holder.tvAddress.setText(position.swip_address);

  }

  /**
   * This holder is a non-static inner class, so each instance keeps a reference to its adapter.
   */
  public class ViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
    ImageView ivInAddress;
    TextView tvInAddress;
    TextView tvAddress;


    public ViewHolder(@NonNull View itemView, ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
      super(itemView, onItemClickListener, onItemLongClickListener);
      ivInAddress = itemView.findViewById(R.id.iv_in_address);
      tvInAddress = itemView.findViewById(R.id.tv_in_address);
      tvAddress = itemView.findViewById(R.id.tv_address);
    }
  }

}

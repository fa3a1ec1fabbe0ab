/*
 * Shows a list of approvers by name in rows inflated from item_addperson. Each ViewHolder receives
 * the click listeners held by the parent class, and onBindViewHolder sets the name text and
 * decides whether the row's line image shows.
 */
package com.welvitix.selfhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.bean.ApproveUserBean;

public class ClockPatchAdapter extends BaseClickableAdapter<ApproveUserBean, ClockPatchAdapter.ViewHolder> {


  public ClockPatchAdapter(Context context) {
    super(context);
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    // Inflated with the parent but not attached to it, so the row takes its layout params from the
    // list.
    View view = mInflater.inflate(R.layout.item_addperson, viewGroup, false);
    return new ViewHolder(view, mOnItemClickListener, mOnItemLongClickListener);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
    // Only the first row hides its line image. GONE removes it from the layout, so the first row
    // takes no space for it.
    if (i == 0) {
      holder.ivLine.setVisibility(View.GONE);
    } else {
      holder.ivLine.setVisibility(View.VISIBLE);
    }
    holder.personName.setText(mData.get(i).getName());
  }

  /**
   * The holder looks up four views once per inflated row, so binding does not search the view tree
   * again.
   */
  public static class ViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
    ImageView ivLine;
    ImageView ivImage;
    ImageView ivTickIcon;
    TextView personName;


    public ViewHolder(@NonNull View itemView, ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
      super(itemView, onItemClickListener, onItemLongClickListener);
      ivLine = itemView.findViewById(R.id.lineview);
      ivImage = itemView.findViewById(R.id.image);
      ivTickIcon = itemView.findViewById(R.id.tickicon);
      personName = itemView.findViewById(R.id.tv_personame);
    }
  }


}

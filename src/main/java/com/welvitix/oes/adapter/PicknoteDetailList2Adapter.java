/*
 * Shows pick details as RecyclerView rows, one row per PickDetail2 in the list given to setData.
 * Each bound row shows the goods name as a scrolling marquee, the requested amount, the amount
 * still to pick, and a status icon chosen from that remainder. ItemView also looks up a nested
 * scroll list and an address field. ChildItemAdapter with ChildItemHolder can fill such a list
 * with one line per PickDetailBatch: batch number, validity date and pick count.
 */
package com.welvitix.oes.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.view.ScrollListView;
import com.welvitix.oes.R;
import com.welvitix.oes.bean.PickDetail2;
import com.welvitix.oes.bean.PickDetailBatch;
import com.welvitix.oes.view.TextNumberView;

import java.util.List;

public class PicknoteDetailList2Adapter extends ClickRecyclerViewAdapter<PicknoteDetailList2Adapter.ItemView> {

  /**
   * Rows to show, held by reference; a null list counts as empty in getItemCount.
   */
  private List<PickDetail2> mData;

  public PicknoteDetailList2Adapter(Context context) {
    super(context);
  }

  /**
   * Keeps the caller's list itself and redraws every row, so later edits to that list appear only
   * after another notify.
   */
  public void setData(List<PickDetail2> data) {
    this.mData = data;
    notifyDataSetChanged();
  }

  @Override
  public ItemView onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = mInflater.inflate(R.layout.item_detail_list2, parent, false);
    return new ItemView(view, getOnItemClickListener(), getOnItemLongClickListener());
  }

  @Override
  public void onBindViewHolder(PicknoteDetailList2Adapter.ItemView holder, int position) {
    final PickDetail2 data = mData.get(position);

    holder.name.setText(data.getInvName());
    setMarqueeGoodsName(holder.name, data.getInvName());
    // Remaining is requested minus picked. For example, 10 requested with 3 picked gives 7. It
    // goes negative when more was picked than requested.
    int remind = data.getAppAmount() - data.getPickedNum();
    holder.remind.setNumber(remind + "");
    holder.total.setNumber(data.getAppAmount() + "");

    // There are three states. A remainder of 0 or less is done: the state text shows and the
    // remainder hides. A remainder between 0 and the requested amount is partly picked. A
    // remainder equal to the requested amount, e.g. 10 of 10, is not started.
    if (remind <= 0) {
      holder.stateIcon.setImageResource(R.drawable.ic_complete);
      holder.stateText.setVisibility(View.VISIBLE);
      holder.remind.setVisibility(View.GONE);
    } else {
      if (remind < data.getAppAmount()) {
        holder.stateIcon.setImageResource(R.drawable.ic_doing);
        holder.stateText.setVisibility(View.GONE);
        holder.remind.setVisibility(View.VISIBLE);
      } else {
        holder.stateIcon.setImageResource(R.drawable.ic_undone);
        holder.stateText.setVisibility(View.GONE);
        holder.remind.setVisibility(View.VISIBLE);
      }
    }

  }

  /**
   * Makes the text one scrolling line. The marquee only runs while the view is selected and
   * focusable, which is why those flags are set.
   */
  private static void setMarqueeGoodsName(TextView textView, String name) {
    textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    textView.setSingleLine(true);
    textView.setSelected(true);
    textView.setFocusable(true);
    textView.setFocusableInTouchMode(true);
    textView.setText(name);
  }


  @Override
  public int getItemCount() {
    return mData == null ? 0 : mData.size();
  }

  /**
   * Caches the row's child views, looked up once when the holder is created.
   */
  public static class ItemView extends ClickRecyclerViewAdapter.ViewHolder {

    public ImageView stateIcon;
    public TextView stateText, name, addr;
    public TextNumberView total, remind;
    ScrollListView childLayoutList;
    ChildItemAdapter itemAdapter;

    public ItemView(View itemView, OnItemClickListener clickListener, OnItemLongClickListener longClickListener) {
      super(itemView, clickListener, longClickListener);
      childLayoutList = itemView.findViewById(R.id.scroll_list_view);
      stateIcon = itemView.findViewById(R.id.iv_state);
      stateText = itemView.findViewById(R.id.tv_state);
      name = itemView.findViewById(R.id.tv_name);
      addr = itemView.findViewById(R.id.tv_addr);
      total = itemView.findViewById(R.id.tn_total);
      remind = itemView.findViewById(R.id.tn_remind);
    }
  }

  /**
   * ListView adapter for the batches of one detail. getItem and getItemId return fixed values, so
   * rows are reached only by position.
   */
  class ChildItemAdapter extends BaseAdapter {
    List<PickDetailBatch> data;

    public ChildItemAdapter(List<PickDetailBatch> data) {
      this.data = data;
    }

    public void setData(List<PickDetailBatch> data) {
      this.data = data;
      notifyDataSetChanged();
    }

    @Override
    public int getCount() {
      return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
      return null;
    }

    @Override
    public long getItemId(int i) {
      return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ChildItemHolder holder = null;
      View view = convertView;
      // Reuses a recycled row when one is given, and keeps its holder in the view tag so each
      // child view is looked up only once.
      if (view == null) {
        view = mInflater.inflate(R.layout.item_child_detail_list, null);
        holder = new ChildItemHolder(view);
        view.setTag(holder);
      } else {
        holder = (ChildItemHolder) view.getTag();
      }
      PickDetailBatch batch = data.get(position);
      holder.mTvBatch.setText(batch.getBatchNo());
      // Keeps only the text before the first space, e.g. a date followed by a time shows just the
      // date. With no space, or a space at index 0, the whole string is kept.
      String date = batch.getValidDate();
      int index = date.indexOf(" ");
      if (index > 0) {
        date = date.substring(0, index);
      }
      holder.mTvDate.setText(date);
      holder.mTvTotal.setNumber(batch.getPickNum() + "");
      return view;
    }
  }

  static class ChildItemHolder {
    public TextView mTvBatch;
    public TextView mTvDate;
    public TextNumberView mTvTotal;

    public ChildItemHolder(View view) {
      this.mTvBatch = view.findViewById(R.id.tv_batch);
      this.mTvDate = view.findViewById(R.id.tv_date);
      this.mTvTotal = view.findViewById(R.id.tn_total);
    }
  }
}

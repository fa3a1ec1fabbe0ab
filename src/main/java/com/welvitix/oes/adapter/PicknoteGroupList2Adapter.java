/*
 * Lists pick notes as sections in a sectioned RecyclerView. Each Picknote2 gives a header with its
 * code, department and make date. The section's PickDetail2 names follow as item rows. A footer
 * appears when a note has four or more details and toggles between showing the first four and all
 * of them. Per-section expand flags live in a SparseBooleanArray keyed by section index. setData
 * keeps a full copy in mCopyData, and the Filter rebuilds the shown list mData from it by matching
 * department names directly or by their pinyin.
 */
package com.welvitix.oes.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;
import com.welvitix.base.framework.utils.PinYinUtil;
import com.welvitix.libs.adapter.SectionedRecyclerViewAdapter;
import com.welvitix.oes.R;
import com.welvitix.oes.bean.PickDetail2;
import com.welvitix.oes.bean.Picknote2;
import com.welvitix.oes.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PicknoteGroupList2Adapter extends SectionedRecyclerViewAdapter<PicknoteGroupList2Adapter.HeaderHolder, PicknoteGroupList2Adapter.ChildHolder, PicknoteGroupList2Adapter.FooterHolder>
    implements Filterable {

  /**
   * Number of detail rows a long section shows while collapsed.
   */
  private static final int MAX_SHOW_DEFAULT = 4;

  /**
   * mData is the list being shown, which may be filtered. mCopyData is the full list taken at the
   * last setData and is the source for every filter pass.
   */
  private List<Picknote2> mData, mCopyData;

  private OnItemClickListener mOnItemClickListener;
  private OnItemFooterClickListener mOnItemFooterClickListener;

  private final LayoutInflater mInflater;
  /**
   * Expanded flag per section position. get returns false for unset sections, so long sections
   * start collapsed.
   */
  private SparseBooleanArray mIsExpendArray;

  private static void setDeptNameMarquee(TextView textView, String name) {
    textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    textView.setSingleLine(true);
    textView.setSelected(true);
    textView.setFocusable(true);
    textView.setFocusableInTouchMode(true);
    textView.setText(name);
  }

  public PicknoteGroupList2Adapter(Context context) {
    this.mInflater = LayoutInflater.from(context);
    this.mIsExpendArray = new SparseBooleanArray();
  }

  /**
   * Copies the full list for filtering but shows the caller's own list. The filter's clear and
   * addAll therefore change that caller list in place.
   */
  public void setData(List<Picknote2> data) {
    mCopyData = new ArrayList<>();
    mCopyData.addAll(data);
    this.mData = data;
    notifyDataSetChanged();
  }


  public void setKeyword(String keyword) {
    Logger.d("setKeyword: " + keyword);
    if (mCopyData == null || mCopyData.isEmpty())
      return;
    // From here mData and mCopyData are the same list object, so removals below change both.
    mData = mCopyData;
    for (int i = 0; i < mCopyData.size(); i++) {
      Picknote2 group = mCopyData.get(i);
      if (group.getDeptName().contains(keyword)) {
        mData.remove(group);
        notifyItemRemoved(i);
      }
    }
  }

  private String keyword;

  @Override
  protected int getSectionCount() {
    return mData == null ? 0 : mData.size();
  }

  @Override
  protected int getItemCountForSection(int section) {
    // A section with fewer than four details is marked expanded and shows them all. Otherwise it
    // shows all details when expanded and four when not. For example, 6 details give 4 collapsed
    // and 6 expanded, while 3 details give 3.
    int size = mData.get(section).getMatePickDetails() == null ? 0 : mData.get(section).getMatePickDetails().size();
    if (size < MAX_SHOW_DEFAULT) {
      mIsExpendArray.put(section, true);
    } else {
      size = mIsExpendArray.get(section) ? size : MAX_SHOW_DEFAULT;
    }
    return size;
  }

  /**
   * Adapter position of a section's header: the sum of each earlier section's items plus its
   * header plus its footer, if any. For example, a collapsed section of 6 details followed by one
   * of 2 puts section 1's header at 4+1+1 = 6. The result is capped at getItemCount.
   */
  public int getSectionPosition(int section) {
    int position = 0;
    for (int i = 0; i < section; i++) {
      position += getItemCountForSection(i) + 1 + (hasFooterInSection(i) ? 1 : 0);
    }
    return position > getItemCount() ? getItemCount() : position;
  }

  @Override
  protected boolean hasFooterInSection(int section) {
    int size = mData.get(section).getMatePickDetails() == null ? 0 : mData.get(section).getMatePickDetails().size();
    return size >= MAX_SHOW_DEFAULT;
  }

  @Override
  protected HeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int headerType) {
    View view = mInflater.inflate(R.layout.item_picknote_list2, parent, false);
    return new HeaderHolder(view, mOnItemClickListener);
  }

  @Override
  protected FooterHolder onCreateSectionFooterViewHolder(ViewGroup parent, int footerType) {
    Logger.i("onCreateSectionFooterViewHolder: ");
    View view = mInflater.inflate(R.layout.item_picknote_list_footer, parent, false);
    return new FooterHolder(view, mOnItemFooterClickListener);
  }

  @Override
  protected ChildHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    View view = mInflater.inflate(R.layout.item_picknote_list_sub, parent, false);
    return new ChildHolder(view);
  }

  @Override
  protected void onBindSectionHeaderViewHolder(HeaderHolder holder, int section) {
    final Picknote2 group = mData.get(section);
    holder.order.setText(group.getAppCode());

    holder.depart.setText(group.getDeptName());
    // Records the section index so a header click reports which note was tapped.
    holder.group = section;
    setDeptNameMarquee(holder.depart, group.getDeptName());

    // makeDate is read as milliseconds for java.util.Date, formatted, then split at spaces. The
    // first part goes to the date view, and the second to the time view only when there are
    // exactly two parts.
    String time = DateTimeUtils.formateDateTime(new Date(group.getMakeDate()));
    if (!TextUtils.isEmpty(time)) {
      String[] times = time.split(" ");
      holder.date.setText(times[0]);
      if (times.length == 2)
        holder.time.setText(times[1]);
    }
  }

  @Override
  protected void onBindSectionFooterViewHolder(final FooterHolder holder, final int section) {
    holder.group = section;
    // The label depends on the expanded flag. Clicking flips the flag and redraws everything,
    // which makes getItemCountForSection recount the rows for that section.
    holder.text.setText(mIsExpendArray.get(section) ? "收起" : "显示更多");
    holder.text.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        boolean isExpend = mIsExpendArray.get(section);
        mIsExpendArray.put(section, !isExpend);
        notifyDataSetChanged();
      }
    });

  }

  @Override
  protected void onBindItemViewHolder(ChildHolder holder, int section, int position) {
    // Position is within the section, so it indexes the note's detail list directly.
    PickDetail2 item = mData.get(section).getMatePickDetails().get(position);
    holder.name.setText(item.getInvName());
  }

  @Override
  public Filter getFilter() {
    // The filter starts each pass from mCopyData, so narrowing a keyword never works on an already
    // filtered list. Android runs performFiltering off the main thread and publishResults on it.
    return new Filter() {
      @Override
      protected FilterResults performFiltering(CharSequence constraint) {
        List<Picknote2> filteredList = new ArrayList<>();

        FilterResults results = new FilterResults();

        if (results.values == null) {
          filteredList.clear();
          filteredList.addAll(mCopyData);
        }
        if (constraint == null || constraint.length() == 0) {
          results.values = filteredList;
          results.count = filteredList.size();
        } else {
          String keyword = constraint.toString();
          int count = filteredList.size();
          final List<Picknote2> nlist = new ArrayList<>();

          for (int i = 0; i < count; i++) {
            Picknote2 data = filteredList.get(i);
            String content = data.getDeptName();
            // Notes with an empty department name never match a non-empty keyword.
            if (TextUtils.isEmpty(content))
              continue;
//                        全拼音和中文符合，同part拼音
            String fullPinyin = PinYinUtil.getPinYin(content);
            String partPinyin = PinYinUtil.getPinYinFirstLetter(content);

            // A note matches when the keyword appears in the department name, its full pinyin, or
            // its first-letter pinyin, so typed initials also find a department.
            if (content.contains(keyword) || fullPinyin.contains(keyword) || partPinyin.contains(keyword)) {
              nlist.add(data);
            } else {
              String[] names = content.split(" ");
              for (String name : names) {
                if (name.contains(keyword)) {
                  nlist.add(data);
                  break;
                }
              }
            }
          }
          results.values = nlist;
          results.count = nlist.size();
        }
        return results;
      }

      @Override
      protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // Replaces the contents of mData in place with the filter result. When nothing matches and
        // the keyword is empty, it rebuilds from mCopyData through setData.
        mData.clear();
        mData.addAll((List<Picknote2>) filterResults.values);
        if (filterResults.count > 0) {
          notifyDataSetChanged();
        } else if (charSequence == null || charSequence.length() == 0) {
          setData(mCopyData);
        } else {
          notifyDataSetChanged();
        }
      }
    };
  }


  public static class HeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView order;
    public TextView date;
    public TextView time;
    public TextView depart;
    public ImageView state;
    public TextView planName;
    private View background;
    public OnItemClickListener click;
    protected int group;

    public HeaderHolder(View itemView, OnItemClickListener click) {
      super(itemView);
      this.click = click;
      itemView.setOnClickListener(this);
      order = itemView.findViewById(R.id.picknote_order);
      depart = itemView.findViewById(R.id.picknote_depart);
      date = itemView.findViewById(R.id.picknote_date);
      time = itemView.findViewById(R.id.picknote_time);
      state = itemView.findViewById(R.id.picknote_state);
      planName = itemView.findViewById(R.id.tv_planname);
      background = itemView.findViewById(R.id.picknote_item_background);
    }

    /**
     * State 1 shows the complete icon with its own background colour. State 2 shows the
     * in-progress icon with a second colour. Any other value shows the in-progress icon with a
     * third colour.
     */
    public void setState(int state) {
      if (state == 1) {
        this.state.setImageResource(R.drawable.ic_complete);
        background.setBackgroundColor(0xBB88BC7A);
      } else {
        this.state.setImageResource(R.drawable.ic_doing);
        if (state == 2) {
          background.setBackgroundColor(0xBB7C2020);
        } else {
          background.setBackgroundColor(0xFFefefef);
        }
      }
    }

    @Override
    public void onClick(View v) {
      // Reports the section index stored when the header was bound, and does nothing when no
      // listener was set.
      if (click != null)
        click.onItemClickListener(v, group);
    }
  }

  public static class FooterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView text;
    int group = -1;
    OnItemFooterClickListener mFooterClickListener;

    public FooterHolder(View itemView, OnItemFooterClickListener listener) {
      super(itemView);
      text = itemView.findViewById(R.id.tv_goods_name);
      mFooterClickListener = listener;
      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }
  }

  /**
   * Holds the item row views; only the goods name is filled in by this adapter.
   */
  public static class ChildHolder extends RecyclerView.ViewHolder {
    TextView name;
    TextView addr;

    public ChildHolder(View itemView) {
      super(itemView);
      name = itemView.findViewById(R.id.tv_goods_name);
      addr = itemView.findViewById(R.id.tv_goods_addr);
    }
  }

  /**
   * Only headers created after this call get the listener, because each holder copies it at
   * creation.
   */
  public void setItemClickListener(OnItemClickListener clickListener) {
    this.mOnItemClickListener = clickListener;
  }

  public interface OnItemClickListener {
    void onItemClickListener(View view, int group);
  }

  public void setItemFooterClickListener(OnItemFooterClickListener footerClickListener) {
    this.mOnItemFooterClickListener = footerClickListener;
  }

  public interface OnItemFooterClickListener {
    void onItemFooterClickListener(View view, int group);
  }

}

/*
 * Shows pick notes as a sectioned RecyclerView list: each Picknote becomes a header row and its
 * PickDetail entries become item rows. A note with four or more details also gets a footer row
 * that switches between showing the first four details and showing all of them. setData stores the
 * list and redraws everything; the section base class then asks getSectionCount,
 * getItemCountForSection and hasFooterInSection for the layout and calls the create and bind
 * methods for each row. The expanded state lives in mIsExpendArray, which is written both while
 * counting and when a footer is tapped. Header taps reach the OnItemClickListener with the section
 * index.
 */
package com.welvitix.oes.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.libs.adapter.SectionedRecyclerViewAdapter;
import com.welvitix.libs.switcher.IDataAdapter;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.oes.R;
import com.welvitix.oes.bean.PickDetail;
import com.welvitix.oes.bean.Picknote;

import java.util.List;

/**
 * Two-level list of pick notes: each pick note is a section header, its details are the items.
 * Sections with many details are collapsed to {@link #MAX_SHOW_DEFAULT} items and get a footer to expand them.
 */

public class PicknoteGroupListAdapter extends SectionedRecyclerViewAdapter<PicknoteGroupListAdapter.HeaderHolder,
        PicknoteGroupListAdapter.ChildHolder, PicknoteGroupListAdapter.FooterHolder> implements IDataAdapter<List<Picknote>> {
    /**
     * Cap on visible detail rows in a collapsed section, and also the size at which a section gets
     * a footer; hasFooterInSection writes the same value as the literal 4, so both must change
     * together.
     */
    private static final int MAX_SHOW_DEFAULT = 4;
    private LayoutInflater mInflater = null;
    private OnItemClickListener mOnItemClickListener;
    private OnItemFooterClickListener mOnItemFooterClickListener;
    private List<Picknote> mData;

    /**
     * Expanded flag per section index; get returns false for indexes never written, so long
     * sections start collapsed. It is keyed by position, not by pick note, and setData does not
     * reset it, so a new list inherits the flags at the same indexes.
     */
    private SparseBooleanArray mIsExpendArray;

    /**
     * Only the inflater comes from the context; data and listeners arrive later through setData
     * and the setters.
     */
    public PicknoteGroupListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mIsExpendArray = new SparseBooleanArray();
    }

    @Override
    public void setData(List<Picknote> data) {
        mData = data;
        // A full refresh is needed because section counts, item counts and footers are all
        // recomputed from the new list.
        notifyDataSetChanged();
    }

    @Override
    public boolean isEmpty() {
        return mData == null || mData.size() <= 0;
    }

    @Override
    protected int getSectionCount() {
        return (mData == null ? 0 : mData.size());
    }

    @Override
    protected int getItemCountForSection(int section) {
        // A null detail list counts as zero rows.
        List<PickDetail> subList = mData.get(section).getMatePickDetails();
        int ret = (subList == null ? 0 : subList.size());

        // Short sections are always expanded; long ones show only the first items unless expanded
        if (ret < MAX_SHOW_DEFAULT) {
            // Counting has a side effect here: short sections are stored as expanded, and since
            // they get no footer their flag is never toggled.
            mIsExpendArray.put(section, true);
        } else if (ret >= MAX_SHOW_DEFAULT && !mIsExpendArray.get(section)) {
            // For example, with 7 details a collapsed section returns 4, so rows 0..3 are bound;
            // after a footer tap the flag is true and it returns 7. With 3 details it returns 3
            // and sets the flag.
            ret = MAX_SHOW_DEFAULT;
        }

        return ret;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        List<PickDetail> subList = mData.get(section).getMatePickDetails();
        int ret = (subList == null ? 0 : subList.size());
        // There is a footer only when there are at least four details, which is exactly when
        // getItemCountForSection can cap the count; a null list gives no footer.
        return ret >= 4;
    }

    @Override
    protected HeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        // Each header holder captures the click listener present when it is created, so
        // setItemClickListener must be called before the list creates its header rows.
        return new HeaderHolder(mInflater.inflate(R.layout.item_picknote_list, parent, false), mOnItemClickListener);
    }

    @Override
    protected FooterHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        Log.i("GroupList", "onCreateSectionFooterViewHolder: ");
        // Expanding and collapsing are attached to the footer's text view in
        // onBindSectionFooterViewHolder, not here.
        return new FooterHolder(mInflater.inflate(R.layout.item_picknote_list_footer, parent,
                false), mOnItemFooterClickListener);
    }

    @Override
    protected ChildHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ChildHolder(mInflater.inflate(R.layout.item_picknote_list_sub, parent, false));
    }

    @Override
    protected void onBindSectionHeaderViewHolder(HeaderHolder holder, int section) {
        Picknote picknote = mData.get(section);
        holder.order.setText(picknote.getPickNo());
        holder.depart.setText(picknote.getOutDeptName());
        // Section index reported by the header click listener
        holder.group = section;

        // The department text is set again with marquee settings so that long names scroll instead
        // of being cut off.
        setDeptNameMarquee(holder.depart, picknote.getOutDeptName());

        String date = picknote.getMakeDate();
        holder.date.setText(StringUtils.ifNull(date, ""));
        holder.setState(picknote.getState());
    }

    /**
     * A TextView marquee only runs while the view is selected or focused, which is why single-line
     * mode, setSelected and the focusable flags are set together.
     */
    private static void setDeptNameMarquee(TextView dname, String content) {
        dname.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        dname.setSingleLine(true);
        dname.setSelected(true);
        dname.setFocusable(true);
        dname.setFocusableInTouchMode(true);
        dname.setText(content);
    }

    @Override
    protected void onBindSectionFooterViewHolder(FooterHolder holder, final int section) {
        Log.i("GroupList", "onBindSectionFooterViewHolder: ");
        holder.group = section;
        // The label follows the current flag, with one string when the section is expanded and
        // another when it is collapsed.
        holder.text.setText(mIsExpendArray.get(section) ? "\u6536\u8d77" : "\u663e\u793a\u66f4\u591a");
        // A new listener is set on every bind and captures this section index, so a recycled
        // footer always toggles the section it currently shows; only the text view reacts, not the
        // whole footer row.
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle the expanded state of this section
                boolean isExpend = mIsExpendArray.get(section);
                mIsExpendArray.put(section, !isExpend);
                // The full refresh makes the base class recount the section, so it grows to all
                // details or shrinks back to MAX_SHOW_DEFAULT, and this footer is rebound with the
                // other label.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onBindItemViewHolder(ChildHolder holder, int section, int relativePosition) {
        // relativePosition is below the count from getItemCountForSection, which never exceeds the
        // list size, so get stays in range; a null list yields zero rows and never reaches this
        // line.
        PickDetail detail = mData.get(section).getMatePickDetails().get(relativePosition);
        holder.name.setText(detail.getInvName());
        holder.addr.setText(detail.getLocationName());
    }

    /**
     * The whole header row is the click target; group is rewritten on each bind, so a recycled
     * holder reports the section it currently shows.
     */
    public static class HeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected int group;

        public OnItemClickListener click;
        public TextView order, depart, date;
        public ImageView state;

        public HeaderHolder(View parent, OnItemClickListener click) {
            super(parent);
            this.click = click;
            parent.setOnClickListener(this);
            order = (TextView) parent.findViewById(R.id.picknote_order);
            depart = (TextView) parent.findViewById(R.id.picknote_depart);
            date = (TextView) parent.findViewById(R.id.picknote_date);
            state = (ImageView) parent.findViewById(R.id.picknote_state);
        }

        /**
         * State code 1 shows ic_complete, 2 shows ic_doing, and any other value, including 0,
         * shows ic_undone.
         */
        public void setState(int key) {
            if (key == 1) {
                state.setImageResource(R.drawable.ic_complete);
            } else if (key == 2) {
                state.setImageResource(R.drawable.ic_doing);
            } else {
                state.setImageResource(R.drawable.ic_undone);
            }
        }

        @Override
        public void onClick(View v) {
            // Without a listener, taps are ignored.
            if (click != null) {
                click.onItemClickListener(v, group);
            }
        }

    }

    /**
     * group starts at -1 and is set to the section index on each bind.
     */
    public static class FooterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        int group = -1;
        OnItemFooterClickListener mFooterClickListener;
        TextView text;

        public FooterHolder(View footerView, OnItemFooterClickListener footerClickListener) {
            super(footerView);
            text = (TextView) footerView.findViewById(R.id.tv_goods_name);
            mFooterClickListener = footerClickListener;
            footerView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Item row holding the detail's name and location views.
     */
    public static class ChildHolder extends RecyclerView.ViewHolder {
        TextView name, addr;

        public ChildHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_goods_name);
            addr = (TextView) itemView.findViewById(R.id.tv_goods_addr);
        }
    }

    /**
     * position receives the section index, not an adapter position.
     */
    public interface OnItemClickListener {
        void onItemClickListener(View view, int position);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemFooterClickListener {
        void onItemFooterClickListener(View view, int position);
    }

    /**
     * The listener is handed to each footer holder when it is created, so it must be set before
     * footers are created.
     */
    public void setItemFooterClickListener(OnItemFooterClickListener listener) {
        mOnItemFooterClickListener = listener;
    }

}

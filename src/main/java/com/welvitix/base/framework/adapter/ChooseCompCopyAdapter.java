/*
 * Drives an expandable list with one group per company entry (CompCopy) and one child row per copy
 * under it. setData stores the list and reads the saved selection from PreferenceHelper into two
 * codes. getChildView compares each child against those codes to mark the current row with a
 * suffix and the primary colour. A child click builds a new CompCopy with the group's code and
 * name and only the clicked copy, then passes it to the listener.
 */
package com.welvitix.base.framework.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.R;
import com.welvitix.base.framework.bean.CompCopy;
import com.welvitix.base.framework.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description:选择账套适配器
 * </p>
 */

public class ChooseCompCopyAdapter extends BaseExpandableListAdapter {

    /**
     * Called on each child click with a newly built CompCopy whose copy list holds exactly one
     * entry, the clicked copy.
     */
    public interface OnCompCopySelectedListener{
        /**
         * 当账套被选中或者切换时触发
         * @param compCopy 是一个新的单位账套对象，不是原来的引用
         */
        void onCompCopySelected(CompCopy compCopy);
    }

    /**
     * Null until setData is called; the count methods then report zero groups and children.
     */
    private List<CompCopy> mDataList;
    private OnCompCopySelectedListener onCompCopySelectedListener;
    /**
     * Both codes must match for a row to be marked, so the same copy code under a different
     * company is not shown as current.
     */
    private String mCurCompCode; //本地记录的当前选中的单位
    private String mCurCopyCode; //本地记录的当前选中的账套

    /**
     * The listener is stored as given and invoked directly from every child click.
     */
    public ChooseCompCopyAdapter(OnCompCopySelectedListener listener){
        this.onCompCopySelectedListener = listener;
    }

    @Override
    public int getGroupCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mDataList == null || mDataList.get(groupPosition).getCopys() == null ? 0 : mDataList.get(groupPosition).getCopys().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mDataList == null ? null : mDataList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mDataList == null || mDataList.get(groupPosition).getCopys() == null ?  null : mDataList.get(groupPosition).getCopys().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs both positions into one number, e.g. group 2, child 5 gives 2005; ids stay
        // distinct only while a group has fewer than 1000 children.
        return groupPosition * 1000 + childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are derived from positions rather than items, so they change when the data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GrouperHoler holer;
        // A recycled view already carries its holder in the tag; a new view is inflated with the
        // application context and no parent, then tagged.
        if (convertView == null) {
            convertView = View.inflate(BaseApplication.getAppContext(),R.layout.item_choosecompcopy_group,null );
            holer = new GrouperHoler( convertView );
            convertView.setTag( holer );
        } else {
            holer = (GrouperHoler) convertView.getTag();
        }

        // The title is only set when the position is inside the list; otherwise a recycled view
        // keeps its old text.
        if (mDataList != null && mDataList.size() > groupPosition) {
            holer.grouperTitle.setText("单位:" + mDataList.get( groupPosition ).getCompName());
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildrenHolder holder;
        if (convertView == null) {
            convertView = View.inflate( BaseApplication.getAppContext(),R.layout.item_choosecompcopy_child,null );
            holder = new ChildrenHolder( convertView );
            convertView.setTag( holder );
        } else {
            holder = (ChildrenHolder) convertView.getTag();
        }

        // Text and colour are bound only when both the group and child positions fall inside their
        // lists.
        if (mDataList != null && mDataList.size() > groupPosition
                && mDataList.get(groupPosition).getCopys() != null
                && mDataList.get(groupPosition).getCopys().size() > childPosition) {

            CompCopy compCopy = mDataList.get(groupPosition);
            CompCopy.CopyBean copyBean = compCopy.getCopys().get(childPosition);

            // Both the copy code and the company code must equal the values loaded in setData for
            // the row to count as current.
            boolean isChecked = (copyBean != null && TextUtils.equals(copyBean.getCopyCode(), mCurCopyCode)
                    && TextUtils.equals(compCopy.getCompCode(), mCurCompCode));
            holder.childrenTitle.setText("账套:" + copyBean.getCopyName() + (isChecked ? "（当前）" : ""));
            // Colour is set in both cases because a recycled view may still carry the highlighted
            // colour from another row.
            holder.childrenTitle.setTextColor(BaseApplication.getAppContext().getResources().getColor(isChecked ? R.color.colorPrimary : android.R.color.black));
        }
        // A new click listener is attached on each bind so it captures this row's group and child
        // positions.
        convertView.setOnClickListener( new View.OnClickListener( ) {
            @Override
            public void onClick(View view) {
                //onCompCopySelected列表式单选，所以只需要返回一个账套，构造一个对象
                CompCopy selectedCompCopy = mDataList.get(groupPosition);
                // The listener gets a separate object rather than the list entry, holding the
                // company fields and a one-item copy list with the clicked copy at index 0.
                CompCopy compCopy = new CompCopy();
                compCopy.setCompCode(selectedCompCopy.getCompCode());
                compCopy.setCompName(selectedCompCopy.getCompName());
                List<CompCopy.CopyBean> copies = new ArrayList<>();
                copies.add(selectedCompCopy.getCopys().get(childPosition));
                compCopy.setCopys(copies);

                onCompCopySelectedListener.onCompCopySelected(compCopy);
            }
        } );
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class GrouperHoler {
        private TextView grouperTitle;
        public GrouperHoler(View view) {
            grouperTitle = (TextView) view.findViewById(R.id.tv_grouper_title);
        }
    }

    class ChildrenHolder {
        private TextView childrenTitle;
        public ChildrenHolder(View view) {
            childrenTitle = (TextView) view.findViewById(R.id.tv_children_title);
        }
    }

    /**
     * Keeps the given list by reference and reloads the current selection. The current copy code
     * is the code of the saved entry's first copy, or null when it has no copies. With no saved
     * entry both codes are null.
     */
    public void setData(List<CompCopy> result) {
        mDataList = result;
        CompCopy curCompCopy = PreferenceHelper.getInstance().getCompCopy();
        if(curCompCopy != null){
            mCurCompCode = curCompCopy.getCompCode();
            mCurCopyCode = (curCompCopy.getCopys() == null || curCompCopy.getCopys().isEmpty()) ? null : curCompCopy.getCopys().get(0).getCopyCode();
        }else{
            mCurCompCode = mCurCopyCode = null;
        }

        // Redraws all rows so the current-row marking follows the new data and selection.
        notifyDataSetChanged();
    }


}

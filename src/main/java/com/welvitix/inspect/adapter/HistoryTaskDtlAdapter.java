/*
 * Backs a two-level expandable list of history task details. Each group is a HisTaskDtl shown by
 * its site name, and its children are the group's HisCheckItem entries, showing code, equipment,
 * item name and result. Group and child views are reused through a holder stored under the
 * R.id.tag1 tag. Ids are simply positions. The count and lookup methods return 0 or null for
 * out-of-range or null data, but the view methods index directly and rely on the counts they
 * report.
 */
package com.welvitix.inspect.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitix.inspect.R;
import com.welvitix.inspect.bean.HisCheckItem;
import com.welvitix.inspect.bean.HisTaskDtl;
import com.welvitix.libs.switcher.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class HistoryTaskDtlAdapter extends BaseExpandableListAdapter implements IDataAdapter<List<HisTaskDtl>> {

    private Context mContext;
    /**
     * Starts empty, but setData may replace it with null, which is why the count methods check for
     * null.
     */
    private List<HisTaskDtl> list=new ArrayList<>();

    public HistoryTaskDtlAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void setData(List<HisTaskDtl> data) {
        list = data;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return list==null?0:list.size();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 when there is no list, when the group index is past the end, or when the group
        // has no check item list. For example, with 2 groups, asking for group 5 returns 0.
        return list!=null&&list.size()>groupPosition&&list.get(groupPosition).getCheckitemList()!=null?list.get(groupPosition).getCheckitemList().size():0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // An index outside the list returns null instead of throwing.
        return list!=null&&groupPosition>=0&&list.size()>groupPosition?list.get(groupPosition):null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Any null or out-of-range step along group, then item list, then child, makes this return
        // null.
        return list!=null&&groupPosition>=0&& childPosition>=0&&list.size()>groupPosition&&list.get(groupPosition)!=null&&list.get(groupPosition).getCheckitemList()!=null&&list.get(groupPosition).getCheckitemList().size()>childPosition?list.get(groupPosition).getCheckitemList().get(childPosition):null;
    }

    @Override
    public View getGroupView(int groupPosition, boolean b, View view, ViewGroup viewGroup) {
        GroupHolder groupHolder = null;
        // The row is inflated and its holder is stored on the tag only on first use. Later calls
        // with a recycled view fetch the holder back from the tag.
        if (view==null){
            view = View.inflate(mContext, R.layout.item_history_task_dtl_group,null);
            groupHolder = new GroupHolder(view);
            view.setTag(R.id.tag1,groupHolder);
        }else{
            groupHolder = (GroupHolder) view.getTag(R.id.tag1);
        }
        groupHolder.setGroupName(list.get(groupPosition).getSitesName());
        // The flag is whether the group is expanded: expanded groups show the up arrow, and
        // collapsed groups show the down arrow.
        if (b){
            groupHolder.ivChoose.setImageResource(R.mipmap.ic_arrow_up_grey_18dp);
        }else{
            groupHolder.ivChoose.setImageResource(R.mipmap.ic_arrow_down_grey_18dp);
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View view, ViewGroup viewGroup) {
        ChildHolder childHolder = null;
        if (view==null){
            view = View.inflate(mContext, R.layout.item_history_task_dtl_child,null);
            childHolder= new ChildHolder(view);
            view.setTag(R.id.tag1,childHolder);
        }else{
            childHolder =  (ChildHolder) view.getTag(R.id.tag1);
        }
        // Indexes without the guards used in getChild, relying on the ListView asking only for
        // children that getChildrenCount reported.
        HisCheckItem item = list.get(groupPosition).getCheckitemList().get(childPosition);
        childHolder.equipCode.setText("编码："+(TextUtils.isEmpty(item.getEquiCoce())?"":item.getEquiCoce()));
        childHolder.equipName.setText("设备："+(TextUtils.isEmpty(item.getEquiName())?"":item.getEquiName()));
        childHolder.title.setText("测项："+(TextUtils.isEmpty(item.getItemName())?"":item.getItemName()));
        // An isUncheck of 0 means the item was checked, so its result text is shown. Any other
        // value shows the missed label in yellow.
        if (item.getIsUncheck()==0) {
            // Only the exact text "正常" gets the normal colour. A null or empty result takes the
            // abnormal colour and shows as empty text.
            if ("正常".equals(item.getCheckResult())) {
                childHolder.tvTaskState.setTextColor(mContext.getResources().getColor(R.color.color_normal));
            } else {
                childHolder.tvTaskState.setTextColor(mContext.getResources().getColor(R.color.color_unusual));
            }
            childHolder.tvTaskState.setText(TextUtils.isEmpty(item.getCheckResult())?"":item.getCheckResult());
        }else {
            childHolder.tvTaskState.setTextColor(mContext.getResources().getColor(R.color.yellow));
            childHolder.tvTaskState.setText("漏检");
        }
        return view;
    }

    class GroupHolder{
        TextView tvGroupName;
        ImageView ivChoose;
        public GroupHolder(View view){
            tvGroupName = view.findViewById(R.id.tv_group_name);
            ivChoose = view.findViewById(R.id.iv_chooseassets_item_indicator);
        }

        /**
         * A null or empty name becomes "" so a recycled group row does not keep the old site name.
         */
        public void setGroupName(String name){
            if (!TextUtils.isEmpty(name)){
                tvGroupName.setText(name);
            }else {
                tvGroupName.setText("");
            }

        }
    }
    class ChildHolder{
        TextView title,equipName,equipCode;
        TextView tvTaskState;//识别巡检结果
        public ChildHolder(View view){
            title = view.findViewById(R.id.tv_title);
            equipCode = view.findViewById(R.id.tv_equi_code);
            equipName = view.findViewById(R.id.tv_equi_name);
            tvTaskState = view.findViewById(R.id.tv_task_state);
        }
    }
}

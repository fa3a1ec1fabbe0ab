/*
 * Lists change-detail records under a header row. The adapter keeps the caller's list object
 * itself, appends a placeholder bean on construction and appends later pages through addData.
 * Position 0 always uses the header layout and is never bound; each other position fills six text
 * fields from the bean at that index.
 */
package com.welvitix.highvaluerecycling.mvvm.changedetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.highvaluerecycling.R;
import com.welvitix.highvaluerecycling.bean.ChangeDetailItemBean;
import com.welvitix.libs.utils.StringUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class ChangeDetailAdapter extends RecyclerView.Adapter {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ROW = 1;
    private List<ChangeDetailItemBean> list;
    /**
     * To the second: 0 becomes 1970-01-01 00:00:00 when the default time zone is UTC.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public ChangeDetailAdapter(List<ChangeDetailItemBean> dataList) {
        this.list = dataList;
        //添加头布局
        list.add(new ChangeDetailItemBean("","","","","","","",""
                ,0L,"",""));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View headerView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ft_highvalue_item_change_detail_header, parent, false);
            return new HeaderViewHolder(headerView);
        } else {
            View holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.ft_highvalue_item_change_detail, parent, false);
            return new Holder(holder);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header holder has nothing to fill, and the cast to Holder is reached only for row
        // types.
        if (getItemViewType(position) != TYPE_HEADER) {
            final Holder vh = (Holder) holder;
            final ChangeDetailItemBean ciWorkflowItem = list.get(position);
            vh.old_requisitions_name.setText(StringUtils.ifNull(ciWorkflowItem.getOld_requisitions_name(),"无"));
            vh.new_requisitions_name.setText(StringUtils.ifNull(ciWorkflowItem.getNew_requisitions_name(),"无"));
            vh.old_room_name.setText(StringUtils.ifNull(ciWorkflowItem.getOld_room_name(),"无"));
            vh.new_room_name.setText(StringUtils.ifNull(ciWorkflowItem.getNew_room_name(),"无"));
            vh.operater_name.setText(StringUtils.ifNull(ciWorkflowItem.getOperater_name(),"无"));
            // Long.valueOf yields a Long, which DateFormat.format reads as epoch milliseconds.
            vh.operate_date.setText(dateFormat.format(Long.valueOf(ciWorkflowItem.getOperate_date())));
        }
    }

    @Override
    public int getItemCount() {
        // Counts the placeholder too; 1 is returned only when list is null.
        return null == list ? 1 : list.size();
    }

    /**
     * The caller's list grows too, and every row, header included, is rebound.
     */
    public void addData(List<ChangeDetailItemBean> dataList) {
        list.addAll(dataList);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, whatever bean sits at that index.
        if (position == 0) {
            return TYPE_HEADER;
        }else {
            return TYPE_ROW;
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView old_requisitions_name;
        TextView new_requisitions_name;
        TextView old_room_name;
        TextView new_room_name;
        TextView operater_name;
        TextView operate_date;

        public Holder(View itemView) {
            super(itemView);
            old_requisitions_name = itemView.findViewById(R.id.old_requisitions_name);
            new_requisitions_name = itemView.findViewById(R.id.new_requisitions_name);
            old_room_name = itemView.findViewById(R.id.old_room_name);
            new_room_name = itemView.findViewById(R.id.new_room_name);
            operater_name = itemView.findViewById(R.id.operater_name);
            operate_date = itemView.findViewById(R.id.operate_date);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}

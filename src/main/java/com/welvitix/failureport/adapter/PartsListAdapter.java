/*
 * Shows a list of parts. Each row is inflated from item_parts_list and filled from one PartsInfo
 * in the inherited mData. An empty spec or model shows "无", the price falls back to "0.0" with an
 * optional unit, and a new-item tag appears for added parts.
 */
package com.welvitix.failureport.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.PartsInfo;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

public class PartsListAdapter extends BaseClickableAdapter<PartsInfo, PartsListAdapter.ItemHolder> {
    public PartsListAdapter(Context context) {
        super(context);
    }

    /**
     * Row view references are looked up once when the holder is created, so binding does not
     * repeat findViewById.
     */
    public static class ItemHolder extends ClickRecyclerViewAdapter.ViewHolder{
        TextView tvPartsName; //配件名称
        TextView tvPartsSpec; //配件规格
        TextView tvPartsModel; //配件型号
        TextView tvPartsPrice; //配件单价
        TextView tvPartsInventory; //配件的库存
        TextView tvPartsNum; //配件数量
        TextView tvNew; //新增标记

        public ItemHolder(View itemView,
                          ClickRecyclerViewAdapter.OnItemClickListener itemClickListener,
                          ClickRecyclerViewAdapter.OnItemLongClickListener itemLongClickListener) {
            super(itemView, itemClickListener, itemLongClickListener);
            tvPartsName = itemView.findViewById(R.id.tv_parts_name);
            tvPartsSpec = itemView.findViewById(R.id.tv_parts_spec);
            tvPartsModel = itemView.findViewById(R.id.tv_parts_model);
            tvPartsPrice = itemView.findViewById(R.id.tv_parts_price);
            tvPartsInventory = itemView.findViewById(R.id.tv_parts_inventory);
            tvPartsNum = itemView.findViewById(R.id.tv_parts_num);

            tvNew = itemView.findViewById(R.id.tv_new);
        }
    }
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(mInflater.inflate(R.layout.item_parts_list, parent, false),
                mOnItemClickListener, mOnItemLongClickListener);
        }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // invName is shown as is, with no fallback text.
        PartsInfo info =  mData.get(position);
        holder.tvPartsName.setText(info.invName);
        holder.tvPartsSpec.setText(TextUtils.isEmpty(info.invSepc) ? "无" : info.invSepc);
        // The inventory view is hidden on every bind in this list.
        holder.tvPartsInventory.setVisibility(View.GONE);
        holder.tvPartsModel.setText(!TextUtils.isEmpty(info.invModel) ? info.invModel : "无");
        // A null, empty or literal "null" price becomes "0.0", and a slash and unit follow only
        // when unintName is non-empty. For example, "12.5" with unit "个" gives 单价：12.5/个, while
        // "null" with no unit gives 单价：0.0.
        holder.tvPartsPrice.setText("单价："+ String.valueOf(!"null".equals(info.referencePrice) && !TextUtils.isEmpty(info.referencePrice) ? info.referencePrice : "0.0") + (TextUtils.isEmpty(info.unintName) ? "" : "/"+info.unintName));
        holder.tvPartsNum.setText("x" + info.planNum);


        //判断是否为新增物品：接口string字段 processType 等于 "1" 时为新增
        if ("1".equals(info.processType)) {
            // Both branches set visibility because holders are reused; without the GONE branch a
            // recycled row could keep the tag.
            holder.tvNew.setVisibility(View.VISIBLE);
        }else{
            holder.tvNew.setVisibility(View.GONE);

        }
    }
}

/*
 * Shows part search results as labelled lines for name, code, spec, model, price, note and
 * supplier, each filled from one PartsInfo in the inherited mData. Rows are inflated from
 * item_parts_search, and taps go to the base adapter's item click and long-click listeners, which
 * are passed to each holder.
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

public class PartsSearchAdapter extends BaseClickableAdapter<PartsInfo, PartsSearchAdapter.PartsSearchViewHolder> {

    public PartsSearchAdapter(Context context) {
        super(context);
    }

    @Override
    public PartsSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PartsSearchAdapter.PartsSearchViewHolder(
                mInflater.inflate(R.layout.item_parts_search, parent, false),
                mOnItemClickListener,
                mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(PartsSearchViewHolder holder, int position) {
        // Name and code are concatenated without checks, so a null value shows as the text null
        // after the label. Spec, model, note and supplier fall back to "无".
        PartsInfo partsInfo = mData.get(position);
        holder.tvInvName.setText("名称：" + partsInfo.invName);
        holder.tvInvCode.setText("编码：" + partsInfo.invCode);
        holder.tvInvSpec.setText("规格：" + (TextUtils.isEmpty(partsInfo.invSepc) ? "无" : partsInfo.invSepc));
        holder.tvInvModel.setText("型号：" + (TextUtils.isEmpty(partsInfo.invModel) ? "无" : partsInfo.invModel));
        // A null, empty or literal "null" price becomes "0.0". Unlike the parts list, no unit is
        // appended.
        holder.tvPrice.setText("单价：" +String.valueOf(!"null".equals(partsInfo.referencePrice) && !TextUtils.isEmpty(partsInfo.referencePrice) ? partsInfo.referencePrice : "0.0"));
        holder.tvNote.setText("备注：" + (TextUtils.isEmpty(partsInfo.note) ? "无" : partsInfo.note));
        holder.tvVenName.setText("供应商：" + (!TextUtils.isEmpty(partsInfo.venName) ? partsInfo.venName : "无"));
    }



    /**
     * A non-static inner class, so each holder keeps a reference to its enclosing adapter.
     */
    public class PartsSearchViewHolder extends ClickRecyclerViewAdapter.ViewHolder {

        TextView tvInvName; //名称
        TextView tvInvCode; //编码
        TextView tvInvSpec; //规格
        TextView tvInvModel; //型号
        TextView tvPrice; //单价
        TextView tvNote; //备注
        TextView tvVenName; //供应商

        public PartsSearchViewHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener,
                                     ClickRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);

            tvInvName = itemView.findViewById(R.id.tv_inv_name);
            tvInvCode = itemView.findViewById(R.id.tv_inv_code);
            tvInvSpec = itemView.findViewById(R.id.tv_inv_spec);
            tvInvModel = itemView.findViewById(R.id.tv_inv_model);
            tvPrice = itemView.findViewById(R.id.tv_reference_price);
            tvNote = itemView.findViewById(R.id.tv_reference_note);
            tvVenName = itemView.findViewById(R.id.tv_ven_name);
        }
    }
}

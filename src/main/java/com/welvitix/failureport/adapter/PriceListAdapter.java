/*
 * Binds a list of PriceListBean quotes into RecyclerView rows inflated from item_price_list, with
 * one row for each entry in the inherited mData. onCreateViewHolder builds a PriceListHolder that
 * looks up its seven text views once and hands the inherited click and long-click listeners to the
 * base holder. onBindViewHolder then fills those views from the bean at the given position.
 */
package com.welvitix.failureport.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvitix.failureport.R;
import com.welvitix.failureport.bean.PriceListBean;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;

/**
 * 价格详情
 */

public class PriceListAdapter extends BaseClickableAdapter<PriceListBean, PriceListAdapter.PriceListHolder> {
    public PriceListAdapter(Context context) {
        super(context);
    }

    @Override
    public PriceListAdapter.PriceListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PriceListHolder(mInflater.inflate(R.layout.item_price_list, parent, false),
                mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(PriceListAdapter.PriceListHolder holder, int position) {
        PriceListBean item = mData.get(position);
        // Name, code and state are shown as they are. venEng, venPhone and venTypeName are passed
        // through StringUtils.ifNull with a fallback text, and the phone's fallback is a "no
        // contact" placeholder.
        holder.compName.setText(item.venName);
        holder.compCode.setText(item.venCode);
        holder.personName.setText(StringUtils.ifNull(item.venEng, ""));
        holder.personTel.setText(StringUtils.ifNull(item.venPhone, "联系方式暂无"));
        // TextUtils.isEmpty is true for both null and "", so either one shows the "no price"
        // placeholder; any other value goes through StringUtils.parseMoney and gets a "¥" prefix.
        holder.priceView.setText(TextUtils.isEmpty(item.totalCost) ? "价格暂无" : "¥" + StringUtils.parseMoney(item.totalCost));
        holder.statusTag.setText(item.state);
        holder.venType.setText(StringUtils.ifNull(item.venTypeName, ""));
    }

    /**
     * Looks up the views of one row once, so binding does no repeated findViewById calls;
     * priceView is found under the layout id price.
     */
    class PriceListHolder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView compName, statusTag, compCode, priceView;
        TextView personName, personTel, venType;

        public PriceListHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener listener, ClickRecyclerViewAdapter.OnItemLongClickListener longClickListener) {
            super(itemView, listener, longClickListener);
            compName = (TextView) itemView.findViewById(R.id.compName);
            statusTag = (TextView) itemView.findViewById(R.id.statusTag);
            compCode = (TextView) itemView.findViewById(R.id.compCode);
            priceView = (TextView) itemView.findViewById(R.id.price);
            personName = (TextView) itemView.findViewById(R.id.personName);
            personTel = (TextView) itemView.findViewById(R.id.personTel);
            venType = (TextView) itemView.findViewById(R.id.ven_type);
        }
    }
}

/*
 * Lists CompCopy entries by name and marks at most the rows matching one company code. That code
 * is kept in selectCC and set through setSelectComp. Each bind compares the row's code with it to
 * show or hide the iv_select image.
 */
package com.welvitix.failureport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitix.base.framework.bean.CompCopy;
import com.welvitix.failureport.R;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

public class SelcetHospitalAdapter extends BaseClickableAdapter<CompCopy, SelcetHospitalAdapter.SelectHospitalHolder> {

    /**
     * Compared with equals, so a null value marks no row.
     */
    private String selectCC;

    public SelcetHospitalAdapter(Context context) {
        super(context);
    }

    @Override
    public SelectHospitalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectHospitalHolder(mInflater.inflate(R.layout.item_select_hospital, parent, false),
                mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(SelectHospitalHolder holder, int position) {
        CompCopy comp = mData.get(position);
        holder.tv_hospital.setText(comp.getCompName());
        // equals is called on the row's code, so every CompCopy must have a non-null code. GONE,
        // unlike INVISIBLE, also frees the space of the mark in the layout.
        if (comp.getCompCode().equals(selectCC)) {
            holder.iv_select.setVisibility(View.VISIBLE);
        } else {
            holder.iv_select.setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the code; rows already on screen keep their old mark until the caller triggers a
     * rebind, such as notifyDataSetChanged.
     */
    public void setSelectComp(String compCode) {
        this.selectCC = compCode;
    }

    class SelectHospitalHolder extends ClickRecyclerViewAdapter.ViewHolder {

        TextView tv_hospital;
        ImageView iv_select;

        public SelectHospitalHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener itemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener longClickListener) {
            super(itemView, itemClickListener, longClickListener);
            tv_hospital = (TextView) itemView.findViewById(R.id.tv_hospital);
            iv_select = (ImageView) itemView.findViewById(R.id.iv_select);
        }
    }

}

/*
 * Shows the materials of a usage record: name, code, price, model, spec, batch, maker and barcode,
 * plus a message line that stays hidden. Each row's delete control reports its position to a
 * DataChangeListener, which performs the removal. When the adapter is built read-only, every row
 * gets a slide range of zero.
 */
package com.welvitix.mateconfirm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.adapter.SlideClickableAdapter;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.mateconfirm.R;
import com.welvitix.mateconfirm.bean.EquipInfo;

/**
 * Materials of one usage record, as checked before submitting. When editable, a row slides open
 * to delete, and the listener removes it.
 */
public class MateEnsureAdapter extends SlideClickableAdapter<EquipInfo, MateEnsureAdapter.MateEnsureHolder> {

    /**
     * Fixed at construction. When false, getHorizontalRange returns zero for every row.
     */
    private final boolean canEdit;
    private DataChangeListener dataChangeListener;

    public MateEnsureAdapter(Context context, boolean canEdit) {
        super(context);
        this.canEdit = canEdit;
    }

    @Override
    public MateEnsureHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MateEnsureHolder(mInflater.inflate(R.layout.item_material_scan, viewGroup, false), mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(final MateEnsureHolder holder, int i) {
        EquipInfo info = mData.get(i);
        holder.nameView.setText(info.invName);
        // The code line shows invId; the barcode has its own field.
        holder.codeView.setText(info.invId);
        holder.priceView.setText(StringUtils.parseMoney(info.price));
        holder.xinghaoView.setText(info.invModel);
        holder.guigeView.setText(info.invSpec);
        holder.pihaoView.setText(info.batchNo);
        holder.companyView.setText(info.factoryName);
        holder.lineCodeView.setText(info.barCode);
        // Hidden on every bind, because a reused holder might otherwise carry a visible message
        // over.
        holder.tvMessage.setVisibility(View.GONE);
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataChangeListener != null) {
                    // The position is read at click time, so it stays correct after earlier rows
                    // are removed. It can be RecyclerView.NO_POSITION while the row is being
                    // removed or rebound, and the listener must handle that case.
                    dataChangeListener.onDataRemoved(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder holder) {
        // A zero range turns off sliding for read-only lists; editable lists keep the base range.
        if (!canEdit) {
            return 0;
        }
        return super.getHorizontalRange(holder);
    }

    public void setOnDataChangeListener(DataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    static class MateEnsureHolder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView nameView, codeView, priceView, xinghaoView, guigeView, pihaoView, companyView, lineCodeView;
        TextView deleteView, tvMessage;

        MateEnsureHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener click, ClickRecyclerViewAdapter.OnItemLongClickListener longClick) {
            super(itemView, click, longClick);
            nameView = itemView.findViewById(R.id.tv_name);
            codeView = itemView.findViewById(R.id.tv_code);
            priceView = itemView.findViewById(R.id.tv_price);
            xinghaoView = itemView.findViewById(R.id.tv_xinghao);
            guigeView = itemView.findViewById(R.id.tv_guige);
            pihaoView = itemView.findViewById(R.id.tv_pihao);
            companyView = itemView.findViewById(R.id.tv_company);
            lineCodeView = itemView.findViewById(R.id.tv_line_code);
            deleteView = itemView.findViewById(R.id.delete);
            tvMessage = itemView.findViewById(R.id.tv_message);
        }
    }

    /**
     * Told the adapter position of the row whose delete was tapped; it removes the item itself.
     */
    public interface DataChangeListener {
        void onDataRemoved(int pos);
    }
}

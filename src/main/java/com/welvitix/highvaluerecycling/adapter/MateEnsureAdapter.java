/*
 * Lists EquipInfo items for confirmation, one detail row each, with a slide-out delete. canEdit
 * decides whether rows can slide at all. A delete tap only reports the holder's current position
 * to the DataChangeListener, so the listener owns removing the item and refreshing the list. Rows
 * with a non-empty lockedState show it as a message.
 */
package com.welvitix.highvaluerecycling.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.highvaluerecycling.R;
import com.welvitix.highvaluerecycling.bean.EquipInfo;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.adapter.SlideClickableAdapter;
import com.welvitix.libs.utils.StringUtils;

public class MateEnsureAdapter extends SlideClickableAdapter<EquipInfo, MateEnsureAdapter.MateEnsureHolder> {
    /**
     * Set once in the constructor. When false, rows cannot slide, so the delete view stays hidden.
     */
    private boolean canEdit;

    /**
     * The one-argument form builds a read-only list.
     */
    public MateEnsureAdapter(Context context){
        this(context,false);
    }
    public MateEnsureAdapter(Context context, boolean canEdit) {
        super(context);
        this.canEdit = canEdit;
    }

    @Override
    public MateEnsureHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MateEnsureHolder(mInflater.inflate(R.layout.item_material_scan_2,viewGroup,false),mOnItemClickListener,mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(final MateEnsureHolder scanHolder, final int i) {
        EquipInfo item = mData.get(i);
        scanHolder.nameView.setText(item.invName);
        // The code field shows invId. The barcode goes to lineCodeView below.
        scanHolder.codeView.setText(item.invId);
        scanHolder.priceView.setText(StringUtils.parseMoney(item.price));
        scanHolder.xinghaoView.setText(item.invModel);
        scanHolder.guigeView.setText(item.invSepc);
        scanHolder.pihaoView.setText(item.batchNo);
        scanHolder.companyView.setText(item.factoryName);
        scanHolder.lineCodeView.setText(item.barCode);

        // A null or empty lockedState hides the message and clears its text, so a recycled row
        // does not keep an old message.
        scanHolder.tvMessage.setVisibility(TextUtils.isEmpty(item.lockedState)?View.GONE:View.VISIBLE);
        scanHolder.tvMessage.setText(TextUtils.isEmpty(item.lockedState)?"":item.lockedState);

        // The position is read at tap time rather than taken from i, so it reflects removals made
        // since this row was bound.
        scanHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDataRemoved(scanHolder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * A range of zero stops the swipe, so the delete view cannot be reached when editing is off.
     */
    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder viewHolder) {
        if (!canEdit){
            return 0;
        }
        return super.getHorizontalRange(viewHolder);
    }

    /**
     * While no listener is set, delete taps do nothing.
     */
    private DataChangeListener listener;
    public interface DataChangeListener{
        void onDataRemoved(int pos);
    }
    public void setOnDataChangeListener(DataChangeListener listener){
        this.listener = listener;
    }


    class MateEnsureHolder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView nameView;
        TextView codeView;
        TextView priceView;
        TextView xinghaoView;
        TextView guigeView;
        TextView pihaoView;
        TextView companyView;
        TextView lineCodeView;
        TextView deleteView;
        TextView tvMessage;

        public MateEnsureHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);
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
}

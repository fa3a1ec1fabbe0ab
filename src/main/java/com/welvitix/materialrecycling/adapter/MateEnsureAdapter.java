/*
 * Lists scanned materials for checking before submission, showing name, code, price, model, spec,
 * batch, maker and barcode per row, plus a lock message when one is set. Rows can be slid open to
 * reveal a delete button only when the adapter was built as editable. Deleting is not done here:
 * the click is reported through DataChangeListener with the row's current position, and the
 * listener's owner is left to change the data and refresh.
 */
package com.welvitix.materialrecycling.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.adapter.SlideClickableAdapter;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.materialrecycling.R;
import com.welvitix.materialrecycling.bean.EquipInfo;

/**
 * @Package com.welvitix.materialrecycling.adapter
 * Description:材料信息核对展示适配器
 */
public class MateEnsureAdapter extends SlideClickableAdapter<EquipInfo, MateEnsureAdapter.MateEnsureHolder> {

    //是否可编辑
    private boolean canEdit;
    //数据变化监听器
    private DataChangeListener dataChangeListener;

    /**
     * Defaults to read-only, so rows cannot be slid open for deletion unless the two-argument
     * constructor is given true.
     */
    public MateEnsureAdapter(Context context) {
        this(context, false);
    }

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
        final EquipInfo info = mData.get(i);

        holder.nameView.setText(info.invName);
        // The code column shows invId, while the barcode column below shows barCode.
        holder.codeView.setText(info.invId);
        holder.priceView.setText(StringUtils.parseMoney(info.price));
        holder.xinghaoView.setText(info.invModel);
        holder.guigeView.setText(info.invSepc);
        holder.pihaoView.setText(info.batchNo);
        holder.companyView.setText(info.factoryName);
        holder.lineCodeView.setText(info.barCode);


        // TextUtils.isEmpty treats null and "" alike, so the message is hidden in both cases and
        // shown for any other lockedState.
        holder.tvMessage.setVisibility(TextUtils.isEmpty(info.lockedState) ? View.GONE : View.VISIBLE);
        // Text is cleared explicitly when there is no message so a recycled row does not keep a
        // previous item's lock text.
        holder.tvMessage.setText(TextUtils.isEmpty(info.lockedState) ? "" : info.lockedState);
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataChangeListener != null) {
                    // The position is read at click time rather than the bind-time index, so it
                    // stays right after earlier rows have been removed; it can be
                    // RecyclerView.NO_POSITION (-1) while the row is being removed, and it is
                    // passed on unchecked.
                    dataChangeListener.onDataRemoved(holder.getAdapterPosition());
                }
            }
        });
    }


    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder holder) {
        // A range of 0 leaves nothing to slide, so the delete button cannot be revealed.
        if (!canEdit) {//不可编辑时不能滑动删除
            return 0;
        }

        return super.getHorizontalRange(holder);
    }

    class MateEnsureHolder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView nameView,
                codeView,
                priceView,
                xinghaoView,
                guigeView,
                pihaoView,
                companyView,
                lineCodeView;

        TextView deleteView, tvMessage;

        public MateEnsureHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener click, ClickRecyclerViewAdapter.OnItemLongClickListener longClick) {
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
     * Only one listener is held; setting another replaces it, and with none set delete clicks do
     * nothing.
     */
    public void setOnDataChangeListener(DataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    /**
     * 数据变化监听器
     */
    public interface DataChangeListener {
        /**
         * Receives the adapter position of the row whose delete button was tapped; the implementer
         * removes the item and notifies the adapter.
         */
        void onDataRemoved(int pos);
    }
}

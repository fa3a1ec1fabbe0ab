/*
 * Lists PatientScanResult entries as swipeable rows that show the batch number, a date, the price
 * and a code line, with a delete button revealed by sliding. The code line shows the barcode when
 * there is one, and otherwise shows PN with an optional SN beneath it. Every row slides open by
 * the width of its second child. Delete taps report the bound position to the
 * OnDeleteBtnClickListener that the owner sets through setOnDeleteBtnClickListener.
 */
package com.welvitix.hightrack.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.hightrack.R;
import com.welvitix.hightrack.bean.PatientScanResult;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.adapter.SlideClickableAdapter;

/**
 * 患者条目详情-试扫结果详情
 */
public class PatientScanBatchListAdapter extends SlideClickableAdapter<PatientScanResult, PatientScanBatchListAdapter.BatchViewHolder> {

    private OnDeleteBtnClickListener onDeleteBtnClickListener;

    public PatientScanBatchListAdapter(Context context) {
        super(context);
    }

    @Override
    public BatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = mInflater.inflate(R.layout.item_patient_scan_result_list_item, parent, false);
        return new BatchViewHolder(view, mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(BatchViewHolder holder, final int position) {
        PatientScanResult data = mData.get(position);
        holder.batchNum.setText(data.batchNo);
        holder.validate.setText(data.invaDate);
        // Concatenating with "" yields a String, so setText takes the text overload rather than
        // the int resource-id one.
        holder.price.setText(data.price + "");
        String barcode;
        // TextUtils.isEmpty treats null and "" alike. Example: no barcode with PN A1 and SN B2
        // gives "PN: A1" above "SN: B2", and with an empty SN only the PN line shows.
        if (TextUtils.isEmpty(data.barCode)) {
            barcode = "PN: " + data.factoryCodePn;
            if (!TextUtils.isEmpty(data.factoryCodeSn)) {
                barcode = barcode + "\nSN: " + data.factoryCodeSn;
            }
        } else {
            barcode = data.barCode;
        }
        holder.barcodeOrPnsn.setText(barcode);

        holder.tvDel.setOnClickListener(v -> onDeleteBtnClickListener.onDeleteBtnClicked(position));
    }

    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder holder) {
        if (holder instanceof BatchViewHolder) {
            // Unlike the base version this skips the LinearLayout check, so every row of this
            // adapter slides by the width of its root's second child.
            return ((ViewGroup) holder.itemView).getChildAt(1).getLayoutParams().width;
        }
        return 0;
    }

    public static class BatchViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView batchNum, validate, barcodeOrPnsn, price, tvDel;

        public BatchViewHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener, ClickRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);
            batchNum = itemView.findViewById(R.id.item_batch_num);
            validate = itemView.findViewById(R.id.item_validate);
            barcodeOrPnsn = itemView.findViewById(R.id.item_code);
            price = itemView.findViewById(R.id.item_price);
            tvDel = itemView.findViewById(R.id.item_delete_btn);
        }
    }

    public void setOnDeleteBtnClickListener(OnDeleteBtnClickListener listener) {
        this.onDeleteBtnClickListener = listener;
    }

    public interface OnDeleteBtnClickListener {
        void onDeleteBtnClicked(int position);
    }
}

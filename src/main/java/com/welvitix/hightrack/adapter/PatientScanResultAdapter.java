/*
 * Builds read-only result rows for PatientScanResult items in one of two layouts chosen at
 * construction. Each row shows a 1-based ordinal, the name with model and spec, a status icon
 * chosen by adviceInvId, and either the barcode or the PN and optional SN codes on separate lines.
 */
package com.welvitix.hightrack.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitix.hightrack.R;
import com.welvitix.hightrack.bean.PatientScanResult;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;

public class PatientScanResultAdapter extends BaseClickableAdapter<PatientScanResult, PatientScanResultAdapter.ResultHolder> {

    /**
     * Fixed at construction, so all rows share one layout style.
     */
    private final boolean mInTransparent;

    public PatientScanResultAdapter(Context context, boolean inTransparent) {
        super(context);
        mInTransparent = inTransparent;
    }

    @Override
    public ResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final int layout = mInTransparent ?
                R.layout.item_check_scan_result_transparent : R.layout.item_check_scan_result;
        final View view = mInflater.inflate(layout, parent, false);
        return new ResultHolder(view, mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(ResultHolder holder, final int position) {
        PatientScanResult data = mData.get(position);
        // Position 2, for example, shows 第3次.
        holder.order.setText("第" + (position + 1) + "次");
        // A null model or spec is replaced with fixed placeholder text through StringUtils.ifNull.
        holder.nameModel.setText(data.invName + " - " + StringUtils.ifNull(data.invModel, "无规格") + " " + StringUtils.ifNull(data.invSpec, "无型号"));
        // A positive adviceInvId selects the large finish icon, and zero or below selects the add
        // icon, which is the same split PatientDetailMateAdapter uses.
        if (data.adviceInvId > 0) {
            holder.status.setImageResource(R.drawable.ic_check_bill_finish_big);
        } else {
            holder.status.setImageResource(R.drawable.ic_circle_add);
        }
        String barcode;
        // Example: a present barcode is shown alone, while an empty barcode with PN A1 and no SN
        // shows "PN: A1".
        if (TextUtils.isEmpty(data.barCode)) {
            barcode = "PN: " + data.factoryCodePn;
            if (!TextUtils.isEmpty(data.factoryCodeSn)) {
                barcode = barcode + "\nSN: " + data.factoryCodeSn;
            }
        } else {
            barcode = data.barCode;
        }
        holder.barcode.setText(barcode);
    }

    public static class ResultHolder extends ClickRecyclerViewAdapter.ViewHolder {

        TextView order, nameModel, barcode;
        ImageView status;

        public ResultHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener,
                            ClickRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);
            order = itemView.findViewById(R.id.item_order);
            status = itemView.findViewById(R.id.item_status_icon);
            nameModel = itemView.findViewById(R.id.item_name_model);
            barcode = itemView.findViewById(R.id.item_barcode);
        }
    }
}

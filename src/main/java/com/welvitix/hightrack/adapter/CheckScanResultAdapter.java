/*
 * Shows the scans made during a check, one row per scan in list order. The constructor fixes which
 * of two row layouts is used. onBindViewHolder fills each row with its 1-based order, the device
 * name and model, the barcode or PN/SN text, and an icon showing whether the scanned item was
 * found.
 */
package com.welvitix.hightrack.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitix.hightrack.R;
import com.welvitix.hightrack.bean.CheckScanResult;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;

public class CheckScanResultAdapter extends BaseClickableAdapter<CheckScanResult, CheckScanResultAdapter.ResultHolder> {

    /**
     * Chosen once at construction, so switching layouts needs a new adapter.
     */
    private final boolean mInTransparent;

    public CheckScanResultAdapter(Context context, boolean inTransparentMode) {
        super(context);
        mInTransparent = inTransparentMode;
    }

    @Override
    public ResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts must define item_order, item_status_icon, item_name_model and item_barcode,
        // because ResultHolder looks up the same ids in either one.
        int layoutId = mInTransparent ? R.layout.item_check_scan_result_transparent :
                R.layout.item_check_scan_result;
        return new ResultHolder(mInflater.inflate(layoutId, parent, false), mOnItemClickListener,
                mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(ResultHolder holder, int position) {
        // The order is the 1-based position, so the first row reads "第1次".
        holder.order.setText("第" + (position + 1) + "次");

        CheckScanResult scanResult = mData.get(position);
        // A missing name and a missing model each fall back to their own placeholder text, so one
        // absent field does not hide the other.
        holder.nameModel.setText(StringUtils.ifNull(scanResult.deviceName, "无名称") + " - " +
                StringUtils.ifNull(scanResult.deviceModel, "无规格型号"));

        String barcode;
        if (TextUtils.isEmpty(scanResult.barcode)) {
            // PN : SN
            barcode = "PN: " + scanResult.pn;
            if (!TextUtils.isEmpty(scanResult.sn)) {
                barcode = barcode + "\nSN: " + scanResult.sn;
            }
        } else {
            // 普通条码
            barcode = "条码: " + scanResult.barcode;
        }
        holder.barcode.setText(barcode);

        // exist set to true shows the finished icon, and false shows the wrong-circle icon.
        if (scanResult.exist) {
            holder.status.setImageResource(R.drawable.ic_check_bill_finish_big);
        } else {
            holder.status.setImageResource(R.drawable.ic_circle_wrong);
        }
    }

    public static class ResultHolder extends ClickRecyclerViewAdapter.ViewHolder {
        TextView order;
        TextView nameModel;
        ImageView status;
        TextView barcode;

        public ResultHolder(View itemView, OnItemClickListener onItemClickListener,
                            OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);
            order = itemView.findViewById(R.id.item_order);
            status = itemView.findViewById(R.id.item_status_icon);
            nameModel = itemView.findViewById(R.id.item_name_model);
            barcode = itemView.findViewById(R.id.item_barcode);
        }
    }
}

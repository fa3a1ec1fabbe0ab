/*
 * Builds RecyclerView rows for OutScanResult items, picking one of two row layouts once at
 * construction and caching each row's order, status, name-model and barcode views in ResultHolder.
 * Binding writes only the ordinal label, which comes from the row position.
 */
package com.welvitix.hightrack.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitix.hightrack.R;
import com.welvitix.hightrack.bean.OutScanResult;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

public class OutScanResultAdapter extends BaseClickableAdapter<OutScanResult, OutScanResultAdapter.ResultHolder> {

    /**
     * Fixed for the adapter's lifetime, so every row it creates uses the same layout, and a
     * different style needs a new adapter.
     */
    private final boolean mInTransparent;

    public OutScanResultAdapter(Context context, boolean inTransparent) {
        super(context);
        mInTransparent = inTransparent;
    }

    @Override
    public ResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final int layout = mInTransparent ?
                R.layout.item_out_scan_result_transparent : R.layout.item_out_scan_result;
        // attachToRoot is false because RecyclerView adds the row itself, while passing parent
        // still gives the root its layout params.
        final View view = mInflater.inflate(layout, parent, false);
        return new ResultHolder(view, mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(ResultHolder holder, final int position) {
        // Position is zero-based, so the number shown is one higher: position 0 shows 第1次 and
        // position 4 shows 第5次.
        holder.order.setText("第" + (position + 1) + "次");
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

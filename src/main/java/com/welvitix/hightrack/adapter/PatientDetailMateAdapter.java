/*
 * Shows one swipeable row per PatientDetailMate and pairs it with the scan results stored under
 * its invId in a map shared with the caller. Binding turns the scan count and the planned amount
 * into a count label, a state icon and two markers, and stores adviceInvId as a view tag.
 * getHorizontalRange reads that tag back, so only rows whose adviceInvId is zero or below can
 * slide open to expose the delete button. Card taps go to the inherited item click listener and
 * delete taps go to OnDeleteBtnClickListener, both with the bound position.
 */
package com.welvitix.hightrack.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.hightrack.R;
import com.welvitix.hightrack.bean.PatientDetailMate;
import com.welvitix.hightrack.bean.PatientScanResult;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import com.welvitix.libs.adapter.SlideClickableAdapter;

/**
 * 患者条目详情
 */
public class PatientDetailMateAdapter extends SlideClickableAdapter<PatientDetailMate, PatientDetailMateAdapter.MateViewHolder> {

    private OnDeleteBtnClickListener onDeleteBtnClickListener;
    /**
     * Keyed by invId and kept by reference rather than copied, so results the caller adds appear
     * on the next bind. Every bound row's invId needs an entry, since its list size is read
     * directly.
     */
    private HashMap<Integer, List<PatientScanResult>> mScanResult;

    public PatientDetailMateAdapter(Context context, HashMap<Integer, List<PatientScanResult>> scanResult) {
        super(context);
        mScanResult = scanResult;
    }

    @Override
    public MateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_patient_detail_mate, null);
        return new MateViewHolder(v, mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(MateViewHolder holder, final int position) {
        PatientDetailMate data = mData.get(position);
        holder.name.setText(data.invName);
        holder.model.setText(StringUtils.ifNull(data.invModel, "无规格") + " " + StringUtils.ifNull(data.invSpec, "无型号"));
        int count = mScanResult.get(data.invId).size();
        // Set before the branch so that getHorizontalRange, which sees only the holder, can tell
        // whether this row may slide.
        holder.isAppend.setTag(data.adviceInvId);
        // Rows whose adviceInvId is zero or below show the append label, a bare count and the
        // finish icon, and they ignore amount.
        if (data.adviceInvId <= 0) {
            holder.isAppend.setVisibility(View.VISIBLE);
            holder.isOverCount.setVisibility(View.GONE);
            holder.count.setText(String.valueOf(count));
            holder.state.setImageResource(R.drawable.ic_check_bill_finish);
        } else {
            // Example: 3 scans against an amount of 2 shows 3/2 with the over-count marker and the
            // finish icon, 2 of 2 hides the marker, and 1 of 2 shows the unfinished icon.
            holder.count.setText(count + "/" + data.amount);
            if (count >= data.amount) {
                if (count > data.amount) {
                    holder.isOverCount.setVisibility(View.VISIBLE);
                } else {
                    holder.isOverCount.setVisibility(View.GONE);
                }
                holder.state.setImageResource(R.drawable.ic_check_bill_finish);
            } else {
                holder.state.setImageResource(R.drawable.ic_check_bill_nofinish);
                holder.isOverCount.setVisibility(View.GONE);
            }
            holder.isAppend.setVisibility(View.GONE);
        }
        holder.cardView.setOnClickListener(v -> mOnItemClickListener.onItemClickListener(v, position));

        holder.tvDel.setOnClickListener(v -> onDeleteBtnClickListener.onDeleteBtnClicked(position));
    }

    @Override
    public int getHorizontalRange(RecyclerView.ViewHolder holder) {
        if (holder instanceof MateViewHolder) {
            MateViewHolder h = (MateViewHolder) holder;
            // A missing tag counts as 0, which makes the row slideable, and the int boxed by
            // setTag parses back from its toString.
            int id = h.isAppend.getTag() == null ? 0 : Integer.parseInt(h.isAppend.getTag().toString());
            if (id <= 0) {
                // The slide distance is the declared layout width of the second child of the row
                // root.
                return ((ViewGroup) holder.itemView).getChildAt(1).getLayoutParams().width;
            }
        }
        return 0;
    }

    public static class MateViewHolder extends ClickRecyclerViewAdapter.ViewHolder {

        TextView name, model, count, isAppend, isOverCount, tvDel;
        ImageView state;
        CardView cardView;

        public MateViewHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener,
                              ClickRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
            super(itemView, onItemClickListener, onItemLongClickListener);
            cardView = itemView.findViewById(R.id.cardView);
            state = itemView.findViewById(R.id.iv_state);
            name = itemView.findViewById(R.id.tv_name);
            model = itemView.findViewById(R.id.tv_model);
            count = itemView.findViewById(R.id.tv_count);
            isAppend = itemView.findViewById(R.id.tv_append);
            isOverCount = itemView.findViewById(R.id.tv_over_count);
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

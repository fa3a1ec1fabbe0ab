/*
 * Shows LogEntry records in a RecyclerView, one row per entry with level, tag, time and summary.
 * setData replaces the whole list and redraws it. A click on a row hands that row's entry to the
 * OnItemClick listener, if one is set.
 */
package com.welvitix.base.framework.logcenter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日志列表适配器。
 */
public class LogEntryAdapter extends RecyclerView.Adapter<LogEntryAdapter.VH> {

    private final List<LogEntry> mData = new ArrayList<>();
    private OnItemClick mListener;

    public void setListener(OnItemClick listener) {
        this.mListener = listener;
    }

    /**
     * The entries are copied into the adapter's own list, so later changes to the caller's list do
     * not affect the rows; null clears the list.
     */
    public void setData(List<LogEntry> data) {
        mData.clear();
        if (data != null) mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * The adapter's live list is returned, not a copy; changing it without a notify call leaves
     * the rows out of sync.
     */
    public List<LogEntry> getData() {
        return mData;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int res) {
        // The view type is ignored because every row uses the same layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_log_entry, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        final LogEntry entry = mData.get(position);

        holder.tvLevel.setText(LogEntry.levelName(entry.level));
        holder.tvLevel.setTextColor(levelColor(entry.level));
        holder.tvTag.setText(entry.tag == null ? "" : entry.tag);
        // Row time has second precision and no year, shorter than LogEntry.oneLine's millisecond
        // format.
        holder.tvTime.setText(new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(entry.time)));
        holder.tvSummary.setText(TextUtils.isEmpty(entry.summary) ? "(无摘要)" : entry.summary);

        // The listener is read at click time, so one set after binding still receives clicks.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(entry);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * ERROR and CRASH share a color, WARN and INFO each have their own, and DEBUG or any unknown
     * level uses the default.
     */
    private int levelColor(int level) {
        switch (level) {
            case LogEntry.LEVEL_ERROR:
            case LogEntry.LEVEL_CRASH:
                return Color.parseColor("#E5484D");
            case LogEntry.LEVEL_WARN:
                return Color.parseColor("#F5A623");
            case LogEntry.LEVEL_INFO:
                return Color.parseColor("#1668DC");
            default:
                return Color.parseColor("#8A8A8A");
        }
    }

    public interface OnItemClick {
        void onClick(LogEntry item);
    }

    static class VH extends RecyclerView.ViewHolder {
        final TextView tvLevel;
        final TextView tvTag;
        final TextView tvTime;
        final TextView tvSummary;

        /**
         * Views are looked up once per holder and reused across every bind.
         */
        VH(View v) {
            super(v);
            tvLevel = v.findViewById(R.id.tv_level);
            tvTag = v.findViewById(R.id.tv_tag);
            tvTime = v.findViewById(R.id.tv_time);
            tvSummary = v.findViewById(R.id.tv_summary);
        }
    }
}

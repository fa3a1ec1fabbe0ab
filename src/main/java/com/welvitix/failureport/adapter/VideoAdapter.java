/*
 * Holds an array of video strings and sizes the list by it. onBindViewHolder fills nothing, so
 * each row is the item_video_play layout as inflated, and callers read a row's string through
 * getItem.
 */
package com.welvitix.failureport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welvitix.failureport.R;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

public class VideoAdapter extends ClickRecyclerViewAdapter<VideoAdapter.VideoHolder> {
    private String[] mData;

    public VideoAdapter(Context context) {
        super(context);
    }

    public void setData(String[] data) {
        // Replacing the array refreshes the whole list at once.
        mData = data;
        notifyDataSetChanged();
    }

    public String getItem(int position) {
        // Returns an empty string when there is no array or it has no entries.
        return mData == null || mData.length == 0 ? "" : mData[position];
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated without a parent view.
        VideoHolder holder = new VideoHolder(mInflater.inflate(R.layout.item_video_play, null, false), mOnItemClickListener, mOnItemLongClickListener);

        return holder;
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.length;
    }

    class VideoHolder extends ClickRecyclerViewAdapter.ViewHolder {
        public VideoHolder(View view, OnItemClickListener clickListener, OnItemLongClickListener longClickListener) {
            super(view, clickListener, longClickListener);
        }
    }
}

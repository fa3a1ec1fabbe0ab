/*
 * Shows up to MAX_IMAGE_COUNT photo thumbnails, followed by one add-photo slot while there is
 * still room. Positions below the list size load their file path through GlideApp, with a default
 * image as placeholder and error fallback. The slot at position equal to the size shows the
 * camera-add icon. Clicks go through the inherited listeners, so a caller can tell an add tap from
 * a photo tap by comparing the position with getImageCount.
 */
package com.welvitix.inspect.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welvitix.base.framework.GlideApp;
import com.welvitix.inspect.R;
import com.welvitix.inspect.bean.MediaFile;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

import java.util.List;

@Deprecated
public class TakePhotoImageAdapter extends ClickRecyclerViewAdapter<TakePhotoImageAdapter.ImageItemHolder> {

    public static final int MAX_IMAGE_COUNT = 9;

    List<MediaFile> mData;

    public void setData(List<MediaFile> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public TakePhotoImageAdapter(Context context) {
        super(context);
    }

    @Override
    public ImageItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_image, parent, false);
        return new ImageItemHolder(view, mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(ImageItemHolder holder, int position) {
        // Null data, or any position at or past the list size, is the add slot.
        if( mData == null|| position>=mData.size()) {
            holder.item.setImageResource(R.drawable.ic_camera_add);
        } else {
            MediaFile  media = mData.get(position);
            Log.i("onBindViewHolder", ": pic=" + media.getPath());
            // A path that is empty is not loaded.
            if(!TextUtils.isEmpty(media.getPath())){
                GlideApp.with(holder.item.getContext())
                        .load(media.getPath())
                        .error(R.mipmap.ic_image_def)
                        .placeholder(R.mipmap.ic_image_def)
                        .thumbnail(0.1f)
                        .into(holder.item);
            }
        }
    }

    /**
     * Number of real photos, not counting the add slot.
     */
    public int getImageCount() {
        return mData == null? 0 : mData.size();
    }

    @Override
    public int getItemCount() {
        // The add slot is added only below the limit: 3 photos give 4 items, 9 photos give 9, and
        // null data gives 1.
        int count = mData == null? 0 : mData.size();
        if(count < MAX_IMAGE_COUNT)
            count ++;

        return count;
    }

    public static class ImageItemHolder extends ClickRecyclerViewAdapter.ViewHolder{
        ImageView item;

        public ImageItemHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener listener, ClickRecyclerViewAdapter.OnItemLongClickListener longListener) {
            super(itemView, listener, longListener);
            item = (ImageView) itemView.findViewById(R.id.iv_item);
        }
    }
}

/*
 * Sectioned version of the photo picker. It shows one section of up to MAX_IMAGE_COUNT thumbnails,
 * followed by an add-photo slot while below the limit, and always has a blank header and footer.
 * The sectioned base class calls the create and bind hooks. Item binding stores the position
 * within the section on the holder, and the holder's own click handlers report that position to
 * the listener interfaces this adapter defines. Listeners must be set before holders are created,
 * because each holder keeps the ones it was built with.
 */
package com.welvitix.inspect.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvitix.base.framework.GlideApp;
import com.welvitix.inspect.R;
import com.welvitix.inspect.bean.MediaFile;
import com.welvitix.libs.adapter.SectionedRecyclerViewAdapter;

import java.util.List;

public class TakePhotoImageFooterAdapter extends SectionedRecyclerViewAdapter<RecyclerView.ViewHolder, TakePhotoImageFooterAdapter.ImageItemHolder, RecyclerView.ViewHolder> {

    public static final int MAX_IMAGE_COUNT = 9;

    List<MediaFile> mData;
    /**
     * Read only in onCreateItemViewHolder, when a holder is built.
     */
    protected OnItemClickListener mOnItemClickListener = null;
    protected OnItemLongClickListener mOnItemLongClickListener = null;
    private final LayoutInflater mInflater;

    public TakePhotoImageFooterAdapter(Context context) {
        mInflater=LayoutInflater.from(context);
    }

    public void setData(List<MediaFile> data) {
        mData = data;
        notifyDataSetChanged();
    }


    public void setItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return mOnItemLongClickListener;
    }
    @Override
    protected int getItemCountForSection(int section) {
        // Adds the add slot while below the limit: 4 photos give 5 items, 9 photos give 9, and
        // null data gives 1.
        int count = mData == null? 0 : mData.size();
        if(count < MAX_IMAGE_COUNT)
            count ++;

        return count;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return new HeaderHolder(mInflater.inflate(R.layout.blank_header_layout,parent,false));

    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return new FooterHolder(mInflater.inflate(R.layout.blank_footer_layout2,parent,false));
    }

    @Override
    protected ImageItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_image, parent, false);
        return new ImageItemHolder(view, mOnItemClickListener, mOnItemLongClickListener);
    }


    @Override
    protected void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {

    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(ImageItemHolder holder, int section, int position) {
        // Stored so the holder's click handlers report the position this bind received, which
        // indexes mData directly.
        holder.position = position;
        // Null data, or the position right after the last photo, is the add slot.
        if( mData == null|| position>=mData.size()) {
            holder.item.setImageResource(R.drawable.ic_camera_add);
        } else {
            MediaFile  media = mData.get(position);
            Log.i("onBindViewHolder", ": pic=" + media.getPath());
            // A path that is empty is not loaded.
            if(!TextUtils.isEmpty(media.getPath())){
                GlideApp.with(holder.item.getContext())
                        .load(media.getPath())
                        .placeholder(R.mipmap.ic_image_def)
                        .error(R.mipmap.ic_image_def)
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
    protected int getSectionCount() {
        return 1;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return true;
    }

    /**
     * Receives the tapped view and its position in the section; a position equal to
     * getImageCount() is the add slot.
     */
    public interface OnItemClickListener {
        void onItemClickListener(View itemView, int position);
    }

    /**
     * The return value tells the view whether the long press was consumed.
     */
    public interface OnItemLongClickListener {
        boolean onItemLongClickListener(View itemView, int position);
    }

    /**
     * The holder registers itself on the whole item view, so the full row responds to taps, not
     * only the image.
     */
    public static class ImageItemHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {
        protected OnItemClickListener click = null;
        protected OnItemLongClickListener longClick = null;

        protected int position;

        ImageView item;

        public ImageItemHolder(View itemView, OnItemClickListener listener, OnItemLongClickListener longListener) {
            super(itemView);
            click = listener;
            longClick = longListener;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            item = (ImageView) itemView.findViewById(R.id.iv_item);
        }

        @Override
        public void onClick(View v) {
            if (click != null){
                click.onItemClickListener(v, position);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Without a listener this returns false, so the long press is not consumed.
            if (longClick != null){
                return longClick.onItemLongClickListener(v, position);
            } else {
                return false;
            }
        }
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(View itemView) {
            super(itemView);
        }
    }
}

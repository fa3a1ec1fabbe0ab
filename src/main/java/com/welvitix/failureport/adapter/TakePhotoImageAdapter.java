/*
 * Shows picked photo or video thumbnails in a list, followed by an "add" tile while there is still
 * room below mMaxCount. getItemCount decides how many slots exist, and onBindViewHolder turns each
 * slot into one of two tiles. A slot inside mData becomes a Glide-loaded thumbnail with a delete
 * button, plus a play marker for video. Any later slot becomes the add tile, which shows a
 * type-specific icon and label. Every tap on a thumbnail, the add tile or a delete button is
 * passed to the PictureClickListener registered through setOnItemClick, together with the position
 * and this adapter's type.
 */
package com.welvitix.failureport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.widget.SquareRelativeLayout;
import com.welvitix.base.framework.GlideApp;
import com.welvitix.failureport.R;
import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;

/**
 * 上传图片的（适配器）
 * <p>
 */
public class TakePhotoImageAdapter extends BaseClickableAdapter<String, TakePhotoImageAdapter.ImageHolder> {
    /* 最大数量 */
    private int mMaxCount = 9;

    /**
     * The type picks the add icon, the empty-list label and whether the play marker shows, and it
     * is passed back in every listener callback.
     */
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_VIDEO = 2;
    private int mType = TYPE_PHOTO;
    /**
     * Receives every tap bound in onBindViewHolder; it is set only through setOnItemClick.
     */
    private PictureClickListener listener;

    public TakePhotoImageAdapter(Context context, int maxCount, int type) {
        super(context);
        // A maxCount of zero or less falls back to 9; the type is stored as given.
        this.mMaxCount = maxCount <= 0 ? 9 : maxCount;
        this.mType = type;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(mInflater.inflate(R.layout.item_input_image, parent, false),
                mOnItemClickListener, mOnItemLongClickListener);
    }

    @Override
    public int getItemCount() {
        // With mMaxCount 9: no data gives 1 slot (add tile only), 4 items give 5 slots, and 9 or
        // more items give exactly 9 slots with no add tile.
        int count = mData == null ? 0 : mData.size();
        // 未达到最大数量时多出一个"添加"项
        if (count < mMaxCount) {
            count += 1;
        } else {
            count = mMaxCount;
        }
        return count;
    }

    @Override
    public void onBindViewHolder(TakePhotoImageAdapter.ImageHolder holder, final int position) {
        // The thumbnail and the add tile report the same onItemClick arguments, so the listener
        // tells them apart by comparing the position with its own data size.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position,mType);
            }
        });
        holder.addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position,mType);
            }
        });
        // A position inside the data is a thumbnail; the only other slot getItemCount produces is
        // the trailing add tile.
        if (mData != null && position < mData.size()) {
            holder.delete.setVisibility(View.VISIBLE);
            holder.itemLayout.setVisibility(View.VISIBLE);
            holder.addLayout.setVisibility(View.GONE);
            // Any type other than TYPE_PHOTO shows the play marker.
            holder.play.setVisibility(mType == TYPE_PHOTO ? View.GONE : View.VISIBLE);

            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onDeleteClick(position,mType);
                }
            });
            GlideApp.with(holder.item.getContext())
                    .load(mData.get(position))
                    .error(R.drawable.ic_image_def)
                    .placeholder(R.drawable.ic_image_def)
                    .into(holder.item);
        } else {
            // Both branches set every visibility explicitly because a recycled holder may have
            // last shown the other kind of tile.
            holder.delete.setVisibility(View.GONE);
            holder.play.setVisibility(View.GONE);
            holder.itemLayout.setVisibility(View.GONE);
            holder.addLayout.setVisibility(View.VISIBLE);
            holder.addIcon.setBackgroundResource(mType==TYPE_PHOTO?R.drawable.ic_add_photo:R.drawable.ic_add_video);
            GlideApp.with(holder.item.getContext()).asBitmap()
                    .load(R.drawable.ic_camera_add).into(holder.item);
            // With no data the label is the photo or video add text chosen by type; otherwise it
            // shows a count such as "4 / 9".
            holder.addText.setText(mData == null || mData.size() == 0 ? mType == TYPE_PHOTO ? "添加图片" : "添加视频" : (mData.size() + " / " + mMaxCount));
        }
    }

    /**
     * Caches the views of item_input_image and hands the inherited click listeners to the base
     * holder.
     */
    public static class ImageHolder extends ClickRecyclerViewAdapter.ViewHolder {
        ImageView item;
        TextView delete;
        TextView addIcon;
        TextView addText;
        TextView play;
        SquareRelativeLayout itemLayout;
        SquareRelativeLayout addLayout;

        public ImageHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener clickListener, ClickRecyclerViewAdapter.OnItemLongClickListener longClickListener) {
            super(itemView, clickListener, longClickListener);

            item = itemView.findViewById(R.id.iv_item);
            delete = itemView.findViewById(R.id.tv_delete);
            play = itemView.findViewById(R.id.tv_play);
            addIcon = itemView.findViewById(R.id.tv_add_icon);
            addText = itemView.findViewById(R.id.tv_add_text);
            itemLayout = itemView.findViewById(R.id.rl_item);
            addLayout = itemView.findViewById(R.id.rl_add);
        }
    }


    /**
     * Callback for tile taps; type is TYPE_PHOTO or TYPE_VIDEO as passed to the constructor.
     */
    public interface PictureClickListener {
        void onItemClick(int position, int type);
        void onDeleteClick(int position, int type);
    }

    public void setOnItemClick(PictureClickListener listener) {
        this.listener = listener;
    }
}

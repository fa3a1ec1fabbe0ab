/*
 * Binds attachment entries to tiles that show name, size and a type icon, and routes taps to the
 * listener. The constructor precomputes one LocalMedia per entry from its full download URL, in
 * list order. This lets the image preview receive the whole list along with the tapped position.
 * File type "1" is shown as a PDF that opens by URL; any other type is treated as an image.
 */
package com.welvitix.quote;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.welvitix.base.framework.utils.ServerConfig;
import com.welvitix.quote.entity.AttachedEntity;
import com.welvitix.quote.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AttachedAdapter extends RecyclerView.Adapter<AttachedAdapter.ItemHolder> {
    /**
     * Kept by reference, not copied. mImages is built only once in the constructor, so later
     * changes to this list are not reflected in mImages.
     */
    private List<AttachedEntity> mEntities;
    private OnItemClickListener mListener;
    /**
     * Same size and order as mEntities, PDF entries included, so an adapter position is a valid
     * index here.
     */
    private List<LocalMedia> mImages = new ArrayList<>();

    public AttachedAdapter(List<AttachedEntity> entities, OnItemClickListener listener) {
        mEntities = entities;
        mListener = listener;
        for (AttachedEntity attachedEntity : entities) {
            String fullLoadFileByPathUrl = ServerConfig.buildInstance().getFullLoadFileByPathUrl(attachedEntity.getFilePath());
            // Built for every entry, PDFs too, which keeps indexes aligned with mEntities.
            mImages.add(new LocalMedia(fullLoadFileByPathUrl, 0L, 0, null));
        }
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ft_quote_item_attached, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        AttachedEntity entity = mEntities.get(position);
        holder.tvName.setText(Utils.checkStringNull(entity.getFileName()));
        holder.tvName.getContext();
        holder.tvFileSize.setText(Utils.checkStringNull(Utils.getFileSizeString(entity.getFileSize())));
        // Only the exact string "1" selects PDF handling; null or any other value goes to the
        // image branch.
        if ("1".equals(entity.getFileType())) {
            holder.ivType.setImageResource(R.drawable.ft_quote_ic_pdf_view);
            holder.ftRoot.setOnClickListener(view -> {
                if (mListener != null) {
                    // The URL is rebuilt from the file path at tap time rather than taken from
                    // mImages.
                    String fullLoadFileByPathUrl = ServerConfig.buildInstance().getFullLoadFileByPathUrl(entity.getFilePath());
                    Logger.e(fullLoadFileByPathUrl);
                    mListener.showPdf(fullLoadFileByPathUrl);
                }
            });
        } else {
            Logger.e(ServerConfig.buildInstance().getFullLoadFileByPathUrl(entity.getFilePath()));
            holder.ivType.setImageResource(R.drawable.ic_image_def);
            // The lambda captures the position at bind time. That position indexes mImages
            // directly because both lists share the same order.
            holder.ftRoot.setOnClickListener(view -> {
                if (mListener != null) {
                    // Passes the full mImages list, which has one entry per attachment, PDFs
                    // included.
                    mListener.showImage(position, mImages);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from mEntities, which has the same length as mImages.
        return mEntities.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvFileSize;
        private ImageView ivType;
        private ImageView ivFile;
        private FrameLayout ftRoot;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);

            ftRoot = itemView.findViewById(R.id.fl_root);
            tvName = itemView.findViewById(R.id.tv_name);
            tvFileSize = itemView.findViewById(R.id.tv_file_size);
            ivType = itemView.findViewById(R.id.iv_type);
            ivFile = itemView.findViewById(R.id.ivFile);
        }
    }

    /**
     * Implemented by the hosting activity. showImage receives a position into images, and showPdf
     * receives a full URL.
     */
    public interface OnItemClickListener {
        void showImage(int position, List<LocalMedia> images);

        void showPdf(String path);
    }
}

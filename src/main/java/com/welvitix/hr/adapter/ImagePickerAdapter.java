package com.welvitix.hr.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.luck.picture.lib.entity.LocalMedia;
import com.welvitix.base.framework.GlideApp;
import com.welvitix.base.framework.bean.DocPrev;
import com.welvitix.hr.R;
import com.welvitix.base.framework.bean.ImageInfo;
import com.welvitix.hr.utils.UrlUtil;
import com.welvitix.libs.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter extends BaseAdapter {
    /**
     * View types from getItemViewType: image cells are TYPE_NORMAL, the trailing add cell is
     * TYPE_ADD.
     */
    private final static int TYPE_NORMAL = 0;
    private final static int TYPE_ADD = 1;
    /**
     * Display entries; index i here matches index i in mImages as kept by setDocPrevData, addData
     * and removeData.
     */
    private List<DocPrev> mDataList = new ArrayList<>();
    /**
     * Passed whole to onNormalImageClicked so the receiver gets every shown image along with the
     * tapped position.
     */
    private List<LocalMedia> mImages= new ArrayList<>();
    private Activity mContext;

    /**
     * When true the grid gains one extra add cell at the end, and image removal by button or long
     * press is offered.
     */
    private boolean pickEnable;
    /**
     * Cap on images, applied only while isLimitMaxCount is true; it also drives the full-grid
     * check on the add cell.
     */
    private int limitMaxItemCount = 9;
    private boolean isLimitMaxCount = true;
    /**
     * Chooses how removal is offered when picking: true shows each cell's delete button, false
     * makes a long press remove instead.
     */
    private boolean isDelVisible;
    private OnPickedImageClickedListener onPickedImageClickedListener;

    public ImagePickerAdapter(Activity context, boolean pickEnable) {
        this.mContext = context;
        this.pickEnable = pickEnable;
    }

    /**
     * Affects later setDocPrevData and addData calls and the add-cell check; images already held
     * are not trimmed.
     */
    public void setImageMaxCount(int count) {
        limitMaxItemCount = count;
    }

    public void setLimitMaxCount(boolean limit) {
        this.isLimitMaxCount = limit;
    }

    public void setIsDelVisible(boolean delVisible) {
        this.isDelVisible = delVisible;
    }

    /**
     * Clears both lists, then copies the first limitMaxItemCount source entries (all of them when
     * not limiting), keeping only those whose path looks like an image. The cap is applied before
     * filtering: with limit 9 and 12 documents where the 2nd is a PDF, only 8 images are kept. A
     * null list leaves the adapter empty.
     */
    public void setDocPrevData(List<DocPrev> docPrevs) {
        if (mDataList != null) {
            mDataList.clear();
        }
        if (mImages != null) {
            mImages.clear();
        }
        if (docPrevs == null) {
            notifyDataSetChanged();
            return;
        }

        int size = isLimitMaxCount ? Math.min(docPrevs.size(), limitMaxItemCount) : docPrevs.size();
        DocPrev dp;
        for (int i = 0; i < size; i++) {
            dp = docPrevs.get(i);

            if (!isImagePath(dp.getFilePath())) {
                continue;
            }

            // Copies the entry so later changes here do not alter the caller's objects.
            DocPrev tmp = new DocPrev();
            tmp.setFileInfo(dp.getFileInfo());
            tmp.setStateInClient(dp.getStateInClient());
            // An entry with file info is shown from the URL UrlUtil builds from that info;
            // otherwise its stored path is used as is.
            String filePath = TextUtils.isEmpty(dp.getFileInfo()) ? dp.getFilePath() : UrlUtil.getImageUrl(dp.getFileInfo());
            tmp.setFilePath(filePath);
            mDataList.add(tmp);
            // Only the path is meaningful in this LocalMedia; the other constructor arguments are
            // zero or null.
            LocalMedia media = new LocalMedia(filePath, 0L, 0, null);
            mImages.add(media);
        }
        notifyDataSetChanged();
    }

    /**
     * Case-insensitive substring test, so "A.JPG" and "x.png?w=1" both pass; a null or empty path
     * fails.
     */
    private boolean isImagePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        path = path.toLowerCase();
        return path.contains(".jpg") || path.contains(".jpeg") || path.contains(".png") ? true : false;
    }

    /**
     * When limiting, keeps only as many leading images as fit: with 7 held, limit 9 and 4 picked,
     * subList(0, 2) adds the first two. This expects mImages.size() to be no more than the limit,
     * since subList with a negative end throws.
     */
    public void addData(List<LocalMedia> images) {
        List<LocalMedia> newImages = images;
        if (isLimitMaxCount && mImages.size() + images.size() > limitMaxItemCount) {
            newImages = images.subList(0, limitMaxItemCount - mImages.size());
        }
        mImages.addAll(newImages);

        DocPrev docPrev;
        for(LocalMedia image : newImages){
            docPrev = new DocPrev();
            // 1 marks an image newly added on the client
            docPrev.setStateInClient(1);
            docPrev.setFilePath("file://" + (image.isCompressed()? image.getCompressPath() : image.getPath()));
            mDataList.add(docPrev);
        }

        notifyDataSetChanged();
    }

    /**
     * Returns the paths of client-added entries only, in display order; an empty list when nothing
     * is held.
     */
    public List<String> getStringData() {
        List<String> datas = new ArrayList<>();
        if (mDataList == null || mDataList.isEmpty()) {
            return datas;
        }

        for (DocPrev dp : mDataList) {
            if(dp.getStateInClient() == 1)
            datas.add(dp.getFilePath());
        }

        return datas;
    }

    public List<String> getStringAllData() {
        List<String> datas = new ArrayList<>();
        if (mDataList == null || mDataList.isEmpty()) {
            return datas;
        }

        for (DocPrev dp : mDataList) {
            datas.add(dp.getFilePath());
        }

        return datas;
    }

    /**
     * Returns copies, so callers can edit them without changing the adapter's entries.
     */
    public List<DocPrev> getDocPrevs(){
        List<DocPrev> datas = new ArrayList<>();
        if (mDataList == null || mDataList.isEmpty()) {
            return datas;
        }

        DocPrev dp;
        for (DocPrev docPrev : mDataList) {
            dp = new DocPrev();
            dp.setFilePath(docPrev.getFilePath());
            dp.setStateInClient(docPrev.getStateInClient());
            dp.setFileInfo(docPrev.getFileInfo());
            datas.add(dp);
        }

        return datas;
    }

    /**
     * Expects the grid position of an image cell, which equals its index in both lists; the add
     * cell's position is out of range here.
     */
    public void removeData(int position) {
        mImages.remove(position);
        mDataList.remove(position);
        notifyDataSetChanged();
    }

    public void updateDataList(List<ImageInfo> imageArray) {
        String sPath;
        for(ImageInfo image : imageArray){
            for(int i=0; i<mDataList.size(); i++){
                DocPrev docPrev = mDataList.get(i);
                if(!docPrev.getFilePath().contains("file://") || !docPrev.getFilePath().contains(image.getFilename())) continue;

                sPath = image.getPath();
                sPath = UrlUtil.getImageUrl(sPath.substring(sPath.lastIndexOf("=")+1));
                // Removing and reinserting at i keeps the entry in its place in the grid.
                docPrev = mDataList.remove(i);
                docPrev.setFilePath(sPath);
                mDataList.add(i, docPrev);
                break;
            }
        }
    }

    /**
     * Counts images only; getCount adds the add cell on top.
     */
    public int getImageCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public int getCount() {
        int origin = mDataList == null ? 0 : mDataList.size();
        // The extra slot is the add cell, always at the last position.
        origin = pickEnable ? origin + 1 : origin;
        return origin;
    }

    @Override
    public Object getItem(int position) {
        int len = mDataList == null ? 0 : mDataList.size();
        len = len - 1;
        // Positions past the last image are the add cell, which has no data item.
        if (pickEnable && position > len) {
            return null;
        }
        return this.mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        int len = mDataList == null ? 0 : mDataList.size();
        len = len - 1;
        if (pickEnable && position > len) {
            return TYPE_ADD;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ExpenseCostDetailImageHolder holder;
        if (convertView == null) {
            // Both view types share one layout, so a recycled view may come from either type.
            convertView = View.inflate(mContext, R.layout.oes_item_expense_costdetail_image, null);
            holder = new ExpenseCostDetailImageHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ExpenseCostDetailImageHolder) convertView.getTag();
        }

        int type = getItemViewType(position);
        if (type == TYPE_NORMAL) {
            if (holder.imageView != null) {
                GlideApp.with(mContext).load(mDataList.get(position).getFilePath())
                        .error(R.drawable.ic_image_def)
                        .placeholder(R.drawable.ic_image_def)
                        .thumbnail(0.1f)
                        .into(holder.imageView);
            }
            if (pickEnable && isDelVisible) {
                holder.btnDelete.setVisibility(View.VISIBLE);
            }
            // Listeners are set on every bind so they use this position, not the one the recycled
            // view last showed.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPickedImageClickedListener.onNormalImageClicked(position, mImages);
                }
            });
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Long press removes only when no delete button is shown, and returns true
                    // either way so the press counts as handled.
                    if (pickEnable && !isDelVisible) {
                        onPickedImageClickedListener.onRemoveClicked(position);
                    }
                    return true;
                }
            });
            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPickedImageClickedListener.onRemoveClicked(position);
                }
            });
        } else if (type == TYPE_ADD) {
            if (holder.imageView != null) {
                holder.imageView.setImageResource(R.drawable.ic_camera_add);
                holder.btnDelete.setVisibility(View.GONE);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getCount includes the add cell, so with limit 9 this refuses once 9 images
                    // are held (count 10) and shows a toast with the limit.
                    if(isLimitMaxCount && getCount() >= limitMaxItemCount + 1) {
                        ToastUtil.showToast(mContext, "已达到可选择图片最大数量(" + limitMaxItemCount + ")");
                        return;
                    }
                    onPickedImageClickedListener.onAddImageClicked();
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the two child views of a cell so recycled views skip findViewById.
     */
    public static class ExpenseCostDetailImageHolder {
        private ImageView imageView;
        private Button btnDelete;
        private View itemView;

        public ExpenseCostDetailImageHolder(View convertView) {
            this.itemView = convertView;
            imageView = (ImageView) itemView.findViewById(R.id.iv_costdetail_image);
            btnDelete = (Button) itemView.findViewById(R.id.btn_delet);
        }
    }

    public void setOnPickedImageClickedListener(
            OnPickedImageClickedListener onPickedImageClickedListener) {
        this.onPickedImageClickedListener = onPickedImageClickedListener;
    }

    /**
     * Callbacks for the three cell actions; the adapter changes no data itself, so onRemoveClicked
     * must call removeData for a cell to disappear.
     */
    public interface OnPickedImageClickedListener {

        void onNormalImageClicked(int position, List<LocalMedia> images);

        void onAddImageClicked();

        void onRemoveClicked(int position);

    }
}

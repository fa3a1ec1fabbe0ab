/*
 * Backs a grid of picked images that can mix server files with local photos not yet uploaded,
 * optionally followed by one extra add tile. Entries come in through setDocPrevData for existing
 * documents and addData for newly picked media. Both keep two index-aligned lists: DocPrev records
 * for display and upload bookkeeping, and LocalMedia records handed to the click listener for
 * previewing. After an upload, updateDataList swaps local paths for server URLs and marks them
 * uploaded, so getStringData then leaves them out. The host must register an
 * OnPickedImageClickedListener before rows are tapped, since every click goes straight to it
 * without a null check.
 */
package com.welvitix.finance.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.luck.picture.lib.entity.LocalMedia;
import com.welvitix.base.framework.GlideApp;
import com.welvitix.finance.R;
import com.welvitix.finance.bean.DocPrev;
import com.welvitix.base.framework.bean.ImageInfo;
import com.welvitix.finance.web.ServerConfig;
import com.welvitix.libs.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter extends BaseAdapter {

    /**
     * View type of an image row; TYPE_ADD marks the trailing add tile, which exists only when
     * pickEnable is true.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_ADD = 1;

    /**
     * When true, image rows show their delete button; when false, removal is offered through a
     * long press instead (see getView).
     */
    private boolean isDelVisible = true;

    /**
     * Parallel lists: position i in mDataList and in mImages describe the same image, because
     * every add and remove touches both at the same index. If one list lost an entry without the
     * other, the preview listener would open the wrong image.
     */
    private List<DocPrev> mDataList = new ArrayList<>();
    private List<LocalMedia> mImages = new ArrayList<>();
    //最多可选择的图片数量
    private int limitMaxItemCount = 50;
    private Activity mContext;
    /**
     * Whether the add tile and the delete controls are offered at all.
     */
    private boolean pickEnable;
    private OnPickedImageClickedListener onPickedImageClickedListener;

    public ImagePickerAdapter(Activity mContext, boolean pickEnable) {
        this.mContext = mContext;
        this.pickEnable = pickEnable;
    }


    public void setIsDelVisible(boolean ifShowDel) {
        isDelVisible = ifShowDel;
    }


    /**
     * Replaces all content. The cap is applied to the input before filtering, so with 60 entries
     * of which 10 among the first 50 are not images, only 40 rows result. Null input leaves the
     * grid empty.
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

        int loopCount = Math.min(docPrevs.size(), limitMaxItemCount);
        for (int i = 0; i < loopCount; i++) {
            DocPrev docPrev = docPrevs.get(i);
            // Non-image entries are skipped in both lists at once, keeping them aligned.
            if (!isImagePath(docPrev.getFilePath())) {     //如果不是图片，就继续
                continue;
            }
            DocPrev newDocPrev = new DocPrev();
            newDocPrev.setFileInfo(docPrev.getFileInfo());
            newDocPrev.setStateInClient(docPrev.getStateInClient());
            // A non-empty fileInfo is treated as a server file key and turned into a full download
            // URL; otherwise the stored path is used as is.
            String path = TextUtils.isEmpty(docPrev.getFileInfo()) ?
                    docPrev.getFilePath() : ServerConfig.getInstance().getFullLoadFileUrl(docPrev.getFileInfo());
            newDocPrev.setFilePath(path);
            mDataList.add(newDocPrev);

            // The same path feeds the preview list, so index i in mImages matches index i in
            // mDataList.
            LocalMedia localMedia = new LocalMedia(path, 0, 0, null);

            mImages.add(localMedia);
        }
        notifyDataSetChanged();
    }

    //是否是图片
    private boolean isImagePath(String filePath) {
        // Case-insensitive substring test, so "A.JPG" passes and ".gif" fails; the extension may
        // sit anywhere in the path, not only at its end.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        String pathLower = filePath.toLowerCase();
        return pathLower.contains(".jpg") || pathLower.contains(".jpeg") || pathLower.contains(".png");
    }

    /**
     * 添加图片item
     *
     * @param localMedias
     */
    public void addData(List<LocalMedia> localMedias) {
        //需要判断是否超过限制的数量，超过部分舍弃，只取能添加的张数
        if (mImages.size() + localMedias.size() > limitMaxItemCount) {
            // Keeps only as many as still fit: with 48 images already held and 5 picked,
            // subList(0, 2) adds two. subList is a view of the caller's list, not a copy.
            localMedias = localMedias.subList(0, limitMaxItemCount - mImages.size());
        }

        mImages.addAll(localMedias);
        for (LocalMedia localMedia : localMedias) {
            DocPrev docPrev = new DocPrev();
            // State 1 marks a local, not yet uploaded file; getStringData selects on it and
            // updateDataList sets it back to 0.
            docPrev.setStateInClient(1);//表示是本地的文件，还未上传(已选择的相片的图片类型）
            String path = "file://" + (localMedia.isCompressed() ? localMedia.getCompressPath() : localMedia.getPath());
            docPrev.setFilePath(path);
            mDataList.add(docPrev);
        }
        notifyDataSetChanged();
    }

    //本地尚未上传的图片路径
    public List<String> getStringData() {
        List<String> files = new ArrayList<>();
        if (mDataList == null) {
            return files;
        }
        for (DocPrev docPrev : mDataList) {
            if (docPrev.getStateInClient() == 1) {//表示是本地的文件，还未上传
                files.add(docPrev.getFilePath());
            }
        }
        return files;
    }

    //所有图片路径
    public List<String> getStringAllData() {
        List<String> files = new ArrayList<>();
        if (mDataList == null) {
            return files;
        }
        for (DocPrev docPrev : mDataList) {
            files.add(docPrev.getFilePath());

        }
        return files;
    }



    //所有图片数据的副本
    public List<DocPrev> getDocPrevs() {
        // Builds fresh DocPrev objects with the three fields copied, so callers can edit the
        // result without changing the rows shown.
        List<DocPrev> files = new ArrayList<>();
        if (mDataList == null) {
            return files;
        }
        for (DocPrev docPrev : mDataList) {
            DocPrev file = new DocPrev();
            file.setFilePath(docPrev.getFilePath());
            file.setStateInClient(docPrev.getStateInClient());
            file.setFileInfo(docPrev.getFileInfo());
            files.add(file);
        }
        return files;
    }

    /**
     * position must be an image index below getImageCount; the add tile position has no entry in
     * either list. Both lists lose the same index so they stay aligned.
     */
    public void removeData(int position) {
        mImages.remove(position);
        mDataList.remove(position);
        notifyDataSetChanged();
    }


    /**
     * 图片上传成功后，将本地路径更新为服务器地址
     *
     * @param listImgInfo
     */
    public void updateDataList(List<ImageInfo> listImgInfo) {
        // For each uploaded file, the first local entry whose path contains its filename is
        // rewritten. The server key is the text after the last "=" in info.getPath(): "...?id=abc"
        // yields "abc", and with no "=" the whole path is used. Only mDataList changes; mImages
        // keeps the local path.
        for (ImageInfo info : listImgInfo) {
            for (int i = 0; i < mDataList.size(); i++) {
                DocPrev docPrev = mDataList.get(i);
                if (docPrev.getFilePath().contains("file://") &&
                        docPrev.getFilePath().contains(info.getFilename())) {//如果是未上传文件，则需要更新
                    String strPath = info.getPath();
                    String url = strPath.substring(strPath.lastIndexOf("=") + 1);
                    url = ServerConfig.getInstance().getFullLoadFileUrl(url);
                    //需要更新url
                    DocPrev docPrevNew = mDataList.remove(i);
                    docPrevNew.setFilePath(url);
                    docPrevNew.setStateInClient(0);//已上传，不再是本地文件
                    mDataList.add(i, docPrevNew);
                    // Stops at the first match, so one ImageInfo updates at most one entry.
                    break;
                }
            }
        }
    }

    /**
     * Counts images only, excluding the add tile.
     */
    public int getImageCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public int getCount() {
        int count = mDataList == null ? 0 : mDataList.size();
        // One extra slot for the add tile: 3 images with pickEnable gives 4, the tile being at
        // position 3.
        return pickEnable ? count + 1 : count;
    }

    @Override
    public Object getItem(int position) {
        int realCount = mDataList == null ? 0 : mDataList.size();
        // The add tile position has no data behind it, so null is returned for it.
        if (pickEnable && position > realCount - 1) {
            return null;
        } else {
            return mDataList.get(position);
        }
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
        int realCount = mDataList == null ? 0 : mDataList.size();
        // With 3 images, positions 0 to 2 are images and position 3 is the add tile.
        if (pickEnable && position > realCount - 1) {   //最后一个item,类型为TYPE_ADD
            return TYPE_ADD;
        } else {
            return TYPE_NORMAL;
        }
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Both view types inflate the same layout, so a recycled view of either type can be reused
        // through the holder stored as its tag.
        ExpenseCostDetailImageHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.oes_item_expense_costdetail_image, null);
            holder = new ExpenseCostDetailImageHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ExpenseCostDetailImageHolder) convertView.getTag();
        }
        int viewType = getItemViewType(position);
        if (viewType == TYPE_NORMAL) {
            if (holder.imageView != null) {
                GlideApp.with(mContext)
                        .load(mDataList.get(position).getFilePath())    //此路径现在可能包含file://  可能http://
                        .error(R.drawable.ic_image_def)
                        .placeholder(R.drawable.ic_image_def)
                        .thumbnail(0.1f)
                        .into(holder.imageView);
            }
            if (pickEnable && isDelVisible) {
                holder.btnDelete.setVisibility(View.VISIBLE);
            }
            //点击item，查看图片
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The full preview list and this row's index go to the listener, which relies
                    // on mImages matching mDataList by index.
                    onPickedImageClickedListener.onNormalImageClicked(position, mImages);
                }
            });
            //长按删除图片
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Long-press removal applies only when picking is enabled and the delete
                    // button is hidden; returning true consumes the press either way, so no click
                    // follows it.
                    if (pickEnable && !isDelVisible) {
                        onPickedImageClickedListener.onRemoveClicked(position);
                    }
                    return true;
                }
            });
            //删除按钮
            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onPickedImageClickedListener.onRemoveClicked(position);
                }
            });
        } else if (viewType == TYPE_ADD) {
            if (holder.imageView != null) {
                holder.imageView.setImageResource(R.drawable.ic_camera_add);
                holder.btnDelete.setVisibility(View.GONE);
            }
            //点击添加图片或拍照
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getCount includes the add tile, so this trips once 50 images are held: 51 is
                    // at least 50 + 1.
                    if (getCount() >= limitMaxItemCount + 1) {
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
     * Caches the image view and delete button of one inflated row; the holder is stored as that
     * row's tag.
     */
    public static class ExpenseCostDetailImageHolder {

        private View itemView;
        private ImageView imageView;
        private Button btnDelete;

        public ExpenseCostDetailImageHolder(View itemView) {
            this.itemView = itemView;
            imageView = itemView.findViewById(R.id.iv_costdetail_image);
            btnDelete = itemView.findViewById(R.id.btn_delet);
        }
    }
    /**
     * Callbacks for row actions; removal is left to the host, which can then call removeData with
     * the given position.
     */
    public interface OnPickedImageClickedListener {
        void onAddImageClicked();

        void onRemoveClicked(int position);

        void onNormalImageClicked(int position, List<LocalMedia> localMediaList);
    }

    public void setOnPickedImageClickedListener(OnPickedImageClickedListener onPickedImageClickedListener) {
        this.onPickedImageClickedListener = onPickedImageClickedListener;
    }
}

package com.welvitix.failureport.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.luck.picture.lib.entity.LocalMedia;
import com.welvitix.base.framework.GlideApp;
import com.welvitix.failureport.R;
import com.welvitix.base.framework.bean.DocPrev;
import com.welvitix.base.framework.bean.ImageInfo;
import com.welvitix.failureport.web.ServerConfig;
import com.welvitix.libs.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter extends BaseAdapter {

    /**
     * With pickEnable on, true shows each image's delete button and false makes a long press the
     * way to remove an image.
     */
    private boolean isDelVisible;
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_ADD = 1;

    private boolean pickEnable;//是否在末尾显示添加图片项
    private int limitMaxItemCount = 9;//可选择的数量限制
    /**
     * Kept at the same indexes as mDataList; every method that adds or removes entries changes
     * both lists together.
     */
    private List<LocalMedia> mImages = new ArrayList<>();
    private Activity mContext;
    private OnPickedImageClickedListener onPickedImageClickedListener;
    private List<DocPrev> mDataList = new ArrayList<>();


    public ImagePickerAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    public void setPickEnable(boolean pickEnable) {
        this.pickEnable = pickEnable;
    }
    /**
     * Same effect as setIsDelVisible; both write the same flag.
     */
    public void setDelVisible(boolean delVisible) {
        isDelVisible = delVisible;
    }

    public void setIsDelVisible(boolean isDelVisible) {
        this.isDelVisible = isDelVisible;
    }

    /**
     * Replaces all current content; a null list just clears the grid.
     */
    public void setDocPrevData(List<DocPrev> data) {
        clearAllData();
        if (data == null) {
            notifyDataSetChanged();
            return;
        }
        // The cap is applied before filtering, so non-image entries still use up slots. With 12
        // documents, only the first 9 are examined; if 7 of them are images, 7 are kept.
        int dataSize = Math.min(data.size(), limitMaxItemCount);
        for (int i=0; i<dataSize; i++) {
            DocPrev docPrev = data.get(i);
            // Copies each entry rather than storing the caller's object, so later path rewrites
            // don't touch the caller's data.
            if (isImagePath(docPrev.getFilePath())) {
                DocPrev newDoc = new DocPrev();
                newDoc.setFileInfo(docPrev.getFileInfo());
                newDoc.setStateInClient(docPrev.getStateInClient());
                String filePath = docPrev.getFilePath();
                // A non-empty fileInfo takes priority and is turned into a load URL; otherwise the
                // given path is kept unchanged.
                if (!TextUtils.isEmpty(newDoc.getFileInfo())) {
                    filePath = ServerConfig.getInstance().getFullLoadFileUrl(newDoc.getFileInfo());
                }
                newDoc.setFilePath(filePath);
                mDataList.add(newDoc);

                // Wraps the same resolved path so the preview list lines up with mDataList.
                LocalMedia localMedia = new LocalMedia(filePath, 0L, 0, null);
                mImages.add(localMedia);
            }
        }
        notifyDataSetChanged();
    }

    private boolean isImagePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String lowPath = path.toLowerCase();
        // Matches the extension anywhere in the lowercased path, not only at the end: "A.PNG" and
        // "x.jpg.txt" both pass.
        if (lowPath.contains(".jpg") || lowPath.contains(".jpeg") || lowPath.contains(".png")) {
            return true;
        }
        return false;
    }

    public void clearAllData() {
        if (mDataList != null) {
            mDataList.clear();
        }
        if (mImages != null) {
            mImages.clear();
        }
    }

    /**
     * Trims new picks so the total stays at the cap. With 7 images present and 4 picked, count is
     * 11, c is 2, and only the first 2 are added. subList is a view of the caller's list, not a
     * copy.
     */
    public void addData(List<LocalMedia> data) {
        int size = mImages.size();
        int count = data.size() + size;
        if (count > limitMaxItemCount) {
            int c = limitMaxItemCount - mImages.size();
            data = data.subList(0, c);
        }
        mImages.addAll(data);
        for (LocalMedia media : data) {
            DocPrev docPrev = new DocPrev();
            // stateInClient 1 marks a locally picked file; getStringData returns only these.
            docPrev.setStateInClient(1);
            String path;
            // Uses the compressed file when one was produced, otherwise the original path.
            if (media.isCompressed()) {
                path = media.getCompressPath();
            } else {
                path = media.getPath();
            }
            docPrev.setFilePath(path);
            mDataList.add(docPrev);
        }
        notifyDataSetChanged();
    }

    public List<String> getStringData() {
        List<String> strings = new ArrayList<>();
        if (mDataList == null || mDataList.isEmpty()) {
            return strings;
        }
        for (DocPrev docPrev : mDataList) {
            if (docPrev.getStateInClient() == 1) {
                strings.add(docPrev.getFilePath());
            }
        }
        return strings;
    }

    /**
     * Returns every path in display order, whatever its stateInClient.
     */
    public List<String> getStringAllData() {
        List<String> strings = new ArrayList<>();
        if (mDataList == null || mDataList.isEmpty()) {
            return strings;
        }
        for (DocPrev docPrev : mDataList) {
            strings.add(docPrev.getFilePath());
        }
        return strings;
    }

    /**
     * Returns copies, so changes made by the caller don't reach the adapter's records.
     */
    public List<DocPrev> getDocPrevs() {
        List<DocPrev> docPrevs = new ArrayList<>();
        if (mDataList == null || mDataList.isEmpty()) {
            return docPrevs;
        }
        for (DocPrev docPrev : mDataList) {
            DocPrev newDoc = new DocPrev();
            newDoc.setFilePath(docPrev.getFilePath());
            newDoc.setStateInClient(docPrev.getStateInClient());
            newDoc.setFileInfo(docPrev.getFileInfo());
            docPrevs.add(newDoc);
        }
        return docPrevs;
    }

    /**
     * Removes the same index from both lists to keep them aligned; an out-of-range position throws
     * from List.remove.
     */
    public void removeData(int position) {
        mImages.remove(position);
        mDataList.remove(position);
        notifyDataSetChanged();
    }

    public void updateDataList(List<ImageInfo> imageInfoList) {
        for (ImageInfo info : imageInfoList) {
            for (int i=0; i<mDataList.size(); i++) {
                DocPrev docPrev = mDataList.get(i);
                if (docPrev.getFilePath().contains("file://")
                        && docPrev.getFilePath().contains(info.getFilename())) {
                    String imagePath = info.getPath();
                    // Takes the text after the last '=' as the file key; for "...?id=abc" that is
                    // "abc". Without an '=', lastIndexOf returns -1 and the whole path is used.
                    int index = imagePath.lastIndexOf("=");
                    String fileHash = imagePath.substring(index + 1);
                    imagePath = ServerConfig.getInstance().getFullLoadFileUrl(fileHash);
                    // Removing and reinserting at i keeps the entry in its place while giving it
                    // the new path.
                    DocPrev removeDocPrev = mDataList.remove(i);
                    removeDocPrev.setFilePath(imagePath);
                    mDataList.add(i, removeDocPrev);
                    break;
                }
            }
        }
    }

    /**
     * Counts images only; getCount adds one more for the add cell.
     */
    public int getImageCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public int getCount() {
        int count = mDataList == null ? 0 : mDataList.size();
        return pickEnable ? count + 1 : count;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public Object getItem(int position) {
        int count = mDataList == null ? 0 : mDataList.size();
        // With pickEnable on, the only position past the data is the add cell, which has no
        // record, so null is returned.
        if (pickEnable && position > count - 1) {
            return null;
        }
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int count = mDataList == null ? 0 : mDataList.size();
        if (pickEnable && position > count - 1) {
            return TYPE_ADD;
        }
        return TYPE_NORMAL;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ExpenseCostDetailImageHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent, so the layout's root layout params are not applied.
            convertView = View.inflate(mContext, R.layout.oes_item_expense_costdetail_image, null);
            holder = new ExpenseCostDetailImageHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ExpenseCostDetailImageHolder) convertView.getTag();
        }
        final int currentType = getItemViewType(position);
        switch (currentType) {
            case TYPE_NORMAL:
                if (holder.imageView != null) {
                    GlideApp.with(mContext)
                            .load(mDataList.get(position).getFilePath())
                            .error(R.drawable.ic_image_def)
                            .placeholder(R.drawable.ic_image_def)
                            .thumbnail(0.1f)
                            .into(holder.imageView);
                }
                // The button is only made visible here and never hidden in this branch, so a
                // recycled view keeps whatever visibility it had before.
                if (pickEnable && isDelVisible) {
                    holder.btnDelete.setVisibility(View.VISIBLE);
                }
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the whole mImages list with the tapped index, so the listener can
                        // show the image in the context of its neighbors.
                        onPickedImageClickedListener.onNormalImageClicked(position, mImages);
                    }
                });
                convertView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Long press removes only when pickEnable is on and the delete button is
                        // hidden; returning true consumes the event either way.
                        if (pickEnable && !isDelVisible) {
                            onPickedImageClickedListener.onRemoveClicked(position);
                        }
                        return true;
                    }
                });
                holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onPickedImageClickedListener.onRemoveClicked(position);
                    }
                });
                break;

            case TYPE_ADD:
                if (holder.imageView != null) {
                    holder.imageView.setImageResource(R.drawable.oes_ic_add_black_24dp);
                    holder.btnDelete.setVisibility(View.GONE);
                }
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getCount includes the add cell, so this blocks once the images reach the
                        // cap. With 9 images, getCount is 10 and 10 >= 9 + 1 shows the toast.
                        if (getCount() >= limitMaxItemCount + 1) {
                            ToastUtil.showToast(mContext, "已达到可选择图片最大数量(" + limitMaxItemCount + ")");
                            return;
                        }
                        onPickedImageClickedListener.onAddImageClicked();
                    }
                });
                break;

        }
        return convertView;
    }

    public void setOnPickedImageClickedListener(OnPickedImageClickedListener listener) {
        this.onPickedImageClickedListener = listener;
    }


    /**
     * Cached in the view's tag so recycled views skip findViewById.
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
     * The adapter changes nothing itself on these taps; removal happens only if the listener calls
     * removeData.
     */
    public interface OnPickedImageClickedListener {
        void onRemoveClicked(int position);

        void onNormalImageClicked(int position, List<LocalMedia> images);

        void onAddImageClicked();
    }

}

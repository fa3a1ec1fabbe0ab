package com.welvitix.finance.erp.adapter;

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
import com.welvitix.base.framework.bean.ImageInfo;
import com.welvitix.base.framework.utils.FileUtils;
import com.welvitix.finance.erp.R;
import com.welvitix.finance.erp.web.ServerConfig;
import com.welvitix.libs.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter extends BaseAdapter {

    private Activity mContext;

    private static final int TYPE_NORMAL = 0;   //正常的项
    private static final int TYPE_ADD = 1;      //添加按钮那一项

    /**
     * Display entries; index i here and index i in mImages describe the same file.
     */
    private List<DocPrev> mDataList = new ArrayList<>();
    /**
     * Media handed to onNormalImageClicked for preview, kept in step with mDataList.
     */
    private List<LocalMedia> mImages = new ArrayList<>();

    private boolean isDelVisible = true; // 是否显示删除按钮

    private boolean pickEnable = true;  // 是否可选图

    /**
     * Also caps how many entries setDocPrevData keeps, and sets the point at which the add cell
     * shows its limit message.
     */
    private int limitMaxItemCount = 50; // 可选图片最大数量

    public ImagePickerAdapter(Activity context, boolean pickEnable) {
        this.mContext = context;
        this.pickEnable = pickEnable;
    }

    public void setIsDelVisible(boolean visible){
        isDelVisible = visible;
    }

    /**
     * Replaces all current entries; a null list just empties the grid.
     */
    public void setDocPrevData(List<DocPrev> docPrevList) {
        if (mDataList != null) {
            mDataList.clear();
        }

        if (mImages != null) {
            mImages.clear();
        }

        if (docPrevList == null) {
            this.notifyDataSetChanged();
            return;
        }

        // Only the first limit entries are kept, so with 60 documents 50 are shown and the rest
        // are dropped.
        int count = Math.min(docPrevList.size(), limitMaxItemCount);
        for (int i = 0; i < count; i++) {
            DocPrev docPrev = docPrevList.get(i);

            // A new DocPrev is built instead of storing the caller's object, so the caller's
            // entries are not altered.
            DocPrev prev = new DocPrev();
            prev.setFileInfo(docPrev.getFileInfo());
            prev.setStateInClient(docPrev.getStateInClient());
            // An entry with empty fileInfo keeps its own path; otherwise the path becomes the full
            // download URL that ServerConfig builds from fileInfo.
            String filePath = TextUtils.isEmpty(docPrev.getFileInfo()) ? docPrev.getFilePath()
                    :ServerConfig.getInstance().getFullLoadFileUrl(docPrev.getFileInfo());

            prev.setFilePath(filePath);
            mDataList.add(prev);
            LocalMedia localMedia = new LocalMedia(filePath, 0L, 0, null);
            mImages.add(localMedia);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Chooses between thumbnail and file-type icon with a lowercase substring test, so "scan.JPG"
     * and even "a.png.pdf" count as images while "doc.pdf" gets an icon.
     */
    private boolean isImagePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        String lowerPath = path.toLowerCase();

        return lowerPath.contains(".jpg") || lowerPath.contains(".jpeg") || lowerPath.contains(".png");
    }

    public void addData(List<LocalMedia> data) {
        // data must be non-null; when the total would pass the limit only the head that fits is
        // kept, for example 45 existing plus 10 picked keeps the first 5 picked.
        int count = mImages.size() + data.size();
        if (count > limitMaxItemCount) {
            // 当新增图片加原有图片数量超出可选最大数量时处理逻辑
            data = data.subList(0, limitMaxItemCount - mImages.size());
        }

        mImages.addAll(data);
        for (LocalMedia localMedia : data) {
            DocPrev docPrev = new DocPrev();
            // State 1 marks an entry as new, and getStringData returns exactly the entries that
            // carry it.
            docPrev.setStateInClient(1);
            String filePath = "file://" + (localMedia.isCompressed() ? localMedia.getCompressPath() : localMedia.getPath());
            docPrev.setFilePath(filePath);
            mDataList.add(docPrev);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Returns paths of entries with state 1, which covers everything added through addData plus
     * any loaded entry that already carried that state.
     */
    public List<String> getStringData(){
        List<String> fileList = new ArrayList<>();
        if(mDataList == null || mDataList.isEmpty()){
            return fileList;
        }

        for(DocPrev docPrev: mDataList){

            if(docPrev.getStateInClient()  == 1){
                fileList.add((docPrev.getFilePath()));
            }
        }

        return fileList;
    }

    public List<String> getStringAllData(){
        List<String> fileList = new ArrayList<>();
        if(mDataList == null || mDataList.isEmpty()){
            return fileList;
        }

        for(DocPrev docPrev: mDataList){
            fileList.add((docPrev.getFilePath()));
        }

        return fileList;
    }

    /**
     * Returns copies, so callers can edit them without changing what the adapter shows.
     */
    public List<DocPrev> getDocPrevs() {
        List<DocPrev> fileList = new ArrayList<>();
        if (mDataList == null || mDataList.isEmpty()) {
            return fileList;
        }

        for (DocPrev docPrev : mDataList) {
            DocPrev prev = new DocPrev();
            prev.setFilePath(docPrev.getFilePath());
            prev.setStateInClient(docPrev.getStateInClient());
            prev.setFileInfo(docPrev.getFileInfo());

            fileList.add(prev);
        }

        return fileList;
    }

    /**
     * 删除数据
     */
    public void removeData(int position) {
        // Removes the same index from both lists to keep them aligned; an index outside the list
        // throws IndexOutOfBoundsException.
        mImages.remove(position);
        mDataList.remove(position);
        this.notifyDataSetChanged();
    }

    public void updateDataList(List<ImageInfo> imageInfos) {
        for (ImageInfo imageInfo : imageInfos) {
            for (int i = 0; i < mDataList.size(); i++) {
                DocPrev docPrev = mDataList.get(i);

                if (docPrev.getFilePath().contains("file://") && docPrev.getFilePath().contains(imageInfo.getFilename())) {
                    String fileInfo = imageInfo.getPath();
                    // Keeps the text after the last '=', so "load?id=abc" gives "abc"; with no '='
                    // lastIndexOf returns -1 and the whole path is used.
                    fileInfo = fileInfo.substring(fileInfo.lastIndexOf("=") + 1);
                    String filePath = ServerConfig.getInstance().getFullLoadFileUrl(fileInfo);
                    // Removing and reinserting the same object at index i keeps the entry in its
                    // place.
                    DocPrev docPrev1 = mDataList.remove(i);
                    docPrev1.setFilePath(filePath);
                    mDataList.add(i, docPrev1);
                    // Stops at the first match, so one upload result updates at most one entry.
                    break;
                }
            }
        }
    }

    /**
     * Number of attachments, not counting the add cell.
     */
    public int getImageCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public int getCount() {
        // One extra position is added for the add cell when picking is enabled; for example 3
        // attachments give a count of 4, with position 3 being the add cell.
        int maxSize = mDataList == null ? 0 : mDataList.size();
        if (pickEnable) {
            maxSize ++;
        }

        return maxSize;
    }

    @Override
    public Object getItem(int position) {
        int maxSize = mDataList == null ? 0 : mDataList.size();

        // The add cell has no data item behind it, so it yields null.
        if (pickEnable && position > maxSize-1) {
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

        int maxSize = mDataList == null ? 0 : mDataList.size();

        if (pickEnable) {
            // Any position past the last attachment is the add cell.
            if(position > maxSize-1){
                return TYPE_ADD;
            }else {
                return TYPE_NORMAL;
            }
        } else {
            return TYPE_NORMAL;
        }

    }

    @Override
    public int getViewTypeCount() {
        // Must cover both TYPE_NORMAL and TYPE_ADD, because the framework requires every
        // getItemViewType value to be below this count for view recycling.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ExpenseCostDetailImageHolder holder;
        // Holder pattern: a new view stores its holder as the tag, and a recycled view gets it
        // back from the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.oes_item_expense_costdetail_image, null);
            holder = new ExpenseCostDetailImageHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ExpenseCostDetailImageHolder) convertView.getTag();
        }

        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_NORMAL:
                if (null != holder.imageView) {
                    // Non-image paths load the file-type icon that FileUtils picks from the path,
                    // and image paths or URLs load the picture itself; both show ic_image_def
                    // while loading and on failure, after first showing a thumbnail at one tenth
                    // of the size.
                    if (!isImagePath(mDataList.get(position).getFilePath())) {
                        GlideApp.with(mContext)
                                .load(FileUtils.getFileIconRes(mDataList.get(position).getFilePath()))
                                .error(R.drawable.ic_image_def)
                                .placeholder(R.drawable.ic_image_def)
                                .thumbnail(0.1f)
                                .into(holder.imageView);
                    } else {
                        GlideApp.with(mContext)
                                .load(mDataList.get(position).getFilePath())
                                .error(R.drawable.ic_image_def)
                                .placeholder(R.drawable.ic_image_def)
                                .thumbnail(0.1f)
                                .into(holder.imageView);
                    }
                }
                // The delete button is made visible only when picking is enabled and deletion is
                // set to show.
                if (pickEnable && isDelVisible) {
                    holder.btnDelete.setVisibility(View.VISIBLE);
                }

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the full media list with the tapped position, which only lines up
                        // because mImages is kept aligned with mDataList.
                        onPickedImageClickedListener.onNormalImageClicked(position, mImages);
                    }
                });

                //长按事件
                convertView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Long press asks for removal only when picking is enabled and the delete
                        // button is hidden, and the press is always consumed by returning true.
                        if (pickEnable) {
                            if (!isDelVisible) {
                                onPickedImageClickedListener.onRemoveClicked(position);
                            }
                        }

                        return true;
                    }
                });

                holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Nothing is removed here; removal happens only if the listener acts on
                        // the position, for example through removeData.
                        onPickedImageClickedListener.onRemoveClicked(position);
                    }
                });

                break;
            case TYPE_ADD:
                if (null != holder.imageView) {
                    // The add cell reuses the same layout, showing a camera icon and hiding the
                    // delete button.
                    holder.imageView.setImageResource(R.drawable.ic_camera_add);
                    holder.btnDelete.setVisibility(View.GONE);
                }

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getCount includes the add cell, so this trips once the limit is reached:
                        // 50 attachments give a count of 51 and show the limit message instead of
                        // asking for more.
                        if (getCount() >= limitMaxItemCount+1) {
                            ToastUtil.showToast(mContext, "已达到可选择图片最大数量(" + limitMaxItemCount + ")");
                        } else {
                            onPickedImageClickedListener.onAddImageClicked();
                        }
                    }
                });
                break;
        }

        return convertView;
    }

    /**
     * Caches the image and delete views of one cell so getView does not look them up again.
     */
    public static class ExpenseCostDetailImageHolder {
        private View itemView;
        private ImageView imageView;
        private Button btnDelete;

        public ExpenseCostDetailImageHolder(View itemView) {
            this.itemView = itemView;
            imageView = (ImageView) itemView.findViewById(R.id.iv_costdetail_image);
            btnDelete = (Button) itemView.findViewById(R.id.btn_delet);
        }
    }

    /**
     * The callbacks are invoked without null checks, so a listener must be registered before any
     * cell is tapped.
     */
    public interface OnPickedImageClickedListener {
        void onAddImageClicked();

        void onNormalImageClicked(int position, List<LocalMedia> imageInfos);

        void onRemoveClicked(int position);
    }

    private OnPickedImageClickedListener onPickedImageClickedListener;

    public void setOnPickedImageClickedListener(OnPickedImageClickedListener onPickedImageClickedListener) {
        this.onPickedImageClickedListener = onPickedImageClickedListener;
    }
}

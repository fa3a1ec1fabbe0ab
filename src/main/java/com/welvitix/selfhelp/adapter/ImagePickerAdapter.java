/*
 * Keeps image paths or URLs for a picker grid and, when picking is on and the limit allows, an
 * empty string at the end that is drawn as the add button. mDataList holds what is shown and
 * mImages holds LocalMedia entries at the same indexes, which the click listener receives;
 * setData, addData and removeData change both and move the trailing placeholder, with isHasAdd
 * recording whether it is there. getStringData and getDocPrevs return the paths without it, and
 * updateDataList swaps local file entries for server URLs.
 */
package com.welvitix.selfhelp.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.luck.picture.lib.entity.LocalMedia;
import com.welvitix.base.framework.GlideApp;
import com.welvitix.base.framework.bean.DocPrev;
import com.welvitix.base.framework.utils.ServerConfig;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.utils.ToastUtil;
import com.welvitix.selfhelp.R;
import com.welvitix.base.framework.bean.ImageInfo;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter extends BaseAdapter {

  public static class ExpenseCostDetailImageHolder {

    private View itemView;
    private ImageView imageView;
    private Button btnDelete;

    public ExpenseCostDetailImageHolder(View itemView) {
      this.itemView = itemView;
      this.imageView = (ImageView) itemView.findViewById(R.id.iv_costdetail_image);
      btnDelete = itemView.findViewById(R.id.btn_delet);
    }
  }

  private static final int TYPE_NORMAL = 0;
  private static final int TYPE_ADD = 1;

  private Activity mContext;
  private List<String> mDataList;
  private List<LocalMedia> mImages;
  private OnPickedImageClickedListener onPickedImageClickedListener;
  private boolean pickEnable;
  private int limitMaxItemCount = 9;
  private boolean isLimitMaxCount = true;
  private boolean isDelVisible;
  /**
   * True while mDataList ends with the empty add placeholder.
   */
  private boolean isHasAdd;

  public ImagePickerAdapter(Activity context, boolean isPick) {

    mContext = context;
    this.pickEnable = isPick;
    this.isHasAdd = isPick;
  }

  public void setPickEnable(boolean pickEnable) {

    this.pickEnable = pickEnable;
  }

  /**
   * 设置图片显示最大数目
   */
  public void setImageMaxCount(int itemMaxCount) {

    limitMaxItemCount = itemMaxCount;
  }

  /**
   * 是否限制图片最大数目
   */
  public void setLimitMaxCount(boolean isLimit) {

    isLimitMaxCount = isLimit;
  }

  /**
   * 编辑模式删除按钮是否显示
   */
  public void setIsDelVisible(boolean isVisible) {

    isDelVisible = isVisible;
  }

  /**
   * 将DocPrev数据同步到本地界面显示
   */
  public void setDocPrevData(List<DocPrev> docPrevs) {

    List<String> temp = new ArrayList<>();
    if (docPrevs == null) {
      setData(temp);
      return;
    }
    for (DocPrev prev : docPrevs) {
      // Entries with file info become full download URLs through ServerConfig; entries without it
      // use their stored file path.
      if (TextUtils.isEmpty(prev.getFileInfo())) {
        temp.add(prev.getFilePath());
      } else {
        String fullLoadFileUrl = ServerConfig.buildInstance().getFullLoadFileUrl(prev.getFileInfo());
        temp.add(fullLoadFileUrl);
      }
    }
    setData(temp);
  }

  public void setData(List<String> data) {

    if (data == null) {
      if (mDataList != null) {
        mDataList.clear();
        mDataList = null;
      }
      if (mImages != null) {
        mImages.clear();
        mImages = null;
      }
      notifyDataSetChanged();
      return;
    }
    List<String> mList;
    // With the limit on, extra entries are cut: 12 paths and a limit of 9 keep the first 9.
    if (isLimitMaxCount) {  // 限制图片最大显示数目
      if (data.size() > limitMaxItemCount) {
        mList = data.subList(0, limitMaxItemCount);
      } else {
        mList = data;
      }
    } else {
      mList = data;
    }
    mDataList = mList;

    if (mImages == null) {
      mImages = new ArrayList<>();
    } else {
      mImages.clear();
    }
    for (String mListNu : mDataList) {
      // Each path gets a LocalMedia built from the path alone, keeping mImages aligned index by
      // index with mDataList.
      LocalMedia tempLocalMedia = new LocalMedia(mListNu, 0L, 0, null);
      mImages.add(tempLocalMedia);
    }

    // The placeholder is added only below the limit: 3 paths with a limit of 9 become 4 entries
    // with isHasAdd true, while 9 paths stay 9 with isHasAdd false.
    if (pickEnable) {
      isHasAdd = false;
      if (mDataList.size() < limitMaxItemCount) {
        isHasAdd = true;
        mDataList.add("");
      }
    }
    notifyDataSetChanged();
  }

  public void addData(List<LocalMedia> images) {

    // mImages and mDataList are used without null checks here, so setData must have run with a
    // non-null list first.
    List<LocalMedia> mList;
    if (isLimitMaxCount) {
      // Only the free slots are filled: 7 images, 5 picked and a limit of 9 add just the first 2.
      if (mImages.size() + images.size() > limitMaxItemCount) {
        mList = images.subList(0, limitMaxItemCount - mImages.size());
      } else {
        mList = images;
      }
    } else {
      mList = images;
    }
    mImages.addAll(mList);

    for (LocalMedia mListNu : mList) {
      String resPath;
      if (mListNu.isCompressed()) {
        resPath = mListNu.getCompressPath();
      } else {
        resPath = mListNu.getPath();
      }
      // Each path goes in before the last entry, which is the placeholder when present, so the add
      // button stays at the end; compressed images use their compressed path.
      mDataList.add(mDataList.size() - 1, "file://" + resPath);
    }
    // Once real images reach the limit the placeholder goes: 7 images plus placeholder, with 2
    // added, make 10 entries, so the trailing empty one is removed to leave 9.
    if (pickEnable && mDataList.size() > limitMaxItemCount
        && TextUtils.isEmpty(mDataList.get(mDataList.size() - 1))) {
      isHasAdd = false;
      mDataList.remove(mDataList.size() - 1);
    }
    notifyDataSetChanged();
  }

  public List<String> getStringData() {

    List<String> docPath = new ArrayList<>();
    docPath.addAll(mDataList);
    // Works on a copy so mDataList keeps its placeholder.
    if (pickEnable && isHasAdd) {
      docPath.remove(docPath.size() - 1);
    }
    return docPath;
  }

  public List<DocPrev> getDocPrevs() {

    List<DocPrev> temp = new ArrayList<>();
    List<String> mList = getStringData();
    for (String mListTemp : mList) {
      DocPrev docPrev = new DocPrev();
      docPrev.setFilePath(mListTemp);
      temp.add(docPrev);
    }
    return temp;
  }

  public void removeData(int position) {

    // Removes the same index from both lists, relying on their alignment; removing from a full
    // list brings the placeholder back, so 9 images become 8 plus the add entry.
    mImages.remove(position);
    mDataList.remove(position);
    if (pickEnable && !isHasAdd) {
      mDataList.add("");
      isHasAdd = true;
    }
    notifyDataSetChanged();
  }

  /**
   * 将本地路径替换为服务器路径
   */
  public void updateDataList(List<ImageInfo> urls) {

    for (ImageInfo urlNu : urls) {
      for (int i = 0; i < mDataList.size(); i++) {
        String path = mDataList.get(i);
        if (path.contains("file://") && path.contains(urlNu.getFilename())) {
          String markId = urlNu.getPath();
          int subPos = markId.lastIndexOf("=");
          String id = markId.substring(subPos + 1);
          String fullLoadFileUrl = ServerConfig.buildInstance().getFullLoadFileUrl(id);
          mDataList.remove(i);
          mDataList.add(i, fullLoadFileUrl);
          break;
        }
      }
    }
  }

  @Override
  public int getCount() {
    // Counts the placeholder; getItemCount leaves it out.
    return mDataList == null ? 0 : mDataList.size();
  }

  public int getItemCount() {
    return mDataList == null ? 0 : (pickEnable && isHasAdd) ? mDataList.size() - 1 : mDataList.size();
  }

  @Override
  public Object getItem(int position) {
    return mDataList.get(position);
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
    // Only the last position, and only while the placeholder is present, uses the add layout.
    return pickEnable && isHasAdd && position == mDataList.size() - 1 ? TYPE_ADD : TYPE_NORMAL;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup viewGroup) {

    ExpenseCostDetailImageHolder holder;
    // Rows are recycled through convertView, with the holder kept as its tag.
    if (convertView == null) {
      convertView = View.inflate(mContext, R.layout.item_expense_costdetail_image, null);
      holder = new ExpenseCostDetailImageHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ExpenseCostDetailImageHolder) convertView.getTag();
    }
    int type = getItemViewType(position);
    if (type == TYPE_NORMAL) {
      if (holder.imageView != null) {
        Log.d("ImagePicker 附件", StringUtils.ifNull(mDataList.get(position), "无"));
        GlideApp.with(mContext)
            .load(mDataList.get(position))
            .centerCrop()
            .error(R.drawable.ic_image_def)
            .placeholder(R.drawable.ic_image_def)
            .thumbnail(0.1f)
            .into(holder.imageView);
      }
      // The delete button appears only when picking is on and setIsDelVisible(true) was called;
      // otherwise a long press asks the listener to remove the image.
      if (pickEnable && isDelVisible) {
        holder.btnDelete.setVisibility(View.VISIBLE);
      }
      convertView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          if (onPickedImageClickedListener != null) {
            onPickedImageClickedListener.onNormalImageClicked(position, mImages);
          }
        }
      });
      convertView.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {

          if (pickEnable && !isDelVisible && onPickedImageClickedListener != null) {
            onPickedImageClickedListener.onRemoveClicked(position);
          }
          return true;
        }
      });
      holder.btnDelete.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (onPickedImageClickedListener != null) {
            onPickedImageClickedListener.onRemoveClicked(position);
          }
        }
      });

    } else if (type == TYPE_ADD) {
      if (holder.imageView != null) {
        holder.imageView.setImageResource(R.drawable.ic_camera_add);
        holder.btnDelete.setVisibility(View.GONE);
      }
      convertView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // getCount includes the placeholder, so limit plus one means every slot is taken and a
          // toast is shown instead of opening the picker.
          if (isLimitMaxCount && getCount() >= limitMaxItemCount + 1) {
            ToastUtil.showToast(mContext, "已达到可选择图片最大数量(" + limitMaxItemCount + ")");
            return;
          }
          // No null check here, so the listener must be set before the add entry can be tapped.
          onPickedImageClickedListener.onAddImageClicked();
        }
      });
    }
    return convertView;
  }

  public void setOnPickedImageClickedListener(OnPickedImageClickedListener onPickedImageClickedListener) {
    this.onPickedImageClickedListener = onPickedImageClickedListener;
  }

  public interface OnPickedImageClickedListener {

    void onNormalImageClicked(int position, List<LocalMedia> mData);

    void onAddImageClicked();

    void onRemoveClicked(int position);
  }
}

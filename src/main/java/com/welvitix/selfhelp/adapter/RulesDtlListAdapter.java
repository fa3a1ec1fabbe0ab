/*
 * Lists rule documents as numbered rows, each showing a title, a readable file size and a type
 * icon. The size text is built from the fileSize string. The icon is picked from the extension
 * after the last dot in filePath, and falls back to a default icon.
 */
package com.welvitix.selfhelp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.bean.RulesInfo;

public class RulesDtlListAdapter extends BaseClickableAdapter<RulesInfo.Doc, RulesDtlListAdapter.RulesDtlListViewHolder> {

	public RulesDtlListAdapter(Context context) {
		super(context);
	}

	@Override
	public RulesDtlListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new RulesDtlListViewHolder(mInflater.inflate(R.layout.item_rules_dtl_list, parent, false), mOnItemClickListener, mOnItemLongClickListener);
	}

	@Override
	public void onBindViewHolder(RulesDtlListViewHolder holder, final int position) {
		// 绑定数据
		final RulesInfo.Doc doc = mData.get(position);

		// Row numbers start at one, so position 0 shows "1".
		holder.tvOrder.setText(String.valueOf(position + 1));
        String fileSizeStr = doc.fileSize;
        // 文件大小
        try {
            // A string of four or more digits is shown in whole kilobytes using integer division:
            // "20480" becomes "20KB" and "2047" becomes "1KB". Shorter strings get a "B" suffix,
            // so "512" becomes "512B".
            int fileSize = Integer.parseInt(fileSizeStr);
            if (fileSizeStr.length() > 3) {
                fileSizeStr = fileSize / 1024 + "KB";
            } else {
                fileSizeStr += "B";
            }
        } catch (Exception e) {
            // When the string does not parse as an int, for example a value too large for int, its
            // last three characters are cut off instead. For example, "3000000000" becomes
            // "3000000KB".
            if (fileSizeStr.length() > 3) {
                fileSizeStr = fileSizeStr.substring(0, fileSizeStr.length() - 3) + "KB";
            } else {
                fileSizeStr += "B";
            }
        }
        holder.tvFileSize.setText(fileSizeStr);
        holder.tvTitle.setText(doc.fileName);

		// 文件类型
		if (!TextUtils.isEmpty(doc.filePath)) {
			// Takes the text after the last dot as the extension, and the checks below ignore
			// case.
			int indexOf = doc.filePath.lastIndexOf(".");
			if (indexOf < 0) {
				holder.ivStatus.setImageResource(R.drawable.ic_default);
				// Without a dot there is no extension, so the row gets the default icon. Binding
				// ends here because the title and size are already set.
				return;
			}
			String fileName = doc.filePath.substring(indexOf + 1);
			if ("pdf".equalsIgnoreCase(fileName)) {
				holder.ivStatus.setImageResource(R.drawable.ic_pdf);
			} else if ("txt".equalsIgnoreCase(fileName)) {
				holder.ivStatus.setImageResource(R.drawable.ic_txt);
			} else if ("jpg".equalsIgnoreCase(fileName) || "jpeg".equalsIgnoreCase(fileName) ||
					"gif".equalsIgnoreCase(fileName) || "png".equalsIgnoreCase(fileName)) {
				holder.ivStatus.setImageResource(R.drawable.ic_pic);
			} else if ("ppt".equalsIgnoreCase(fileName) || "pptx".equalsIgnoreCase(fileName)) {
				holder.ivStatus.setImageResource(R.drawable.ic_ppt);
			} else if ("doc".equalsIgnoreCase(fileName) || "docx".equalsIgnoreCase(fileName)) {
				holder.ivStatus.setImageResource(R.drawable.ic_word);
			} else if ("xlsx".equalsIgnoreCase(fileName) || "excel".equalsIgnoreCase(fileName)) {
				holder.ivStatus.setImageResource(R.drawable.ic_excel);
			} else if ("mp4".equalsIgnoreCase(fileName) || "3gp".equalsIgnoreCase(fileName) ||
					"flv".equalsIgnoreCase(fileName)) {
				holder.ivStatus.setImageResource(R.drawable.ic_mp4);
			} else {
				// Any extension not matched above also gets the default icon.
				holder.ivStatus.setImageResource(R.drawable.ic_default);
			}
		} else {
			holder.ivStatus.setImageResource(R.drawable.ic_default);
		}
	}

	class RulesDtlListViewHolder extends ClickRecyclerViewAdapter.ViewHolder {

		TextView tvOrder;
		ImageView ivStatus;
		TextView tvTitle;
		TextView tvFileSize;

		public RulesDtlListViewHolder(View itemView, ClickRecyclerViewAdapter.OnItemClickListener listener, ClickRecyclerViewAdapter.OnItemLongClickListener longClick) {
			super(itemView, listener, longClick);

			tvOrder = (TextView) itemView.findViewById(R.id.tv_order);
			tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
			ivStatus = (ImageView) itemView.findViewById(R.id.iv_status);
			tvFileSize = (TextView) itemView.findViewById(R.id.tv_file_size);
		}
	}

}

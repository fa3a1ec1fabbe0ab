/*
 * Renders a list of attached documents as RecyclerView rows, one RulesInfo.Doc per row.
 * onCreateViewHolder inflates the row and hands the inherited click listeners to the holder, and
 * onBindViewHolder fills it in: a 1-based order number, a size text built from fileSize, the file
 * name, and an icon picked by the extension of filePath. The first row also shows the left view
 * and the last row shows the right view.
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
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.bean.RulesInfo;

/**
 * 列表适配器
 */

public class RulesDtlListAdapterAttachBottom extends
		BaseClickableAdapter<RulesInfo.Doc, RulesDtlListAdapterAttachBottom.RulesDtlListViewHolder> {
	public RulesDtlListAdapterAttachBottom(Context context) {
		super(context);
	}

	@Override
	public RulesDtlListViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// Passing the parent with attachToRoot false lets the row take its layout params from the
		// RecyclerView without being added yet; the RecyclerView attaches it itself.
		View view = mInflater.inflate(R.layout.item_rules_dtl_list_attach_bottom, parent,
				false);
		return new RulesDtlListViewHolder(view, mOnItemClickListener,
				mOnItemLongClickListener);
	}

	@Override
	public void onBindViewHolder(RulesDtlListViewHolder holder, int position) {
		RulesInfo.Doc data = mData.get(position);
		// The order number is the position plus one, so the first row reads "1".
		holder.tvOrder.setText(String.valueOf(position+1));
		String s = data.fileSize;
		try {
			// The length test runs on the text, not the number. "2048" has four characters and
			// becomes 2048 / 1024 = "2KB", and integer division makes "5000" give "4KB", while
			// "512" stays "512B".
			int l = Integer.parseInt(data.fileSize);
			if (s.length() > 3) {
				s = l / 1024 + "KB";
			} else {
				s = data.fileSize + "B";
			}
		}catch (Exception e){
			// A size that does not parse as an int, such as "9999999999", has its last three
			// characters dropped instead: "9999999KB". A missing size shows nothing.
			if (s == null) {
				s = "";
			} else if (s.length() > 3) {
				s = s.substring(0,s.length()-3) + "KB";
			} else {
				s = data.fileSize + "B";
			}
		}

		holder.tvFileSize.setText(s);
		StringUtils.ellipsizeMultiLines(holder.tvTitle,data.fileName,true);
		if (TextUtils.isEmpty(data.filePath)){
			holder.ivStatus.setImageResource(R.drawable.ic_default_attach);
		} else {
			int i = data.filePath.lastIndexOf(".");
			if (i < 0) holder.ivStatus.setImageResource(R.drawable.ic_default_attach);
			else {

				// s is reused here for the extension; the size text was already applied above, so
				// this does not change the shown size.
				s = data.filePath.substring(i+1);
				// Extensions match case-insensitively on the text after the last dot, so
				// "a/report.PDF" gives the pdf icon, and a path with no dot gives the default
				// icon.
				if ("pdf".equalsIgnoreCase(s)){
					holder.ivStatus.setImageResource(R.drawable.ic_pdf);
				}else if ("txt".equalsIgnoreCase(s)){
					holder.ivStatus.setImageResource(R.drawable.ic_txt_attach);
				}else if ("jpg".equalsIgnoreCase(s) || "jpeg".equalsIgnoreCase(s) ||"gif".equalsIgnoreCase(s) ||"png".equalsIgnoreCase(s)){
					holder.ivStatus.setImageResource(R.drawable.ic_pic_attach);
				}else if ("ppt".equalsIgnoreCase(s) || "pptx".equalsIgnoreCase(s)){
					holder.ivStatus.setImageResource(R.drawable.ic_ppt_attach);
				} else if ("doc".equalsIgnoreCase(s) || "docx".equalsIgnoreCase(s)){
					holder.ivStatus.setImageResource(R.drawable.ic_word_attach);
				} else if ("xlsx".equalsIgnoreCase(s) || "excel".equalsIgnoreCase(s) ||"xls".equalsIgnoreCase(s)){
					holder.ivStatus.setImageResource(R.drawable.ic_excel_attach);
				} else if ("mp4".equalsIgnoreCase(s) || "3gp".equalsIgnoreCase(s) ||"flv".equalsIgnoreCase(s)){
					holder.ivStatus.setImageResource(R.drawable.ic_video_attach);
				}else {
					holder.ivStatus.setImageResource(R.drawable.ic_default_attach);
				}
			}
		}
		// Both views are reset to GONE before either is shown because holders are recycled; a
		// holder first bound at position 0 would otherwise keep its left view when it is reused
		// lower down. With a single item, both views show.
		holder.left.setVisibility(View.GONE);
		holder.right.setVisibility(View.GONE);
		if(position ==0){
			holder.left.setVisibility(View.VISIBLE);
		}
		if(position == mData.size()-1){
			holder.right.setVisibility(View.VISIBLE);
		}
	}

	class RulesDtlListViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
		TextView tvOrder;
		TextView tvTitle;
		ImageView ivStatus;
		TextView tvFileSize;
		View left;
		View right;
		public RulesDtlListViewHolder(View itemView,
				ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener,
				ClickRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
			super(itemView, onItemClickListener, onItemLongClickListener);
			tvOrder = (TextView) itemView.findViewById(R.id.tv_order);
			tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
			ivStatus = (ImageView) itemView.findViewById(R.id.iv_status);
			tvFileSize = (TextView) itemView.findViewById(R.id.tv_file_size );
			left = itemView.findViewById(R.id.left_margin);
			right = itemView.findViewById(R.id.right_margin);
		}
	}
}

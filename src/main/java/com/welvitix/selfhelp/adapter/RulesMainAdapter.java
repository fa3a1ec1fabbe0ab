/*
 * Renders rules entries as RecyclerView rows, one RulesInfo per row. Each bind writes the send
 * date, title, maker, category and department, picks a type icon from the first attached doc's
 * file extension, and shows the status label only for hot entries. The inherited click listeners
 * are handed to each holder when its row is inflated.
 */
package com.welvitix.selfhelp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitix.libs.adapter.BaseClickableAdapter;
import com.welvitix.libs.adapter.ClickRecyclerViewAdapter;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.selfhelp.R;
import com.welvitix.selfhelp.bean.RulesInfo;

/**
 * 列表适配器
 */

public class RulesMainAdapter extends
		BaseClickableAdapter<RulesInfo, RulesMainAdapter.RulesMainViewHolder> {
	public RulesMainAdapter(Context context) {
		super(context);
	}

	@Override
	public RulesMainViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		View view = mInflater.inflate(R.layout.item_rules_main, parent,
				false);
		return new RulesMainViewHolder(view, mOnItemClickListener,
				mOnItemLongClickListener);
	}

	@Override
	public void onBindViewHolder(RulesMainViewHolder holder, int position) {
		RulesInfo data = mData.get(position);
		holder.tvTime.setText(data.sendDate);
		holder.tvTitle.setText(StringUtils.ifNull(data.title, ""));
		holder.tvUser.setText(data.makerName);
		holder.tvCategory.setText(StringUtils.ifNull(data.categoryName,""));
		// A null or empty deptName hides the whole department row, not just its text. Both
		// branches set visibility because a recycled holder may carry the other state.
		if (TextUtils.isEmpty(data.deptName)){
			holder.llDeptName.setVisibility(View.GONE);
		} else {
			holder.llDeptName.setVisibility(View.VISIBLE);
			holder.tvDeptName.setText(data.deptName);
		}
		// The icon depends only on the first attached doc. A null or empty docs list gives the
		// default icon. A null or empty filePath on the first doc also gives the default icon.
		if (data.docs != null) {
			if (data.docs.size() > 0) {
				RulesInfo.Doc doc = data.docs.get(0);
				// Mapping an empty path to -1 keeps lastIndexOf off a null path and sends it down
				// the same branch as a path with no dot.
				int dotIndex = TextUtils.isEmpty(doc.filePath) ? -1 : doc.filePath.lastIndexOf(".");
				if (dotIndex < 0) {
					// 无后缀名
					holder.ivIcon.setImageResource(R.drawable.ic_default);
				} else {
					// Only the text after the last dot counts: "plan.v2.DOCX" gives "DOCX", which
					// matches "docx" case-insensitively and shows ic_word. "excel" is accepted as
					// an extension alongside "xls" and "xlsx".
					String type = doc.filePath.substring(dotIndex + 1);
					if ("pdf".equalsIgnoreCase(type)) {
						holder.ivIcon.setImageResource(R.drawable.ic_pdf);
					} else if ("txt".equalsIgnoreCase(type)) {
						holder.ivIcon.setImageResource(R.drawable.ic_txt);
					}else if ("jpg".equalsIgnoreCase(type) || "jpeg".equalsIgnoreCase(type) ||"gif".equalsIgnoreCase(type) ||"png".equalsIgnoreCase(type)){
						holder.ivIcon.setImageResource(R.drawable.ic_pic);
					}else if ("ppt".equalsIgnoreCase(type) || "pptx".equalsIgnoreCase(type)){
						holder.ivIcon.setImageResource(R.drawable.ic_ppt);
					} else if ("doc".equalsIgnoreCase(type) || "docx".equalsIgnoreCase(type)){
						holder.ivIcon.setImageResource(R.drawable.ic_word);
					} else if ("xlsx".equalsIgnoreCase(type) || "excel".equalsIgnoreCase(type) ||"xls".equalsIgnoreCase(type)){
						holder.ivIcon.setImageResource(R.drawable.ic_excel);
					} else if ("mp4".equalsIgnoreCase(type) || "3gp".equalsIgnoreCase(type) ||"flv".equalsIgnoreCase(type)){
						holder.ivIcon.setImageResource(R.drawable.ic_mp4);
					}else  {
						holder.ivIcon.setImageResource(R.drawable.ic_default);
					}
				}
			}else {
				holder.ivIcon.setImageResource(R.drawable.ic_default);
			}
		} else {
			holder.ivIcon.setImageResource(R.drawable.ic_default);
		}

        // Only the exact value 1 shows the status label; 0 or any other value hides it. The GONE
        // branch is needed for recycled holders.
        if (data.isHot == 1) {
            holder.tvStatus.setVisibility(View.VISIBLE);
        } else {
            holder.tvStatus.setVisibility(View.GONE);
        }
	}

	/**
	 * The holder is static, so it keeps no reference to the adapter. Each view is looked up once
	 * per inflated row and reused on every bind.
	 */
	public static class RulesMainViewHolder extends ClickRecyclerViewAdapter.ViewHolder {
		TextView tvStatus;

		LinearLayout llDeptName;
		TextView tvDeptName;

		TextView tvTime;
		TextView tvTitle;
		TextView tvUser;
		ImageView ivIcon;
		TextView tvCategory;

		public RulesMainViewHolder(View itemView,
				ClickRecyclerViewAdapter.OnItemClickListener onItemClickListener,
				ClickRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener) {
			super(itemView, onItemClickListener, onItemLongClickListener);
			tvTime = (TextView) itemView.findViewById(R.id.tv_time);
			tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
			tvUser = (TextView) itemView.findViewById(R.id.tv_user);
			tvStatus = (TextView) itemView.findViewById(R.id.tv_status);

			tvDeptName = (TextView) itemView.findViewById(R.id.tv_dept_name);
			ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
			llDeptName = (LinearLayout) itemView.findViewById(R.id.ll_dept_name);
			tvCategory = (TextView) itemView.findViewById(R.id.tv_category);
		}
	}
}

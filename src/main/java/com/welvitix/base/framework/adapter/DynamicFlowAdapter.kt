/*
 * Binds each DynamicFlowBean into one approval-history row: it shows the date and time, the user
 * and the action, shows a signature picture on request, and folds long remarks. The remark text
 * goes into two views: tv_info, which is the folded form, and tv_info_more, which is the full
 * form. Only after layout does the row know whether the text wraps, and only then does it decide
 * whether the arrow button is needed. Every binding first resets the visibility and the arrow
 * icon, so a recycled row starts unfolded.
 */
package com.welvitix.base.framework.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.welvitix.base.framework.BaseApplication
import com.welvitix.base.framework.R
import com.welvitix.base.framework.SimplePicturePreviewActivity
import com.welvitix.base.framework.bean.DynamicFlowBean
import com.welvitix.base.framework.network.Urls

class DynamicFlowAdapter :
    BaseQuickAdapter<DynamicFlowBean, BaseViewHolder>(R.layout.item_dynamic_flow, emptyList()) {
    override fun convert(helper: BaseViewHolder, item: DynamicFlowBean?) {
        item?.let {
            // The completion time wins unless it is null or empty, in which case the creation time
            // is used. The text before the first space goes to tv_date and the text after it goes
            // to tv_time. A value with no space leaves tv_time empty, and a null value leaves both
            // fields empty.
            val timeStr =
                if (it.approveComplete.isNullOrEmpty()) it.approveCreate else it.approveComplete
            helper.setText(R.id.tv_date, (timeStr ?: "").split(" ")[0])
                .setText(R.id.tv_time, (timeStr ?: "").split(" ").getOrElse(1) { "" })
                .setText(R.id.tv_user, it.approveUser)
                .setText(R.id.tv_action, it.approveActionName)
                .setText(R.id.tv_approve_name, it.approveActionName + "   " + it.approveName)
                .setText(R.id.tv_info, it.approveInfo)
                .setText(R.id.tv_info_more, it.approveInfo)

            val tvInfo = helper.getView<TextView>(R.id.tv_info)
            val tvInfoMore = helper.getView<TextView>(R.id.tv_info_more)
            val ibMore = helper.getView<ImageButton>(R.id.ib_more)
            val tvSign = helper.getView<TextView>(R.id.tv_sign)
            //转换地址
            val image =
                (Urls.getOesHrpHostBaseUrl() + it.approvePicUrl).replace("//", "/")
                    .replace(":/", "://")
            if (it.approvePicUrl.isNullOrEmpty()) tvSign.visibility =
                View.GONE else tvSign.visibility = View.VISIBLE

            // The preview opens only when the adapter's context is an Activity, and it opens at
            // index 0 with the single converted image. With any other context the tap does
            // nothing.
            tvSign.setOnClickListener { v ->
                if (mContext is Activity) SimplePicturePreviewActivity.launch(
                    mContext as Activity, 0, arrayListOf(
                        LocalMedia(image, 0, 0, null)
                    )
                )
            }
            // These resets are needed because rows are recycled, and a row folded earlier would
            // otherwise keep its hidden views and its up arrow.
            tvInfo.visibility = View.VISIBLE
            tvInfoMore.visibility = View.VISIBLE
            ibMore.background = BaseApplication.getAppContext().resources.getDrawable(
                R.drawable.ic_arrow_down_grey_18dp
            )
            // The check is posted so that it runs after layout, when lineCount reflects the
            // wrapped text.
            tvInfoMore.post {
                //尝试折叠
                if (tvInfoMore.lineCount > 1) {
                    ibMore.visibility = View.VISIBLE
                    tvInfoMore.visibility = View.GONE
                    // When tv_info is showing, the row is folded. The click then makes tv_info
                    // INVISIBLE, which keeps its space, and shows the full text with an up arrow.
                    // A second click reverses this and shows the down arrow again.
                    ibMore.setOnClickListener { v ->
                        val isInfoShow = tvInfo.visibility == View.VISIBLE
                        tvInfo.visibility =
                            if (isInfoShow) View.INVISIBLE else View.VISIBLE
                        tvInfoMore.visibility =
                            if (isInfoShow) View.VISIBLE else View.GONE
                        ibMore.background =
                            BaseApplication.getAppContext().resources.getDrawable(
                                if (tvInfo.visibility == View.VISIBLE)
                                    R.drawable.ic_arrow_down_grey_18dp
                                else R.drawable.ic_arrow_up_grey_18dp
                            )
                    }
                } else {
                    ibMore.visibility = View.GONE
                }
            }
        }
    }
}

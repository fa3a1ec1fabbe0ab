/*
 * Fills each approval-history row from a ContractFlowBean: the date and time, user, action label,
 * comments and an optional signature preview. The action label comes from Constants.actions, with
 * a fixed fallback label when approveAction has no entry. A comment longer than one line starts
 * collapsed, and a button toggles between the one-line and full views.
 */
package com.welvitix.contractapproval.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.welvitix.base.framework.BaseApplication
import com.welvitix.base.framework.SimplePicturePreviewActivity
import com.welvitix.base.framework.network.Urls
import com.welvitix.contractapproval.Constants
import com.welvitix.contractapproval.R
import com.welvitix.contractapproval.bean.ContractFlowBean

class ContractFlowAdapter : BaseQuickAdapter<ContractFlowBean, BaseViewHolder>(R.layout.item_contract_flow, listOf()) {

    override fun convert(helper: BaseViewHolder, item: ContractFlowBean?) {
        item?.apply {
            // A non-empty approveComplete takes priority over approveCreate, so a finished step
            // shows when it finished rather than when it was created.
            val date = if (!approveComplete.isNullOrEmpty()) approveComplete else approveCreate
            // The value is split on spaces into a day part and a time part; a value with no space
            // leaves tv_time empty, and a null value leaves both fields empty.
            val dateTime = (date ?: "").split(" ")
            helper.setText(R.id.tv_date, dateTime[0])
            helper.setText(R.id.tv_time, dateTime.getOrElse(1) { "" })
            helper.setText(R.id.tv_user, approveUser)
            helper.setText(R.id.tv_action, Constants.actions[approveAction] ?: "异常状态")
            helper.setText(R.id.tv_approve_name, (Constants.actions[approveAction] ?: "异常状态") + "   " + approveName)
            helper.setText(R.id.tv_info, approveInfo)
            helper.setText(R.id.tv_info_more, approveInfo)

            val tvInfo = helper.getView<TextView>(R.id.tv_info)
            val tvInfoMore = helper.getView<TextView>(R.id.tv_info_more)
            val ibMore = helper.getView<ImageButton>(R.id.ib_more)


            val tvSign = helper.getView<TextView>(com.welvitix.base.framework.R.id.tv_sign)
            val url = "${Urls.getOesHrpHostBaseUrl()}${approvePicUrl}".replace("//", "/").replace(":/", "://")
            // The signature link is shown only when there is a picture path, so the URL built
            // above is used only in that case.
            tvSign.visibility = if (approvePicUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
            tvSign.setOnClickListener {
                // The preview needs an Activity context and opens a one-item list at index 0; with
                // any other context the click does nothing.
                if (mContext is Activity) SimplePicturePreviewActivity.launch(mContext as Activity, 0, arrayListOf(LocalMedia(url, 0L, 0, null)))
            }

            // Posting waits for layout, so lineCount reflects the measured text rather than 0
            // before the view is laid out.
            tvInfoMore.post {
                if (tvInfoMore.lineCount > 1) {
                    ibMore.visibility = View.VISIBLE
                    tvInfoMore.visibility = View.GONE
                    ibMore.setOnClickListener {
                        val isVisible = tvInfo.visibility == View.VISIBLE
                        // INVISIBLE keeps tv_info's space in the row while tv_info_more shows the
                        // full text, and the arrow points down while collapsed and up while
                        // expanded.
                        tvInfo.visibility = if (isVisible) View.INVISIBLE else View.VISIBLE
                        tvInfoMore.visibility = if (isVisible) View.VISIBLE else View.GONE
                        ibMore.background = BaseApplication.getAppContext().resources.getDrawable(if (tvInfo.visibility == View.VISIBLE) R.drawable.ic_arrow_down_grey_18dp else R.drawable.ic_arrow_up_grey_18dp)
                    }
                } else {
                    ibMore.visibility = View.GONE
                }
            }
        }
    }
}

/*
 * Lists condition entries by name, showing the next arrow only when getIsLast() is "0" and making
 * the arrow clickable for entries not at leave 0.
 */
package com.welvitix.failureport.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welvitix.failureport.R
import com.welvitix.failureport.bean.IWbzkConditionInfo

class WbzkConditionListAdapter : BaseQuickAdapter<IWbzkConditionInfo, BaseViewHolder>(R.layout.item_wbzk_condition) {

    override fun convert(helper: BaseViewHolder, item: IWbzkConditionInfo?) {
        helper.setText(R.id.tv_name, item?.getName())
        val imagView = helper.getView<ImageView>(R.id.iv_next)
        // Both branches set visibility, so a recycled row keeps no arrow from its previous item; a
        // null item hides it.
        if ("0" == item?.getIsLast()) {
            imagView.visibility = View.VISIBLE
        } else {
            imagView.visibility = View.GONE
        }

        // top-level entries (leave 0) get no click on the arrow
        if (!(item != null && item.getLeave() == 0)) {
            helper.addOnClickListener(R.id.iv_next)
        }

    }
}

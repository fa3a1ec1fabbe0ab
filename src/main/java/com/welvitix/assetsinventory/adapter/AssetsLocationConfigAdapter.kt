/*
 * Binds a list of location beans into rows that show each bean's index id and name, and reports a
 * tapped row to the listener supplied at construction.
 */
package com.welvitix.assetsinventory.adapter

import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welvitix.assetsinventory.bean.AssetsLocationBean
import com.welvitix.base.framework.R

class AssetsLocationConfigAdapter(layoutResId: Int, data: List<AssetsLocationBean>, private val clickListener: OnItemClickListener) : BaseQuickAdapter<AssetsLocationBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: AssetsLocationBean) {
        helper.setText(R.id.tvTitle, item.locIndexId)
        helper.setText(R.id.tvContent, item.locIndexName)
        // The click listener sits on the llContent layout, so the whole content area of the row
        // responds, and it passes back the row's bean.
        helper.getView<LinearLayout>(R.id.llContent).setOnClickListener {
            clickListener.onItemClick(item)
        }
    }

    /**
     * Replaces the rows in place inside the adapter's own list and then redraws every row, so
     * earlier item positions are no longer valid.
     */
    fun setData(list: List<AssetsLocationBean>) {
        mData.clear()
        mData.addAll(list)
        notifyDataSetChanged()
    }

    interface OnItemClickListener {
        fun onItemClick(bean: AssetsLocationBean)
    }

}

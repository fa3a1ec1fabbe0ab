/*
 * Shows each ListNameBean's name in the given layout and sends taps on llContent to the listener
 * supplied at construction.
 */
package com.welvitix.base.framework.adapter

import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welvitix.base.framework.R
import com.welvitix.base.framework.bean.ListNameBean

class ListNameAdapter(
    layoutResId: Int, data: List<ListNameBean>,
    private val clickListener: OnItemClickListener
) :
    BaseQuickAdapter<ListNameBean, BaseViewHolder>(layoutResId, data) {


    /**
     * Clears and refills the adapter's backing list in place, so that list must be mutable. It
     * then refreshes every row.
     */
    fun setData(list: List<ListNameBean>) {
        mData.clear()
        mData.addAll(list)
        this.notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: ListNameBean) {
        helper.setText(R.id.tvTitle, item.name)
        helper.getView<LinearLayout>(R.id.llContent).setOnClickListener { clickListener.onItemClick(item) }
    }

    interface OnItemClickListener {
        fun onItemClick(bean: ListNameBean)
    }
}

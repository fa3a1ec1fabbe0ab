/*
 * Shows department names as a list and reports which one was tapped. Each row shows its string in
 * tvTitle, and a tap anywhere on llContent passes that same string to the OnItemClickListener
 * given to the constructor. setData swaps the whole list and redraws every row.
 */
package com.welvitix.inspect.adapter

import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welvitix.base.framework.R

class SelectDeptAdapter(
    layoutResId: Int,
    data: List<String>,
    private val clickListener: OnItemClickListener,
) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {
    /**
     * Clears the adapter's own list and refills it, so the list keeps its identity.
     * notifyDataSetChanged then rebinds every visible row.
     */
    fun setData(list: List<String>) {
        mData.clear()
        mData.addAll(list)
        notifyDataSetChanged()
    }

    private fun checkItem(checkedItem: String) {
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tvTitle, item)
        val llContent = helper.getView<LinearLayout>(R.id.llContent)
        // A new listener is set on every bind, so a recycled holder always reports the item it
        // shows now.
        llContent.setOnClickListener {
            clickListener.onItemClick(item)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(bean: String)
    }
}

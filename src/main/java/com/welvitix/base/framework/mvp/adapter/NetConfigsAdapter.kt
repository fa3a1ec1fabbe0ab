/*
 * Binds network configuration entries into rows that show the entry name and a URL built from its
 * scheme, host, port and path. Tapping a row's content area passes that entry to the caller's
 * listener. setData replaces the whole list and redraws every row.
 */
package com.welvitix.base.framework.mvp.adapter

import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welvitix.base.framework.R
import com.welvitix.base.framework.bean.NetConfigBean

class NetConfigsAdapter(
    layoutResId: Int,
    data: MutableList<NetConfigBean>,
    private val clickListener: OnItemClickListener
) :
    BaseQuickAdapter<NetConfigBean, BaseViewHolder>(layoutResId, data) {

    fun setData(list: MutableList<NetConfigBean>) {
        mData.clear()
        mData.addAll(list)
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: NetConfigBean) {
        helper.setText(R.id.tvTitle, item.name)
        helper.setText(R.id.tvContent, parseConfig(item))

        helper.getView<LinearLayout>(R.id.llContent).setOnClickListener {
            clickListener.onItemClick(item)
        }
    }

    private fun checkItem(checkedItem: NetConfigBean) {
        mData.forEach {
            it.checked = false
        }
        checkedItem.checked = !checkedItem.checked
        notifyDataSetChanged()
    }

    private fun parseConfig(bean: NetConfigBean): String {
        val schemaType = if ("1" == bean.schemaType) "https" else "http"
        val psd = if ("" == bean.port) "" else ":${bean.port}"
        var url = "$schemaType://${bean.ip}${psd}/${bean.path}"
        if (!url.endsWith("/")) {
            url += "/"
        }
        return url
    }

    interface OnItemClickListener {
        fun onItemClick(bean: NetConfigBean)
    }

}

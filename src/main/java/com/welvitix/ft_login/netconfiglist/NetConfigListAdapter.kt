/*
 * RecyclerView adapter for server configurations; each row shows the name, a URL built from the
 * bean's fields and a checkbox. Row taps go to the caller's listener. Checkbox taps make the
 * tapped config the only checked one, changing the beans in place.
 */
package com.welvitix.ft_login.netconfiglist

import android.widget.CheckBox
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welvitix.base.framework.bean.NetConfigBean
import com.welvitix.ft_login.R

/**
 * Adapter
 */
class NetConfigListAdapter(
    layoutResId: Int,
    data: MutableList<NetConfigBean>,
    private val clickListener: OnItemClickListener
) :
    BaseQuickAdapter<NetConfigBean, BaseViewHolder>(layoutResId, data) {

    /**
     * Replaces the backing list's contents rather than the list object, then redraws every row.
     */
    fun setData(result: MutableList<NetConfigBean>) {
        mData.clear()
        mData.addAll(result)
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: NetConfigBean) {
        helper.setText(R.id.tvTitle, item.name)
        helper.setText(R.id.tvContent, parseConfig(item))
        helper.setChecked(R.id.cbCheck, item.checked)
        helper.getView<LinearLayout>(R.id.llContent).setOnClickListener {
            clickListener.onItemClick(item)
        }
        helper.getView<CheckBox>(R.id.cbCheck).setOnClickListener {
            checkItem(item)
        }
    }

    /**
     * 选中item、其他item都改为未选中状态
     */
    private fun checkItem(checkedItem: NetConfigBean) {
        for (bean in mData) {
            bean.checked = false
        }
        // checkedItem is one of mData, so the loop has just cleared it and this always sets it
        // true; tapping a checked box leaves it checked.
        checkedItem.checked = !checkedItem.checked
        notifyDataSetChanged()
    }


    private fun parseConfig(bean: NetConfigBean): String {
        val scheam = if ("1" == bean.schemaType) "https" else "http"

        val port = if ("" == bean.port) "" else ":" + bean.port;

        var url: String = "" + scheam + "://" + bean.ip + port + "/" + bean.path
        if (!url.endsWith("/")) {
            url += "/";
        }

        return url;
    }

    /**
     * Item点击事件
     */
    interface OnItemClickListener {
        fun onItemClick(bean: NetConfigBean)
    }
}

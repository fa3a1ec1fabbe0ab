/*
 * Shows a checkable list of employees whose checked state is stored on the ChangeDeptEmpBean
 * objects themselves, so callers holding those beans see the same flags. Tapping a row flips the
 * flag and rebinds the list. The two getters then join the codes or names of the checked entries,
 * in list order, into a comma-separated string.
 */
package com.welvitix.contractapproval.adapter

import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welvitix.base.framework.bean.ChangeDeptEmpBean
import com.welvitix.contractapproval.R

class MultiSelectEmpAdapter(layoutResId: Int, data: List<ChangeDeptEmpBean>) : BaseQuickAdapter<ChangeDeptEmpBean, BaseViewHolder>(layoutResId, data) {

    /**
     * The adapter's own list is emptied and refilled in place, and then all rows are rebound.
     */
    fun setData(list: List<ChangeDeptEmpBean>) {
        mData.clear()
        mData.addAll(list)
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: ChangeDeptEmpBean) {
        // The title is name, two spaces, code and a space, then dname only if it is present: "N  C
        // D", or "N  C " without dname.
        var dAndE = item.name + "  " + item.code + " "
        if (!item.dname.isNullOrEmpty()) {
            dAndE += item.dname
        }
        helper.setText(R.id.tv_title, dAndE)
        helper.setChecked(R.id.cb_check, item.checked)
        // The whole row handles the tap; the checkbox only mirrors item.checked on each bind.
        helper.getView<LinearLayout>(R.id.ll_content).setOnClickListener {
            checkItem(item)
        }
    }

    private fun checkItem(item: ChangeDeptEmpBean) {
        item.checked = !item.checked
        notifyDataSetChanged()
    }

    /**
     *  获取选中项的CODE字符串，以逗号分隔
     */
    fun getSelectCodeListString() :String {
        // Returns "" both for an empty list and for a list with nothing checked.
        if (mData.size == 0) {
            return ""
        }
        val builder = StringBuilder()
        mData.forEachIndexed { index, changeDeptEmpBean ->
            if (changeDeptEmpBean.checked) {
                // A comma goes only before the second and later entries, so checked codes A and B
                // give "A,B".
                if (builder.isNotEmpty()) {
                    builder.append(",")
                }
                builder.append(changeDeptEmpBean.code)
            }
        }
        return builder.toString()
    }

    /** 获取选中项的NAME字符串，以逗号分隔
     */
    fun getSelectNameListString(): String {
        if (mData.size == 0) {
            return ""
        }
        val builder = StringBuilder()
        mData.forEachIndexed { index, changeDeptEmpBean ->
            if (changeDeptEmpBean.checked) {
                // Same joining rule as the code string, applied to name.
                if (builder.isNotEmpty()) {
                    builder.append(",")
                }
                builder.append(changeDeptEmpBean.name)
            }
        }
        return builder.toString()
    }
}

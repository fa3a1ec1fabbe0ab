/*
 * Lists contracts for approval and supports an optional batch-selection mode that is capped at
 * maxSelectionCount. Selections are kept as contractIds in selectedItems rather than as positions,
 * so they stay tied to contracts when the data changes. convert reads that set to check and enable
 * each checkbox, and its checkbox listener writes changes back. selectAll, clearSelection and
 * checkbox clicks report changes through the selection listener.
 */
package com.welvitix.contractapproval.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welvitix.base.framework.BaseApplication
import com.welvitix.contractapproval.Constants
import com.welvitix.contractapproval.R
import com.welvitix.contractapproval.bean.ContractListBean

/**
 * Description: 定义查询列表数据适配器
 */
class ContractListAdapter : BaseQuickAdapter<ContractListBean, BaseViewHolder>(R.layout.item_contract_list, listOf()) {

    // 批量暂存
    private var isSelectionModeEnabled = false

    /**
     * Called after checkbox clicks, selectAll and clearSelection; toggleSelection and
     * setSelectionModeEnabled refresh rows without calling it.
     */
    private var onSelectionChangedListener: (() -> Unit)? = null

    /**
     * Resources used to pick the business-type text colors in convert.
     */
    public val res = BaseApplication.getAppContext().resources

    /**
     * Rows with a null contractId can never enter this set, and equal ids count once.
     */
    private val selectedItems = mutableSetOf<String>()

    // 修改这个值来设置限制数量（当前是10个）
    val maxSelectionCount = 10

    fun setOnSelectionChangedListener(listener: (() -> Unit)?) {
        onSelectionChangedListener = listener
    }

    private fun notifySelectionChanged() {
        onSelectionChangedListener?.invoke()
    }

    /**
     * Turning the mode off also drops every selection; either way, every row is rebound so its
     * checkbox shows or hides.
     */
    fun setSelectionModeEnabled(enabled: Boolean) {
        isSelectionModeEnabled = enabled
        if (!enabled) {
            selectedItems.clear()
        }
        notifyDataSetChanged()
    }

    /**
     * mutableSetOf keeps insertion order, so the ids come back in the order they were picked.
     */
    fun getSelectedContractIds(): List<String> {
        return selectedItems.toList()
    }

    fun getSelectedContracts(): List<ContractListBean> {
        // The result follows the adapter's data order, and ids that are no longer in data are left
        // out.
        return data.filter { it.contractId != null && selectedItems.contains(it.contractId!!) }
    }

    fun toggleSelection(position: Int) {
        // A row without an item or a contractId leaves the selection unchanged; otherwise only
        // that row is rebound.
        val contract = getItem(position) ?: return
        val contractId = contract.contractId ?: return

        if (selectedItems.contains(contractId)) {
            selectedItems.remove(contractId)
        } else {
            selectedItems.add(contractId)
        }
        notifyItemChanged(position)
    }

    /**
     * 全选/取消全选（受限制数量影响）
     */
    fun selectAll(select: Boolean) {
        if (select) {
            val validItems = data.filter { it.contractId != null }

            // With 25 rows that have ids, the first 10 in list order are chosen; with 4, all 4
            // are. Any earlier selection is replaced, not extended.
            val maxToSelect = if (validItems.size > maxSelectionCount) maxSelectionCount else validItems.size
            selectedItems.clear()

            // 只选择前maxToSelect个
            for (i in 0 until maxToSelect) {
                validItems[i].contractId?.let { selectedItems.add(it) }
            }

        } else {
            selectedItems.clear()
        }
        // A full rebind is needed because every checkbox's checked and enabled state depends on
        // the whole set.
        notifyDataSetChanged()
        notifySelectionChanged()
    }

    /**
     * 检查是否可以继续添加选择
     */
    fun canSelectMore(): Boolean {
        // True while the count is below the cap, for example 9 of 10.
        return selectedItems.size < maxSelectionCount
    }

    /**
     * 清空所有选择
     */
    fun clearSelection() {
        selectedItems.clear()
        notifyDataSetChanged()
        notifySelectionChanged()
    }

    /**
     * 获取已选择的数量
     */
    fun getSelectedCount(): Int {
        return selectedItems.size
    }

    override fun convert(helper: BaseViewHolder, item: ContractListBean?) {
        item?.apply {
            helper.setText(R.id.tv_con_code, contractCode)
            helper.setText(R.id.tv_con_name, contractName)
            helper.setText(R.id.tv_con_type, contractTypeName)
            helper.setText(R.id.tv_sign_dept, deptName)
            helper.setText(R.id.tv_ven, venName)
            helper.setText(R.id.tv_sign_date, contractDate)

            val tvBussType = helper.getView<TextView>(R.id.tv_buss_type)
            // The label and its color are chosen by bussType; any other value gives empty text.
            helper.setText(R.id.tv_buss_type, when (bussType) {
                Constants.BUSS_TYPE_DRAFT -> {
                    tvBussType.setTextColor(res.getColor(R.color.colorTextRed))
                    "草签审批"
                }
                Constants.BUSS_TYPE_SIGN -> {
                    tvBussType.setTextColor(res.getColor(R.color.colorTextCyan))
                    "签订审批"
                }
                Constants.BUSS_TYPE_CHANGE -> {
                    tvBussType.setTextColor(res.getColor(R.color.colorTextBlue))
                    "变更审批"
                }
                else -> ""
            })

            val cbSelect = helper.getView<CheckBox>(R.id.cb_select)
            if (isSelectionModeEnabled) {
                val id = contractId
                cbSelect.visibility = View.VISIBLE

                // 清除之前的监听器，防止重复绑定
                cbSelect.setOnCheckedChangeListener(null)

                // 设置当前选中状态
                cbSelect.isChecked = id != null && selectedItems.contains(id)

                // A box stays usable if it is already checked, so it can be cleared, or while the
                // cap is not reached. For example, with 10 selected, only the checked rows stay
                // enabled.
                cbSelect.isEnabled = id == null || selectedItems.contains(id) || selectedItems.size < maxSelectionCount

                cbSelect.setOnCheckedChangeListener { _, isChecked ->
                    val contractId = this.contractId
                    if (contractId != null) {
                        if (isChecked) {
                            if (selectedItems.size < maxSelectionCount) {
                                selectedItems.add(contractId)
                                notifySelectionChanged()
                            } else {
                                // Unchecking re-enters this listener with isChecked false, which
                                // removes an id that is absent and still notifies.
                                cbSelect.isChecked = false
                            }
                        } else {
                            selectedItems.remove(contractId)
                            notifySelectionChanged()
                        }
                    }
                }
            } else {
                cbSelect.visibility = View.GONE
            }
        }
    }
}

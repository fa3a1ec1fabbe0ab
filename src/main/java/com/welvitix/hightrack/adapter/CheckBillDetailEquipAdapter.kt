/*
 * Binds CheckBillEquipBean rows into item_check_detail_equip. Each row's NumEditView is limited to
 * 0.00 through canAcceptAmount. Edits write back into the bean's acceptAmount and mark it changed.
 * Taps on btn_check are reported through the adapter's child-click listener.
 */
package com.welvitix.hightrack.adapter

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welvitix.base.framework.widget.NumEditView
import com.welvitix.hightrack.R
import com.welvitix.hightrack.bean.CheckBillEquipBean

class CheckBillDetailEquipAdapter : BaseQuickAdapter<CheckBillEquipBean, BaseViewHolder>(R.layout.item_check_detail_equip, emptyList()) {

    /**
     * Both colours stay 0 until the first view holder is created, when they are resolved from the
     * context.
     */
    var COLOR_COLORED = 0
    var COLOR_WHITE = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        COLOR_COLORED = ContextCompat.getColor(mContext, R.color.colorGray)
        COLOR_WHITE   = ContextCompat.getColor(mContext, R.color.white)
        return holder
    }

    override fun convert(helper: BaseViewHolder, item: CheckBillEquipBean?) {
        if (item != null) {
            helper.setText(R.id.inv_code, item.invCode)
            helper.setText(R.id.inv_name, item.invName)
            helper.setText(R.id.spec    , item.spec)

            helper.setText(R.id.model   , item.model)
            helper.setText(R.id.inv_date, item.invDate)
            helper.setText(R.id.bar_code, item.barCode)
            helper.setText(R.id.ratio_total, "/ ${item.canAcceptAmount}")


            //使用自定义输入控件后，需要先清理一下内部监听器，然后再恢复
            helper.getView<NumEditView>(R.id.et_ratio_checked).let {
                // A recycled view still holds the listener of the bean it showed before, so
                // setValue here would overwrite that bean without this reset.
                it.setNumChangeListener(null)

                it.setMax(item.canAcceptAmount)
                it.setMin("0.00")

                // A null acceptAmount is displayed as "0.00" but stays null in the bean until the
                // user edits it.
                it.setValue(item.acceptAmount ?: "0.00")

                it.setNumChangeListener(object : NumEditView.NumChangeListener {
                    override fun onChange(newValue: String) {
                        item.acceptAmount = newValue
                        item.changed = true
                    }
                })
            }

            // Registers btn_check so its taps reach the adapter's item-child click listener.
            helper.addOnClickListener(R.id.btn_check)

        }
    }
}

/*
 * Binds each detail row of a check bill to a card that shows item fields, UDI codes, a quantity
 * total and an editable accepted amount, and writes what the user enters back into the row beans.
 * setParentBean must be called before the first bind, because convert reads the parent's state on
 * every row. When that state is "部分入库" or "全部入库" the row is read-only; otherwise the check button
 * and the NumEditView set curAcceptAmount and changed, then call OnNumChangeListener.numChange.
 * allCheck and allCheckAllData do the same for many rows at once, and setHighlightPosition tints
 * one card.
 */
package com.welvitix.hightrack.mvvm.checkbill.checkbilldetailnew2

import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welvitix.base.framework.bean.CheckBillNew2Bean
import com.welvitix.base.framework.bean.CheckBillNew2DetailBean
import com.welvitix.base.framework.widget.NumEditView
import com.welvitix.hightrack.R
import java.text.DecimalFormat
import javax.inject.Inject

class CheckBillDetailNew2Adapter @Inject constructor() :
    BaseQuickAdapter<CheckBillNew2DetailBean, BaseViewHolder>(
        R.layout.ft_hightrack_item_check_bill_detail_new2,
        ArrayList()
    ) {

    /**
     * Declared lateinit and read unguarded in convert, so binding before setParentBean throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var parentBean: CheckBillNew2Bean
    private var listener: OnNumChangeListener? = null
    /**
     * Prints at most two decimals and drops trailing zeros: 12.50 gives "12.5" and 3.0 gives "3".
     */
    private val format = DecimalFormat("0.##")
    /**
     * -1 means no row is highlighted.
     */
    private var highlightPosition: Int = -1

    fun setParentBean(bean: CheckBillNew2Bean) {
        parentBean = bean
    }

    /**
     * Rebinds only the old and new rows: moving from 2 to 5 refreshes rows 2 and 5, and passing -1
     * just clears the old one.
     */
    fun setHighlightPosition(position: Int) {
        val old = highlightPosition
        highlightPosition = position
        if (old >= 0) notifyItemChanged(old)
        if (position >= 0) notifyItemChanged(position)
    }

    fun setListener(onNumChangeListener: OnNumChangeListener) {
        this.listener = onNumChangeListener
    }

    fun setData(list: List<CheckBillNew2DetailBean>) {
        mData.clear()
        mData.addAll(list)
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: CheckBillNew2DetailBean) {
        val pos = helper.adapterPosition
        val isHighlight = pos == highlightPosition

        // Safe cast: if the item root is not a CardView, the tint is skipped.
        val cardView = helper.itemView as? CardView
        cardView?.setCardBackgroundColor(
            if (isHighlight) Color.parseColor("#1A2E6DF4") else Color.WHITE
        )

        helper.setText(R.id.title, "物资明细")
        helper.setText(R.id.status, if (item.changed) "已验收" else "未验收")
        helper.setText(R.id.inv_code, item.invCode)
        helper.setText(R.id.inv_name, item.invName)
        helper.setText(R.id.inv_spec, item.invSepc)
        helper.setText(R.id.inv_model, item.invModel)

        val defaultValue = "无"
        val defaultZeroValue = "0"

        // A package code or a sale code alone is enough to show both extra rows.
        val hasFactoryPnPackage = !item.factoryCodePnPackage.isNullOrEmpty() || !item.factoryCodePnSale.isNullOrEmpty()
        val margin = helper.itemView.context.resources.getDimensionPixelSize(R.dimen.margin_text)
        val factoryPnPackageTitle = helper.getView<android.widget.TextView>(R.id.factory_pn_package_title)
        val factoryPnPackage = helper.getView<android.widget.TextView>(R.id.factory_pn_package)
        val factoryPnSaleTitle = helper.getView<android.widget.TextView>(R.id.factory_pn_sale_title)
        val factoryPnSale = helper.getView<android.widget.TextView>(R.id.factory_pn_sale)
        val factoryPnTitle = helper.getView<android.widget.TextView>(R.id.factory_pn_title)

        if (hasFactoryPnPackage) {
            factoryPnPackageTitle.visibility = View.VISIBLE
            factoryPnPackage.visibility = View.VISIBLE
            factoryPnSaleTitle.visibility = View.VISIBLE
            factoryPnSale.visibility = View.VISIBLE
            // Views are recycled, so each branch must reset both visibility and this top
            // constraint. Here the UDI title sits below the sale code, and in the other branch
            // below inv_model_title.
            val factoryPnTitleParams = factoryPnTitle.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
            factoryPnTitleParams.topToBottom = R.id.factory_pn_sale
            factoryPnTitleParams.topMargin = margin
            factoryPnTitle.layoutParams = factoryPnTitleParams

            // In this branch an empty string also falls back to "无", while the other branch swaps
            // only null.
            helper.setText(R.id.factory_pn_package, item.factoryCodePnPackage?.takeIf { it.isNotEmpty() } ?: defaultValue)
            helper.setText(R.id.factory_pn_sale, item.factoryCodePnSale?.takeIf { it.isNotEmpty() } ?: defaultValue)
            helper.setText(R.id.factory_pn_title, "小包装UDI")
            helper.setText(R.id.factory_pn, item.factoryCodePn?.takeIf { it.isNotEmpty() } ?: defaultValue)
        } else {
            factoryPnPackageTitle.visibility = View.GONE
            factoryPnPackage.visibility = View.GONE
            factoryPnSaleTitle.visibility = View.GONE
            factoryPnSale.visibility = View.GONE
            val factoryPnTitleParams = factoryPnTitle.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
            factoryPnTitleParams.topToBottom = R.id.inv_model_title
            factoryPnTitleParams.topMargin = margin
            factoryPnTitle.layoutParams = factoryPnTitleParams

            helper.setText(R.id.factory_pn_title, "UDI")
            helper.setText(R.id.factory_pn, item.factoryCodePn ?: defaultValue)
        }

        helper.setText(R.id.inv_unitId, item.unitId ?: defaultValue)
        helper.setText(R.id.price, item.price ?: defaultZeroValue)
        helper.setText(R.id.amt_money, item.amtMoney ?: defaultZeroValue)
        helper.setText(R.id.batch_no, item.batchNo ?: defaultValue)
        helper.setText(R.id.inva_date, item.invaDate ?: defaultValue)
        helper.setText(R.id.disinfect_date, item.disinfectDate ?: defaultValue)
        helper.setText(R.id.cert_code, item.certCode ?: defaultValue)
        helper.setText(R.id.bar_code, item.barCode ?: defaultValue)

        // Both stock-in states hide the check button, so accepted amounts can't be changed there.
        if (parentBean.state == "部分入库") {
            helper.setVisible(R.id.btn_check, false)
        } else if (parentBean.state == "全部入库") {
            helper.setVisible(R.id.btn_check, false)
        } else {
            helper.setVisible(R.id.btn_check, true)
            helper.getView<TextView>(R.id.btn_check).setOnClickListener {
                // Reads the bean at the holder's current position when clicked rather than the
                // item captured at bind time. An amount the user already entered is kept; only an
                // empty one takes the full acceptable amount.
                val bean = mData[helper.adapterPosition]
                if (bean.curAcceptAmount.isNullOrEmpty()) {
                    bean.curAcceptAmount = bean.canAcceptAmount
                }
                bean.changed = true
                helper.setText(R.id.status, "已验收")
                listener?.numChange()
            }
        }

        try {
            // Null amounts are written back into the bean as "0", so later code can use !! on
            // them. Total is accepted plus still acceptable: "3" and "2.5" show "5.5". A
            // non-numeric string throws and shows "转换错误".
            item.acceptAmount = item.acceptAmount ?: defaultZeroValue
            item.canAcceptAmount = item.canAcceptAmount ?: defaultZeroValue
            val total = item.acceptAmount!!.toDouble() + item.canAcceptAmount!!.toDouble()
            helper.setText(R.id.inv_amt, format.format(total))
        } catch (e: Exception) {
            helper.setText(R.id.inv_amt, "转换错误")
        }

        val isStateDetermined = parentBean.state == "部分入库" || parentBean.state == "全部入库"
        val numEditView = helper.getView<NumEditView>(R.id.et_ratio_checked)

        // The old listener is detached before the limits and value below are set, so a recycled
        // view can't report into the previous row's item during setup.
        numEditView.setNumChangeListener(null)
        numEditView.setMax(item.canAcceptAmount)
        numEditView.setMin("0")

        if (isStateDetermined) {
            numEditView.setValue(item.acceptAmount ?: defaultZeroValue)
        } else {
            // Order is the user's pending value, then acceptAmount if above zero, else
            // canAcceptAmount: null, "0" and "4" give "4".
            numEditView.setValue(
                item.curAcceptAmount ?: (if (item.acceptAmount?.toDoubleOrNull() ?: 0.0 > 0) item.acceptAmount else item.canAcceptAmount) ?: defaultZeroValue
            )
        }

        // setEnabled on a parent does not reach its children, so the buttons and the text field
        // are locked one by one.
        numEditView.isEnabled = !isStateDetermined
        numEditView.findViewById<View>(R.id.btn_minus)?.isEnabled = !isStateDetermined
        numEditView.findViewById<View>(R.id.btn_add)?.isEnabled = !isStateDetermined
        val editText = numEditView.findViewById<EditText>(R.id.et_num_edit)
        editText?.isEnabled = !isStateDetermined
        editText?.isFocusable = !isStateDetermined
        editText?.isFocusableInTouchMode = !isStateDetermined

        if (!isStateDetermined) {
            numEditView.setNumChangeListener(object : NumEditView.NumChangeListener { override fun onChange(it: String) {
                // Input above the limit is clamped: typing "7" with canAcceptAmount "5" stores
                // "5".
                if (it.toDouble() > item.canAcceptAmount!!.toDouble()) {
                    item.curAcceptAmount = item.canAcceptAmount!!
                } else {
                    item.curAcceptAmount = it
                }
                item.changed = true
                listener?.numChange()
            } })
        }
    }

    /**
     * 全部验收
     */
    fun allCheck() {
        data.forEach {
            // Rows never bound have not had null amounts defaulted, so a null canAcceptAmount is
            // treated as "0" here.
            it.curAcceptAmount = it.canAcceptAmount ?: "0"
            it.changed = true
        }
        // The listener fires once after the whole loop; the full refresh then rebinds every
        // NumEditView with the new values.
        listener?.numChange()
        notifyDataSetChanged()
    }

    /**
     * 根据传入的所有数据验收
     */
    fun allCheckAllData(allData: List<CheckBillNew2DetailBean>) {
        // Works on the caller's list, which may hold rows the adapter doesn't show. Visible rows
        // change only if they share these bean objects.
        allData.forEach {
            it.curAcceptAmount = it.canAcceptAmount ?: "0"
            it.changed = true
        }
        listener?.numChange()
        notifyDataSetChanged()
    }

    /**
     * The callback carries no values; the receiver must read the beans to total the amounts.
     */
    interface OnNumChangeListener {
        fun numChange()
    }
}

/*
 * Shows one equipment line of a bill in a full-screen dialog and lets the user pick an accepted
 * amount between 0.00 and the line's acceptable quantity. onViewCreated wires the toolbar back
 * arrow and the confirm button, then setData fills the fields. Confirm stores the picker value and
 * dismisses; back dismisses without storing. Both paths end in onDismiss, which notifies the
 * listener before the base class finishes the dismissal.
 */
package com.welvitix.hightrack.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import com.welvitix.base.framework.widget.NumEditView
import com.welvitix.hightrack.R
import com.welvitix.hightrack.bean.CheckBillEquipBean
import com.welvitix.libs.view.DrawableCenterTextView

/**
 * The dialog keeps the caller's bean and writes the confirmed amount straight onto it. The
 * listener can then read the new value from the same object. Neither survives a recreation, so a
 * dialog the system rebuilds (through the no-argument constructor the defaults give) closes itself.
 */
class CheckBillEquipDetailDialog(val data: CheckBillEquipBean = CheckBillEquipBean(), val l: CheckEquipDetailDismissListener? = null) : DialogFragment() {
    /**
     * Called on every dismissal, confirmed or not. To see whether anything changed, the listener
     * has to compare the bean's acceptAmount.
     */
    interface CheckEquipDetailDismissListener {
        fun onDismiss()
    }

    companion object {
        @JvmStatic
        fun newInstance(data: CheckBillEquipBean, listen: CheckEquipDetailDismissListener): CheckBillEquipDetailDialog {
            return CheckBillEquipDetailDialog(data, listen)
        }
    }

    init {
        // Set in init so the full-screen style is in place before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_check_bill_equip_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val barLayout = requireView().findViewById<View>(R.id.toolbar_layout_checkbill_list_new)
        if (barLayout is Toolbar) {
            barLayout.setNavigationOnClickListener {
                dismiss()
            }
            barLayout.title = "物资详情"
        }
        // If there is no dialog window, the null checks skip setting the animation.
        dialog?.window?.attributes?.windowAnimations = R.style.dialogAnim
        val tv_sure = requireView().findViewById<DrawableCenterTextView>(R.id.tv_sure)
        tv_sure.setOnClickListener {
            // The picker value replaces acceptAmount as plain text, and only here, so backing out
            // leaves the bean unchanged.
            data.acceptAmount = view.findViewById<NumEditView>(R.id.et_ratio_checked).count.toPlainString()
            dismiss()
        }
        setData()
    }

    private fun setData() {
        view?.let { view ->
            view.findViewById<TextView>(R.id.inv_code).text = data.invCode
            view.findViewById<TextView>(R.id.inv_name).text = data.invName
            view.findViewById<TextView>(R.id.spec).text = data.spec
            view.findViewById<TextView>(R.id.model).text = data.model
            view.findViewById<TextView>(R.id.price).text = data.price
            view.findViewById<TextView>(R.id.total_count).text = data.canAcceptAmount
            view.findViewById<TextView>(R.id.money).text = data.money
            view.findViewById<TextView>(R.id.batch_no).text = data.batchNo
            view.findViewById<TextView>(R.id.inv_date).text = data.invDate
            view.findViewById<TextView>(R.id.disinfect_date).text = data.disinfectDate
            view.findViewById<TextView>(R.id.cert_code).text = data.certCode
            view.findViewById<TextView>(R.id.bar_code).text = data.barCode
            // The upper bound is the same canAcceptAmount string shown in total_count, so the user
            // cannot accept more than is listed.
            view.findViewById<NumEditView>(R.id.et_ratio_checked).setMax(data.canAcceptAmount)
            view.findViewById<NumEditView>(R.id.et_ratio_checked).setMin("0.00")
            // A bean with no acceptAmount yet starts the picker at 0.00.
            view.findViewById<NumEditView>(R.id.et_ratio_checked).setValue(data.acceptAmount ?: "0.00")
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener is optional. When it is null, for example in a dialog rebuilt with default
        // arguments, nothing is notified.
        l?.onDismiss()
        super.onDismiss(dialog)
    }
}

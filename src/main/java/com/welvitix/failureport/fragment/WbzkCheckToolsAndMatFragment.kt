/*
 * Shows the tools and materials attached to a bill as a list, with a footer that opens a
 * goods-or-equipment chooser, a delete confirmation per row and a bottom sheet that switches a
 * row's material type. A controller drives it through the CheckToolsAndMatUi interface. It pushes
 * data in through updateListView and updateListViewDelete, and it receives user actions through
 * the callback stored by setCallback: save, deleteItem and item-child clicks. The total-count
 * label is rebuilt after each of those list updates. The item-child listener is only wired when
 * setCallback runs after onInitView has created the adapter.
 */
package com.welvitix.failureport.fragment

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welvitix.failureport.R
import com.welvitix.base.framework.fragment.BaseFragment
import com.welvitix.base.framework.utils.AlertUtils
import com.welvitix.failureport.Constants
import com.welvitix.failureport.WbzkSelectEquipActivity
import com.welvitix.failureport.adapter.WbzkCheckToolsAndMatAdapter
import com.welvitix.failureport.bean.ToolsAndMatInfo
import com.welvitix.failureport.bean.WbzkBillListItem
import com.welvitix.failureport.controller.WbzkCheckToolsAndMatController.CheckToolsAndMatCallback
import com.welvitix.failureport.controller.WbzkCheckToolsAndMatController.CheckToolsAndMatUi
import com.welvitix.libs.utils.ToastUtil
import com.welvitix.libs.view.DrawableCenterTextView
import com.welvitix.libs.view.FixedBottomSheetDialog
import com.welvitix.libs.view.SimpleItemDecoration

import java.util.ArrayList

class WbzkCheckToolsAndMatFragment : BaseFragment<CheckToolsAndMatUi>(), CheckToolsAndMatUi {
    private var tvTotalNum: TextView? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Owns the row data; both the count label and the bottom sheet read items from it by adapter
     * position.
     */
    private var adapterWbzk: WbzkCheckToolsAndMatAdapter? = null
    private var mCallback: CheckToolsAndMatCallback? = null
    private var goodsTypeDialog: FixedBottomSheetDialog? = null
    /**
     * Kept so the bottom-sheet click handler can dismiss the sheet it belongs to.
     */
    private var dialog: FixedBottomSheetDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_checktoolsandmat
    }

    override fun onInitView(content: View) {
        tvTotalNum = content.findViewById(R.id.tv_total_num)
        recyclerView = content.findViewById(R.id.recyclerView)
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        recyclerView?.setHasFixedSize(true)
        recyclerView?.addItemDecoration(SimpleItemDecoration(0,
            resources.getDimensionPixelSize(R.dimen.list_divider_height_fat_4dp), 0, 0))
        adapterWbzk = WbzkCheckToolsAndMatAdapter()
        // The footer is a freshly inflated view whose click opens the goods-type chooser, so it
        // stays at the end of the list after the data rows.
        adapterWbzk!!.addFooterView(footView)

        recyclerView?.adapter = adapterWbzk
        val save: DrawableCenterTextView = content.findViewById(R.id.drawableCenterTextView)
        // Save hands the controller whatever bill item the arguments hold, which may be null.
        save.setOnClickListener {
            if (mCallback != null) {
                mCallback!!.save(getWbzkListItem())
            }
        }
    }

    private val footView: View
        get() {
            val view = View.inflate(activity, R.layout.footer_wbzk_tools, null)
            view.setOnClickListener { showGoodsTypeAlert() }
            return view
        }

    override fun showGoodsTypeAlert() {
        // Both choices open the equipment-selection screen and differ only in the target constant
        // passed. A click on any other view in the dialog leaves it open.
        goodsTypeDialog =
            AlertUtils.showWbzhGoodsTypeDialog(this) { view: View ->
                val id = view.id
                when (id) {
                    com.welvitix.base.framework.R.id.tv_goods -> {
                        WbzkSelectEquipActivity.launch(activity, Constants.WbzkUseInfo.targetOfGoods)
                        goodsTypeDialog?.dismiss()
                    }
                    com.welvitix.base.framework.R.id.tv_equip -> {
                        WbzkSelectEquipActivity.launch(activity, Constants.WbzkUseInfo.targetOfEquip)
                        goodsTypeDialog?.dismiss()
                    }
                }
            }
    }

    /**
     * Reads the parcelable on every call without caching. It returns null when the fragment has no
     * arguments or the key is absent.
     */
    override fun getWbzkListItem(): WbzkBillListItem? {
        return if (arguments != null) {
            arguments!!.getParcelable("wbzk_list_item_tag")
        } else {
            null
        }
    }

    override fun showDelDialog(position: Int) {
        // Uses mActivity!!, so it must only be called while the fragment is attached. Cancel does
        // nothing, and only OK forwards the position to deleteItem.
        AlertDialog.Builder(mActivity!!)
            .setMessage("确定删除该条信息么")
            .setPositiveButton(R.string.ok) { _, _ ->
                if (mCallback != null) {
                    mCallback!!.deleteItem(position)
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .create().show()
    }

    /**
     * Only notifies the removal and reads the size afterwards. The row must already be gone from
     * the adapter's data for the count to match.
     */
    override fun updateListViewDelete(position: Int) {
        adapterWbzk?.notifyItemRemoved(position)
        val size = if (adapterWbzk != null && adapterWbzk!!.data != null) adapterWbzk!!.data.size else 0
        updateTotalNumView(size)
    }

    override fun showBottomAlert(adapterWbzk: WbzkCheckToolsAndMatAdapter, position: Int) {
        // Captured once when the sheet opens, so the click handler changes this same item object.
        val item = adapterWbzk.getItem(position)
        dialog = AlertUtils.showWbzhBottomDialog(this) { view: View ->
            val id = view.id
            // Goods turns the row's billing switch on and equipment turns it off. Choosing the
            // type the item already has changes nothing and leaves the sheet open.
            if (id == com.welvitix.base.framework.R.id.tv_goods) {
                if (item?.mateType != Constants.WbzkUseInfo.goodsType) {
                    item?.mateType = Constants.WbzkUseInfo.goodsType
                    val `object` = adapterWbzk.getViewByPosition(recyclerView, position, R.id.swicth_is_billing)
                    // The type check also covers the case where no view is returned for that row.
                    // notifyItemChanged below rebinds the row either way.
                    if (`object` is Switch) {
                        `object`.isChecked = true
                    }
                    if (dialog != null) {
                        dialog!!.dismiss()
                    }
                    adapterWbzk.notifyItemChanged(position)
                }
            } else if (id == com.welvitix.base.framework.R.id.tv_equip) {
                if (item?.mateType != Constants.WbzkUseInfo.equipType) {
                    item?.mateType = Constants.WbzkUseInfo.equipType
                    val `object` = adapterWbzk.getViewByPosition(recyclerView, position, R.id.swicth_is_billing)
                    if (`object` is Switch) {
                        `object`.isChecked = false
                    }
                    if (dialog != null) {
                        dialog!!.dismiss()
                    }
                    adapterWbzk.notifyItemChanged(position)
                }
            }
        }
    }

    override fun showError(message: String?) {
        ToastUtil.showToast(mActivity, message)
    }

    /**
     * The count is taken from the incoming list before the adapter swaps in the new data.
     */
    override fun updateListView(list: ArrayList<ToolsAndMatInfo>) {
        updateTotalNumView(list.size)
        if (adapterWbzk != null) {
            adapterWbzk!!.setNewData(list)
        }
    }

    private fun updateTotalNumView(size: Int) {
        if (tvTotalNum != null) {
            tvTotalNum!!.visibility = View.VISIBLE
        }
        // The prefix holds no digits, so indexOf finds the number itself. For example, with size
        // 12 the span colours the two characters "12" blue.
        val sb = "工具和物资共 $size 件"
        val spannableString = SpannableString(sb)
        val startIndex = sb.indexOf(size.toString())
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.colorTextBlue)),
            startIndex, startIndex + size.toString().length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        if (tvTotalNum != null) {
            tvTotalNum!!.text = spannableString
        }
    }

    /**
     * The callback object also serves as the adapter's item-child click listener.
     */
    override fun setCallback(callback: CheckToolsAndMatCallback?) {
        mCallback = callback
        if (mCallback != null && adapterWbzk != null) {
            // The listener is only attached if onInitView has already created the adapter.
            adapterWbzk!!.setOnItemChildClickListener(callback)
        }
    }
}

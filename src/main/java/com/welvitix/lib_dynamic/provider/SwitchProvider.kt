/*
 * Renders a choice item (view type 8) either as an on/off Switch or as a text value with an arrow
 * that opens a single-choice dialog. convert maps properties.value to an entry of displayText,
 * which defaults to 否/是 when it is null or empty, and picks the widget from properties.type. Both
 * the Switch and the dialog write the choice back into properties.value as an index string. After
 * a dialog choice, the injected adapter's notifyItemChanged makes convert redraw the row.
 */
package com.welvitix.lib_dynamic.provider

import android.graphics.Typeface
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.welvitix.lib_dynamic.R
import com.welvitix.lib_dynamic.adapter.DynamicAdapter
import com.welvitix.lib_dynamic.adapter.SingleSelectAdapter
import com.welvitix.lib_dynamic.databinding.ItemDynamicSwitchBinding
import com.welvitix.lib_dynamic.model.DynamicModel
import com.welvitix.lib_dynamic.utils.DynamicUtil

/**
 * 开关布尔类型和列表类型
 */
class SwitchProvider(private val dynamicAdapter: DynamicAdapter) : BaseItemProvider<DynamicModel, BaseViewHolder>() {
    override fun layout() = R.layout.item_dynamic_switch

    override fun viewType() = 8

    override fun convert(helper: BaseViewHolder, data: DynamicModel?, position: Int) {
        data?.run {
            val binding = DataBindingUtil.bind<ItemDynamicSwitchBinding>(helper.itemView)
            binding?.itemData = this
            val valueView = helper.getView<TextView>(R.id.item_value)
            val switch = helper.getView<Switch>(R.id.item_switch)
            val right = helper.getView<TextView>(R.id.right_arrow)
            var index = 0
            // A non-negative number maps to that index. Null or any other value maps to index 0.
            index = properties?.value?.toIntOrNull()?.takeIf { it >= 0 } ?: 0
            (properties?.displayText ?: mutableListOf("否", "是")).run {
                if (isEmpty()) {
                    mutableListOf("否", "是")
                } else {
                    this
                }
            }.apply {
                // An index beyond the list leaves the text untouched: with the two defaults, value
                // "5" sets nothing, while "1" shows 是.
                if (index < size) {
                    valueView.setText(get(index))
                }

            }

            (properties?.type ?: "text").apply {
                // Only the exact string "switch" shows the Switch; null and every other type show
                // the value text and the arrow.
                if (this == "switch") {
                    switch.visibility = View.VISIBLE
                    valueView.visibility = View.GONE
                    right.visibility = View.GONE
                } else {
                    switch.visibility = View.GONE
                    valueView.visibility = View.VISIBLE
                    right.visibility = View.VISIBLE
                }
            }
            switch?.run {
                // When properties is null, the fallback true disables the Switch.
                isEnabled = !(properties?.disabled ?: true)
            }
            // This replaces the previous listener, so a recycled holder writes only into the
            // current item's properties.
            switch?.setOnCheckedChangeListener { buttonView, isChecked ->
                properties?.value = if (isChecked) "1" else "0"
            }
            DynamicUtil.processStyleOfDynamic(mContext, helper, this)
        }
    }

    override fun onClick(helper: BaseViewHolder, data: DynamicModel?, position: Int) {
        val type = data?.properties?.type

        // Clicks on switch-type rows are ignored here, as are rows whose properties are null or
        // disabled.
        if ("switch" != type) {
            data?.apply {
                val properties = this.properties
                if (properties != null && !properties.disabled) {
                    //非switch类型点击弹出单选对话框
                    val myList = (properties?.displayText ?: mutableListOf("否", "是")).run {
                        if (isEmpty()) {
                            mutableListOf("否", "是")
                        } else {
                            this
                        }
                    }
                    val rv = RecyclerView(mContext).apply {
                        layoutParams = RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT)
                        val context = mContext
                        layoutManager = LinearLayoutManager(context)
                    }

                    val widgetAdapter = SingleSelectAdapter(myList)
                    rv.adapter = widgetAdapter
                    // setPadding takes raw pixels, so these paddings and the title's do not scale
                    // with density.
                    rv.setPadding(20, 0, 20, 40)


                    val title = AppCompatTextView(mContext).apply {
                        //设置标题样式与布局
                        textSize = 16f
                        setPadding(40, 40, 40, 40)
                        setTextColor(android.graphics.Color.BLACK)
                        typeface = Typeface.DEFAULT_BOLD
                    }
                    title.text = properties?.label ?: "请选择"
                    val dialog = AlertDialog.Builder(mContext)
                        .setCustomTitle(title)
                        .setView(rv)
                        .create()
                    //注意必须要在dia.show()之前,否则不生效
                    widgetAdapter.setOnItemClickListener { adapter, view, which ->
                        dialog.dismiss()
                        // The tapped position becomes the stored value; for example, choosing the
                        // second entry stores "1". notifyItemChanged then reruns convert to show
                        // that entry.
                        properties?.value = which.toString()
                        dynamicAdapter.notifyItemChanged(position)
                    }
                    dialog.show()
                    // super.onClick runs after the dialog is shown, and only for rows that passed
                    // the checks above.
                    super.onClick(helper, data, position)
                }

            }
        }
    }
}

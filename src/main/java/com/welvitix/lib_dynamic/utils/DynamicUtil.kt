/*
 * Styles a bound dynamic form row from its model's properties. Disabled rows get lighter text, an
 * inactive value view and no right arrow, and required rows show a star. Input and textarea
 * components also get a number or password input type. Views missing from the row layout are
 * skipped through null-safe calls.
 */
package com.welvitix.lib_dynamic.utils

import android.content.Context
import android.graphics.Typeface
import android.text.InputType
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseViewHolder
import com.welvitix.lib_dynamic.R
import com.welvitix.lib_dynamic.model.DynamicModel

object DynamicUtil {
    private const val TAG = "DynamicUtil"
    fun processStyleOfDynamic(
        context: Context,
        helper: BaseViewHolder,
        bean: DynamicModel
    ) {
        val valueView: TextView? = helper.getView<TextView?>(R.id.item_value)
        val rightArrowView: TextView? = helper.getView<TextView?>(R.id.right_arrow)
        val itemStarView: View? = helper.getView(R.id.item_star)
        // A null properties object or a null disabled flag counts as disabled, so a model without
        // properties shows the lighter grey.
        valueView?.setTextColor(
            ContextCompat.getColor(
                context,
                if (bean.properties?.disabled != false) R.color.colorTextGrayLighter else R.color.colorTextGray_dark
            )
        )
        valueView?.setEnabled(bean.properties?.disabled == false)
        rightArrowView?.visibility =
            if (bean.properties?.disabled != false) View.GONE else View.VISIBLE
        // INVISIBLE rather than GONE keeps the star's space in the row when the field is not
        // required.
        itemStarView?.setVisibility(if (bean.properties?.required != true) View.INVISIBLE else View.VISIBLE)

        when (bean.componentType) {
            "Input", "TextareaInput" ->  customText(valueView = valueView!!, bean = bean)
        }
    }

    // 根据属性类型设置输入类型
    private fun customText(valueView: TextView, bean: DynamicModel) {
        bean.properties?.let {
            // Any other type, or a null one, leaves the current input type untouched.
            when (it.type) {
                "number" -> {
                    valueView.setInputType(InputType.TYPE_CLASS_NUMBER)
                }
                "password" -> {
                    valueView.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                }
            }
        }
    }

    //自定义标题字体加粗
    private fun customLabel(titleView: TextView?, compoType: String?) {
        if ("labelBold" == compoType) {
            titleView?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        } else {
            titleView?.setTypeface(Typeface.DEFAULT)
        }
    }


}

/*
 * Helpers for styling labels: colors come from keyed color lists, and dp values become pixels
 * through the system display density.
 */
@file:JvmName("CardListProviderKt")

package com.welvitix.lib_dynamic.provider

import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.welvitix.lib_dynamic.model.DynamicCardLabel
import com.welvitix.lib_dynamic.model.DynamicCardLabelColor

/**
 * 标题标签样式转换
 */
internal fun AppCompatTextView.setLabelData(labelData:DynamicCardLabel){
    val padding = 4.dp2px()
    setPadding(padding,padding,padding,padding)
    this.setTextColor(getColorFromStr(labelData.labelColor,labelData.labelValue))
    this.setBackgroundColor(getColorFromStr(labelData.labelBackColor,labelData.labelValue))
    this.setTextSize(TypedValue.COMPLEX_UNIT_SP,12F)
    this.text = labelData.labelValue
}
fun getColorFromStr(colorJsonArray:List<DynamicCardLabelColor>?,colorKey:String?):Int{
    // Tries the entry keyed by colorKey, then the one keyed "default"; if both are missing, or the
    // list is null, eight zeros give a transparent #AARRGGBB color. A value that is not hex makes
    // parseColor throw.
    val colorAttrs = colorJsonArray?.firstOrNull { it.key == colorKey } ?:colorJsonArray?.firstOrNull {  it.key == "default" }
    val value = colorAttrs?.value?:"00000000"
    return  Color.parseColor("#$value")
}
internal fun Int.dp2px(): Int {
    val metrics = Resources.getSystem().displayMetrics
    val samescaleValue = metrics.density
    // Adding 0.5 before truncation rounds the result: 5 dp at density 1.5 is 7.5, which gives 8.
    return (this * samescaleValue + 0.5f).toInt()
}

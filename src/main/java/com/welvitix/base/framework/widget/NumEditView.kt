/*
 * A stepper control that keeps a BigDecimal count between a minimum and a maximum, changed by the
 * minus and add buttons or by typing. Bounds come from the nevMinNum and nevMaxNum attributes or
 * from setMin and setMax. fixCount falls back to 0.00 and 9999.99, clamps count and enables or
 * disables the buttons. Button presses write count through setValue, and the text change then
 * reaches the TextWatcher, which parses, re-clamps and reports the value to the NumChangeListener.
 */
package com.welvitix.base.framework.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.welvitix.base.framework.R
import com.welvitix.base.framework.databinding.ViewNumEditBinding
import com.welvitix.base.framework.utils.Utils
import com.welvitix.libs.utils.StringUtils
import java.math.BigDecimal

class NumEditView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    private var views: View? = null
    private lateinit var binding: ViewNumEditBinding

    private var numChangeListener: NumChangeListener? = null

    /**
     * Assigning this directly skips clamping; only fixCount, the buttons and the watcher keep it
     * within the bounds.
     */
    var count = BigDecimal("0.00")
    private var mMinNum: String? = null
    /**
     * processAttrs overwrites this default, with null when the attribute is absent; fixCount then
     * falls back to 9999.99.
     */
    private var mMaxNum: String? = "9999.99"

    /**
     * Attributes are read before inflation so the minimum is known when configViews writes it into
     * the field.
     */
    init {
        //属性
        processAttrs(context, attrs)
        //View
        views = LayoutInflater.from(context).inflate(R.layout.view_num_edit, this, false)
        binding = ViewNumEditBinding.bind(views!!)
        configViews(views)
        addView(views, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    private fun processAttrs(context: Context, attrs: AttributeSet?) {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.NumEditView)
        mMaxNum = typeArray.getString(R.styleable.NumEditView_nevMaxNum)
        mMinNum = typeArray.getString(R.styleable.NumEditView_nevMinNum)
        typeArray.recycle()
    }

    private fun configViews(views: View?) {
        if (views != null) {
            // Each press moves count by one, clamps it and writes it back; the watcher then
            // reports the new value, and focus and keyboard are dismissed.
            binding.btnMinus.setOnClickListener {
                count = count.subtract(BigDecimal("1"))
                fixCount()
                setValue(count.toPlainString())
                binding.etNumEdit.clearFocus()
                Utils.closeKeyboard(it.context, it)
            }
            binding.btnAdd.setOnClickListener {
                count = count.add(BigDecimal("1"))
                fixCount()
                setValue(count.toPlainString())
                binding.etNumEdit.clearFocus()
                Utils.closeKeyboard(it.context, it)
            }

            // The minimum is shown before the watcher is attached, so this initial text reaches
            // neither count nor the listener.
            binding.etNumEdit.setText(mMinNum)
            binding.etNumEdit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    val value = s.toString().ifEmpty { mMinNum ?: "0.00" }
                    // BigDecimal equality includes scale, so "5.0" vs count 5.00 still re-clamps.
                    // Partial input such as "." or "-" is left until it forms a number.
                    val parsed = value.toBigDecimalOrNull() ?: return
                    if (count != parsed) {
                        count = parsed
                        fixCount()
                        // Text above the maximum is rewritten to the clamped value.
                        if (s != null && parsed > count) {
                            // Replacing the Editable runs this watcher again; with max 9999.99,
                            // typing 12000 becomes 9999.99, and the nested pass finds count equal
                            // and reports 9999.99.
                            s.replace(0, s.length, count.toPlainString())
                            return
                        }
                    }
                    // Text below the minimum is not rewritten: with minimum 1.00, typing 0.5 sets
                    // count to 1.00 and reports 1.00 while the field still shows 0.5.
                    numChangeListener?.onChange(count.toPlainString())
                }

            })
        }
    }

    fun fixCount() {
        val min = BigDecimal(if (mMinNum == null) "0.00" else mMinNum)
        val max = BigDecimal(if (mMaxNum == null) "9999.99" else mMaxNum)
        // An inverted range is logged and both bounds collapse to 0.00, so later clamping pins
        // count at 0.00.
        if (min.compareTo(max) > 0) {
            Log.e("numView", "numView 设置的最小值不能大于最大值")
            mMinNum = "0.00"
            mMaxNum = "0.00"
        }
        // 按钮状态按修正前的数值判断
        val current = count
        // == on BigDecimal also compares scale, so 1.0 against a minimum of 1.00 falls to the else
        // branch, with the same result: count is set to the minimum and minus is disabled.
        // Example: count -1.00 with minimum 0.00 becomes 0.00.
        if (current.compareTo(BigDecimal(if (mMinNum == null) "0.00" else mMinNum)) > 0) {
            binding.btnMinus.isEnabled = true
        } else if (current == BigDecimal(if (mMinNum == null) "0.00" else mMinNum)) {
            binding.btnMinus.isEnabled = false
        } else {
            count = BigDecimal(if (mMinNum == null) "0.00" else mMinNum)
            binding.btnMinus.isEnabled = false
        }

        // This check reads current, the value from before the minimum clamp, not the possibly
        // raised count.
        if (current.compareTo(BigDecimal(if (mMaxNum == null) "9999.99" else mMaxNum)) < 0) {
            binding.btnAdd.isEnabled = true
        } else if (current == BigDecimal(if (mMaxNum == null) "9999.99" else mMaxNum)) {
            binding.btnAdd.isEnabled = false
        } else {
            count = BigDecimal(if (mMaxNum == null) "9999.99" else mMaxNum)
            binding.btnAdd.isEnabled = false
        }
    }

    fun setValue(str: String = "") {
        // Clamps the existing count, then shows str only if it parses as a number; count takes the
        // new text through the watcher, so an empty or non-numeric str only re-clamps.
        fixCount()

        if (str.toFloatOrNull() != null) {
            binding.etNumEdit.setText(StringUtils.floatLeftTwoUp(str))
        }
    }

    /**
     * Null or non-numeric input is ignored, and a new bound applies at the next fixCount, not at
     * once.
     */
    fun setMax(str: String? = "") {
        if (str?.toFloatOrNull() != null) {
            mMaxNum = StringUtils.floatLeftTwoUp(str)
        }
    }

    /**
     * Same rules as setMax, for the lower bound.
     */
    fun setMin(str: String? = "") {
        if (str?.toFloatOrNull() != null) {
            mMinNum = StringUtils.floatLeftTwoUp(str)
        }
    }

    /**
     * onChange receives count as a plain string after clamping; partial input such as "." is never
     * reported.
     */
    interface NumChangeListener {
        fun onChange(newValue: String)
    }

    fun setNumChangeListener(listener: NumChangeListener?) {
        this.numChangeListener = listener
    }
}

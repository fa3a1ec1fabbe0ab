/*
 * Shows one row per CheckItem, with a correct and an incorrect radio button for each. convert sets
 * the two buttons from the item's isCorrect value. A tap writes the new value into the item and
 * then calls the listener, passing true for correct or false for incorrect along with the item.
 * The adapter does not refresh the row itself.
 */
package com.welvitix.inspect.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welvitix.inspect.R
import com.welvitix.inspect.bean.CheckItem
import com.welvitix.inspect.view.DrawableCenterRadioButton

class SubCheckListAdapter(
    layoutResId: Int,
    data: List<CheckItem>,
    private val clickListener: OnItemClickListener,
) : BaseQuickAdapter<CheckItem, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: CheckItem) {
        helper.setText(R.id.tv_title, "测项： " + item.checkItemName)
        val btnCorrect = helper.getView<DrawableCenterRadioButton>(R.id.btn_correct)
        val btnIncorrect = helper.getView<DrawableCenterRadioButton>(R.id.btn_incorrect)
        // Both buttons are set on every bind, including the else branch, because holders are
        // recycled. Without it, a row whose isCorrect is neither constant could keep the checks of
        // the row it showed before.
        when (item.isCorrect) {
            CheckItem.CHECK_CORRECT -> {
                btnCorrect.isChecked = true
                btnIncorrect.isChecked = false
            }
            CheckItem.CHECK_INCORRECT -> {
                btnCorrect.isChecked = false
                btnIncorrect.isChecked = true
            }
            else -> {
                btnCorrect.isChecked = false
                btnIncorrect.isChecked = false
            }
        }
        btnCorrect.setOnClickListener {
            // The item is changed before the callback, so the listener already sees the new state.
            item.isCorrect = CheckItem.CHECK_CORRECT
            clickListener.onItemClick(true, item)
        }
        btnIncorrect.setOnClickListener {
            item.isCorrect = CheckItem.CHECK_INCORRECT
            clickListener.onItemClick(false, item)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(correct: Boolean, bean: CheckItem)
    }

}

/*
 * Binds a card item: each convert sets the card's side margins, then fills the header, the nested
 * content list and the footer from data.properties, in that order. Header and footer are hidden
 * first and shown only when their isDisplay flag is set, so a recycled holder keeps no section
 * that the new data turned off.
 */
package com.welvitix.lib_dynamic.provider

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.welvitix.lib_dynamic.R
import com.welvitix.lib_dynamic.adapter.DynamicAdapter
import com.welvitix.lib_dynamic.model.DynamicModel

/**
 * 卡片列表
 */
class CardListProvider : BaseItemProvider<DynamicModel, BaseViewHolder>() {
    override fun layout() = R.layout.item_dynamic_cardlist

    override fun viewType() = 10

    override fun convert(helper: BaseViewHolder, data: DynamicModel?, position: Int) {
        // Registered before the null check, so the click child is wired even when data is null.
        helper.addOnClickListener(R.id.clickView_cardView)
        if (data != null) {
            processCard(helper,data,position)
            processHeader(helper,data,position)
            processContent(helper,data,position)
            processFooter(helper,data,position)
        }
    }
    private fun processCard(helper: BaseViewHolder, data: DynamicModel, position: Int){
        helper.getView<CardView>(R.id.cardView).run {
            data.properties?.cardStyle?.apply {
                // Margins change only for a positive xMargin, which is split across both sides: 15
                // gives 7 dp each (integer division), plus 8 dp on top.
                if (xMargin>0){
                    val margin = (xMargin/2).dp2px()
                    // Assumes the CardView's parent layout is a FrameLayout; any other
                    // LayoutParams type throws ClassCastException here.
                    val rp = layoutParams as FrameLayout.LayoutParams
                    rp.setMargins(margin,8.dp2px(),margin,0)
                    layoutParams = rp
                }
            }
        }
    }
    private fun processFooter(helper: BaseViewHolder, data: DynamicModel, position: Int){
        helper.setGone(R.id.ll_card_footer, false)
        data.properties?.footer?.apply {
            if (!isDisplay) return
            helper.setGone(R.id.ll_card_footer,true)
            helper.setText(R.id.tv_card_footer_message,title+value)
        }
    }
    private fun processContent(helper: BaseViewHolder, data: DynamicModel, position: Int){
        helper.getView<RecyclerView>(R.id.rv_card_content).apply {
            // A fresh DynamicAdapter is made on every bind, over an empty list when items is null;
            // with no content the previous adapter stays.
            data.properties?.content?.apply {
                adapter = DynamicAdapter(null,items ?: emptyList())
            }
        }
    }
    private fun processHeader(helper: BaseViewHolder, data: DynamicModel, position: Int){
        helper.setGone(R.id.ll_card_header,false)
        data.properties?.header?.apply {
            if (isDisplay){
                helper.setGone(R.id.ll_card_header,true)
                helper.setGone(R.id.header_underline,separateLine)
                helper.setText(R.id.tv_card_header_title,title+value)
                helper.getView<LinearLayout>(R.id.ll_card_header_tabs).apply {
                    // Cleared before adding labels so that rebinding does not stack the previous
                    // item's labels.
                    removeAllViews()
                    val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .apply { setMargins(4.dp2px(), 0, 4.dp2px(), 0) }
                    labels?.forEach {
                        AppCompatTextView(mContext).apply {
                            layoutParams = params
                            setLabelData(it)
                        }.also {
                                // Index 0 inserts each label ahead of the earlier ones, so labels
                                // [A, B, C] show as C B A.
                                addView(it,0)
                            }

                    }
                }

            }
        }
    }

}

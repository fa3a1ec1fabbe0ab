/*
 * Loads each string item into the row's image with Glide, using a placeholder and a center crop. A
 * null item skips binding entirely, so the row keeps whatever it showed before.
 */
package com.welvitix.base.framework.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welvitix.base.framework.R

class ImageViewAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_view_image, emptyList()) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        item?.let {
            Glide.with(mContext).load(it)
                .apply(RequestOptions().placeholder(R.drawable.ic_image_def).centerCrop())
                .into(helper.getView<ImageView>(R.id.iv_attach_image))
        }
    }
}

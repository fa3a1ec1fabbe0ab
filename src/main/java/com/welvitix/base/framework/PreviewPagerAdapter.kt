/*
 * Loads each LocalMedia path into a preview image with Glide. A default image shows while the
 * picture loads.
 */
package com.welvitix.base.framework

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia

/**
 * Starts empty, so callers must supply items later.
 */
class PreviewPagerAdapter: BaseQuickAdapter<LocalMedia, BaseViewHolder>(
        R.layout.item_simple_picture_preview,
        listOf()) {
    override fun convert(helper: BaseViewHolder, item: LocalMedia?) {
        // Null items are skipped, which leaves that row's image unchanged.
        item?.let {
            Glide.with(mContext)
                    .load(it.path)
                    .apply(RequestOptions()
                            .placeholder(R.drawable.ic_image_def)
                            .centerInside())
                    .into(helper.getView<ImageView>(R.id.photoView))
        }
    }
}

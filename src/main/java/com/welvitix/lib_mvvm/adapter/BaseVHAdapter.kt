/*
 * Generic BaseQuickAdapter over BaseVHHolder that starts with an empty list; its convert does
 * nothing, so items are not bound.
 */
package com.welvitix.lib_mvvm.adapter

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 使用BaseVHHolder的BaseQuickAdapter适配器
 */
class BaseVHAdapter<DT>(layoutResId: Int) : BaseQuickAdapter<DT, BaseVHHolder>(layoutResId, emptyList()) {
    override fun convert(helper: BaseVHHolder, item: DT) {

    }

}

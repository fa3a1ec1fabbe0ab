/*
 * A BaseViewHolder that keeps its item view so a data binding can be attached to it.
 */
package com.welvitix.lib_mvvm.adapter

import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.chad.library.adapter.base.BaseViewHolder

/**
 * BaseVHAdapter使用的BaseViewHolder
 */

class BaseVHHolder(var view: View) :BaseViewHolder(view)  {

    /**
     * 将view与其数据绑定类绑定
     */
    fun <VDB :ViewDataBinding?> getBinding() {
        // This binds the view held by this holder; getBinding itself returns Unit.
        DataBindingUtil.bind<ViewDataBinding>(view)
    }
}

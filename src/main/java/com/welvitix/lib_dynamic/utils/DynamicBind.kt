/*
 * Lets an onRefresh attribute run the given function on every swipe-to-refresh gesture.
 */
package com.welvitix.lib_dynamic.utils

import androidx.databinding.BindingAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

@BindingAdapter("onRefresh")
fun bindSwipeLayoutLoading(
    v: SwipeRefreshLayout,
    load: () -> Unit
) {
    v.setOnRefreshListener {
        load.invoke()
    }
}

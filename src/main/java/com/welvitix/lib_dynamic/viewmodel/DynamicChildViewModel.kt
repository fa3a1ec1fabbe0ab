/*
 * Holds an adapter built directly from a fixed list of models, passing null where DynamicViewModel
 * passes layoutComplete.
 */
package com.welvitix.lib_dynamic.viewmodel

import com.welvitix.lib_dynamic.adapter.DynamicAdapter
import com.welvitix.lib_dynamic.model.DynamicModel
import com.welvitix.lib_mvvm.viewmodel.BaseViewModel

class DynamicChildViewModel constructor(dataList: List<DynamicModel>) : BaseViewModel() {
    val adapter = DynamicAdapter(null, dataList)
}

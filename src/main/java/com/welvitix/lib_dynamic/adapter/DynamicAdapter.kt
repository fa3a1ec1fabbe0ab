/*
 * Renders a list of DynamicModel entries as a form. Each entry's componentType picks its view type
 * and provider. setNewData drops hidden entries and starts a timer that posts true to
 * layoutCompleteLiveData once binding goes quiet. The UI thread records each bind time in
 * layoutingTime, and a timer thread reads it. The settle rule is that 100 ms must pass with no new
 * bind.
 */
package com.welvitix.lib_dynamic.adapter

import androidx.lifecycle.MutableLiveData
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.welvitix.lib_dynamic.model.DynamicModel
import com.welvitix.lib_dynamic.provider.CardListProvider
import com.welvitix.lib_dynamic.provider.FlexProvider
import com.welvitix.lib_dynamic.provider.NothingProvider
import com.welvitix.lib_dynamic.provider.SeparateProvider
import com.welvitix.lib_dynamic.provider.SwitchProvider
import com.welvitix.lib_dynamic.provider.TextAreaProvider
import com.welvitix.lib_dynamic.provider.TextProvider
import java.util.Timer
import java.util.TimerTask

/**
 * Int view types, paired with the string names that componentType values are matched against in
 * types.
 */
const val DYNAMIC_ITEM_TYPE_ASSOCIATETEXT = 4
const val DYNAMIC_ITEM_TYPE_CARDLIST = 10
const val DYNAMIC_ITEM_TYPE_CARDLIST_NAME = "CardList"
const val DYNAMIC_ITEM_TYPE_DATE = 6
const val DYNAMIC_ITEM_TYPE_FLEX = 7
const val DYNAMIC_ITEM_TYPE_FLEX_NAME = "Flex"
const val DYNAMIC_ITEM_TYPE_LABEL = 0
const val DYNAMIC_ITEM_TYPE_NOTHING = 9
const val DYNAMIC_ITEM_TYPE_NOTHING_NAME = "Nothing"
const val DYNAMIC_ITEM_TYPE_PICKER = 3
const val DYNAMIC_ITEM_TYPE_SEPARATELINE = 5
const val DYNAMIC_ITEM_TYPE_SEPARATELINE_NAME = "SeparateLine"
const val DYNAMIC_ITEM_TYPE_SWITCH = 8
const val DYNAMIC_ITEM_TYPE_SWITCH_NAME = "Switch"
const val DYNAMIC_ITEM_TYPE_TEXT = 1
const val DYNAMIC_ITEM_TYPE_TEXT_AREA = 2
const val DYNAMIC_ITEM_TYPE_TEXT_AREA_NAME = "TextareaInput"
const val DYNAMIC_ITEM_TYPE_TEXT_NAME = "Input"

class DynamicAdapter(
     var layoutCompleteLiveData: MutableLiveData<Boolean>? = null,
     dataList: List<DynamicModel> = emptyList(),
) :
     MultipleItemRvAdapter<DynamicModel, BaseViewHolder>(
          dataList
     ) {

     private var layoutTimer: Timer? = null
     private var timerTask: TimerTask? = null
     private var layoutingTime: Long = System.currentTimeMillis()
     private val startId = System.currentTimeMillis()
     /**
      * Both label and labelBold share view type 0. Any name not listed here falls back to the
      * Nothing view type in getViewType.
      */
     private val types: Map<String, Int> =
          mapOf("label" to DYNAMIC_ITEM_TYPE_LABEL,
               "labelBold" to DYNAMIC_ITEM_TYPE_LABEL,
               DYNAMIC_ITEM_TYPE_TEXT_NAME to DYNAMIC_ITEM_TYPE_TEXT,
               DYNAMIC_ITEM_TYPE_TEXT_AREA_NAME to DYNAMIC_ITEM_TYPE_TEXT_AREA,
               DYNAMIC_ITEM_TYPE_SWITCH_NAME to DYNAMIC_ITEM_TYPE_SWITCH,
               DYNAMIC_ITEM_TYPE_NOTHING_NAME to DYNAMIC_ITEM_TYPE_NOTHING,
               "picker" to DYNAMIC_ITEM_TYPE_PICKER,
               "associateText" to DYNAMIC_ITEM_TYPE_ASSOCIATETEXT,
               DYNAMIC_ITEM_TYPE_SEPARATELINE_NAME to DYNAMIC_ITEM_TYPE_SEPARATELINE,
               "date" to DYNAMIC_ITEM_TYPE_DATE,
               DYNAMIC_ITEM_TYPE_FLEX_NAME to DYNAMIC_ITEM_TYPE_FLEX,
               DYNAMIC_ITEM_TYPE_CARDLIST_NAME to DYNAMIC_ITEM_TYPE_CARDLIST)

     init {
          // Must run during construction: in this library it creates mProviderDelegate and calls
          // registerItemProvider, so providers exist before the first bind.
          finishInitialize()
     }

     override fun registerItemProvider() {
          mProviderDelegate.registerProvider(TextProvider())
          mProviderDelegate.registerProvider(TextAreaProvider())
          mProviderDelegate.registerProvider(SeparateProvider())
          mProviderDelegate.registerProvider(FlexProvider())
          mProviderDelegate.registerProvider(SwitchProvider(this))
          mProviderDelegate.registerProvider(NothingProvider())
          mProviderDelegate.registerProvider(CardListProvider())
     }


     override fun setNewData(data: MutableList<DynamicModel>?) {
          // Keeps an entry unless isDisplay is explicitly false, so entries with null properties
          // or a null isDisplay are shown.
          super.setNewData(data?.filter { it.properties?.isDisplay != false })
          refreshTimer() // 布局稳定后，通知父组件加载结束
     }


     /**
      * Restarts the layout-settle timer. Any earlier timer is cancelled first, so only one poll
      * runs after each new data set.
      */
     private fun refreshTimer() {
          layoutTimer?.cancel()
          layoutingTime = System.currentTimeMillis()
          layoutTimer = Timer()
          timerTask =
               object : TimerTask() { // 超过100ms无新的绑定即视为布局完成
                    override fun run() {
                         if (layoutingTime != 0L) {
                              if (System.currentTimeMillis() - layoutingTime > 100) {
                                   // postValue is used because this runs on the Timer thread, not
                                   // the main thread.
                                   layoutCompleteLiveData?.postValue(true)
                                   layoutTimer?.cancel()
                              }
                         }
                    }
               }
          layoutTimer?.schedule(timerTask, 0, 100)
     }


     override fun getViewType(t: DynamicModel?): Int {
          // A null model or an unknown or null componentType gives DYNAMIC_ITEM_TYPE_NOTHING (9).
          return types[t?.componentType]
               ?: DYNAMIC_ITEM_TYPE_NOTHING
     }

     override fun convert(helper: BaseViewHolder, item: DynamicModel?) {
          super.convert(helper, item)
          // Each bind pushes back the settle deadline that the timer task is watching.
          layoutingTime = System.currentTimeMillis()
     }
}

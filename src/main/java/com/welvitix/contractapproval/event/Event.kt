/*
 * Groups the event types posted on the app event bus; SelectTypeEvent defaults to an all-types
 * selection.
 */
package com.welvitix.contractapproval.event

import com.welvitix.contractapproval.bean.SelectTypeBean

class Event{
    class SelectTypeEvent
    @JvmOverloads
    constructor(
            val type:SelectTypeBean = SelectTypeBean("全部类型","all")
    )

    class ListNeedRefresh
}

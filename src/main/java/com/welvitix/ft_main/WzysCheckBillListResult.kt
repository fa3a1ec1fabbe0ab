/*
 * Returns checkBillNew2List from the high-track service, or null when HighTrackWrap has no
 * instance or service.
 */
package com.welvitix.ft_main

import com.welvitix.base.framework.bean.CheckBillNew2Bean
import com.welvitix.base.framework.bean.Resp
import com.welvitix.base.framework.componentservice.ft_hightrack.HighTrackWrap

internal suspend fun wzysCheckBillListResult(): Resp<List<CheckBillNew2Bean>>? =
    HighTrackWrap.getInstance()?.service?.checkBillNew2List()

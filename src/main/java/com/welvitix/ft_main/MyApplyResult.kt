/*
 * Fetches myApply results from the self-help service, or null when there is no instance or
 * service.
 */
package com.welvitix.ft_main

import com.welvitix.base.framework.bean.AttendanceBean
import com.welvitix.base.framework.componentservice.ft_selfhelp.SelfHelpWrap

internal suspend fun myApplyResult(): List<AttendanceBean>? =
    SelfHelpWrap.getInstance()?.service?.myApply()

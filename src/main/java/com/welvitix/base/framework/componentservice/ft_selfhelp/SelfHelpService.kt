package com.welvitix.base.framework.componentservice.ft_selfhelp

import com.alibaba.android.arouter.facade.template.IProvider
import com.welvitix.base.framework.bean.AttendanceBean

/**
 * ARouter provider contract of the self-help module.
 */
interface SelfHelpService : IProvider {
    /**
     * The current user's own applications.
     */
    suspend fun myApply(): List<AttendanceBean>
}

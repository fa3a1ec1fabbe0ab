package com.welvitix.base.framework.componentservice.ft_hightrack

import com.alibaba.android.arouter.facade.template.IProvider
import com.welvitix.base.framework.bean.CheckBillNew2Bean
import com.welvitix.base.framework.bean.Resp

/**
 * ARouter provider contract of the high-value tracking module.
 */
interface HighTrackService : IProvider {
    /**
     * The check bills of the current user; null when the load failed.
     */
    suspend fun checkBillNew2List(): Resp<List<CheckBillNew2Bean>>?
}

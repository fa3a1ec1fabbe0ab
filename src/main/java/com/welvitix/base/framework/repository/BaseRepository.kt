/*
 * Wraps the injected ApiService so callers can pass plain values. Each suspend method builds the
 * request object where needed and returns the service's Resp unchanged.
 */
package com.welvitix.base.framework.repository

import com.welvitix.base.framework.bean.DownloadPicBean
import com.welvitix.base.framework.bean.DownloadPicParam
import com.welvitix.base.framework.bean.Resp
import com.welvitix.base.framework.bean.SaveBHRDCaBean
import com.welvitix.base.framework.bean.SaveCaBean
import com.welvitix.base.framework.network.ApiService

import javax.inject.Inject

class BaseRepository @Inject constructor(
    private val apiService: ApiService
) {
    suspend fun downloadCAPic(
        token: String?,
        account: String?
    ): Resp<DownloadPicBean> {
        // Both values may be null and go into the parameter as given.
        val param = DownloadPicParam(token, account)
        return apiService.downloadCAPic(param)
    }

    suspend fun saveCAPic(signBase64: String?, payoutId: String?, payoutBillCode: String?): Resp<Any> {
        // The three values are packed into one SaveCaBean in this order.
        val param = SaveCaBean(signBase64, payoutId, payoutBillCode)
        return apiService.saveCAPic(param)
    }

    suspend fun saveBHCA(saveBHRDCaBean: SaveBHRDCaBean?): Resp<Any> {
        // The possibly null bean is passed straight through.
        return apiService.saveBHCA(saveBHRDCaBean)
    }
}

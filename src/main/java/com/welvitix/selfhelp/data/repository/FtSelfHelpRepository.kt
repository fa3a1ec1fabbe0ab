/*
 * Thin repository over ApiService that fetches the apply detail list.
 */
package com.welvitix.selfhelp.data.repository

import com.welvitix.base.framework.bean.AttendanceBean
import com.welvitix.selfhelp.data.ApiService
import javax.inject.Inject

class FtSelfHelpRepository @Inject constructor(private val apiService: ApiService) {

    suspend fun myApply(): List<AttendanceBean>? {
        // Sends fixed method, boid, valid and an empty JSON object, then unwraps result and list;
        // it yields null if either is missing.
        return apiService.loadMyApplyList("queryApplyDetail", "api_attend_HrAttendBO_bo", "12.0", "{}").result?.list
    }
}

/*
 * Loads the check bill list from the repository in viewModelScope, keeps the rows in
 * checkBillList, and publishes each outcome through the resource LiveData. filter republishes a
 * subset of those cached rows without another request.
 */
package com.welvitix.hightrack.mvvm.checkbill.materialdetail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.welvitix.base.framework.bean.CheckBillNew2Bean
import com.welvitix.base.framework.mvvm.BaseViewModel2
import com.welvitix.base.framework.network.Resource
import com.welvitix.base.framework.utils.Utils
import com.welvitix.hightrack.data.repository.FtHighTrackRepository

import javax.inject.Inject

import kotlinx.coroutines.launch

@dagger.hilt.android.lifecycle.HiltViewModel
class MaterialDetailViewModel @Inject constructor(private val repository: FtHighTrackRepository) :
    BaseViewModel2() {
    /**
     * Carries the success or error state of the latest load or filter.
     */
    val resource = MutableLiveData<Resource<List<CheckBillNew2Bean>>>()
    /**
     * Holds the last loaded rows, and filter reads only from this list.
     */
    val checkBillList = ArrayList<CheckBillNew2Bean>()

    fun loadCheckBillList(checkBillType: Int) {
        viewModelScope.launch {
            try {
                val resp = repository.loadCheckBillList(checkBillType)
                // A status of 0 counts as success. Any other status becomes an error carrying the
                // response message.
                if (resp.status == 0) {
                    val result = resp.result
                    if (result != null) {
                        // The list is cleared before the new results are added, so a second load
                        // replaces the earlier rows.
                        checkBillList.clear()
                        checkBillList.addAll(result)
                    }
                    // A null result still publishes success, using whatever rows the cache already
                    // holds.
                    resource.value = Resource.success(checkBillList)
                } else {
                    resource.value = Resource.error(resp.message, null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // A thrown exception is turned into an error resource, so observers always receive
                // a final state.
                resource.value = Resource.error(Utils.getErrorMessage(e), null)
            }
        }
    }

    /**
     * When the cache is empty, nothing is posted.
     */
    fun filter(key: String) {
        if (checkBillList.size > 0) {
            val list = checkBillList.filter {
                // This is a case-sensitive substring match on deliveryId. Rows with a null
                // deliveryId never match, and an empty key matches every other row.
                it.deliveryId?.contains(key) == true
            }
            resource.value = Resource.success(list)
        }
    }

}

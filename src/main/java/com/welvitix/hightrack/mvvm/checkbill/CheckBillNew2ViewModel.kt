/*
 * Loads check bills through the repository, caches the last successful list, and publishes load
 * and cancel outcomes as Resource values through LiveData. Each call runs in viewModelScope.
 * filter searches only the cached list, so it does nothing until a load has succeeded.
 */
package com.welvitix.hightrack.mvvm.checkbill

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
class CheckBillNew2ViewModel @Inject constructor(private val repository: FtHighTrackRepository) : BaseViewModel2() {
    val resource = MutableLiveData<Resource<List<CheckBillNew2Bean>>>()
    val cancelResource = MutableLiveData<Resource<Any>>()
    /**
     * Holds the last loaded result for filter. A successful response with a null result keeps the
     * previous contents.
     */
    val checkBillList = ArrayList<CheckBillNew2Bean>()

    fun loadCheckBillList(checkBillType: Int) {
        viewModelScope.launch {
            try {
                val resp = repository.loadCheckBillList(checkBillType)
                if (resp.status == 0) {
                    resp.result?.let {
                        checkBillList.clear()
                        checkBillList.addAll(it)
                    }
                    // Posts the cached list itself, so a later load changes the object that
                    // observers already hold.
                    resource.value = Resource.success(checkBillList)
                } else {
                    resource.value = Resource.error(resp.message, null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                resource.value = Resource.error(Utils.getErrorMessage(e), null)
            }
        }
    }

    fun checkBillCancel(deliveryId: String) {
        viewModelScope.launch {
            try {
                val resp = repository.checkBillCancel(deliveryId)
                // Status 0 is the only success case. Any other status posts the response message
                // as an error.
                if (resp.status == 0) {
                    cancelResource.value = Resource.success(resp)
                } else {
                    cancelResource.value = Resource.error(resp.message, null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                cancelResource.value = Resource.error(Utils.getErrorMessage(e), null)
            }
        }
    }

    fun filter(key: String) {
        // Nothing is posted when the cache is empty. Matching is case-sensitive, and null fields
        // never match; for example, the key "A1" matches deliveryNo "XA12".
        if (checkBillList.size > 0) {
            val list = checkBillList.filter {
                it.deliveryNo?.contains(key) == true || it.venName?.contains(key) == true || it.storeName?.contains(key) == true
            }
            resource.value = Resource.success(list)
        }
    }
}

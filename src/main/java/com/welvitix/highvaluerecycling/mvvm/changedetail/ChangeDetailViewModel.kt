/*
 * Loads the change-record details for one adviceChargeId from FtHighValueRepository inside
 * viewModelScope. A non-empty list is posted as a success Resource, a server message goes to
 * toastMsg, and an exception becomes an error Resource.
 */
package com.welvitix.highvaluerecycling.mvvm.changedetail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welvitix.base.framework.mvvm.BaseViewModel2
import com.welvitix.base.framework.network.Resource
import com.welvitix.base.framework.utils.Utils
import com.welvitix.highvaluerecycling.bean.ChangeDetailItemBean
import com.welvitix.highvaluerecycling.repository.FtHighValueRepository
import javax.inject.Inject
import kotlinx.coroutines.launch

@dagger.hilt.android.lifecycle.HiltViewModel
class ChangeDetailViewModel @Inject constructor(private val repository: FtHighValueRepository) :
    BaseViewModel2() {

    val resource = MutableLiveData<Resource<List<ChangeDetailItemBean>?>>()
    val resourceChangePerson = MutableLiveData<Resource<Any>>()
    val cancelResource = MutableLiveData<Resource<Any>>()
    val barCode = MutableLiveData<String>()


    fun loadChangeDetail(adviceChargeId: String) {
        viewModelScope.launch {
            try {
                val resp = repository.loadChangeDetail(adviceChargeId)
                // A status of 0 with a null or empty result is not posted to resource; only its
                // message goes to toastMsg, so the list keeps what it already showed.
                if (resp.status == 0) {
                    if (!resp.result.isNullOrEmpty()) {
                        resource.value = Resource.success(resp.result)
                    } else {
                        toastMsg.value = resp.message
                    }
                } else {
                    toastMsg.value = resp.message
                }

            } catch (e: Exception) {
                e.printStackTrace()
                resource.value = Resource.error(Utils.getErrorMessage(e), null)
            }
        }
    }


}

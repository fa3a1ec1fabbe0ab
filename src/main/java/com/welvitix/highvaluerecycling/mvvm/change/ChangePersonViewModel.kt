/*
 * Drives a screen that changes the recipient on orders. It loads a default store, looks up orders
 * by barcode for the chosen store and recipient, and gathers the matches into a list exposed
 * through LiveData before submitting the change. Each action launches a coroutine in
 * viewModelScope that calls FtHighValueRepository. Status 0 counts as success, and any other
 * status publishes the server message. The store, recipient and barcode LiveData must all be set
 * before a lookup, and showList keeps orders across lookups so that repeated scans add up.
 */
package com.welvitix.highvaluerecycling.mvvm.change

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welvitix.base.framework.mvvm.BaseViewModel2
import com.welvitix.base.framework.network.Resource
import com.welvitix.base.framework.utils.Utils
import com.welvitix.highvaluerecycling.bean.OrderBean
import com.welvitix.highvaluerecycling.bean.Recipient
import com.welvitix.highvaluerecycling.bean.StoreSelect
import com.welvitix.highvaluerecycling.repository.FtHighValueRepository
import javax.inject.Inject
import kotlinx.coroutines.launch

@dagger.hilt.android.lifecycle.HiltViewModel
class ChangePersonViewModel @Inject constructor(private val repository: FtHighValueRepository) :
    BaseViewModel2() {
    var list: List<OrderBean> = ArrayList()
    /**
     * Orders gathered over all successful lookups; this class never clears it, and it is passed to
     * resource after each lookup that returns a result.
     */
    private val showList: MutableList<OrderBean> = ArrayList()
    /**
     * Lookup state (loading, gathered orders or error); loadStoreList also reports its exceptions
     * here.
     */
    val resource = MutableLiveData<Resource<List<OrderBean?>?>>()
    val resourceChangePerson = MutableLiveData<Resource<Any?>>()
    val cancelResource = MutableLiveData<Resource<Any>>()

    /**
     * The selected store; loadStoreList sets it to the first entry returned, and lookups refuse to
     * run while it is null.
     */
    val mStoreSelect: MutableLiveData<StoreSelect?> =
        MutableLiveData()
    val mRecipient: MutableLiveData<Recipient?> = MutableLiveData()

    /**
     * The scanned code; a returned order is added only when its barId equals this value.
     */
    val barCode = MutableLiveData<String?>()

    /**
     * If the list is null or empty, or the status is non-zero, only the server message is toasted
     * and any earlier store selection stays as it was.
     */
    fun loadStoreList() {
        viewModelScope.launch {
            try {
                val resp = repository.loadStoreList()
                if (resp.status == 0) {
                    val result = resp.result
                    if (result == null || result.isEmpty()) {
                        toastMsg.value = resp.message
                    } else {
                        this@ChangePersonViewModel.mStoreSelect.value = result[0]
                    }
                } else {
                    toastMsg.value = resp.message
                }
            } catch (e: Exception) {
                e.printStackTrace()
                resource.value = Resource.error(
                    Utils.getErrorMessage(e),
                    null
                )
            }
        }
    }

    fun loadChangePersonOrderByCode() {
        // Preconditions are checked in order (store, recipient, barcode), and only the first
        // missing one is toasted; the !! below depend on these checks.
        if (this.mStoreSelect.value == null) {
            toastMsg.value = "请选择仓库"
            return
        }
        if (this.mRecipient.value == null) {
            toastMsg.value = "请选择领用人"
            return
        }
        if (barCode.value == null) {
            toastMsg.value = "条形码为空"
            return
        }
        // Loading is set before the launch, so observers see it before the request starts.
        resource.value = Resource.loading("获取中...")
        viewModelScope.launch {
            try {
                val resp = repository.loadChangePersonOrderByCode(
                    mStoreSelect.value!!,
                    mRecipient.value!!,
                    barCode.value!!
                )
                if (resp.status == 0) {
                    val result = resp.result
                    // A null result publishes a new empty list, while showList keeps its earlier
                    // entries for the next successful lookup.
                    if (result == null) {
                        resource.value = Resource.Companion.success(ArrayList(), resp.message)
                    } else {
                        // Only the first returned order is used, and it is marked checked before
                        // the membership test.
                        val bean = result[0]
                        bean.isChecked = true

                        // contains uses OrderBean.equals, so scanning the same order again does
                        // not add it twice; the list is republished even when nothing was added.
                        if (!showList.contains(bean) && barCode.value.equals(bean.barId)) {
                            showList.add(bean)
                        }
                        resource.value = Resource.Companion.success(showList)
                    }
                } else {
                    resource.value = Resource.error(resp.message, null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                resource.value = Resource.error(
                    Utils.getErrorMessage(e),
                    null
                )
            }
        }
    }

    /**
     * Checks room first and then recipient. The recipient comes from the parameter, not from
     * mRecipient, and orderBeanList is sent to the repository as given.
     */
    fun changePerson(recipient: Recipient?, room: String, orderBeanList: List<OrderBean>) {
        if (TextUtils.isEmpty(room)) {
            toastMsg.value = "请输入手术室"
            return
        }
        if (recipient == null) {
            toastMsg.value = "请选择领用人"
            return
        }
        resourceChangePerson.value = Resource.loading("变更中...")
        viewModelScope.launch {
            try {
                val resp = repository.changePerson(recipient, room, orderBeanList)
                if (resp.status == 0) {
                    // Success carries whatever result the server returned, including null.
                    resourceChangePerson.value = Resource.Companion.success(resp.result)
                } else {
                    resourceChangePerson.value = Resource.error(resp.message, null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                resourceChangePerson.value = Resource.error(
                    Utils.getErrorMessage(e),
                    null
                )
            }
        }
    }
}

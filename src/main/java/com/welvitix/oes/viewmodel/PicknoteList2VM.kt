/*
 * Loads a list of Picknote2 items and publishes it through picknoteList, choosing between cached
 * rows in the repository and a network call. When the device is offline or fromNet is false, it
 * only reads the repository. Otherwise it calls matePickList, saves the returned items with
 * insertList and then re-reads the repository. loading and toastMsg come from BaseViewModel2 and
 * report progress and errors.
 */
package com.welvitix.oes.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.orhanobut.logger.Logger
import com.welvitix.base.framework.mvvm.BaseViewModel2
import com.welvitix.base.framework.network.RetrofitManager
import com.welvitix.oes.bean.Picknote2
import com.welvitix.oes.database.FtPicknoteRepository
import com.welvitix.oes.utils.UIHelper
import com.welvitix.oes.web.IServiceApi

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@dagger.hilt.android.lifecycle.HiltViewModel
class PicknoteList2VM @Inject constructor(private val repository: FtPicknoteRepository) : BaseViewModel2() {

    /**
     * Assigned with .value inside viewModelScope, which runs on the main thread, while the
     * repository and network work is moved to Dispatchers.IO.
     */
    var picknoteList = MutableLiveData<List<Picknote2>>()

    fun loadData(context: Context, fromNet: Boolean) {
        viewModelScope.launch {
            // Offline or local-only request: read the cached list from the database
            if (!UIHelper.isNetworkOk(context) || !fromNet) {
                val result = withContext(Dispatchers.IO) {
                    repository.getPicknoteList()
                }
                picknoteList.value = result
                // Ends the coroutine here, so the local path never sets loading or calls the
                // network.
                return@launch
            }
            loading.value = true
            val request: IServiceApi = RetrofitManager.getOesOrHrpRetrofit().create(
                IServiceApi::class.java
            )
            try {
                val picknote2ListResult =
                    withContext(Dispatchers.IO) { request.matePickList() }
                // Any non-zero status counts as a failure: the server message is shown and
                // picknoteList keeps its previous value.
                if (picknote2ListResult.status != 0) {
                    toastMsg.value = picknote2ListResult.message
                } else {
                    val picknote2List = picknote2ListResult.result
                    if (picknote2List != null) {
                        // Inserts and then re-reads in one IO block, so observers get what the
                        // repository returns after the insert rather than the raw response.
                        val list = withContext(Dispatchers.IO) {
                            repository.insertList(picknote2List)
                            repository.getPicknoteList()
                        }

                        picknoteList.value = list
                    } else {
                        toastMsg.value = "获取列表为空"
                    }
                }
                loading.value = false
            } catch (e: Exception) {
                Logger.e(e.message.toString())
                toastMsg.value = e.message
                loading.value = false
            }
        }
    }
}

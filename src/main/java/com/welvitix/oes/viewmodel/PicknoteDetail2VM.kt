/*
 * Loads one pick note's head, detail rows and progress from the local repository into LiveData for
 * the screen, and submits the note to a remote move-out service. loadData runs three IO reads in
 * sequence on viewModelScope and sets each value on the main thread as its read returns. moveOut
 * rereads head and details, posts them, and on success raises the finish flag and posts an event
 * on the application bus.
 */
package com.welvitix.oes.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.welvitix.base.framework.BaseApplication
import com.welvitix.base.framework.mvvm.BaseViewModel2
import com.welvitix.base.framework.network.RetrofitManager
import com.welvitix.oes.BaseActivity
import com.welvitix.oes.bean.MoveOutParams
import com.welvitix.oes.bean.PickDetail2
import com.welvitix.oes.bean.PickProgress
import com.welvitix.oes.bean.Picknote2
import com.welvitix.oes.bean.PicknoteEvent
import com.welvitix.oes.database.FtPicknoteRepository
import com.welvitix.oes.utils.UIHelper
import com.welvitix.oes.web.IServiceApi
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@dagger.hilt.android.lifecycle.HiltViewModel
class PicknoteDetail2VM @Inject constructor (val repository: FtPicknoteRepository): BaseViewModel2() {
    private var mPicknote2 = MutableLiveData<Picknote2>()

    var pickProgress = MutableLiveData<PickProgress>()

    var pickDetail2List = MutableLiveData<List<PickDetail2>>()

    val isFinishActivity = MutableLiveData<Boolean>()

    /**
     * Observers can see the new detail list before the progress for the same note arrives, because
     * the three values are set one after another.
     */
    fun loadData(id : Int){
        viewModelScope.launch {
            mPicknote2.value = withContext(Dispatchers.IO) {
                repository.getPicknote(id)
            }

            pickDetail2List.value = withContext(Dispatchers.IO) {
                repository.getPickDetailList(id)
            }

            pickProgress.value = withContext(Dispatchers.IO) {
                repository.getPicknoteProgress(id)
            }
        }
    }

    fun moveOut(id : Int){
        viewModelScope.launch {
            val head = withContext(Dispatchers.IO) {
                repository.getPicknote(id)
            }
            val details = withContext(Dispatchers.IO) {
                repository.getPickDetailList(id)
            }

            // Head and details are read fresh from the repository rather than from the LiveData,
            // so rows saved since the last load are sent.
            val params = MoveOutParams(head, details)
            Logger.e(Gson().toJson(params))

            val serviceApi = RetrofitManager.getOesOrHrpRetrofit().create(IServiceApi::class.java)
            try {
                val resp = withContext(Dispatchers.IO) {
                    serviceApi.moveOut(params)
                }
                // Only status 0 counts as success; any other status shows the server message and
                // leaves the screen open.
                if (resp.status == 0) {
                    toastMsg.value = "操作成功"
                    isFinishActivity.value = true
                    BaseApplication.getEventBus().post(PicknoteEvent.EventSubmitMoveOut())
                } else {
                    toastMsg.value = resp.message
                }
                loading.value = false
            } catch (e: Exception) {
                Logger.e(e.message.toString())
                toastMsg.value = e.message
                loading.value = false
            }
        }
    }

    fun doReplayPickout(detail: PickDetail2) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The passed row is changed in place before it is saved, so callers holding it see
                // zero picked at once.
                detail.pickedNum = 0
                repository.updateToRePicknoteDetail(detail)
                // loadData starts its own coroutine, which runs only after the update above has
                // returned.
                loadData(detail.appMainId)
            }
        }
    }

    fun doPickout(context: BaseActivity, appMainId: Int, appCode : String, detail: PickDetail2) {
        UIHelper.launchToScan2(context, appMainId, appCode, detail.applyBId)
    }
}

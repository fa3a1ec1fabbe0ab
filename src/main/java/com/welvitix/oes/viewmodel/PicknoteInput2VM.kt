/*
 * Holds the state of the screen where a picked quantity is entered for one pick detail line. init
 * must run first, because submit reads the lateinit fields it fills from the intent extras. submit
 * validates the count and adds it to pickedNum. It then saves the detail on the IO dispatcher,
 * shows a toast, signals isFinishActivity and posts EventSubmitInput on the app event bus.
 */
package com.welvitix.oes.viewmodel

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welvitix.base.framework.BaseApplication
import com.welvitix.base.framework.mvvm.BaseViewModel2
import com.welvitix.oes.bean.BarCodeParseBean
import com.welvitix.oes.bean.PickDetail2
import com.welvitix.oes.bean.PicknoteEvent
import com.welvitix.oes.database.FtPicknoteRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@dagger.hilt.android.lifecycle.HiltViewModel
class PicknoteInput2VM @Inject constructor(
    private val repository: FtPicknoteRepository
) : BaseViewModel2() {

    val isFinishActivity = MutableLiveData<Boolean>()

    lateinit var pickDetail2: PickDetail2

    var appMainId = 0

    lateinit var appCode: String

    lateinit var barCodeParseBean: BarCodeParseBean

    fun init(data: Intent) {
        appMainId = data.getIntExtra("appMainId", 0)
        // The cast requires the "pickDetail" extra to be present, and the !! below requires
        // "barCodeParseBean".
        pickDetail2 = data.getSerializableExtra("pickDetail") as PickDetail2
        appCode = data.getStringExtra("appCode").toString()
        barCodeParseBean = data.getParcelableExtra("barCodeParseBean")!!
    }

    fun submit(countStr: String) {
        // Non-numeric or empty input is treated as 0 and rejected below.
        val picknoteCount = countStr.toIntOrNull() ?: 0
        //数字0不可用
        if (picknoteCount <= 0) {
            toastMsg.value = "拣货数量不可为0"
            return
        }
        //完成后不可提交
        if (pickDetail2.pickedNum >= pickDetail2.appAmount) {
            toastMsg.value = "拣货已经完成"
            return
        }
        barCodeParseBean.kucunAmount
        //大于库存不让提交
        try {
            // With kucunAmount "12.5", an entry of 13 is rejected and 12 passes.
            if (picknoteCount > barCodeParseBean.kucunAmount!!.toDouble()) {
                toastMsg.value = "数据大于库存"
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The entry adds to the running total, and taskAmount mirrors it: pickedNum 3 plus an
        // entry of 2 sets both to 5.
        pickDetail2.pickedNum = pickDetail2.pickedNum + picknoteCount
        pickDetail2.taskAmount = pickDetail2.pickedNum

        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    repository.updateToRePicknoteDetail(pickDetail2)
                }
                // These values are set after withContext returns, back on the viewModelScope
                // dispatcher.
                toastMsg.value = "拣货成功"
                isFinishActivity.value = true
                BaseApplication.getEventBus().post(PicknoteEvent.EventSubmitInput())
            } catch (e: Exception) {
                e.printStackTrace()
                toastMsg.value = "拣货失败"
            }
        }
    }

}

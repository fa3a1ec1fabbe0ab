/*
 * Holds the state for stepping through the pick details of one picknote and scanning barcodes
 * against them. loadData reads the picknote and its detail list from the repository on the IO
 * dispatcher and selects the detail whose applyBId matches. Navigation and scanning then move
 * curPosition, curDetail and curShowDetail together, and updateCurShowData derives the remaining
 * count and progress from curDetail. parseScanResult splits the barcode into an inventory code and
 * a batch number, selects the matching detail, and asks the server for batch data that it copies
 * into curDetail. loadData should complete first, because the other calls read pickDetail2List and
 * mPicknote2.
 */
package com.welvitix.oes.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welvitix.base.framework.mvvm.BaseViewModel2
import com.welvitix.base.framework.network.RetrofitManager
import com.welvitix.http.Logger
import com.welvitix.oes.BaseActivity
import com.welvitix.oes.PicknoteInput2Activity
import com.welvitix.oes.bean.BarCodeParseBean
import com.welvitix.oes.bean.BarCodeParseParams
import com.welvitix.oes.bean.PickDetail2
import com.welvitix.oes.bean.PickProgress
import com.welvitix.oes.bean.Picknote2
import com.welvitix.oes.database.FtPicknoteRepository
import com.welvitix.oes.utils.UIHelper
import com.welvitix.oes.web.IServiceApi
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@dagger.hilt.android.lifecycle.HiltViewModel
class PicknoteScanner2VM @Inject constructor(private val repository: FtPicknoteRepository) :
    BaseViewModel2() {

    val mPicknote2 = MutableLiveData<Picknote2>()
    var barCodeParseBean = MutableLiveData<BarCodeParseBean>()

    var pickProgress = MutableLiveData<PickProgress>()
    var remainNum = MutableLiveData<Int>()

    private var curPosition: Int? = null        //当前要展示详情的position

    var curDetail: PickDetail2? = null

    private val pickDetail2List = MutableLiveData<List<PickDetail2>>()
    var curShowDetail = MutableLiveData<PickDetail2>()

    fun loadData(id: Int, detailId: Int) {
        viewModelScope.launch {
            val picknote = withContext(Dispatchers.IO) {
                repository.getPicknote(id)
            }
            mPicknote2.value = picknote
            val list = withContext(Dispatchers.IO) {
                repository.getPickDetailList(id)
            }
            pickDetail2List.value = list

            // If several details share the applyBId, the last one stays selected; if none match,
            // the earlier selection is left unchanged.
            list.forEachIndexed { index, pickDetail2 ->
                if (pickDetail2.applyBId == detailId) {
                    curPosition = index
                    curDetail = pickDetail2
                    curShowDetail.value = curDetail
                }
            }
            // This does nothing when no detail is selected.
            updateCurShowData()
        }
    }

    fun loadNextOrPrevious(isNext: Boolean) {
        val listData = pickDetail2List.value

        // Going back from index 0, or forward from the last index, shows a toast and keeps the
        // current selection.
        if (curPosition != null && curPosition == 0 && !isNext)
        {
            toastMsg.value = "已经是第一项了"
            return
        }
        if (curPosition == listData?.size?.minus(1) && isNext)
        {
            toastMsg.value = "已经是最后一项了"
            return
        }
        // For a list of 5 at position 3, next gives 4; a further next is then stopped by the check
        // above.
        curPosition = if (isNext) curPosition?.plus(1) else curPosition?.minus(1)
        curDetail = listData?.get(curPosition!!)
        curShowDetail.value = curDetail
        updateCurShowData()
    }

    private fun getInvCodeFromBarCode(barcode :String):String{
        // Everything except the last 8 characters: a 12-character barcode yields its first 4.
        // parseScanResult only calls this when the length is at least 8, so an 8-character barcode
        // yields an empty code.
        return if (barcode.length > 6) barcode.substring(0, barcode.length - 8)
        else ""
    }

    private fun getBatchNoFromBarCode(barcode :String):String{
        // the batch number is the last 8 characters of the barcode
        return if (barcode.length >= 8) barcode.substring(barcode.length - 8)
        else ""
    }

    fun updateCurShowData() {
        if (curDetail != null) {
            // With appAmount 10 and pickedNum 3, remainNum is 7 and the progress shows 3 out of a
            // maximum of 10.
            remainNum.value = (curDetail!!.appAmount - curDetail!!.pickedNum)

            pickProgress.value = PickProgress().apply {
                max = curDetail!!.appAmount
                progress = curDetail!!.pickedNum
            }
        }
    }

    fun parseScanResult(barcode: String) {
        var batchNo = getBatchNoFromBarCode(barcode)

        // A barcode shorter than 8 characters gets an empty batch number, so it is rejected here
        // along with an empty barcode.
        if(barcode == "" || batchNo == ""){
            toastMsg.value = "二维码内容解析错误"
            return
        }

        // -1 means no detail's invCode equals the inventory code part of the scanned barcode. A
        // match also moves the shown detail to it, and the last match wins.
        var invId:Int = -1
        var detail: PickDetail2? = null
        val invCode = getInvCodeFromBarCode(barcode)
        // 拿 invId
        pickDetail2List.value?.forEachIndexed { index, it ->
            if(it.invCode == invCode) {
                invId = it.invId
                detail = it
                curDetail = it
                curShowDetail.value = curDetail
                curPosition = index
                updateCurShowData()
            }
        }

        if(invId == -1){
            toastMsg.value = "获取invId错误"
            return
        }

        viewModelScope.launch {
            loading.value = true
            val api = RetrofitManager.getOesOrHrpRetrofit().create(IServiceApi::class.java)
            try {
                val resp = withContext(Dispatchers.IO) {
                    // This uses the matched detail and the picknote's appCode, so it relies on
                    // loadData having set mPicknote2.
                    val params = BarCodeParseParams(invId.toString(), detail!!.storeId.toString(), detail!!.applyBId.toString(), mPicknote2.value!!.appCode, batchNo)

                    api.parseScanResult(params)
                }
                if (resp.status == 0) {
                    // Only the first returned item is used. Its batch fields are written into
                    // curDetail, which is the same object held in pickDetail2List after a match,
                    // so the list sees the change.
                    if (!resp.result.isNullOrEmpty()) {
                        resp.result?.let {
                            val item = it[0]
                            // 将数据赋值
                            if (curDetail != null) {
                                curDetail?.invaDate = item.invaDate
                                curDetail?.batchSn = item.batchSn
                                curDetail?.venId = item.venId!!.toInt()
                                curDetail?.invBatchId = item.invBatchId
                            }
                            barCodeParseBean.value = item
                        }

                    } else
                        toastMsg.value = "内容为空"
                } else
                    toastMsg.value = resp.message
                // loading is reset on both the success and the exception path, so the indicator
                // always clears.
                loading.value = false
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.e(e.message.toString())
                toastMsg.value = e.message
                loading.value = false
            }
        }
    }

    /**
     * The detail passed on is curDetail, the one currently selected, not one supplied by the
     * caller.
     */
    fun toPickInput(activity: BaseActivity, appMainId:Int, appCode:String, barCodeParseBean: BarCodeParseBean) {
        PicknoteInput2Activity.launch(activity, appMainId, appCode,
            curDetail!!, barCodeParseBean)
    }


    fun doReplayPickout(detail: PickDetail2) {

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The caller's object is changed in place before it is saved.
                detail.run {
                    pickedNum = 0//0为未拣货状态
                }
                repository.updateToRePicknoteDetail(detail)
                // This reloads the list and reselects the same detail by its applyBId, which also
                // refreshes the remaining count and progress.
                loadData(detail.appMainId, detail.applyBId)
            }
        }
    }

    fun doPickout(context: BaseActivity, appMainId:Int, appCode:String, detail: PickDetail2) {
        // Only the detail's applyBId is passed on to the scan screen.
        UIHelper.launchToScan2(context, appMainId, appCode, detail.applyBId)
    }
}

/*
 * Runs a UHF RFID stock check for one check id. On ON_CREATE it gets the reader, initializes it on
 * an IO coroutine and builds a main-looper handler, while init loads the check's detail list into
 * originData. readTag starts inventory and loops on IO while loopFlag is set, posting each
 * buffered tag to the handler. The handler runs processScanData on the main thread, which fills
 * recognizedData or unknownData and their LiveData counters. ON_CREATE must come before readTag,
 * since the loop uses handler with !!; saveToDataBase stores a copy of recognizedData and then
 * finishes the activity.
 */
package com.welvitix.ft_rfid.c72

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.orhanobut.logger.Logger
import com.rscja.deviceapi.RFIDWithUHFUART
import com.welvitix.base.framework.BaseApplication
import com.welvitix.base.framework.bean.EquipCheckDetail
import com.welvitix.base.framework.componentservice.ft_assetsinventory.imp.AssetsInventoryImp
import com.welvitix.base.framework.mvvm.BaseViewModel2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RfidC72ViewModel : BaseViewModel2() {

    /**
     * Stays null until getInstance succeeds; readTag and stopInventory check it first and do
     * nothing while it is null.
     */
    private var mReader: RFIDWithUHFUART? = null
    /**
     * Defaults to 0 when the intent has no such extra, and the same value is used both to load and
     * to save.
     */
    var checkId = 0
    val recognizedData =
        ArrayList<EquipCheckDetail>()
    val recognizedDataSize = MutableLiveData(0)
    /**
     * A set, so the same unmatched code read many times counts once: three reads of one tag leave
     * unknownDataSize at 1.
     */
    val unknownData = HashSet<String>()
    val unknownDataSize = MutableLiveData(0)
    var originData = ArrayList<EquipCheckDetail>()

    var panyingCount: MutableLiveData<Int> =
        MutableLiveData(0) //盘应归还资产数量，状态为未知 checkState=-1
    /**
     * Set on the main thread and read by the IO loop in readTag; clearing it ends the loop after
     * its current pass.
     */
    var loopFlag = false //是否开启读取线程
    private var handler: Handler? = null

    fun init(context: Context, intent: Intent) {
        checkId = intent.getIntExtra("rfid_check_id", 0)
        Logger.d("checkId  = $checkId")
        // Loads asynchronously; until it completes, originData is empty, so tags read earlier
        // match nothing and go to unknownData.
        viewModelScope.launch {
            //初始化数据源
            val data: List<EquipCheckDetail>? = withContext(Dispatchers.IO) {
                AssetsInventoryImp.getInstance().loadDetailListById(context, checkId)
            }
            // A null result keeps the previous originData.
            if (data != null) {
                originData = data as ArrayList<EquipCheckDetail>
            }
        }

    }

    //初始化UHF读取器
    private fun initUHF() {
        // If getInstance throws, the message is shown and mReader stays null.
        try {
            mReader = RFIDWithUHFUART.getInstance()
        } catch (ex: Exception) {
            toastMsg.value = ex.message
            return
        }

        loading.value = true
        viewModelScope.launch {
            // A null reader yields false and is reported as a failed init, after which loading is
            // cleared.
            val result: Boolean = withContext(Dispatchers.IO) {
                //初始化读取器
                mReader?.init() ?: false
            }
            if (result) {
                toastMsg.value = "初始化成功！"
            } else {
                toastMsg.value = "初始化失败！"
            }
            loading.value = false
        }
    }

    fun stopInventory() {
        if (mReader != null) {
            // The flag is cleared before stopInventory, so the read loop ends even when the stop
            // call fails.
            if (loopFlag) {
                loopFlag = false
                if (mReader!!.stopInventory()) {
                    Logger.d("停止识别")
                } else {
                    toastMsg.value = "停止识别标签失败"
                }
            }
        }
    }

    //读取标签
    fun readTag() {
        if (mReader != null) {
            val read = mReader!!.startInventoryTag()
            Logger.d("开始读取标签 read : $read")
            // The read loop starts only when startInventoryTag returns true.
            if (read) {
                loopFlag = true
                //开启读取线程
                viewModelScope.launch {
                    withContext(Dispatchers.IO) {
                        Logger.d("子线程接收   Thread")
                        while (loopFlag) {
                            val uhfTagInfo = mReader!!.readTagFromBuffer()
                            // A null result means the buffer was empty; the loop polls again at
                            // once.
                            if (uhfTagInfo != null) {
                                var strTid = uhfTagInfo.tid
                                // strTid only feeds the log line below and is not sent to the
                                // handler.
                                if (strTid.isNotEmpty() && strTid != "0000000000000000" && strTid != "000000000000000000000000") {
                                    strTid = "TID:${strTid}\n"
                                } else {
                                    strTid = ""
                                }
                                Log.e("data", "EPC:" + uhfTagInfo.epc + "@" + strTid)
                                // Each read goes to the main-thread handler as "<EPC>@<RSSI>".
                                // The handler splits on "@", so the first part holds the EPC and
                                // the second holds the RSSI.
                                val obtainMessage = handler!!.obtainMessage()
                                obtainMessage.obj =
                                    "${uhfTagInfo.epc}@${uhfTagInfo.rssi}"
                                handler!!.sendMessage(obtainMessage)
                            }
                        }
                    }
                }
            } else {
                toastMsg.value = "开启识别标签失败"
            }


        }
    }

    private fun processScanData(epc: String, rssi: String) {
        // Matching uses the code returned by parseTagToCode, not the raw EPC.
        val tagFriendName: String = C72TagStringUtils.parseTagToCode(epc)

        // Acts as a flag: it stays 1 until any detail matches, then becomes 0.
        var newTagCount = 1 //未匹配到任何设备
        for (detail in originData) {
            val equiArchCode = detail.equiArchCode
            if (equiArchCode != null) {
                val isInfo =
                    tagFriendName in equiArchCode && tagFriendName.length > 10 //管理编号 判断 tagFriendName 是不是子串

                // A detail matches by long substring, equiArchId text or rfidCode. For example,
                // equiArchId 42 matches code "42" even though it is too short for the substring
                // test. The loop does not break, so every matching detail is handled.
                if (isInfo || "${detail.equiArchId}" == tagFriendName || (detail.rfidCode != null && detail.rfidCode == tagFriendName)) {
                    newTagCount = 0
                    // Duplicates are judged by equiArchCode, so each code is added to
                    // recognizedData once and counted once.
                    if (!contains(detail)) {
                        // This sits inside the duplicate check, so each equiArchCode adds to
                        // panyingCount at most once.
                        if (detail.checkState == -1 && detail.profitAmount > 0 && detail.acctAmount == 0) {
                            panyingCount.value = panyingCount.value?.plus(1)
                        }
                        recognizedData.add(detail)
                        recognizedDataSize.setValue(recognizedData.size)
                    }
                }
            }
        }

        // Only codes that matched no detail at all become unknown.
        if (newTagCount == 1) {//新增未知
            // 新标签无法识别也加入
            unknownData.add(tagFriendName)
            unknownDataSize.value = unknownData.size
        }
    }


    //是否重复扫描
    private fun contains(ed: EquipCheckDetail): Boolean {
        if (recognizedData.size > 0) {
            for (detail in recognizedData) {
                if (detail.equiArchCode.equals(ed.equiArchCode)) {
                    return true
                }
            }
        }
        return false
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        super.onStateChanged(source, event)
        if (event == Lifecycle.Event.ON_CREATE) {
            initUHF()

            val context = BaseApplication.getAppContext()
            C72SoundUtils.initSound(context)

            // Bound to the main looper so that processScanData and the LiveData updates run on the
            // main thread.
            handler = object : Handler(Looper.getMainLooper()) {
                override fun handleMessage(msg: Message) {
                    val message = "${msg.obj}"
                    val datas = message.split("@".toRegex()).toTypedArray()
                    processScanData(datas[0], datas[1])
                }
            }
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // Pending messages are dropped so that queued tags are not processed after destroy.
            mReader?.free()
            handler?.removeCallbacksAndMessages(null)
        }
    }

    fun saveToDataBase(activity: Activity) {
        Logger.d("----saveToDataBase执行---")
        viewModelScope.launch {
            // The list is copied on the main thread before switching to IO, so tags added during
            // the save do not change what is written.
            val snapshot = ArrayList(recognizedData)
            withContext(Dispatchers.IO) {
                AssetsInventoryImp.getInstance().saveToDataBase(
                    activity, snapshot, checkId
                )
                Logger.d("----结束执行---")
            }
            // Runs back on the main thread only after the save has returned.
            activity.finish()
        }
    }

}

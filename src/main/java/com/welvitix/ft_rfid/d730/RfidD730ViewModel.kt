/*
 * Drives a UHF RFID reader during an asset check. init loads the check's detail list into
 * originData, and the lifecycle callback opens the reader on create. startInventory starts a
 * background thread that polls tag IDs every 100 ms and posts each EPC to the main thread.
 * processScanData matches each EPC against originData, adding the detail to recognizedData or the
 * parsed code to unknownData, and publishes their sizes through LiveData. Pause stops polling,
 * destroy also closes the reader, and saveToDataBase stores the recognized details for checkId.
 */
package com.welvitix.ft_rfid.d730

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.orhanobut.logger.Logger
import com.seuic.uhf.UHFService
import com.welvitix.base.framework.bean.EquipCheckDetail
import com.welvitix.base.framework.componentservice.ft_assetsinventory.imp.AssetsInventoryImp
import com.welvitix.base.framework.mvvm.BaseViewModel2
import com.welvitix.ft_rfid.c72.C72TagStringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RfidD730ViewModel : BaseViewModel2() {

    companion object {
        private const val TAG = "RfidD730ViewModel"
    }

    /**
     * Stays 0 when the intent has no "rfid_check_id" extra.
     */
    var checkId = 0

    /**
     * Replaced once the background load finishes; until then it is empty, so every scan falls
     * through to unknownData.
     */
    internal var originData = arrayListOf<EquipCheckDetail>()
    /**
     * Counts recognized details with checkState -1, profitAmount above 0 and acctAmount 0.
     */
    var panyingCount = MutableLiveData<Int>(0)

    /**
     * Only changed inside processScanData, which runs on the main thread through mainHandler.
     */
    val recognizedData = arrayListOf<EquipCheckDetail>()
    val recognizedDataSize = MutableLiveData<Int>(0)
    /**
     * Holds the whole parsed code, so a multi-line code is stored as one entry.
     */
    val unknownData = hashSetOf<String>()
    val unknownDataSize = MutableLiveData<Int>(0)

    val inventoryRunning = MutableLiveData(false)

    //debug 弹窗
    val debugEpcDialogMsg = MutableLiveData<String?>()
    private val debugShownEpcCodes = hashSetOf<String>()

    private var mDevice: UHFService? = null
    private var inventoryThread: Thread? = null
    private var mainHandler: Handler? = null

    /**
     * Volatile so the polling thread sees the false that stopInventory writes on the main thread.
     */
    @Volatile
    private var loopFlag = false

    fun init(context: Context, intent: Intent) {
        checkId = intent.getIntExtra("rfid_check_id", 0)
        Logger.d("checkId  = $checkId")
        viewModelScope.launch {
            val data = withContext(Dispatchers.IO) {
                AssetsInventoryImp.getInstance().loadDetailListById(context, checkId)
            }
            // If the load returns null, originData keeps its previous contents.
            data?.also { originData = it as ArrayList<EquipCheckDetail> }
        }
    }

    /**
     * If getInstance throws, mDevice stays null and startInventory later reports "not
     * initialized"; open runs on IO while loading is shown.
     */
    private fun openDevice() {
        mDevice = try {
            UHFService.getInstance()
        } catch (t: Throwable) {
            toastMsg.value = "RFID初始化失败: ${t.message}"
            null
        }
        val device = mDevice ?: return
        loading.value = true
        viewModelScope.launch {
            val ok = withContext(Dispatchers.IO) {
                try {
                    device.open()
                } catch (t: Throwable) {
                    Log.e(TAG, "open uhf error", t)
                    false
                }
            }
            toastMsg.value = if (ok) "RFID已就绪" else "RFID打开失败"
            loading.value = false
        }
    }

    /**
     * Errors are only logged so that ON_DESTROY still clears the handler and device.
     */
    private fun closeDevice() {
        try {
            mDevice?.close()
        } catch (t: Throwable) {
            Log.e(TAG, "close uhf error", t)
        }
    }

    fun startInventory() {
        val device = mDevice ?: run {
            toastMsg.value = "RFID未初始化"
            return
        }
        // Prevents a second polling thread while one is running.
        if (loopFlag) return
        val started = try {
            device.inventoryStart()
        } catch (t: Throwable) {
            Log.e(TAG, "inventoryStart error", t)
            false
        }
        if (!started) {
            toastMsg.value = "开启识别失败"
            return
        }
        loopFlag = true
        inventoryRunning.value = true
        inventoryThread = Thread {
            while (loopFlag) {
                try {
                    val tagList = device.tagIDs
                    if (!tagList.isNullOrEmpty()) {
                        // Iterates over a copy of the returned list.
                        val snapshot = ArrayList(tagList)
                        snapshot.forEach { tag ->
                            val epc = tag.id
                            if (!epc.isNullOrEmpty()) {
                               // A tag still in the field is posted again on every poll, so
                               // duplicates are filtered later in processScanData; posts are
                               // dropped while mainHandler is null.
                               mainHandler?.post { processScanData(epc) }
                            }
                        }
                    }
                    Thread.sleep(100)
                } catch (e: InterruptedException) {
                    // stopInventory interrupts the sleep; the flag is restored and the loop exits.
                    Thread.currentThread().interrupt()
                    break
                } catch (t: Throwable) {
                    // Other errors are logged and polling continues.
                    Log.e(TAG, "inventory loop error", t)
                }
            }
        }
        inventoryThread!!.start()
    }

    fun stopInventory() {
        // Makes repeat calls harmless, e.g. ON_PAUSE followed by ON_DESTROY stops only once.
        if (!loopFlag) return
        loopFlag = false
        inventoryRunning.value = false
        inventoryThread?.interrupt()
        inventoryThread = null
        try {
            mDevice?.inventoryStop()
        } catch (t: Throwable) {
            Log.e(TAG, "inventoryStop error", t)
        }
    }

    private fun processScanData(epc: String) {
        val parsedCode = C72TagStringUtils.parseTagToCode(epc)
        if (parsedCode.isNullOrBlank()) return

        // Splits on any line break, trims and drops blanks: "A\r\nB " becomes ["A", "B"].
        val epcList = if (parsedCode.contains("\n") || parsedCode.contains("\r")) {
            parsedCode.split(Regex("\\R")).map { it.trim() }.filter { it.isNotEmpty() }
        } else {
            listOf(parsedCode.trim())
        }
        var match = false
        // Stops at the first code that matches and uses only the first matching detail for it.
        for (epcChangeCode in epcList) {
            if (match) {
                break
            }
            for (bean in originData) {
                // && binds tighter than ||, so the length check applies only to the substring
                // match: a 5-character code can match only by equiArchId or rfidCode.
                if (bean.equiArchCode?.contains(epcChangeCode) == true && epcChangeCode.length > 10
                    || bean.equiArchId.toString() == epcChangeCode
                    || bean.rfidCode == epcChangeCode) {
                    match = true
                    // Duplicates are judged by equiArchCode alone, so two details with the same
                    // code are listed once. Surplus items are counted only when first listed.
                    if (!contains(bean)) {
                        if (bean.checkState==-1 && bean.profitAmount>0 && bean.acctAmount==0) {
                            panyingCount.value = panyingCount.value?.plus(1)
                        }
                        recognizedData.add(bean)
                        recognizedDataSize.value = recognizedData.size
                    }
                    break
                }
            }
        }
        if (!match) {
            // The set ignores repeats, so the size updates only for a new code.
            if (unknownData.add(parsedCode)) {
                unknownDataSize.value = unknownData.size
            }

        }
    }

    private fun showDebugEpcDialog(epcChangeCode: String) {
        if (!debugShownEpcCodes.add(epcChangeCode)) return
        val hasLeadingSpace = epcChangeCode.isNotEmpty() && epcChangeCode[0] == ' '
        val hasTrailingSpace = epcChangeCode.isNotEmpty() && epcChangeCode[epcChangeCode.length - 1] == ' '
        debugEpcDialogMsg.value = """
            扫描值: $epcChangeCode
            长度: ${epcChangeCode.length}
            前有空格: ${if (hasLeadingSpace) "是" else "否"}
            后有空格: ${if (hasTrailingSpace) "是" else "否"}
        """.trimIndent()
    }

    /**
     * Linear scan of recognizedData on each match.
     */
    private fun contains(ed: EquipCheckDetail): Boolean {
        return recognizedData.any { it.equiArchCode == ed.equiArchCode }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        super.onStateChanged(source, event)
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                // Created before the reader opens so that the polling thread has a main-thread
                // target.
                mainHandler = Handler(Looper.getMainLooper())
                openDevice()
            }
            Lifecycle.Event.ON_PAUSE -> stopInventory()
            Lifecycle.Event.ON_DESTROY -> {
                stopInventory()
                closeDevice()
                // Discards processScanData posts that are still queued.
                mainHandler?.removeCallbacksAndMessages(null)
                mainHandler = null
                mDevice = null
            }
            else -> {}
        }
    }

    fun saveToDataBase(activity: Activity) {
        Logger.d("----saveToDataBase执行---")
        viewModelScope.launch {
            // Copied on the main thread so scans arriving during the IO save do not change the
            // saved list.
            val snapshot = ArrayList(recognizedData)
            withContext(Dispatchers.IO) {
                AssetsInventoryImp.getInstance().saveToDataBase(activity, snapshot, checkId)
                Logger.d("----结束执行---")
            }
            // Runs on the main thread only after the save returns.
            activity.finish()
        }
    }

}

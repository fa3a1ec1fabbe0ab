/*
 * Drives a UART UHF reader: it obtains and initialises the reader on a create lifecycle event,
 * frees it on destroy, reads one tag into readTagCode and writes a suffix derived from a rack
 * code. Status reaches the UI through toastMsg and loading. If the reader could not be obtained,
 * mReader stays null and readTag and writeData do nothing.
 */
package com.welvitix.ft_rfid.c72

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.orhanobut.logger.Logger
import com.rscja.deviceapi.RFIDWithUHFUART
import com.rscja.deviceapi.entity.UHFTAGInfo
import com.rscja.utility.StringUtility
import com.welvitix.base.framework.BaseApplication
import com.welvitix.base.framework.mvvm.BaseViewModel2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WriteTagViewModel : BaseViewModel2() {

    val readTagCode = MutableLiveData<String>()

    var mReader: RFIDWithUHFUART? = null

    /**
     * Returns early with mReader null if getInstance throws; otherwise runs init on the IO
     * dispatcher and handles the outcome back on the main dispatcher, where a null result counts
     * as failure.
     */
    private fun initUHF() {
        mReader = try {
            RFIDWithUHFUART.getInstance()
        } catch (ex: Exception) {
            toastMsg.value = ex.message
            return
        }
        loading.value = true
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                mReader?.init()
            }
            if (result == true) {
                toastMsg.value = "初始化成功！"
            } else {
                toastMsg.value = "初始化失败！"
            }
            loading.value = false
        }
    }

    /**
     * 写入数据
     */
    fun writeData(archCode: String) {
        if (mReader == null) return
        // 2. 创建 字母编码和数字编码
        val firstNumPosition = firstNumPosition(archCode)
        // firstNumPosition returns the number of letters, so "AB12" gives 2 and substring keeps
        // "12", the part after the two leading letters.
        val letter = archCode.substring(firstNumPosition)
        // 3. 创建后缀
        val subfix = C72TagStringUtils.formatC72StringTag(letter)
        Logger.d("$archCode    ---   $letter")
        Logger.d(subfix)
        // 4. 写入 标签
        // 4.1 检查
        if (!vailHexInput(subfix)) {
            toastMsg.value = "写入数据的字符串长度必须为4的倍数"
            return
        }
        val result = mReader!!.writeData(
            "00000000",
            1,
            "2".toInt(),
            "6".toInt(),
            subfix
        )
        if (result) {
            toastMsg.value = "写入成功"
        } else {
            toastMsg.value = "写入失败"
        }
    }


    /**
     * 取字符串第一个数字出现的位置（按字符串中字母的个数计算）
     */
    private fun firstNumPosition(str: String): Int {
        val array = str.toCharArray()
        var index = 0
        for (c in array) {
            if (c in 'a'..'z' || c in 'A'..'Z') {
                index++
            }
        }
        return index
    }

    /**
     * Accepts only non-empty, even-length strings that StringUtility matches as hex; "0A1", for
     * example, fails on length.
     */
    private fun vailHexInput(str: String?): Boolean {
        return str != null && str.isNotEmpty() && (str.length % 2 == 0) && StringUtility.isHexNumberRex(
            str
        )
    }


    fun readTag() {
        if (mReader != null) {
            // Runs one inventory on the calling thread; the found tag's EPC is parsed into a code
            // for the activity, and sound 1 or 2 marks a hit or a miss.
            val uhftagInfo: UHFTAGInfo? = mReader!!.inventorySingleTag()
            Logger.d("开始读取标签 read : $uhftagInfo")
            if (uhftagInfo != null) {
                val info = uhftagInfo.epc
                val tagCode = C72TagStringUtils.parseTagToCode(info)
                Logger.d(info)
                Logger.d(tagCode)
                readTagCode.value = tagCode
                C72SoundUtils.playSound(1)
            } else {
                toastMsg.value = "开启识别标签失败"
                C72SoundUtils.playSound(2)
            }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        super.onStateChanged(source, event)
        // Sound setup follows reader setup here; on destroy the reader is freed but mReader keeps
        // its reference.
        if (event === Lifecycle.Event.ON_CREATE) {
            initUHF()
            C72SoundUtils.initSound(BaseApplication.getAppContext())
        } else if (event === Lifecycle.Event.ON_DESTROY) {
            mReader?.free()
        }
    }
}

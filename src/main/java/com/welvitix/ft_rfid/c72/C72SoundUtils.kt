/*
 * Process-wide sound helper: initSound builds a SoundPool and loads two beeps under keys 1 and 2,
 * and playSound plays one at the music stream's current volume. initSound must run first, because
 * playSound uses the lateinit pool.
 */
package com.welvitix.ft_rfid.c72

import android.content.Context
import android.media.AudioManager
import android.media.SoundPool

import com.welvitix.base.framework.BaseApplication
import com.welvitix.ft_rfid.R

import java.util.HashMap

object C72SoundUtils {
    private var soundMap: HashMap<Int, Int> = HashMap()
    private lateinit var soundPool: SoundPool
    private var am: AudioManager? = null
    private var volumnRatio = 0f

    fun initSound(context: Context) {
        soundPool = SoundPool.Builder().setMaxStreams(10).build()
        soundMap[1] = soundPool.load(context, R.raw.barcodebeep, 1)
        soundMap[2] = soundPool.load(context, R.raw.serror, 1)
        am = BaseApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }


    /**
     * The am guard also keeps this from touching the uninitialised pool before initSound. Ids
     * other than 1 and 2 do nothing because the map lookup yields null. Example: volume 6 of a
     * maximum of 15 gives a ratio of 0.4 for both channels.
     */
    fun playSound(id: Int) {
        am?.let {
            val audioMaxVolumn: Float = it.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
            // 当前音量
            volumnRatio = it.getStreamVolume(AudioManager.STREAM_MUSIC) / audioMaxVolumn
            try {
                soundMap[id]?.let { soundId ->
                    soundPool.play(soundId, volumnRatio, volumnRatio, 1, 0, 1f)
                }
            } catch (e: Exception) {
                e.printStackTrace()

            }
        }
    }
}

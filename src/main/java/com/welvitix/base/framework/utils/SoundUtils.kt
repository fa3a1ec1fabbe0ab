/*
 * Plays short sound effects from a SoundPool that is built on first use, with the playback volume
 * scaled to the device's current media volume.
 */
package com.welvitix.base.framework.utils

import android.content.Context
import android.media.AudioManager
import android.media.SoundPool
import com.welvitix.base.framework.BaseApplication
import com.welvitix.base.framework.R

object SoundUtils {

    //声音池声明
    private lateinit var soundPool: SoundPool

    //声音池 Map
    private val soundMap = HashMap<Int, Int>()

    private var am: AudioManager? = null
    private var volumnRatio = 0f

    fun initSound(context: Context) {
        soundPool = SoundPool.Builder().setMaxStreams(10).build()
        // Keys 1 and 2 are the only ids playSound can resolve. Loading is asynchronous, so a play
        // right after init can be silent until the sample is ready.
        soundMap[1] = soundPool.load(context, R.raw.scan_success, 1)
        soundMap[2] = soundPool.load(context, R.raw.scan_error, 1)
        am = BaseApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    fun playSound(id: Int) {
        // initSound assigns am last, so am also serves as the "already initialised" flag.
        if (am == null) { //初始化声音
            val context = BaseApplication.getAppContext()
            initSound(context)
        }
        am?.let {
            val audioMaxVolumn = it.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
            val audioCurrentVolumn = am!!.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
            // For example, a current volume of 5 out of a maximum of 15 gives 0.33 for both
            // channels. An id with no soundMap entry plays nothing.
            volumnRatio = audioCurrentVolumn / audioMaxVolumn
            try {
                soundMap[id]?.let {
                    soundPool.play(it, volumnRatio, volumnRatio, 1, 0, 1.0f)//播放音效
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}

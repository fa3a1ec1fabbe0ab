/*
 * Receives barcode scan broadcasts from several handheld scanner intent actions, reads the scanned
 * text from the extra key that each action uses, and posts it on the application event bus as an
 * OnPdaReceivedEvent. An action not listed below leaves content null, so nothing is posted. The
 * receiver keeps no state between broadcasts.
 */
package com.welvitix.base.framework.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.orhanobut.logger.Logger
import com.welvitix.base.framework.BaseApplication
import com.welvitix.base.framework.event.EventObjects

/**
 * 普通pda 扫码 广播接收者
 */
class PdaBroadCastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        var content : String? = null

        // A null intent or action matches no branch, so content stays null.
        when(intent?.action) {
            "com.scanner.broadcast" -> {
                content = intent.getStringExtra("data")
            }
            "com.android.server.scannerservice.broadcast" -> {
                content = intent.getStringExtra("scannerdata")
            }
            "android.intent.action.SCANRESULT" -> {
                content = intent.getStringExtra("value")
            }
            "lachesis_barcode_value_notice_broadcast" -> {
                content = intent.getStringExtra("lachesis_barcode_value_notice_broadcast_data_string")
            }
            "SYSTEM_BAR_READ" -> {
                // A SYSTEM_BAR_READ value of "ERROR" is skipped, leaving content null so no event
                // is sent.
                if ( intent.getStringExtra("BAR_VALUE") != "ERROR")
                content = intent.getStringExtra("BAR_VALUE")
            }

            //sunmi pos 机
            "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED" -> {
                content = intent.getStringExtra("data")
            }
            "com.welvitix.hightrack.ACTION_PDA" -> {
                content = intent.getStringExtra("data")
            }

            "com.welvitix.tc20" -> {
                content = intent.getStringExtra("com.symbol.datawedge.data_string")
            }
            "com.welvitix.oes.RECVR" -> {
                content = intent.getStringExtra("com.motorolasolutions.emdk.datawedge.data_string")
            }
            "com.welvitix.app.SCAN" ->{
                content = intent.getStringExtra("data")
            }
        }

        // Skips null or empty content, such as from an unknown action or a missing extra.
        if (!content.isNullOrEmpty()) {
            Logger.d("PdaBroadCastReceiver ：it.action = ${intent?.action}  | content : $content")
            // Trim drops surrounding whitespace and the replaces remove inner CR and LF
            // characters, so " A\r\nB\n" becomes "AB".
            BaseApplication.getEventBus().post(EventObjects.OnPdaReceivedEvent(content.trim().replace("\r","").replace("\n","")))
        }
    }
}

/*
 * Keeps at most one loading dialog in a single shared field. show closes any earlier dialog before
 * it builds the new one, and it uses the default text when the message is empty. hide closes the
 * dialog but leaves the field pointing at it.
 */
package com.welvitix.base.framework.utils

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.welvitix.base.framework.R

object OesProgressDialog {
    private var dialog: AlertDialog? = null

    fun show(context: Context, message: String = "", cancel: Boolean = false) {
        val builder = AlertDialog.Builder(context)
        val msg = if (message.isEmpty()) "加载中..." else message
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null)
        val msgView = view.findViewById<TextView>(R.id.tv_msg)
        msgView.text = msg
        builder.setView(view)
        builder.setCancelable(cancel)
        dialog?.dismiss()
        dialog = builder.show()//对话框显示
    }

    fun hide() {
        dialog?.hide()
        dialog?.cancel()
    }

    private var show = false
}

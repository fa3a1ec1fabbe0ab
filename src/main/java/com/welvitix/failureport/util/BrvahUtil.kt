/*
 * Inflates the shared empty-state layout for list adapters and can replace its text with a message
 * from the caller.
 */
package com.welvitix.failureport.util

import android.content.Context
import android.view.View
import android.widget.TextView

import com.welvitix.failureport.R

class BrvahUtil {
    companion object {
        fun getEmptyView(context: Context, message: String = ""): View {
            val view = View.inflate(context, R.layout.view_empty, null)
            // An empty message keeps the text the layout already defines.
            if(message.isNotEmpty()) view.findViewById<TextView>(R.id.empty_text).text = message
            return view
        }
    }
}

/*
 * Inflates the view_empty layout for use as an empty-state view, and replaces its empty_text only
 * when a non-empty message is passed, so the layout's own text stays otherwise.
 */
package com.welvitix.contractapproval.utils

import android.content.Context
import android.view.View
import android.widget.TextView
import com.welvitix.contractapproval.R

class BrvahUtil {

    companion object{

        fun getEmptyView(context: Context,message: String = ""):View{

            val view =View.inflate(context, R.layout.view_empty,null)
            if (message.isNotEmpty()){
                view.findViewById<TextView>(R.id.empty_text).setText(message)
            }
            return view
        }

    }
}

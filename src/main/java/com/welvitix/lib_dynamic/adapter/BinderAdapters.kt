/*
 * Data-binding attribute that switches an EditText between a read-only, end-ellipsized display and
 * normal typing.
 */
package com.welvitix.lib_dynamic.adapter

import android.text.TextUtils
import android.text.method.TextKeyListener
import android.widget.EditText
import androidx.databinding.BindingAdapter

@BindingAdapter("setShowEllipse")
fun setShowEllipse(view: EditText, showEllipse: Boolean) {
     if (showEllipse) {
          // A null key listener stops keyboard input, so the field works as a display that
          // truncates with an ellipsis at the end.
          view.keyListener = null
          view.ellipsize = TextUtils.TruncateAt.END
     } else {
          // Restores typing with no auto capitalization and no autotext, and removes the ellipsis.
          view.keyListener =
               TextKeyListener(TextKeyListener.Capitalize.NONE, false)
          view.ellipsize = null
     }
}

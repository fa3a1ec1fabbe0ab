/*
 * Opens a screen for choosing equipment, and WbzkSelectEquipFragment provides its content. launch
 * stores the caller's tag under "tagKey" and starts nothing when the activity is null.
 * handleIntent passes the extras to the fragment as its arguments, so the fragment reads the tag
 * under that key. getController returns WbzkSelectEquipController.instance.
 */
package com.welvitix.failureport

import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.welvitix.base.framework.controller.Controller
import com.welvitix.failureport.controller.AndroidDisplay
import com.welvitix.failureport.controller.WbzkSelectEquipController
import com.welvitix.failureport.fragment.WbzkSelectEquipFragment

/**
  * @desc: 选择设备Activity
 */
class WbzkSelectEquipActivity : ModuleBaseActivity() {
    companion object {
        @JvmStatic
        fun launch(activity: FragmentActivity?, tag: String) {
            val intent = Intent(activity, WbzkSelectEquipActivity::class.java)
            // The fragment receives this extra inside its arguments under the same "tagKey" name.
            intent.putExtra("tagKey", tag)

            activity?.apply {
                startActivity(intent)
            }
        }
    }

    override fun handleIntent(intent: Intent, androidDisplay: AndroidDisplay) {
        androidDisplay.showFragmentContent(WbzkSelectEquipFragment().apply {
            arguments = intent.extras
        })
    }

    override fun getController(): Controller<out Controller.Ui<*>, *, *> {
        // Uses the shared instance from the companion.
        return WbzkSelectEquipController.instance
    }
}

/*
 * Opens a screen for picking conditions, and WbzkConditionListFragment provides its content, with
 * the launch extras as its arguments. The two launch overloads build the same intent. "key" is
 * always set, but "bean" is set only when an item is given, so the fragment must cope with "bean"
 * being absent. The FragmentActivity overload accepts null and then starts nothing.
 */
package com.welvitix.failureport

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.welvitix.base.framework.controller.Controller
import com.welvitix.failureport.bean.IWbzkConditionInfo
import com.welvitix.failureport.controller.AndroidDisplay
import com.welvitix.failureport.controller.WbzkConditionListController
import com.welvitix.failureport.fragment.WbzkConditionListFragment

/**
  * @desc: 选择条件集合
 */
class WbzkConditionListActivity : ModuleBaseActivity() {

    companion object {
        @JvmStatic
        fun launch(activity: Activity, key: String, item: IWbzkConditionInfo? = null) {
            val intent = Intent(activity, WbzkConditionListActivity::class.java).apply {
                if (null != item) {
                    putExtra("bean", item)
                }
                putExtra("key", key)
            }

            activity.startActivity(intent)
        }

        @JvmStatic
        fun launch(activity: FragmentActivity?, key: String, item: IWbzkConditionInfo? = null) {
            val intent = Intent(activity, WbzkConditionListActivity::class.java).apply {
                if (null != item) {
                    putExtra("bean", item)
                }

                putExtra("key", key)
            }

            // If activity is null, the intent is built but never started.
            activity?.apply {
                startActivity(intent)
            }
        }
    }

    //<editor-fold desc = "ModuleBaseActivity">

    private var controller: WbzkConditionListController? = null


    override fun handleIntent(intent: Intent, androidDisplay: AndroidDisplay) {
        androidDisplay.showFragmentContent(WbzkConditionListFragment().apply {
            arguments = intent.extras
        })
    }

    override fun getController(): Controller<*, *, *>? {
        // The controller is created on the first call, and later calls on the same activity return
        // that same object.
        if (null == controller) {
            controller = WbzkConditionListController()
        }

        return controller
    }

    //</editor-fold>

}

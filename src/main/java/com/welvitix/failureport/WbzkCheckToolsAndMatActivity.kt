/*
 * Opens a screen for one WbzkBillListItem, and WbzkCheckToolsAndMatFragment provides its content.
 * launch stores the item under WBZK_LIST_ITEM_TAG. handleIntent passes the whole extras bundle to
 * the fragment as its arguments, so the fragment reads the item under that same key. getController
 * returns WbzkCheckToolsAndMatController.instance instead of building a new controller.
 */
package com.welvitix.failureport

import android.app.Activity
import android.content.Intent

import com.welvitix.base.framework.controller.Controller
import com.welvitix.failureport.bean.WbzkBillListItem
import com.welvitix.failureport.controller.AndroidDisplay
import com.welvitix.failureport.controller.WbzkCheckToolsAndMatController
import com.welvitix.failureport.fragment.WbzkCheckToolsAndMatFragment

class WbzkCheckToolsAndMatActivity : ModuleBaseActivity() {

    companion object {
        @JvmStatic
        fun launch(activity: Activity, wbzkBillListItemData: WbzkBillListItem) {
            val intent = Intent(activity, WbzkCheckToolsAndMatActivity::class.java).apply {
                putExtra(WBZK_LIST_ITEM_TAG, wbzkBillListItemData)
            }

            activity.startActivity(intent)
        }

        /**
         * The fragment reads the bundle under this key, so the key must stay the same in both
         * places.
         */
        const val WBZK_LIST_ITEM_TAG = "wbzk_list_item_tag"
    }

    override fun handleIntent(intent: Intent, androidDisplay: AndroidDisplay) {
        androidDisplay.showFragmentContent(WbzkCheckToolsAndMatFragment().apply {
            arguments = intent.extras
        })
    }

    override fun getController(): Controller<out Controller.Ui<*>, *, *> {
        // Uses the shared instance from the companion, not one controller per activity.
        return WbzkCheckToolsAndMatController.instance
    }


}

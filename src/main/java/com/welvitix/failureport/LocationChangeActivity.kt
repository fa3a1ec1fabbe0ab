/*
 * Routed screen that uses a LocationChangeController and passes the incoming intent to the
 * display's showLocationChange. When no display is given, it does nothing with the intent.
 */
package com.welvitix.failureport

import android.content.Intent
import com.welvitix.base.framework.controller.Controller
import com.welvitix.failureport.controller.AndroidDisplay
import com.welvitix.failureport.controller.LocationChangeController

@com.alibaba.android.arouter.facade.annotation.Route(path = "/failureport/locationchange")
class LocationChangeActivity : ModuleBaseActivity() {

    override fun getController(): Controller<*, *, *> = LocationChangeController()

    override fun handleIntent(intent: Intent?, display: AndroidDisplay?) {
        display?.showLocationChange(intent)
    }
}

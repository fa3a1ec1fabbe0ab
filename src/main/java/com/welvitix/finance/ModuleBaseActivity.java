/*
 * Base for module activities: gives the framework base class an AndroidDisplay bound to this
 * activity.
 */
package com.welvitix.finance;

import com.welvitix.base.framework.BaseActivity;
import com.welvitix.finance.controller.AndroidDisplay;

abstract public class ModuleBaseActivity extends BaseActivity<AndroidDisplay> {

    @Override
    protected AndroidDisplay createDisplay() {
        return new AndroidDisplay(this);
    }
}

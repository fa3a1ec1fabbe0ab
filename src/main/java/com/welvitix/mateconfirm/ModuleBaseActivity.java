/*
 * Base for the module's activities that gives each subclass an AndroidDisplay constructed around
 * the activity itself.
 */
package com.welvitix.mateconfirm;

import com.welvitix.base.framework.BaseActivity;
import com.welvitix.mateconfirm.controller.AndroidDisplay;

public abstract class ModuleBaseActivity extends BaseActivity<AndroidDisplay> {

    @Override
    protected AndroidDisplay createDisplay() {
        return new AndroidDisplay(this);
    }
}

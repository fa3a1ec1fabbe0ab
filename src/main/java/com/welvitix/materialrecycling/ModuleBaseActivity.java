/*
 * Common base for this module's screens. It binds BaseActivity to AndroidDisplay by creating a new
 * display for each activity instance.
 */
package com.welvitix.materialrecycling;

import com.welvitix.base.framework.BaseActivity;
import com.welvitix.materialrecycling.controller.AndroidDisplay;

public abstract class ModuleBaseActivity extends BaseActivity<AndroidDisplay> {
    @Override
    protected AndroidDisplay createDisplay() {
        return new AndroidDisplay(this);
    }
}

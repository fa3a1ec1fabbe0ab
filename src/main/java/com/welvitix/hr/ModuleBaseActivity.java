/*
 * Base for this module's activities. It fixes the framework's display type to the module's
 * AndroidDisplay, so each subclass only supplies handleIntent and getController.
 */
package com.welvitix.hr;

import com.welvitix.base.framework.BaseActivity;
import com.welvitix.hr.controller.AndroidDisplay;

/**
 * @描述: 本模块的Activity基类
 */
public abstract class ModuleBaseActivity extends BaseActivity<AndroidDisplay> {
    /**
     * Each activity in this module gets its own AndroidDisplay bound to it, which handleIntent
     * receives.
     */
    @Override
    protected AndroidDisplay createDisplay() {
        return new AndroidDisplay(this);
    }
}

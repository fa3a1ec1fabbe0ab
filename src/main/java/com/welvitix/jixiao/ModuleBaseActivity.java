/*
 * Base activity for this module that gives each screen an AndroidDisplay tied to that activity
 * instance.
 */
package com.welvitix.jixiao;

import com.welvitix.base.framework.BaseActivity;
import com.welvitix.jixiao.controller.AndroidDisplay;

public abstract class ModuleBaseActivity extends BaseActivity<AndroidDisplay> {

    @Override
    protected AndroidDisplay createDisplay() {
        return new AndroidDisplay(this);
    }
}

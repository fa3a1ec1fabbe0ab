/*
 * Gives every module activity an AndroidDisplay bound to itself, created by the base framework.
 */
package com.welvitix.finance.erp;

import com.welvitix.base.framework.BaseActivity;
import com.welvitix.finance.erp.controller.AndroidDisplay;

public abstract class ModuleBaseActivity extends BaseActivity<AndroidDisplay> {

    @Override
    protected AndroidDisplay createDisplay() {
        return new AndroidDisplay(this);
    }

}

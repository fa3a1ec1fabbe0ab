/*
 * Fixes the display for this module's activities: each subclass gets an AndroidDisplay built on
 * itself.
 */
package com.welvitix.highvaluerecycling;

import com.welvitix.base.framework.BaseActivity;
import com.welvitix.highvaluerecycling.controller.AndroidDisplay;

public abstract class ModuleBaseActivity extends BaseActivity<AndroidDisplay> {

	@Override
	protected AndroidDisplay createDisplay() {
		return new AndroidDisplay(this);
	}
}

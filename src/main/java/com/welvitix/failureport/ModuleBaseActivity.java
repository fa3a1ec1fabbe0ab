/*
 * Base class for this module's screens; it supplies a new AndroidDisplay bound to the activity as
 * its display.
 */
package com.welvitix.failureport;

import com.welvitix.base.framework.BaseActivity;
import com.welvitix.failureport.controller.AndroidDisplay;

public abstract class ModuleBaseActivity extends BaseActivity<AndroidDisplay> {
	@Override
	protected AndroidDisplay createDisplay() {
		return new AndroidDisplay(this);
	}
}

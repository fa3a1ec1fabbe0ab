/*
 * Abstract activity base that fixes BaseActivity's display type to AndroidDisplay, built around
 * the activity itself.
 */
package com.welvitix.contractapproval;

import com.welvitix.base.framework.BaseActivity;
import com.welvitix.contractapproval.controller.AndroidDisplay;

public abstract class ModuleBaseActivity extends BaseActivity<AndroidDisplay> {
	@Override
	protected AndroidDisplay createDisplay() {
		return new AndroidDisplay(this);
	}

}

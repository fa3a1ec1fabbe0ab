/*
 * Base class for this module's activities that gives each one an AndroidDisplay bound to itself.
 */
package com.welvitix.hightrack;

import com.welvitix.base.framework.BaseActivity;
import com.welvitix.hightrack.controller.AndroidDisplay;

public abstract class ModuleBaseActivity extends BaseActivity<AndroidDisplay> {
  @Override
  protected AndroidDisplay createDisplay() {
    return new AndroidDisplay(this);
  }
}

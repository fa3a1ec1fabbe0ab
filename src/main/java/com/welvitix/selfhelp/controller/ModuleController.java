/*
 * Base type binding every selfhelp controller to the AndroidDisplay display.
 */
package com.welvitix.selfhelp.controller;

import com.welvitix.base.framework.controller.Controller;

public abstract class ModuleController<U extends Controller.Ui, UC> extends Controller<U, UC, AndroidDisplay> {
}

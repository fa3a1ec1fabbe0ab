package com.welvitix.contractapproval.controller;

import com.welvitix.base.framework.controller.Controller;

/**
 * Base of the contract approval controllers: fixes the display type to AndroidDisplay.
 */
public abstract class ModuleController<U extends Controller.Ui, UC> extends Controller<U, UC, AndroidDisplay> {
}

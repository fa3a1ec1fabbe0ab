package com.welvitix.jixiao.controller;

import com.welvitix.base.framework.controller.Controller;

/**
 * Base of the performance (jixiao) controllers: fixes the display type to AndroidDisplay.
 */
public abstract class ModuleController<U extends Controller.Ui, UC> extends Controller<U, UC, AndroidDisplay> {
}

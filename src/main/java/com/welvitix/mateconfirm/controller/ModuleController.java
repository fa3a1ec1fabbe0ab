/*
 * Binds Controller's third type argument to AndroidDisplay; subclasses choose only U and UC.
 */
package com.welvitix.mateconfirm.controller;

import com.welvitix.base.framework.controller.Controller;

public abstract class ModuleController<U extends Controller.Ui, UC> extends
        Controller<U, UC, AndroidDisplay> {
}

/*
 * Framework controller base with the display type fixed to AndroidDisplay.
 */
package com.welvitix.inspect.controller;

public abstract class ModuleController<U extends com.welvitix.base.framework.controller.Controller.Ui, UC>
        extends com.welvitix.base.framework.controller.Controller<U, UC, AndroidDisplay> {
}

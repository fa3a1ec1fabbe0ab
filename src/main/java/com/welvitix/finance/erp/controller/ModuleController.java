/*
 * Same base as the other finance controller package: it fixes Controller's display type to
 * AndroidDisplay and leaves the Ui and callback types to each HRP controller.
 */
package com.welvitix.finance.erp.controller;

import com.welvitix.base.framework.controller.Controller;

/**
 * Base of the finance (HRP) controllers: fixes the display type to AndroidDisplay.
 */
public abstract class ModuleController<U extends Controller.Ui, UC> extends Controller<U, UC, AndroidDisplay> {

    // Redeclared in this package so that TodoMainController can hand the lifecycle on to its child controllers.
    @Override
    protected void onAttached() {
        super.onAttached();
    }

    @Override
    protected void onDetached() {
        super.onDetached();
    }
}

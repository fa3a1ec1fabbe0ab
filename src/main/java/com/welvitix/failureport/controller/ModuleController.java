/*
 * Base for these controllers: it fixes the display type to AndroidDisplay and requires every UI to
 * offer showError for messages.
 */
package com.welvitix.failureport.controller;

import com.welvitix.base.framework.controller.Controller;

public abstract class ModuleController<U extends ModuleController.MUi, UC> extends Controller<U, UC, AndroidDisplay> {

    @Override
    public void setDisplay(AndroidDisplay display) {
        super.setDisplay(display);
    }

    public interface MUi<Uc> extends Controller.Ui<Uc> {
        public void showError(String message);
    }
}

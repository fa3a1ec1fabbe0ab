/*
 * Base for module controllers: it fixes the display to AndroidDisplay and requires each UI to show
 * errors and a progress indicator with a refresh flag.
 */
package com.welvitix.goodsinventory.controller;

import com.welvitix.base.framework.controller.Controller;

public abstract class ModuleController<U extends ModuleController.MUi, UC>
        extends Controller<U, UC, AndroidDisplay> {
    public interface MUi<Uc> extends Controller.Ui<Uc> {
        void showError(String msg);

        void showProgress(boolean isShowing, String msg, boolean isRefresh);
    }
}

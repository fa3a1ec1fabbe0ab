/*
 * Controller for the rules detail screen with no behaviour of its own. Its callback and view
 * interfaces declare no methods, and getInstance builds a new instance on each call.
 */
package com.welvitix.selfhelp.controller;

import com.welvitix.base.framework.controller.Controller;

public class RulesDtlController extends ModuleController<RulesDtlController.RulesDtlUi, RulesDtlController.RulesDtlCallback> {

    private RulesDtlController() {}

    public static final RulesDtlController getInstance() {
        return new RulesDtlController();
    }


    @Override
    protected RulesDtlCallback createUiCallback(RulesDtlUi ui) {
        return new RulesDtlCallback() {
        };
    }
    public interface RulesDtlUi extends Controller.Ui<RulesDtlCallback> {

    }
    public interface RulesDtlCallback {

    }
}

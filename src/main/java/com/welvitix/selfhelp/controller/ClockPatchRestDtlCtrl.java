/*
 * Minimal controller for the screen titled for adding leave-cancel details. getInstance builds a
 * new controller on each call, the UI gets a null callback, and both the UI and callback
 * interfaces declare nothing.
 */
package com.welvitix.selfhelp.controller;

import com.welvitix.base.framework.controller.Controller;

public class ClockPatchRestDtlCtrl extends ModuleController<ClockPatchRestDtlCtrl.RestDtlUI, ClockPatchRestDtlCtrl.RestDtlCallback> {

    static ClockPatchRestDtlCtrl instance;

    private ClockPatchRestDtlCtrl() {

    }

    public static ClockPatchRestDtlCtrl getInstance() {
        return new ClockPatchRestDtlCtrl();
    }

    @Override
    protected ClockPatchRestDtlCtrl.RestDtlCallback createUiCallback(RestDtlUI ui) {
        // The UI receives no callback object.
        return null;
    }

    @Override
    protected String getUiTitle(RestDtlUI ui) {
        return "添加销假明细";
    }

    public interface RestDtlUI extends Controller.Ui<RestDtlCallback> {

    }

    public interface RestDtlCallback {

    }
}

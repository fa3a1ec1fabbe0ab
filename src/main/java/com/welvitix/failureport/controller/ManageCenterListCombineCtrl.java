/*
 * Groups two ManageCenterListController instances under one controller, passing its own init,
 * suspend and display calls on to both so they share one display and lifecycle. It has no UI
 * callback of its own; screens reach each list controller through its getter.
 */
package com.welvitix.failureport.controller;

import com.welvitix.base.framework.controller.Controller;

public class ManageCenterListCombineCtrl extends ModuleController {
    ManageCenterListController mManageCenterListController= new ManageCenterListController();
    ManageCenterListController mManageCenterListViewController= new ManageCenterListController();
    protected ManageCenterListCombineCtrl() {

    }

    @Override
    protected void onInited() {
        mManageCenterListController.init();
        mManageCenterListViewController.init();
    }

    @Override
    protected void onSuspended() {
        // The children are suspended before this controller's own suspend runs.
        mManageCenterListController.suspend();
        mManageCenterListViewController.suspend();
        super.onSuspended();
    }

    @Override
    public void setDisplay(AndroidDisplay display) {
        super.setDisplay(display);
        // Both children get the same display as this controller, so each one can reach the same
        // activity.
        mManageCenterListController.setDisplay(display);
        mManageCenterListViewController.setDisplay(display);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
    }

    @Override
    protected void onDetached() {
        super.onDetached();
    }

    @Override
    protected Object createUiCallback(Controller.Ui requestUi) {
        // No UI talks to this controller directly, so no callback is created.
        return null;
    }

    public ManageCenterListController getManageCenterListController() {
        return mManageCenterListController;
    }
    public ManageCenterListController getManageCenterListViewController() {
        return mManageCenterListViewController;
    }

    public static ManageCenterListCombineCtrl getInstance(){
        return new ManageCenterListCombineCtrl();
    }
}

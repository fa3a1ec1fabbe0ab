/*
 * Holds two GrouperFailureDisptachController children, one for the viewed list and one for the
 * dispatch list, and forwards init, suspend and display setup to both so they follow the parent.
 * It has no UI of its own, and screens reach the children through the two getters.
 */
package com.welvitix.failureport.controller;

import com.welvitix.base.framework.controller.Controller;

/**
 *  this controller has no ui view!!
 *
 */
public class GrouperFailureMainController extends ModuleController{

    /**
     * Both children are built during field initialisation, so they exist before onInited calls
     * init on them.
     */
    GrouperFailureDisptachController mGrouperViewController = new GrouperFailureDisptachController();
    GrouperFailureDisptachController mGrouperDispatchController = new GrouperFailureDisptachController();

    protected GrouperFailureMainController(){}

    public static GrouperFailureMainController getInstance(){
        return new GrouperFailureMainController();
    }

    @Override
    protected void onInited() {
        super.onInited();
        mGrouperViewController.init();
        mGrouperDispatchController.init();
    }

    @Override
    protected void onSuspended() {
        super.onSuspended();
        mGrouperViewController.suspend();
        mGrouperDispatchController.suspend();
    }

    /**
     * No callback is built, since this controller serves no UI of its own.
     */
    @Override
    protected Object createUiCallback(Controller.Ui ui) {
        return null;
    }

    @Override
    public void setDisplay(AndroidDisplay display) {
        super.setDisplay(display);
        mGrouperViewController.setDisplay(display);
        mGrouperDispatchController.setDisplay(display);
    }

    public GrouperFailureDisptachController getGrouperDispatchController() {
        return mGrouperDispatchController;
    }

    public GrouperFailureDisptachController getGrouperViewController() {
        return mGrouperViewController;
    }

}

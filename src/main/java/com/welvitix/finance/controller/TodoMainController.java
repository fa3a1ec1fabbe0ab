package com.welvitix.finance.controller;

import com.welvitix.base.framework.controller.Controller;

public class TodoMainController extends ModuleController<Controller.Ui,Object> {

    private TodoCheckController uncheckController;
    private TodoCheckController checkedController;


    private TodoMainController() {
        uncheckController = new TodoCheckController("0");
        checkedController = new TodoCheckController("1");
    }

    public static TodoMainController getInstance(){
        return new TodoMainController();
    }

    /**
     * Returns the same child instance for the life of this controller, so callers share its list
     * and filter.
     */
    public TodoCheckController getUnCheckedController(){
        return uncheckController;
    }

    public TodoCheckController getCheckedController(){
        return checkedController;
    }

    /**
     * The display is passed on so each child can launch screens through getDisplay().
     */
    @Override
    public void setDisplay(AndroidDisplay display) {
        super.setDisplay(display);
        uncheckController.setDisplay(display);
        checkedController.setDisplay(display);
    }

    @Override
    protected void onAttached() {
        uncheckController.onAttached();
        checkedController.onAttached();
    }

    @Override
    protected void onDetached() {
        uncheckController.onDetached();
        checkedController.onDetached();
    }

    @Override
    protected void onInited() {
        super.onInited();
        uncheckController.init();
        checkedController.init();
    }

    @Override
    protected void onSuspended() {
        uncheckController.onSuspended();
        checkedController.onSuspended();
    }

    @Override
    protected Object createUiCallback(Controller.Ui ui) {
        return null;
    }
}

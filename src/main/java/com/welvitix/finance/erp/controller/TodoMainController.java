package com.welvitix.finance.erp.controller;

import com.welvitix.base.framework.controller.Controller;

/**
 * 待办主界面业务处理ViewModel
 */

public class TodoMainController extends ModuleController<Controller.Ui, Object> {

    private static TodoMainController instance;

    TodoCheckController uncheckController;
    TodoCheckController checkedController;

    /**
     * Both children are built once, with the instance, so they keep their rows and paging state as
     * long as this singleton lives.
     */
    private TodoMainController() {
        uncheckController = new TodoCheckController("0");
        checkedController = new TodoCheckController("1");
    }

    public static TodoMainController getInstance() {
        if (instance == null) {
            instance = new TodoMainController();
        }
        return instance;
    }

    public TodoCheckController getUncheckedController() {
        return uncheckController;
    }

    public TodoCheckController getCheckedController() {
        return checkedController;
    }

    @Override
    public void setDisplay(AndroidDisplay display) {
        super.setDisplay(display);
        uncheckController.setDisplay(display);
        checkedController.setDisplay(display);
    }

    /**
     * Attach, detach and suspend only forward to the two children; none of them calls the
     * superclass.
     */
    @Override
    public void onAttached() {
        uncheckController.onAttached();
        checkedController.onAttached();
    }

    @Override
    public void onDetached() {
        uncheckController.onDetached();
        checkedController.onDetached();
    }

    @Override
    public void onInited() {
        super.onInited();
        // Children are initialized after this controller's own init has run.
        uncheckController.init();
        checkedController.init();

    }

    @Override
    public void onSuspended() {
        uncheckController.onSuspended();
        checkedController.onSuspended();
    }

    /**
     * This controller has no UI callback of its own and returns null; the children supply theirs.
     */
    @Override
    protected Object createUiCallback(Controller.Ui ui) {
        return null;
    }
}

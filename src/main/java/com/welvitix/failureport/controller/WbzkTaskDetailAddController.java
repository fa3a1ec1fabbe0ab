/*
 * Supplies only the title for the screen that adds a task step; its UI and callback interfaces are
 * empty, so the controller holds no state of its own.
 */
package com.welvitix.failureport.controller;

public class WbzkTaskDetailAddController extends ModuleController<WbzkTaskDetailAddController.WbzkTaskDetailAddUi, WbzkTaskDetailAddController.WbzkTaskDetailAddCallback> {

    private WbzkTaskDetailAddController() {

    }

    /**
     * Each call creates a new instance.
     */
    public static WbzkTaskDetailAddController getInstance() {
        return new WbzkTaskDetailAddController();
    }

    @Override
    protected String getUiTitle(WbzkTaskDetailAddUi wbzkTaskDetailAddUi) {
        return "添加任务单工序";
    }

    @Override
    protected WbzkTaskDetailAddCallback createUiCallback(WbzkTaskDetailAddUi ui) {
        return new WbzkTaskDetailAddCallback() {
        };
    }

    public interface WbzkTaskDetailAddUi extends MUi<WbzkTaskDetailAddCallback> {

    }

    public interface WbzkTaskDetailAddCallback {

    }
}

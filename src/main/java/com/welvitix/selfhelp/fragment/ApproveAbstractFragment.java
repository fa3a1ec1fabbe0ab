/*
 * Base for approval fragments that adds a first-display flag, a load trigger that passes a code on
 * to refreshLoadData, and a way to clear the approval controller's cache.
 */
package com.welvitix.selfhelp.fragment;

import com.welvitix.base.framework.controller.Controller;
import com.welvitix.base.framework.fragment.BaseLazyFragment;
import com.welvitix.selfhelp.controller.ApproveController;

abstract class ApproveAbstractFragment<T extends Controller.Ui> extends BaseLazyFragment<T> implements ApproveController.ApproveUI {

    boolean isFirstDisplay = false;

    void triggeLoadOnce(String code) {
        refreshLoadData(code);
    }

    public boolean isFirstDisplay() {
        return isFirstDisplay;
    }

    public void releaseCacheInCtrl() {
        Controller ctrl = getController();
        // Does nothing unless the current controller is an ApproveController.
        if (ctrl instanceof ApproveController) {
            ((ApproveController) ctrl).releaseCache();
        }
    }
}

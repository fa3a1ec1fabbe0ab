/*
 * A controller whose UI and callback interfaces declare no methods, so it adds nothing beyond what
 * ModuleController supplies.
 */
package com.welvitix.finance.controller;

import com.welvitix.base.framework.controller.Controller;

public class ExpenseCostDailyController
        extends ModuleController<ExpenseCostDailyController.ExpenseCostDailyUi, ExpenseCostDailyController.ExpenseCostDailyCallBack> {

    @Override
    protected ExpenseCostDailyCallBack createUiCallback(ExpenseCostDailyUi ui) {
        // An empty anonymous callback is enough because ExpenseCostDailyCallBack has nothing to
        // implement.
        return new ExpenseCostDailyCallBack() {
        };
    }

    public interface ExpenseCostDailyUi extends Controller.Ui<ExpenseCostDailyCallBack> {

    }

    public interface ExpenseCostDailyCallBack {

    }
}

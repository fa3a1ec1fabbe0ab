/*
 * Controller for a clock status screen whose only action is the callback's toAttendance. That call
 * asks the display to launch the attendance activity. getInstance returns a new controller on each
 * call.
 */
package com.welvitix.selfhelp.controller;

import com.welvitix.base.framework.controller.Controller;

public class ClockStatusController extends ModuleController<ClockStatusController.ClockStatusUi, ClockStatusController.ClockStatusCallback> {

    private static ClockStatusController instance;

    private ClockStatusController() {

    }

    public static ClockStatusController getInstance() {
        return new ClockStatusController();
    }

    @Override
    protected ClockStatusCallback createUiCallback(ClockStatusUi ui) {
        return new ClockStatusCallback() {
            @Override
            public void toAttendance() {
                // Navigation is delegated to the display, which owns the activity.
                getDisplay().launchAttendanceActivity();
            }
        };
    }

    public interface ClockStatusUi extends Controller.Ui<ClockStatusCallback> {

    }

    public interface ClockStatusCallback {

        void toAttendance();
    }
}

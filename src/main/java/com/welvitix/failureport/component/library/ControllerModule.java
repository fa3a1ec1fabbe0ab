/*
 * Offers one provider method for a WorkerController, which returns null.
 */
package com.welvitix.failureport.component.library;

import com.welvitix.failureport.controller.WorkerController;

public class ControllerModule {

    public WorkerController provideWorkerController() {
        return null;
    }
}

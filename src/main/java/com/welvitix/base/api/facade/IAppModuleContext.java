/*
 * Contract for generated module classes: LogisticsCenter.init instantiates each one and calls its
 * exec.
 */
package com.welvitix.base.api.facade;

import android.app.Application;

public interface IAppModuleContext {
    void exec(Application application);
}

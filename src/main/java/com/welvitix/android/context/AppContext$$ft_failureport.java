/*
 * Runs as an IAppModuleContext: exec passes the Application it receives to
 * buildCompnonentsInModule on the FailureportApplication singleton from getInstance, and does
 * nothing else.
 */
package com.welvitix.android.context;

import android.app.Application;

import com.welvitix.base.api.facade.IAppModuleContext;
import com.welvitix.failureport.FailureportApplication;

public final class AppContext$$ft_failureport implements IAppModuleContext {

    @Override
    public void exec(Application context) {
        FailureportApplication.getInstance().buildCompnonentsInModule(context);
    }
}

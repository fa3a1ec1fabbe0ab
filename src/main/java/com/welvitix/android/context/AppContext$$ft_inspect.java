/*
 * Runs as an IAppModuleContext: exec passes the Application it receives to
 * buildCompnonentsInModule on the InspectApplication singleton from getInstance, and does nothing
 * else.
 */
package com.welvitix.android.context;

import android.app.Application;

import com.welvitix.base.api.facade.IAppModuleContext;
import com.welvitix.inspect.InspectApplication;

public final class AppContext$$ft_inspect implements IAppModuleContext {
    @Override
    public void exec(Application context) {
        InspectApplication.getInstance().buildCompnonentsInModule(context);
    }
}

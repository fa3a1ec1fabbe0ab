/*
 * Runs as an IAppModuleContext: exec passes the Application it receives to
 * buildCompnonentsInModule on the SelfhelpApplication singleton from getInstance, and does nothing
 * else.
 */
package com.welvitix.android.context;

import android.app.Application;

import com.welvitix.base.api.facade.IAppModuleContext;
import com.welvitix.selfhelp.SelfhelpApplication;

public final class AppContext$$ft_selfhelp implements IAppModuleContext {
    @Override
    public void exec(Application context) {
        SelfhelpApplication.getInstance().buildCompnonentsInModule(context);
    }
}

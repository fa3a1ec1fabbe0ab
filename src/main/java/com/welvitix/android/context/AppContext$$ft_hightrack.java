/*
 * Runs as an IAppModuleContext: exec passes the Application it receives to
 * buildCompnonentsInModule on the HightrackApplication singleton from getInstance, and does
 * nothing else.
 */
package com.welvitix.android.context;

import android.app.Application;

import com.welvitix.base.api.facade.IAppModuleContext;
import com.welvitix.hightrack.HightrackApplication;

public final class AppContext$$ft_hightrack implements IAppModuleContext {

    @Override
    public void exec(Application context) {
        HightrackApplication.getInstance().buildCompnonentsInModule(context);
    }

}

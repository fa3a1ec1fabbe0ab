/*
 * Runs as an IAppModuleContext: exec passes the Application it receives to
 * buildCompnonentsInModule on the AssetsApplication singleton from getInstance, and does nothing
 * else.
 */
package com.welvitix.android.context;

import android.app.Application;

import com.welvitix.assetsinventory.AssetsApplication;
import com.welvitix.base.api.facade.IAppModuleContext;

public final class AppContext$$ft_assetsinventory implements IAppModuleContext {
    @Override
    public void exec(Application context) {
        AssetsApplication.getInstance().buildCompnonentsInModule(context);
    }
}

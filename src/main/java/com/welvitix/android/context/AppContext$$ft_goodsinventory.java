/*
 * Runs as an IAppModuleContext: exec passes the Application it receives to
 * buildCompnonentsInModule on the GoodsApplication singleton from getInstance, and does nothing
 * else.
 */
package com.welvitix.android.context;

import android.app.Application;

import com.welvitix.base.api.facade.IAppModuleContext;
import com.welvitix.goodsinventory.GoodsApplication;

public final class AppContext$$ft_goodsinventory implements IAppModuleContext {
    @Override
    public void exec(Application context) {
        GoodsApplication.getInstance().buildCompnonentsInModule(context);
    }
}

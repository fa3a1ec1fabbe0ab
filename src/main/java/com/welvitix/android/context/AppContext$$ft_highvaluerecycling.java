/*
 * Runs as an IAppModuleContext: exec passes its Application to buildCompnonentsInModule on the
 * singleton of com.welvitix.highvaluerecycling.MateConfirmApplication, not the mateconfirm or
 * materialrecycling class.
 */
package com.welvitix.android.context;

import android.app.Application;

import com.welvitix.base.api.facade.IAppModuleContext;
import com.welvitix.highvaluerecycling.MateConfirmApplication;

public final class AppContext$$ft_highvaluerecycling implements IAppModuleContext {

    @Override
    public void exec(final Application context) {
        MateConfirmApplication.getInstance().buildCompnonentsInModule(context);
    }

}

/*
 * Runs as an IAppModuleContext: exec passes its Application to buildCompnonentsInModule on the
 * singleton of com.welvitix.materialrecycling.MateConfirmApplication, not the mateconfirm or
 * highvaluerecycling class.
 */
package com.welvitix.android.context;

import android.app.Application;

import com.welvitix.base.api.facade.IAppModuleContext;
import com.welvitix.materialrecycling.MateConfirmApplication;

public final class AppContext$$ft_materialrecycling implements IAppModuleContext {

    @Override
    public void exec(final Application context) {
        MateConfirmApplication.getInstance().buildCompnonentsInModule(context);
    }

}

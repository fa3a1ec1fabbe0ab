package com.welvitix.android.context;

import android.app.Application;

import com.welvitix.base.api.facade.IAppModuleContext;
import com.welvitix.mateconfirm.MateConfirmApplication;

public final class AppContext$$ft_mateconfirm implements IAppModuleContext {
    @Override
    public void exec(final Application context) {
        // Uses com.welvitix.mateconfirm.MateConfirmApplication, one of three classes with this
        // simple name.
        MateConfirmApplication.getInstance().buildCompnonentsInModule(context);
    }
}

package com.welvitix.android.context;

import android.app.Application;

import com.welvitix.base.api.facade.IAppModuleContext;
import com.welvitix.oes.PicknoteApplication;

public final class AppContext$$ft_picknote implements IAppModuleContext {

    @Override
    public void exec(final Application context) {
        // The picknote module's singleton is PicknoteApplication, which lives in the
        // com.welvitix.oes package.
        PicknoteApplication.getInstance().buildCompnonentsInModule(context);
    }

}

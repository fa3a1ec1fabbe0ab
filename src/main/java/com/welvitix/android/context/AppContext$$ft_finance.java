package com.welvitix.android.context;

import android.app.Application;

import com.welvitix.base.api.facade.IAppModuleContext;
import com.welvitix.finance.FinanceApplication;

public final class AppContext$$ft_finance implements IAppModuleContext {
    @Override
    public void exec(Application context) {
        // Uses com.welvitix.finance.FinanceApplication, which is not the erp class of the same
        // name.
        FinanceApplication.getInstance().buildCompnonentsInModule(context);
    }
}

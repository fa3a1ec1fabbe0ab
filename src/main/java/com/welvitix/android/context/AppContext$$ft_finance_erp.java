package com.welvitix.android.context;

import android.app.Application;

import com.welvitix.base.api.facade.IAppModuleContext;
import com.welvitix.finance.erp.FinanceApplication;

public final class AppContext$$ft_finance_erp implements IAppModuleContext {

    @Override
    public void exec(Application context) {
        // Uses com.welvitix.finance.erp.FinanceApplication, which is not the finance module's
        // class of the same name.
        FinanceApplication.getInstance().buildCompnonentsInModule(context);
    }
}

/*
 * The module's application class. It keeps a static instance and supplies one Otto Bus that every
 * caller shares. Screens such as the expense search post events on that bus.
 */
package com.welvitix.finance.erp;

import android.content.Context;

import com.squareup.otto.Bus;
import com.welvitix.app.annotations.VAppContext;
import com.welvitix.base.framework.BaseApplication;

@VAppContext(value = "financerp")
public class FinanceApplication extends BaseApplication {

    /**
     * Set in onCreate. If getInstance runs earlier, it stores a new instance made with the
     * no-argument constructor, which has no base context attached. onCreate later replaces it.
     */
    static FinanceApplication instance;

    public FinanceApplication(){}

    /**
     * Lets the class be built around an existing Context instead of being created by the platform.
     */
    public FinanceApplication(Context context){
        this();
        this.attachBaseContext(context);
    }

    public static FinanceApplication getInstance(){
        if(instance==null){
            instance = new FinanceApplication();
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    protected void onInitGlobalConfig() {
    }

    /**
     * Synchronized on the class, so concurrent first calls create only one Bus. Posters and
     * subscribers always get the same object.
     */
    public synchronized static Bus getEventBus() {
        if (mEventBus == null) {
            mEventBus = new Bus();
        }
        return mEventBus;
    }
}

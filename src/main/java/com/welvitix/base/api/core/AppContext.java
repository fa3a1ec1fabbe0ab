/*
 * Guards the one-time start-up of the module contexts: getInstance hands out a single process-wide
 * object, and init forwards the application to LogisticsCenter exactly once.
 */
package com.welvitix.base.api.core;

import android.app.Application;

/**
 * Entry point of the module contexts: runs every generated AppContext$$ class once with the
 * application.
 */
public final class AppContext {
    /**
     * Declared volatile so that the double-checked lock in getInstance never hands another thread
     * a half-built object.
     */
    private static volatile AppContext sInstance;
    private volatile boolean mInited;

    private AppContext() {
    }

    public static AppContext getInstance() {
        if (sInstance == null) {
            synchronized (AppContext.class) {
                if (sInstance == null) {
                    sInstance = new AppContext();
                }
            }
        }
        return sInstance;
    }

    /**
     * Only the first call runs the modules; later calls do nothing.
     */
    public synchronized void init(Application application) {
        if (mInited) {
            return;
        }
        // The flag is set before LogisticsCenter runs, so a call back into init during that run
        // returns at once. If that run throws, the flag stays set and later calls do nothing.
        mInited = true;
        LogisticsCenter.init(application);
    }
}

/*
 * Scans the generated-module package for classes whose names start with the AppContext prefix. It
 * creates each one through its public no-argument constructor and calls exec with the application.
 * init is synchronized, so calls from different threads run one after another. If listing the
 * package fails, the error is logged and no module runs.
 */
package com.welvitix.base.api.core;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.welvitix.base.api.facade.IAppModuleContext;
import com.welvitix.base.api.util.ClassUtils;
import com.welvitix.base.api.util.Consts;

import java.util.List;

/**
 * 加载生成的模块上下文类并执行
 */
class LogisticsCenter {
    private static Context mContext;

    public static synchronized void init(Application application) {
        mContext = application;
        // An exception from one module is logged and the scan moves on to the modules after
        // it.
        try {
            List<String> classFileNames = ClassUtils
                    .getFileNameByPackageName(application, Consts.PACKAGE_OF_GENERATE_FILE);
            for (String fileName : classFileNames) {
                // For example, com.welvitix.android.context.AppContext$$X matches; other names in
                // the package are skipped.
                if (fileName.startsWith(Consts.PACKAGE_OF_GENERATE_FILE + "." + Consts.SDK_NAME + Consts.SEPARATOR)) {
                    try {
                        Class<?> moduleClass = Class.forName(fileName);
                        // The cast needs the class to implement IAppModuleContext, and it must
                        // have a public no-argument constructor. A ClassCastException or
                        // NoSuchMethodException is caught by the per-module handler below.
                        IAppModuleContext appModuleContext = (IAppModuleContext) moduleClass.getConstructor().newInstance();
                        appModuleContext.exec(application);
                    } catch (Exception | LinkageError e) {
                        Log.e("LogisticsCenter", "Failed to init module " + fileName, e);
                    }

                }
            }
        } catch (Exception e) {
            // Reached only when getFileNameByPackageName throws, which stops the scan before any
            // loop step.
            Log.e("LogisticsCenter", "Failed to scan modules", e);
        }
    }
}

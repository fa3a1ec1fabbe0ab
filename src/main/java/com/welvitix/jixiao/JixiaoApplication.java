/*
 * Application class for the module; its global-config setup hook adds nothing.
 */
package com.welvitix.jixiao;

import com.welvitix.base.framework.BaseApplication;

public class JixiaoApplication extends BaseApplication {

    @Override
    protected void onInitGlobalConfig() {

    }
}

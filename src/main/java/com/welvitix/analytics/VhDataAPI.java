/*
 * A single shared instance whose methods all return at once, so calls to track or disableSDK
 * record and send nothing.
 */
package com.welvitix.analytics;

import java.util.Map;

/**
 * 行为统计的入口。本应用不接入统计上报服务（BaseApplication启动时即disableSDK），
 * 这里的调用都不做任何事。
 */
public class VhDataAPI {

    /**
     * Created when the class loads; the private constructor keeps it the only instance.
     */
    private static final VhDataAPI INSTANCE = new VhDataAPI();

    private VhDataAPI() {
    }

    public static VhDataAPI sharedInstance() {
        return INSTANCE;
    }

    public void disableSDK(boolean disable) {
    }

    /**
     * 记录一个事件（不上报）
     */
    public void track(String eventName, Map<String, ?> properties) {
    }
}

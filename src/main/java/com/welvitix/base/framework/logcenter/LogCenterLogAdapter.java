/*
 * Forwards Logger library output into LogCenter while detail mode or debugAll is on. It maps
 * Android log priorities to LogEntry levels and substitutes the tag "LOGGER" when none is given.
 */
package com.welvitix.base.framework.logcenter;

import com.orhanobut.logger.LogAdapter;

/**
 * 把 Logger（orhanobut）的输出接进 LogCenter。
 *
 * 仅在详细模式或 debugAll 下生效，每条日志按优先级映射为 LogCenter 的级别后写入。
 */
public class LogCenterLogAdapter implements LogAdapter {

    @Override
    public boolean isLoggable(int priority, String tag) {
        // 未开详细模式且未开 debugAll 时全部丢弃
        return LogCenter.isDetailMode() || LogCenter.isDebugAll();
    }

    @Override
    public void log(int priority, String tag, String message) {
        int level;
        switch (priority) {
            case android.util.Log.INFO:
                level = LogEntry.LEVEL_INFO;
                break;
            case android.util.Log.WARN:
                level = LogEntry.LEVEL_WARN;
                break;
            // ERROR / ASSERT 归 ERROR
            case android.util.Log.ERROR:
            case android.util.Log.ASSERT:
                level = LogEntry.LEVEL_ERROR;
                break;
            default:
                // VERBOSE / DEBUG / 其它：归 DEBUG
                level = LogEntry.LEVEL_DEBUG;
                break;
        }
        // Detail and ext are always null here, so these entries carry only a tag and a summary.
        LogCenter.log(level, tag == null ? "LOGGER" : tag, message, null, null);
    }
}

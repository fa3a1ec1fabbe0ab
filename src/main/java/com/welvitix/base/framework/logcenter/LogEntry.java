/*
 * Holds one LogCenter record and renders it as text. oneLine and fullText share the time,
 * level-name and tag prefix, and fullText adds ext and detail after it.
 */
package com.welvitix.base.framework.logcenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 一条日志记录。
 */
public class LogEntry {

    /**
     * 级别：1=debug < 2=info < 3=warn < 4=error < 5=crash
     */
    public static final int LEVEL_DEBUG = 1;
    /**
     * Levels ascend with severity, so a minimum-level filter can compare them numerically.
     */
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARN = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_CRASH = 5;

    /**
     * 记录时间（毫秒）
     */
    public long time;
    /**
     * 级别
     */
    public int level;
    /**
     * 分类，如 HTTP
     */
    public String tag;
    /**
     * 一行摘要
     */
    public String summary;
    /**
     * 可选详细信息
     */
    public String detail;
    /**
     * 关联扩展信息，如 http=404 url=... dur=123ms
     */
    public String ext;

    public LogEntry() {
    }

    /**
     * Fields are stored as given; null tag, summary, ext and detail are tolerated by the text
     * methods below.
     */
    public LogEntry(long time, int level, String tag, String summary, String detail, String ext) {
        this.time = time;
        this.level = level;
        this.tag = tag;
        this.summary = summary;
        this.detail = detail;
        this.ext = ext;
    }

    /**
     * 按给定格式格式化本地时间。
     */
    private static String format(long time, String pattern) {
        // A new SimpleDateFormat is built per call, so no formatter instance is shared between
        // threads. The Locale affects only locale-dependent symbols, not the local time zone used.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * 单行展示：MM-dd HH:mm:ss.SSS  LEVEL/TAG  summary
     */
    public String oneLine() {
        // The short form omits the year, ext and detail.
        StringBuilder sb = new StringBuilder();
        sb.append(format(time, "MM-dd HH:mm:ss.SSS"));
        sb.append("  ").append(levelName(level)).append("/").append(tag == null ? "" : tag);
        sb.append("  ").append(summary == null ? "" : summary);
        return sb.toString();
    }

    /**
     * 完整文本：yyyy-MM-dd HH:mm:ss.SSS  LEVEL/TAG  summary  [ext] \n detail
     */
    public String fullText() {
        StringBuilder sb = new StringBuilder();
        sb.append(format(time, "yyyy-MM-dd HH:mm:ss.SSS"));
        sb.append("  ").append(levelName(level)).append("/").append(tag == null ? "" : tag);
        sb.append("  ").append(summary == null ? "" : summary);
        // ext and detail appear only when non-empty; detail goes on its own line so multi-line
        // bodies stay readable.
        if (ext != null && ext.length() > 0) {
            sb.append("  [").append(ext).append("]");
        }
        if (detail != null && detail.length() > 0) {
            sb.append("\n").append(detail);
        }
        return sb.toString();
    }

    public static String levelName(int level) {
        switch (level) {
            case LEVEL_DEBUG:
                return "DEBUG";
            case LEVEL_INFO:
                return "INFO";
            case LEVEL_WARN:
                return "WARN";
            case LEVEL_ERROR:
                return "ERROR";
            case LEVEL_CRASH:
                return "CRASH";
            // Any value outside 1..5, such as 0, renders as "?".
            default:
                return "?";
        }
    }
}

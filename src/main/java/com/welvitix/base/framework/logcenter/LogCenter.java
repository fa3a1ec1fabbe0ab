/*
 * Collects log entries into a capped in-memory ring and a pending queue, both guarded by sLock,
 * and appends admitted entries to daily, size-capped text files from one background HandlerThread.
 * Every write method funnels into log(), which masks text with sanitize(), trims the detail,
 * updates both lists and posts at most one flush task at a time. The flush drains the queue and
 * writes through currentFile(). init() must run first, or entries stay in memory only. A default
 * uncaught-exception handler writes crash reports synchronously, and the next init() reloads the
 * last one as a CRASH entry.
 */
package com.welvitix.base.framework.logcenter;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 内置日志中心：不依赖任何第三方日志库。
 * <p>
 * 策略：
 * <ul>
 *   <li>内存环形缓冲（最近 {@link #MAX_MEMORY} 条，供主界面列表实时展示）</li>
 *   <li>磁盘按天分文件：app/files/logcenter/log-YYYYMMDD.txt，保留最近 {@link #MAX_FILES} 个文件</li>
 *   <li>磁盘落盘准入：ERROR 及以上全级别落盘；DEBUG/INFO/WARN 仅开关开启时写入文件（内存环形缓冲不受开关影响）</li>
 *   <li>详情折叠：默认 512 字符截断；详情模式开启后保留全文（不截断）；内容自动脱敏</li>
 *   <li>普通日志写盘走后台线程，不阻塞 UI</li>
 *   <li>全局未捕获异常自动落盘，导出包含崩溃信息</li>
 * </ul>
 */
public final class LogCenter {

    private static final String TAG = "LogCenter";

    /** 常用标签 */
    public static final String TAG_APP = "APP";
    public static final String TAG_LOGIN = "LOGIN";
    public static final String TAG_HTTP = "HTTP";
    public static final String TAG_HOME = "HOME";
    public static final String TAG_CRASH = "CRASH";

    /**
     * Cap on sRing: log() evicts from the front until the size is back to 500, so the 501st entry
     * pushes out the oldest one.
     */
    private static final int MAX_MEMORY = 500;
    /** 磁盘保留文件数（每个 2MB，最多 ~10MB） */
    private static final int MAX_FILES = 5;
    /** 单日志文件上限：超过则切新文件 */
    private static final long MAX_FILE_SIZE = 2L * 1024 * 1024;
    /** 磁盘目录名 */
    public static final String DIR_NAME = "logcenter";
    /**
     * Name of the crash report file. Each crash overwrites it in both the internal and external
     * log directories, and loadLastCrash() reads only the internal copy.
     */
    private static final String CRASH_FILE = "crash_last.txt";

    // ===== 内存环形缓冲 =====
    private static final Object sLock = new Object();
    /**
     * Ordered oldest to newest because log() appends at the end; every read and write of it holds
     * sLock.
     */
    private static final LinkedList<LogEntry> sRing = new LinkedList<LogEntry>();

    // ===== 后台写盘 =====
    private static HandlerThread sThread;
    /**
     * Stays null until init(); scheduleFlush() and captureLogcat() check it and skip background
     * work while it is null.
     */
    private static Handler sHandler;
    private static Context sApp;
    /**
     * Current daily file chosen by currentFile(). Together with sCurDate and sCurSeq it is reset
     * by clear(), so the next write starts from a fresh name.
     */
    private static File sCurFile;
    private static String sCurDate = "";
    private static int sCurSeq = 0; // 同一天内的切分序号
    /**
     * Guarded by sLock. It is true while FLUSH_TASK is posted but has not yet drained sPending, so
     * at most one flush task waits in the queue.
     */
    private static boolean sFlushScheduled = false;
    /**
     * Entries not yet handed to the flush thread; log() adds each entry here and to sRing, and
     * FLUSH_TASK empties it.
     */
    private static final LinkedList<LogEntry> sPending = new LinkedList<LogEntry>();

    /** 调试日志开关（写盘是否包含 DEBUG/INFO/WARN） */
    private static volatile boolean sDebugAll = false;
    /** 详情模式（true=不截断，保留完整内容） */
    private static volatile boolean sDetailMode = false;
    /**
     * Lets isDetailMode() read preferences lazily once. setDetailMode() sets it too, so a later
     * lazy load cannot overwrite the caller's choice.
     */
    private static boolean sDetailLoaded = false;

    private LogCenter() {
    }

    // ==================== 初始化 ====================

    /**
     * 在 Application.onCreate 中调用，尽早安装崩溃钩子并加载上次崩溃。
     */
    public static void init(Context context) {
        if (context == null) return;
        sApp = context.getApplicationContext();
        // The flush thread is created once. A second init() reuses it but still reloads the detail
        // flag and the last crash, and re-runs the handler check.
        if (sThread == null) {
            sThread = new HandlerThread("logcenter-flush");
            sThread.start();
            sHandler = new Handler(sThread.getLooper());
        }
        loadDetailMode();
        loadLastCrash();
        // Runs after loadLastCrash(), so the previous report is already in memory before a new
        // crash could overwrite the file.
        installCrashHandler(sApp);
    }

    /**
     * Returns null before init(); every caller checks for that and skips disk or preference work.
     */
    private static Context app() {
        return sApp;
    }

    // ==================== 写日志（全部异步） ====================

    // 级别：1=DEBUG 2=INFO 3=WARN 4=ERROR 5=CRASH

    public static void d(String tag, String msg) {
        log(LogEntry.LEVEL_DEBUG, tag, msg, null, null);
    }

    public static void d(String tag, String msg, String detail, String extra) {
        log(LogEntry.LEVEL_DEBUG, tag, msg, detail, extra);
    }

    public static void i(String tag, String msg) {
        log(LogEntry.LEVEL_INFO, tag, msg, null, null);
    }

    public static void w(String tag, String msg) {
        log(LogEntry.LEVEL_WARN, tag, msg, null, null);
    }

    public static void e(String tag, String msg) {
        // The shorter error overloads pass null for the missing detail and extra, ending in the
        // four-argument form.
        e(tag, msg, null, null);
    }

    public static void e(String tag, String msg, String detail) {
        e(tag, msg, detail, null);
    }

    public static void e(String tag, String msg, String detail, String extra) {
        log(LogEntry.LEVEL_ERROR, tag, msg, detail, extra);
    }

    /**
     * 核心入口，所有外部 API 最终汇聚于此。
     */
    public static void log(int level, String tag, String msg, String detail, String extra) {
        try {
            // Masking runs before truncation, so the 512-character limit counts the masked text. A
            // 600-character detail becomes its first 512 characters plus the 14-character suffix,
            // 526 in all.
            String m = sanitize(msg);
            String d = sanitize(detail);
            // 详情默认 512 字符截断，详情模式下不截断
            if (d != null && !sDetailMode && d.length() > TRUNCATE_DETAIL) {
                d = d.substring(0, TRUNCATE_DETAIL) + "...(truncated)";
            }
            // The time is taken when log() is called, not when the entry is flushed; extra is
            // masked but never truncated.
            LogEntry entry = new LogEntry(System.currentTimeMillis(), level, tag, m, d, sanitize(extra));
            // Both lists change under one lock, so any reader holding sLock sees each new entry in
            // both at once.
            synchronized (sLock) {
                sRing.add(entry);
                while (sRing.size() > MAX_MEMORY) {
                    sRing.removeFirst();
                }
                sPending.add(entry);
            }
            // Called outside the lock because scheduleFlush() takes sLock itself. Before init() it
            // does nothing, and the entry waits in sPending until a later flush.
            scheduleFlush();
        } catch (Throwable ignore) {
            // 日志绝不影响主流程
            Log.e(TAG, "log failed", ignore);
        }
    }

    /** 详情默认最多保留 512 字符 */
    private static final int TRUNCATE_DETAIL = 512;

    // ==================== 详情模式 & 调试日志开关 ====================

    /** 当前是否为详情模式（不截断详情） */
    public static boolean isDetailMode() {
        // If the context is not set yet, the flag stays unloaded and the read is retried on the
        // next call.
        if (!sDetailLoaded) loadDetailMode();
        return sDetailMode;
    }

    public static void setDetailMode(boolean on) {
        // Affects only entries logged after this call. The preference is saved asynchronously, and
        // only once init() has stored a context.
        sDetailMode = on;
        sDetailLoaded = true;
        if (app() != null) {
            app().getSharedPreferences("oes_logcenter", Context.MODE_PRIVATE)
                    .edit().putBoolean("detail_mode", on).apply();
        }
    }

    /** 调试日志开关（true 时 DEBUG/INFO/WARN 也写入日志文件） */
    public static boolean isDebugAll() {
        // The flag is not persisted, so it returns to false on every process start.
        return sDebugAll;
    }

    public static void setDebugAll(boolean on) {
        // writeBatch() reads the flag at flush time, so turning it on also lets DEBUG, INFO and
        // WARN entries still waiting in sPending reach the file.
        sDebugAll = on;
    }

    private static void loadDetailMode() {
        if (app() == null) return;
        // A missing preference means false, the truncating mode.
        sDetailMode = app().getSharedPreferences("oes_logcenter", Context.MODE_PRIVATE)
                .getBoolean("detail_mode", false);
        sDetailLoaded = true;
    }

    // ==================== 读取 / 清空 ====================

    /**
     * 返回内存缓冲快照（最新优先）。
     */
    public static List<LogEntry> snapshot() {
        List<LogEntry> copy;
        synchronized (sLock) {
            // Copying under the lock and sorting outside it keeps log() callers from waiting on
            // the sort.
            copy = new ArrayList<LogEntry>(sRing);
        }
        // 环形缓冲是旧→新，返回新→旧
        Collections.sort(copy, new Comparator<LogEntry>() {
            @Override
            public int compare(LogEntry a, LogEntry b) {
                // 崩溃优先，其余按时间倒序
                boolean ca = a.level >= LogEntry.LEVEL_CRASH;
                boolean cb = b.level >= LogEntry.LEVEL_CRASH;
                if (ca != cb) {
                    return ca ? -1 : 1;
                }
                // Arguments are swapped to get newest first; equal times keep their ring order
                // because Collections.sort is stable.
                return Long.compare(b.time, a.time);
            }
        });
        return copy;
    }

    /**
     * 清空内存与磁盘日志。
     */
    public static void clear() {
        synchronized (sLock) {
            sRing.clear();
            // Pending entries are dropped too, so anything logged but not yet flushed never
            // reaches disk.
            sPending.clear();
        }
        Context ctx = app();
        if (ctx == null) return;
        // Removes every file in the internal directory, including the daily logs and the saved
        // crash report, then does the same in the external directory.
        deleteFilesIn(new File(ctx.getFilesDir(), DIR_NAME));
        try {
            File ext = ctx.getExternalFilesDir(null);
            if (ext != null) {
                deleteFilesIn(new File(ext, DIR_NAME));
            }
        } catch (Throwable ignore) {
        }
        // Resetting the rotation state makes the next write start again at the unsuffixed daily
        // name.
        sCurFile = null;
        sCurDate = "";
        sCurSeq = 0;
    }

    private static void deleteFilesIn(File dir) {
        File[] files = dir.listFiles();
        // listFiles() returns null when the directory is missing, which is treated as nothing to
        // delete.
        if (files == null) return;
        for (File f : files) {
            // The result of delete() is ignored; a non-empty subdirectory would stay.
            f.delete();
        }
    }

    /**
     * 返回日志文件所在目录（用于展示“日志路径”）。
     */
    public static String dirPath() {
        Context ctx = app();
        if (ctx == null) return "";
        // Points at the internal directory holding the daily logs and crash report, not the
        // external one used by exportAll(). Returns an empty string before init().
        return new File(ctx.getFilesDir(), DIR_NAME).getAbsolutePath();
    }

    // ==================== 导出 ====================

    /**
     * 导出内存快照中的全部日志到单个 .txt，返回文件。
     * 该文件位于 app 外部目录，路径对用户可见，可直接分享。
     */
    public static File exportAll() {
        Context ctx = app();
        if (ctx == null) return null;
        try {
            File outDir = new File(ctx.getExternalFilesDir(null), DIR_NAME);
            if (!outDir.exists()) outDir.mkdirs();
            // Second-resolution timestamp with a fixed locale. Two exports within the same second
            // share one name, and the later overwrites the earlier.
            String ts = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            File out = new File(outDir, "oes_log_export_" + ts + ".txt");

            StringBuilder sb = new StringBuilder();
            // Exports the memory ring only, in snapshot() order (crashes first, then newest
            // first), with a blank line between entries. The text was already masked when logged.
            for (LogEntry e : snapshot()) {
                sb.append(e.fullText()).append("\n\n");
            }
            FileOutputStream fos = new FileOutputStream(out);
            try {
                fos.write(sb.toString().getBytes("UTF-8"));
                fos.flush();
            } finally {
                fos.close();
            }
            // 导出也纳入清理：保留最近若干个
            pruneHistory(outDir);
            // Export files are capped at the newest 20 by pruneHistory(); any failure is logged
            // and turns into a null result.
            return out;
        } catch (Throwable e) {
            Log.e(TAG, "export failed", e);
            return null;
        }
    }

    // ==================== logcat 抓取 ====================

    /**
     * logcat 抓取结果回调。
     */
    public interface LogcatCallback {
        /**
         * Receives the absolute path of the saved capture, always on the main thread.
         */
        void onResult(String path); // path 为 null 表示失败
    }

    /** logcat 抓取保留最近若干次，防止反复抓取撑满存储 */
    private static final int KEEP_LOGCAT_FILES = 10;
    /** 导出包保留最近若干次 */
    private static final int KEEP_EXPORT_FILES = 20;

    /**
     * 抓取 logcat 到日志目录（优先外部目录）。
     * 后台线程执行，结果通过主线程回调；不阻塞 UI。
     */
    public static void captureLogcat(final LogcatCallback callback) {
        final Context ctx = app();
        // Without init(), the callback is still posted to the main thread with null, so a non-null
        // callback is invoked exactly once either way.
        if (ctx == null || sHandler == null) {
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(null);
                    }
                });
            }
            return;
        }
        // Runs on the flush thread, so a capture and disk flushes never overlap; the capture
        // delays later flushes until it finishes.
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                final String path = doCaptureLogcat(ctx);
                // 留痕：本次抓取结果写入日志
                i(TAG_APP, "logcat 抓取完成: " + (path == null ? "失败" : path));
                if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(path);
                        }
                    });
                }
            }
        });
    }

    private static String doCaptureLogcat(Context ctx) {
        Process proc = null;
        BufferedReader reader = null;
        FileOutputStream fos = null;
        try {
            // -d 导出当前缓冲后即返回
            proc = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-v", "time"});
            reader = new BufferedReader(new InputStreamReader(proc.getInputStream(), "UTF-8"));

            // 输出目录：优先外部目录（对用户可见、便于分享），退化到内部目录
            File ext = ctx.getExternalFilesDir(null);
            File outDir;
            // Uses the external app directory when available, else the internal log directory;
            // pruneHistory() later works on whichever was chosen.
            if (ext != null) {
                outDir = new File(ext, DIR_NAME);
            } else {
                outDir = new File(ctx.getFilesDir(), DIR_NAME);
            }
            if (!outDir.exists()) outDir.mkdirs();
            String ts = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            File out = new File(outDir, "logcat_" + ts + ".txt");
            fos = new FileOutputStream(out);

            StringBuilder sb = new StringBuilder();
            char[] buf = new char[8192];
            int n;
            // read() returns -1 at end of stream, which ends the loop.
            while ((n = reader.read(buf)) > 0) {
                sb.append(buf, 0, n);
                // 超过 ~1MB 时丢弃较早内容，只保留最近 512KB，防止爆内存/爆盘
                if (sb.length() > 1024 * 1024) {
                    // Example: at 1,050,000 characters the first 525,712 are deleted, leaving the
                    // last 524,288. The buffer never holds much more than 1 MB plus one 8192-char
                    // read.
                    sb.delete(0, sb.length() - 512 * 1024);
                }
            }
            // logcat 也可能含敏感信息，落盘前脱敏
            String text = sanitize(sb.toString());
            fos.write(text.getBytes("UTF-8"));
            fos.flush();

            // 等待进程结束（-d 很快）
            try {
                // The output has already been read to the end, so waiting cannot stall on a full
                // pipe.
                proc.waitFor();
            } catch (InterruptedException ignore) {
                // Restores the interrupt flag instead of clearing it, and the capture still counts
                // as successful.
                Thread.currentThread().interrupt();
            }

            pruneHistory(outDir);
            return out.getAbsolutePath();
        } catch (Throwable e) {
            Log.e(TAG, "captureLogcat failed", e);
            return null;
        } finally {
            // Each cleanup has its own try, so a failing destroy() or close() cannot skip the rest
            // or replace the returned value.
            if (proc != null) {
                try {
                    proc.destroy();
                } catch (Throwable ignore) {
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable ignore) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (Throwable ignore) {
                }
            }
        }
    }

    /**
     * 按前缀保留最近 N 个文件（自动清理历史，防撑爆存储）。
     */
    private static void pruneHistory(File dir) {
        // Only names starting with logcat_ or oes_log_export_ are touched; daily log- files and
        // the crash report are left alone.
        try {
            File[] files = dir.listFiles();
            if (files == null) return;
            List<File> logcat = new ArrayList<File>();
            List<File> export = new ArrayList<File>();
            for (File f : files) {
                if (!f.isFile()) continue;
                String name = f.getName();
                if (name.startsWith("logcat_")) {
                    logcat.add(f);
                } else if (name.startsWith("oes_log_export_")) {
                    export.add(f);
                }
            }
            deleteOldest(logcat, KEEP_LOGCAT_FILES);
            deleteOldest(export, KEEP_EXPORT_FILES);
        } catch (Throwable ignore) {
        }
    }

    /** 删除列表中较旧的文件，只保留最新 keep 个 */
    private static void deleteOldest(List<File> list, int keep) {
        // Nothing is deleted while the count is within keep.
        if (list.size() <= keep) return;
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified()); // 旧→新
            }
        });
        // After sorting oldest first, the first size minus keep files go; 12 logcat captures with
        // keep 10 lose the two oldest.
        for (int i = 0; i < list.size() - keep; i++) {
            list.get(i).delete();
        }
    }

    // ==================== 崩溃捕获 ====================

    /**
     * 安装全局未捕获异常处理：落盘崩溃堆栈 → 追加到日志 → 委托原处理器。
     */
    public static void installCrashHandler(Context context) {
        if (context == null) return;
        final Context ctx = context.getApplicationContext();
        // The current default handler is captured so the new one can chain to it.
        final Thread.UncaughtExceptionHandler prev = Thread.getDefaultUncaughtExceptionHandler();
        // If a CrashHandler is already the default, nothing changes, so repeated init() calls do
        // not wrap it twice.
        if (prev instanceof CrashHandler) return; // 避免重复安装
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(ctx, prev));
    }

    /**
     * Wraps the previous default handler. It saves a report first, then hands the exception on, or
     * ends the process itself when there was no previous handler.
     */
    private static final class CrashHandler implements Thread.UncaughtExceptionHandler {
        private final Context mApp;
        private final Thread.UncaughtExceptionHandler mPrevious;

        CrashHandler(Context app, Thread.UncaughtExceptionHandler prev) {
            mApp = app;
            mPrevious = prev;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            // Report failures are swallowed, so the exception always reaches the previous handler
            // or the process kill.
            try {
                String report = buildCrashReport(mApp, thread, throwable);
                writeCrashSync(mApp, report); // 同步落盘，确保崩溃后仍持久化
            } catch (Throwable ignore) {
            }
            if (mPrevious != null) {
                mPrevious.uncaughtException(thread, throwable);
            } else {
                // With no handler to delegate to, the process is killed directly; exit(1) runs
                // only if killProcess has not already ended it.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }
        }
    }

    /**
     * 构造崩溃报告：含设备/系统/进程信息 + 异常堆栈 + 最近日志上下文。
     */
    private static String buildCrashReport(Context ctx, Thread thread, Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        // Report sections: a device and thread header, the stack trace, then recent in-memory
        // entries.
        sb.append("崩溃时间: ")
                .append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()))
                .append('\n');
        sb.append("包名: ").append(ctx.getPackageName()).append('\n');
        sb.append("机型: ")
                .append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append(" (").append(Build.DEVICE).append(')').append('\n');
        sb.append("系统: Android ").append(Build.VERSION.RELEASE)
                .append(" / SDK ").append(Build.VERSION.SDK_INT)
                .append(" / 版本号 ").append(Build.DISPLAY).append('\n');
        sb.append("线程: ").append(thread == null ? "-" : thread.getName() + "(" + thread.getId() + ")").append('\n');
        sb.append("================ 崩溃堆栈 ================\n");
        if (throwable != null) {
            StringWriter sw = new StringWriter();
            // printStackTrace includes the chain of causes and any suppressed exceptions.
            throwable.printStackTrace(new PrintWriter(sw));
            sb.append(sw);
        }
        sb.append("================ 崩溃前最近日志 ================\n");
        List<LogEntry> snap = new ArrayList<LogEntry>();
        synchronized (sLock) {
            snap.addAll(sRing);
        }
        // Takes at most the last 100 entries in ring order, oldest first; with a full ring of 500
        // that is indices 400 to 499.
        int start = Math.max(0, snap.size() - 100);
        for (int i = start; i < snap.size(); i++) {
            sb.append(snap.get(i).fullText()).append('\n');
        }
        return sb.toString();
    }

    /**
     * 同步写入崩溃文件：内部目录为持久来源（供下次启动恢复），外部目录为易见备份。
     */
    private static void writeCrashSync(Context ctx, String report) {
        // 1) 内部持久文件（保证下次启动可恢复）
        File inDir = new File(ctx.getFilesDir(), DIR_NAME);
        // The internal copy is written first because it is the one loadLastCrash() reads on the
        // next start.
        writeFileSync(new File(inDir, CRASH_FILE), report);
        // 2) 当日磁盘日志追加（便于与普通日志一起查看）
        try {
            // currentFile() may rotate to a new file here, exactly as a normal flush would. The
            // report is appended and forced to storage with sync().
            File f = currentFile(ctx);
            FileOutputStream fos = new FileOutputStream(f, true);
            try {
                fos.write("\n================ CRASH ================\n".getBytes("UTF-8"));
                fos.write(report.getBytes("UTF-8"));
                fos.write("\n".getBytes("UTF-8"));
                fos.flush();
                fos.getFD().sync();
            } finally {
                fos.close();
            }
        } catch (Throwable e) {
            Log.e(TAG, "append crash to log failed", e);
        }
        // 3) 外部备份（对用户可见）
        try {
            File ext = ctx.getExternalFilesDir(null);
            if (ext != null) {
                // The external copy is overwritten on each crash, like the internal one; its
                // failure is ignored.
                writeFileSync(new File(new File(ext, DIR_NAME), CRASH_FILE), report);
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Overwrites the whole file, creating parent directories first. sync() forces the bytes to
     * storage before returning, and errors are only logged.
     */
    private static void writeFileSync(File f, String text) {
        try {
            File parent = f.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(f);
            try {
                fos.write(text.getBytes("UTF-8"));
                fos.flush();
                fos.getFD().sync();
            } finally {
                fos.close();
            }
        } catch (Throwable e) {
            Log.e(TAG, "writeFileSync failed: " + f, e);
        }
    }

    /**
     * 启动时读取上次保存的崩溃报告，作为一条 CRASH 级别日志装入内存。
     */
    private static void loadLastCrash() {
        Context ctx = app();
        if (ctx == null) return;
        try {
            File f = new File(new File(ctx.getFilesDir(), DIR_NAME), CRASH_FILE);
            // No saved report means no entry; an empty file is skipped the same way.
            if (!f.exists()) return;
            String report = readFile(f);
            if (TextUtils.isEmpty(report)) return;
            // The file's modification time becomes the entry time, so it reflects when the crash
            // was written. The full report goes into detail without truncation.
            LogEntry e = new LogEntry(f.lastModified(), LogEntry.LEVEL_CRASH, TAG_CRASH,
                    "上次运行发生崩溃（点击查看详情）", report, null);
            synchronized (sLock) {
                // Added to sRing only, not sPending, so the report is not written to the daily log
                // again. The entry reappears on every start until clear() deletes the file or a
                // new crash replaces it.
                sRing.add(e);
            }
            // 文件读完后不删除，由下一次崩溃写入覆盖
        } catch (Throwable e) {
            Log.e(TAG, "loadLastCrash failed", e);
        }
    }

    /**
     * Reads the whole file into memory and decodes it as UTF-8; exceptions go to the caller, which
     * logs them.
     */
    private static String readFile(File f) throws Exception {
        FileInputStream fis = new FileInputStream(f);
        try {
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = fis.read(b)) > 0) {
                bao.write(b, 0, n);
            }
            return new String(bao.toByteArray(), "UTF-8");
        } finally {
            fis.close();
        }
    }

    // ==================== 后台批量落盘 ====================

    private static final Runnable FLUSH_TASK = new Runnable() {
        @Override
        public void run() {
            // Runs on the flush thread.
            List<LogEntry> batch;
            synchronized (sLock) {
                // Draining the queue and clearing the flag in the same lock means any entry added
                // after this point triggers a new post, so no entry is left unscheduled.
                batch = new ArrayList<LogEntry>(sPending);
                sPending.clear();
                sFlushScheduled = false;
            }
            Context ctx = app();
            // Without a context, the drained batch is discarded.
            if (ctx == null || batch.isEmpty()) return;
            writeBatch(ctx, batch);
        }
    };

    /**
     * 调度一次 flush；已调度时不重复投递，多条日志合并批量写盘。
     */
    private static void scheduleFlush() {
        Handler h = sHandler;
        if (h == null) return;
        synchronized (sLock) {
            // Coalesces writes: fifty log() calls before the thread runs yield one task and one
            // file append.
            if (sFlushScheduled) return;
            sFlushScheduled = true;
        }
        // Posted outside the lock; the flag already blocks duplicate posts.
        h.post(FLUSH_TASK);
    }

    private static void writeBatch(Context ctx, List<LogEntry> batch) {
        StringBuilder sb = new StringBuilder();
        for (LogEntry e : batch) {
            // 磁盘准入：崩溃全量；DEBUG/INFO/WARN 仅开关开启时；ERROR 及以上始终写入
            if (shouldWriteDisk(e)) {
                sb.append(e.fullText()).append('\n');
            }
        }
        // A batch with no admitted entries touches no file, so it cannot trigger a rotation.
        if (sb.length() == 0) return;
        try {
            // The size limit is checked before appending, so a file can pass 2 MB by one batch. A
            // file at 1.9 MB taking a 300 KB batch reaches 2.2 MB, and the next batch starts a new
            // file.
            File f = currentFile(ctx);
            FileOutputStream fos = new FileOutputStream(f, true);
            try {
                fos.write(sb.toString().getBytes("UTF-8"));
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (Throwable e) {
            Log.e(TAG, "flush failed", e);
        }
    }

    /**
     * 磁盘准入策略。
     * - 崩溃(CRASH)：始终写入，便于现场兜底
     * - ERROR 及以上：始终写入
     * - DEBUG/INFO/WARN：仅 {@link #isDebugAll()}=true 时写入（默认不写，降低敏感量与磁盘占用）
     */
    private static boolean shouldWriteDisk(LogEntry e) {
        if (e.level >= LogEntry.LEVEL_CRASH) return true;
        if (e.level >= LogEntry.LEVEL_ERROR) return true;
        // Any entry below ERROR is admitted only while the debug switch is on.
        return sDebugAll;
    }

    /**
     * 取当日文件，超过单文件上限则切新，并清理旧文件保留最近 MAX_FILES 个。
     */
    private static File currentFile(Context ctx) {
        File dir = new File(ctx.getFilesDir(), DIR_NAME);
        if (!dir.exists()) dir.mkdirs();

        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        // A new file is picked on the first call, on a change of date, or once the current file
        // reaches MAX_FILE_SIZE.
        boolean need = sCurFile == null || !today.equals(sCurDate) || sCurFile.length() >= MAX_FILE_SIZE;
        if (need) {
            // The sequence restarts at 1 on a new date and otherwise counts up, so the third file
            // of a day is log-<date>-3.txt. After a restart the state is empty, so writing resumes
            // in the unsuffixed file of the day.
            sCurSeq = today.equals(sCurDate) ? sCurSeq + 1 : 1;
            sCurDate = today;
            String name = sCurSeq <= 1
                    ? "log-" + today + ".txt"
                    : "log-" + today + "-" + sCurSeq + ".txt";
            sCurFile = new File(dir, name);
            // Old files are pruned only when switching files, not on every write.
            prune(dir);
        }
        return sCurFile;
    }

    private static void prune(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        List<File> logs = new ArrayList<File>();
        for (File f : files) {
            if (f.isFile() && f.getName().startsWith("log-")) {
                logs.add(f);
            }
        }
        // Only log- files count; the newest MAX_FILES by modification time stay.
        if (logs.size() <= MAX_FILES) return;
        File[] arr = logs.toArray(new File[0]);
        Arrays.sort(arr, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified()); // 旧→新
            }
        });
        // With eight log files, the three oldest are deleted.
        int del = arr.length - MAX_FILES;
        for (int i = 0; i < del; i++) {
            arr[i].delete();
        }
    }

    // ==================== 脱敏工具 ====================

    // JSON 风格字段："patientName":"张三"
    private static final Pattern P_JSON_FIELD = Pattern.compile(
            "(\"(?:patientName|name|idCard|idCode|cardNo|medicalNo|phone|mobilePhone|mobile|tel|telephone|workPhone|address|birthday|accountName|empName|findPsn|makeUser|sjAccount)\"\\s*:\\s*)(\"[^\"]*\"|[^,}\\s]+)",
            Pattern.CASE_INSENSITIVE);
    // JSON 风格凭据字段（密码/令牌/盐等）
    private static final Pattern P_JSON_SECRET = Pattern.compile(
            "(\"(?:password|pwd|token|l_saltKey|saltKey|cookie|sessionId)\"\\s*:\\s*)(\"[^\"]*\"|[^,}\\s]+)",
            Pattern.CASE_INSENSITIVE);
    // 键值风格："patientName=张三"
    private static final Pattern P_KV = Pattern.compile(
            "\\b(patientName|name|idCard|idCode|cardNo|medicalNo|phone|mobilePhone|mobile|tel|telephone|workPhone|address|birthday|accountName|empName|findPsn|makeUser|sjAccount|password|pwd|token|l_saltKey|saltKey|cookie|sessionId)=([^&\\s]+)",
            Pattern.CASE_INSENSITIVE);
    // 冒号风格：password:"xxx" / sSaltKey: "..."
    private static final Pattern P_COLON_SECRET = Pattern.compile(
            "\\b(password|pwd|token|l_saltKey|saltKey|sSaltKey|cookie|sessionId)\\s*:\\s*(\"[^\"]*\"|[^,;\\s]+)",
            Pattern.CASE_INSENSITIVE);
    // 文本中独立出现的身份证号（18位）/ 手机号（11位）
    // 身份证：6 位地区码 + 8 位出生日期 YYYYMMDD + 3 位顺序码 + 1 位校验位（数字或 X/x），前后不紧邻数字或 X
    // 手机号：1 后跟 3~9，共 11 位数字，前后不紧邻数字
    private static final Pattern P_FORMAT = Pattern.compile(
            "(?<![0-9Xx])[1-9]\\d{5}(?:19|20)\\d{2}(?:0[1-9]|1[0-2])(?:0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx](?![0-9Xx])"
                    + "|(?<!\\d)1[3-9]\\d{9}(?!\\d)");

    /**
     * 将含密码/身份证/电话/姓名等敏感键的输入脱敏（值替换为 ***）。
     * 公开以便调用方在外部落盘文件前也能脱敏。
     */
    public static String sanitize(String s) {
        // Null and empty input are returned unchanged.
        if (TextUtils.isEmpty(s)) return s;
        try {
            String r;
            // Credential fields in JSON are masked first. The key, colon and spacing are kept, and
            // the value, quoted or a bare token up to a comma, brace or space, becomes "***", so
            // "pwd": "abc" turns into "pwd": "***".
            r = P_JSON_SECRET.matcher(s).replaceAll("$1\"***\"");
            // Personal JSON fields such as name, phone or address get the same treatment; keys
            // match case-insensitively.
            r = P_JSON_FIELD.matcher(r).replaceAll("$1\"***\"");
            // Query-style pairs keep their key and lose the value up to the next & or whitespace,
            // so a=1&phone=x&b=2 becomes a=1&phone=***&b=2. The word boundary means a key like
            // username is not matched.
            r = P_KV.matcher(r).replaceAll("$1=***");
            // Unquoted key: value credentials are rewritten with a single space before ***,
            // whatever spacing they had.
            r = P_COLON_SECRET.matcher(r).replaceAll("$1: ***");
            // Runs last over what is left. An 18-character identity-number shape with a date in
            // the middle, or an 11-digit mobile shape, is replaced whole by *** when not joined to
            // other digits.
            r = P_FORMAT.matcher(r).replaceAll("***");
            return r;
        } catch (Throwable ignore) {
            return s;
        }
    }
}

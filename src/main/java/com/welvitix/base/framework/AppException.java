/*
 * Records a crash and then lets the previous default handler finish it. getAppExceptionHandler
 * captures whichever handler is the default at that moment, and installing the result as the new
 * default is left to the caller. uncaughtException logs to logcat and writes the stack trace to
 * LogCenter. It then forwards the crash, or ends the process itself when there is nothing to
 * forward to.
 */
package com.welvitix.base.framework;

import android.content.Context;
import android.util.Log;

import com.welvitix.base.framework.logcenter.LogCenter;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Handling of uncaught exceptions: the crash is written to the log center, then handed to the
 * handler that was in place before (the platform's, which ends the process).
 */
public class AppException implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "AppException";

    private final Context mContext;
    private final Thread.UncaughtExceptionHandler mPrevious;

    private AppException(Context context, Thread.UncaughtExceptionHandler previous) {
        // The application context is kept so that this handler, which lives as long as the
        // process, holds no activity.
        mContext = context.getApplicationContext();
        mPrevious = previous;
    }

    /**
     * A handler that records crashes and then passes them on to the current default handler.
     */
    public static AppException getAppExceptionHandler(Context context) {
        // The previous handler is read at creation time, so the result must be installed as the
        // default after this call for the chain to be correct.
        return new AppException(context, Thread.getDefaultUncaughtExceptionHandler());
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The full trace is rendered to text here because LogCenter takes the message body as a
        // string.
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
        try {
            LogCenter.e(TAG, "uncaught exception in " + thread.getName() + " (" + mContext.getPackageName() + ")", trace.toString());
        } catch (Throwable ignored) {
            // Recording must never hide the original crash.
        }
        // Forwarding to itself would recurse without end, so a missing or self-referring previous
        // handler takes the else branch.
        if (mPrevious != null && mPrevious != this) {
            mPrevious.uncaughtException(thread, ex);
        } else {
            // With no previous handler the process is killed directly, and System.exit(10) follows
            // in case the kill has not yet taken effect.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }
}

/*
 * Runs a shell command on a background thread and copies its standard output into a timestamped
 * log file, stopping after a ten-tick countdown or when the output ends. A started service takes
 * the command from the intent extra or falls back to the one saved in preferences. A bound client
 * passes it through MyBinder.execCmd and can register a listener that receives the log file path.
 * The worker thread and MyHandler share isStop and countDown: the handler ticks once a second and
 * raises isStop, which the copy loop checks between reads. When copying ends, the service stops
 * itself.
 */
package com.welvitix.ft_my;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.welvitix.base.framework.utils.FilePathUtil;
import com.welvitix.base.framework.utils.PreferenceHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogRecordIntentService extends Service {
    private static final String EXTRA_COMMAND = "command";
    /**
     * Set by MyHandler when countDown reaches zero and checked by the copy loop before each read.
     */
    private boolean isStop = false;
    /**
     * Remaining one-second ticks, reset to 10 at the start of each run.
     */
    private int countDown = 10;
    private MyHandler mMyHandler = new MyHandler(this);

    public interface OnServiceListener {
        void setFilePath(String file);
    }

    /**
     * Holds the service weakly so a pending delayed message does not keep a destroyed service
     * reachable. Each message decrements countDown and either stops the loop or schedules the next
     * tick a second later. With countDown reset to 10 and the first message sent at once, ticks
     * fall at 0 s through 9 s, and the tenth tick, about nine seconds in, sets isStop.
     */
    public static class MyHandler extends Handler {
        WeakReference<LogRecordIntentService> weakReference;

        MyHandler(LogRecordIntentService t) {
            weakReference = new WeakReference<>(t);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogRecordIntentService recordService = weakReference.get();
            if (recordService != null) {
                recordService.countDown -= 1;
                if (recordService.countDown <= 0) {
                    recordService.isStop = true;
                } else {
                    recordService.mMyHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }


        }

        /**
         * After this, pending messages find no service and do nothing.
         */
        public void clear() {
            weakReference.clear();
        }
    }

    private OnServiceListener mOnServiceListener;

    /**
     * Bound clients reach the service through this object. execCmd starts a new worker thread per
     * call, and the listener lives in one field, so a later setOnServiceListener replaces the
     * earlier one.
     */
    public class MyBinder extends Binder {
        public void execCmd(String command) {
            execCommand(command);
        }

        public void setOnServiceListener(OnServiceListener listener) {
            mOnServiceListener = listener;
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        isServiceStartBind = false;
        // Each bind gets a new MyBinder, but all of them act on the same service fields.
        return new MyBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.v("onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        isServiceStartBind = false;
        Logger.v("onStartCommand");
        // A null intent or an intent without the extra falls back to the command saved in
        // preferences.
        String intentCmd = "";
        if (intent != null) {
            intentCmd = intent.getStringExtra(EXTRA_COMMAND);
        }
        if (TextUtils.isEmpty(intentCmd)) {
            intentCmd = PreferenceHelper.getInstance().getLogRecordCmd();
        }
        execCommand(intentCmd);
        return super.onStartCommand(intent, flags, startId);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.v("onDestroy");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.v("onUnbind");
        return super.onUnbind(intent);
    }

    /**
     * With no extra, onStartCommand runs the command last saved in preferences.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, LogRecordIntentService.class);
        context.startService(intent);
    }

    public static void startAction(Context context, String command) {
        Intent intent = new Intent(context, LogRecordIntentService.class);
        intent.putExtra(EXTRA_COMMAND, command);
        context.startService(intent);
    }

    /**
     * onBind and onStartCommand both set this to false before a run, so the countdown and stopSelf
     * branches below run for bound and started use alike.
     */
    private boolean isServiceStartBind = false;

    /**
     * Runs the command on a background thread and writes its output to a new log file
     * until the countdown stops it or the output ends.
     */
    private void execCommand(String command) {
        new Thread("LogRecordIntentService") {

            public void run() {

                // Resets the shared countdown and sends the first tick at once, giving each run
                // about nine seconds; a run started while another is active restarts the timer
                // both of them read.
                if (!isServiceStartBind) {
                    countDown = 10;
                    isStop = false;
                    mMyHandler.sendEmptyMessage(0);
                }
                BufferedInputStream bufferedInputStream = null;
                FileOutputStream outputStream = null;

                try {
                    File logDir = new File(FilePathUtil.getPathLogRecordDir());
                    Logger.i(logDir.getAbsolutePath());
                    if (!logDir.exists()) {
                        Logger.i("文件夹创建 " + logDir.mkdirs());
                    }
                    File logFile = new File(logDir, getFileName());
                    Logger.i("文件创建 " + logFile.createNewFile());
                    // The path is reported before the command starts, so the UI shows the file
                    // even when exec throws and nothing is written.
                    if (mOnServiceListener != null) {
                        mOnServiceListener.setFilePath(logFile.getAbsolutePath());
                    }

                    // 1、执行命令
                    Process logProcess = Runtime.getRuntime().exec(command);
                    outputStream = new FileOutputStream(logFile);
                    byte[] buffer = new byte[1024];
                    int read = -1;
                    bufferedInputStream = new BufferedInputStream(logProcess.getInputStream());
                    // The flag is only checked between reads, so a read that is waiting for output
                    // keeps the loop there until data arrives or the stream ends.
                    while (!isStop) {
                        read = bufferedInputStream.read(buffer);
                        // -1 means the process closed its output, which ends the copy before the
                        // countdown does.
                        if (read == -1) break;
                        outputStream.write(buffer, 0, read);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                        if (bufferedInputStream != null) {
                            bufferedInputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Reached after end of output, countdown or an IOException, so every run ends
                    // by stopping the service.
                    if (!isServiceStartBind) {
                        Logger.i("close the log record Service");
                        stopSelf();
                    }
                }
            }
        }.start();

    }

    /**
     * The name has one-second resolution, so two runs started in the same second share a file:
     * createNewFile returns false and FileOutputStream truncates it.
     */
    private String getFileName() {
        return "yizhangbao_log_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date()) + ".log";
    }
}

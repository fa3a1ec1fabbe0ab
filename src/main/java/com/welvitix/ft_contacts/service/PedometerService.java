/*
 * Counts the user's steps for the current day in a foreground service and pushes each change to a
 * notification and to the app event bus. onCreate registers for the hardware step counter, or for
 * the step detector when no counter exists. It then loads today's stored total from PedometerDao
 * and starts a save loop. onStartCommand must run before the notification can show the count.
 * Sensor callbacks raise the in-memory CURRENT_STEP, and saves run on a single background thread
 * that schedules the next save through the Handler. A broadcast receiver adds extra saves on
 * screen, shutdown and time events, and reloads the total when the date changes.
 */
package com.welvitix.ft_contacts.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.IBinder;

import com.orhanobut.logger.Logger;
import com.welvitix.base.framework.BaseApplication;
import com.welvitix.base.framework.bean.PedometerEntity;
import com.welvitix.base.framework.event.EventObjects;
import com.welvitix.ft_contacts.R;
import com.welvitix.ft_contacts.database.PedometerDao;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @descrption 加载提供计步器数据的传感器，并实时进行推送
 */
public class PedometerService extends Service implements SensorEventListener {
    /**
     * Created in initTodayData and replaced each time the day's data is reloaded; the save task
     * opens its own DAO instead.
     */
    private PedometerDao mPedometerDao;
    /**
     * 传感器管理器
     */
    private SensorManager mSensorManager;

    /**
     * 0 while listening to TYPE_STEP_COUNTER, 1 for TYPE_STEP_DETECTOR, and stays -1 when the
     * device has neither, in which case no listener is registered and the count never moves.
     */
    private static int stepSensor = -1;

    // 当前日期
    private static String CURRENT_DATE;

    // 存储的时间间隔
    private static int saveDuration = 10000;

    /**
     * Today's running total in memory, changed by sensor callbacks and initTodayData and read by
     * the background save task.
     */
    private int CURRENT_STEP;

    /**
     * False until the first TYPE_STEP_COUNTER event, which only records the baseline and adds no
     * steps.
     */
    private boolean hasRecord;

    /**
     * Cumulative counter value seen at the first event; later readings are measured from it.
     */
    private int hasStepCount;

    /**
     * Steps since the baseline that were already added to CURRENT_STEP, so each event adds only
     * the new difference.
     */
    private int previousStepCount;

    private BroadcastReceiver mInfoReceiver;

    /**
     * Created with the service on the main looper; used only to delay the next save.
     */
    private Handler mHandler = new Handler();

    /**
     * One thread, so saves run one at a time in submission order; onDestroy shuts it down, after
     * which saveStepData does nothing.
     */
    private static ExecutorService singThread;

    /**
     * Set in onDestroy so that a save already running does not schedule another one.
     */
    private boolean isStop = false;

    // 系统通知管理器
    private NotificationManager mNotificationManager;

    /**
     * Null until onStartCommand runs; while it or nfIntent is null, updateStep skips the
     * notification.
     */
    private Notification.Builder mBuilder;

    private Intent nfIntent;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d("PedometerService 启动");
        initBroadcastReceiver();
        singThread = Executors.newSingleThreadExecutor();
        if (mSensorManager != null) mSensorManager = null;
        // 获取传感器管理器的实例
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        addCountStepListener();
        initTodayData();

        // 开始定时保存步数
        timerSaveOperation();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new Notification.Builder(this.getApplicationContext());
        // Tapping the step notification opens the app.
        nfIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        Notification notification = mBuilder.build();
        // Id 110 is the same one updateStep uses, so later step updates replace this notification
        // instead of adding new ones.
        mNotificationManager.notify(110, notification);
        startForeground(110, notification);
        // Fills in the notification title and text now that mBuilder and nfIntent exist.
        updateStep();

        // START_STICKY asks the system to recreate the service after killing it.
        return START_STICKY;
    }

    /**
     * 定时保存记录步数操作
     */
    private void timerSaveOperation() {
        // Each finished save calls back here, so saves form a loop spaced saveDuration apart until
        // onDestroy sets isStop.
        if (!isStop) {
            // saveDuration is read when posting, so a change made by the receiver applies from the
            // next scheduled save.
            mHandler.postDelayed(this::saveStepData, saveDuration);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d("PedometerService 关闭");
        // Blocking new saves comes first: isStop and the cleared Handler stop rescheduling, and
        // shutdown lets a running save finish but refuses new ones.
        isStop = true;
        mHandler.removeCallbacksAndMessages(null);
        mSensorManager.unregisterListener(this);
        stopForeground(true);
        unregisterReceiver(mInfoReceiver);
        singThread.shutdown();
    }

    /**
     * 获得默认的传感器对象
     * 获得计步传感器对象
     * 注册传感器事件监听器
     */
    private void addCountStepListener() {
        // The cumulative counter is preferred; the detector, which reports single steps, is the
        // fallback. SENSOR_DELAY_FASTEST requests events as fast as the sensor delivers them.
        Sensor countSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        Sensor detectorSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        if (countSensor != null) {
            stepSensor = 0;
            Logger.i("计步传感器");
            mSensorManager.registerListener(this, countSensor, SensorManager.SENSOR_DELAY_FASTEST);
        } else if (detectorSensor != null) {
            stepSensor = 1;
            Logger.i("步数监测器");
            mSensorManager.registerListener(this, detectorSensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }

    private void initTodayData() {
        CURRENT_DATE = getCurrentDateString();
        mPedometerDao = new PedometerDao(getApplicationContext());
        // Restores the total saved for today, so a restarted service continues from it; with no
        // row the day starts at 0.
        PedometerEntity pedometerEntity = mPedometerDao.getCurrentDayPedometer(CURRENT_DATE);
        if (pedometerEntity == null) {
            CURRENT_STEP = 0;
        } else {
            CURRENT_STEP = pedometerEntity.getPedometer();
        }
        // During onCreate only the event bus gets this value, because the notification builder is
        // not created until onStartCommand.
        updateStep();
        Logger.d("initTodayData() CURRENT_STEP: " + CURRENT_STEP);
    }

    private void initBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SHUTDOWN);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        // ACTION_TIME_TICK arrives once a minute, so the receiver saves and checks for a new day
        // every minute.
        filter.addAction(Intent.ACTION_TIME_TICK);

        // 启动广播接收器
        mInfoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case Intent.ACTION_USER_PRESENT:
                        // The interval widens to 20 s while the device is unlocked and returns to
                        // 10 s when the screen turns off; the static value affects only saves
                        // scheduled after the change.
                        saveDuration = 20000;
                        break;
                    case Intent.ACTION_CLOSE_SYSTEM_DIALOGS:
                        saveStepData();
                        break;
                    case Intent.ACTION_SHUTDOWN:
                        saveStepData();
                        break;
                    case Intent.ACTION_SCREEN_OFF:
                        saveDuration = 10000;
                        saveStepData();
                        break;
                    case Intent.ACTION_TIME_TICK:
                    case Intent.ACTION_TIME_CHANGED:
                    case Intent.ACTION_DATE_CHANGED:
                        // Saves the total, then reloads the day if the date has rolled over.
                        saveStepData();
                        // 时间变化监听
                        isNewDay();
                        break;
                }
            }
        };
        registerReceiver(mInfoReceiver, filter);
    }

    private void saveStepData() {
        // Once onDestroy has shut the executor down, submit would throw
        // RejectedExecutionException, so the save is dropped here.
        if (singThread.isShutdown()) {
            return;
        }
        // The task reads CURRENT_STEP and the date when it runs, not when it is submitted, and
        // opens and closes its own DAO each time.
        singThread.submit(() -> {
            PedometerDao pedometerDao = new PedometerDao(getApplicationContext());
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            PedometerEntity entity = new PedometerEntity();
            entity.setDate(format.format(new Date()));
            entity.setPedometer(CURRENT_STEP);
            pedometerDao.savePedometer(entity);
            pedometerDao.closeDB();
            // 安排下一次定时保存
            timerSaveOperation();
        });
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Counter case, for example: the first event 5000 sets the baseline and adds nothing; 5003
        // gives thisStepCount 3 and adds 3; 5010 gives 10 and adds 10 - 3 = 7.
        if (stepSensor == 0) {
            int tempStep = (int) event.values[0];
            if (!hasRecord) {
                hasRecord = true;
                hasStepCount = tempStep;
            } else {
                int thisStepCount = tempStep - hasStepCount;
                CURRENT_STEP += (thisStepCount - previousStepCount);
                previousStepCount = thisStepCount;
            }
        } else if (stepSensor == 1) {
            // The detector reports 1.0 for each detected step; any other value is ignored.
            if (event.values[0] == 1.0) {
                CURRENT_STEP++;
            }
        }
        // Every event, including the baseline one, refreshes the notification and posts the count.
        updateStep();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void updateStep() {
        // True only after onStartCommand; before that, only the event bus receives the count.
        if (mBuilder != null && nfIntent != null) {
            // Opens the app's launch activity when tapped; FLAG_IMMUTABLE supplies the mutability
            // flag that newer Android versions require.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, nfIntent, PendingIntent.FLAG_IMMUTABLE);
            mBuilder.setContentIntent(pendingIntent)
                    .setContentTitle("今日步数 " + CURRENT_STEP + "步")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentText("加油，要记得勤加运动");
            Notification notification = mBuilder.build();
            mNotificationManager.notify(110, notification);
        }
        EventObjects.OnStepNumberChange event = new EventObjects.OnStepNumberChange();
        // The count is sent as a string on the shared event bus.
        event.stepCount = String.valueOf(CURRENT_STEP);
        BaseApplication.getEventBus().post(event);
    }

    /**
     * 判断是否是新的一天
     */
    private void isNewDay() {
        String time = "00:00";
        // Reloads when the clock reads 00:00 at the midnight tick, or when the stored date no
        // longer matches today, for example after the date or time is changed.
        if (time.equals(new SimpleDateFormat("HH:mm").format(new Date())) || !CURRENT_DATE.equals(getCurrentDateString())) {
            initTodayData();
        }
    }

    /**
     * 获取当前日期字符串
     */
    private String getCurrentDateString() {
        // Uses the same yyyy-MM-dd form as the date the save task writes, so lookups find the
        // saved row.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date());
    }
}

/*
 * Keeps an unread count for the launcher icon badge. The count is stored in default shared
 * preferences under "launcher_badge". setBadge clamps and saves the count, then on devices whose
 * Build.BRAND matches BRAND_HUAWEI passes it to the launcher through a content provider call.
 * badgePlusOne reads the saved value and goes through setBadge, so every change is saved before it
 * is pushed. For BRAND_XIAOMI, setBadge pushes nothing, and setXiaoMiBadgeNum posts a notification
 * carrying the number instead.
 */
package com.welvitix.base.framework.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.orhanobut.logger.Logger;
import com.welvitix.base.framework.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 小红点
 */
public class LauncherBadgeUtils {
    public static final String BRAND_XIAOMI = "Xiaomi";
    public static final String BRAND_HUAWEI = "HUAWEI";

    //自增
    public static void badgePlusOne(Context context) {
        SharedPreferences shPreference = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key counts as 0, so the first call stores 1.
        int count = shPreference.getInt("launcher_badge", 0);
        setBadge(count + 1, context);
    }

    /**
     * 设置未读数量
     */
    public static boolean setBadge(int count, Context context) {
        // Negative counts are clamped to 0. A count of 0 also cancels all of this app's
        // notifications, which clears any count carried by a notification.
        count = count < 0 ? 0 : count;
        try {
            if (count == 0) {
                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.cancelAll();
            }

            SharedPreferences shPreference = PreferenceManager.getDefaultSharedPreferences(context);
            // apply() writes asynchronously, and the count is saved even if the brand-specific
            // push below fails.
            shPreference.edit().putInt("launcher_badge", count).apply();

            Logger.d("setBadge : " + Build.BRAND);
            // The brand is compared ignoring case, so a lowercase Build.BRAND still matches.
            if (BRAND_HUAWEI.equalsIgnoreCase(Build.BRAND)) {
                return setHuaweiBadge(count, context);
            } else if (BRAND_XIAOMI.equalsIgnoreCase(Build.BRAND)) {
                // 小米角标见 setXiaoMiBadgeNum
            }
            // Other brands also return true even though nothing is pushed. The result is false
            // only when an exception occurs or the BRAND_HUAWEI push fails.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean setHuaweiBadge(int count, Context context) {
        try {
            Logger.d("setHuaweiBadge");
            /* 根据包名获取对应的启动类名 */
            String launcherClassName = getLauncherClassName(context);
            // Without a launch activity there is no class name to send, so the provider is not
            // called.
            if (TextUtils.isEmpty(launcherClassName)) {
                return false;
            }
            Bundle bundle = new Bundle();
            bundle.putString("package", context.getPackageName());
            bundle.putString("class", launcherClassName);
            bundle.putInt("badgenumber", count);

            ContentResolver resolver = context.getContentResolver();
            Uri uri = Uri.parse("content://com.huawei.android.launcher.settings/badge/");
            // The package, the launch class and the count go in a Bundle to the "change_badge"
            // method of the launcher's provider. Any exception from that call is caught below and
            // reported as false.
            resolver.call(uri, "change_badge", null, bundle);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 小米平台, 创建通知，点击后消除。
     */
    //为应用角标赋值,num为数字
    public static void setXiaoMiBadgeNum(Context context, int num) {
        Logger.e("--------setXiaoMiBadgeNum----------");
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A count of 0 returns before anything is posted, so an existing notification is not
        // cancelled here.
        if (num == 0) {
            return;
        }
        String text = "\u60a8\u6709" + num + "\u6761\u672a\u8bfb\u6d88\u606f";
        String id = "default";
        // From API 26 on, a notification must belong to a channel, so the "default" channel is
        // created with badges enabled. Creating a channel with an existing id does not add a
        // second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(id, "\u9ed8\u8ba4\u901a\u77e5", NotificationManager.IMPORTANCE_HIGH);
            channel.setShowBadge(true);//设置有角标
            notificationManager.createNotificationChannel(channel);//创建预定义的NotificationChannel类实例
        }

        Notification notification = new NotificationCompat.Builder(context, id)
                .setContentTitle("\u6d88\u606f\u63d0\u793a")
                .setContentText(text).setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_launcher)
                .setAutoCancel(true)
                .setChannelId(id)
                .setNumber(num)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .build();
        // The previous notification with id 1000 is cancelled and a new one is posted under the
        // same id, so only one count notification exists at a time.
        notificationManager.cancel(1000);
        try {
            // 通过反射设置 extraNotification 的消息数
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, num);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notificationManager.notify(1000, notification);

    }

    private static String getLauncherClassName(Context context) {
        ComponentName componentName = getLauncherComponentName(context);
        if (componentName == null) {
            return "";
        }
        return componentName.getClassName();
    }

    //获取启动页的Component
    private static ComponentName getLauncherComponentName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // getLaunchIntentForPackage returns null when the package has no launcher activity, so the
        // caller receives null and then an empty class name.
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            return intent.getComponent();
        }
        return null;
    }
}

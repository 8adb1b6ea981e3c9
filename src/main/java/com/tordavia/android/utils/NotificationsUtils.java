/*
 * Checks, through reflection on hidden framework methods, whether the app may post notifications,
 * and posts a simple notification that opens a given Intent. On Android 8.0 and later the check
 * calls the notification service; below that it reads the app-op mode for posting notifications.
 * customNotify creates and caches a NotificationManager, and channel "11116", on its first call,
 * then builds a notification with the shared static builder and posts it under the caller's id.
 */
package com.tordavia.android.utils;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.tordavia.oversea.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationsUtils {

    /**
     * Names of the hidden AppOpsManager method and field that the pre-8.0 check looks up by
     * reflection.
     */
    public static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    public static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

    /**
     * 检测通知功能是否开启
     *
     * @param context 上下文
     * @return 关闭返回false
     */
    @SuppressLint("NewApi")
    public static boolean isNotificationEnabled(Context context) {

        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        //Android 8.0及以上通过反射判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // getService returns the manager's internal service object. Its
                // areNotificationsEnabledForPackage is then called with this package and uid.
                Method sServiceField = notificationManager.getClass().getDeclaredMethod("getService");
                sServiceField.setAccessible(true);
                Object sService = sServiceField.invoke(notificationManager);

                Method method = sService.getClass().getDeclaredMethod("areNotificationsEnabledForPackage"
                        , String.class, Integer.TYPE);
                method.setAccessible(true);
                return (boolean) method.invoke(sService, pkg, uid);
            } catch (Exception e) {
                // On 8.0 and later, any reflection failure counts as enabled.
                return true;
            }

        } else {
            try {
                Class appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

                // The field is static, so the argument to get is ignored and the op code is read
                // from the class.
                int value = (int) opPostNotificationValue.get(Integer.class);
                // Only MODE_ALLOWED counts as enabled. On this path any reflection failure falls
                // through to false, the opposite of the 8.0+ path.
                return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

    }

    /**
     * Shared by every call. Each customNotify call replaces the builder.
     */
    public static NotificationCompat.Builder builder;
    public static NotificationManager notificationManager;
    /**
     * Ids for callers to pass to customNotify. Posting again with the same id replaces the
     * notification shown under it.
     */
    public static final int mNotificationId = 1;
    public static final int DOWNLOAD_VIDEO_SUCCESS_NOTIFICATION_ID = 2;

    public static void customNotify(Context context, int id, String contentString, Intent toIntent) {
        // The channel is created only together with the first manager, using the Context of that
        // first call. Both stay cached for the life of the process.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            //在Android 26以上：Notification channel must be valid,创建channel id
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("11116", context.getString(R.string.Notification_Upgrade), NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }
        }

        PendingIntent pendingIntent;
        // From Android 12 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
        // there. id doubles as the request code, which keeps the intents of different
        // notifications apart, while FLAG_UPDATE_CURRENT refreshes the extras for a repeated id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context, id, toIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(context, id, toIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // DEFAULT_ALL sets every bit, so sound, vibration and lights all use the system
        // defaults. Notifying with an id already shown replaces that notification.
        builder = new NotificationCompat.Builder(context, "11116")
                .setSmallIcon(R.drawable.ic_launcher)
                .setWhen(System.currentTimeMillis())
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText(contentString)
                .setAutoCancel(true)
                .setOngoing(false)
                .setContentIntent(pendingIntent);

        Notification notification = builder.build();
        notificationManager.notify(id, notification);
    }

}

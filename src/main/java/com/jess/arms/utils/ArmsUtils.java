package com.jess.arms.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.jess.arms.integration.AppManager;

/**
 * Small helpers for resources, sizes and starting or closing activities.
 */
public class ArmsUtils {

    private ArmsUtils() {
        throw new IllegalStateException("you can't instantiate me!");
    }

    /**
     * dp 转 px, rounded to the nearest pixel
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static String getString(Context context, int id) {
        return context.getResources().getString(id);
    }

    /**
     * Starts the intent from the activity on screen, or as a new task when there is none.
     */
    public static void startActivity(Intent intent) {
        Context context = MyActivityManger.getInstance().getCurrentActivity();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 退出所有 Activity
     */
    public static void killAll() {
        AppManager.getAppManager().killAll();
    }

    /**
     * 关闭除 activity 之外的所有 Activity
     */
    public static void killAllBackground(Activity activity) {
        AppManager.getAppManager().killAllBackground(activity);
    }
}

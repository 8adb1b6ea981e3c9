package com.jess.arms.integration;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the activities that are alive, in creation order. The application adds each activity
 * when it is created and removes it when it is destroyed.
 */
public final class AppManager {
    private static volatile AppManager sAppManager;

    private Application mApplication;
    /**
     * 管理所有存活的 Activity
     */
    private final List<Activity> mActivityList = new LinkedList<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (sAppManager == null) {
            synchronized (AppManager.class) {
                if (sAppManager == null) {
                    sAppManager = new AppManager();
                }
            }
        }
        return sAppManager;
    }

    public AppManager init(Application application) {
        this.mApplication = application;
        return this;
    }

    public void addActivity(@NonNull Activity activity) {
        synchronized (mActivityList) {
            if (!mActivityList.contains(activity)) {
                mActivityList.add(activity);
            }
        }
    }

    public void removeActivity(@NonNull Activity activity) {
        synchronized (mActivityList) {
            mActivityList.remove(activity);
        }
    }

    /**
     * The live activities, oldest first. A copy: finishing them while iterating is safe.
     */
    @NonNull
    public List<Activity> getActivityList() {
        synchronized (mActivityList) {
            return new LinkedList<>(mActivityList);
        }
    }

    /**
     * 关闭所有 Activity
     */
    public void killAll() {
        for (Activity activity : getActivityList()) {
            activity.finish();
        }
    }

    /**
     * 关闭除 keep 之外的所有 Activity
     */
    public void killAllBackground(@Nullable Activity keep) {
        synchronized (mActivityList) {
            Iterator<Activity> iterator = mActivityList.iterator();
            while (iterator.hasNext()) {
                Activity next = iterator.next();
                if (next == keep) {
                    continue;
                }
                iterator.remove();
                next.finish();
            }
        }
    }

    /**
     * 退出所有已启动的页面，并重新启动app: finishes every activity and starts the app's launcher
     * activity in a new task.
     */
    public void restartApp() {
        killAll();
        if (mApplication == null) {
            return;
        }
        Intent intent = mApplication.getPackageManager().getLaunchIntentForPackage(mApplication.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mApplication.startActivity(intent);
        }
    }
}

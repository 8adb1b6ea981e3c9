package com.tordavia.android.activities.tordaviaBleDevice.utils;

import android.os.SystemClock;

/**
 * 点击工具类
 * <p>
 * utils
 */
public class TordaViaClickUtils {
    /**
     * 两次点击按钮之间的点击间隔不能少于500毫秒
     */
    public static long lastClickTime = 0L;
    private static final int SPACE_TIME = 500;



    /**
     * 判断是否快速点击事件. 基于{@link #isFastClick(long)}进行断言, 时间间隔为500毫秒
     * @return {@code true}: 是<br>{@code false}: 否
     */
    public static boolean isFastClick() {
        return isFastClick(SPACE_TIME);
    }

    /**
     * 判断是否快速点击事件.
     *
     * @param spaceTime 时间间隔
     * @return {@code true}: 是<br>{@code false}: 否
     */
    public static boolean isFastClick(long spaceTime) {
        // elapsedRealtime is monotonic, so wall-clock changes cannot break the throttle.
        // lastClickTime is static and shared, so an accepted click anywhere throttles every
        // caller.
        long currTime = SystemClock.elapsedRealtime();
        if (currTime - lastClickTime < spaceTime) {
            return true;
        }
        // Updated only on accepted clicks, so rapid taps are measured from the last accepted one.
        lastClickTime = currTime;
        return false;
    }
}

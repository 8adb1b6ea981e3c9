package com.ixvalor.videocroplibrary.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs code on the main (UI) thread.
 */
public final class UIThreadUtil {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private UIThreadUtil() {
    }

    public static boolean isOnUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Runs the runnable at once when called on the main thread, else posts it there.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (isOnUiThread()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }
}

/*
 * Shows a short toast from any thread by building it on the main thread through UIThreadUtil; a
 * null context or an empty message shows nothing.
 */
package com.ixvalor.videocroplibrary.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts, shown on the main thread whatever thread asks.
 */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(final Context context, final String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // Falls back to the given context when it has no application context.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        UIThreadUtil.runOnUiThread(() -> Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show());
    }
}

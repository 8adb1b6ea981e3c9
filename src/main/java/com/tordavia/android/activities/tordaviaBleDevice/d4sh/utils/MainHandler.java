/*
 * A Handler bound to the main looper, so its messages run on the UI thread no matter which thread
 * creates it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public class MainHandler extends Handler {

    /**
     * Held weakly so that a pending message does not keep the context alive, which means get() may
     * return null once the context is collected.
     */
    public final WeakReference<Context> mContext;

    public MainHandler(Context context) {
        super(Looper.getMainLooper());
        mContext = new WeakReference<Context>(context);
    }
}

/*
 * Turns each connectivity broadcast into a NetworkType event on the EventBus, so subscribers learn
 * whether the phone is on Wi-Fi, mobile data or offline without asking the system themselves.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tordavia.android.activities.tordaviaBleDevice.download.mode.NetworkType;

import org.simple.eventbus.EventBus;

/**
 * Posts a NetworkType on the EventBus whenever the connection changes: Wi-Fi, mobile data or none.
 */
public class NetWorkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        int type = NetworkType.NONE;
        // Only a connected active network counts, and any connected type other than Wi-Fi is
        // reported as MOBILE.
        if (info != null && info.isConnected()) {
            type = info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.MOBILE;
        }
        EventBus.getDefault().post(new NetworkType(type));
    }
}

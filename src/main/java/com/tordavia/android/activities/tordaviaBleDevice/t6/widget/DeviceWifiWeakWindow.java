/*
 * Inflates the weak Wi-Fi layout into a focusable popup that fills its parent, and shows it
 * centred over the given view.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tordavia.oversea.R;

/**
 * Tells that the device's Wi-Fi signal is weak (wifi_weak_i_know_window); "I know" closes it.
 */
public class DeviceWifiWeakWindow extends PopupWindow {

    public DeviceWifiWeakWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.wifi_weak_i_know_window, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        View know = getContentView().findViewById(R.id.tv_know);
        // If the layout has no tv_know view, no dismiss handler is attached.
        if (know != null) {
            know.setOnClickListener(v -> dismiss());
        }
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}

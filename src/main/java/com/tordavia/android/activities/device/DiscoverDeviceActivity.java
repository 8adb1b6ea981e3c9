/*
 * Shows one nearby device found by a scan, passed in as a DeviceScanResult extra, and lets the
 * user bind it or dismiss it. newIntent packs the result under EXTRA_SCAN_RESULT, and initData
 * reads it back and finishes at once if it is missing. Otherwise initData builds a vertical layout
 * in code with an optional icon, the name and MAC, and a bind and a cancel button. The bind button
 * asks bindIntent for the first screen of the flow matching the device type, starts it when there
 * is one, and closes this screen either way.
 */
package com.tordavia.android.activities.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.BleCameraBindActivity;
import com.tordavia.android.activities.tordaviaBleDevice.DeviceBindSetWifiActivity;
import com.tordavia.android.activities.tordaviaBleDevice.utils.IconUtils;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.oversea.R;

/**
 * A device of the app found nearby that nobody has bound: shows it (icon, name, address) and
 * offers to bind it, which opens the bind flow of its type. Cancel just closes; the caller has
 * already remembered the device so it is not offered again.
 */
public class DiscoverDeviceActivity extends BaseActivity<IPresenter> {

    /**
     * newIntent writes the scan result under this key and initData reads it back, so both must use
     * the same key.
     */
    private static final String EXTRA_SCAN_RESULT = "com.tordavia.android.EXTRA_DEVICE_SCAN_RESULT";

    /**
     * Set in initData. bindIntent reads it, which is safe only because initData finishes before
     * building any button when it is null.
     */
    private DeviceScanResult result;

    public static Intent newIntent(Context context, DeviceScanResult result) {
        Intent intent = new Intent(context, DiscoverDeviceActivity.class);
        intent.putExtra(EXTRA_SCAN_RESULT, result);
        return intent;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // No layout resource is returned here. initData builds the views in code and calls
        // setContentView itself.
        return 0;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        result = getIntent().getParcelableExtra(EXTRA_SCAN_RESULT);
        // A missing extra closes the screen before any view or click handler exists, so bindIntent
        // never runs with a null result.
        if (result == null) {
            finish();
            return;
        }
        // Converts 16 dp to pixels. At density 2.0 this gives 32 px; the cast truncates, so
        // density 1.5 gives 24.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        // The name used for the icon comes from the device info, then from the Wi-Fi scan's SSID,
        // and is null when neither exists.
        String name = result.getDeviceInfo() != null ? result.getDeviceInfo().getName()
                : result.getScanResult() != null ? result.getScanResult().SSID : null;
        int icon = IconUtils.getInstance().getScanDeviceImage(result.getDeviceType(), name);
        // An icon of 0 means no image resource matched, so no empty ImageView is added.
        if (icon != 0) {
            ImageView image = new ImageView(this);
            image.setImageResource(icon);
            root.addView(image);
        }
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setPadding(pad, pad, pad, pad);
        // The MAC is added on a second line only when device info is present; otherwise only the
        // name is shown.
        title.setText(DeviceUtils.getDeviceName(this, result) + (result.getDeviceInfo() != null ? "\n" + result.getDeviceInfo().getMac() : ""));
        root.addView(title);
        Button bind = new Button(this);
        bind.setText(R.string.Go_to_bind);
        bind.setOnClickListener(v -> {
            Intent intent = bindIntent();
            if (intent != null) {
                launchActivity(intent);
            }
            // The screen closes even when bindIntent returned null, so a type with no bind flow
            // just dismisses.
            finish();
        });
        root.addView(bind);
        Button cancel = new Button(this);
        cancel.setText(R.string.Cancel);
        cancel.setOnClickListener(v -> finish());
        root.addView(cancel);
        setContentView(root);
    }

    /**
     * The first screen of the bind flow for the device's type: Wi-Fi devices (5, 6) go to the
     * Wi-Fi scan, the Bluetooth-only devices connect directly, the cameras (27, 28) have their own
     * flow and the others are given the Wi-Fi to join. Null for a type that can't be bound here.
     */
    private Intent bindIntent() {
        int type = result.getDeviceType();
        // Falls back to 0 and an empty address when the scan gave no device info or no Bluetooth
        // device.
        long deviceId = result.getDeviceInfo() != null ? result.getDeviceInfo().getDeviceId() : 0;
        String address = result.getDevice() != null ? result.getDevice().getAddress() : "";
        switch (type) {
            case 5:
            case 6:
                return WifiDeviceScanActivity.newIntent(this, 0, type, "", result, true);
            case 10:
            case 12:
            case 14:
            case 16:
            case 17:
            case 18:
            case 22:
            case 24:
                return BleDeviceScanAndConnectActivity.newIntent(this, deviceId, type, result);
            case 27:
            case 28:
                return BleCameraBindActivity.newIntent(this, deviceId, type, address, result, true);
            case 21:
            case 25:
            case 26:
            case 29:
                // These types are given the Bluetooth address. Types 7, 8, 9, 11, 15, 19 and 20
                // below go to the same screen with an empty address instead.
                return DeviceBindSetWifiActivity.newIntent(this, deviceId, type, address, result, true);
            case 7:
            case 8:
            case 9:
            case 11:
            case 15:
            case 19:
            case 20:
                return DeviceBindSetWifiActivity.newIntent(this, deviceId, type, "", result, true);
            default:
                // With null, the bind click only closes this screen.
                return null;
        }
    }
}

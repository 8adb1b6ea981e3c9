package com.tordavia.android.activities.tordaviaBleDevice.bind;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;
import com.tordavia.android.activities.device.BleDeviceScanAndConnectActivity;
import com.tordavia.android.activities.home.DeviceAddPetSelectListActivity;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindIntroductionActivity;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindNetWorkActivity;
import com.tordavia.android.activities.tordaviaBleDevice.k3.K3BindStartActivity;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceBindUtils;
import com.tordavia.oversea.R;

import java.util.Locale;

/**
 * The list of every device kind that is set up over Bluetooth, for adding one that the scan didn't
 * find: tapping a kind opens its own bind flow (as the add-device menu does), with the pet id that
 * the screen was opened with (EXTRA_PET_ID).
 */
public class ShowMoreDeviceActivity extends BaseActivity<IPresenter> {

    /** The device types set up over Bluetooth, in the order shown. */
    private static final int[] DEVICE_TYPES = {7, 15, 21, 27, 28, 31, 9, 11, 20, 25, 26, 8, 16, 22, 14, 24, 29, 10, 17, 18, 19, 12, 1};

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return 0;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.Add_device);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        addToolbar(list);
        for (int type : DEVICE_TYPES) {
            TextView item = new TextView(this);
            item.setText(BleDeviceBindUtils.getDeviceKey(type).toUpperCase(Locale.ROOT));
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(v -> launchActivity(bindIntent(type).putExtra("com.tordavia.android.EXTRA_PET_ID",
                    getIntent().getStringExtra("com.tordavia.android.EXTRA_PET_ID"))));
            list.addView(item);
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(list);
        setContentView(scrollView);
    }

    /**
     * The first step of a kind's bind flow, as AddDeviceActivity.onViewClick opens it; the kinds
     * with several models start with the first.
     */
    private Intent bindIntent(int type) {
        switch (type) {
            case 1:
                return new Intent(this, DeviceAddPetSelectListActivity.class);
            case 15:
            case 21:
                return BleDeviceBindIntroductionActivity.newIntent(this, 0L, type, "", true);
            case 16:
                return K3BindStartActivity.newIntent(this);
            case 14:
            case 24:
            case 10:
                return BleDeviceScanAndConnectActivity.newIntent(this, 0, type, 1);
            case 12:
            case 17:
            case 18:
            case 22:
                return BleDeviceScanAndConnectActivity.newIntent(this, 0, type);
            default:
                // 7, 8, 9, 11, 19, 20, 25 to 29 and 31 start with the device's network
                return BleDeviceBindNetWorkActivity.newIntent(this, 0, type, "", true);
        }
    }
}

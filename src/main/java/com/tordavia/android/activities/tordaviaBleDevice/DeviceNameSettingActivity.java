/*
 * Hosts the device-naming screen for one device: it reads the device id, type and bind flag either
 * from a restored Bundle or from the launching Intent built by newIntent, and on first creation
 * places a DeviceNameNewSettingFragment carrying those values into ll_root. onSaveInstanceState
 * writes the same three keys back, so a recreated activity reads identical values. The activity
 * closes on back press or when an HgKillActivity event is posted to the event bus.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.feeder.IFeederPromptListener;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerDeviceNameSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.DeviceNameSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgKillActivity;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.DeviceNameSettingPresenter;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class DeviceNameSettingActivity extends BaseActivity<DeviceNameSettingPresenter> implements DeviceNameSettingContract.View, IFeederPromptListener {

    private long deviceId;
    private int deviceType;
    private boolean isBind;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerDeviceNameSettingComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_device_name_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Restored state wins over the Intent. A missing id or type falls back to 0 in both
        // branches, but a missing bind flag reads as false when restored and as true from the
        // Intent.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            isBind = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_DEVICE_IS_BIND", true);
        }

        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would put a second copy in ll_root.
        if (savedInstanceState != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out);
        // The fragment is tagged "1"; any lookup by tag must use that same string.
        transaction.add(R.id.ll_root, DeviceNameNewSettingFragment.newInstance(deviceId, deviceType, isBind), String.valueOf(1));
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public static Intent newIntent(Context context, long deviceId, int deviceType, boolean isBind) {
        Intent intent = new Intent(context, DeviceNameSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        return intent;
    }

    /**
     * Runs on the main thread for any HgKillActivity event, so posting that event from elsewhere
     * closes this screen.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void killActivity(HgKillActivity kill){
        killMyself();
    }

    @Override
    public void onNext() {

    }

    /**
     * Finishes directly instead of popping the back stack entry added in initData, so back never
     * leaves an empty container showing.
     */
    @Override
    public void onBackPressed() {
        killMyself();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
    }

}

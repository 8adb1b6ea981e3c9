package com.tordavia.android.activities.tordaviaBleDevice.bind;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.device.DiscoverDeviceActivity;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.bind.presenter.NearByDevicePresenter;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.oversea.R;

import org.simple.eventbus.Subscriber;

/**
 * Adding a device: lists the devices found around the phone as the scan goes; tapping one opens
 * its discovery (bind) screen. "Retry" scans again, and "Add device" opens the list of every
 * device kind. The pet the device is for (EXTRA_PET_ID) is handed on.
 */
public class NearByDeviceActivity extends BaseActivity<NearByDevicePresenter> implements View.OnClickListener {

    private LinearLayout listView;
    private TextView retryView;
    private String petId;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        mPresenter = new NearByDevicePresenter();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_near_by_device;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        petId = getIntent().getStringExtra("com.tordavia.android.EXTRA_PET_ID");
        setTitle(R.string.Add_device);
        ViewGroup root = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        listView = new LinearLayout(this);
        listView.setOrientation(LinearLayout.VERTICAL);
        root.addView(listView);
        retryView = row(getString(R.string.Retry), pad);
        retryView.setOnClickListener(this);
        root.addView(retryView);
        TextView more = row(getString(R.string.Add_device), pad);
        more.setOnClickListener(v -> {
            Intent intent = new Intent(this, ShowMoreDeviceActivity.class);
            intent.putExtra("com.tordavia.android.EXTRA_PET_ID", petId);
            launchActivity(intent);
        });
        root.addView(more);
        startScan();
    }

    private TextView row(String text, int pad) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private void startScan() {
        retryView.setVisibility(View.GONE);
        mPresenter.startScan();
    }

    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult result) {
        if (mPresenter == null) {
            return;
        }
        if (mPresenter.onScanResult(result)) {
            int pad = (int) (16 * getResources().getDisplayMetrics().density);
            TextView item = row(DeviceUtils.getDeviceName(this, result) + "  " + result.getDeviceInfo().getMac(), pad);
            item.setOnClickListener(v -> {
                mPresenter.stopScan();
                launchActivity(DiscoverDeviceActivity.newIntent(this, result));
            });
            listView.addView(item);
        }
        if (!mPresenter.isScanning()) {
            retryView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == retryView) {
            startScan();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPresenter != null && mPresenter.isScanning()) {
            mPresenter.stopScan();
            retryView.setVisibility(View.VISIBLE);
        }
    }
}

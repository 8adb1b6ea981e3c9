package com.tordavia.android.activities.fit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.statistics.ActivityStatisticsActivity;
import com.tordavia.android.activities.statistics.SleepStatisticsActivity;
import com.tordavia.android.model.Pet;
import com.tordavia.oversea.R;

/**
 * Home of the Fit tracker worn by one pet ("com.tordavia.android.EXTRA_DOG"): its battery and
 * connection, the pet's activity and sleep statistics, and the device management. The tracker is
 * reached over Bluetooth only while a sync runs; deviceConnectState tells the other Fit screens
 * whether one is running.
 */
public class TordaviaDetailActivity extends BaseActivity {

    /**
     * Connection state of the Fit tracker being synced; -1 while none is connected or connecting.
     */
    public static int deviceConnectState = -1;

    private Pet curPet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        curPet = (Pet) (savedInstanceState != null ? savedInstanceState.getSerializable("com.tordavia.android.EXTRA_DOG")
                : getIntent().getSerializableExtra("com.tordavia.android.EXTRA_DOG"));
        setContentView(R.layout.activity_tordavia_detail);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("com.tordavia.android.EXTRA_DOG", curPet);
    }

    @Override
    public void setupViews() {
        if (curPet == null || curPet.getDevice() == null) {
            showLongToast(R.string.Dog_has_no_device_notice_2);
            finish();
            return;
        }
        setTitle(getString(R.string.Whose_fit_format, curPet.getName()));
        setTitleRightButton(R.string.Device_management, v -> startActivity(
                new Intent(this, TordaviaDeviceInforActivity.class).putExtra("com.tordavia.android.EXTRA_DOG", curPet)));
        TextView battery = findViewById(R.id.fit_detail_battery);
        battery.setText(getString(R.string.Battery_left_format, curPet.getDevice().getBattery() + "%"));
        TextView state = findViewById(R.id.fit_detail_state);
        state.setText(deviceConnectState == -1 ? R.string.Disconnect : R.string.Connected);
        findViewById(R.id.fit_detail_activity).setOnClickListener(this);
        findViewById(R.id.fit_detail_sleep).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent = null;
        if (id == R.id.fit_detail_activity) {
            intent = new Intent(this, ActivityStatisticsActivity.class).putExtra("com.tordavia.android.EXTRA_ADD_PET", curPet);
        } else if (id == R.id.fit_detail_sleep) {
            intent = new Intent(this, SleepStatisticsActivity.class).putExtra("com.tordavia.android.EXTRA_ADD_PET", curPet);
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}

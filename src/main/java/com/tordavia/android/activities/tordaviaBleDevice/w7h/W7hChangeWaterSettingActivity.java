/*
 * Screen for editing two water-change settings of one W7h device. initData reads the device id and
 * hands it to the presenter, which calls setupViews back with the record. Until that record
 * arrives, every click except back is ignored. Each later click sends a single named setting and
 * its new value through mPresenter.updateDeviceSettings. The change time is stored as seconds of
 * the day and shown as HH:mm.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.component.DaggerDrankWaterSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.contract.DrankWaterSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.presenter.DrankWaterSettingPresenter;
import com.tordavia.oversea.R;

import java.util.Locale;

/**
 * The W7h's water change setting, opened from its settings: automatic water change on or off, and
 * the time of day it changes the water (picked on a clock, kept in seconds of the day).
 */
public class W7hChangeWaterSettingActivity extends BaseActivity<DrankWaterSettingPresenter> implements DrankWaterSettingContract.View, View.OnClickListener {

    /**
     * Both views are found in initData and are read again in onClick to tell which view was
     * clicked.
     */
    private CheckBox cbAutoChange;
    private TextView tvChangeTime;
    private long deviceId;
    /**
     * Stays null until setupViews runs; onClick uses that null to skip setting changes before any
     * data is shown.
     */
    private W7hRecord w7hRecord;

    /**
     * The extra key written here is the one initData reads back and onSaveInstanceState stores
     * again.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, W7hChangeWaterSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component with this activity as the contract View; inject(this) fills
        // mPresenter, which initData then calls.
        DaggerDrankWaterSettingComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_drank_water_setting;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Saved state wins over the intent, so a recreated activity keeps its device id; with
        // neither present the id falls back to 0.
        Bundle extras = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        deviceId = extras == null ? 0 : extras.getLong("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.Auto_Drain_and_Flush);
        ((TextView) findViewById(R.id.tv_change_water_time_prompt)).setText(R.string.Change_water_time_prompt);
        cbAutoChange = findViewById(R.id.cb_auto);
        tvChangeTime = findViewById(R.id.tv_change_water_time);
        // The back button, the checkbox and the time text all share this activity's onClick.
        for (View view : new View[]{findViewById(R.id.ib_back), cbAutoChange, tvChangeTime}) {
            view.setOnClickListener(this);
        }
        // Starts loading the device; the record comes back through setupViews.
        mPresenter.initPresenter(deviceId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    @Override
    public void setupViews(W7hRecord record) {
        w7hRecord = record;
        W7hRecord.Settings settings = record.getSettings();
        // Only the value 1 ticks the box; any other value leaves it unticked.
        cbAutoChange.setChecked(settings.getAutoWaterChange() == 1);
        int time = settings.getWaterChangeTime();
        // Hours are time/3600 and minutes time/60%60, so 27000 seconds shows as 07:30; any
        // leftover seconds are dropped.
        tvChangeTime.setText(String.format(Locale.getDefault(), "%02d:%02d", time / 3600, time / 60 % 60));
    }

    @Override
    public void onClick(View v) {
        // Back is handled before the null check, so it works even while the record is still
        // loading.
        if (v.getId() == R.id.ib_back) {
            finish();
        } else if (w7hRecord == null) {
            return;
        } else if (v == cbAutoChange) {
            // A CheckBox toggles itself before its click listener runs, so isChecked already holds
            // the new state; that state is sent as 1 or 0.
            mPresenter.updateDeviceSettings("autoWaterChange", cbAutoChange.isChecked() ? 1 : 0);
        } else if (v == tvChangeTime) {
            int time = w7hRecord.getSettings().getWaterChangeTime();
            // The 24-hour picker opens at the stored time, and the chosen value is converted back
            // to seconds, for example 7:30 becomes 7*3600+30*60 = 27000; the displayed text is not
            // changed here.
            new TimePickerDialog(this, (picker, hour, minute) -> mPresenter.updateDeviceSettings("waterChangeTime", hour * 3600 + minute * 60),
                    time / 3600, time / 60 % 60, true).show();
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Presenter messages appear as short toasts; showLoading and hideLoading show nothing.
        TordaviaToast.showShortToast(this, message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }
}

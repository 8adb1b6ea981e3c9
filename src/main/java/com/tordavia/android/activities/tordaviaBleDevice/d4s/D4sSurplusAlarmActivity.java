/*
 * Shows and edits the no-food warning setting of one device, whose id comes from saved state or
 * the launching intent. initData binds the views and hands the id to the presenter. The presenter
 * is also told on every onResume and pushes the record back through setupViews. A checkbox click
 * sends its new state to the presenter, and the time row opens the alarm-time screen for the same
 * id.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.component.DaggerD4sSurplusAlarmComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sSurplusAlarmContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.module.D4sSurplusAlarmModule;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter.D4sSurplusAlarmPresenter;
import com.tordavia.oversea.R;

public class D4sSurplusAlarmActivity extends BaseActivity<D4sSurplusAlarmPresenter> implements D4sSurplusAlarmContract.View, View.OnClickListener {
    CheckBox alarmCheckbox;
    View lineAlarmTime;
    TextView tvAlarmTime;
    LinearLayout llAlarmTime;

    private long deviceId;
    private D4sRecord d4sRecord;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerD4sSurplusAlarmComponent
                .builder()
                .appComponent(appComponent)
                .d4sSurplusAlarmModule(new D4sSurplusAlarmModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_d4s_surplus_alarm;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views are bound here, inside initData, before the presenter is given the id, because its
        // callbacks write to them.
        initViews();
        // Saved state takes priority; without it the intent extra is used, with 0 as the fallback.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else if (getIntent() != null) {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(R.string.No_food_alarm);
        mPresenter.initParams(deviceId);
    }

    private void initViews() {
        alarmCheckbox = (CheckBox) findViewById(R.id.alarm_checkbox);
        lineAlarmTime = (View) findViewById(R.id.line_alarm_time);
        tvAlarmTime = (TextView) findViewById(R.id.tv_alarm_time);
        llAlarmTime = (LinearLayout) findViewById(R.id.ll_alarm_time);
        findViewById(R.id.alarm_checkbox).setOnClickListener(this);
        findViewById(R.id.ll_alarm_time).setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the presenter refresh each time the screen returns, for example after the
        // alarm-time screen closes.
        mPresenter.onResume();
    }

    @Override
    public void setupViews(D4sRecord d4sRecord) {
        this.d4sRecord = d4sRecord;
        // Any nonzero foodWarn checks the box, but the time row appears only when the value is
        // exactly 1.
        alarmCheckbox.setChecked(d4sRecord.getSettings().getFoodWarn() != 0);
        if (d4sRecord.getSettings().getFoodWarn() == 1) {
            lineAlarmTime.setVisibility(View.VISIBLE);
            llAlarmTime.setVisibility(View.VISIBLE);
            // The first two range entries are the start and end in minutes. 0 and 1440 cover all
            // 24 hours and show the whole-day text; any other pair, such as 480 and 1200, is
            // formatted by FeederUtils.formatLightTime.
            Integer startTime = Integer.valueOf(d4sRecord.getSettings().getFoodWarnRange().get(0));
            Integer endTime = Integer.valueOf(d4sRecord.getSettings().getFoodWarnRange().get(1));
            if (startTime == 0 && endTime == 1440) {
                tvAlarmTime.setText(getResources().getString(R.string.Whole_day));
            } else {
                tvAlarmTime.setText(FeederUtils.formatLightTime(D4sSurplusAlarmActivity.this, startTime, endTime));
            }
        } else {
            lineAlarmTime.setVisibility(View.GONE);
            llAlarmTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.alarm_checkbox) {
            // A CheckBox toggles itself before the click listener runs, so isChecked() is already
            // the new state the user chose.
            mPresenter.updateFoodWarn(alarmCheckbox.isChecked());
        } else if (viewId == R.id.ll_alarm_time) {
            launchActivity(D4sAlarmTimeActivity.newIntent(this, this.deviceId));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the id across recreation for initData to restore.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, D4sSurplusAlarmActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }
}

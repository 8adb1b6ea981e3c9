/*
 * Shows and edits the food-shortage alarm of one D4 device. initData binds the views, takes the
 * device id from saved state or the launching intent, loads its D4Record through D4Utils and hands
 * the id to the presenter with initParams. The presenter reports the record through setupViews,
 * which sets the checkbox and shows or hides the alarm-time row. A checkbox tap forwards the new
 * state to the presenter, and a tap on the time row opens D4AlarmTimeActivity. onResume calls the
 * presenter's onResume each time the screen comes back to the front.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4;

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
import com.tordavia.android.activities.tordaviaBleDevice.d4.component.DaggerD4SurplusAlarmComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4SurplusAlarmContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.module.D4SurplusAlarmModule;
import com.tordavia.android.activities.tordaviaBleDevice.d4.presenter.D4SurplusAlarmPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.oversea.R;

/**
 * D4的缺粮提醒
 *
 */
public class D4SurplusAlarmActivity extends BaseActivity<D4SurplusAlarmPresenter> implements D4SurplusAlarmContract.View, View.OnClickListener{
    CheckBox alarmCheckbox;
    View lineAlarmTime;
    TextView tvAlarmTime;
    LinearLayout llAlarmTime;
    TextView tvLackOfFood;
    TextView tvLackOfFoodPrompt;

    /**
     * Stays 0 when the intent carries no id; onSaveInstanceState writes it back under the same key
     * so a recreated screen keeps the device.
     */
    private long deviceId;

    /**
     * First filled from D4Utils in initData, then replaced by each record passed to setupViews.
     */
    private D4Record d4Record;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerD4SurplusAlarmComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .d4SurplusAlarmModule(new D4SurplusAlarmModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_d4_surplus_alarm;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Runs first so the fields exist before any presenter callback writes to them.
        initViews();

        // Saved state wins over the intent, so after recreation the stored id is used even though
        // the original intent is still present.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else if (getIntent() != null) {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }

        d4Record = D4Utils.getD4RecordByDeviceId(deviceId);
        if (d4Record.getTypeCode() == 3) {
            setTitle(R.string.No_food_alarm);
        } else {
            setTitle(R.string.No_food_alarm);
        }

        mPresenter.initParams(deviceId);
    }

    private void initViews() {
        alarmCheckbox = findViewById(R.id.alarm_checkbox);
        lineAlarmTime = findViewById(R.id.line_alarm_time);
        tvAlarmTime = findViewById(R.id.tv_alarm_time);
        llAlarmTime = findViewById(R.id.ll_alarm_time);
        tvLackOfFood = findViewById(R.id.tv_lack_of_food);
        tvLackOfFoodPrompt = findViewById(R.id.tv_lack_of_food_prompt);

        alarmCheckbox.setOnClickListener(this);
        llAlarmTime.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    public void setupViews(D4Record d4Record) {
        this.d4Record = d4Record;
        // Any nonzero foodWarn checks the box.
        alarmCheckbox.setChecked(this.d4Record.getSettings().getFoodWarn() != 0);
        if (d4Record.getTypeCode() == 3) {
            tvLackOfFood.setText(R.string.No_food_alarm);
            tvLackOfFoodPrompt.setText(R.string.No_food_alarm_desc);
        } else {
            tvLackOfFood.setText(R.string.No_food_alarm);
            tvLackOfFoodPrompt.setText(R.string.No_food_alarm_desc);
        }

        // Only exactly 1 shows the time row; another nonzero value checks the box but keeps the
        // row hidden.
        if (d4Record.getSettings().getFoodWarn() == 1) {
            lineAlarmTime.setVisibility(View.VISIBLE);
            llAlarmTime.setVisibility(View.VISIBLE);
            // The range list must hold at least two entries; index 0 is the start and index 1 the
            // end.
            Integer startTime = Integer.valueOf(d4Record.getSettings().getFoodWarnRange().get(0));
            Integer endTime = Integer.valueOf(d4Record.getSettings().getFoodWarnRange().get(1));
            // Both Integers are unboxed against int literals, so values are compared, not
            // references; 0 to 1440 minutes spans the full day and shows the whole-day text.
            if (startTime == 0 && endTime == 1440) {
                tvAlarmTime.setText(R.string.Whole_day);
            } else {
                // Any narrower range, such as 480 to 1200, is formatted by
                // FeederUtils.formatLightTime.
                tvAlarmTime.setText(FeederUtils.formatLightTime(this, startTime, endTime));
            }

        } else {
            lineAlarmTime.setVisibility(View.GONE);
            llAlarmTime.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.alarm_checkbox) {
            // A CheckBox toggles itself before its click listener runs, so isChecked already holds
            // the state the user just chose.
            mPresenter.updateFoodWarn(alarmCheckbox.isChecked());
        } else if (id == R.id.ll_alarm_time) {
            // Reachable only while the row is visible, which means foodWarn is 1.
            launchActivity(D4AlarmTimeActivity.newIntent(this, deviceId));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    /**
     * Writes the same extra key that initData reads.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, D4SurplusAlarmActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }
}

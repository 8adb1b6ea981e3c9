/*
 * Shows a device's food-warning setting. The switch is sent to the presenter, and a time row opens
 * D4shAlarmTimeActivity. The device id and type code are read in initData from saved state or the
 * intent and passed to the presenter's initParams. The presenter's onResume runs each time the
 * screen resumes, and the presenter sends the device record to setupViews. That method sets the
 * switch and shows or hides the time row.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.component.DaggerD4shSurplusAlarmComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shSurplusAlarmContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shSurplusAlarmPresenter;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

public class D4shSurplusAlarmActivity extends BaseActivity<D4shSurplusAlarmPresenter> implements D4shSurplusAlarmContract.View, View.OnClickListener {

    ImageView    toolbarBack;
    TextView     toolbarTitle;
    TextView     tvEdit;
    View         titleDividerLine;
    AutoToolbar  toolbar;
    CheckBox     alarmCheckbox;
    View         lineAlarmTime;
    TextView     tvAlarmTime;
    LinearLayout llAlarmTime;

    private D4shRecord d4shRecord;
    private long deviceId;
    /**
     * Defaults to 0 when neither saved state nor the intent provides a value.
     */
    private int typeCode = 0;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerD4shSurplusAlarmComponent
            .builder()
            .appComponent(appComponent)
            .view(this)
            .build()
            .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_d4sh_surplus_alarm;
    }

    private void initViews() {
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        tvEdit = findViewById(R.id.tv_edit);
        titleDividerLine = findViewById(R.id.title_divider_line);
        toolbar = findViewById(R.id.toolbar);
        alarmCheckbox = findViewById(R.id.alarm_checkbox);
        lineAlarmTime = findViewById(R.id.line_alarm_time);
        tvAlarmTime = findViewById(R.id.tv_alarm_time);
        llAlarmTime = findViewById(R.id.ll_alarm_time);
        alarmCheckbox.setOnClickListener(this);
        llAlarmTime.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Views are looked up here, before the presenter gets its parameters, so setupViews never
        // runs against unset fields.
        initViews();
        if(savedInstanceState != null){
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            typeCode = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE");
        }else if(getIntent() != null){
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);
        }
        setTitle(R.string.No_food_alarm);
        // Called only after the id and type code are read, so the presenter never starts with
        // unset values.
        mPresenter.initParams(deviceId,typeCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs when the user comes back from the alarm-time screen opened in onClick.
        mPresenter.onResume();
    }

    @Override
    public void setupViews(D4shRecord d4shRecord){
        this.d4shRecord = d4shRecord;
        // The switch is checked for any nonzero foodWarn, but the time row appears only for
        // exactly 1. For example, a value of 2 gives a checked switch with the row hidden.
        alarmCheckbox.setChecked(d4shRecord.getSettings().getFoodWarn() != 0);
        if(d4shRecord.getSettings().getFoodWarn() == 1){
            lineAlarmTime.setVisibility(View.VISIBLE);
            llAlarmTime.setVisibility(View.VISIBLE);
            // Reads the first two entries of the range, so the list must hold at least two values
            // or get throws.
            Integer start =  Integer.valueOf(d4shRecord.getSettings().getFoodWarnRange().get(0));
            Integer end = Integer.valueOf(d4shRecord.getSettings().getFoodWarnRange().get(1));
            // The range 0 to 1440 shows the whole-day text; any other pair is formatted by
            // FeederUtils.formatLightTime.
            if(start == 0 && end == 1440 ){ //全天
                tvAlarmTime.setText(R.string.Whole_day);
            }else {
                tvAlarmTime.setText(FeederUtils.formatLightTime(this, start, end));
            }
        }else{
            lineAlarmTime.setVisibility(View.GONE);
            llAlarmTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.alarm_checkbox){
            // This is a click listener, so the checkbox has already toggled and isChecked is the
            // new state. setChecked in setupViews fires no click, so it sends no update.
            mPresenter.updateFoodWarn(alarmCheckbox.isChecked());
        }else if(v.getId() == R.id.ll_alarm_time){
            // Passes the same device id and type code that this screen received.
            launchActivity(D4shAlarmTimeActivity.newIntent(this, deviceId, typeCode));
        }
    }
    @Override
    public void onSaveInstanceState(@androidx.annotation.NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys that initData reads and newIntent writes.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
    }
    /**
     * Puts in the two extras that initData reads when there is no saved state.
     */
    public static Intent newIntent(Context context, long deviceId, int typeCode){
        Intent intent = new Intent(context, D4shSurplusAlarmActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
        return intent;
    }
}

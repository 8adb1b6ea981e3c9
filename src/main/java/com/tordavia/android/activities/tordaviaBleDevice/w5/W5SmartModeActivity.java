/*
 * Shows and edits a device's smart-mode work and sleep durations in minutes. The device id and
 * flag come from saved state or the launching intent, and are passed to the presenter. As view
 * callbacks, setupViews stores the device record and shows both durations, and initTimeList builds
 * two option pickers from one shared label list. initTimeList and every click read the stored
 * record, so setupViews must deliver a non-null record first. A pick at list position i sends i+1
 * minutes, with the other duration copied unchanged from the record.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.w5.component.DaggerW5SmartModeComponent;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5SmartModeContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.module.W5SmartModeModule;
import com.tordavia.android.activities.tordaviaBleDevice.w5.presenter.W5SmartModePresenter;
import com.tordavia.oversea.R;

import java.util.List;

public class W5SmartModeActivity extends BaseActivity<W5SmartModePresenter> implements W5SmartModeContract.View, View.OnClickListener {

    private long deviceId;
    private boolean deviceFlag;
    /**
     * Last record accepted by setupViews; both pickers and onClick read its settings, so it stays
     * null until the first non-null record arrives.
     */
    private W5Record w5Record;
    private TextView tvWorkTimeDes;
    private TextView tvWorkTime;
    private RelativeLayout rlWorkTime;
    private TextView tvDormantTimeDes;
    private TextView tvDormantTime;
    private RelativeLayout rlDormantTime;
    /**
     * Created only in initTimeList; onClick dereferences both pickers, so a row tap before
     * initTimeList has run throws a NullPointerException.
     */
    private OptionsPickerView workTime;
    private OptionsPickerView dormantTime;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerW5SmartModeComponent
                .builder()
                .appComponent(appComponent)
                .w5SmartModeModule(new W5SmartModeModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_w5_smart_mode;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views are looked up before the presenter is started, so setupViews can write to the text
        // views as soon as the presenter calls it.
        initViews();
        // Saved state wins over the intent, so a recreated activity keeps the same device; a
        // missing intent extra falls back to id 0 and flag false.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceFlag = savedInstanceState.getBoolean("BLE_REMOTE_CONNECT_HAVE_MAIN_DEVICE");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
            deviceFlag = getIntent().getBooleanExtra("BLE_REMOTE_CONNECT_HAVE_MAIN_DEVICE", false);
        }
        setTitle(getResources().getString(R.string.Intelligent_mode));
        // Runs after both fields are set, so the presenter always gets the resolved device id and
        // flag.
        mPresenter.initParams(deviceId, deviceFlag);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match those read in initData and written by newIntent, or a recreated activity
        // falls back to the defaults.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putBoolean("BLE_REMOTE_CONNECT_HAVE_MAIN_DEVICE", deviceFlag);
    }

    private void initViews() {
        tvWorkTimeDes = findViewById(R.id.tv_work_time_des);
        tvWorkTime = findViewById(R.id.tv_work_time);
        rlWorkTime = findViewById(R.id.rl_work_time);
        tvDormantTimeDes = findViewById(R.id.tv_dormant_time_des);
        tvDormantTime = findViewById(R.id.tv_dormant_time);
        rlDormantTime = findViewById(R.id.rl_dormant_time);
        rlWorkTime.setOnClickListener(this);
        rlDormantTime.setOnClickListener(this);
    }

    public static Intent newIntent(Context context, long deviceId, boolean deviceFlag) {
        Intent intent = new Intent(context, W5SmartModeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("BLE_REMOTE_CONNECT_HAVE_MAIN_DEVICE", deviceFlag);
        return intent;
    }

    @Override
    public void setupViews(W5Record w5Record) {
        // A null record is ignored, so the previous record and labels stay on screen.
        if (w5Record == null) {
            return;
        }
        this.w5Record = w5Record;
        // Only values above 1 get the plural unit: 5 shows the plural string, while 1, 0 or a
        // negative value shows the singular one.
        String unit = w5Record.getSettings().getSmartWorkingTime() > 1 ? getResources().getString(R.string.Unit_minutes) : getResources().getString(R.string.Unit_minute);
        tvWorkTime.setText(w5Record.getSettings().getSmartWorkingTime() + unit);
        String unit2 = w5Record.getSettings().getSmartSleepTime() > 1 ? getResources().getString(R.string.Unit_minutes) : getResources().getString(R.string.Unit_minute);
        tvDormantTime.setText(w5Record.getSettings().getSmartSleepTime() + unit2);
    }

    @Override
    public void initTimeList(List<String> list) {
        // The picker's zero-based position maps to minutes minus one: a stored work time of 3
        // preselects position 2.
        workTime = new OptionsPickerBuilder(W5SmartModeActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Position 0 means 1 minute; the sleep time is read from the current record, so
                // only the work time changes.
                mPresenter.changeSmartModeTime(options1 + 1, w5Record.getSettings().getSmartSleepTime());
            }
        })
                .setSelectOptions(w5Record.getSettings().getSmartWorkingTime() - 1)
                .setSubmitText(getResources().getString(R.string.OK))
                .setCancelText(getResources().getString(R.string.Cancel))
                .setCancelColor(getResources().getColor(R.color.gray))
                .setSubmitColor(getResources().getColor(R.color.w5_main_blue))
                .setLayoutRes(R.layout.pickerview_options, null)
                .build();
        workTime.setPicker(list, null, null);
        dormantTime = new OptionsPickerBuilder(W5SmartModeActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Mirrors the work picker: the current work time is resent, and the chosen
                // position plus one becomes the new sleep time.
                mPresenter.changeSmartModeTime(w5Record.getSettings().getSmartWorkingTime(), options1 + 1);
            }
        })
                .setSelectOptions(w5Record.getSettings().getSmartSleepTime() - 1)
                .setSubmitText(getResources().getString(R.string.OK))
                .setCancelText(getResources().getString(R.string.Cancel))
                .setCancelColor(getResources().getColor(R.color.gray))
                .setSubmitColor(getResources().getColor(R.color.w5_main_blue))
                .setLayoutRes(R.layout.pickerview_options, null)
                .build();
        dormantTime.setPicker(list, null, null);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_work_time) {
            // The isShowing check keeps a second tap from reopening an open picker.
            if (!workTime.isShowing()) {
                // The selection is reset from the record each time, so a picker closed without
                // confirming reopens at the stored value.
                workTime.setSelectOptions(w5Record.getSettings().getSmartWorkingTime() - 1);
                workTime.show();
            }
        } else if (view.getId() == R.id.rl_dormant_time) {
            if (!dormantTime.isShowing()) {
                dormantTime.setSelectOptions(w5Record.getSettings().getSmartSleepTime() - 1);
                dormantTime.show();
            }
        }
    }
}

/*
 * Shows a device's detection period as either all-day or a list of custom time ranges, and lets
 * the user add, edit and delete up to five ranges. The device id and type code come from the
 * launching Intent or from saved state, and are handed to the presenter. The presenter later calls
 * setupView with a D4shRecord, which fills the checkboxes and builds the range adapter. Clicks on
 * list rows and on the add button open a K2TimePickerWindow. Its result comes back through
 * onTimeSelect, which uses the index field to decide whether to append a range or replace one
 * before sending the whole list to the presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.component.DaggerD4shDetectionPeriodComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shDetectionPeriodContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shDetectionPeriodPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.adapter.T4LightTimeAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.widget.K2TimePickerWindow;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class D4shDetectionPeriodActivity extends BaseActivity<D4shDetectionPeriodPresenter> implements D4shDetectionPeriodContract.View, K2TimePickerWindow.onTimeSelectListener, T4LightTimeAdapter.OnClickListener, View.OnClickListener {


    ImageButton ibBack;
    TextView tvSetting;
    ImageButton ibSetting;
    TextView toolbarTitle;
    AutoToolbar toolbar;
    TextView tvAllDayDetection;
    CheckBox cbAllDayDetection;
    TextView tvCustomTimePeriod;
    CheckBox cbCustomTimePeriod;
    View viewLineAdd;
    RecyclerView rvDoNotDisturb;
    TextView tvAddTime;

    /**
     * Read in initData and written back in onSaveInstanceState, so the presenter gets the same
     * device after the activity is recreated.
     */
    private long deviceId;


    private int typeCode;

    private T4LightTimeAdapter timeAdapter;

    /**
     * Row being edited in the time picker; -1 means the next picked time is appended as a new
     * range instead of replacing a row.
     */
    private int index = -1;

    /**
     * Null until setupView runs; showTimeWindow and the settings updates read the detect config
     * and time zone from it.
     */
    private D4shRecord d4shRecord;


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerD4shDetectionPeriodComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_d4sh_detection_period;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        setTitle(R.string.Detection_period);
        // Saved state takes priority over the Intent; with neither, both ids stay 0, and an Intent
        // without the extras also yields 0.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            typeCode = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE");
        } else if (getIntent() != null) {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);
        }
        // The layout manager is set here because the adapter is only attached later, in setupView.
        rvDoNotDisturb.setLayoutManager(new LinearLayoutManager(this));
        mPresenter.initParams(deviceId, typeCode);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
    }

    private void initViews() {
        ibBack = findViewById(R.id.ib_back);
        ibSetting = findViewById(R.id.ib_setting);
        tvSetting = findViewById(R.id.tv_setting);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbar = findViewById(R.id.toolbar);
        tvAllDayDetection = findViewById(R.id.tv_all_day_detection);
        cbAllDayDetection = findViewById(R.id.cb_all_day_detection);
        tvCustomTimePeriod = findViewById(R.id.tv_custom_time_period);
        cbCustomTimePeriod = findViewById(R.id.cb_custom_time_period);
        viewLineAdd = findViewById(R.id.view_line_add);
        rvDoNotDisturb = findViewById(R.id.rv_do_not_disturb);
        tvAddTime = findViewById(R.id.tv_add_time);

        this.findViewById(R.id.tv_add_time).setOnClickListener(this);
        this.findViewById(R.id.ib_back).setOnClickListener(this);
        this.findViewById(R.id.cb_all_day_detection).setOnClickListener(this);
        this.findViewById(R.id.cb_custom_time_period).setOnClickListener(this);
    }

    /**
     * The extra keys must match the ones initData reads back.
     */
    public static Intent newIntent(Context packageContext, long deviceId, int typeCode) {
        Intent intent = new Intent(packageContext, D4shDetectionPeriodActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
        return intent;
    }

    @Override
    public void setupView(D4shRecord record) {
        d4shRecord = record;
        // A detect config of 1 means all-day detection; any other value is shown as the custom
        // period.
        if (record.getSettings().getDetectConfig() == 1) {
            cbAllDayDetection.setChecked(true);
            cbCustomTimePeriod.setChecked(false);
        } else {
            cbAllDayDetection.setChecked(false);
            cbCustomTimePeriod.setChecked(true);
        }
        timeAdapter = new
                T4LightTimeAdapter(d4shRecord.getSettings().getDetectMultiRange(), this, this);
        rvDoNotDisturb.setAdapter(timeAdapter);
        // With no ranges the custom checkbox is hidden, since onClick refuses to switch to custom
        // mode with an empty list; INVISIBLE keeps its layout space.
        if (timeAdapter.getDataList().size() <= 0) {
            cbCustomTimePeriod.setVisibility(View.INVISIBLE);
        } else {
            cbCustomTimePeriod.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing before setupView has run, since the picker takes its time zone from d4shRecord.
     */
    private void showTimeWindow(int hour, int min) {
        if (d4shRecord == null) {
            return;
        }
        // The picker reports back through this activity's onTimeSelect.
        K2TimePickerWindow mTimePickerWindow = new K2TimePickerWindow(this, true, this);
        mTimePickerWindow.setTextColor(R.color.t3_main_blue);
        mTimePickerWindow.setTime(hour, min, d4shRecord.getActualTimeZone());
        mTimePickerWindow.show(this.getWindow().getDecorView());
    }


    /**
     * Each range is stored as a two-element [hour, minute] list, for example 7:30 becomes [7, 30],
     * the same shape that onItemClick reads with get(0) and get(1).
     */
    @Override
    public void onTimeSelect(int hour, int minute) {
        List<Integer> list = new ArrayList<>();
        list.add(hour);
        list.add(minute);
        if (index < 0) {
            // When the list was empty before this add, the first range goes through addFirst
            // rather than updateSettings.
            if (timeAdapter.getDataList().size() == 0) {
                timeAdapter.getDataList().add(list);
                mPresenter.addFirst("detectMultiRange", timeAdapter.getDataList());
            } else {
                timeAdapter.getDataList().add(list);
                // The third argument says whether the list is now empty; it is false here because
                // an item was just added.
                mPresenter.updateSettings("detectMultiRange", timeAdapter.getDataList(), timeAdapter.getDataList().size() == 0, d4shRecord.getSettings().getDetectConfig());
            }
        } else {
            // Editing replaces the row at index in place. index keeps its value until tv_add_time
            // resets it to -1.
            timeAdapter.getDataList().set(index, list);
            mPresenter.updateSettings("detectMultiRange", timeAdapter.getDataList(), timeAdapter.getDataList().size() == 0, d4shRecord.getSettings().getDetectConfig());
        }
    }

    @Override
    public void onDelete(int position) {
        // The entry is removed locally before the update is sent. Deleting the last range passes
        // true for the empty flag.
        timeAdapter.getDataList().remove(position);
        mPresenter.updateSettings("detectMultiRange", timeAdapter.getDataList(), timeAdapter.getDataList().size() == 0, d4shRecord.getSettings().getDetectConfig());
    }

    @Override
    public void onItemClick(int position) {
        // Remembered so that the picker's result in onTimeSelect overwrites this row.
        index = position;
        showTimeWindow(timeAdapter.getDataList().get(position).get(0), timeAdapter.getDataList().get(position).get(1));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cb_all_day_detection) {
            cbAllDayDetection.setChecked(true);
            cbCustomTimePeriod.setChecked(false);
            // Sends the same value 1 that setupView treats as all-day.
            mPresenter.updateDetectConfig(1);
        } else if (id == R.id.cb_custom_time_period) {
            // Switching to custom mode needs at least one range; otherwise the click changes
            // nothing in the code.
            if (timeAdapter != null && timeAdapter.getDataList().size() > 0) {
                cbAllDayDetection.setChecked(false);
                cbCustomTimePeriod.setChecked(true);
                mPresenter.updateDetectConfig(2);
            }
        } else if (id == R.id.tv_add_time) {
            // At most five ranges are allowed. With five already present, a warning toast shows
            // the limit and no picker opens.
            if (timeAdapter != null && timeAdapter.getDataList() != null && timeAdapter.getDataList().size() >= 5) {
                TordaviaToast.showTopToast(this, getResources().getString(R.string.Most_create, String.valueOf(5)), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
                return;
            }
            // Resets index so the picked time is appended, not written over a previously edited
            // row.
            index = -1;
            showTimeWindow(0, 0);
        } else if (id == R.id.ib_back) {
            killMyself();
        }
    }
}

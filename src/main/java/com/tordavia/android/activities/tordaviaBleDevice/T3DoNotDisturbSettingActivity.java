/*
 * Manages a device's list of do-not-disturb time entries. initData reads the device id and asks
 * the presenter to load the settings, and setupView then wraps the record's distrubMultiRange list
 * in a T4LightTimeAdapter. Adding a row, tapping a row and picking a time all go through the
 * shared index field and a K2TimePickerWindow. The picker's onTimeSelect either appends a new
 * entry or replaces an existing one. Each add, edit or delete sends the whole list to the
 * presenter under the distrubMultiRange key. Adding stops at five entries, and deleting stops when
 * one entry remains.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerT3DoNotDisturbSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3DoNotDisturbSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.module.T3DoNotDisturbSettingModule;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.T3DoNotDisturbSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.adapter.T4LightTimeAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.widget.K2TimePickerWindow;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class T3DoNotDisturbSettingActivity extends BaseActivity<T3DoNotDisturbSettingPresenter> implements T3DoNotDisturbSettingContract.View, K2TimePickerWindow.onTimeSelectListener , T4LightTimeAdapter.OnClickListener, View.OnClickListener {

    private long deviceId;
    RecyclerView rvDoNotDisturb;
    private T4LightTimeAdapter timeAdapter;
    TextView tvAddTime;
    /**
     * Set in setupView. Every picker reads its time zone from this record, so setupView must run
     * before any picker opens.
     */
    private T3Record t3Record;
    CheckBox cbCustomTimePeriod;
    TextView tvCustomTimePeriod;
    View viewLineAdd;
    /**
     * Row being edited. A value of -1 means the next picked time is appended as a new entry, and a
     * value of 0 or more means it replaces the entry at that position.
     */
    private int index = -1;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerT3DoNotDisturbSettingComponent.builder()
                .appComponent(appComponent)
                .t3DoNotDisturbSettingModule(new T3DoNotDisturbSettingModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t3_do_not_disturb_setting;
    }


    private void initViews() {
        tvCustomTimePeriod = findViewById(R.id.tv_custom_time_period);
        cbCustomTimePeriod = findViewById(R.id.cb_custom_time_period);
        viewLineAdd = findViewById(R.id.view_line_add);
        rvDoNotDisturb = findViewById(R.id.rv_do_not_disturb);
        tvAddTime = findViewById(R.id.tv_add_time);
        tvAddTime.setOnClickListener(this);
        findViewById(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(R.string.Choose_do_not_disturb_title);
        rvDoNotDisturb.setLayoutManager(new LinearLayoutManager(this));
        mPresenter.initParams(deviceId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, T3DoNotDisturbSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_add_time) {
            // The adapter exists only after setupView has run. Five entries is the cap: with five
            // rows, the toast appears instead of the picker.
            if ( timeAdapter.getDataList().size() < 5){
                // Reset so the picked time is appended instead of overwriting the row that was
                // tapped last.
                index = -1;
                // A new entry opens the picker at 0:00.
                showTimeWindow(0, 0);
            } else {
                TordaviaToast.showTopToast(this, getResources().getString(R.string.Most_create, String.valueOf(5)), R.drawable.top_toast_warn_icon, 1);
            }
        } else if (view.getId() == R.id.ib_back) {
            killMyself();
        }
    }

    private void showTimeWindow(int hour, int minute) {
        K2TimePickerWindow timePickerWindow = new K2TimePickerWindow(this, true, this);
        timePickerWindow.setTextColor(R.color.t3_main_blue);
        // The start time is passed along with the record's time zone, so t3Record must already be
        // set.
        timePickerWindow.setTime(hour, minute,t3Record.getActualTimeZone());
        timePickerWindow.show(getWindow().getDecorView());
    }

    @Override
    public void onTimeSelect(int hour, int minute) {

        // Each entry is a two-element list, hour then minute, which is the shape onItemClick reads
        // back with get(0) and get(1).
        List<Integer> timeBean = new ArrayList<>();
        timeBean.add(hour);
        timeBean.add(minute);
        if ( index < 0) {
            // The adapter's list is changed in place, then the whole list is sent. For example,
            // with entries [[22,0]] and index -1, picking 7:30 sends [[22,0],[7,30]].
            timeAdapter.getDataList().add(timeBean);
            mPresenter.updateSettings("distrubMultiRange",timeAdapter.getDataList());
        } else {
            // Overwrites the entry that onItemClick recorded in index, and the list size stays the
            // same.
            timeAdapter.getDataList().set(index,timeBean);
            mPresenter.updateSettings("distrubMultiRange",timeAdapter.getDataList());
        }
    }

    @Override
    public void setupView(T3Record t3Record) {
        this.t3Record = t3Record;
        // Rebuilt on every call, so the rows always show the record that was just loaded.
        timeAdapter = new T4LightTimeAdapter(t3Record.getSettings().getDistrubMultiRange(), this, this);
        rvDoNotDisturb.setAdapter(timeAdapter);
    }

    @Override
    public void onDelete(int index) {
        // At least one entry must remain: with a single row left, the delete is refused and a
        // toast is shown.
        if (timeAdapter.getDataList().size() <= 1) {
            TordaviaToast.showTopToast(this, getResources().getString(R.string.At_least, String.valueOf(1)), R.drawable.top_toast_warn_icon, 0);
        } else {
            // This uses the parameter, which shadows the index field, so the stored edit position
            // is not changed here.
            timeAdapter.getDataList().remove(index);
            mPresenter.updateSettings("distrubMultiRange",timeAdapter.getDataList());
        }
    }

    @Override
    public void onItemClick(int index) {
        // Remembers the tapped row so that onTimeSelect replaces it. The picker opens at that
        // entry's hour and minute.
        this.index = index;
        showTimeWindow(timeAdapter.getDataList().get(index).get(0),timeAdapter.getDataList().get(index).get(1));
    }
}

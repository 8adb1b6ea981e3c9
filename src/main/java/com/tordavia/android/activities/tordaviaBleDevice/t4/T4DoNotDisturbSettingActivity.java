/*
 * Edits a T4 device's list of do-not-disturb times, each held as an [hour, minute] pair. initData
 * resolves the device id and asks the presenter to load the device; setupView then stores the
 * record and fills the list through a T4LightTimeAdapter. Adding a time (allowed only below five
 * entries) or tapping an existing one opens a time picker, and index records which of the two it
 * was. When a time is picked, it is appended or written over the tapped entry, and the whole list
 * is sent under "distrubMultiRange". Delete does the same but refuses to remove the last remaining
 * entry.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.t4.adapter.T4LightTimeAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.component.DaggerT4DoNotDisturbSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4DoNotDisturbSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4DoNotDisturbSettingModule;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4DoNotDisturbSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.widget.K2TimePickerWindow;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class T4DoNotDisturbSettingActivity extends BaseActivity<T4DoNotDisturbSettingPresenter> implements T4DoNotDisturbSettingContract.View, K2TimePickerWindow.onTimeSelectListener, T4LightTimeAdapter.OnClickListener, View.OnClickListener {



    TextView tvCustomTimePeriod;
    CheckBox cbCustomTimePeriod;
    View viewLineAdd;
    RecyclerView rvDoNotDisturb;
    TextView tvAddTime;
    ImageButton ibBack;
    private long deviceId;
    /**
     * Null until setupView runs; add, delete and row taps all go through it.
     */
    private T4LightTimeAdapter timeAdapter;
    private T4Record t4Record;
    /**
     * -1 means the next picked time is appended; any other value is the position it replaces.
     */
    private int index = -1;

    private void initViews() {
        tvCustomTimePeriod = (TextView) findViewById(R.id.tv_custom_time_period);
        cbCustomTimePeriod = (CheckBox) findViewById(R.id.cb_custom_time_period);
        viewLineAdd = (View) findViewById(R.id.view_line_add);
        rvDoNotDisturb = (RecyclerView) findViewById(R.id.rv_do_not_disturb);
        tvAddTime = (TextView) findViewById(R.id.tv_add_time);
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        tvAddTime.setOnClickListener(this);
        ibBack.setOnClickListener(this);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerT4DoNotDisturbSettingComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .t4DoNotDisturbSettingModule(new T4DoNotDisturbSettingModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t4_do_not_disturb_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            deviceId = this.getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(R.string.Choose_do_not_disturb_title);
        rvDoNotDisturb.setLayoutManager(new LinearLayoutManager(this));
        mPresenter.initParams(deviceId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, T4DoNotDisturbSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }


    @Override
    public void onTimeSelect(int hou, int min) {
        // Each entry is a two-element list, so 22:30 becomes [22, 30], matching the get(0)/get(1)
        // reads in onItemClick.
        List<Integer> timeList = new ArrayList<>();
        timeList.add(hou);
        timeList.add(min);
        // The list is changed in place before the presenter call, so the adapter's list already
        // holds the new entry while the update is sent.
        if (index < 0) {
            timeAdapter.getDataList().add(timeList);
            // The full list is sent each time, not just the changed entry; the key is passed
            // exactly as spelled.
            mPresenter.updateSettings("distrubMultiRange", timeAdapter.getDataList());
        } else {
            timeAdapter.getDataList().set(index, timeList);
            mPresenter.updateSettings("distrubMultiRange", timeAdapter.getDataList());
        }
    }

    @Override
    public void setupView(T4Record t4Record) {
        this.t4Record = t4Record;
        timeAdapter = new T4LightTimeAdapter(t4Record.getSettings().getDisturbMultiTime(), this, this);
        rvDoNotDisturb.setAdapter(timeAdapter);
    }

    @Override
    public void onDelete(int index) {
        // At least one entry must remain; with one entry the toast reads with the number 1 and
        // nothing is removed or sent.
        if (timeAdapter.getDataList().size() <= 1) {
            TordaviaToast.showTopToast(this, getResources().getString(R.string.At_least, String.valueOf(1)),R.drawable.top_toast_warn_icon,0);
        } else {
            timeAdapter.getDataList().remove(index);
            mPresenter.updateSettings("distrubMultiRange", timeAdapter.getDataList());
        }
    }

    @Override
    public void onItemClick(int index) {
        // Remembered so that onTimeSelect writes over this entry instead of appending.
        this.index = index;
        showTimeWindow(timeAdapter.getDataList().get(index).get(0), timeAdapter.getDataList().get(index).get(1));
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ib_back) {
            killMyself();
        } else if (view.getId() == R.id.tv_add_time) {
            // At most five entries: with five present, the toast shows 5 and no picker opens.
            if (timeAdapter.getDataList().size() < 5) {
                // Resetting here matters because index may still hold the last tapped row, which
                // would otherwise be overwritten.
                index = -1;
                showTimeWindow(0 ,0);
            } else {
                TordaviaToast.showTopToast(this, getResources().getString(R.string.Most_create, String.valueOf(5)),R.drawable.top_toast_warn_icon,1);
            }
        }
    }

    /**
     * A new picker is built on every call and shown over the whole window's decor view.
     */
    private void showTimeWindow(int hour, int minute) {
        K2TimePickerWindow timePickerWindow = new K2TimePickerWindow(this, true, this);
        timePickerWindow.setTextColor(R.color.t3_main_blue);
        // Uses the record's time zone, so setupView must have run before any picker opens.
        timePickerWindow.setTime(hour, minute, t4Record.getActualTimeZone());
        timePickerWindow.show(getWindow().getDecorView());
    }

}

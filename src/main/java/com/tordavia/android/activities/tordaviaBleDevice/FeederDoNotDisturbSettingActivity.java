/*
 * Edits the do-not-disturb time periods of one feeder device. initData reads the device id and
 * type and asks the presenter to load the device; records arrive through one of the setupViews
 * overloads, which keep the D3 or D4sh record and build a T4LightTimeAdapter over its period list.
 * Adding a period, tapping a row or deleting a row either opens a K2TimePickerWindow or edits the
 * adapter's list, and each change sends the whole list back through the presenter method matching
 * deviceType (9, 25 or 26). The field index carries which row the picker is editing from the tap
 * to onTimeSelect.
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
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerFeederDoNotDisturbSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.FeederDoNotDisturbSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.module.FeederDoNotDisturbSettingModule;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.FeederDoNotDisturbSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.adapter.T4LightTimeAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.widget.K2TimePickerWindow;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class FeederDoNotDisturbSettingActivity extends BaseActivity<FeederDoNotDisturbSettingPresenter>
        implements FeederDoNotDisturbSettingContract.View, K2TimePickerWindow.onTimeSelectListener,
        T4LightTimeAdapter.OnClickListener, View.OnClickListener {

    private TextView tvCustomTimePeriod, tvAddTime;
    private CheckBox cbCustomTimePeriod;
    private RecyclerView rvDoNotDisturb;
    private View viewLineAdd;

    private long deviceId;
    private int deviceType;

    /**
     * -1 means the next picked range is appended; 0 or more is the row being replaced. onClick
     * resets it to -1 and onItemClick sets it.
     */
    private int index = -1;
    /**
     * d3Record is read only for type 9 and d4shRecord only for types 25 and 26, so each must be
     * set by the matching setupViews before those branches run.
     */
    private D3Record d3Record;
    private D4shRecord d4shRecord;
    /**
     * Created only in setupViews; onClick, onDelete and onItemClick all read it, so they depend on
     * a record having arrived.
     */
    private T4LightTimeAdapter t4LightTimeAdapter;


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerFeederDoNotDisturbSettingComponent.builder()
                .appComponent(appComponent)
                .feederDoNotDisturbSettingModule(new FeederDoNotDisturbSettingModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_feeder_do_not_disturb_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // Restored state wins; the Intent fallback is 0 for both values.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        }
        setTitle(R.string.Choose_do_not_disturb_title);
        rvDoNotDisturb.setLayoutManager(new LinearLayoutManager(this));
        // Runs after the layout manager is set, so any adapter installed by setupViews already has
        // one.
        mPresenter.initParams(deviceId, deviceType);
    }

    private void initViews() {
        tvCustomTimePeriod = findViewById(R.id.tv_custom_time_period);
        cbCustomTimePeriod = findViewById(R.id.cb_custom_time_period);
        viewLineAdd = findViewById(R.id.view_line_add);
        rvDoNotDisturb = findViewById(R.id.rv_do_not_disturb);
        tvAddTime = findViewById(R.id.tv_add_time);
        findViewById(R.id.tv_add_time).setOnClickListener(this);
        findViewById(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    public void setupViews(D3Record d3Record) {
        // A null record is ignored, leaving any earlier adapter in place.
        if (d3Record == null) return;
        this.d3Record = d3Record;
        t4LightTimeAdapter = new T4LightTimeAdapter(d3Record.getSettings().getDisturbMultiTime(), this, this);
        rvDoNotDisturb.setAdapter(t4LightTimeAdapter);
    }

    @Override
    public void setupViews(D4shRecord d4shRecord) {
        if (d4shRecord == null) return;
        this.d4shRecord = d4shRecord;
        // For D4s and D4h the periods come from the tone multi-range list rather than a disturb
        // list.
        t4LightTimeAdapter = new T4LightTimeAdapter(d4shRecord.getSettings().getToneMultiRange(), this, this);
        rvDoNotDisturb.setAdapter(t4LightTimeAdapter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }

    public static Intent newIntent(Context context, long deviceId, int deviceType) {
        Intent intent = new Intent(context, FeederDoNotDisturbSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_add_time) {
            // At most 5 periods: with 5 already listed, a warning toast built from Most_create
            // with 5 is shown instead of the picker.
            if (t4LightTimeAdapter.getDataList().size() < 5) {
                // Reset so onTimeSelect appends; the picker opens at 0 to 0.
                index = -1;
                showTimeWindow(0, 0);
            } else {
                TordaviaToast.showTopToast(this, getResources().getString(R.string.Most_create, String.valueOf(5)), R.drawable.top_toast_warn_icon, 1);
            }
        } else if (v.getId() == R.id.ib_back) {
            killMyself();
        }
    }

    private void showTimeWindow(int startTime, int endTime) {
        K2TimePickerWindow k2TimePickerWindow = new K2TimePickerWindow(this, true, this);
        k2TimePickerWindow.setTextColor(R.color.w5_main_blue);
        // The picker gets the time zone of the record for the device type; for any other type
        // setTime is skipped before showing.
        switch (deviceType) {
            case 25://D4s
                k2TimePickerWindow.setTime(startTime, endTime, d4shRecord.getActualTimeZone());
                break;
            case 26://D4h
                k2TimePickerWindow.setTime(startTime, endTime, d4shRecord.getActualTimeZone());
                break;
            case 9://D3
                k2TimePickerWindow.setTime(startTime, endTime, d3Record.getActualTimeZone());
                break;
        }
        k2TimePickerWindow.show(getWindow().getDecorView());
    }

    @Override
    public void onTimeSelect(int startTime, int endTime) {
        // A 0 to 0 choice is stored as [0, 1440] rather than an empty range; other pairs are kept
        // as picked, e.g. 60 and 120 give [60, 120].
        if (startTime == 0 && endTime == 0) {
            endTime = 1440;
        }
        TordaviaLog.d("onTimeSelect", "startTime:" + startTime + "  endTime:" + endTime);
        List<Integer> list = new ArrayList<>();
        list.add(startTime);
        list.add(endTime);
        // Appends when adding, otherwise replaces the tapped row, so edits keep the list order.
        if (index < 0) {
            t4LightTimeAdapter.getDataList().add(list);
        } else {
            t4LightTimeAdapter.getDataList().set(index, list);
        }

        // The whole list is sent each time: D4s and D4h under the key toneMultiRange with the
        // current tone mode, D3 under distrubMultiRange; for other types the list changes locally
        // only.
        switch (deviceType) {
            case 25://D4s
                mPresenter.updateD4shSettings("toneMultiRange", t4LightTimeAdapter.getDataList(), d4shRecord.getSettings().getToneMode());
                break;
            case 26://D4h
                mPresenter.updateD4hSettings("toneMultiRange", t4LightTimeAdapter.getDataList(), d4shRecord.getSettings().getToneMode());
                break;
            case 9://D3
                mPresenter.updateD3Settings("distrubMultiRange", t4LightTimeAdapter.getDataList());
                break;
        }
    }

    @Override
    public void onDelete(int index) {
        // At least one period must remain; with a single row, a warning toast built from At_least
        // with 1 is shown and nothing is removed.
        if (t4LightTimeAdapter.getDataList().size() > 1) {
            if (t4LightTimeAdapter != null) {
                // Removal shifts later rows down, then the shortened list is sent the same way as
                // in onTimeSelect.
                t4LightTimeAdapter.getDataList().remove(index);
                switch (deviceType) {
                    case 25://D4s
                        mPresenter.updateD4shSettings("toneMultiRange", t4LightTimeAdapter.getDataList(), d4shRecord.getSettings().getToneMode());
                        break;
                    case 26://D4h
                        mPresenter.updateD4hSettings("toneMultiRange", t4LightTimeAdapter.getDataList(), d4shRecord.getSettings().getToneMode());
                        break;
                    case 9://D3
                        mPresenter.updateD3Settings("distrubMultiRange", t4LightTimeAdapter.getDataList());
                        break;
                }
            }
        } else {
            TordaviaToast.showTopToast(this, getResources().getString(R.string.At_least, String.valueOf(1)), R.drawable.top_toast_warn_icon, 0);
        }
    }

    @Override
    public void onItemClick(int index) {
        // Stored so the coming onTimeSelect replaces this row; the picker opens at the row's start
        // (element 0) and end (element 1).
        this.index = index;
        showTimeWindow(t4LightTimeAdapter.getDataList().get(index).get(0),
                t4LightTimeAdapter.getDataList().get(index).get(1));
    }
}

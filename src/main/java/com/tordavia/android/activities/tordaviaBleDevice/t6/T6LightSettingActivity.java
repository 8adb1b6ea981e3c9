/*
 * Edits a device's screen-light schedule: either all day (light config 1) or up to five custom
 * time periods (light config 2), each stored as a [start, end] list in minutes. The presenter is
 * given the device id and type code, and it hands back the device record through setupView, which
 * sets the checkboxes and rebuilds the period list adapter. Taps on the rows, the add button and
 * list items open K2TimePickerWindow; onTimeSelect then adds or replaces a period, depending on
 * the index field. Each change is sent to the presenter as a settings update.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.t4.adapter.T4LightTimeAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6LightSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6LightSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6LightSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.widget.K2TimePickerWindow;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class T6LightSettingActivity extends BaseActivity<T6LightSettingPresenter> implements T6LightSettingContract.View, T4LightTimeAdapter.OnClickListener, K2TimePickerWindow.onTimeSelectListener, View.OnClickListener {
    private ImageButton ibBack;
    private TextView tvSetting;
    private ImageButton ibSetting;

    private TextView toolbarTitle;
    private AutoToolbar toolbar;
    private RelativeLayout rlAllDay;
    private TextView tvAllDay;
    private TextView tvAllDayPrompt;
    private CheckBox cbAllDay;
    private RelativeLayout rlCustomTimePeriod;
    private TextView tvCustomTimePeriod;
    private CheckBox cbCustomTimePeriod;
    private View viewLineAdd;
    private RecyclerView rvLightTime;
    private TextView tvAddTime;
    /**
     * Device id and type code come from the saved state or the launch intent, defaulting to 0 when
     * absent.
     */
    private long deviceId;
    private int typeCode;
    private T4LightTimeAdapter t4LightTimeAdapter;
    /**
     * Position of the period being edited; -1 means the next picked time is appended as a new
     * period.
     */
    private int index = -1;
    /**
     * The last record passed to setupView; click handling reads its light config and time zone.
     */
    private T6Record t6Record;


    /**
     * 注入到Component中
     *
     * @param appComponent
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with the app-wide component and this view, then injects the
        // presenter.
        DaggerT6LightSettingComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }


    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t6_light_setting;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both ids are saved so that a recreated activity restores them in initData rather than
        // rereading the intent.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // The saved state takes priority over the intent extras after a recreation.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            typeCode = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);
        }
        setTitle(R.string.Choose_light_screen_title);
        rvLightTime.setLayoutManager(new LinearLayoutManager(this));
        // Consuming every touch keeps the checkboxes from toggling themselves, so their state
        // changes only through setChecked in onClick and setupView.
        cbAllDay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        cbCustomTimePeriod.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        // Called last, after the views and both ids are set.
        mPresenter.initParams(deviceId, typeCode);
    }

    private void initViews() {
        ibBack = findViewById(R.id.ib_back);
        ibSetting = findViewById(R.id.ib_setting);
        tvSetting = findViewById(R.id.tv_setting);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbar = findViewById(R.id.toolbar);
        tvAllDay = findViewById(R.id.tv_all_day);
        tvAllDayPrompt = findViewById(R.id.tv_all_day_prompt);
        cbAllDay = findViewById(R.id.cb_all_day);
        rlAllDay = findViewById(R.id.rl_all_day);
        tvCustomTimePeriod = findViewById(R.id.tv_custom_time_period);
        cbCustomTimePeriod = findViewById(R.id.cb_custom_time_period);
        rlCustomTimePeriod = findViewById(R.id.rl_custom_time_period);
        viewLineAdd = findViewById(R.id.view_line_add);
        rvLightTime = findViewById(R.id.rv_light_time);
        tvAddTime = findViewById(R.id.tv_add_time);

        // Both the checkbox and its row are registered, and onClick treats the two ids the same
        // way.
        cbAllDay.setOnClickListener(this);
        rlAllDay.setOnClickListener(this);
        cbCustomTimePeriod.setOnClickListener(this);
        rlCustomTimePeriod.setOnClickListener(this);
        tvAddTime.setOnClickListener(this);
        ibBack.setOnClickListener(this);
    }


    public static Intent newIntent(Context packageContext, long deviceId, int typeCode) {
        Intent intent = new Intent(packageContext, T6LightSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
        return intent;
    }


    @Override
    public void onDelete(int position) {
        if (t4LightTimeAdapter != null) {
            // The period is removed from the adapter's own list before it is sent; the final flag
            // is true when that removal left the list empty.
            t4LightTimeAdapter.getDataList().remove(position);
            mPresenter.updateSettings("lightMultiRange", t4LightTimeAdapter.getDataList(), t4LightTimeAdapter.getDataList().size() == 0);
        }
    }

    @Override
    public void onItemClick(int position) {
        // Saving the position first lets onTimeSelect replace this entry instead of appending a
        // new one.
        index = position;
        showTimeWindow(t4LightTimeAdapter.getDataList().get(position).get(0), t4LightTimeAdapter.getDataList().get(position).get(1));
    }

    @Override
    public void setupView(T6Record t6Record) {
        this.t6Record = t6Record;
        // A null record leaves the views unchanged, but it clears the field, so onClick then
        // ignores the light-mode rows.
        if (t6Record == null) {
            return;
        }
        // Config 1 checks all day and config 2 checks custom; any other value leaves both
        // unchecked.
        cbAllDay.setChecked(t6Record.getSettings().getLightConfig() == 1);
        cbCustomTimePeriod.setChecked(t6Record.getSettings().getLightConfig() == 2);
        t4LightTimeAdapter = new T4LightTimeAdapter(t6Record.getSettings().getLightMultiRange(), this, this);
        rvLightTime.setAdapter(t4LightTimeAdapter);
        // The custom checkbox is hidden while there are no periods; INVISIBLE keeps its layout
        // space.
        if (t4LightTimeAdapter.getDataList().size() <= 0) {
            cbCustomTimePeriod.setVisibility(View.INVISIBLE);
        } else {
            cbCustomTimePeriod.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cb_all_day || view.getId() == R.id.rl_all_day) {
            // This acts only when the record's config is 2. The record itself is not changed here,
            // so its config stays 2 until setupView delivers a new record.
            if (t6Record != null && t6Record.getSettings().getLightConfig() == 2) {
                cbAllDay.setChecked(true);
                cbCustomTimePeriod.setChecked(false);
                mPresenter.updateSettings("lightConfig", 1);
            }
        } else if (view.getId() == R.id.cb_custom_time_period || view.getId() == R.id.rl_custom_time_period) {
            if (t6Record != null && t6Record.getSettings().getLightConfig() == 1) {
                // Switching to custom requires config 1 and at least one existing period.
                if (t4LightTimeAdapter != null && t4LightTimeAdapter.getDataList().size() > 0) {
                    cbAllDay.setChecked(false);
                    cbCustomTimePeriod.setChecked(true);
                    mPresenter.updateSettings("lightConfig", 2);
                }
            }
        } else if (view.getId() == R.id.tv_add_time && t4LightTimeAdapter != null) {
            // At most 5 periods are allowed; at the limit, a top toast shows the cap.
            if (t4LightTimeAdapter.getDataList().size() < 5) {
                index = -1;
                // A new period opens the picker at 0 to 0.
                showTimeWindow(0, 0);
            } else {
                TordaviaToast.showTopToast(this, getResources().getString(R.string.Most_create, String.valueOf(5)), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
            }
        } else if (view.getId() == R.id.ib_back) {
            killMyself();
        }
    }

    private void showTimeWindow(int startTime, int endTime) {
        K2TimePickerWindow timePickerWindow = new K2TimePickerWindow(this, true, this);
        timePickerWindow.setTextColor(R.color.t3_main_blue);
        // This dereferences t6Record, so the picker opens only after setupView has received a
        // non-null record. The times are shown in the record's actual time zone.
        timePickerWindow.setTime(startTime, endTime, t6Record.getActualTimeZone());
        timePickerWindow.show(getWindow().getDecorView());
    }

    @Override
    public void onTimeSelect(int startTime, int endTime) {
        // A 0-to-0 selection means the whole day, so the end becomes 1440 (24 × 60 minutes). For
        // example, picking 00:00 to 00:00 stores [0, 1440].
        if (startTime == 0 && endTime == 0) {
            endTime = 1440;
        }
        TordaviaLog.d("onTimeSelect", "startTime:" + startTime + "  endTime:" + endTime);
        List<Integer> time = new ArrayList<>();
        time.add(startTime);
        time.add(endTime);
        if (index < 0) {
            t4LightTimeAdapter.getDataList().add(time);
            // The first period added goes through addFirstTime; later additions send the whole
            // list with a false empty flag, since the list now has at least one entry.
            if (t4LightTimeAdapter.getDataList().size() == 1) {
                mPresenter.addFirstTime("lightMultiRange", t4LightTimeAdapter.getDataList());
            } else {
                mPresenter.updateSettings("lightMultiRange", t4LightTimeAdapter.getDataList(), t4LightTimeAdapter.getDataList().size() == 0);
            }
        } else {
            // In edit mode, the period at the saved index is replaced in place.
            t4LightTimeAdapter.getDataList().set(index, time);
            mPresenter.updateSettings("lightMultiRange", t4LightTimeAdapter.getDataList(), t4LightTimeAdapter.getDataList().size() == 0);
        }
    }
}

/*
 * Lets the user choose when a device's light is on: all day, or only within a list of custom time
 * ranges. initData asks the presenter to load the device, and the record comes back through
 * setupView, which sets the two check boxes and builds the range list adapter. Row clicks, the add
 * button and deletes change the adapter's list in place, then send that list to the presenter with
 * updateSettings. A mode change sends lightConfig instead. The index field carries which row is
 * being edited from onItemClick or the add button through to onTimeSelect.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerT3LightSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3LightSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.module.T3LightSettingModule;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.T3LightSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.adapter.T4LightTimeAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.widget.K2TimePickerWindow;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class T3LightSettingActivity extends BaseActivity<T3LightSettingPresenter> implements T3LightSettingContract.View
        , T4LightTimeAdapter.OnClickListener, K2TimePickerWindow.onTimeSelectListener, View.OnClickListener {

    CheckBox cbAllDay;

    TextView tvAllDay;

    TextView tvAllDayPrompt;

    RelativeLayout rlAllDay;

    RelativeLayout rlCustomTimePeriod;

    CheckBox cbCustomTimePeriod;

    TextView tvCustomTimePeriod;

    RecyclerView rvLightTime;

    View viewLineAdd;

    TextView tvAddTime;

    private T4LightTimeAdapter t4LightTimeAdapter;

    /**
     * Device whose light settings are shown. It comes from the launch Intent or from saved state,
     * and is 0 if the extra is missing.
     */
    private long deviceId;

    /**
     * Row being edited in the time picker. A value of -1 means the picked range is appended as a
     * new row instead of replacing one.
     */
    private int index = -1;

    /**
     * Last record passed to setupView, possibly null. onClick checks it before reading the current
     * light mode.
     */
    private T3Record t3Record;

    ImageButton ibBack;
    ImageButton ibSetting;
    TextView tvSetting;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Passes this activity to the module as the contract view and injects mPresenter, which
        // initData uses.
        DaggerT3LightSettingComponent
                .builder()
                .appComponent(appComponent)
                .t3LightSettingModule(new T3LightSettingModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t3_light_setting;
    }

    /**
     * Clicks on each check box and on its row both go to onClick, so tapping either one has the
     * same effect.
     */
    private void initViews() {
        ibBack = findViewById(R.id.ib_back);
        ibSetting = findViewById(R.id.ib_setting);
        tvSetting = findViewById(R.id.tv_setting);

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

        ibBack.setOnClickListener(this);
        cbAllDay.setOnClickListener(this);
        rlAllDay.setOnClickListener(this);
        cbCustomTimePeriod.setOnClickListener(this);
        rlCustomTimePeriod.setOnClickListener(this);
        tvAddTime.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();

        // Saved state takes precedence so the same device is shown after recreation. A fresh
        // launch reads the extra set by newIntent.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(R.string.Choose_light_screen_title);
        rvLightTime.setLayoutManager(new LinearLayoutManager(this));

        // Check boxes only change through the row click handling, never by direct touch
        cbAllDay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        cbCustomTimePeriod.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Loading is asynchronous from this screen's point of view: the record arrives later
        // through setupView.
        mPresenter.initParams(deviceId);
    }

    /**
     * initData reads the device id from this extra, so the screen should be started through this
     * method.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, T3LightSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that initData reads back after the activity is recreated.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    @Override
    public void onDelete(int position) {
        // Removes the row from the adapter's list and sends the shortened list. The last argument
        // is true when the removed range was the only one.
        if (t4LightTimeAdapter != null) {
            t4LightTimeAdapter.getDataList().remove(position);
            mPresenter.updateSettings("lightMultiRange", t4LightTimeAdapter.getDataList(), t4LightTimeAdapter.getDataList().size() == 0);
        }

    }

    @Override
    public void onItemClick(int position) {
        // Remembers the row so that onTimeSelect replaces it rather than appending. Each row is a
        // two-element list of start and end, which opens the picker at those values.
        index = position;
        showTimeWindow(t4LightTimeAdapter.getDataList().get(position).get(0), t4LightTimeAdapter.getDataList().get(position).get(1));
    }

    @Override
    public void setupView(T3Record t3Record) {
        this.t3Record = t3Record;
        if (t3Record == null) {
            return;
        }
        // lightConfig 1 checks all day and 2 checks custom periods. Any other value leaves both
        // boxes unchecked.
        cbAllDay.setChecked(t3Record.getSettings().getLightConfig() == 1);
        cbCustomTimePeriod.setChecked(t3Record.getSettings().getLightConfig() == 2);
        t4LightTimeAdapter = new T4LightTimeAdapter(t3Record.getSettings().getLightMultiRange(), this, this);
        rvLightTime.setAdapter(t4LightTimeAdapter);
        // With no ranges the custom box is hidden, because onClick will not switch to custom mode
        // without at least one range.
        if (t4LightTimeAdapter.getDataList().size() <= 0) {
            cbCustomTimePeriod.setVisibility(View.INVISIBLE);
        } else {
            cbCustomTimePeriod.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_all_day:
            case R.id.rl_all_day:

                // Acts only when the current mode is custom (2). Tapping while already in all-day
                // mode sends nothing.
                if (t3Record != null && t3Record.getSettings().getLightConfig() == 2) {
                    cbAllDay.setChecked(true);
                    cbCustomTimePeriod.setChecked(false);
                    mPresenter.updateSettings("lightConfig", 1);
                }
                break;
            case R.id.cb_custom_time_period:
            case R.id.rl_custom_time_period:

                // Switching to custom mode (2) requires the current mode to be all day (1) and at
                // least one range in the list.
                if (t3Record != null && t3Record.getSettings().getLightConfig() == 1 && t4LightTimeAdapter != null && t4LightTimeAdapter.getDataList().size() > 0) {
                    cbAllDay.setChecked(false);
                    cbCustomTimePeriod.setChecked(true);
                    mPresenter.updateSettings("lightConfig", 2);
                }
                break;

            case R.id.tv_add_time:
                if (t4LightTimeAdapter == null) {
                    break;
                }
                // At most 5 ranges are allowed. Tapping add with 5 already listed shows a warning
                // toast instead of the picker.
                if (t4LightTimeAdapter.getDataList().size() < 5) {
                    // Resetting the index makes onTimeSelect append the picked range as a new row;
                    // a new range starts the picker at 0 and 0.
                    index = -1;
                    showTimeWindow(0, 0);
                } else {
                    TordaviaToast.showTopToast(this, getResources().getString(R.string.Most_create, String.valueOf(5)),
                            R.drawable.top_toast_warn_icon, 1);
                }
                break;

            case R.id.ib_back:
                killMyself();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the picker at the given start and end in the record's actual time zone, so t3Record
     * must already be set. The chosen values arrive in onTimeSelect.
     */
    private void showTimeWindow(int startTime, int endTime) {
        K2TimePickerWindow k2TimePickerWindow = new K2TimePickerWindow(this, true, this);
        k2TimePickerWindow.setTextColor(R.color.t3_main_blue);
        k2TimePickerWindow.setTime(startTime, endTime, t3Record.getActualTimeZone());
        k2TimePickerWindow.show(getWindow().getDecorView());

    }


    @Override
    public void onTimeSelect(int startHour, int endHour) {
        // Picking 0 to 0 is stored as 0 to 1440 (24 * 60), so that choice is kept as a whole-day
        // span.
        if (startHour == 0 && endHour == 0) {
            endHour = 24 * 60;
        }

        TordaviaLog.d("onTimeSelect", "startTime:" + startHour + "  endTime:" + endHour);

        List<Integer> time = new ArrayList<>();
        time.add(startHour);
        time.add(endHour);
        // A negative index means the add button opened the picker. The first range added goes
        // through addFirstTime, and later ones through updateSettings.
        if (index < 0) {
            t4LightTimeAdapter.getDataList().add(time);
            if (t4LightTimeAdapter.getDataList().size() == 1) {
                mPresenter.addFirstTime("lightMultiRange", t4LightTimeAdapter.getDataList());
            } else {
                mPresenter.updateSettings("lightMultiRange", t4LightTimeAdapter.getDataList(), t4LightTimeAdapter.getDataList().size() == 0);
            }

        } else {
            // Replaces the edited row in place before sending the whole list.
            t4LightTimeAdapter.getDataList().set(index, time);
            mPresenter.updateSettings("lightMultiRange", t4LightTimeAdapter.getDataList(), t4LightTimeAdapter.getDataList().size() == 0);
        }

    }
}

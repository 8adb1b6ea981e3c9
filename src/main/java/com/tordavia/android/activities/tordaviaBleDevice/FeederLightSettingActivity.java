/*
 * Lets the user choose how a feeder's light runs: all day (lightConfig 1) or during up to five
 * custom periods (lightConfig 2). Each period is a two-item list holding a begin minute and an end
 * minute. The device id and type come from the intent built by newIntent, or from saved state, and
 * initData passes them to the injected presenter. The setupView callbacks then fill the two
 * checkboxes and a T4LightTimeAdapter list from one of five record kinds. Each user action is
 * routed by deviceType to the matching record field and presenter method, while index tells the
 * time picker's callback whether it is adding a period or editing one.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerFeederLightSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.FeederLightSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.module.FeederLightSettingModule;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.FeederLightSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.adapter.T4LightTimeAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.activities.tordaviaBleDevice.widget.K2TimePickerWindow;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Light setting for feeders: all day or custom time periods.
 */
public class FeederLightSettingActivity extends BaseActivity<FeederLightSettingPresenter>
        implements FeederLightSettingContract.View, T4LightTimeAdapter.OnClickListener,
        K2TimePickerWindow.onTimeSelectListener, View.OnClickListener {

    private TextView tvAllDay, tvAllDayPrompt, tvCustomTimePeriod, tvAddTime;
    private CheckBox cbAllDay, cbCustomTimePeriod;
    private RelativeLayout rlAllDay, rlCustomTimePeriod;
    private View viewLineAdd;
    private RecyclerView rvLightTime;
    /**
     * Wraps the lightMultiRange list of whichever record setupView last received, and stays null
     * until then. onDelete and the custom-period branch of onClick check for null, and the add and
     * picker paths work on this same list.
     */
    private T4LightTimeAdapter t4LightTimeAdapter;
    /**
     * Set once in initData and then only read. deviceType picks which record field and which
     * presenter method each handler uses. For example, 11 uses d4Record and updateD4Settings, 9
     * uses d3Record and updateD3Settings, and 29 uses w7hRecord and updateW7hSettings.
     */
    private long deviceId;
    private int deviceType;
    /**
     * Holds the position of the period being edited, or -1 when the picker is adding a new period.
     * onItemClick sets it, the add button resets it, and onTimeSelect reads it to choose between
     * append and replace.
     */
    private int index = -1;
    /**
     * Each setupView call stores its own record kind, and the handlers read the record that
     * matches deviceType. Type 25 and type 26 both read d4shRecord. Type 9 reads d3Record, 11
     * reads d4Record, 20 reads d4sRecord and 29 reads w7hRecord.
     */
    private D3Record d3Record;
    private D4sRecord d4sRecord;
    private D4shRecord d4shRecord;
    private W7hRecord w7hRecord;
    private D4Record d4Record;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerFeederLightSettingComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .feederLightSettingModule(new FeederLightSettingModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Only supplies the layout resource id. The views inside it are looked up later, in
        // initViews, which initData calls first.
        return R.layout.activity_feeder_light_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views are bound before anything else, because the setupView methods and the touch
        // listeners below write to these fields.
        initViews();
        // A restored instance reads the same keys that newIntent writes. When a key is absent, the
        // id and type fall back to the intent's values; a type of 0 matches none of the device
        // branches.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID",
                    getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE",
                    getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0));
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        }
        // The list uses a plain vertical LinearLayoutManager, which must be set before an adapter
        // can lay out its rows.
        setTitle(R.string.Choose_light_title);
        rvLightTime.setLayoutManager(new LinearLayoutManager(this));
        // Every touch on the all-day box is consumed, so a tap never toggles it directly. Its
        // checked state follows only the setChecked calls made in setupView and onClick.
        cbAllDay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // The custom-period box gets the same treatment, so both boxes change state only through
        // code and can never show a choice the presenter was not asked to save.
        cbCustomTimePeriod.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Runs after the views and listeners are ready. It passes the same id and type that the
        // handlers later use to pick records and presenter methods.
        mPresenter.initParams(deviceId, deviceType);
    }

    /**
     * Looks up the views and sends six clickable views to onClick. Each checkbox shares a case
     * with its row there, so both are meant to act the same, and the back button closes the
     * screen.
     */
    private void initViews() {
        tvAllDay = (TextView) findViewById(R.id.tv_all_day);
        tvAllDayPrompt = (TextView) findViewById(R.id.tv_all_day_prompt);
        cbAllDay = (CheckBox) findViewById(R.id.cb_all_day);
        rlAllDay = (RelativeLayout) findViewById(R.id.rl_all_day);
        tvCustomTimePeriod = (TextView) findViewById(R.id.tv_custom_time_period);
        cbCustomTimePeriod = (CheckBox) findViewById(R.id.cb_custom_time_period);
        rlCustomTimePeriod = (RelativeLayout) findViewById(R.id.rl_custom_time_period);
        viewLineAdd = findViewById(R.id.view_line_add);
        rvLightTime = (RecyclerView) findViewById(R.id.rv_light_time);
        tvAddTime = (TextView) findViewById(R.id.tv_add_time);
        findViewById(R.id.cb_all_day).setOnClickListener(this);
        findViewById(R.id.rl_all_day).setOnClickListener(this);
        findViewById(R.id.cb_custom_time_period).setOnClickListener(this);
        findViewById(R.id.rl_custom_time_period).setOnClickListener(this);
        findViewById(R.id.tv_add_time).setOnClickListener(this);
        findViewById(R.id.ib_back).setOnClickListener(this);
    }

    /**
     * Writes the same two extra keys that initData reads back, so this is the way to start the
     * screen with a device id and type.
     */
    public static Intent newIntent(Context context, long id, int type) {
        Intent intent = new Intent(context, FeederLightSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", id);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", type);
        return intent;
    }

    /**
     * Stores the record even when it is null, and then returns without touching the views.
     * Otherwise it checks one box from lightConfig: 1 checks the all-day box, 2 checks the custom
     * box, and any other value leaves both unchecked. It then builds a new adapter over the
     * record's lightMultiRange list, with this activity as both its click listener and its delete
     * listener.
     */
    @Override
    public void setupView(D4Record record) {
        d4Record = record;
        if (null == d4Record) return;
        cbAllDay.setChecked(d4Record.getSettings().getLightConfig() == 1);
        cbCustomTimePeriod.setChecked(d4Record.getSettings().getLightConfig() == 2);
        t4LightTimeAdapter = new T4LightTimeAdapter(d4Record.getSettings().getLightMultiRange(), this,
                this);
        rvLightTime.setAdapter(t4LightTimeAdapter);
        // With no periods, the custom checkbox is hidden but keeps its space (INVISIBLE). This
        // matches onClick, which ignores the custom option while the list is empty.
        if (t4LightTimeAdapter.getDataList().size() <= 0) {
            cbCustomTimePeriod.setVisibility(View.INVISIBLE);
        } else {
            cbCustomTimePeriod.setVisibility(View.VISIBLE);
        }
        // Type 29 replaces the all-day prompt text here, inside the D4Record path.
        if (deviceType == 29) {
            tvAllDayPrompt.setText(getResources().getString(R.string.W4X_Light_on_for_24));
        }
    }

    @Override
    public void setupView(D3Record record) {
        d3Record = record;
        if (null == d3Record) return;
        cbAllDay.setChecked(d3Record.getSettings().getLightConfig() == 1);
        cbCustomTimePeriod.setChecked(d3Record.getSettings().getLightConfig() == 2);
        t4LightTimeAdapter = new T4LightTimeAdapter(d3Record.getSettings().getLightMultiRange(), this,
                this);
        rvLightTime.setAdapter(t4LightTimeAdapter);
        if (t4LightTimeAdapter.getDataList().size() <= 0) {
            cbCustomTimePeriod.setVisibility(View.INVISIBLE);
        } else {
            cbCustomTimePeriod.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setupView(D4sRecord record) {
        d4sRecord = record;
        if (null == d4sRecord) return;
        cbAllDay.setChecked(d4sRecord.getSettings().getLightConfig() == 1);
        cbCustomTimePeriod.setChecked(d4sRecord.getSettings().getLightConfig() == 2);
        t4LightTimeAdapter = new T4LightTimeAdapter(d4sRecord.getSettings().getLightMultiRange(), this,
                this);
        rvLightTime.setAdapter(t4LightTimeAdapter);
        if (t4LightTimeAdapter.getDataList().size() <= 0) {
            cbCustomTimePeriod.setVisibility(View.INVISIBLE);
        } else {
            cbCustomTimePeriod.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setupView(D4shRecord record) {
        d4shRecord = record;
        if (null == d4shRecord) return;
        cbAllDay.setChecked(d4shRecord.getSettings().getLightConfig() == 1);
        cbCustomTimePeriod.setChecked(d4shRecord.getSettings().getLightConfig() == 2);
        t4LightTimeAdapter = new T4LightTimeAdapter(d4shRecord.getSettings().getLightMultiRange(), this,
                this);
        rvLightTime.setAdapter(t4LightTimeAdapter);
        if (t4LightTimeAdapter.getDataList().size() <= 0) {
            cbCustomTimePeriod.setVisibility(View.INVISIBLE);
        } else {
            cbCustomTimePeriod.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setupView(W7hRecord record) {
        w7hRecord = record;
        if (null == w7hRecord) return;
        cbAllDay.setChecked(w7hRecord.getSettings().getLightConfig() == 1);
        cbCustomTimePeriod.setChecked(w7hRecord.getSettings().getLightConfig() == 2);
        t4LightTimeAdapter = new T4LightTimeAdapter(w7hRecord.getSettings().getLightMultiRange(), this,
                this);
        rvLightTime.setAdapter(t4LightTimeAdapter);
        if (t4LightTimeAdapter.getDataList().size() <= 0) {
            cbCustomTimePeriod.setVisibility(View.INVISIBLE);
        } else {
            cbCustomTimePeriod.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_all_day:
            case R.id.cb_all_day:
                // An update is sent only when the stored lightConfig differs, so tapping the
                // option already chosen does nothing. The boxes are flipped right away, without
                // waiting for a new record. Device types outside the six listed cases do nothing.
                switch (deviceType) {
                    case 11:
                        if (d4Record.getSettings().getLightConfig() != 1) {
                            mPresenter.updateD4Settings("lightConfig", 1);
                            cbAllDay.setChecked(true);
                            cbCustomTimePeriod.setChecked(false);
                        }
                        break;
                    case 25:
                        if (d4shRecord.getSettings().getLightConfig() != 1) {
                            mPresenter.updateD4shSettings("lightConfig", 1);
                            cbAllDay.setChecked(true);
                            cbCustomTimePeriod.setChecked(false);
                        }
                        break;
                    case 20:
                        if (d4sRecord.getSettings().getLightConfig() != 1) {
                            mPresenter.updateD4sSettings("lightConfig", 1);
                            cbAllDay.setChecked(true);
                            cbCustomTimePeriod.setChecked(false);
                        }
                        break;
                    case 29:
                        if (w7hRecord.getSettings().getLightConfig() != 1) {
                            mPresenter.updateW7hSettings("lightConfig", 1);
                            cbAllDay.setChecked(true);
                            cbCustomTimePeriod.setChecked(false);
                        }
                        break;
                    case 26:
                        if (d4shRecord.getSettings().getLightConfig() != 1) {
                            mPresenter.updateD4hSettings("lightConfig", 1);
                            cbAllDay.setChecked(true);
                            cbCustomTimePeriod.setChecked(false);
                        }
                        break;
                    case 9:
                        if (d3Record.getSettings().getLightConfig() != 1) {
                            mPresenter.updateD3Settings("lightConfig", 1);
                            cbAllDay.setChecked(true);
                            cbCustomTimePeriod.setChecked(false);
                        }
                        break;
                }
                break;
            case R.id.rl_custom_time_period:
            case R.id.cb_custom_time_period:
                // Choosing custom periods needs at least one period. With a null adapter or an
                // empty list, the tap is ignored and neither box changes.
                if (null != t4LightTimeAdapter && t4LightTimeAdapter.getDataList().size() > 0) {
                    switch (deviceType) {
                        case 11:
                            // The same pattern as the all-day branch, but comparing and sending 2,
                            // and checking the custom box while clearing the all-day box.
                            if (d4Record.getSettings().getLightConfig() != 2) {
                                mPresenter.updateD4Settings("lightConfig", 2);
                                cbAllDay.setChecked(false);
                                cbCustomTimePeriod.setChecked(true);
                            }
                            break;
                        case 25:
                            if (d4shRecord.getSettings().getLightConfig() != 2) {
                                mPresenter.updateD4shSettings("lightConfig", 2);
                                cbAllDay.setChecked(false);
                                cbCustomTimePeriod.setChecked(true);
                            }
                            break;
                        case 20:
                            if (d4sRecord.getSettings().getLightConfig() != 2) {
                                mPresenter.updateD4sSettings("lightConfig", 2);
                                cbAllDay.setChecked(false);
                                cbCustomTimePeriod.setChecked(true);
                            }
                            break;
                        case 29:
                            if (w7hRecord.getSettings().getLightConfig() != 2) {
                                mPresenter.updateW7hSettings("lightConfig", 2);
                                cbAllDay.setChecked(false);
                                cbCustomTimePeriod.setChecked(true);
                            }
                            break;
                        case 26:
                            if (d4shRecord.getSettings().getLightConfig() != 2) {
                                mPresenter.updateD4hSettings("lightConfig", 2);
                                cbAllDay.setChecked(false);
                                cbCustomTimePeriod.setChecked(true);
                            }
                            break;
                        case 9:
                            if (d3Record.getSettings().getLightConfig() != 2) {
                                mPresenter.updateD3Settings("lightConfig", 2);
                                cbAllDay.setChecked(false);
                                cbCustomTimePeriod.setChecked(true);
                            }
                            break;
                    }
                }
                break;
            case R.id.tv_add_time:
                // Caps the list at five periods. For example, with four periods one more can be
                // added, and with five a warning toast is shown that fills the number 5 into the
                // Most_create string.
                if (t4LightTimeAdapter.getDataList().size() < 5) {
                    // index is reset because onItemClick leaves it at the last edited position.
                    // Without the reset, the picked time would overwrite that period instead of
                    // being appended.
                    index = -1;
                    // A new period opens the picker at 0 and 0. If that is accepted unchanged,
                    // onTimeSelect turns it into a whole-day period.
                    showTimeWindow(0, 0);
                } else {
                    TordaviaToast.showTopToast(this, getResources().getString(R.string.Most_create,
                                    String.valueOf(5)), R.drawable.top_toast_warn_icon,
                            Toast.LENGTH_LONG);
                }
                break;
            case R.id.ib_back:
                // Back closes the screen. Changes were already sent to the presenter as they were
                // made.
                killMyself();
                break;
        }
    }

    /**
     * Opens a new picker prefilled with startTime and endTime, and with the actual time zone of
     * the record that matches deviceType. For a type outside the six cases, setTime is skipped and
     * the picker opens without it. The picker reports back through onTimeSelect on this activity.
     */
    private void showTimeWindow(int startTime, int endTime) {
        K2TimePickerWindow K2TimePickerWindow = new K2TimePickerWindow(this,
                true, this);
        K2TimePickerWindow.setTextColor(R.color.t3_main_blue);
        switch (deviceType) {
            case 11:
                K2TimePickerWindow.setTime(startTime, endTime, d4Record.getActualTimeZone());
                break;
            case 25:
                K2TimePickerWindow.setTime(startTime, endTime, d4shRecord.getActualTimeZone());
                break;
            case 20:
                K2TimePickerWindow.setTime(startTime, endTime, d4sRecord.getActualTimeZone());
                break;
            case 29:
                K2TimePickerWindow.setTime(startTime, endTime, w7hRecord.getActualTimeZone());
                break;
            case 26:
                K2TimePickerWindow.setTime(startTime, endTime, d4shRecord.getActualTimeZone());
                break;
            case 9:
                K2TimePickerWindow.setTime(startTime, endTime, d3Record.getActualTimeZone());
                break;
        }
        // The picker is anchored to the window's decor view, so it can open no matter which list
        // row or button started it.
        K2TimePickerWindow.show(getWindow().getDecorView());
    }

    @Override
    public void onDelete(int position) {
        if (null != t4LightTimeAdapter) {
            t4LightTimeAdapter.getDataList().remove(position);
            switch (deviceType) {
                case 11:
                    mPresenter.updateD4Settings("lightMultiRange", t4LightTimeAdapter
                                    .getDataList(),
                            t4LightTimeAdapter.getDataList().size() == 0);
                    break;
                case 25:
                    mPresenter.updateD4shSettings("lightMultiRange", t4LightTimeAdapter
                                    .getDataList(),
                            t4LightTimeAdapter.getDataList().size() == 0);
                    break;
                case 20:
                    mPresenter.updateD4sSettings("lightMultiRange", t4LightTimeAdapter
                                    .getDataList(),
                            t4LightTimeAdapter.getDataList().size() == 0);
                    break;
                case 29:
                    mPresenter.updateW7hSettings("lightMultiRange", t4LightTimeAdapter
                                    .getDataList(),
                            t4LightTimeAdapter.getDataList().size() == 0);
                    break;
                case 26:
                    mPresenter.updateD4hSettings("lightMultiRange", t4LightTimeAdapter
                                    .getDataList(),
                            t4LightTimeAdapter.getDataList().size() == 0);
                    break;
                case 9:
                    mPresenter.updateD3Settings("lightMultiRange", t4LightTimeAdapter
                                    .getDataList(),
                            t4LightTimeAdapter.getDataList().size() == 0);
                    break;
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        index = position;
        showTimeWindow(t4LightTimeAdapter.getDataList().get(position).get(0),
                t4LightTimeAdapter.getDataList().get(position).get(1));
    }

    @Override
    public void onTimeSelect(int beginMinute, int endMinute) {
        // A range from 0 to 0 is read as the whole day. The end becomes 1440, the number of
        // minutes in 24 hours, so the saved pair is [0, 1440].
        if (beginMinute == 0 && endMinute == 0) {
            endMinute = 1440;
        }
        TordaviaLog.d("onTimeSelect", "startTime:" + beginMinute + "  endTime:" + endMinute);
        // A new list is built for each selection, so a replaced period never shares its list with
        // the pair it replaces.
        List<Integer> data = new ArrayList<>();
        data.add(beginMinute);
        data.add(endMinute);
        if (index < 0) {
            t4LightTimeAdapter.getDataList().add(data);
            // The first period added to an empty list goes through the matching addXFirstTime call
            // instead of an update. For example, with type 11, adding [480, 1200] to an empty list
            // gives size 1 and calls addD4FirstTime. A second period gives size 2 and calls
            // updateD4Settings.
            if (t4LightTimeAdapter.getDataList().size() == 1) {
                switch (deviceType) {
                    case 11:
                        mPresenter.addD4FirstTime("lightMultiRange",
                                t4LightTimeAdapter.getDataList());
                        break;
                    case 25:
                        mPresenter.addD4shFirstTime("lightMultiRange",
                                t4LightTimeAdapter.getDataList());
                        break;
                    case 20:
                        mPresenter.addD4sFirstTime("lightMultiRange",
                                t4LightTimeAdapter.getDataList());
                        break;
                    case 29:
                        mPresenter.addW7hFirstTime("lightMultiRange",
                                t4LightTimeAdapter.getDataList());
                        break;
                    case 26:
                        mPresenter.addD4hFirstTime("lightMultiRange",
                                t4LightTimeAdapter.getDataList());
                        break;
                    case 9:
                        mPresenter.addD3FirstTime("lightMultiRange",
                                t4LightTimeAdapter.getDataList());
                        break;
                }
            } else {
                // Here the list holds at least two periods, so the empty flag passed to every
                // update is false.
                switch (deviceType) {
                    case 11:
                        mPresenter.updateD4Settings("lightMultiRange", t4LightTimeAdapter
                                        .getDataList(),
                                t4LightTimeAdapter.getDataList().size() == 0);
                        break;
                    case 25:
                        mPresenter.updateD4shSettings("lightMultiRange", t4LightTimeAdapter
                                        .getDataList(),
                                t4LightTimeAdapter.getDataList().size() == 0);
                        break;
                    case 20:
                        mPresenter.updateD4sSettings("lightMultiRange", t4LightTimeAdapter
                                        .getDataList(),
                                t4LightTimeAdapter.getDataList().size() == 0);
                        break;
                    case 29:
                        mPresenter.updateW7hSettings("lightMultiRange", t4LightTimeAdapter
                                        .getDataList(),
                                t4LightTimeAdapter.getDataList().size() == 0);
                        break;
                    case 26:
                        mPresenter.updateD4hSettings("lightMultiRange", t4LightTimeAdapter
                                        .getDataList(),
                                t4LightTimeAdapter.getDataList().size() == 0);
                        break;
                    case 9:
                        mPresenter.updateD3Settings("lightMultiRange", t4LightTimeAdapter
                                        .getDataList(),
                                t4LightTimeAdapter.getDataList().size() == 0);
                        break;
                }
            }
        } else {
            // Editing replaces the pair at index in place, and the list size does not change.
            // index keeps its value afterwards, and the add button resets it before the next new
            // period.
            t4LightTimeAdapter.getDataList().set(index, data);
            switch (deviceType) {
                case 11:
                    mPresenter.updateD4Settings("lightMultiRange", t4LightTimeAdapter
                                    .getDataList(),
                            t4LightTimeAdapter.getDataList().size() == 0);
                    break;
                case 25:
                    mPresenter.updateD4shSettings("lightMultiRange", t4LightTimeAdapter
                                    .getDataList(),
                            t4LightTimeAdapter.getDataList().size() == 0);
                    break;
                case 20:
                    mPresenter.updateD4sSettings("lightMultiRange", t4LightTimeAdapter
                                    .getDataList(),
                            t4LightTimeAdapter.getDataList().size() == 0);
                    break;
                case 29:
                    mPresenter.updateW7hSettings("lightMultiRange", t4LightTimeAdapter
                                    .getDataList(),
                            t4LightTimeAdapter.getDataList().size() == 0);
                    break;
                case 26:
                    mPresenter.updateD4hSettings("lightMultiRange", t4LightTimeAdapter
                                    .getDataList(),
                            t4LightTimeAdapter.getDataList().size() == 0);
                    break;
                case 9:
                    mPresenter.updateD3Settings("lightMultiRange", t4LightTimeAdapter
                                    .getDataList(),
                            t4LightTimeAdapter.getDataList().size() == 0);
                    break;
            }
        }
    }
}

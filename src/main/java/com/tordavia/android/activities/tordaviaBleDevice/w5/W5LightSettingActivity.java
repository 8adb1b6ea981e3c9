/*
 * Screen for choosing when a device light is on: either all day, or during up to five custom time
 * ranges, with the choice and the ranges sent through the presenter. initData gives the presenter
 * the device id, and a later setupViews call with the record sets the two opposing check boxes and
 * installs an adapter over the record's time list. Taps on the mode rows, the add button, list
 * items and delete actions all pass the same gate before acting. A live connection skips the gate;
 * otherwise permissions, then location services, then the Bluetooth adapter are checked, and the
 * first one missing opens its prompt instead of the action. Edits change the adapter's list in
 * place and then send the whole list to the presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.mode.DeviceMultiTime;
import com.tordavia.android.activities.tordaviaBleDevice.w5.adapter.LightTimeAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.w5.component.DaggerW5LightSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5LightSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.module.W5LightSettingModule;
import com.tordavia.android.activities.tordaviaBleDevice.w5.presenter.W5LightSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5BleUtils2;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.K2TimePickerWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class W5LightSettingActivity extends BaseActivity<W5LightSettingPresenter> implements W5LightSettingContract.View, K2TimePickerWindow.onTimeSelectListener, LightTimeAdapter.OnClickListener, View.OnClickListener {

    /**
     * Read from saved state or the launch intent in initData; it is 0 when the intent carries no
     * extra.
     */
    private long deviceId;
    private TextView tvAllDay;
    private TextView tvAllDayPrompt;
    private CheckBox cbAllDay;
    private RelativeLayout rlAllDay;
    private RecyclerView rvLightTime;
    private View viewLineAdd;
    private TextView tvAddTime;
    private CheckBox cbCustomTimePeriod;
    /**
     * Position of the range being edited; -1 means the next picked range is appended instead of
     * replacing one.
     */
    private int index = -1;
    private LightTimeAdapter lightTimeAdapter;
    /**
     * Set by setupViews and passed to every connection check; null until the presenter supplies a
     * record.
     */
    private W5Record w5Record;
    /**
     * Passed to every PermissionDialogActivity launch; filled from this instance's toString() in
     * initData.
     */
    private String tag;
    /**
     * Request codes for the Bluetooth-enable intent and for the location settings screen opened by
     * gpsListener.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_ENABLE_GPS = 2;
    /**
     * Kept so that a second request while the prompt is visible does not open another one.
     */
    private DevicePromptWindow gpsPromptWindow;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger graph with a module bound to this view and injects mPresenter, which
        // initData calls on its last line.
        DaggerW5LightSettingComponent.builder()
                .appComponent(appComponent)
                .w5LightSettingModule(new W5LightSettingModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_w5_light_setting;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Views have to be bound before the recycler and check boxes below are configured.
        initViews();
        // A restored instance takes the id it saved in onSaveInstanceState; a fresh launch reads
        // the extra written by newIntent.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        tag = toString();
        setTitle(R.string.Choose_light_title);
        rvLightTime.setLayoutManager(new LinearLayoutManager(this));
        // An empty adapter is attached at once, so the list has one before setupViews replaces it.
        lightTimeAdapter = new LightTimeAdapter(new ArrayList<>(), this, this);
        rvLightTime.setAdapter(lightTimeAdapter);
        // Returning true consumes every touch on the box, so tapping it never toggles it; its
        // checked state is set from code in setupViews and onClick.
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
        // The presenter gets the device id last, after the adapter and listeners exist.
        mPresenter.initParams(deviceId);
    }

    private void initViews() {
        tvAllDay = findViewById(R.id.tv_all_day);
        tvAllDayPrompt = findViewById(R.id.tv_all_day_prompt);
        cbAllDay = findViewById(R.id.cb_all_day);
        rlAllDay = findViewById(R.id.rl_all_day);
        rvLightTime = findViewById(R.id.rv_light_time);
        viewLineAdd = findViewById(R.id.view_line_add);
        tvAddTime = findViewById(R.id.tv_add_time);
        cbCustomTimePeriod = findViewById(R.id.cb_custom_time_period);
        // Each row and its check box share this listener, so a tap on either takes the same path
        // in onClick.
        findViewById(R.id.ib_back).setOnClickListener(this);
        tvAddTime.setOnClickListener(this);
        rlAllDay.setOnClickListener(this);
        findViewById(R.id.rl_custom_time_period).setOnClickListener(this);
        cbCustomTimePeriod.setOnClickListener(this);
        cbAllDay.setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the id across recreation under the same key that newIntent and initData use.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    /**
     * Callers must pass the device id, since initData otherwise falls back to 0.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, W5LightSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void setupViews(W5Record w5Record) {
        // A null record leaves the screen as it is, including the empty adapter from initData.
        if (w5Record == null) {
            return;
        }
        this.w5Record = w5Record;
        // A lightConfig of 1 checks all day; any other value, such as 2, checks the custom period.
        if (w5Record.getSettings().getLightConfig() == 1) {
            cbAllDay.setChecked(true);
            cbCustomTimePeriod.setChecked(false);
        } else {
            cbAllDay.setChecked(false);
            cbCustomTimePeriod.setChecked(true);
        }
        // Replaces the placeholder adapter with one over the record's list of time ranges.
        lightTimeAdapter = new LightTimeAdapter(w5Record.getSettings().getLightMultiTime(), this, this);
        rvLightTime.setAdapter(lightTimeAdapter);
        // With no ranges the custom check box is hidden but keeps its space (INVISIBLE, not GONE);
        // the custom row's tap handler also does nothing while the list is empty.
        if (lightTimeAdapter.getDataList().size() <= 0) {
            cbCustomTimePeriod.setVisibility(View.INVISIBLE);
        } else {
            cbCustomTimePeriod.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_back) {
            killMyself();
        } else if (v.getId() == R.id.tv_add_time) {
            // At most five ranges: with five already listed, the tap only shows a warning toast
            // whose text is filled with 5.
            if (lightTimeAdapter.getDataList().size() < 5) {
                // Resetting index makes onTimeSelect append, rather than overwrite the range last
                // tapped in the list.
                index = -1;
                showTimeWindow();
            } else {
                TordaviaToast.showTopToast(this, getResources().getString(R.string.Most_create, String.valueOf(5)), R.drawable.top_toast_warn_icon, 1);
            }
        } else if (v.getId() == R.id.cb_all_day || v.getId() == R.id.rl_all_day) {
            // The boxes switch before any check runs, so they show the new choice even when a
            // prompt opens instead of the update.
            cbAllDay.setChecked(true);
            cbCustomTimePeriod.setChecked(false);
            // From API 31 (S) the four location and Bluetooth runtime permissions are checked
            // together and requested in one dialog; below that only fine location is needed. In
            // both cases a live connection skips every check, and a failed step opens its prompt
            // without sending lightConfig.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (W5BleUtils2.getInstance().isConnected(w5Record)) {
                    mPresenter.updateDeviceSettings("lightConfig", 1);
                } else if (CommonUtils.checkPermission(this, "android.permission.ACCESS_FINE_LOCATION") && CommonUtils.checkPermission(this, "android.permission.BLUETOOTH_SCAN")
                        && CommonUtils.checkPermission(this, "android.permission.BLUETOOTH_CONNECT") && CommonUtils.checkPermission(this, "android.permission.BLUETOOTH_ADVERTISE")) {
                    if (!CommonUtils.checkGPSIsOpened(this)) {
                        showGpsPermissionDialog();
                    } else if (!mPresenter.checkBlueTooth()) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    } else {
                        mPresenter.updateDeviceSettings("lightConfig", 1);
                    }
                } else {
                    launchActivity(PermissionDialogActivity.newIntent(this, tag, "android.permission.ACCESS_FINE_LOCATION", "android.permission.BLUETOOTH_SCAN",
                            "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_ADVERTISE"));
                }
            } else {
                // Before S the order differs: the location permission is checked before GPS, each
                // in its own branch.
                if (W5BleUtils2.getInstance().isConnected(w5Record)) {
                    mPresenter.updateDeviceSettings("lightConfig", 1);
                } else if (!CommonUtils.checkPermission(this, "android.permission.ACCESS_FINE_LOCATION")) {
                    launchActivity(PermissionDialogActivity.newIntent(this, tag, "android.permission.ACCESS_FINE_LOCATION"));
                } else if (!CommonUtils.checkGPSIsOpened(this)) {
                    showGpsPermissionDialog();
                } else if (!mPresenter.checkBlueTooth()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                } else {
                    mPresenter.updateDeviceSettings("lightConfig", 1);
                }
            }
        } else if (v.getId() == R.id.cb_custom_time_period || v.getId() == R.id.rl_custom_time_period) {
            // Custom mode is allowed only once at least one range exists; otherwise the tap is
            // ignored.
            if (lightTimeAdapter != null && lightTimeAdapter.getDataList().size() > 0) {
                cbAllDay.setChecked(false);
                cbCustomTimePeriod.setChecked(true);
                // Same gate as the all-day branch, but it sends lightConfig 2.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (W5BleUtils2.getInstance().isConnected(w5Record)) {
                        mPresenter.updateDeviceSettings("lightConfig", 2);
                    } else if (CommonUtils.checkPermission(this, "android.permission.ACCESS_FINE_LOCATION") && CommonUtils.checkPermission(this, "android.permission.BLUETOOTH_SCAN")
                            && CommonUtils.checkPermission(this, "android.permission.BLUETOOTH_CONNECT") && CommonUtils.checkPermission(this, "android.permission.BLUETOOTH_ADVERTISE")) {
                        if (!CommonUtils.checkGPSIsOpened(this)) {
                            showGpsPermissionDialog();
                        } else if (!mPresenter.checkBlueTooth()) {
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                        } else {
                            mPresenter.updateDeviceSettings("lightConfig", 2);
                        }
                    } else {
                        launchActivity(PermissionDialogActivity.newIntent(this, tag, "android.permission.ACCESS_FINE_LOCATION", "android.permission.BLUETOOTH_SCAN",
                                "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_ADVERTISE"));
                    }
                } else {
                    if (W5BleUtils2.getInstance().isConnected(w5Record)) {
                        mPresenter.updateDeviceSettings("lightConfig", 2);
                    } else if (!CommonUtils.checkPermission(this, "android.permission.ACCESS_FINE_LOCATION")) {
                        launchActivity(PermissionDialogActivity.newIntent(this, tag, "android.permission.ACCESS_FINE_LOCATION"));
                    } else if (!CommonUtils.checkGPSIsOpened(this)) {
                        showGpsPermissionDialog();
                    } else if (!mPresenter.checkBlueTooth()) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    } else {
                        mPresenter.updateDeviceSettings("lightConfig", 2);
                    }
                }
            }
        }
    }

    /**
     * Confirm opens the system location settings under REQUEST_ENABLE_GPS; cancel does nothing
     * here.
     */
    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {
        @Override
        public void onConfirm() {
            Intent intent1 = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent1, REQUEST_ENABLE_GPS);
        }

        @Override
        public void onCancel() {

        }
    };

    public void showGpsPermissionDialog() {
        // A new window is built only when none exists or the last one is closed, so repeated taps
        // don't stack prompts.
        if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()) {
            gpsPromptWindow = new DevicePromptWindow(this, getResources().getString(R.string.Hint_open_gps), getResources().getString(R.string.OK),
                    getResources().getString(R.string.Cancel), gpsListener, false);
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * Opens the range picker only after the same connection, permission, location and Bluetooth
     * gate used by the mode rows; index is left as onClick or onItemClick set it.
     */
    private void showTimeWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (W5BleUtils2.getInstance().isConnected(w5Record)) {
                // The picker reports the chosen range back to onTimeSelect, because this activity
                // is its listener.
                K2TimePickerWindow timePickerWindow = new K2TimePickerWindow(this, true, this);
                timePickerWindow.setTextColor(R.color.w5_main_blue);
                timePickerWindow.show(getWindow().getDecorView());
            } else if (CommonUtils.checkPermission(this, "android.permission.ACCESS_FINE_LOCATION") && CommonUtils.checkPermission(this, "android.permission.BLUETOOTH_SCAN")
                    && CommonUtils.checkPermission(this, "android.permission.BLUETOOTH_CONNECT") && CommonUtils.checkPermission(this, "android.permission.BLUETOOTH_ADVERTISE")) {
                if (!CommonUtils.checkGPSIsOpened(this)) {
                    showGpsPermissionDialog();
                } else if (!mPresenter.checkBlueTooth()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                } else {
                    K2TimePickerWindow timePickerWindow = new K2TimePickerWindow(this, true, this);
                    timePickerWindow.setTextColor(R.color.w5_main_blue);
                    timePickerWindow.show(getWindow().getDecorView());
                }
            } else {
                launchActivity(PermissionDialogActivity.newIntent(this, tag, "android.permission.ACCESS_FINE_LOCATION", "android.permission.BLUETOOTH_SCAN",
                        "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_ADVERTISE"));
            }
        } else {
            if (W5BleUtils2.getInstance().isConnected(w5Record)) {
                K2TimePickerWindow timePickerWindow = new K2TimePickerWindow(this, true, this);
                timePickerWindow.setTextColor(R.color.w5_main_blue);
                timePickerWindow.show(getWindow().getDecorView());
            } else if (!CommonUtils.checkPermission(this, "android.permission.ACCESS_FINE_LOCATION")) {
                launchActivity(PermissionDialogActivity.newIntent(this, tag, "android.permission.ACCESS_FINE_LOCATION"));
            } else if (!CommonUtils.checkGPSIsOpened(this)) {
                showGpsPermissionDialog();
            } else if (!mPresenter.checkBlueTooth()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            } else {
                K2TimePickerWindow timePickerWindow = new K2TimePickerWindow(this, true, this);
                timePickerWindow.setTextColor(R.color.w5_main_blue);
                timePickerWindow.show(getWindow().getDecorView());
            }
        }
    }

    @Override
    public void onTimeSelect(int fromTime, int toTime) {
        if (fromTime == 0 && toTime == 0) {
            toTime = 24 * 60; // 00:00 to 00:00 is sent as 0 to 24 * 60 minutes
        }
        TordaviaLog.d("onTimeSelect", "startTime:" + fromTime + "  endTime:" + toTime);
        // Each range is sent as a two-item list [from, to] in minutes; for example, 08:30 to 22:00
        // becomes [510, 1320].
        List<Integer> timeData = new ArrayList<>();
        timeData.add(fromTime);
        timeData.add(toTime);
        // An index of -1 appends a new range; otherwise the range at that position is replaced.
        // Every range gets the same fixed day string.
        if (index < 0) {
            lightTimeAdapter.getDataList().add(new DeviceMultiTime("1,2,3,4,5,6,7", timeData));
        } else {
            lightTimeAdapter.getDataList().set(index, new DeviceMultiTime("1,2,3,4,5,6,7", timeData));
        }
        // A list of exactly one range, whether just added or the only one edited, goes through
        // addFirstTime. Longer lists resend the whole list; for example, editing index 0 of two
        // ranges sends both.
        if (lightTimeAdapter.getDataList().size() == 1) {
            mPresenter.addFirstTime("lampRingTime", lightTimeAdapter.getDataList());
        } else {
            mPresenter.updateDeviceSettings("lampRingTime", lightTimeAdapter.getDataList(), lightTimeAdapter.getDataList().size() == 0);
        }
    }


    @Override
    public void onDelete(int position) {
        // Deletion passes the same gate; the item is removed only on the branches that then send
        // the list, so a permission or settings prompt leaves the list unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (W5BleUtils2.getInstance().isConnected(w5Record)) {
                lightTimeAdapter.getDataList().remove(position);
                // The trailing flag is true when this removal emptied the list, as when deleting
                // the only range.
                mPresenter.updateDeviceSettings("lampRingTime", lightTimeAdapter.getDataList(), lightTimeAdapter.getDataList().size() == 0);
            } else if (CommonUtils.checkPermission(this, "android.permission.ACCESS_FINE_LOCATION") && CommonUtils.checkPermission(this, "android.permission.BLUETOOTH_SCAN")
                    && CommonUtils.checkPermission(this, "android.permission.BLUETOOTH_CONNECT") && CommonUtils.checkPermission(this, "android.permission.BLUETOOTH_ADVERTISE")) {
                if (!CommonUtils.checkGPSIsOpened(this)) {
                    showGpsPermissionDialog();
                } else if (!mPresenter.checkBlueTooth()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                } else {
                    lightTimeAdapter.getDataList().remove(position);
                    mPresenter.updateDeviceSettings("lampRingTime", lightTimeAdapter.getDataList(), lightTimeAdapter.getDataList().size() == 0);
                }
            } else {
                launchActivity(PermissionDialogActivity.newIntent(this, tag, "android.permission.ACCESS_FINE_LOCATION", "android.permission.BLUETOOTH_SCAN",
                        "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_ADVERTISE"));
            }
        } else {
            if (W5BleUtils2.getInstance().isConnected(w5Record)) {
                lightTimeAdapter.getDataList().remove(position);
                mPresenter.updateDeviceSettings("lampRingTime", lightTimeAdapter.getDataList(), lightTimeAdapter.getDataList().size() == 0);
            } else if (!CommonUtils.checkPermission(this, "android.permission.ACCESS_FINE_LOCATION")) {
                launchActivity(PermissionDialogActivity.newIntent(this, tag, "android.permission.ACCESS_FINE_LOCATION"));
            } else if (!CommonUtils.checkGPSIsOpened(this)) {
                showGpsPermissionDialog();
            } else if (!mPresenter.checkBlueTooth()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            } else {
                lightTimeAdapter.getDataList().remove(position);
                mPresenter.updateDeviceSettings("lampRingTime", lightTimeAdapter.getDataList(), lightTimeAdapter.getDataList().size() == 0);
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // Remembers which range to replace before the picker opens, so that onTimeSelect
        // overwrites it instead of appending.
        index = position;
        showTimeWindow();
    }
}

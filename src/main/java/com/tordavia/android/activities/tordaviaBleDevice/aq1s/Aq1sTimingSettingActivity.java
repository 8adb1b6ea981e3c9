/*
 * Shows and edits the fixed-time light and pump schedules of one device, chosen by a device id
 * that arrives in the launch intent or in saved state. initData hands that id to the presenter,
 * which later calls setupViews with an AqRecord; setupViews keeps the record and refreshes the two
 * checkboxes and the two range labels on the main thread. Each tap first passes the permission,
 * GPS and Bluetooth checks, then sends a change through updateDeviceSettings or opens a time
 * picker. The pickers and onTimeSelect read the stored aqRecord, so they depend on setupViews
 * having run.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.component.DaggerAq1sTimingSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.contract.Aq1sTimingSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.module.Aq1sTimingSettingModule;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.presenter.Aq1sTimingSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.AqTimePickerWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.windows.TimePickerWindow;
import com.tordavia.oversea.R;

import java.lang.ref.WeakReference;

public class Aq1sTimingSettingActivity extends BaseActivity<Aq1sTimingSettingPresenter>  implements Aq1sTimingSettingContract.View, TimePickerWindow.onTimeSelectListener, View.OnClickListener{


    ImageView toolbarBack;
    TextView toolbarTitle;
    TextView tvAdd;
    AutoToolbar toolbar;
    ImageView ivLightTiming;
    TextView tvLightTimingTitle;
    CheckBox aqLightTimingCheckbox;
    TextView tvLightTimingContent;
    RelativeLayout rlLightTiming;
    ImageView ivTurnOnIcon;
    TextView tvTurnOnTitle;
    TextView tvTurnOnState;
    ImageView ivTurnOnArrow;
    RelativeLayout rlTurnOn;
    ImageView ivPumpTiming;
    TextView tvPumpTimingTitle;
    CheckBox aqPumpTimingCheckbox;
    TextView tvPumpTimingContent;
    RelativeLayout rlPumpTiming;
    ImageView ivPumpTurnOnIcon;
    TextView tvPumpTurnOnTitle;
    TextView tvPumpTurnOnState;
    ImageView ivPumpTurnOnArrow;
    RelativeLayout rlPumpTurnOn;

    /**
     * Read in initData from saved state or the intent, and written back in onSaveInstanceState;
     * the default is 0 when the extra is absent.
     */
    private long mDeviceId;
    /**
     * Set by showTimeWindow and read by onTimeSelect, so a selection is applied to whichever range
     * end was opened last.
     */
    private String timeKey;
    /**
     * Identity string of this instance, passed to PermissionDialogActivity with each permission
     * request.
     */
    private String tag;

    /**
     * Latest device record from setupViews; the time pickers and onTimeSelect read its settings.
     */
    private AqRecord aqRecord;
    /**
     * Kept so showGpsPermissionDialog can tell whether a prompt is already on screen.
     */
    private DevicePromptWindow gpsPromptWindow;
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_ENABLE_GPS = 2;

    /**
     * Used to post the view refresh in setupViews onto the main thread.
     */
    private Aq1sTimingSettingActivity.MainHandler mainHandler;


    private AqTimePickerWindow lightWindow;
    /**
     * Last start and end picked in the light range picker; 0 means none picked yet, and the stored
     * range is used instead.
     */
    private int lightStartTime;
    private int lightEndTime;
    private AqTimePickerWindow pumpWindow;
    /**
     * Pump counterparts of lightStartTime and lightEndTime, with the same meaning for 0.
     */
    private int startPumpTime;
    private int endPumpTime;

    /**
     * Handler bound to the main looper, so anything posted to it runs on the UI thread whatever
     * thread posts it.
     */
    public static class MainHandler extends Handler {

        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the DI graph with a module that wraps this view and injects the presenter that
        // initData and onClick call.
        DaggerAq1sTimingSettingComponent.builder()
                .appComponent(appComponent)
                .aq1sTimingSettingModule(new Aq1sTimingSettingModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_aq1s_timing_setting;
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that newIntent writes and initData reads; all three must match or the id is
        // lost after recreation.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Views are looked up first because the presenter may call setupViews, which writes to
        // them.
        initViews();
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(getString(R.string.Aq_light_timing_title));
        // A presenter callback to setupViews posts through mainHandler, so the handler must exist
        // before initParams is called.
        tag = this.toString();
        mainHandler = new Aq1sTimingSettingActivity.MainHandler(this);
        mPresenter.initParams(mDeviceId, this);
    }

    private void initViews() {
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tvAdd = (TextView) findViewById(R.id.tv_add);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        ivLightTiming = (ImageView) findViewById(R.id.iv_light_timing);

        tvLightTimingTitle = (TextView) findViewById(R.id.tv_light_timing_title);
        aqLightTimingCheckbox = (CheckBox) findViewById(R.id.aq_light_timing_checkbox);
        tvLightTimingContent = (TextView) findViewById(R.id.tv_light_timing_content);
        rlLightTiming = (RelativeLayout) findViewById(R.id.rl_light_timing);
        ivTurnOnIcon = (ImageView) findViewById(R.id.iv_turn_on_icon);
        tvTurnOnTitle = (TextView) findViewById(R.id.tv_turn_on_title);
        tvTurnOnState = (TextView) findViewById(R.id.tv_turn_on_state);
        ivTurnOnArrow = (ImageView) findViewById(R.id.iv_turn_on_arrow);
        rlTurnOn = (RelativeLayout) findViewById(R.id.rl_turn_on);
        ivPumpTiming = (ImageView) findViewById(R.id.iv_pump_timing);
        tvPumpTimingTitle = (TextView) findViewById(R.id.tv_pump_timing_title);
        aqPumpTimingCheckbox = (CheckBox) findViewById(R.id.aq_pump_timing_checkbox);
        tvPumpTimingContent = (TextView) findViewById(R.id.tv_pump_timing_content);
        rlPumpTiming = (RelativeLayout) findViewById(R.id.rl_pump_timing);
        ivPumpTurnOnIcon = (ImageView) findViewById(R.id.iv_pump_turn_on_icon);
        tvPumpTurnOnTitle = (TextView) findViewById(R.id.tv_pump_turn_on_title);
        tvPumpTurnOnState = (TextView) findViewById(R.id.tv_pump_turn_on_state);
        ivPumpTurnOnArrow = (ImageView) findViewById(R.id.iv_pump_turn_on_arrow);
        rlPumpTurnOn = (RelativeLayout) findViewById(R.id.rl_pump_turn_on);

        aqLightTimingCheckbox.setOnClickListener(this);
        aqPumpTimingCheckbox.setOnClickListener(this);
        rlTurnOn.setOnClickListener(this);
        rlPumpTurnOn.setOnClickListener(this);
    }

    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, Aq1sTimingSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    /**
     * Confirm opens the system location settings under REQUEST_ENABLE_GPS; cancel only dismisses
     * the prompt.
     */
    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {
        @Override
        public void onConfirm() {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, REQUEST_ENABLE_GPS);
        }

        @Override
        public void onCancel() {
        }
    };

    // Permissions, GPS and Bluetooth must all be available before a setting is changed
    @Override
    public void onClick(View v) {
        // A CheckBox toggles itself before this runs. The toggle is undone here and reapplied
        // only once all checks pass.
        if (v instanceof CheckBox) ((CheckBox) v).toggle();
        // From API 31, scanning, connecting and advertising over Bluetooth need runtime
        // permissions, so they are checked along with fine location; older releases check location
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN)
                    || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                    || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                // Only the first failing check acts. The tap is then dropped and the user must tap
                // again once it is resolved.
                launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE));
            } else if (!CommonUtils.checkGPSIsOpened(this)) {
                showGpsPermissionDialog();
            } else if (!mPresenter.checkBlueTooth()) {
                // Asks the system to turn Bluetooth on; the checkbox keeps its earlier state until
                // a later tap passes every check.
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            } else {
                if (v instanceof CheckBox) ((CheckBox) v).toggle();
                int id = v.getId();
                if (id == R.id.aq_light_timing_checkbox) {
                    // The user's toggle was reapplied above, so isChecked() holds the new value
                    // being sent.
                    mPresenter.updateDeviceSettings("fixedTimeLight", aqLightTimingCheckbox.isChecked());
                } else if (id == R.id.aq_pump_timing_checkbox) {
                    mPresenter.updateDeviceSettings("fixedTimePump", aqPumpTimingCheckbox.isChecked());
                } else if (id == R.id.rl_turn_on) {
                    // Opens only while light timing is enabled, because showAqLightTimeWindow
                    // returns early when its checkbox is unchecked.
                    showAqLightTimeWindow();
                } else if (id == R.id.rl_pump_turn_on) {
                    showAqPumpTimeWindow();
                }
            }
        } else {
            if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION));
            } else if (!CommonUtils.checkGPSIsOpened(this)) {
                showGpsPermissionDialog();
            } else if (!mPresenter.checkBlueTooth()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            } else {
                if (v instanceof CheckBox) ((CheckBox) v).toggle();
                int id = v.getId();
                if (id == R.id.aq_light_timing_checkbox) {
                    mPresenter.updateDeviceSettings("fixedTimeLight", aqLightTimingCheckbox.isChecked());
                } else if (id == R.id.aq_pump_timing_checkbox) {
                    mPresenter.updateDeviceSettings("fixedTimePump", aqPumpTimingCheckbox.isChecked());
                } else if (id == R.id.rl_turn_on) {
                    showAqLightTimeWindow();
                } else if (id == R.id.rl_pump_turn_on) {
                    showAqPumpTimeWindow();
                }
            }
        }

    }

    /**
     * Opens a single-time picker preset to one end of a stored range and records timeKey for
     * onTimeSelect. An unknown key shows the picker with no preset time, and onTimeSelect then
     * ignores the result.
     */
    public void showTimeWindow(String timeKey) {
        this.timeKey = timeKey;
        TimePickerWindow timePickerWindow = new TimePickerWindow(this, true, this);
        timePickerWindow.setTextColor(R.color.aq_main_purple);
        switch (timeKey) {
            case "lightTurnOn":
                // Stored range values are scaled by 60 for the picker, e.g. a stored 480 is passed
                // as 28800, and onTimeSelect divides by 60 on the way back.
                timePickerWindow.setTime(aqRecord.getSettings().getFixTimeLightRange().get(0) * 60, aqRecord.getActualTimeZone());
                break;
            case "lightTurnOff":
                timePickerWindow.setTime(aqRecord.getSettings().getFixTimeLightRange().get(1) * 60, aqRecord.getActualTimeZone());
                break;
            case "pumpTurnOn":
                timePickerWindow.setTime(aqRecord.getSettings().getFixTimePumpRange().get(0) * 60, aqRecord.getActualTimeZone());
                break;
            case "pumpTurnOff":
                timePickerWindow.setTime(aqRecord.getSettings().getFixTimePumpRange().get(1) * 60, aqRecord.getActualTimeZone());
                break;
            default:
                break;
        }
        timePickerWindow.show(getWindow().getDecorView());

    }

    @Override
    public void setupViews(final AqRecord aqRecord) {
        // Stored before the post, so handlers that run before the posted refresh already see the
        // new record.
        this.aqRecord = aqRecord;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A flag equal to 1 means enabled; any other value leaves the checkbox unchecked.
                aqLightTimingCheckbox.setChecked(aqRecord.getSettings().getFixedTimeLight() == 1);
                aqPumpTimingCheckbox.setChecked(aqRecord.getSettings().getFixedTimePump() == 1);
                // Label reads as "start~end", with each end scaled by 60 before it is formatted.
                String lightStatus = TimeUtils.getInstance().secondsToTimeStringWithUnit(Aq1sTimingSettingActivity.this, aqRecord.getSettings().getFixTimeLightRange().get(0) * 60) + "~" +
                        TimeUtils.getInstance().secondsToTimeStringWithUnit(Aq1sTimingSettingActivity.this, aqRecord.getSettings().getFixTimeLightRange().get(1) * 60);
                tvTurnOnState.setText(lightStatus);
                String pumpStatus = TimeUtils.getInstance().secondsToTimeStringWithUnit(Aq1sTimingSettingActivity.this, aqRecord.getSettings().getFixTimePumpRange().get(0) * 60) + "~" +
                        TimeUtils.getInstance().secondsToTimeStringWithUnit(Aq1sTimingSettingActivity.this, aqRecord.getSettings().getFixTimePumpRange().get(1) * 60);
                tvPumpTurnOnState.setText(pumpStatus);
                // Black marks an enabled schedule and gray a disabled one, which matches the
                // checkbox state set above.
                tvTurnOnState.setTextColor(aqRecord.getSettings().getFixedTimeLight() == 1 ? getResources().getColor(R.color.black) : getResources().getColor(R.color.gray));
                tvPumpTurnOnState.setTextColor(aqRecord.getSettings().getFixedTimePump() == 1 ? getResources().getColor(R.color.black) : getResources().getColor(R.color.gray));
            }
        });
    }


    @Override
    public void onTimeSelect(int time) {

        // Integer division turns the picker value back to the stored unit, e.g. 28830 becomes 480
        // and the remainder is dropped.
        time = time / 60;
        switch (timeKey) {
            case "lightTurnOn":
                // Only the edited end changes; the other end is resent from the current record.
                mPresenter.updateDeviceSettings("fixTimeLightRange", time, aqRecord.getSettings().getFixTimeLightRange().get(1));
                break;
            case "lightTurnOff":
                mPresenter.updateDeviceSettings("fixTimeLightRange", aqRecord.getSettings().getFixTimeLightRange().get(0), time);
                break;
            case "pumpTurnOn":
                mPresenter.updateDeviceSettings("fixTimePumpRange", time, aqRecord.getSettings().getFixTimePumpRange().get(1));
                break;
            case "pumpTurnOff":
                mPresenter.updateDeviceSettings("fixTimePumpRange", aqRecord.getSettings().getFixTimePumpRange().get(0), time);
                break;
            default:
                break;
        }
    }


    public void showGpsPermissionDialog() {
        // A new prompt is built only when none exists or the last one was closed, so repeated taps
        // do not stack dialogs.
        if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()) {
            gpsPromptWindow = new DevicePromptWindow(this, getResources().getString(R.string.Hint_open_gps), getResources().getString(R.string.OK),
                    getResources().getString(R.string.Cancel), gpsListener, false);
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(getWindow().getDecorView());
        }
    }


    private void showAqLightTimeWindow() {
        if (!aqLightTimingCheckbox.isChecked()) {
            return;
        }
        // The callback stores the picked pair before it validates it. After a rejected pick,
        // reopening the picker shows the rejected values rather than the stored ones.
        lightWindow = new AqTimePickerWindow(this, true, (startTime, endTime) -> {
            lightStartTime = startTime;
            lightEndTime = endTime;
            // The start must be strictly earlier than the end; equal values such as 600 and 600
            // are rejected, and the window stays open with a warning.
            if (startTime >= endTime) {
                TordaviaToast.showTopToast(
                        this,
                        getResources().getString(R.string.K2_time_select_prompt),
                        R.drawable.top_toast_warn_icon,
                        0);
                return;
            }
            mPresenter.updateDeviceSettings("fixTimeLightRange", startTime, endTime);
            lightWindow.dismiss();
        });
        // Because 0 means unset, a picked start of 0 is replaced by the stored start the next time
        // the picker opens.
        if (lightStartTime == 0) {
            lightStartTime = aqRecord.getSettings().getFixTimeLightRange().get(0);
        }
        if (lightEndTime == 0) {
            lightEndTime = aqRecord.getSettings().getFixTimeLightRange().get(1);
        }
        lightWindow.setTextColor(R.color.new_bind_blue);
        // Unlike showTimeWindow, the range values go to the picker unscaled.
        lightWindow.setTime(lightStartTime, lightEndTime, aqRecord.getActualTimeZone());
        lightWindow.show(getWindow().getDecorView());
    }

    private void showAqPumpTimeWindow() {
        if (!aqPumpTimingCheckbox.isChecked()) {
            return;
        }
        // Same flow as the light picker, applied to the pump range and its own fields.
        pumpWindow = new AqTimePickerWindow(this, true, (startTime, endTime) -> {
            startPumpTime = startTime;
            endPumpTime = endTime;
            if (startTime >= endTime) {
                TordaviaToast.showTopToast(
                        this,
                        getResources().getString(R.string.K2_time_select_prompt),
                        R.drawable.top_toast_warn_icon,
                        0);
                return;
            }
            mPresenter.updateDeviceSettings("fixTimePumpRange", startTime, endTime);
            pumpWindow.dismiss();
        });
        if (startPumpTime == 0) {
            startPumpTime = aqRecord.getSettings().getFixTimePumpRange().get(0);
        }
        if (endPumpTime == 0) {
            endPumpTime = aqRecord.getSettings().getFixTimePumpRange().get(1);
        }
        pumpWindow.setTextColor(R.color.new_bind_blue);
        pumpWindow.setTime(startPumpTime, endPumpTime, aqRecord.getActualTimeZone());
        pumpWindow.show(getWindow().getDecorView());
    }
}

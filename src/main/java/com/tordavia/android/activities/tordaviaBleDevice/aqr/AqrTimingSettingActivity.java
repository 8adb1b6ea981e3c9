/*
 * Shows and edits the fixed-time light and pump schedules of the device whose id arrives in the
 * launch intent or in saved state. Dagger injects the presenter. initData binds the views, reads
 * the id and hands it to the presenter through initParams. setupViews receives an AqrRecord and
 * fills in the checkboxes and time-range rows. Every tap passes through the permission, location
 * and Bluetooth gates in onClick before it reaches presenter.updateDeviceSettings. Ranges are held
 * as minute values in the record; the code multiplies them by 60 for the display and picker
 * helpers, which take seconds.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr;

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
import android.widget.Toast;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.component.DaggerAqrTimingSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.contract.AqrTimingSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.module.AqrTimingSettingModule;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.presenter.AqrTimingSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.AqTimePickerWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.windows.TimePickerWindow;
import com.tordavia.oversea.R;

import java.lang.ref.WeakReference;
import java.util.TimeZone;

public class AqrTimingSettingActivity
        extends BaseActivity<AqrTimingSettingPresenter>
        implements AqrTimingSettingContract.View, TimePickerWindow.onTimeSelectListener, View.OnClickListener {
    /**
     * View references bound in initViews, which initData calls; they stay null until then, so no
     * handler may touch them earlier.
     */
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
     * Taken from the saved bundle or the launch intent, and 0 when the intent has no extra;
     * onSaveInstanceState writes it back so the same device survives activity recreation.
     */
    private long mDeviceId;
    /**
     * Null until setupViews runs; showTimeWindow, onTimeSelect and both range pickers dereference
     * it, so they need setupViews to have run first.
     */
    private AqrRecord aqrRecord;
    private DevicePromptWindow gpsPromptWindow;
    /**
     * Request codes passed with the Bluetooth-enable and location-settings intents to
     * startActivityForResult.
     */
    private final static int REQUEST_ENABLE_BT = 1;
    private final static int REQUEST_ENABLE_GPS = 2;
    /**
     * This instance's toString(), passed to PermissionDialogActivity with each permission request.
     */
    private String tag;
    private MainHandler mainHandler;
    /**
     * Set by showTimeWindow and read by onTimeSelect to decide which end of which range the picked
     * time replaces.
     */
    private String timeKey;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // The module receives this activity as the contract view, and inject fills mPresenter
        // through the members injector below.
        DaggerAqrTimingSettingComponent
                .builder()
                .appComponent(appComponent)
                .aqrTimingSettingModule(new AqrTimingSettingModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle bundle) {
        // Only returns the layout resource id; views are bound later in initViews.
        return R.layout.activity_aqr_timing_setting;
    }

    /**
     * Only the two checkboxes and the two range rows get the click listener; the other views are
     * bound for display alone.
     */
    private void initViews() {
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        tvAdd = findViewById(R.id.tv_add);
        toolbar = findViewById(R.id.toolbar);
        ivLightTiming = findViewById(R.id.iv_light_timing);
        tvLightTimingTitle = findViewById(R.id.tv_light_timing_title);
        aqLightTimingCheckbox = findViewById(R.id.aq_light_timing_checkbox);
        tvLightTimingContent = findViewById(R.id.tv_light_timing_content);
        rlLightTiming = findViewById(R.id.rl_light_timing);
        ivTurnOnIcon = findViewById(R.id.iv_turn_on_icon);
        tvTurnOnTitle = findViewById(R.id.tv_turn_on_title);
        tvTurnOnState = findViewById(R.id.tv_turn_on_state);
        ivTurnOnArrow = findViewById(R.id.iv_turn_on_arrow);
        rlTurnOn = findViewById(R.id.rl_turn_on);
        ivPumpTiming = findViewById(R.id.iv_pump_timing);
        tvPumpTimingTitle = findViewById(R.id.tv_pump_timing_title);
        aqPumpTimingCheckbox = findViewById(R.id.aq_pump_timing_checkbox);
        tvPumpTimingContent = findViewById(R.id.tv_pump_timing_content);
        rlPumpTiming = findViewById(R.id.rl_pump_timing);
        ivPumpTurnOnIcon = findViewById(R.id.iv_pump_turn_on_icon);
        tvPumpTurnOnTitle = findViewById(R.id.tv_pump_turn_on_title);
        tvPumpTurnOnState = findViewById(R.id.tv_pump_turn_on_state);
        ivPumpTurnOnArrow = findViewById(R.id.iv_pump_turn_on_arrow);
        rlPumpTurnOn = findViewById(R.id.rl_pump_turn_on);

        aqLightTimingCheckbox.setOnClickListener(this);
        aqPumpTimingCheckbox.setOnClickListener(this);
        rlTurnOn.setOnClickListener(this);
        rlPumpTurnOn.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle bundle) {
        initViews();
        // The saved bundle wins over the intent, so a recreated activity keeps the id stored by
        // onSaveInstanceState under the same key that newIntent writes.
        if (bundle != null) {
            mDeviceId = bundle.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(getString(R.string.Timing_setting));
        tag = this.toString();
        // Must exist before setupViews runs, because setupViews posts its UI work through this
        // handler.
        mainHandler = new MainHandler(this);
        mPresenter.initParams(mDeviceId, this);
    }

    @Override
    public void setupViews(AqrRecord aqrRecord) {
        this.aqrRecord = aqrRecord;
        // Posting to the main-looper handler puts the view updates on the UI thread whichever
        // thread delivers the record.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A flag value of 1 means enabled; any other value leaves the checkbox unchecked.
                aqLightTimingCheckbox.setChecked(aqrRecord.getSettings().getFixedTimeLight() == 1);
                aqPumpTimingCheckbox.setChecked(aqrRecord.getSettings().getFixedTimePump() == 1);
                // Range entries are minutes and get multiplied by 60 for the seconds-based
                // formatter, e.g. 480 becomes 28800 seconds; each range list needs at least two
                // entries, start at index 0 and end at index 1.
                String light = TimeUtils.getInstance().secondsToTimeStringWithUnit(AqrTimingSettingActivity.this, aqrRecord.getSettings().getFixTimeLightRange().get(0) * 60) + "~"
                        + TimeUtils.getInstance().secondsToTimeStringWithUnit(AqrTimingSettingActivity.this, aqrRecord.getSettings().getFixTimeLightRange().get(1) * 60);
                tvTurnOnState.setText(light);
                String pump = TimeUtils.getInstance().secondsToTimeStringWithUnit(AqrTimingSettingActivity.this, aqrRecord.getSettings().getFixTimePumpRange().get(0) * 60) + "~"
                        + TimeUtils.getInstance().secondsToTimeStringWithUnit(AqrTimingSettingActivity.this, aqrRecord.getSettings().getFixTimePumpRange().get(1) * 60);
                tvPumpTurnOnState.setText(pump);
                // Black marks an enabled schedule and gray a disabled one, so the range text
                // follows its checkbox.
                tvTurnOnState.setTextColor(aqrRecord.getSettings().getFixedTimeLight() == 1 ? getResources().getColor(R.color.black) : getResources().getColor(R.color.gray));
                tvPumpTurnOnState.setTextColor(aqrRecord.getSettings().getFixedTimePump() == 1 ? getResources().getColor(R.color.black) : getResources().getColor(R.color.gray));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // From Android 12 the three Bluetooth runtime permissions are required as well as fine
        // location, and all four are checked and requested together.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The gates run in order: permissions, then location services on, then Bluetooth on.
            // The tapped action runs only when all three pass; otherwise the tap is dropped and a
            // tapped checkbox is restored.
            if (CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) &&
                    CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN) &&
                    CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT) &&
                    CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                if (!CommonUtils.checkGPSIsOpened(this)) {
                    // A CheckBox has already flipped its checked state before onClick is
                    // delivered, so the flip is undone here to keep the box matching the device
                    // while the tap is refused.
                    revertCheckbox(v);
                    showGpsPermissionDialog();
                    return;
                }
                if (!mPresenter.checkBlueTooth()) {
                    // 蓝牙不可用，请求用户打开蓝牙
                    revertCheckbox(v);
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                } else {
                    int id = v.getId();
                    if (id == R.id.aq_light_timing_checkbox) {
                        // isChecked() already holds the new state after the tap, and that state is
                        // sent as the setting value.
                        mPresenter.updateDeviceSettings("fixedTimeLight", aqLightTimingCheckbox.isChecked());
                    } else if (id == R.id.aq_pump_timing_checkbox) {
                        mPresenter.updateDeviceSettings("fixedTimePump", aqPumpTimingCheckbox.isChecked());
                    } else if (id == R.id.rl_turn_on) {
                        // The picker opens only while the matching checkbox is checked;
                        // showAqLightTimeWindow returns early otherwise.
                        showAqLightTimeWindow();
                    } else if (id == R.id.rl_pump_turn_on) {
                        showAqPumpTimeWindow();
                    }
                }
            } else {
                revertCheckbox(v);
                launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.BLUETOOTH_ADVERTISE));
                return;
            }
        } else {
            // Below Android 12 only fine location is checked and requested before the
            // location-services and Bluetooth gates.
            if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                revertCheckbox(v);
                launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION));
                return;
            }
            if (!CommonUtils.checkGPSIsOpened(this)) {
                revertCheckbox(v);
                showGpsPermissionDialog();
                return;
            }
            if (!mPresenter.checkBlueTooth()) {
                // 蓝牙不可用，请求用户打开蓝牙
                revertCheckbox(v);
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            } else {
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
     * Has an effect only for the two checkboxes; the range rows are RelativeLayouts and are left
     * alone.
     */
    private void revertCheckbox(View v) {
        if (v instanceof CheckBox) {
            ((CheckBox) v).toggle();
        }
    }

    /**
     * Opens a single-time picker preset to one end of a range, converting minutes to seconds and
     * using the default time zone; a key outside the four cases still shows the picker, just
     * without a preset time.
     */
    public void showTimeWindow(String key) {
        timeKey = key;
        TimePickerWindow timePickerWindow = new TimePickerWindow(this, true, this);
        timePickerWindow.setTextColor(R.color.aq_main_purple);
        switch (key) {
            case "lightTurnOn":
                timePickerWindow.setTime(aqrRecord.getSettings().getFixTimeLightRange().get(0) * 60, TimeZone.getDefault());
                break;
            case "lightTurnOff":
                timePickerWindow.setTime(aqrRecord.getSettings().getFixTimeLightRange().get(1) * 60, TimeZone.getDefault());
                break;
            case "pumpTurnOn":
                timePickerWindow.setTime(aqrRecord.getSettings().getFixTimePumpRange().get(0) * 60, TimeZone.getDefault());
                break;
            case "pumpTurnOff":
                timePickerWindow.setTime(aqrRecord.getSettings().getFixTimePumpRange().get(1) * 60, TimeZone.getDefault());
                break;
        }
        timePickerWindow.show(getWindow().getDecorView());
    }

    @Override
    public void onTimeSelect(int second) {
        // Integer division drops leftover seconds, e.g. 30630 s becomes 510 min (08:30); the other
        // end of the same range is resent unchanged.
        int minute = second / 60;
        switch (timeKey) {
            case "lightTurnOn":
                mPresenter.updateDeviceSettings("fixTimeLightRange", minute, aqrRecord.getSettings().getFixTimeLightRange().get(1));
                break;
            case "lightTurnOff":
                mPresenter.updateDeviceSettings("fixTimeLightRange", aqrRecord.getSettings().getFixTimeLightRange().get(0), minute);
                break;
            case "pumpTurnOn":
                mPresenter.updateDeviceSettings("fixTimePumpRange", minute, aqrRecord.getSettings().getFixTimePumpRange().get(1));
                break;
            case "pumpTurnOff":
                mPresenter.updateDeviceSettings("fixTimePumpRange", aqrRecord.getSettings().getFixTimePumpRange().get(0), minute);
                break;
        }
    }

    /**
     * Uses the same extra key that initData reads.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, AqrTimingSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    public void showGpsPermissionDialog() {
        // A new window is built only when none is showing, so repeated refused taps don't stack
        // dialogs.
        if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()) {
            gpsPromptWindow = new DevicePromptWindow(this, getResources().getString(R.string.Hint_open_gps),
                    getResources().getString(R.string.OK),
                    getResources().getString(R.string.Cancel), gpsListener, false);
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * Confirm opens the system location settings; cancel just lets the window close with no
     * further action.
     */
    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {
        @Override
        public void onConfirm() {
            Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(gpsIntent, REQUEST_ENABLE_GPS);
        }

        @Override
        public void onCancel() {

        }
    };
    /**
     * Last values picked in each range picker, kept so a reopened picker shows the previous
     * choice; 0 counts as unset and is replaced from the record, so a genuine 0 start is always
     * reread from the record.
     */
    private int startPumpTime;
    private int endPumpTime;

    private int lightStartTime;
    private int lightEndTime;

    private AqTimePickerWindow lightWindow;

    private void showAqLightTimeWindow() {
        if (!aqLightTimingCheckbox.isChecked()) {
            return;
        }
        // The picks are stored before validation, so a rejected range reappears when the picker is
        // reopened; start >= end, e.g. 600 to 540, shows a toast and keeps the window open,
        // otherwise the range is sent and the window dismissed.
        lightWindow = new AqTimePickerWindow(AqrTimingSettingActivity.this, true, (startTime, endTime) -> {
            lightStartTime = startTime;
            lightEndTime = endTime;
            if (startTime >= endTime) {
                TordaviaToast.showTopToast(AqrTimingSettingActivity.this, getResources().getString(R.string.K2_time_select_prompt), R.drawable.top_toast_warn_icon, Toast.LENGTH_SHORT);
                return;
            }
            mPresenter.updateDeviceSettings("fixTimeLightRange", startTime, endTime);
            lightWindow.dismiss();
        });
        if (lightStartTime == 0) {
            lightStartTime = aqrRecord.getSettings().getFixTimeLightRange().get(0);
        }
        if (lightEndTime == 0) {
            lightEndTime = aqrRecord.getSettings().getFixTimeLightRange().get(1);
        }
        lightWindow.setTextColor(R.color.new_bind_blue);
        // Uses the device record's time zone, unlike showTimeWindow, which uses the phone's
        // default.
        lightWindow.setTime(lightStartTime, lightEndTime, aqrRecord.getActualTimeZone());
        lightWindow.show(getWindow().getDecorView());
    }

    private AqTimePickerWindow pumpWindow;

    /**
     * Mirrors showAqLightTimeWindow for the pump range, with its own stored picks and the same
     * start-before-end rule.
     */
    private void showAqPumpTimeWindow() {
        if (!aqPumpTimingCheckbox.isChecked()) {
            return;
        }
        pumpWindow = new AqTimePickerWindow(AqrTimingSettingActivity.this, true, (startTime, endTime) -> {
            startPumpTime = startTime;
            endPumpTime = endTime;
            if (startTime >= endTime) {
                TordaviaToast.showTopToast(AqrTimingSettingActivity.this, getResources().getString(R.string.K2_time_select_prompt), R.drawable.top_toast_warn_icon, Toast.LENGTH_SHORT);
                return;
            }
            mPresenter.updateDeviceSettings("fixTimePumpRange", startTime, endTime);
            pumpWindow.dismiss();
        });
        if (startPumpTime == 0) {
            startPumpTime = aqrRecord.getSettings().getFixTimePumpRange().get(0);
        }
        if (endPumpTime == 0) {
            endPumpTime = aqrRecord.getSettings().getFixTimePumpRange().get(1);
        }
        pumpWindow.setTextColor(R.color.new_bind_blue);
        pumpWindow.setTime(startPumpTime, endPumpTime, aqrRecord.getActualTimeZone());
        pumpWindow.show(getWindow().getDecorView());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    @Override
    public void onDestroy() {
        // Dropping queued runnables stops a pending setupViews update from touching views after
        // destruction; the field is then cleared.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        super.onDestroy();
    }

    /**
     * Static with a weak reference, so the handler does not keep the activity reachable through
     * the message queue; it always runs on the main looper.
     */
    public static class MainHandler extends Handler {

        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }
    }
}

/*
 * Lets the user switch a device's timed light and pump schedules on or off and edit each
 * schedule's start and end times. The device id comes from the launching intent or from saved
 * state and goes to the presenter. The presenter reports the device record back through
 * setupViews, which stores it in aqRecord, and every time editor reads it from there. Every click
 * first passes location permission, GPS and Bluetooth checks, undoing the checkbox toggle if one
 * fails. Only then does it send a setting change or open a bottom-sheet picker. Picker choices are
 * cached in per-schedule fields and sent to the presenter as a start/end pair once start is before
 * end.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aq.component.DaggerAqTimingSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.aq.contract.AqTimingSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aq.presenter.AqTimingSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.HalfHourTimePicker;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.windows.TimePickerWindow;
import com.tordavia.oversea.R;

import java.lang.ref.WeakReference;

/**
 * Acts as the presenter's view and as the click listener for both checkboxes and both time rows.
 * It is also the listener for the single-time picker that showTimeWindow opens.
 */
public class AqTimingSettingActivity extends BaseActivity<AqTimingSettingPresenter> implements AqTimingSettingContract.View, View.OnClickListener, TimePickerWindow.onTimeSelectListener {

    CheckBox aqLightTimingCheckbox, aqPumpTimingCheckbox;
    RelativeLayout rlLightTiming, rlTurnOn, rlPumpTiming, rlPumpTurnOn;
    /**
     * Latest device record from the presenter; it is null until setupViews runs, so opening a time
     * editor before then would dereference null.
     */
    private AqRecord aqRecord;
    private long mDeviceId;
    TextView tvLightTimingTitle, tvLightTimingContent, tvTurnOnTitle, tvTurnOnState, tvPumpTimingTitle, tvPumpTimingContent,
            tvPumpTurnOnTitle, tvPumpTurnOnState;
    ImageView ivTurnOnIcon, ivTurnOnArrow, ivLightTiming, ivPumpTiming, ivPumpTurnOnIcon;
    /**
     * Cached light schedule bounds, in the same units as the record's light range; 0 counts as
     * unset and is refilled from the record when the light editor opens.
     */
    private int lightStartTime;
    private int lightEndTime;
    /**
     * Cached pump schedule bounds, handled the same way as the light bounds.
     */
    private int startPumpTime;
    private int endPumpTime;
    /**
     * Bottom sheets for the pump and light editors; each opening creates a new sheet and replaces
     * the stored reference.
     */
    private BottomSheetDialog dialog;
    private BottomSheetDialog lightDialog;
    /**
     * Confirm opens the system location settings with the GPS request code; cancel takes no
     * action.
     */
    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {
        @Override
        public void onConfirm() {
            // Open the system location settings so the user can turn on GPS
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, REQUEST_ENABLE_GPS);
        }

        @Override
        public void onCancel() {

        }
    };
    /**
     * Handler bound to the main looper, so posted work runs on the UI thread; it holds the context
     * weakly, so queued work does not keep the activity alive.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context mContext) {
            super(Looper.getMainLooper());
            this.mContext = new WeakReference<>(mContext);
        }
    }
    private MainHandler mainHandler;
    /**
     * Identity string of this instance, passed to the permission dialog when permissions are
     * requested.
     */
    private String tag;
    /**
     * Request codes that tell apart the Bluetooth-enable and location-settings results.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_ENABLE_GPS = 2;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Dagger builds the component from the app component and this view, then inject stores the
        // presenter in mPresenter.
        DaggerAqTimingSettingComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Returns the layout resource of this activity
     *
     * @param savedInstanceState if {@code null} then this is the first time the view is created
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_aq_timing_setting;
    }

    /**
     * Binds the views; only the two checkboxes and the two time rows get click handlers, and all
     * of them are routed to onClick.
     */
    private void initViews() {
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
        rlPumpTurnOn = findViewById(R.id.rl_pump_turn_on);


        aqLightTimingCheckbox.setOnClickListener(this);
        aqPumpTimingCheckbox.setOnClickListener(this);
        rlTurnOn.setOnClickListener(this);
        rlPumpTurnOn.setOnClickListener(this);
    }

    /**
     * Data initialization
     *
     * @param savedInstanceState if {@code null} then this is the first time the view is created
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // Saved state takes precedence, so a recreated screen keeps the same device; 0 is the
        // fallback when the extra is missing.
        if(savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(getString(R.string.Timing_setting));
        tag = toString();
        // The handler must exist before initParams, because setupViews posts to it and the
        // presenter may answer during that call.
        mainHandler = new MainHandler(this);
        mPresenter.initParams(mDeviceId,this);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key as newIntent and initData, so the id survives recreation.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    /**
     * Builds the launch intent carrying the device id under the key that initData reads.
     */
    public static Intent newIntent(Context context, long mDeviceId) {
        Intent intent = new Intent(context, AqTimingSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID",mDeviceId);
        return intent;
    }

    /**
     * Checks run in a fixed order: permissions, then GPS, then Bluetooth. The first failure starts
     * its remedy and reverts the tap. Only when all of them pass is the click dispatched by view
     * id.
     */
    @Override
    public void onClick(View v) {
        // From Android 12 on, the Bluetooth scan, connect and advertise runtime permissions are
        // needed as well as fine location; older versions check location only.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) || !CommonUtils.checkPermission(this,
                    Manifest.permission.BLUETOOTH_SCAN) || !CommonUtils.checkPermission(this,
                    Manifest.permission.BLUETOOTH_CONNECT) || !CommonUtils.checkPermission(this,
                    Manifest.permission.BLUETOOTH_ADVERTISE)) {
                launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.BLUETOOTH_SCAN,Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.BLUETOOTH_ADVERTISE));
                // A CheckBox has already toggled itself before this listener runs, so toggling it
                // back keeps it matching the device setting.
                revertCheckbox(v);
            } else {
                if (!CommonUtils.checkGPSIsOpened(this)) {
                    showGpsPermissionDialog();
                    revertCheckbox(v);
                } else {
                    if (!mPresenter.checkBlueTooth()){
                        // Asks the system to turn Bluetooth on; the tap is reverted, so the user
                        // must repeat it afterwards.
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                        revertCheckbox(v);
                    } else {
                        final int id = v.getId();
                        if (id == R.id.aq_light_timing_checkbox) {
                            // Sends the checkbox's new state; for example, ticking the light box
                            // sends fixedTimeLight with true.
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
        } else {
            // Same chain as above, but only fine location is required.
            if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION));
                revertCheckbox(v);
            } else {
                if (!CommonUtils.checkGPSIsOpened(this)) {
                    showGpsPermissionDialog();
                    revertCheckbox(v);
                } else {
                    if (!mPresenter.checkBlueTooth()){
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                        revertCheckbox(v);
                    } else {
                        final int id = v.getId();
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
        }

    }

    /**
     * Views that are not checkboxes, such as the time rows, have no state to undo, so they are
     * left alone.
     */
    private void revertCheckbox(View v) {
        if (v instanceof CheckBox) {
            ((CheckBox) v).toggle();
        }
    }

    /**
     * Names the bound that showTimeWindow is editing; onTimeSelect reads it to decide which end of
     * which range to replace.
     */
    private String timeKey;
    /**
     * Range entries are multiplied by 60 for the picker, so they are treated as minutes and the
     * picker works in seconds; for example, a light start of 480 is shown as 28800. Index 0 is the
     * start and index 1 the end. An unknown key shows the picker without calling setTime.
     */
    public void showTimeWindow(String key) {
        this.timeKey = key;
        TimePickerWindow window = new TimePickerWindow(this, true, this);
        window.setTextColor(R.color.aq_main_purple);
        switch (key) {
            case "pumpTurnOff":
                window.setTime(aqRecord.getSettings().getFixTimePumpRange().get(1) * 60, aqRecord.getActualTimeZone());
                break;
            case "pumpTurnOn":
                window.setTime(aqRecord.getSettings().getFixTimePumpRange().get(0) * 60, aqRecord.getActualTimeZone());
                break;
            case "lightTurnOff":
                window.setTime(aqRecord.getSettings().getFixTimeLightRange().get(1) * 60, aqRecord.getActualTimeZone());
                break;
            case "lightTurnOn":
                window.setTime(aqRecord.getSettings().getFixTimeLightRange().get(0) * 60, aqRecord.getActualTimeZone());
                break;
        }
        window.show(getWindow().getDecorView());
    }

    /**
     * Stores the record and posts the view refresh to the main looper, so views are touched only
     * on the UI thread whichever thread the presenter calls from.
     */
    @Override
    public void setupViews(AqRecord aqRecord) {
        this.aqRecord = aqRecord;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A flag of 1 means enabled; any other value leaves the box unchecked.
                aqLightTimingCheckbox.setChecked(aqRecord.getSettings().getFixedTimeLight() == 1);
                aqPumpTimingCheckbox.setChecked(aqRecord.getSettings().getFixedTimePump() == 1);
                // Builds text of the form start~end by converting both bounds from minutes to
                // seconds before formatting.
                String lightRange = TimeUtils.getInstance().secondsToTimeStringWithUnit(AqTimingSettingActivity.this, aqRecord.getSettings().getFixTimeLightRange().get(0) * 60) + "~" + TimeUtils.getInstance().secondsToTimeStringWithUnit(AqTimingSettingActivity.this, aqRecord.getSettings().getFixTimeLightRange().get(1) * 60);
                tvTurnOnState.setText(lightRange);
                String pumpRange = TimeUtils.getInstance().secondsToTimeStringWithUnit(AqTimingSettingActivity.this, aqRecord.getSettings().getFixTimePumpRange().get(0) * 60) + "~" + TimeUtils.getInstance().secondsToTimeStringWithUnit(AqTimingSettingActivity.this, aqRecord.getSettings().getFixTimePumpRange().get(1) * 60);
                tvPumpTurnOnState.setText(pumpRange);
                // Enabled schedules show their range in black, disabled ones in gray.
                if (aqRecord.getSettings().getFixedTimeLight() == 1) {
                    tvTurnOnState.setTextColor(getResources().getColor(R.color.black));
                } else {
                    tvTurnOnState.setTextColor(getResources().getColor(R.color.gray));
                }
                if (aqRecord.getSettings().getFixedTimePump() == 1) {
                    tvPumpTurnOnState.setTextColor(getResources().getColor(R.color.black));
                } else {
                    tvPumpTurnOnState.setTextColor(getResources().getColor(R.color.gray));
                }
            }
        });
    }

    /**
     * Converts the picked seconds back to minutes and replaces only the bound named by timeKey,
     * resending the other bound unchanged. For example, picking 79200 for lightTurnOff with a
     * range of 480 to 1200 sends 480 and 1320. timeKey must be set first, because a switch on a
     * null string throws NullPointerException.
     */
    @Override
    public void onTimeSelect(int time) {
        switch (timeKey) {
            case "lightTurnOn":
                mPresenter.updateDeviceSettings("fixTimeLightRange", time / 60, aqRecord.getSettings().getFixTimeLightRange().get(1));
                break;
            case "lightTurnOff":
                mPresenter.updateDeviceSettings("fixTimeLightRange", aqRecord.getSettings().getFixTimeLightRange().get(0), time / 60);
                break;
            case "pumpTurnOn":
                mPresenter.updateDeviceSettings("fixTimePumpRange", time / 60, aqRecord.getSettings().getFixTimePumpRange().get(1));
                break;
            case "pumpTurnOff":
                mPresenter.updateDeviceSettings("fixTimePumpRange", aqRecord.getSettings().getFixTimePumpRange().get(0), time / 60);
                break;
        }
    }

    private DevicePromptWindow gpsPromptWindow;

    public void showGpsPermissionDialog() {
        // Returns early while a prompt is already showing, so repeated taps do not stack prompts.
        if (gpsPromptWindow != null && gpsPromptWindow.isShowing()) {
            return;
        }
        gpsPromptWindow = new DevicePromptWindow(this, getResources().getString(R.string.Hint_open_gps),
                getResources().getString(R.string.OK), getResources().getString(
                R.string.Cancel), gpsListener,
                false);
        gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
        gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
        gpsPromptWindow.show(getWindow().getDecorView());
    }

    /**
     * Builds a fresh bottom sheet on each call; the layout is inflated without a parent because
     * the dialog takes it as content, hence the lint suppression.
     */
    @SuppressLint("InflateParams")
    private void showAqLightTimeWindow() {
        lightDialog = new BottomSheetDialog(this);
        // Dragging is turned off, so swiping does not move the sheet; it closes through the cancel
        // or confirm buttons.
        lightDialog.getBehavior().setDraggable(false);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_aq_select_date, null);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        TextView sure = view.findViewById(R.id.tv_sure);
        HalfHourTimePicker picker = view.findViewById(R.id.time_picker);
        // Cached bounds from an earlier opening take priority over the record; 0 is treated as
        // unset, so a start of 0 is always re-read from the record.
        if(lightStartTime == 0) {
            lightStartTime = aqRecord.getSettings().getFixTimeLightRange().get(0);
        }
        if(lightEndTime == 0) {
            lightEndTime = aqRecord.getSettings().getFixTimeLightRange().get(1);
        }

        // Bounds are passed as stored, without the factor of 60 that showTimeWindow applies.
        picker.setTime(lightStartTime, lightEndTime, aqRecord.getActualTimeZone());
        // Each picker change updates the cache at once, even if the sheet is later cancelled, and
        // shows a warning while start is not before end.
        picker.setmListener((startTime, endTime) -> {
            lightStartTime = startTime;
            lightEndTime = endTime;
            if(startTime >= endTime) {
                TordaviaToast.showTopToast(this, getResources().getString(R.string.K2_time_select_prompt),
                        R.drawable.top_toast_warn_icon,0);
            }
        });

        cancel.setOnClickListener(v -> {
            lightDialog.dismiss();
        });
        // Blocks an empty or reversed range, such as 600 to 600 or 720 to 600, by showing a
        // warning and leaving the sheet open; otherwise it closes the sheet and sends the pair.
        sure.setOnClickListener(v -> {
            if (lightStartTime >= lightEndTime) {
                TordaviaToast.showTopToast(this, getResources().getString(R.string.K2_time_select_prompt),
                        R.drawable.top_toast_warn_icon,0);
                return;
            }
            lightDialog.dismiss();
            mPresenter.updateDeviceSettings("fixTimeLightRange", lightStartTime, lightEndTime);
        });
        lightDialog.setContentView(view);
        lightDialog.show();
    }

    /**
     * Follows the same flow as the light editor, but uses the pump cache, the pump range and the
     * fixTimePumpRange key.
     */
    @SuppressLint("InflateParams")
    private void showAqPumpTimeWindow() {
        dialog = new BottomSheetDialog(this);
        dialog.getBehavior().setDraggable(false);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_aq_select_date, null);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        TextView sure = view.findViewById(R.id.tv_sure);
        HalfHourTimePicker picker = view.findViewById(R.id.time_picker);
        // As with the light bounds, 0 means unset and is refilled from the record's pump range.
        if(startPumpTime == 0) {
            startPumpTime = aqRecord.getSettings().getFixTimePumpRange().get(0);
        }
        if(endPumpTime == 0) {
            endPumpTime = aqRecord.getSettings().getFixTimePumpRange().get(1);
        }

        picker.setTime(startPumpTime, endPumpTime, aqRecord.getActualTimeZone());
        picker.setmListener((startTime, endTime) -> {
            startPumpTime = startTime;
            endPumpTime = endTime;
            if(startTime >= endTime) {
                TordaviaToast.showTopToast(this, getResources().getString(R.string.K2_time_select_prompt),
                        R.drawable.top_toast_warn_icon,0);
            }
        });

        cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        // Rejects a pump range whose start is not before its end and keeps the sheet open.
        sure.setOnClickListener(v -> {
            if (startPumpTime >= endPumpTime) {
                TordaviaToast.showTopToast(this, getResources().getString(R.string.K2_time_select_prompt),
                        R.drawable.top_toast_warn_icon,0);
                return;
            }
            dialog.dismiss();
            mPresenter.updateDeviceSettings("fixTimePumpRange", startPumpTime, endPumpTime);
        });
        dialog.setContentView(view);
        dialog.show();
    }
}

/*
 * Screen for the device's timed sterilization. It shows whether sterilization is on and the
 * start~end range from an AqRecord that the presenter delivers through setupViews, and it lets the
 * user change both. Every click first passes permission, location-service and Bluetooth checks, in
 * that order. Only then does the checkbox send the new switch state or the row open a range
 * picker. Chosen values go back through mPresenter.updateDeviceSettings. The device id arrives in
 * the intent and survives recreation through the saved state, while aqRecord, timeKey and the last
 * accepted start and end minutes are shared by the picker callbacks.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.component.DaggerAq1sSterilizeSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.contract.Aq1sSterilizeSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.presenter.Aq1sSterilizeSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.AqTimePickerWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.windows.TimePickerWindow;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.lang.ref.WeakReference;

/**
 * 消毒设置界面
 */
public class Aq1sSterilizeSettingActivity extends BaseActivity<Aq1sSterilizeSettingPresenter> implements Aq1sSterilizeSettingContract.View, TimePickerWindow.onTimeSelectListener, View.OnClickListener {

    ImageView toolbarBack;
    TextView toolbarTitle;
    TextView tvAdd;
    AutoToolbar toolbar;
    ImageView ivSterilizeTiming;
    TextView tvSterilizeTimingTitle;
    CheckBox aqSterilizeTimingCheckbox;
    TextView tvSterilizeTimingContent;
    RelativeLayout rlSterilizeTiming;
    ImageView ivSterilizeTurnOnIcon;
    TextView tvSterilizeTurnOnTitle;
    TextView tvSterilizeTurnOnState;
    ImageView ivSterilizeTurnOnArrow;
    RelativeLayout rlSterilizeTurnOn;
    /**
     * setupViews posts its UI updates through this handler, so it must exist before the presenter
     * can call setupViews.
     */
    private Aq1sTimingSettingActivity.MainHandler mainHandler;
    private long mDeviceId;
    /**
     * Request codes passed to startActivityForResult for the Bluetooth-enable prompt and the
     * location settings screen.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_ENABLE_GPS = 2;

    /**
     * Stays null until setupViews runs. showTimeWindow, onTimeSelect and showAqTimeWindow all
     * dereference it, so they assume the record has already arrived.
     */
    private AqRecord aqRecord;
    /**
     * Set by showTimeWindow and read back in onTimeSelect to decide which end of the range the
     * picked time replaces.
     */
    private String timeKey;

    /**
     * Minutes of the day last accepted in the range picker, with the end kept in 0..1439. A value
     * of 0 counts as unset, and showAqTimeWindow then refills it from the record.
     */
    private int startWorkingTime, endWorkingTime;


    private AqTimePickerWindow sterilizationWindow;
    private DevicePromptWindow gpsPromptWindow;


    /**
     * Set to this instance's toString() in initData and passed to
     * PermissionDialogActivity.newIntent to identify which screen asked.
     */
    private String tag;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Building and injecting the component sets mPresenter through the generated members
        // injector, so initData can use the presenter.
        DaggerAq1sSterilizeSettingComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_aq1s_sterilize_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // A saved state takes precedence over the intent, so a recreated activity keeps its
        // device. With neither source, the id defaults to 0.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }

        setTitle(getString(R.string.Timing_sterilization));
        this.tag = this.toString();
        mainHandler = new Aq1sTimingSettingActivity.MainHandler(this);
        // Comes after the handler is created, because setupViews posts through mainHandler.
        mPresenter.initParams(mDeviceId, this);


    }

    private void initViews() {
        toolbarBack = this.findViewById(R.id.toolbar_back);
        toolbarTitle = this.findViewById(R.id.toolbar_title);
        tvAdd = this.findViewById(R.id.tv_add);
        toolbar = this.findViewById(R.id.toolbar);
        ivSterilizeTiming = this.findViewById(R.id.iv_sterilize_timing);
        tvSterilizeTimingTitle = this.findViewById(R.id.tv_sterilize_timing_title);
        aqSterilizeTimingCheckbox = this.findViewById(R.id.aq_sterilize_timing_checkbox);
        tvSterilizeTimingContent = this.findViewById(R.id.tv_sterilize_timing_content);
        rlSterilizeTiming = this.findViewById(R.id.rl_sterilize_timing);
        ivSterilizeTurnOnIcon = this.findViewById(R.id.iv_sterilize_turn_on_icon);
        tvSterilizeTurnOnTitle = this.findViewById(R.id.tv_sterilize_turn_on_title);
        tvSterilizeTurnOnState = this.findViewById(R.id.tv_sterilize_turn_on_state);
        ivSterilizeTurnOnArrow = this.findViewById(R.id.iv_sterilize_turn_on_arrow);
        rlSterilizeTurnOn = this.findViewById(R.id.rl_sterilize_turn_on);

        // Only the checkbox and the turn-on row get listeners, so onClick sees just these two ids.
        aqSterilizeTimingCheckbox.setOnClickListener(this);
        rlSterilizeTurnOn.setOnClickListener(this);
    }


    /**
     * The extra key must match the one that initData reads and onSaveInstanceState writes.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent starter = new Intent(context, Aq1sSterilizeSettingActivity.class);
        starter.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return starter;
    }

    @Override
    public void setupViews(AqRecord aqRecord) {
        this.aqRecord = aqRecord;
        // The record may arrive off the main thread, so the widget updates are posted rather than
        // applied directly.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only a switch value of 1 counts as on, and any other value leaves the box
                // unchecked.
                aqSterilizeTimingCheckbox.setChecked(aqRecord.getSettings().getSterilizationSwitch() == 1);
                // Each range entry is multiplied by 60 and formatted as seconds. For example, an
                // entry of 90 becomes 5400 before formatting.
                String content_x = TimeUtils.getInstance().secondsToTimeStringWithUnit(Aq1sSterilizeSettingActivity.this, aqRecord.getSettings().getSterilizationRange().get(0) * 60);
                String content_y = TimeUtils.getInstance().secondsToTimeStringWithUnit(Aq1sSterilizeSettingActivity.this, aqRecord.getSettings().getSterilizationRange().get(1) * 60);
                String content = content_x + "~" + content_y;
                tvSterilizeTurnOnState.setText(content);
                // The range text is drawn gray whenever the switch is off.
                tvSterilizeTurnOnState.setTextColor(aqRecord.getSettings().getSterilizationSwitch() == 1 ? getResources().getColor(R.color.black) : getResources().getColor(R.color.gray));
            }
        });
    }

    /**
     * Opens a single-time picker with this activity as its listener, so the choice comes back in
     * onTimeSelect. Only "sterilizeTurnOn" and "sterilizeTurnOff" preset a time, and any other key
     * opens the picker unset.
     */
    public void showTimeWindow(String timeKey) {
        this.timeKey = timeKey;
        TimePickerWindow timePickerWindow = new TimePickerWindow(this, true, this);
        timePickerWindow.setTextColor(R.color.aq_main_purple);
        switch (timeKey) {
            case "sterilizeTurnOn":
                timePickerWindow.setTime(aqRecord.getSettings().getSterilizationRange().get(0) * 60, aqRecord.getActualTimeZone());
                break;
            case "sterilizeTurnOff":
                timePickerWindow.setTime(aqRecord.getSettings().getSterilizationRange().get(1) * 60, aqRecord.getActualTimeZone());
                break;
        }
        timePickerWindow.show(getWindow().getDecorView());
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Integer division drops the remainder. For example, a pick of 150 sends 2 and 59 sends 0, and
     * the other end of the range is resent unchanged from the record.
     */
    @Override
    public void onTimeSelect(int minute) {
        int hour = minute / 60;
        switch (timeKey) {
            case "sterilizeTurnOn":
                mPresenter.updateDeviceSettings("sterilizationRange", hour, aqRecord.getSettings().getSterilizationRange().get(1));
                break;
            case "sterilizeTurnOff":
                mPresenter.updateDeviceSettings("sterilizationRange", aqRecord.getSettings().getSterilizationRange().get(0), hour);
                break;
        }

    }


    @Override
    public void onClick(View view) {
        // CheckBox toggles itself before the click listener runs. The toggle is undone here and
        // reapplied only once all checks pass.
        if (view.getId() == R.id.aq_sterilize_timing_checkbox) aqSterilizeTimingCheckbox.toggle();
        // From Android 12 on, Bluetooth scan, connect and advertise permissions are needed
        // alongside fine location. Older versions check fine location only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN) || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT) || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                // Hands a permission-dialog intent for all four permissions to launchActivity. The
                // click is not acted on, and the checkbox keeps its pre-click state.
                launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE));
            } else {
                if (!CommonUtils.checkGPSIsOpened(this)) {
                    showGpsPermissionDialog();
                } else {
                    // With location services on but Bluetooth off, the system enable prompt is
                    // raised and the click is dropped, so the user must click again afterwards.
                    if (!mPresenter.checkBlueTooth()) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    } else {
                        switch (view.getId()) {
                            case R.id.aq_sterilize_timing_checkbox:
                                // The user's toggle is reapplied, so isChecked() is the state
                                // the user just chose.
                                aqSterilizeTimingCheckbox.toggle();
                                mPresenter.updateDeviceSettings("sterilizationSwitch", aqSterilizeTimingCheckbox.isChecked());
                                break;
                            case R.id.rl_sterilize_turn_on:
                                showAqTimeWindow();
                                break;

                        }
                    }

                }
            }
        } else {
            // Same chain as above for versions before Android 12, gated on fine location alone.
            if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION));
            } else {
                if (!CommonUtils.checkGPSIsOpened(this)) {
                    showGpsPermissionDialog();
                } else {
                    if (!mPresenter.checkBlueTooth()) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    } else {
                        switch (view.getId()) {
                            case R.id.aq_sterilize_timing_checkbox:
                                aqSterilizeTimingCheckbox.toggle();
                                mPresenter.updateDeviceSettings("sterilizationSwitch", aqSterilizeTimingCheckbox.isChecked());
                                break;
                            case R.id.rl_sterilize_turn_on:
                                showAqTimeWindow();
                                break;

                        }
                    }
                }
            }
        }

    }

    /**
     * Confirming opens the system location settings under REQUEST_ENABLE_GPS, and cancelling just
     * closes the prompt.
     */
    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {

        @Override
        public void onConfirm() {
            Intent intent = new Intent();
            intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, REQUEST_ENABLE_GPS);
        }

        @Override
        public void onCancel() {

        }
    };

    public void showGpsPermissionDialog() {
        // A new prompt is built only when none is currently showing, so repeated clicks don't
        // stack dialogs.
        if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()) {
            gpsPromptWindow = new DevicePromptWindow(this, this.getResources().getString(R.string.Hint_open_gps),
                    this.getResources().getString(R.string.OK), this.getResources().getString(R.string.Cancel),
                    gpsListener, false);
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(this.getWindow().getDecorView());
        }
    }




    /**
     * Handler bound to the main looper that holds its context weakly, so it does not keep a
     * finished activity alive.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context ac) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(ac);

        }
    }

    private void showAqTimeWindow() {
        // Range editing is ignored while timed sterilization is switched off.
        if (aqSterilizeTimingCheckbox.isChecked() == false) return;
        // The lambda parameters shadow the fields of the same names, so this.startWorkingTime
        // means the activity field.
        sterilizationWindow = new AqTimePickerWindow(this, true, (startWorkingTime, endWorkingTime) -> {
            boolean ternminateCurrentDay = false;
            // an end time at or before the start time means the range runs into the next day
            if (endWorkingTime <= startWorkingTime) {
                endWorkingTime += 1440;
                ternminateCurrentDay = true;
            }
            // A span over 360 minutes is refused with a toast and the window stays open. For
            // example, 600 to 1000 is 400 minutes. Equal start and end count as a full 1440-minute
            // day and are refused too.
            if ((endWorkingTime - startWorkingTime) > 360) {
                TordaviaToast.showTopToast(Aq1sSterilizeSettingActivity.this, getResources().getString(R.string.Timing_sterilization_limit_tips), R.drawable.top_toast_warn_icon, 0);
                return;
            }
            // The fields keep the last accepted values, with the end in 0..1439, and later
            // openings reuse them.
            this.startWorkingTime = startWorkingTime;
            this.endWorkingTime = ternminateCurrentDay ? endWorkingTime - 1440 : endWorkingTime;
            // The device receives the end minute folded back into 0..1439, the same value stored
            // in the field.
            mPresenter.updateDeviceSettings("sterilizationRange", startWorkingTime, ternminateCurrentDay ? endWorkingTime - 1440 : endWorkingTime);
            sterilizationWindow.dismiss();
        });
        // A previously accepted start of 0 (midnight) can't be told apart from unset, so it is
        // replaced by the record's value.
        if (startWorkingTime == 0)
            startWorkingTime = aqRecord.getSettings().getSterilizationRange().get(0);
        if (endWorkingTime == 0)
            endWorkingTime = aqRecord.getSettings().getSterilizationRange().get(1);
        sterilizationWindow.setTextColor(R.color.new_bind_blue);
        sterilizationWindow.setTime(startWorkingTime, endWorkingTime, aqRecord.getActualTimeZone());
        sterilizationWindow.show(this.getWindow().getDecorView());
    }
}

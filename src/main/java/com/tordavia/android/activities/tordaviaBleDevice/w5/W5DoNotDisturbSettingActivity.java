/*
 * Shows and edits a W5 device's do-not-disturb settings: an on/off switch and a list of up to five
 * time periods. The presenter loads the device record and pushes it into setupViews, which sets
 * the switch, rebuilds the period adapter and shows or hides a hint popup. User actions (toggling,
 * adding, editing or deleting a period) mutate the adapter's list or read the checkbox, then hand
 * the result to the presenter by setting key. Unless the device is already connected, each action
 * first runs a chain of checks (permissions, GPS, Bluetooth) and stops at the first one that
 * fails. The field index tells onTimeSelect whether a picked period is added or replaces an
 * existing one.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.mode.DeviceMultiTime;
import com.tordavia.android.activities.tordaviaBleDevice.w5.adapter.LightTimeAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.w5.component.DaggerW5DoNotDisturbSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5DoNotDisturbSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.module.W5DoNotDisturbSettingModule;
import com.tordavia.android.activities.tordaviaBleDevice.w5.presenter.W5DoNotDisturbSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5BleUtils2;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.K2TimePickerWindow;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the contract's view for the presenter, the time picker's selection listener, the period
 * adapter's item-click and delete listener, and the click listener for the back button, the add
 * link and the switch.
 */
@SuppressLint("NonConstantResourceId")
public class W5DoNotDisturbSettingActivity extends BaseActivity<W5DoNotDisturbSettingPresenter> implements W5DoNotDisturbSettingContract.View, K2TimePickerWindow.onTimeSelectListener, LightTimeAdapter.OnClickListener, View.OnClickListener {
    private RecyclerView rvDoNotDisturb;
    private View viewLineAdd;
    private TextView tvAddTime;
    private LinearLayout llTimeContent;
    private LightTimeAdapter lightTimeAdapter;
    private CheckBox w5DisturbCheckbox;
    private PopupWindow timePop;
    /**
     * Target row for the next time pick: -1 means append a new period, any other value is the
     * adapter position to overwrite in onTimeSelect.
     */
    private int index = -1;
    /**
     * Holds this activity's toString value and is passed to PermissionDialogActivity with every
     * permission request.
     */
    private String tag;
    private NormalCenterTipWindow centerTipWindow;
    /**
     * Latest record from the presenter; every connection check passes it to W5BleUtils2, so it
     * stays null until setupViews receives a non-null record.
     */
    private W5Record w5Record;
    private DevicePromptWindow gpsPromptWindow; //请打开系统GPS功能
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_ENABLE_GPS = 2;
    /**
     * Set only when the user dismisses the empty-list prompt with cancel; the next setupViews call
     * then finishes the activity.
     */
    private boolean cancelPop;
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component with a module wrapping this view and injects mPresenter,
        // which initData uses right away.
        DaggerW5DoNotDisturbSettingComponent
                .builder()
                .appComponent(appComponent)
                .w5DoNotDisturbSettingModule(new W5DoNotDisturbSettingModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Returns the layout resource for this screen; views are looked up later in initViews.
        return R.layout.activity_w5_do_not_disturb_setting;
    }

    /**
     * Must run before anything touches the view fields, which is why initData calls it first.
     */
    private void initViews() {
        rvDoNotDisturb = findViewById(R.id.rv_do_not_disturb);
        viewLineAdd = findViewById(R.id.view_line_add);
        tvAddTime = findViewById(R.id.tv_add_time);
        w5DisturbCheckbox =  findViewById(R.id.w5_disturb_checkbox);
        llTimeContent  = findViewById(R.id.ll_time_content);
        tvAddTime.setOnClickListener(this);
        findViewById(R.id.ib_back).setOnClickListener(this);
        w5DisturbCheckbox.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        long deviceId = 0L;
        // A saved state that holds the id takes priority over the launching intent; with neither,
        // the id stays 0.
        if (savedInstanceState != null && savedInstanceState.containsKey("com.tordavia.android.EXTRA_DEVICE_ID")) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
        }
        tag = toString();
        setTitle(R.string.Dont_disturb);
        rvDoNotDisturb.setLayoutManager(new LinearLayoutManager(this));
        // Hands the id to the presenter, which is expected to answer through setupViews.
        mPresenter.initParams(deviceId);
    }

    /**
     * Stores the id under the same extra key that initData reads back.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, W5DoNotDisturbSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void setupViews(W5Record w5Record) {
        // After the user cancels the empty-list prompt, the presenter's answer to the switch-off
        // update lands here and closes the screen.
        if (cancelPop) {
            killMyself();
        }
        cancelPop = false;
        if (w5Record == null) {
            return;
        }
        this.w5Record = w5Record;
        // Only the value 1 counts as on; 0 or any other value leaves the switch off and hides the
        // period section.
        boolean isOpen = w5Record.getSettings().getNoDisturbingSwitch() == 1;
        w5DisturbCheckbox.setChecked(isOpen);
        List<DeviceMultiTime> disturbMultiTime = w5Record.getSettings().getDisturbMultiTime();
        // When the switch is on but no period exists yet, the hint popup under the add link is
        // shown; once at least one period exists it is dismissed.
        if (isOpen) {
            llTimeContent.setVisibility(View.VISIBLE);
            if (disturbMultiTime != null && disturbMultiTime.size() != 0) {
                disPop();
            } else {
                showPop();
            }
        } else {
            llTimeContent.setVisibility(View.GONE);
        }

        // The adapter is rebuilt on each refresh around the record's own period list, so the add,
        // edit and delete handlers change that list directly through getDataList.
        lightTimeAdapter = new LightTimeAdapter(disturbMultiTime, this, this);
        rvDoNotDisturb.setAdapter(lightTimeAdapter);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.ib_back) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_add_time) {
            // Caps the list at five periods; a sixth tap only shows a warning toast with the limit
            // filled in.
            if (lightTimeAdapter.getDataList().size() < 5) {
                // Resets the target so the picked period is appended rather than overwriting the
                // last edited row.
                index = -1;
                showTimeWindow();
            } else {
                TordaviaToast.showTopToast(this, getResources().getString(R.string.Most_create, String.valueOf(5)),R.drawable.top_toast_warn_icon,Toast.LENGTH_LONG);
            }
        } else if (v.getId() == R.id.w5_disturb_checkbox) {
            // From Android 12 the scan, connect and advertise permissions are needed as well as
            // fine location. The order of checks is: connected, then permissions, then GPS, then
            // Bluetooth enabled, then send. The same chain appears in showTimeWindow and onDelete.
            // While a check fails the tap is undone, so the switch keeps showing the device's state.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The CheckBox has already flipped by the time onClick runs, so isChecked is the
                // state the user asked for.
                if (W5BleUtils2.getInstance().isConnected(w5Record)) {
                    mPresenter.updateCheckSettings("dontDisturbSwitch", w5DisturbCheckbox.isChecked() ? 1 : 0);
                } else {
                    w5DisturbCheckbox.toggle();
                    if (CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                            && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN)
                            && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                            && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                        if (!CommonUtils.checkGPSIsOpened(this)) {
                            showGpsPermissionDialog();
                        } else {
                            if (!mPresenter.checkBlueTooth()) {
                                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                            } else {
                                // Second toggle reapplies the user's tap that was undone above,
                                // now that every check has passed.
                                w5DisturbCheckbox.toggle();
                                mPresenter.updateCheckSettings("dontDisturbSwitch", w5DisturbCheckbox.isChecked() ? 1 : 0);
                            }
                        }
                    } else {
                        launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.BLUETOOTH_SCAN,
                                Manifest.permission.BLUETOOTH_CONNECT,
                                Manifest.permission.BLUETOOTH_ADVERTISE));
                    }
                }
            } else {
                if (W5BleUtils2.getInstance().isConnected(w5Record)) {
                    mPresenter.updateCheckSettings("dontDisturbSwitch", w5DisturbCheckbox.isChecked() ? 1 : 0);
                } else {
                    w5DisturbCheckbox.toggle();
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
                                w5DisturbCheckbox.toggle();
                                mPresenter.updateCheckSettings("dontDisturbSwitch", w5DisturbCheckbox.isChecked() ? 1 : 0);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the period picker, either right away when connected or after the same check chain as
     * the switch; when a check fails the picker is not shown and the user must tap again after
     * fixing it.
     */
    private void showTimeWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (W5BleUtils2.getInstance().isConnected(w5Record)) {
                K2TimePickerWindow timePickerWindow = new K2TimePickerWindow(this, true, this);
                timePickerWindow.setTextColor(R.color.w5_main_blue);
                timePickerWindow.show(getWindow().getDecorView());
            } else {
                if (CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN)
                        && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                        && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                    if (!CommonUtils.checkGPSIsOpened(this)) {
                        showGpsPermissionDialog();
                    } else {
                        if (!mPresenter.checkBlueTooth()) {
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            // The picker is not opened from this path; the Bluetooth enable
                            // request only starts the system dialog.
                            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                        } else {
                            K2TimePickerWindow timePickerWindow = new K2TimePickerWindow(this, true, this);
                            timePickerWindow.setTextColor(R.color.w5_main_blue);
                            timePickerWindow.show(getWindow().getDecorView());
                        }
                    }
                } else {
                    launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_CONNECT,
                            Manifest.permission.BLUETOOTH_ADVERTISE));
                }
            }
        } else {
            if (W5BleUtils2.getInstance().isConnected(w5Record)) {
                K2TimePickerWindow timePickerWindow = new K2TimePickerWindow(this, true, this);
                timePickerWindow.setTextColor(R.color.w5_main_blue);
                timePickerWindow.show(getWindow().getDecorView());
            } else {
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
                            K2TimePickerWindow timePickerWindow = new K2TimePickerWindow(this, true, this);
                            timePickerWindow.setTextColor(R.color.w5_main_blue);
                            timePickerWindow.show(getWindow().getDecorView());
                        }
                    }
                }
            }
        }

    }

    /**
     * Called by the picker with the chosen start and end; the result goes into the adapter's list
     * at the slot given by index.
     */
    @Override
    public void onTimeSelect(int startTime, int endTime) {
        // A pick of 0 to 0 is stored as 0 to 1440, so the start and end of the period are never
        // equal; any other pair, such as 1320 to 420, is kept as given.
        if (startTime == 0 && endTime == 0) {
            endTime = 1440;
        }
        TordaviaLog.d("onTimeSelect", "startTime:" + startTime + "  endTime:" + endTime);
        List<Integer> timeList = new ArrayList<>();
        timeList.add(startTime);
        timeList.add(endTime);
        if (index < 0) {
            // Every stored period uses the same weekday string listing all seven day numbers.
            lightTimeAdapter.getDataList().add(new DeviceMultiTime("1,2,3,4,5,6,7", timeList));
        } else {
            lightTimeAdapter.getDataList().set(index, new DeviceMultiTime("1,2,3,4,5,6,7", timeList));
        }
        // The whole list, not just the changed entry, is sent under the disturbMultiTime key.
        mPresenter.updateDeviceSettings("disturbMultiTime", lightTimeAdapter.getDataList());
    }

    @Override
    public void onDelete(int position) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (W5BleUtils2.getInstance().isConnected(w5Record)) {
                // Removal happens before the send, so the presenter receives the list without the
                // deleted entry.
                lightTimeAdapter.getDataList().remove(position);
                mPresenter.updateDeviceSettings("disturbMultiTime", lightTimeAdapter.getDataList());
            } else {
                if (CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN)
                        && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                        && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                    if (!CommonUtils.checkGPSIsOpened(this)) {
                        showGpsPermissionDialog();
                    } else {
                        if (!mPresenter.checkBlueTooth()) {
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                        } else {
                            lightTimeAdapter.getDataList().remove(position);
                            mPresenter.updateDeviceSettings("disturbMultiTime", lightTimeAdapter.getDataList());
                        }
                    }
                } else {
                    launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_CONNECT,
                            Manifest.permission.BLUETOOTH_ADVERTISE));
                }
            }
        } else {
            if (W5BleUtils2.getInstance().isConnected(w5Record)) {
                lightTimeAdapter.getDataList().remove(position);
                mPresenter.updateDeviceSettings("disturbMultiTime", lightTimeAdapter.getDataList());
            } else {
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
                            lightTimeAdapter.getDataList().remove(position);
                            mPresenter.updateDeviceSettings("disturbMultiTime", lightTimeAdapter.getDataList());
                        }
                    }
                }
            }
        }

    }
    /**
     * Builds a new prompt only if none exists or the last one is closed, so repeated failures
     * don't stack several prompts on screen.
     */
    public void showGpsPermissionDialog() {
        if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()) {
            gpsPromptWindow = new DevicePromptWindow(this, getResources().getString(R.string.Hint_open_gps),
                    getResources().getString(R.string.OK), getResources().getString(R.string.Cancel), gpsListener, false);
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(getWindow().getDecorView());
        }
    }
    /**
     * Confirm opens the system location settings under REQUEST_ENABLE_GPS; cancel just closes the
     * prompt without retrying the action.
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
    @Override
    public void onItemClick(int position) {
        // Marks the tapped row for replacement, so the next pick overwrites it instead of
        // appending.
        index = position;
        showTimeWindow();
    }

    @Override
    public void onBackPressed() {
        // Leaving with the switch on but no period would keep an on state with no times, so the
        // user is asked to add one or turn the switch off.
        if (w5DisturbCheckbox.isChecked() && lightTimeAdapter.getDataList().size() < 1) {
            showOneWindow();
        } else {
            super.onBackPressed();
        }
    }

    private void showOneWindow() {
        String msgStr = getResources().getString(R.string.Set_do_not_disturb_time_prompt);
        // The prompt is built once and reused; later back presses only show it again when it is
        // not already visible.
        if (centerTipWindow == null){
            centerTipWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    // Choosing OK runs the normal add flow with index reset to append.
                    index = -1;
                    showTimeWindow();
                }

                @Override
                public void onCancelClick() {
                    // Cancelling turns the switch off on the device and finishes; cancelPop also
                    // makes the next setupViews call finish.
                    cancelPop = true;
                    mPresenter.updateCheckSettings("dontDisturbSwitch", 0);
                    killMyself();
                }
            },null,msgStr);
        }
        if (!centerTipWindow.isShowing()){
            centerTipWindow.show(getWindow().getDecorView());
        }
    }

    private void showPop() {
        //创建popupWindow
        if (timePop == null) {
            // Built once and reused; later calls only post another show.
            timePop = new PopupWindow(this);
            View contentView =  LayoutInflater.from(this).inflate(R.layout.pop_disturb_time, null);
            timePop.setContentView(contentView);
            //点击空白处时，隐藏掉pop窗口
            timePop.setBackgroundDrawable(new ColorDrawable(0));
            timePop.setOutsideTouchable(true);
        }
        //展示悬浮窗
        new Handler().postDelayed(() -> {
            timePop.showAsDropDown(tvAddTime);
        }, 500);
    }

    /**
     * Safe to call before showPop, since it only acts once the popup has been created.
     */
    private void disPop() {
        if (timePop != null) {
            timePop.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the references to the two windows built lazily in showOneWindow and showPop.
        if (centerTipWindow != null) {
            centerTipWindow = null;
        }

        if (timePop != null) {
            timePop = null;
        }
    }
}

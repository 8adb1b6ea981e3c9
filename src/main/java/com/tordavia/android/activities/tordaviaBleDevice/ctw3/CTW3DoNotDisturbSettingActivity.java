/*
 * Edits a device's do-not-disturb setting: an on/off switch and a list of up to five time windows.
 * initData passes a device id to the presenter, and setupViews later receives the device record
 * and rebuilds the switch and list from it. Toggling, adding, editing or deleting sends the change
 * through updateCheckSettings or updateDeviceSettings. When the device is not connected, each of
 * these actions first runs a chain of checks (location permission, GPS, Bluetooth), and each
 * attempt opens at most one prompt. Leaving the screen is blocked while the switch is on with no
 * windows; the index field tells the time picker whether to add a window or replace one.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.component.DaggerCTW3DoNotDisturbSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3DoNotDisturbSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3DoNotDisturbSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3BleUtils2;
import com.tordavia.android.activities.tordaviaBleDevice.mode.DeviceMultiTime;
import com.tordavia.android.activities.tordaviaBleDevice.w5.adapter.LightTimeAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.K2TimePickerWindow;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class CTW3DoNotDisturbSettingActivity extends BaseActivity<CTW3DoNotDisturbSettingPresenter> implements CTW3DoNotDisturbSettingContract.View, K2TimePickerWindow.onTimeSelectListener, LightTimeAdapter.OnClickListener, View.OnClickListener {

    RecyclerView rvDoNotDisturb;
    View viewLineAdd;
    TextView tvAddTime;

    private LightTimeAdapter lightTimeAdapter;
    /**
     * The last record given to setupViews and used for every isConnected check; it stays null
     * until the first non-null record arrives.
     */
    private CTW3Record ctw3Record;

    CheckBox ctw3DisturbCheckbox;
    LinearLayout llTimeContent;
    private PopupWindow timePop;

    /**
     * -1 makes onTimeSelect append a new window, and 0 or more makes it replace that position. It
     * is set by onItemClick and reset to -1 by the add button and by the dialog's OK.
     */
    private int index = -1;
    /**
     * Passed to startActivityForResult for the Bluetooth enable request; REQUEST_ENABLE_GPS is
     * used the same way for the location settings screen.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_ENABLE_GPS = 2;
    private DevicePromptWindow gpsPromptWindow;
    /**
     * Set to this instance's toString in initData and passed to PermissionDialogActivity with each
     * location permission request.
     */
    private String tag;
    /**
     * Set when the empty-list dialog is cancelled, so the next setupViews also finishes the
     * activity.
     */
    private boolean cancelPop;
    private NormalCenterTipWindow centerTipWindow;

    /**
     * Confirm opens the system location settings; cancel does nothing.
     */
    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onConfirm() {
            Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(i, REQUEST_ENABLE_GPS);
        }
    };


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCTW3DoNotDisturbSettingComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_ctw3_do_not_disturb_setting;
    }

    private void initViews() {
        rvDoNotDisturb = findViewById(R.id.rv_do_not_disturb);
        viewLineAdd = findViewById(R.id.view_line_add);
        tvAddTime = findViewById(R.id.tv_add_time);
        ctw3DisturbCheckbox = findViewById(R.id.ctw3_disturb_checkbox);
        llTimeContent = findViewById(R.id.ll_time_content);
        findViewById(R.id.ib_back).setOnClickListener(this);
        tvAddTime.setOnClickListener(this);
        ctw3DisturbCheckbox.setOnClickListener(this);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        long deviceId;
        // Saved state is used only when it actually contains the key; otherwise the intent extra
        // is used, and a missing extra gives 0.
        if (savedInstanceState != null && savedInstanceState.containsKey("com.tordavia.android.EXTRA_DEVICE_ID")) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        tag = toString();
        setTitle(R.string.Dont_disturb);
        rvDoNotDisturb.setLayoutManager(new LinearLayoutManager(this));
        // Loads the device settings; the result later arrives in setupViews.
        mPresenter.initParams(deviceId);
    }

    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, CTW3DoNotDisturbSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }


    @Override
    public void setupViews(CTW3Record record) {
        // After the dialog's cancel has sent the switch-off, the reply that follows finishes the
        // screen; the flag is then cleared.
        if (cancelPop) {
            killMyself();
        }
        cancelPop = false;

        // A null record returns early, leaving the views, ctw3Record and the adapter as they were.
        if (record == null) {
            return;
        }
        this.ctw3Record = record;
        // Only a value of 1 means on; any other value shows the switch off and hides the time
        // list.
        boolean isChecked = record.getSettings().getNoDisturbingSwitch() == 1;
        ctw3DisturbCheckbox.setChecked(isChecked);
        List<DeviceMultiTime> deviceMultiTimes = record.getSettings().getDisturbMultiTime();
        if (isChecked) {
            llTimeContent.setVisibility(View.VISIBLE);
            // Switch on with no windows shows the hint popup under the add button; switch on with
            // at least one window dismisses it.
            if (deviceMultiTimes == null || deviceMultiTimes.size() == 0) {
                showPop();
            } else {
                disPop();
            }
        } else {
            llTimeContent.setVisibility(View.GONE);
        }

        // The adapter is rebuilt on every record. Later adds and deletes change
        // adapter.getDataList() in place, and that list is what gets sent.
        lightTimeAdapter = new LightTimeAdapter(deviceMultiTimes, this, this);
        rvDoNotDisturb.setAdapter(lightTimeAdapter);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            onBackPressed();
        } else if (id == R.id.tv_add_time) {
            // Caps the list at five: with 4 windows the picker opens in add mode, and with 5 a
            // toast shows the limit.
            if (lightTimeAdapter.getDataList().size() < 5) {
                index = -1;
                showTimeWindow();
            } else {
                TordaviaToast.showTopToast(this, getResources().getString(R.string.Most_create, String.valueOf(5)), R.drawable.top_toast_warn_icon, 1);
            }
        } else if (id == R.id.ctw3_disturb_checkbox) {
            // When connected, the change is sent at once. Otherwise each tap clears at most one
            // prerequisite, in this order: location permission, GPS, Bluetooth. The switch change
            // is sent only once all three pass; until then the tap is undone, so the switch keeps
            // showing the device's state.
            if (CTW3BleUtils2.getInstance().isConnected(ctw3Record)) {
                // The checkbox has already changed state by the time onClick runs, so isChecked is
                // the state the user wants.
                mPresenter.updateCheckSettings("dontDisturbSwitch", ctw3DisturbCheckbox.isChecked() ? 1 : 0);
            } else {
                ctw3DisturbCheckbox.toggle();
                if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    Intent intent = PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION);
                    launchActivity(intent);
                } else if (!CommonUtils.checkGPSIsOpened(this)) {
                    showGpsPermissionDialog();
                } else if (!mPresenter.checkBlueTooth()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                } else {
                    // Toggles again so the checkbox shows the tapped state once more, and the sent
                    // value matches the tap.
                    ctw3DisturbCheckbox.toggle();
                    mPresenter.updateCheckSettings("dontDisturbSwitch",ctw3DisturbCheckbox.isChecked() ? 1 : 0);
                }
            }
        }
    }

    /**
     * Opens the time picker immediately when connected. Otherwise it runs the same prerequisite
     * chain as the switch and opens the picker only when all checks pass, so the user has to tap
     * again after each prompt.
     */
    private void showTimeWindow() {
        if (CTW3BleUtils2.getInstance().isConnected(ctw3Record)) {
            K2TimePickerWindow timePickerWindow = new K2TimePickerWindow(this, true, this);
            timePickerWindow.setTextColor(R.color.w5_main_blue);
            timePickerWindow.show(getWindow().getDecorView());
        } else {
            if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                Intent intent = PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION );
                launchActivity(intent);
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
    public void onTimeSelect(int startTime, int endTime) {
        // Start and end both 0 are treated as a full day, becoming the pair [0, 1440].
        if (startTime == 0 && endTime == 0) {
            endTime = 24 * 60;
        }
        TordaviaLog.d("onTimeSelect", "startTime:" + startTime + "  endTime:" + endTime);
        List<Integer> time = new ArrayList<>();
        time.add(startTime);
        time.add(endTime);
        if (index < 0) {
            // Every window gets the same fixed day string; only the start and end values differ.
            lightTimeAdapter.getDataList().add(new DeviceMultiTime("1,2,3,4,5,6,7", time));
        } else {
            lightTimeAdapter.getDataList().set(index, new DeviceMultiTime("1,2,3,4,5,6,7", time));
        }
        // The whole list is sent after it has been changed locally, whichever of add or replace
        // happened.
        mPresenter.updateDeviceSettings("disturbMultiTime", lightTimeAdapter.getDataList());
    }

    /**
     * Removes the window and sends the list only when connected or when all prerequisite checks
     * pass; any other tap just opens the first failing prompt.
     */
    @Override
    public void onDelete(int index) {
        if (CTW3BleUtils2.getInstance().isConnected(ctw3Record)) {
            lightTimeAdapter.getDataList().remove(index);
            mPresenter.updateDeviceSettings("disturbMultiTime", lightTimeAdapter.getDataList());
        } else {
            if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                Intent intent = PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION);
                launchActivity(intent);
            } else if (!CommonUtils.checkGPSIsOpened(this)) {
                showGpsPermissionDialog();
            } else if (!mPresenter.checkBlueTooth()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);

            } else {
                lightTimeAdapter.getDataList().remove(index);
                mPresenter.updateDeviceSettings("disturbMultiTime", lightTimeAdapter.getDataList());
            }
        }
    }


    /**
     * gps 弹窗
     */
    public void showGpsPermissionDialog() {
        // A new prompt is built only when none is showing, so repeated taps do not stack windows.
        if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()) {
            gpsPromptWindow = new DevicePromptWindow(this, getResources().getString(R.string.Hint_open_gps),
                    getResources().getString(R.string.OK),
                    getResources().getString(R.string.Cancel),
                    gpsListener, false);
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(getWindow().getDecorView());
        }
    }

    @Override
    public void onItemClick(int index) {
        // Puts the picker into replace mode for this position.
        this.index = index;
        showTimeWindow();
    }

    @Override
    public void onBackPressed() {
        // With the switch on and zero windows, back opens the prompt dialog instead of leaving;
        // with at least one window, or with the switch off, back works normally.
        if (ctw3DisturbCheckbox.isChecked() && lightTimeAdapter.getDataList().size() < 1) {
            showOneWindow();
        } else {
            super.onBackPressed();
        }
    }

    private void showOneWindow() {
        String message = getResources().getString(R.string.Set_do_not_disturb_time_prompt);
        // The dialog is created once and reused. OK opens the picker in add mode; Cancel sets
        // cancelPop, sends the switch as 0 and finishes the screen.
        if (centerTipWindow == null) {
            centerTipWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    index = -1;
                    showTimeWindow();
                }

                @Override
                public void onCancelClick() {
                    cancelPop = true;
                    mPresenter.updateCheckSettings("dontDisturbSwitch", 0);
                    killMyself();
                }
            }, null, message);
        }
        // Skips showing the dialog again while it is already visible.
        if(!centerTipWindow.isShowing()){
            centerTipWindow.show(getWindow().getDecorView());
        }
    }

    private void showPop() {
        // The popup is created once; the transparent background together with setOutsideTouchable
        // lets a touch outside close it.
        if (timePop == null) {
            timePop = new PopupWindow(this);
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_disturb_time, null);
            timePop.setContentView(contentView);
            timePop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            timePop.setOutsideTouchable(true);
        }
        // Shown 500 ms later, anchored below the add button; the no-argument Handler uses the
        // looper of the calling thread.
        new Handler().postDelayed(() -> {
            timePop.showAsDropDown(tvAddTime);
        }, 500);
    }


    private void disPop() {
        // Does nothing if the popup was never created.
        if (timePop != null) {
            timePop.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only drops the references to the dialog and popup; nothing here dismisses them.
        if (centerTipWindow != null) {
            centerTipWindow = null;
        }
        if (timePop != null) {
            timePop = null;
        }
    }
}

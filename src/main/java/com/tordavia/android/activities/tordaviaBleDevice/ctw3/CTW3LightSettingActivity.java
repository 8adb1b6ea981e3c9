/*
 * Lets the user choose when a CTW3 device's light is on: all day (lightConfig 1) or during custom
 * time periods (lightConfig 2, with the periods sent under "lampRingTime"). initData starts the
 * load through mPresenter.initParams(deviceId), and the device record arrives through setupViews,
 * which sets the checkboxes and a LightTimeAdapter list. Clicks, time-picker results and deletions
 * change that list in place and pass it to the presenter. When the device isn't connected over
 * BLE, each handler first checks location permission, then GPS, then Bluetooth, and sends only
 * when all three pass. The index field carries the chosen row from a click to the later
 * onTimeSelect callback.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.component.DaggerCTW3LightSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3LightSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3LightSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3BleUtils2;
import com.tordavia.android.activities.tordaviaBleDevice.mode.DeviceMultiTime;
import com.tordavia.android.activities.tordaviaBleDevice.w5.adapter.LightTimeAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.K2TimePickerWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class CTW3LightSettingActivity extends BaseActivity<CTW3LightSettingPresenter> implements CTW3LightSettingContract.View, K2TimePickerWindow.onTimeSelectListener,LightTimeAdapter.OnClickListener,View.OnClickListener {

    /**
     * Request codes for the Bluetooth-enable prompt and the location-settings screen.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_ENABLE_GPS = 2;

    TextView tvAllDay;
    TextView tvAllDayPrompt;
    CheckBox cbAllDay;
    RelativeLayout rlAllDay;
    RecyclerView rvLightTime;
    View viewLineAdd;
    TextView tvAddTime;
    CheckBox cbCustomTimePeriod;

    private LightTimeAdapter lightTimeAdapter;
    private long deviceId;
    /**
     * Set to this.toString() and passed to PermissionDialogActivity to mark which screen asked for
     * the permission.
     */
    private String tag;
    /**
     * Last record given to setupViews; it is null until then, and isConnected is asked about it
     * before every change.
     */
    private CTW3Record ctw3Record;
    private DevicePromptWindow gpsPromptWindow;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCTW3LightSettingComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_ctw3_light_setting;
    }

    /**
     * Binds the views and sends every click to onClick; each checkbox and its row share one branch
     * there.
     */
    private void initViews() {
        tvAllDay = (TextView) findViewById(R.id.tv_all_day);
        tvAllDayPrompt = (TextView) findViewById(R.id.tv_all_day_prompt);
        cbAllDay = (CheckBox) findViewById(R.id.cb_all_day);
        rlAllDay = (RelativeLayout) findViewById(R.id.rl_all_day);
        rvLightTime = (RecyclerView) findViewById(R.id.rv_light_time);
        viewLineAdd = findViewById(R.id.view_line_add);
        tvAddTime = (TextView) findViewById(R.id.tv_add_time);
        cbCustomTimePeriod = (CheckBox) findViewById(R.id.cb_custom_time_period);
        findViewById(R.id.ib_back).setOnClickListener(this);
        tvAddTime.setOnClickListener(this);
        rlAllDay.setOnClickListener(this);
        findViewById(R.id.rl_custom_time_period).setOnClickListener(this);
        cbCustomTimePeriod.setOnClickListener(this);
        cbAllDay.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // After recreation deviceId comes from saved state; otherwise it comes from the launch
        // intent, which gives 0 when the extra is missing.
        if (savedInstanceState != null) {
            this.deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        tag = this.toString();
        setTitle(R.string.Choose_light_title);
        rvLightTime.setLayoutManager(new LinearLayoutManager(CTW3LightSettingActivity.this));
        // Starts with an empty list so the RecyclerView and onClick can use the adapter before the
        // record arrives; setupViews replaces it.
        lightTimeAdapter = new LightTimeAdapter(new ArrayList<>(),CTW3LightSettingActivity.this,CTW3LightSettingActivity.this);
        rvLightTime.setAdapter(lightTimeAdapter);
        // Runs last, after the views and adapter exist, because the record it leads to is shown
        // through them.
        mPresenter.initParams(deviceId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that initData reads back.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, CTW3LightSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID",deviceId);
        return intent;
    }

    @Override
    public void setupViews(CTW3Record ctw3Record) {
        // A null record leaves the screen and the stored record unchanged.
        if (ctw3Record == null){
            return;
        }
        this.ctw3Record = ctw3Record;
        // Only 1 means all day; any other value, 0 included, marks custom periods as selected.
        if (ctw3Record.getSettings().getLightConfig() == 1){
            cbAllDay.setChecked(true);
            cbCustomTimePeriod.setChecked(false);
        }else {
            cbAllDay.setChecked(false);
            cbCustomTimePeriod.setChecked(true);
        }
        // A new adapter over the record's period list; later adds, edits and deletes work on this
        // adapter's getDataList().
        lightTimeAdapter = new LightTimeAdapter(ctw3Record.getSettings().getLightMultiTime(),CTW3LightSettingActivity.this,CTW3LightSettingActivity.this);
        rvLightTime.setAdapter(lightTimeAdapter);
        // With no periods the custom checkbox is hidden but keeps its space, and the custom branch
        // in onClick returns early.
        if (lightTimeAdapter.getDataList().size() <= 0){
            cbCustomTimePeriod.setVisibility(View.INVISIBLE);
        }else {
            cbCustomTimePeriod.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ib_back) {
            killMyself();
        } else if (id == R.id.tv_add_time) {
            // Caps the list at five: with five entries a toast reports the limit, otherwise index
            // -1 tells onTimeSelect to append.
            if (lightTimeAdapter.getDataList().size() < 5) {
                index = -1;
                showTimeWindow();
            } else {
                TordaviaToast.showTopToast(CTW3LightSettingActivity.this, getResources().getString(R.string.Most_create, String.valueOf(5)),R.drawable.top_toast_warn_icon,1);
            }
        } else if (id == R.id.cb_all_day || id == R.id.rl_all_day) {
            // The checkboxes change before the send, so they show the new choice even if a check
            // below stops it.
            cbAllDay.setChecked(true);
            cbCustomTimePeriod.setChecked(false);
            if (CTW3BleUtils2.getInstance().isConnected(this.ctw3Record)){
                mPresenter.updateDeviceSettings("lightConfig",1);
            }else {
                // The checks run in this order and each one ends the click; nothing in this
                // handler sends the setting later, so the user taps again.
                if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    launchActivity(PermissionDialogActivity.newIntent(CTW3LightSettingActivity.this,this.tag, Manifest.permission.ACCESS_FINE_LOCATION));
                } else if (!CommonUtils.checkGPSIsOpened(this)) {
                    showGpsPermissionDialog();
                } else if (!mPresenter.checkBlueTooth()) {
                    Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
                } else {
                    mPresenter.updateDeviceSettings("lightConfig",1);
                }
            }
        } else if (id == R.id.cb_custom_time_period || id == R.id.rl_custom_time_period) {
            // Custom mode can't be chosen while there are no periods.
            if (lightTimeAdapter == null || lightTimeAdapter.getDataList().size() <= 0){
                return;
            }
            cbAllDay.setChecked(false);
            cbCustomTimePeriod.setChecked(true);
            if (CTW3BleUtils2.getInstance().isConnected(this.ctw3Record)){
                mPresenter.updateDeviceSettings("lightConfig",2);
            }else {
                if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    launchActivity(PermissionDialogActivity.newIntent(CTW3LightSettingActivity.this,this.tag, Manifest.permission.ACCESS_FINE_LOCATION));
                } else if (!CommonUtils.checkGPSIsOpened(this)) {
                    showGpsPermissionDialog();
                } else if (!mPresenter.checkBlueTooth()) {
                    Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
                } else {
                    mPresenter.updateDeviceSettings("lightConfig",2);
                }
            }
        }
    }

    public void showGpsPermissionDialog() {
        // Builds a new prompt only when none is showing, so repeated taps don't stack windows.
        if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()) {
            gpsPromptWindow = new DevicePromptWindow(this, getResources().getString(R.string.Hint_open_gps), getResources().getString(R.string.OK), getResources().getString(R.string.Cancel), gpsListener,false);
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * Confirm opens the system location settings; cancel only closes the prompt.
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

    /**
     * Opens the time picker; the picked times come back through onTimeSelect, which uses the index
     * set by the caller. A connected device skips the checks.
     */
    private void showTimeWindow() {
        if (CTW3BleUtils2.getInstance().isConnected(this.ctw3Record)){
            K2TimePickerWindow k2TimePickerWindow = new K2TimePickerWindow(this, true, this);
            k2TimePickerWindow.setTextColor(R.color.w5_main_blue);
            k2TimePickerWindow.show(getWindow().getDecorView());
        }else {
            if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                launchActivity(PermissionDialogActivity.newIntent(CTW3LightSettingActivity.this,this.tag, Manifest.permission.ACCESS_FINE_LOCATION));
            } else if (!CommonUtils.checkGPSIsOpened(this)) {
                showGpsPermissionDialog();
            } else if (!mPresenter.checkBlueTooth()) {
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
            } else {
                K2TimePickerWindow k2TimePickerWindow = new K2TimePickerWindow(this, true, this);
                k2TimePickerWindow.setTextColor(R.color.w5_main_blue);
                k2TimePickerWindow.show(getWindow().getDecorView());
            }
        }

    }

    @Override
    public void onTimeSelect(int startTime, int endTime) {
        // A start and end both of 0 become [0, 1440] instead of an empty span.
        if (startTime == 0 && endTime == 0){
            endTime = 1440;
        }
        TordaviaLog.d("onTimeSelect","startTime:" + startTime + "  endTime:" + endTime);
        List<Integer> list = new ArrayList<>();
        list.add(startTime);
        list.add(endTime);
        // Negative index appends a new period; otherwise the period at index is replaced. Both
        // cover all seven days "1,2,3,4,5,6,7".
        if (index < 0) {
            lightTimeAdapter.getDataList().add(new DeviceMultiTime("1,2,3,4,5,6,7", list));
        } else {
            lightTimeAdapter.getDataList().set(index, new DeviceMultiTime("1,2,3,4,5,6,7", list));
        }
        // A list of exactly one goes through addFirstTime, which also covers editing the only
        // period: index 0 with one entry still has size 1.
        if (lightTimeAdapter.getDataList().size() == 1){
            mPresenter.addFirstTime("lampRingTime", lightTimeAdapter.getDataList());
        }else {
            mPresenter.updateDeviceSettings("lampRingTime",lightTimeAdapter.getDataList(),lightTimeAdapter.getDataList().size() == 0);
        }
    }

    @Override
    public void onDelete(int position) {
        // Removes the row only once sending is possible; if a check fails, the list stays as it
        // was.
        if (CTW3BleUtils2.getInstance().isConnected(ctw3Record)){
            lightTimeAdapter.getDataList().remove(position);
            // The flag is true when this delete emptied the list, for example when the last
            // remaining period is deleted.
            mPresenter.updateDeviceSettings("lampRingTime", lightTimeAdapter.getDataList(), lightTimeAdapter.getDataList().size() == 0);
        }else {
            if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                launchActivity(PermissionDialogActivity.newIntent(CTW3LightSettingActivity.this,this.tag, Manifest.permission.ACCESS_FINE_LOCATION));
            } else if (!CommonUtils.checkGPSIsOpened(this)) {
                showGpsPermissionDialog();
            } else if (!mPresenter.checkBlueTooth()) {
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
            } else {
                lightTimeAdapter.getDataList().remove(position);
                mPresenter.updateDeviceSettings("lampRingTime", lightTimeAdapter.getDataList(), lightTimeAdapter.getDataList().size() == 0);
            }
        }

    }

    /**
     * Shared between onClick, onItemClick and onTimeSelect: -1 means add, a row position means
     * edit.
     */
    private int index = -1;
    @Override
    public void onItemClick(int position) {
        // Remembers the tapped row so the picker result replaces it instead of adding a new one.
        index = position;
        showTimeWindow();
    }
}

/*
 * Shows and edits the settings of one Bluetooth device, identified by a device id taken from the
 * launching Intent or from saved state. initData binds the views, reads the id and passes it to
 * the presenter through initParams. Device records then reach setupViews from the presenter, from
 * onResume and from refreshAq, and setupViews fills the screen on the main thread through
 * mainHandler. Tapping one of the three checkboxes runs a chain of permission, location-service
 * and Bluetooth checks before a named setting is sent to the presenter. Other rows open sibling
 * screens or dialogs, and the click handlers and name resizing all read the shared aqRecord.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aq.component.DaggerAQSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.aq.contract.AQSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.RefreshAqMsg;
import com.tordavia.android.activities.tordaviaBleDevice.aq.presenter.AQSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.aq.utils.AqUtils;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.windows.SettingNameEditWindow;
import com.tordavia.oversea.R;

import java.lang.ref.WeakReference;

import org.simple.eventbus.Subscriber;

/**
 * One onClick serves every row registered in initViews and branches on the view id; onSureClick
 * receives the confirmed name from the edit window.
 */
public class AqSettingActivity extends BaseActivity<AQSettingPresenter> implements AQSettingContract.View, SettingNameEditWindow.SettingEditSureListener, View.OnClickListener {
    /**
     * Request code for the system Bluetooth-enable prompt. In that branch no setting is sent, so
     * the user has to tap the checkbox again once Bluetooth is on.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_ENABLE_GPS = 2;
    /**
     * View fields are assigned in initViews and stay null until initData has called it.
     */
    ImageView toolbarBack;
    TextView tvEdit;
    ImageView aqSettingIcon;
    TextView aqName;
    ImageView aqNameEdit;
    View aqPointView;
    TextView aqState;
    LinearLayout aqStatePanel;
    TextView aqVersion;
    TextView aqMac;
    TextView aqIntro;
    TextView aqTiming;
    LinearLayout llAqTiming;
    ImageView ivAqChildLockIcon;
    CheckBox aqChildLockCheckbox;
    TextView aqChildLock;
    TextView aqChildLockDes;
    TextView aqUpdate;
    LinearLayout aqSettingOta;
    TextView aqDelete;
    TextView aqLocation;
    LinearLayout llAqLocation;
    CheckBox aqPumpCheckbox;
    CheckBox aqSoundCheckbox;
    TextView deviceMacCopy;
    TextView deviceSn;
    TextView deviceSnCopy;

    /**
     * Holds 0 when the launching Intent carried no id extra and there is no saved state.
     */
    private long deviceId;
    /**
     * Set to this activity's toString in initData and passed to PermissionDialogActivity with each
     * permission request.
     */
    private String tag;
    /**
     * Stays 0 until the first layout pass of the icon; resizeTvWidth does not constrain the name
     * while it is 0.
     */
    private int tvAqNameMaxWidth;
    /**
     * Created in initData and set to null in onDestroy; setupViews posts all of its view work
     * through it.
     */
    public MainHandler mainHandler;
    /**
     * Latest device record, replaced by setupViews, onResume and refreshAq; it can be null when no
     * record exists for deviceId.
     */
    private AqRecord aqRecord;
    /**
     * Kept so that showGpsPermissionDialog can see whether a prompt is already on screen.
     */
    private DevicePromptWindow gpsPromptWindow;
    /**
     * Bound to the main looper whatever thread creates it, so runnables posted from setupViews run
     * on the UI thread; the context is held only through a WeakReference.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;
        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component with this activity as the view and injects it, which supplies the
        // mPresenter that initData and every click handler use.
        DaggerAQSettingComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // The base activity inflates this layout; initViews then looks up its ids, so every id
        // used there must exist in it.
        return R.layout.activity_aqsetting;
    }

    /**
     * Finds each view and routes all clicks to onClick. The checkboxes use click listeners rather
     * than checked-change listeners, so the setChecked calls in setupViews do not send any
     * settings back to the device.
     */
    private void initViews(){
        toolbarBack = findViewById(R.id.toolbar_back);
        tvEdit = findViewById(R.id.tv_edit);
        aqSettingIcon = findViewById(R.id.aq_setting_icon);
        aqName = findViewById(R.id.aq_name);
        aqNameEdit = findViewById(R.id.aq_name_edit);
        aqPointView = findViewById(R.id.aq_point_view);
        aqState = findViewById(R.id.aq_state);
        aqStatePanel = findViewById(R.id.aq_state_panel);
        aqVersion = findViewById(R.id.aq_version);
        aqMac = findViewById(R.id.aq_mac);
        aqIntro = findViewById(R.id.aq_intro);
        aqTiming = findViewById(R.id.aq_timing);
        llAqTiming = findViewById(R.id.ll_aq_timing);
        ivAqChildLockIcon = findViewById(R.id.iv_aq_child_lock_icon);
        aqChildLockCheckbox = findViewById(R.id.aq_child_lock_checkbox);
        aqChildLock = findViewById(R.id.aq_child_lock);
        aqChildLockDes = findViewById(R.id.aq_child_lock_des);
        aqUpdate = findViewById(R.id.aq_update);
        aqSettingOta = findViewById(R.id.aq_setting_ota);
        aqDelete = findViewById(R.id.aq_delete);
        aqLocation = findViewById(R.id.aq_location);
        llAqLocation = findViewById(R.id.ll_aq_location);
        aqPumpCheckbox = findViewById(R.id.aq_pump_checkbox);
        aqSoundCheckbox = findViewById(R.id.aq_sound_checkbox);
        deviceMacCopy = findViewById(R.id.device_mac_copy);
        deviceSn = findViewById(R.id.device_sn);
        deviceSnCopy = findViewById(R.id.device_sn_copy);
        deviceMacCopy.setOnClickListener(this);
        deviceSnCopy.setOnClickListener(this);
        aqIntro.setOnClickListener(this);
        aqNameEdit.setOnClickListener(this);
        aqDelete.setOnClickListener(this);
        aqChildLockCheckbox.setOnClickListener(this);
        aqPumpCheckbox.setOnClickListener(this);
        aqSoundCheckbox.setOnClickListener(this);
        llAqTiming.setOnClickListener(this);
        aqSettingOta.setOnClickListener(this);
        llAqLocation.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // A restored id takes precedence over the Intent. The same key is used in newIntent and
        // onSaveInstanceState, so renaming it means changing all three places.
        if(savedInstanceState != null){
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        }else{
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID",0L);
        }
        setTitle(R.string.Settings);
        tag = this.toString();
        // The handler must exist before initParams runs, because records that reach setupViews are
        // posted through it.
        mainHandler = new MainHandler(this);
        // Registers the one-shot width measurement before the presenter starts, so a record that
        // arrives early can still be resized once layout completes.
        initSize();
        mPresenter.initParams(deviceId,this);
    }

    /**
     * Works out once, after the first layout, how wide the name text may grow: screen width minus
     * 87dp converted to pixels, minus the icon's measured width.
     */
    private void initSize(){
        int screenWidth = BaseApplication.displayMetrics.widthPixels;
        aqSettingIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the measurement run on the first layout only.
                aqSettingIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Example: on a 1080px-wide screen at density 3, 87dp is 261px; with a 150px icon
                // the limit is 1080 - 261 - 150 = 669px.
                tvAqNameMaxWidth = screenWidth - ArmsUtils.dip2px(AqSettingActivity.this, 87) - aqSettingIcon.getMeasuredWidth();

                // Calls to resizeTvWidth made before this point were skipped because the width was
                // 0, so the name is resized here if a record has already arrived.
                if (aqRecord != null) {
                    resizeTvWidth(aqRecord.getName());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.device_mac_copy) {
            // Both copy actions read from aqRecord, so they rely on a record having been loaded by
            // setupViews, onResume or refreshAq.
            TextUtil.getInstance().copyToClipboard(AqSettingActivity.this, aqRecord.getMac());
        } else if (v.getId() == R.id.device_sn_copy) {
            TextUtil.getInstance().copyToClipboard(AqSettingActivity.this, aqRecord.getSn());
        } else if (v.getId() == R.id.aq_intro) {
            // Opens the web page with an empty title and the URL looked up under the key
            // "aq_instructions".
            launchActivity(WebviewActivity.newIntent(AqSettingActivity.this, "",
                    ApiTools.getWebUrlByKey("aq_instructions")));
        } else if (v.getId() == R.id.aq_name_edit) {
            //修改昵称
            SettingNameEditWindow settingNameEditWindow = new SettingNameEditWindow(AqSettingActivity.this);
            // Pre-fills the current name. Confirming the edit calls onSureClick, because this
            // activity is registered as the listener.
            settingNameEditWindow.setOriginalName(aqRecord.getName());
            settingNameEditWindow.getFeederSure().setTextColor(getResources().getColor(R.color.aq_main_purple));
            settingNameEditWindow.setLineColor(getResources().getColor(R.color.aq_main_purple));
            settingNameEditWindow.setSettingEditSureListener(AqSettingActivity.this);
            settingNameEditWindow.show(getWindow().getDecorView());
        } else if (v.getId() == R.id.aq_delete) {
            // 删除设备
            showDeleteDialog();
        } else if (v.getId() == R.id.aq_child_lock_checkbox) {
            // Below Android 12 only fine location is checked; from 12 on, the Bluetooth scan,
            // connect and advertise permissions are checked as well. The order is permission, then
            // location service, then Bluetooth on, then send, and each failing step stops the
            // chain. The checkbox has already flipped on screen, but the next setupViews (for
            // example in onResume after returning) sets it back from the stored record.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                if (!CommonUtils.checkPermission(AqSettingActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    launchActivity(PermissionDialogActivity.newIntent(AqSettingActivity.this, tag,
                            Manifest.permission.ACCESS_FINE_LOCATION));
                } else {
                    if (!CommonUtils.checkGPSIsOpened(AqSettingActivity.this)) {
                        showGpsPermissionDialog();
                    } else {
                        if (!mPresenter.checkBlueTooth()) {
                            Intent enableBtIntent = new Intent(
                                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            // Leaves this screen for the system prompt; on return, onResume
                            // reloads the record and resets the checkbox.
                            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                        } else {
                            // A CheckBox toggles before its click listener runs, so isChecked is
                            // the newly requested value sent as "manualLock".
                            mPresenter.updateDeviceSettings("manualLock", aqChildLockCheckbox.isChecked());
                        }
                    }
                }
            } else {
                // All four runtime permissions must be granted. If any one is missing, the else
                // branch asks for all four together.
                if (CommonUtils.checkPermission(AqSettingActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                        && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN)
                        && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                        && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                    if (!CommonUtils.checkGPSIsOpened(AqSettingActivity.this)) {
                        showGpsPermissionDialog();
                    } else {
                        if (!mPresenter.checkBlueTooth()) {
                            Intent enableBtIntent = new Intent(
                                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                        } else {
                            mPresenter.updateDeviceSettings("manualLock", aqChildLockCheckbox.isChecked());
                        }
                    }
                } else {
                    // Requests the whole set in one dialog, tagged with this activity's tag.
                    launchActivity(PermissionDialogActivity.newIntent(AqSettingActivity.this, tag,
                            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE));

                }
            }
        } else if (v.getId() == R.id.aq_pump_checkbox) {
            // Same check chain as the child lock; at the end it sends "pumpSwitch" with the new
            // checked state.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                if (!CommonUtils.checkPermission(AqSettingActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    launchActivity(PermissionDialogActivity.newIntent(AqSettingActivity.this, tag,
                            Manifest.permission.ACCESS_FINE_LOCATION));
                } else {
                    if (!CommonUtils.checkGPSIsOpened(AqSettingActivity.this)) {
                        showGpsPermissionDialog();
                    } else {
                        if (!mPresenter.checkBlueTooth()) {
                            Intent enableBtIntent = new Intent(
                                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                        } else {
                            mPresenter.updateDeviceSettings("pumpSwitch", aqPumpCheckbox.isChecked());
                        }
                    }
                }
            } else {
                if (CommonUtils.checkPermission(AqSettingActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                        && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN)
                        && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                        && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                    if (!CommonUtils.checkGPSIsOpened(AqSettingActivity.this)) {
                        showGpsPermissionDialog();
                    } else {
                        if (!mPresenter.checkBlueTooth()) {
                            Intent enableBtIntent = new Intent(
                                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                        } else {
                            mPresenter.updateDeviceSettings("pumpSwitch", aqPumpCheckbox.isChecked());
                        }
                    }
                } else {
                    launchActivity(PermissionDialogActivity.newIntent(AqSettingActivity.this, tag,
                            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE));

                }
            }
        } else if (v.getId() == R.id.aq_sound_checkbox) {
            // Same check chain again; at the end it sends "soundEnable" with the new checked
            // state.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                if (!CommonUtils.checkPermission(AqSettingActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    launchActivity(PermissionDialogActivity.newIntent(AqSettingActivity.this, tag,
                            Manifest.permission.ACCESS_FINE_LOCATION));
                } else {
                    if (!CommonUtils.checkGPSIsOpened(AqSettingActivity.this)) {
                        showGpsPermissionDialog();
                    } else {
                        if (!mPresenter.checkBlueTooth()) {
                            Intent enableBtIntent = new Intent(
                                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                        } else {
                            mPresenter.updateDeviceSettings("soundEnable", aqSoundCheckbox.isChecked());
                        }
                    }
                }
            } else {
                if (CommonUtils.checkPermission(AqSettingActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                        && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN)
                        && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                        && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                    if (!CommonUtils.checkGPSIsOpened(AqSettingActivity.this)) {
                        showGpsPermissionDialog();
                    } else {
                        if (!mPresenter.checkBlueTooth()) {
                            Intent enableBtIntent = new Intent(
                                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                        } else {
                            mPresenter.updateDeviceSettings("soundEnable", aqSoundCheckbox.isChecked());
                        }
                    }
                } else {
                    launchActivity(PermissionDialogActivity.newIntent(AqSettingActivity.this, tag,
                            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE));

                }
            }
        } else if (v.getId() == R.id.ll_aq_timing) {
            // 跳转到定时设置界面
            launchActivity(AqTimingSettingActivity.newIntent(AqSettingActivity.this,deviceId));
        } else if (v.getId() == R.id.aq_setting_ota) {
            // The OTA screen, like the timing and location screens, receives only deviceId;
            // changes made there show up here through onResume.
            launchActivity(AqOtaActivity.newIntent(this,deviceId));
        } else if (v.getId() == R.id.ll_aq_location) {
            // 放置位置设置界面
            launchActivity(AqLocationActivity.newIntent(AqSettingActivity.this,deviceId));
        }
    }

    /**
     * Builds the launch Intent. The device id is its only extra, stored under the key that
     * initData reads back.
     */
    public static Intent newIntent(Context context,long deviceId) {
        Intent intent = new Intent(context, AqSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID",deviceId);

        return intent;
    }

    @Override
    public void onSureClick(View v, String name) {
        // Passes the confirmed name to the presenter unchanged, whether empty or identical to the
        // current one.
        mPresenter.updateDeviceName(name);
    }

    @Override
    public void setupViews(AqRecord aqRecord) {
        // The record is stored even when it is null, so later clicks see null as well; with null,
        // nothing on screen changes.
        this.aqRecord = aqRecord;
        if(aqRecord == null){
            return;
        }
        // The view updates are posted to the main looper, so callers on other threads can reach
        // this method; the runnable uses the parameter, not the field, so a later replacement of
        // the field does not change this update.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The delete row is hidden for shared devices. No code here makes it visible
                // again, so it stays hidden for the life of the screen.
                if (FamilyUtils.getInstance().checkIsSharedDevice(AqSettingActivity.this, deviceId, 10)) {
                    //分享设备时 不显示删除按钮
                    aqDelete.setVisibility(View.GONE);
                }

                aqName.setText(aqRecord.getName());
                // Example: hardware 2 and firmware 15 display as the Firmware_version text
                // followed by ": v2.15".
                aqVersion.setText(getString(R.string.Firmware_version) + ": v" + aqRecord.getHardware() + "." + aqRecord.getFirmware());
                aqMac.setText(getString(R.string.Mac_address_format, aqRecord.getMac()));
                // Only the value 1 counts as on; every other stored value leaves the checkbox
                // unchecked.
                aqChildLockCheckbox.setChecked(aqRecord.getSettings().getManualLock() == 1);
                aqPumpCheckbox.setChecked(aqRecord.getSettings().getPumpSwitch() == 1);
                aqSoundCheckbox.setChecked(aqRecord.getSettings().getSoundEnable() == 1);

                // When the location is empty, whatever text the view already shows is kept.
                if (!TextUtils.isEmpty(aqRecord.getLocation())) {
                    aqLocation.setText(aqRecord.getLocation());
                }
                // The update hint turns red when the device is flagged as needing OTA and gray
                // otherwise. The state dot below checks things in order: disconnected first, then
                // error, then power, then mode.
                if (DeviceCenterUtils.isAqNeedOtaById(aqRecord.getDeviceId())) {
                    aqUpdate.setText(R.string.Hint_new_update);
                    aqUpdate.setTextColor(CommonUtils.getColorById(R.color.red));
                } else {
                    aqUpdate.setText(R.string.Hint_no_update);
                    aqUpdate.setTextColor(CommonUtils.getColorById(R.color.gray));
                }
                //显示state
                if (TordaviaBleDeviceManager.getInstance().checkDeviceState(aqRecord.getMac())) {
                    //state颜色显示 如果有错误则显示红色,无错误正常
                    if (aqRecord.getErrState() == 0 || aqRecord.getErrState() == 8) {
                        //设备未故障 0/8
                        if (aqRecord.getPower() == 0) {
                            //关机
                            aqPointView.setBackgroundResource(R.drawable.circle_turn_off_bg);
                            // Reached only when the device is connected, has no fault (errState 0
                            // or 8) and power is 0, so power off takes precedence over any mode.
                            aqState.setTextColor(getResources().getColor(R.color.aq_close_black));
                            aqState.setText(getResources().getString(R.string.Turn_off));
                        } else if (aqRecord.getMode() == 1) {
                            //白光模式
                            aqPointView.setBackgroundResource(R.drawable.circle_aq_bg);
                            // Modes 1, 2 and 3 share the purple dot and differ only in their
                            // label. Any other mode with power on leaves the dot and text as they
                            // were before.
                            aqState.setTextColor(getResources().getColor(R.color.aq_main_purple));
                            aqState.setText(getResources().getString(R.string.Aq_white_light));
                        } else if (aqRecord.getMode() == 2) {
                            //七彩模式
                            aqPointView.setBackgroundResource(R.drawable.circle_aq_bg);
                            aqState.setTextColor(getResources().getColor(R.color.aq_main_purple));
                            aqState.setText(getResources().getString(R.string.Aq_color_light));
                        } else if (aqRecord.getMode() == 3) {
                            //流动机能模式
                            aqPointView.setBackgroundResource(R.drawable.circle_aq_bg);
                            aqState.setTextColor(getResources().getColor(R.color.aq_main_purple));
                            aqState.setText(getResources().getString(R.string.Aq_stream_light));
                        }
                    } else {
                        //故障
                        aqPointView.setBackgroundResource(R.drawable.circle_red_bg);
                        // Any errState other than 0 and 8 shows the error state, whatever the
                        // power and mode values are.
                        aqState.setTextColor(getResources().getColor(R.color.red));
                        aqState.setText(getResources().getString(R.string.State_error));
                    }
                } else {
                    //设备蓝牙未连接
                    aqPointView.setBackgroundResource(R.drawable.circle_disconnect_bg);
                    // Used whenever checkDeviceState returns false for the device's MAC, before
                    // errState, power or mode are looked at.
                    aqState.setTextColor(getResources().getColor(R.color.feeder_activate_background));
                    aqState.setText(getResources().getString(R.string.Disconnect));
                }
            }
        });
    }

    @Override
    public void resizeTvWidth(final String name) {
        // The text is always updated; the width constraint applies only after initSize has set a
        // positive maximum.
        aqName.setText(name);
        // 当界面尚未完全加载完毕时，获取控件长宽无效
        if (tvAqNameMaxWidth > 0) {
            // Waits for the next layout, so the measured width reflects the new text rather than
            // the old one.
            aqName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    aqName.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int tvWidth = aqName.getMeasuredWidth();
                    int tvHeight = aqName.getMeasuredHeight();
                    ViewGroup.LayoutParams layoutParams = aqName.getLayoutParams();
                    // Example: with a limit of 669px and a measured width of 800px, the width is
                    // fixed at 669px and the height at the measured height.
                    if (tvWidth > tvAqNameMaxWidth) {
                        layoutParams.width = tvAqNameMaxWidth;
                        layoutParams.height = tvHeight;
                        aqName.setLayoutParams(layoutParams);
                    } else {
                        // Otherwise the width goes back to wrap_content. A width exactly equal to
                        // the limit may only be the clamp from an earlier call, so the method runs
                        // again to measure under wrap_content.
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        aqName.setLayoutParams(layoutParams);
                        if (tvWidth == tvAqNameMaxWidth) {
                            resizeTvWidth(name);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        // The record is re-read from AqUtils on each resume, so changes made in the timing,
        // location or OTA screens appear on return, and checkbox states are reset from stored
        // values.
        super.onResume();
        mPresenter.onResume();
        AqRecord aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
        this.aqRecord = aqRecord;
        // A null record is skipped here, so the screen keeps its previous contents.
        if(aqRecord != null){
            setupViews(aqRecord);
        }
    }

    /**
     * Triggered by the event bus for each RefreshAqMsg. Unlike onResume, it passes a null lookup
     * result on to setupViews, which clears aqRecord.
     */
    @Subscriber
    public void refreshAq(RefreshAqMsg msg) {
        AqRecord aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
        this.aqRecord = aqRecord;
        setupViews(aqRecord);
    }

    /**
     * The dialog cannot be cancelled by touching outside it, so only OK (which unlinks deviceId
     * through the presenter) or Cancel (which does nothing) closes it.
     */
    private void showDeleteDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_delete_aq)
                .setPositiveButton(R.string.OK,
                        (dialog1, which) -> mPresenter.unlink(deviceId))
                .setNegativeButton(R.string.Cancel, (dialog12, which) -> {

                })
                .create();
        dialog.show();
        // An AlertDialog's buttons exist only after show(), so the button colors are set after the
        // call.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.aq_main_purple));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.aq_main_purple));
    }

    public void showGpsPermissionDialog() {
        // A new prompt is built only when none is on screen, so repeated taps while location is
        // off do not stack windows.
        if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()) {
            gpsPromptWindow = new DevicePromptWindow(this, getResources().getString(R.string.Hint_open_gps),
                    getResources().getString(R.string.OK), getResources().getString(R.string.Cancel),
                    gpsListener, false);
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * Confirm opens the system location settings under REQUEST_ENABLE_GPS; cancel only closes the
     * prompt, and the setting stays unsent.
     */
    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {
        @Override
        public void onConfirm() {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);//系统定位设置页面
            startActivityForResult(intent, REQUEST_ENABLE_GPS);
        }

        @Override
        public void onCancel() {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the id under the key initData checks first, so a recreated activity keeps the same
        // device even without its Intent.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    @Override
    public void onDestroy() {
        // Drops any setupViews runnables still queued, so none touch views after destruction; this
        // is done before super.onDestroy.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        super.onDestroy();
    }

}

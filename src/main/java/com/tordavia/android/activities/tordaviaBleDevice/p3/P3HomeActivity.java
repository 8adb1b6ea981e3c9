/*
 * Runs the home screen for one BLE pet device record, chosen by a device id taken from the saved
 * state or the launching intent. initData binds the views, stops any running scan, creates a
 * main-looper handler and hands the id and a tag to the presenter. The presenter drives scanning,
 * connecting, syncing and statistics queries, and reports back through the View callbacks. Scan
 * results arrive separately as EventBus events. Most view updates are posted through the handler,
 * so initData must run before any callback, and onDestroy drops pending posts.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3;

import android.Manifest;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.sunnysuperman.commons.utils.CollectionUtil;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.imageloader.glide.GlideCircleTransformWithBorder;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.tordaviaBleDevice.DeviceChangePetActivity;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.pet.PetDetailActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.p3.component.DaggerP3HomeComponent;
import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.ActivityStatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.CalorieStatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3SyncDataFlag;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.SleepDetailResult;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.SleepStatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.p3.module.P3HomeModule;
import com.tordavia.android.activities.tordaviaBleDevice.p3.presenter.P3HomePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.p3.utils.P3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.p3.widget.P3HomeDeviceView;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.ble.StopDeviceScanMsg;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.lang.ref.WeakReference;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Acts as the presenter's view, the device widget's menu listener and the toolbar click listener,
 * so all user actions and presenter results meet in this class.
 */
public class P3HomeActivity extends BaseActivity<P3HomePresenter> implements P3HomeContract.View, P3HomeDeviceView.MenuOnClickListener, View.OnClickListener {
    /**
     * Request code for the system location-settings screen opened from the GPS prompt.
     */
    private static final int REQUEST_ENABLE_GPS = 2;
    /**
     * Request code for the system dialog that asks to turn Bluetooth on.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    LinearLayout viewTitleCenter;
    P3HomeDeviceView p3HomeDeviceView;
    ImageView toolbarBack;
    ImageView toolbarSetting;

    /**
     * The record currently shown; it is reloaded in onResume and connectSuccess. The Bluetooth,
     * sync and menu handlers read it without null checks, so they rely on it having been set.
     */
    private P3Record p3Record;
    /**
     * Resolved once in initData; 0 when neither the saved state nor the intent carries the extra.
     */
    private long deviceId;
    /**
     * Identity string for this instance, passed to the presenter and to the permission dialog.
     */
    private String tag;
    /**
     * Last connection state reported by refreshBluetoothState.
     */
    private TordaviaBLEConsts.ConnectState state;
    /**
     * Set in initData and nulled in onDestroy; setupViews and refreshBluetoothState post through
     * it.
     */
    private MainHandler mainHandler;
    /**
     * Non-null once a matching device has been found and a connect requested. It blocks further
     * scan matches and makes SCAN_FINISH a no-op. It is cleared on connect failure or disconnect
     * so a later scan can match again.
     */
    private DeviceScanResult deviceScanResult;
    /**
     * True only after a scan finished without a match; setupViews passes it to the device view.
     * Resume, connect success, failure and disconnect reset it to false.
     */
    private boolean isDeviceNotFound;
    /**
     * Kept so a second GPS prompt is not stacked over one already showing.
     */
    private DevicePromptWindow gpsPromptWindow;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the injection graph with a module that wraps this view; this is what fills
        // mPresenter before initData uses it.
        DaggerP3HomeComponent.builder()
                .appComponent(appComponent)
                .p3HomeModule(new P3HomeModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Layout resource for this screen.
        return R.layout.activity_p3_home;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views are bound first because the listener and animation calls below dereference these
        // fields.
        initViews();
        if (null != savedInstanceState) {
            // A bundle value wins; without the key the intent extra is used. For example, a bundle
            // lacking the key and an intent with 42 gives 42, and neither gives 0.
            this.deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID", getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
        } else {
            this.deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        // Stops any scan still running before this screen's presenter starts its own work.
        EventBus.getDefault().post(new StopDeviceScanMsg());
        tag = this.toString();
        // Created before the presenter is initialised, since presenter callbacks can reach
        // setupViews, which posts through this handler.
        this.mainHandler = new MainHandler(this);
        p3HomeDeviceView.setMenuOnClickListener(this);
        p3HomeDeviceView.startUpArrowAnimation();
        // From here the presenter may start calling the View methods below.
        mPresenter.initParams(this.deviceId, tag, this);

    }

    /**
     * Looks up the title area, device widget and toolbar icons. Only the settings icon gets a
     * click listener.
     */
    private void initViews() {
        viewTitleCenter = findViewById(R.id.p3_view_title_center);
        p3HomeDeviceView = findViewById(R.id.p3_home_device_view);
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarSetting = findViewById(R.id.toolbar_setting);
        toolbarSetting.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Only the settings icon is routed here; it opens settings for the current device id.
        switch (v.getId()) {
            case R.id.toolbar_setting: {
                launchActivity(P3SettingActivity.newIntent(this, deviceId));
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the record using this screen's device id. When no record is found the views keep
        // their last state.
        p3Record = P3Utils.getP3RecordByDeviceId(deviceId);
        if (null != p3Record) {
            isDeviceNotFound = false;
            setupViews(p3Record);
        }
        // Called after the local reload so the record is already in place when the presenter
        // resumes.
        mPresenter.onResume();

    }

    /**
     * Rebuilds the title strip from scratch. With no pets it shows a single add-pet item tagged -1
     * that opens the change-pet screen. Otherwise it shows one avatar per non-null pet, tagged
     * with its list index, so nulls leave gaps: [a, null, b] gives tags 0 and 2.
     */
    private void refreshPetTitleView(List<Pet> pets) {
        viewTitleCenter.removeAllViews();
        if (CollectionUtil.isEmpty(pets)) {
            View petTitleView = LayoutInflater.from(this).inflate(R.layout.layout_pet_title, null);
            ImageView headView = petTitleView.findViewById(R.id.dog_avatar);
            TextView nameView = petTitleView.findViewById(R.id.dog_name);
            headView.setImageResource(R.drawable.d2_home_add_pet);
            nameView.setVisibility(View.GONE);
            petTitleView.setTag(-1);
            viewTitleCenter.addView(petTitleView);
            petTitleView.setOnClickListener(view -> {
                // The arguments 12, false and true are passed through as given to the change-pet
                // screen.
                launchActivity(DeviceChangePetActivity.newIntent(this, deviceId, 12, false, true));
            });
        } else {
            for (int i = 0; i < pets.size(); i++) {
                Pet pet = pets.get(i);
                if (pet != null) {
                    View petTitleView = LayoutInflater.from(this).inflate(R.layout.layout_pet_title, null);
                    ImageView headView = petTitleView.findViewById(R.id.dog_avatar);
                    TextView nameView = petTitleView.findViewById(R.id.dog_name);
                    BaseApplication application = (BaseApplication) getApplication();
                    // Loads the avatar as a circle with a gray border. If loading fails, a type id
                    // of 1 shows the dog placeholder and any other id shows the cat one.
                    application.getAppComponent().imageLoader().loadImage(this, GlideImageConfig
                            .builder()
                            .url(pet.getAvatar())
                            .imageView(headView)
                            .errorPic(pets.get(i).getType().getId() == 1 ? R.drawable.default_header_dog : R.drawable.default_header_cat)
                            .transformation(new GlideCircleTransformWithBorder(this, 1, getResources().getColor(R.color.feeder_recommended_daily_gray)))
                            .build());
                    // Names are hidden in both branches, so only avatars appear in the title.
                    nameView.setVisibility(View.GONE);
                    petTitleView.setTag(i);
                    viewTitleCenter.addView(petTitleView);
                    petTitleView.setOnClickListener((v) -> {
                        Intent intent = new Intent(this, PetDetailActivity.class);
                        // The pet captured for this item is passed whole, so each avatar opens its
                        // own pet's detail screen.
                        intent.putExtra("com.tordavia.android.EXTRA_DOG", pet);
                        startActivity(intent);
                    });

                }
            }
        }
    }

    /**
     * Stores the id under the same extra key that initData reads back.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, P3HomeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void setupViews(P3Record p3Record) {
        // The settings icon gets a notify badge while the device id needs an OTA update; this runs
        // on the calling thread.
        this.p3Record = p3Record;
        //OTA入口显示小红点
        toolbarSetting.setImageResource(DeviceCenterUtils.isP3NeedOtaById(p3Record.getDeviceId()) ? R.drawable.btn_setting_with_notify_flag : R.drawable.btn_setting);
        // Posted to the main looper so presenter callbacks from other threads can call setupViews.
        // The pet titles are rebuilt first, then the widget gets the record and the not-found
        // flag.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                refreshPetTitleView(p3Record.findRelatedPets());
                p3HomeDeviceView.setP3Record(p3Record, isDeviceNotFound);
            }
        });
    }

    /**
     * 刷新当前蓝牙连接状态
     */
    @Override
    public void refreshBluetoothState(TordaviaBLEConsts.ConnectState state) {
        TordaviaLog.d("refreshBluetoothState", "refreshBluetoothState:" + state);
        // Stored before the post so the field reflects the newest state even while earlier
        // runnables are still queued.
        this.state = state;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The switch runs inside the posted runnable on the main thread, reading the state
                // captured in the call.
                switch (state) {
                    case BLE_STATE_SCAN://扫描中
                        p3HomeDeviceView.setWarnTextAndVisibility(getString(R.string.Ble_device_scan), View.VISIBLE);
                        p3HomeDeviceView.setP3CenterViewState(1);
                        break;
                    case BLE_STATE_CONNECTING://连接中
                        p3HomeDeviceView.setP3CenterViewState(1);
                        p3HomeDeviceView.setWarnTextAndVisibility(getString(R.string.Ble_device_connecting), View.VISIBLE);
                        break;
                    // Closes the connection for this MAC, resets the flags and redraws. Clearing
                    // deviceScanResult lets the next matching scan result start a new connect.
                    case BLE_STATE_CONNECT_FAILED: //连接失败
                        hideLoading();
                        TordaviaBleDeviceManager.getInstance().close(p3Record.getMac(), 12);
                        isDeviceNotFound = false;
                        setupViews(p3Record);
                        deviceScanResult = null;
                        p3HomeDeviceView.setWarnTextAndVisibility(getString(R.string.Ble_device_connect_fail), View.INVISIBLE);
                        p3HomeDeviceView.setP3CenterViewState(0);
                        break;
                    // Same reset as a failed connection, but without closing the device first.
                    case BLE_STATE_DISCONNECTED: //断开连接
                        hideLoading();
                        isDeviceNotFound = false;
                        setupViews(p3Record);
                        deviceScanResult = null;
                        p3HomeDeviceView.setWarnTextAndVisibility(getString(R.string.Ble_device_disconnected), View.INVISIBLE);
                        p3HomeDeviceView.setP3CenterViewState(0);
                        break;
                    // Only the loading indicator is handled here; the success text and view
                    // refresh come from connectSuccess.
                    case BLE_STATE_CONNECTED: //连接成功
                        hideLoading();
                        break;
                }
            }
        });
    }

    /**
     * 显示并配置GPS权限开启弹窗
     */
    @Override
    public void showGpsPermissionDialog() {
        // A new window is built only when none exists or the last one was dismissed, so repeated
        // taps show one prompt.
        if (null == gpsPromptWindow || !gpsPromptWindow.isShowing()) {
            gpsPromptWindow = new DevicePromptWindow(this, getResources().getString(R.string.Hint_open_gps),
                    getResources().getString(R.string.OK), getResources().getString(R.string.Cancel),
                    gpsListener, false);
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(getWindow().getDecorView());
        }
    }

    @Override
    public void connectSuccess() {
        // Reloads the record by its own id so the view gets the stored state after connecting. The
        // success text shows at once, then after 1000 ms it is hidden and the views are redrawn.
        p3Record = P3Utils.getP3RecordByDeviceId(p3Record.getDeviceId());
        isDeviceNotFound = false;

        p3HomeDeviceView.setWarnTextAndVisibility(getString(R.string.Ble_device_connect_success), View.VISIBLE);
        this.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                P3HomeActivity.this.p3HomeDeviceView.setWarnTextAndVisibility(P3HomeActivity.this.getString(R.string.Ble_device_connect_success), View.INVISIBLE);
                setupViews(p3Record);
            }
        }, 1000);

    }

    /**
     * 跳转到gps权限弹窗开启页面
     */
    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {
        @Override
        public void onConfirm() {
            Intent enableGPSIntent = new Intent(
                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(enableGPSIntent, REQUEST_ENABLE_GPS);
        }

        @Override
        public void onCancel() {

        }
    };

    @Override
    public void calorieStatisticResult(List<CalorieStatisticResult> results) {
        // Each statistic callback hands its results to the device widget when the widget is bound.
        if (p3HomeDeviceView != null) {
            p3HomeDeviceView.setCalorieStatistic(results);
        }
    }

    @Override
    public void activityStatisticResult(List<ActivityStatisticResult> results) {
        if (p3HomeDeviceView != null) {
            p3HomeDeviceView.setActivityStatistic(results);
        }
    }

    @Override
    public void sleepStatisticResult(List<SleepStatisticResult> results) {
        if (p3HomeDeviceView != null) {
            p3HomeDeviceView.setSleepStatisticResults(results);
        }
    }

    @Override
    public void sleepDetailResult(SleepDetailResult result) {
        if (p3HomeDeviceView != null) {
            p3HomeDeviceView.setSleepDetailResults(result);
        }
    }

    @Override
    public void startSyncAni() {
        // Puts the widget into center state 3 and shows the synchronizing text at 0%.
        p3HomeDeviceView.setP3CenterViewState(3);
        p3HomeDeviceView.setWarnTextAndVisibility(getResources().getString(R.string.BLEUI_synchronizing) + "0%", View.VISIBLE);
    }

    @Override
    public void startFindPetAni() {
        p3HomeDeviceView.startFindPetAni();
    }

    @Override
    public void refreshSyncProgress(int progress) {
        // Updates only while the application's sync map holds a flag for this device id. For
        // example, progress 45 shows the synchronizing text followed by "45%".
        if (((BaseApplication) CommonUtils.getAppContext()).getP3SyncDevice().containsKey(new P3SyncDataFlag(p3Record.getDeviceId()))) {
            p3HomeDeviceView.setWarnTextAndVisibility(getResources().getString(R.string.BLEUI_synchronizing) + progress + "%", View.VISIBLE);
        }

    }


    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult scanResult) {
        // Delivered over EventBus. DEVICE_DATA results are taken only for type 12, only while this
        // screen is in the foreground, only before a match exists, and only when the address
        // equals the formatted record MAC, ignoring case.
        switch (scanResult.getResultType()) {
            case DEVICE_DATA:
                //根据设备类型 过滤出所需要的设备
                if (scanResult.getDeviceType() == 12) {
                    if (CommonUtil.isForeground(this) && null == deviceScanResult) {
                        if (scanResult.getDevice().getAddress().equalsIgnoreCase(BleDeviceUtils.deviceMacFormat(p3Record.getMac()))) {
                            // The scan is stopped before connecting, and the result is stored so
                            // later results for the same device are ignored.
                            EventBus.getDefault().post(new StopDeviceScanMsg());
                            TordaviaLog.d("receiveBLEScanResult", "receiveBLEScanResult:" + scanResult.toString());
                            this.deviceScanResult = scanResult;
                            mPresenter.connectDevice(scanResult);
                        }
                    }
                }
                break;
            // A scan that ends with no match marks the device as not found and redraws in center
            // state 0. After a match this branch does nothing.
            case SCAN_FINISH:
                if (null == deviceScanResult) {
                    isDeviceNotFound = true;
                    hideLoading();
                    p3HomeDeviceView.setP3CenterViewState(0);
                    setupViews(p3Record);
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onBottomMenuClick(P3HomeDeviceView.MenuType type, String startTime) {
        // Only the sleep-detail switch is handled; it asks the presenter for detail starting at
        // the given time.
        switch (type) {
            case SLEEP_DETAIL_SWITCH: {
                mPresenter.getSleepDetail(startTime);
            }
        }
    }

    @Override
    public void onBottomMenuClick(P3HomeDeviceView.MenuType type) {
        // Sync, find-pet and warn-prompt pass the same gate in order: runtime permissions, then
        // location services, then Bluetooth. Each failed step opens its dialog or prompt and
        // returns, so the action only runs once every check passes on a later tap.
        switch (type) {
            case SYNC_DATA: {
                // From API 31 fine location plus the Bluetooth scan, connect and advertise
                // permissions are required. Older versions need fine location only.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN)
                            || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                            || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                        launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE));
                        return;
                    }
                    boolean gpsIsOpened = CommonUtils.checkGPSIsOpened(this);
                    if (!gpsIsOpened) {
                        showGpsPermissionDialog();
                        return;
                    }
                } else {
                    if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION));
                        return;
                    }
                    boolean gpsIsOpened = CommonUtils.checkGPSIsOpened(this);
                    if (!gpsIsOpened) {
                        showGpsPermissionDialog();
                        return;
                    }
                }
                // When the presenter's check returns false, the system is asked to enable
                // Bluetooth and nothing else happens.
                boolean isConnectedStelink = mPresenter.checkBlueTooth();
                if (!isConnectedStelink) {
                    // 弹出android系统的信息框
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(intent, REQUEST_ENABLE_BT);
                    return;
                }
                // The find-pet animation is stopped before a sync may begin.
                p3HomeDeviceView.stopFindPetAni();
                // A sync starts only when the presenter is not connecting and the application
                // holds no sync flag for this device. Otherwise the state is logged to logcat and
                // to stored logs.
                if (!mPresenter.isConnecting && !((BaseApplication) CommonUtils.getAppContext()).getP3SyncDevice().containsKey(new P3SyncDataFlag(p3Record.getDeviceId()))) {
                    mPresenter.controlDevice(type);
                } else
                {
                    TordaviaLog.d("SYNC_DATA State, isConnecting:" + mPresenter.isConnecting + " contains P3SyncFlag:" + ((BaseApplication) CommonUtils.getAppContext()).getP3SyncDevice().containsKey(new P3SyncDataFlag(p3Record.getDeviceId())));
                    LogcatStorageHelper.addLog("SYNC_DATA State, isConnecting:" + mPresenter.isConnecting + " contains P3SyncFlag:" + ((BaseApplication) CommonUtils.getAppContext()).getP3SyncDevice().containsKey(new P3SyncDataFlag(p3Record.getDeviceId())));

                }
                break;
            }
            case FIND_PET: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN)
                            || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                            || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                        launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE));
                        return;
                    }
                    boolean gpsIsOpened = CommonUtils.checkGPSIsOpened(this);
                    if (!gpsIsOpened) {
                        showGpsPermissionDialog();
                        return;
                    }
                } else {
                    if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION));
                        return;
                    }
                    boolean gpsIsOpened = CommonUtils.checkGPSIsOpened(this);
                    if (!gpsIsOpened) {
                        showGpsPermissionDialog();
                        return;
                    }
                }
                boolean isConnectedStelink = mPresenter.checkBlueTooth();
                if (!isConnectedStelink) {
                    // 弹出android系统的信息框
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(intent, REQUEST_ENABLE_BT);
                    return;
                }
                // Stops scanning and passes the widget's center-circle radius and center point to
                // the find-pet screen. The transition is started from that geometry, and
                // overridePendingTransition(0, 0) turns off the default window animation.
                EventBus.getDefault().post(new StopDeviceScanMsg());
                float start_x_percent = p3HomeDeviceView.getCenterCircleRadius();
                int[] ints = p3HomeDeviceView.getCircleCenter();
                // Also passes the device type 12, the id, the MAC and the presenter's connection
                // check flag.
                startActivity(FindPetActivity.newIntent(this, ints[0], ints[1], start_x_percent, 12, p3Record.getDeviceId(), p3Record.getMac(), mPresenter.isCheckConnected));
                overridePendingTransition(0, 0);
                break;
            }
            case WARN_PROMPT: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN)
                            || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                            || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                        launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE));
                        return;
                    }
                    boolean gpsIsOpened = CommonUtils.checkGPSIsOpened(this);
                    if (!gpsIsOpened) {
                        showGpsPermissionDialog();
                        return;
                    }
                } else {
                    if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION));
                        return;
                    }
                    boolean gpsIsOpened = CommonUtils.checkGPSIsOpened(this);
                    if (!gpsIsOpened) {
                        showGpsPermissionDialog();
                        return;
                    }
                }
                boolean isConnectedStelink = mPresenter.checkBlueTooth();
                if (!isConnectedStelink) {
                    // 弹出android系统的信息框
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(intent, REQUEST_ENABLE_BT);
                    return;
                }
                // A scan is started only when the device manager's state check for this MAC
                // returns false.
                if (!TordaviaBleDeviceManager.getInstance().checkDeviceState(p3Record.getMac())) {
                    mPresenter.startScan();
                }
                break;
            }
            // Each statistics chart passes 0 for date, 1 for week and 2 for month; the presenter
            // answers through the matching result callback above.
            case CALORIE_TYPE_DATE: {
                mPresenter.getCalorieStatistic(0);
                break;
            }
            case CALORIE_TYPE_WEEK: {
                mPresenter.getCalorieStatistic(1);
                break;
            }
            case CALORIE_TYPE_MONTH: {
                mPresenter.getCalorieStatistic(2);
                break;
            }
            case ACTIVITY_TYPE_DATE: {
                mPresenter.getActivityStatistic(0);
                break;
            }
            case ACTIVITY_TYPE_WEEK: {
                mPresenter.getActivityStatistic(1);
                break;
            }
            case ACTIVITY_TYPE_MONTH: {
                mPresenter.getActivityStatistic(2);
                break;
            }
            case SLEEP_TYPE_DATE: {
                mPresenter.getSleepStatistic(0);
                break;
            }
            case SLEEP_TYPE_WEEK: {
                mPresenter.getSleepStatistic(1);
                break;
            }
            case SLEEP_TYPE_MONTH: {
                mPresenter.getSleepStatistic(2);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Pending runnables are removed so none touch the views after destruction. The handler is
        // nulled afterwards.
        super.onDestroy();
        if (null != mainHandler) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if (null != p3HomeDeviceView) {
            // Stops every animation the device widget runs.
            p3HomeDeviceView.closeAllAni();
        }
    }


    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread whatever
     * thread posts it.
     */
    public static class MainHandler extends Handler {
        /**
         * Holds the context weakly, so the handler itself does not keep the activity reachable.
         */
        public final WeakReference<Context> mContext;

        public MainHandler(Context activity) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(activity);
        }
    }
}

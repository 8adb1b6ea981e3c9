/*
 * Drives the add-device screen: on each resume it checks location and Bluetooth permissions and
 * the adapter state, starts a device scan through DeviceScanManager, and shows one of four status
 * layouts. Scan results arrive as EventBus events and are kept in resultList. At most four are
 * shown in a two-column grid, with a link that hands the full list to a detail screen and takes it
 * back on return. Tapping a scanned device, or a manual menu entry row, stops the scan and opens
 * the bind flow chosen by the device type code. statusMode records which layout is visible and
 * decides what a tap on the status text does, while mainHandler and a countdown timer schedule
 * prompts and a scan timeout that onDestroy cancels; the screen finishes when a bind-complete
 * local broadcast or a bind-result event arrives.
 */
package com.tordavia.android.activities.home;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.LoadDialog;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.cozy.CozyBindStartActivity;
import com.tordavia.android.activities.cozy.event.BindResultEvent;
import com.tordavia.android.activities.d2.D2BindStartActivity;
import com.tordavia.android.activities.device.BleDeviceScanAndConnectActivity;
import com.tordavia.android.activities.device.DeviceScanHelpActivity;
import com.tordavia.android.activities.device.WifiDeviceScanActivity;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.feeder.bind.FeederBindStartActivity;
import com.tordavia.android.activities.go.bind.GoBindFailedActivity;
import com.tordavia.android.activities.go.bind.GoBindStartActivity;
import com.tordavia.android.activities.go.bind.GoBindingActivity;
import com.tordavia.android.activities.home.adapter.DeviceMenuAdapter;
import com.tordavia.android.activities.home.adapter.ScanDeviceAdapter;
import com.tordavia.android.activities.home.component.DaggerAddDeviceComponent;
import com.tordavia.android.activities.home.contract.AddDeviceContract;
import com.tordavia.android.activities.home.mode.DeviceMenu;
import com.tordavia.android.activities.home.presenter.AddDevicePresenter;
import com.tordavia.android.activities.home.receiver.BlueToothStateReceiver;
import com.tordavia.android.activities.home.widget.ManuallyAddRelativeLayout;
import com.tordavia.android.activities.home.widget.SearchingDeviceView;
import com.tordavia.android.activities.mate.setting.MateScanActivity;
import com.tordavia.android.activities.mate.utils.HsConsts;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.permission.mode.PermissionBean;
import com.tordavia.android.activities.tordaviaBleDevice.BleCameraBindActivity;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindIntroductionActivity;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindNetWorkActivity;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindWifiSetActivity;
import com.tordavia.android.activities.tordaviaBleDevice.DeviceBindSetWifiActivity;
import com.tordavia.android.activities.tordaviaBleDevice.k3.K3BindStartActivity;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3BindResultEvent;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.StopDeviceScanMsg;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * @Description 添加设备
 */

public class AddDeviceActivity extends BaseActivity<AddDevicePresenter> implements AddDeviceContract.View, DeviceMenuAdapter.OnClickListener, DevicePromptWindow.OnClickListener, ScanDeviceAdapter.OnClickListener{

    /**
     * Request code for the system enable-Bluetooth dialog started in onConfirm; when that dialog
     * returns RESULT_OK with this code, onActivityResult starts a new scan.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private ImageView toolbarBack;
    private TextView toolbarTitle;
    private TextView tvConfirm;
    private View titleDividerLine;
    private AutoToolbar toolbar;
    private ImageView ivTopWindow;
    private TextView tvTopWindow;
    private TextView tvTopWindowDeviceCount;
    private RelativeLayout llTopWindow;
    private InterceptRecyclerView rvScanDevice;
    private TextView tvManuallyAdd;
    private NestedScrollView scrollView;
    private ImageView ivFloatingWindow;
    private TextView tvFloatingWindow;
    private TextView tvFloatingWindowDeviceCount;
    private LinearLayout llFlatingWindow;
    private View ivScanStatus;
    private TextView tvScanStatus;
    private LinearLayout llScanStatus;
    private TextView tvShowMoreDevice;
    private RelativeLayout rlScanDevice;
    private LinearLayout llMenuDevice;
    /**
     * Animator handle that onDestroy cancels and clears, but only when it is non-null and still
     * running.
     */
    private ObjectAnimator rotate;
    private SearchingDeviceView ivSearchingView;
    /**
     * Pet id taken from the launching intent, or from saved state after recreation;
     * onSaveInstanceState stores it under the same key, and the feeder and pet-selection flows
     * receive it in their bundles.
     */
    private String petId;
    /**
     * Set in initData to this instance's toString() value and passed to PermissionDialogActivity
     * from initViewState and onConfirm. The permission-finished broadcast echoes a class name
     * back, and only a result whose name equals this tag can update isRefuse. Requests made from
     * onViewClick pass getClass().getName() instead, so their results do not match this tag.
     */
    private String tag;
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Confirmation window for a device that already has an owner; onClick creates it, and its OK
     * handler reads this field to dismiss it after launching the bind flow.
     */
    NormalCenterTipWindow tipWindow;
    NewIKnowWindow iKnowWindow;
    /**
     * Prompt asking the user to turn Bluetooth on; the activity itself is its listener, so its
     * buttons call onConfirm and onCancel. A new one is built only when none exists or the
     * previous one is no longer showing, which keeps repeated resumes and state callbacks from
     * stacking prompts.
     */
    private DevicePromptWindow devicePromptWindow;
    /**
     * Prompt shown by showGpsPermissionDialog; any previous instance is dismissed and replaced
     * each time that method runs.
     */
    private DevicePromptWindow gpsPromptWindow;
    /**
     * Time in milliseconds of the last accepted tap on a debounced menu type in onViewClick. All
     * debounced types share it, so a tap on any of them within 500 ms of the previous accepted one
     * is dropped.
     */
    long lastTime = 0;
    /**
     * Which status layout is on screen: 1 devices found, 2 search timed out, 3 Bluetooth off, 4
     * searching. Only the four view-state methods assign it, and the status text's click listener
     * acts on modes 3 and 2 only.
     */
    private int statusMode;
    /**
     * Handler on the main looper used for the 500 ms prompt delays and the 20 second scan timeout.
     * It must be created in initData before initViewState or startScan post to it; onDestroy
     * removes every pending callback and nulls it so queued runnables cannot reach torn-down
     * views.
     */
    private MainHandler mainHandler;
    private AlertDialog alertDialog;
    /**
     * Scan result most recently tapped in onClick; the progress broadcast handler passes its
     * device info on to GoBindingActivity. It stays null until the first tap.
     */
    private DeviceScanResult result;
    /**
     * True only between onResume and onPause. Scan events and the progress and error broadcasts
     * are ignored while it is false, so a screen opened on top of this one does not make this one
     * react to them.
     */
    private boolean isTopActivity;
    /**
     * Receiver for system Bluetooth state changes; registered in initData and unregistered in
     * onDestroy.
     */
    private BlueToothStateReceiver blueToothBroadcastReceiver;

    /**
     * After the detail page returns RESULT_OK with this code, onActivityResult swaps in the list
     * it sends back.
     */
    private static final int REQUEST_FROM_MORE_INFOR = 2;    //从更多设备页面返回
    /**
     * Every scan result shown on this screen; only results that carry device info are added. It is
     * only ever assigned an ArrayList, which lets the show-more listener cast it for
     * putParcelableArrayListExtra, and the detail page can replace it wholesale.
     */
    private List<DeviceScanResult> resultList = new ArrayList<>();
    /**
     * Scan duration in milliseconds handed to DeviceScanManager.startScan; it starts at -1 and is
     * replaced when a scan event other than SCAN_FINISH or DEVICE_DATA reports a time, so
     * getTime() of 15 gives 15000.
     */
    private int scanTime = -1;
    /**
     * Five second timer started by startScan; each new scan cancels and replaces it, and onDestroy
     * cancels it so its onFinish does not run after teardown.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set once the permission dialog reports that fine location was denied for this instance's
     * tag. While it is true, initViewState no longer relaunches the permission dialog on each
     * resume; nothing in this class sets it back to false.
     */
    private boolean isRefuse = false;
    private boolean isCheckGps = false;

    /**
     * The flag is raised before initViewState so that scan results delivered once the new scan
     * starts are accepted rather than dropped by the isTopActivity check.
     */
    @Override
    public void onResume() {
        super.onResume();
        isTopActivity = true;
        initViewState();
    }

    /**
     * Decides the screen state from permissions and the Bluetooth adapter. On API 31 and above
     * fine location plus three Bluetooth runtime permissions are required; below that only fine
     * location. With permissions granted and Bluetooth on, it shows the searching layout, starts a
     * new scan, then restores results already held here or, failing that, copies the scan
     * manager's shared list. It runs on every resume and on each Bluetooth on or off broadcast, so
     * it must tolerate repeated calls.
     */
    private void initViewState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN) && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT) && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE) ) {
                LogcatStorageHelper.addLog("AddDevice:LOCATION PERMISSION：TRUE");
                //判断蓝牙是否打开
                if (mPresenter.checkBlueTooth(this)){
                    LogcatStorageHelper.addLog("AddDevice:BLUETOOTH IS OPEN");
                    findingDeviceView();
                    startScan();
                    // Results kept from an earlier scan or handed back by the detail page are
                    // redrawn at once instead of waiting for new scan events.
                    if (resultList!=null && resultList.size()>0){
                        haveFoundDeviceView();
                        tvFloatingWindowDeviceCount.setText(String.valueOf(resultList.size()));
                        tvTopWindowDeviceCount.setText(String.valueOf(resultList.size()));
                        ScanDeviceAdapter adapter;
                        // The grid shows four results at most. With six results, subList(0, 4)
                        // feeds the adapter and the show-more link appears; with four or fewer the
                        // whole list is used and the link is hidden. A new adapter is built on
                        // each pass rather than updating the old one.
                        if (resultList.size() > 4) {
                            adapter = new ScanDeviceAdapter(this, this, resultList.subList(0, 4));
                            tvShowMoreDevice.setVisibility(View.VISIBLE);
                        } else {
                            adapter = new ScanDeviceAdapter(this, this, resultList);
                            tvShowMoreDevice.setVisibility(View.GONE);
                        }
                        rvScanDevice.setAdapter(adapter);
                    } else if (DeviceScanManager.getInstance().getResultList().size()>0){
                        haveFoundDeviceView();
                        resultList.addAll(DeviceScanManager.getInstance().getResultList());
                        tvFloatingWindowDeviceCount.setText(String.valueOf(resultList.size()));
                        tvTopWindowDeviceCount.setText(String.valueOf(resultList.size()));
                        ScanDeviceAdapter adapter;
                        if (resultList.size() > 4) {
                            adapter = new ScanDeviceAdapter(this, this, resultList.subList(0, 4));
                            tvShowMoreDevice.setVisibility(View.VISIBLE);
                        } else {
                            adapter = new ScanDeviceAdapter(this, this, resultList);
                            tvShowMoreDevice.setVisibility(View.GONE);
                        }
                        rvScanDevice.setAdapter(adapter);
                        TordaviaLog.d("scanDevice", resultList.toString());
                    } else {
                        // notOpenBlueToothView is followed by findingDeviceView, which sets every
                        // field the first call touched, so the net result is the searching layout
                        // with statusMode 4.
                        notOpenBlueToothView();
                        findingDeviceView();
                    }
                } else {
                    // Bluetooth is off: the off layout is shown now and the enable prompt opens
                    // after 500 ms; the prompt's buttons come back to onConfirm and onCancel.
                    notOpenBlueToothView();
                    LogcatStorageHelper.addLog("AddDevice:BLUETOOTH IS CLOSE");
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (devicePromptWindow == null || !devicePromptWindow.isShowing()) {
                                devicePromptWindow = new DevicePromptWindow(AddDeviceActivity.this,
                                        getResources().getString(R.string.Open_bluetooth_prompt),
                                        getResources().getString(R.string.Open),
                                        getResources().getString(R.string.Cancel), AddDeviceActivity.this, false);
                                devicePromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
                                devicePromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
                                devicePromptWindow.show(getWindow().getDecorView());
                            }
                        }
                    }, 500);
                }
            } else if (!isRefuse){
                notOpenBlueToothView();
                //需要定位权限
                LogcatStorageHelper.addLog("AddDevice:LOCATION PERMISSION：FALSE");
                // The permission dialog reports back through the BROADCAST_PERMISSION_FINISHED
                // local broadcast, which is matched against tag.
                startActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT , Manifest.permission.BLUETOOTH_ADVERTISE));
            }
        } else {
            // Below API 31 only fine location is needed; the rest mirrors the branch above, except
            // that a missing permission does not switch to the Bluetooth-off layout first.
            if (CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                LogcatStorageHelper.addLog("AddDevice:LOCATION PERMISSION：TRUE");
                //判断蓝牙是否打开
                if (mPresenter.checkBlueTooth(this)){
                    LogcatStorageHelper.addLog("AddDevice:BLUETOOTH IS OPEN");
                    findingDeviceView();
                    startScan();
                    if (resultList.size()>0){
                        haveFoundDeviceView();
                        tvFloatingWindowDeviceCount.setText(String.valueOf(resultList.size()));
                        tvTopWindowDeviceCount.setText(String.valueOf(resultList.size()));
                        ScanDeviceAdapter adapter;
                        if (resultList.size() > 4) {
                            adapter = new ScanDeviceAdapter(this, this, resultList.subList(0, 4));
                            tvShowMoreDevice.setVisibility(View.VISIBLE);
                        } else {
                            adapter = new ScanDeviceAdapter(this, this, resultList);
                            tvShowMoreDevice.setVisibility(View.GONE);
                        }
                        rvScanDevice.setAdapter(adapter);
                    } else if (DeviceScanManager.getInstance().getResultList().size()>0){
                        haveFoundDeviceView();
                        resultList.addAll(DeviceScanManager.getInstance().getResultList());
                        tvFloatingWindowDeviceCount.setText(String.valueOf(resultList.size()));
                        tvTopWindowDeviceCount.setText(String.valueOf(resultList.size()));
                        ScanDeviceAdapter adapter;
                        if (resultList.size() > 4) {
                            adapter = new ScanDeviceAdapter(this, this, resultList.subList(0, 4));
                            tvShowMoreDevice.setVisibility(View.VISIBLE);
                        } else {
                            adapter = new ScanDeviceAdapter(this, this, resultList);
                            tvShowMoreDevice.setVisibility(View.GONE);
                        }
                        rvScanDevice.setAdapter(adapter);
                        TordaviaLog.d("scanDevice", resultList.toString());
                    } else {
                        notOpenBlueToothView();
                        findingDeviceView();
                    }
                } else {
                    notOpenBlueToothView();
                    LogcatStorageHelper.addLog("AddDevice:BLUETOOTH IS CLOSE");
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (devicePromptWindow == null || !devicePromptWindow.isShowing()) {
                                devicePromptWindow = new DevicePromptWindow(AddDeviceActivity.this,
                                        getResources().getString(R.string.Open_bluetooth_prompt),
                                        getResources().getString(R.string.Open),
                                        getResources().getString(R.string.Cancel), AddDeviceActivity.this, false);
                                devicePromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
                                devicePromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
                                devicePromptWindow.show(getWindow().getDecorView());
                            }
                        }
                    }, 500);
                }
            } else if (!isRefuse){
                //需要定位权限
                LogcatStorageHelper.addLog("AddDevice:LOCATION PERMISSION：FALSE");
                startActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isTopActivity = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses any loading dialog held by LoadDialog once this screen is no longer visible,
        // so it is not left over the next screen.
        LoadDialog.dismissDialog();
    }

    @Override
    public void onDestroy() {
        // Tells the scan manager to stop before the receivers go away. Both receivers are
        // unregistered, and the handler, animator and timer are cleared before super.onDestroy so
        // no delayed prompt, timeout or GPS check runs against a destroyed screen.
        EventBus.getDefault().post(new StopDeviceScanMsg());
        unregisterBroadcastReceiver();
        // Relies on registerBlueToothBroadcastReceiver having run in initData;
        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        unregisterReceiver(blueToothBroadcastReceiver);
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }

        if (rotate != null && rotate.isRunning()) {
            rotate.cancel();
            rotate = null;
        }

        if(countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer = null;
        }

        super.onDestroy();
    }

    /**
     * Watches the system ACTION_STATE_CHANGED broadcast. Both the on and off states rerun
     * initViewState, so the layout, the prompt and the scan follow the adapter while the screen is
     * alive; the transitional states are only logged.
     */
    private void registerBlueToothBroadcastReceiver() {
        blueToothBroadcastReceiver = new BlueToothStateReceiver();
        blueToothBroadcastReceiver.setOnBlueToothStateListener(new BlueToothStateReceiver.OnBlueToothStateListener() {
            @Override
            public void onStateOff() {
                TordaviaLog.d("BlueToothStateReceiver onStateOff");
                initViewState();
            }

            @Override
            public void onStateOn() {
                TordaviaLog.d("BlueToothStateReceiver onStateOn");
                initViewState();
            }

            @Override
            public void onStateTurningOn() {
                TordaviaLog.d("BlueToothStateReceiver onStateTurningOn");
            }

            @Override
            public void onStateTurningOff() {
                TordaviaLog.d("BlueToothStateReceiver onStateTurningOff");
            }
        });
        IntentFilter mFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // From API 34 the overload taking a flags argument is used, here with
        // RECEIVER_VISIBLE_TO_INSTANT_APPS; older releases use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(blueToothBroadcastReceiver, mFilter, Context.RECEIVER_VISIBLE_TO_INSTANT_APPS);
        } else {
            registerReceiver(blueToothBroadcastReceiver, mFilter);
        }
    }

    /**
     * Builds the Dagger component from the app component and this view, and inject fills
     * mPresenter, which initData and the click handlers call.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerAddDeviceComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_add_device; //如果你不需要框架帮你设置 setContentView(id) 需要自行设置,请返回 0
    }

    /**
     * Setup order matters: initViews binds every view field before anything touches them,
     * mainHandler exists before any post, and tag is set before initViewState can launch a
     * permission request. The listeners wired here cover the show-more link, the floating bar, the
     * status text and scrolling.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // On a fresh start the pet id comes from the intent; after recreation it comes from the
        // state saved in onSaveInstanceState.
        if (savedInstanceState == null) {
            petId = getIntent().getStringExtra("com.tordavia.android.EXTRA_PET_ID");
        } else {
            petId = savedInstanceState.getString("com.tordavia.android.EXTRA_PET_ID");
        }

        registerBlueToothBroadcastReceiver();
        setTitle(R.string.Device_add);
        findViewById(R.id.title_divider_line).setVisibility(View.GONE);
        // Stored so the permission broadcast handler can compare it with the class name that
        // PermissionDialogActivity sends back.
        tag = toString();
        mainHandler = new MainHandler(this);
        initView();
        registerBroadcastReceiver();
        mPresenter.initParams(this);
        tvShowMoreDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddDeviceActivity.this,AddDeviceMoreDetailActivity.class);
                // The full list is sent, not just the four shown; the cast holds because
                // resultList is only assigned ArrayList values. The detail page returns its list
                // under the same key with REQUEST_FROM_MORE_INFOR.
                intent.putParcelableArrayListExtra("scanResult", (ArrayList<? extends Parcelable>) resultList);
                startActivityForResult(intent, REQUEST_FROM_MORE_INFOR);
            }
        });

        llFlatingWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls back to the top, where the full status header is visible: fling(0) is
                // issued first and smoothScrollTo(0, 0) then animates the offset to zero.
                scrollView.fling(0);
                scrollView.smoothScrollTo(0, 0);
            }
        });

        tvScanStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status text acts by mode: in mode 3 it offers the enable-Bluetooth prompt
                // again, unless Bluetooth has come on in the meantime; in mode 2 it opens the scan
                // help screen; modes 1 and 4 do nothing.
                if (statusMode == 3) {
                    //判断蓝牙是否打开
                    if (!mPresenter.checkBlueTooth(AddDeviceActivity.this)){
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (devicePromptWindow == null || !devicePromptWindow.isShowing()) {
                                    devicePromptWindow = new DevicePromptWindow(AddDeviceActivity.this,
                                            getResources().getString(R.string.Open_bluetooth_prompt),
                                            getResources().getString(R.string.Open),
                                            getResources().getString(R.string.Cancel), AddDeviceActivity.this, false);
                                    devicePromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
                                    devicePromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
                                    devicePromptWindow.show(getWindow().getDecorView());
                                }
                            }
                        }, 500);
                    }
                } else if (statusMode == 2) {
                    launchActivity(new Intent(AddDeviceActivity.this, DeviceScanHelpActivity.class));
                }
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The floating bar appears once the page has scrolled 50 dp and hides above that;
                // the threshold is converted to pixels so it tracks screen density. At three
                // pixels per dp it is 150 px: scrollY 149 hides the bar, 150 shows it. The
                // visibility checks avoid setting a value the bar already has.
                if (scrollY < ArmsUtils.dip2px(AddDeviceActivity.this, 50.0f)) {
                    if (llFlatingWindow.getVisibility() == View.VISIBLE) {
                        llFlatingWindow.setVisibility(View.GONE);
                    }
                } else if (scrollY >= ArmsUtils.dip2px(AddDeviceActivity.this, 50.0f)) {
                    if (llFlatingWindow.getVisibility() == View.GONE) {
                        llFlatingWindow.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }

    /**
     * Binds every view field; it must run first in initData because all later setup and state
     * methods dereference these fields.
     */
    private void initViews() {
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        tvConfirm = findViewById(R.id.tv_confirm);
        titleDividerLine = findViewById(R.id.title_divider_line);
        toolbar = findViewById(R.id.toolbar);
        ivTopWindow = findViewById(R.id.iv_top_window);
        tvTopWindow = findViewById(R.id.tv_top_window);
        tvTopWindowDeviceCount = findViewById(R.id.tv_top_window_device_count);
        llTopWindow = findViewById(R.id.ll_top_window);
        rvScanDevice = findViewById(R.id.rv_scan_device);
        tvManuallyAdd = findViewById(R.id.tv_manually_add);
        scrollView = findViewById(R.id.scroll_view);
        ivFloatingWindow = findViewById(R.id.iv_floating_window);
        tvFloatingWindow = findViewById(R.id.tv_floating_window);
        tvFloatingWindowDeviceCount = findViewById(R.id.tv_floating_window_device_count);
        llFlatingWindow = findViewById(R.id.ll_flating_window);
        ivScanStatus = findViewById(R.id.iv_scan_status);
        tvScanStatus = findViewById(R.id.tv_scan_status);
        llScanStatus = findViewById(R.id.ll_scan_status);
        tvShowMoreDevice = findViewById(R.id.tv_show_more_device);
        rlScanDevice = findViewById(R.id.rl_scan_device);
        llMenuDevice = findViewById(R.id.ll_menu_device);
        ivSearchingView = findViewById(R.id.iv_searching_view);
    }

    private void initView() {
        // Scan results are laid out two per row, so the four-item cap fills two rows; the results
        // block stays hidden until haveFoundDeviceView shows it.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        rvScanDevice.setLayoutManager(layoutManager);
        rlScanDevice.setVisibility(View.GONE);
        String s1 = getResources().getString(R.string.Device_scan_fail_prompt_one);
        String s2 = getResources().getString(R.string.Device_scan_fail_prompt_two);

        // The spans cover only the second string, from s1.length() to the end of the joined text.
        // If s1 has 10 characters and s2 has 6, indices 10 to 16 get the blue colour and the click
        // that opens the scan help screen.
        SpannableString spannableString = new SpannableString(s1 + s2);

        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), s1.length(),
                spannableString.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue));
            }

            @Override
            public void onClick(@NonNull View widget) {
                launchActivity(DeviceScanHelpActivity.newIntent(AddDeviceActivity.this));

            }
        }, s1.length(), spannableString.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        startRotateAni();
    }

    /**
     * Either bind-result event closes this screen; EventBus picks the subscriber from the posted
     * event's class, so the two methods can share a name.
     */
    @Subscriber
    public void handleBindResult(BindResultEvent bindResultEvent) {
        finish();
    }

    @Subscriber
    public void handleBindResult(T3BindResultEvent bindResultEvent) {
        finish();
    }

    /**
     * Handles scan events from EventBus, but only while this screen is in front. SCAN_FINISH
     * switches to the timeout layout if nothing was found; DEVICE_DATA adds a new result and
     * redraws the grid; any other type carries the scan duration to use next time.
     */
    @Subscriber
    public void reviceBLEScanResult(DeviceScanResult result) {
        if (isTopActivity) {
            switch (result.getResultType()) {
                case SCAN_FINISH:
                    if (resultList.size() == 0) {
                        searchOutOfTimeDeviceView();
                    }
                    break;
                case DEVICE_DATA:
                    // The found layout is shown for every DEVICE_DATA event, even a duplicate or
                    // one without device info that will not be listed.
                    haveFoundDeviceView();
                    // Duplicates are detected through DeviceScanResult equality via contains; for
                    // a new result the owner lookup runs whether or not the result was added to
                    // the list.
                    if (!resultList.contains(result)) {
                        //只有带设备信息的扫描结果才加入列表
                        if (result.getDeviceInfo() != null) {
                            resultList.add(result);
                        }
                        //类型 5、6 以外的设备需要后台请求绑定人接口
                        if (result.getDeviceType() != 5 && result.getDeviceType() != 6) {
                            mPresenter.searchDeviceOwner(result);
                        }
                        tvFloatingWindowDeviceCount.setText(String.valueOf(resultList.size()));
                        tvTopWindowDeviceCount.setText(String.valueOf(resultList.size()));
                        ScanDeviceAdapter adapter;
                        if (resultList.size() > 4) {
                            adapter = new ScanDeviceAdapter(this, this, resultList.subList(0, 4));
                            tvShowMoreDevice.setVisibility(View.VISIBLE);
                        } else {
                            adapter = new ScanDeviceAdapter(this, this, resultList);
                            tvShowMoreDevice.setVisibility(View.GONE);
                        }
                        rvScanDevice.setAdapter(adapter);
                    }
                    break;
                default:
                    // Converts seconds to milliseconds for the next startScan: getTime() of 20
                    // gives 20000. The value only takes effect when a later scan starts.
                    scanTime = result.getTime() * 1000;
                    break;
            }
        }
    }

    /**
     * Adds one ManuallyAddRelativeLayout per menu group, pairing group i with type label i; type
     * must hold at least as many entries as there are groups, or get(i) throws
     * IndexOutOfBoundsException. Rows are appended, so a second call adds them again. The
     * parameter named resultList here holds the menu groups and hides the scan-result field of the
     * same name.
     */
    @Override
    public void initMenuList(List<List<DeviceMenu>> resultList, List<String> type) {
        for (int i = 0; i < resultList.size(); i++) {
            ManuallyAddRelativeLayout view = new ManuallyAddRelativeLayout(this, resultList.get(i), this, type.get(i));
            llMenuDevice.addView(view);
        }

    }

    /**
     * Shows the GPS prompt after a 500 ms delay, first dismissing any GPS prompt still up so two
     * are not stacked. Its buttons go to gpsListener rather than to this activity's onConfirm and
     * onCancel.
     */
    @Override
    public void showGpsPermissionDialog() {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (gpsPromptWindow!=null){
                    gpsPromptWindow.dismiss();
                    gpsPromptWindow = null;
                }
                gpsPromptWindow = new DevicePromptWindow(AddDeviceActivity.this,
                        getResources().getString(R.string.Hint_open_gps),
                        getResources().getString(R.string.OK),
                        getResources().getString(R.string.Cancel), gpsListener, false);
                gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
                gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
                gpsPromptWindow.show(getWindow().getDecorView());
            }
        }, 500);
    }

    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {
        @Override
        public void onCancel() {

        }

        @Override
        public void onConfirm() {

        }
    };

    /**
     * Updates owners rather than adding entries: if an equal result is already listed, every
     * listed entry whose MAC matches the incoming one takes its owner value, skipping entries
     * where either side lacks device info. The counters and grid are then rebuilt as in the scan
     * handler, so a new owner reaches the adapter and triggers the confirmation in onClick. A
     * result not yet listed changes nothing but the redraw.
     */
    @Override
    public void addScanResult(DeviceScanResult result) {
        if (resultList.contains(result)) {
            for (int i = 0; i < resultList.size(); i++) {
                if (resultList.get(i).getDeviceInfo() != null && result.getDeviceInfo() != null) {
                    if (resultList.get(i).getDeviceInfo().getMac().equals(result.getDeviceInfo().getMac())) {
                        resultList.get(i).getDeviceInfo().setOwner(result.getDeviceInfo().getOwner());
                    }
                }
            }
        }

        tvFloatingWindowDeviceCount.setText(String.valueOf(resultList.size()));
        tvTopWindowDeviceCount.setText(String.valueOf(resultList.size()));
        ScanDeviceAdapter adapter;
        if (resultList.size() > 4) {
            adapter = new ScanDeviceAdapter(this, this, resultList.subList(0, 4));
            tvShowMoreDevice.setVisibility(View.VISIBLE);
        } else {
            adapter = new ScanDeviceAdapter(this, this, resultList);
            tvShowMoreDevice.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
        rvScanDevice.setAdapter(adapter);
        TordaviaLog.d("scanDevice", resultList.toString());
    }

    /**
     * Starts the bind flow for a manual menu entry chosen by menu.type, after stopping the scan.
     * Several types are debounced through lastTime: with an accepted tap at 1000 ms, a tap at 1300
     * ms is ignored and one at 1600 ms goes through. Types 1 and 2 check permissions first and
     * open PermissionDialogActivity when any are missing; unmatched types do nothing beyond
     * stopping the scan.
     */
    @Override
    public void onViewClick(DeviceMenu menu) {
        EventBus.getDefault().post(new StopDeviceScanMsg());
        Bundle bundle;
        HashMap<String, String> eventParam = new HashMap<String, String>();
        switch (menu.type) {
            case 6:
                eventParam.put("type", "d2");
                launchActivity(D2BindStartActivity.newIntent(this, 0, true, ""));
                break;
            case 24:
                eventParam.put("type", "ctw3");
                // Only type codes 1 to 4 launch the scan-and-connect screen; any other code leaves
                // the screen where it is.
                if (menu.typeCode == 1) {
                    launchActivity(BleDeviceScanAndConnectActivity.newIntent(this, 0, menu.type, 1));
                } else if (menu.typeCode == 2) {
                    launchActivity(BleDeviceScanAndConnectActivity.newIntent(this, 0, menu.type, 2));
                } else if (menu.typeCode == 3) {
                    launchActivity(BleDeviceScanAndConnectActivity.newIntent(this, 0, menu.type, 3));
                } else if (menu.typeCode == 4) {
                    launchActivity(BleDeviceScanAndConnectActivity.newIntent(this, 0, menu.type, 4));
                }
                break;
            case 5:
                eventParam.put("type", "z1");
                launchActivity(CozyBindStartActivity.newIntent(this, 0, true, ""));
                break;
            case 11:
                eventParam.put("type", "d4");
                launchActivity(BleDeviceBindNetWorkActivity.newIntent(this, 0, menu.type, "", true,menu.typeCode));
                break;
            case 9:
                eventParam.put("type", "d3");
                launchActivity(BleDeviceBindNetWorkActivity.newIntent(this, 0, menu.type, "", true));
                break;
            case 8:
                eventParam.put("type", "k2");
                launchActivity(BleDeviceBindNetWorkActivity.newIntent(this, 0, menu.type, "", true));
                break;
            case 7:
                eventParam.put("type", "t3");
                launchActivity(BleDeviceBindNetWorkActivity.newIntent(this, 0, menu.type, "", true));
                break;
            case 15:
                eventParam.put("type", "t4");
                launchActivity(BleDeviceBindIntroductionActivity.newIntent(this, 0, menu.type, "", true,menu.typeCode));
                break;
            case 21:
                eventParam.put("type", "t5");
                launchActivity(BleDeviceBindIntroductionActivity.newIntent(this, 0, menu.type, "", true,menu.typeCode));
                break;
            case 20:
                eventParam.put("type", "d4s");
                launchActivity(BleDeviceBindNetWorkActivity.newIntent(this, 0, menu.type, "", true,menu.typeCode));
                break;
            case 25:
                eventParam.put("type", "d4sh");
                launchActivity(BleDeviceBindNetWorkActivity.newIntent(this, 0, menu.type, "", true,menu.typeCode));
                break;
            case 26:
                eventParam.put("type", "d4h");
                launchActivity(BleDeviceBindNetWorkActivity.newIntent(this, 0, menu.type, "", true,menu.typeCode));
                break;
            case 16:
                eventParam.put("type", "k3");
                launchActivity(K3BindStartActivity.newIntent(this));
                break;
            case 14:
                long currentTime3 = System.currentTimeMillis();
                // Uses the same 500 ms debounce as the other debounced types; type codes 1 to 6
                // are forwarded, and any other code launches nothing.
                if (currentTime3 - lastTime > 500) {
                    lastTime = currentTime3;
                    eventParam.put("type", "w5");
                    if (menu.typeCode == 1) {
                        launchActivity(BleDeviceScanAndConnectActivity.newIntent(this, 0, menu.type, 1));
                    } else if (menu.typeCode == 2) {
                        launchActivity(BleDeviceScanAndConnectActivity.newIntent(this, 0, menu.type, 2));
                    } else if (menu.typeCode == 3) {
                        launchActivity(BleDeviceScanAndConnectActivity.newIntent(this, 0, menu.type, 3));
                    } else if (menu.typeCode == 4) {
                        launchActivity(BleDeviceScanAndConnectActivity.newIntent(this, 0, menu.type, 4));
                    } else if (menu.typeCode == 5) {
                        launchActivity(BleDeviceScanAndConnectActivity.newIntent(this, 0, menu.type, 5));
                    } else if (menu.typeCode == 6) {
                        launchActivity(BleDeviceScanAndConnectActivity.newIntent(this, 0, menu.type, 6));
                    }
                }
                break;
            case 12:
                long currentTime1 = System.currentTimeMillis();
                if (currentTime1 - lastTime > 500) {
                    lastTime = currentTime1;
                    eventParam.put("type", "p3");
                    launchActivity(BleDeviceScanAndConnectActivity.newIntent(this, 0, menu.type));
                }
                break;
            case 17:
                long currentTime4 = System.currentTimeMillis();
                if (currentTime4 - lastTime > 500) {
                    lastTime = currentTime4;
                    eventParam.put("type", "aqr");
                    launchActivity(BleDeviceScanAndConnectActivity.newIntent(this, 0, menu.type));
                }
                break;
            // Types 101 and 102 carry the same event label and differ only in the variant number,
            // 2 or 3, passed on.
            case 101:
                long currentTime5 = System.currentTimeMillis();
                if (currentTime5 - lastTime > 500) {
                    lastTime = currentTime5;
                    eventParam.put("type", "aq1s");
                    launchActivity(BleDeviceScanAndConnectActivity.newIntent(this, 0, menu.type, 2));
                }
                break;
            case 102:
                long currentTime6 = System.currentTimeMillis();
                if (currentTime6 - lastTime > 500) {
                    lastTime = currentTime6;
                    eventParam.put("type", "aq1s");
                    launchActivity(BleDeviceScanAndConnectActivity.newIntent(this, 0, menu.type, 3));
                }
                break;
            case 19:
                eventParam.put("type", "aqh1");
                launchActivity(BleDeviceBindNetWorkActivity.newIntent(this, 0, menu.type, "", true));
                break;
            case 10:
                long currentTime2 = System.currentTimeMillis();
                if (currentTime2 - lastTime > 500) {
                    lastTime = currentTime2;
                    eventParam.put("type", "aq");
                    launchActivity(BleDeviceScanAndConnectActivity.newIntent(this, 0, menu.type, 1));
                }
                break;
            case 18:
                long currentTime7 = System.currentTimeMillis();
                if (currentTime7 - lastTime > 500) {
                    lastTime = currentTime7;
                    eventParam.put("type", "r2");
                    launchActivity(BleDeviceScanAndConnectActivity.newIntent(this, 0, menu.type));
                }
                break;
            case 22:
                long currentTime9 = System.currentTimeMillis();
                if (currentTime9 - lastTime > 500) {
                    lastTime = currentTime9;
                    eventParam.put("type", "hg");
                    launchActivity(BleDeviceScanAndConnectActivity.newIntent(this, 0, menu.type));
                }
                break;
            case 27:
                eventParam.put("type", "t6");
                launchActivity(BleDeviceBindNetWorkActivity.newIntent(this, 0, menu.type, "", true,menu.typeCode));
                break;
            case 28:
                eventParam.put("type", "t7");
                launchActivity(BleDeviceBindNetWorkActivity.newIntent(this, 0, menu.type, "", true,menu.typeCode));
                break;
            case 29:
                eventParam.put("type", "w7h");
                launchActivity(BleDeviceBindNetWorkActivity.newIntent(this, 0, menu.type, "", true,menu.typeCode));
                break;
            case 4:
                // The feeder flow gets its type and the pet id as extras in a bundle rather than
                // through a newIntent helper.
                bundle = new Bundle();
                bundle.putInt("com.tordavia.android.EXTRA_TYPE", 4);
                bundle.putString("com.tordavia.android.EXTRA_PET_ID", petId);

                Intent feederIntent = new Intent(this, FeederBindStartActivity.class);
                feederIntent.putExtras(bundle);
                launchActivity(feederIntent);
                break;
            case 1:
                // Same permission rule as initViewState, also used by type 2. The permission
                // dialog is tagged with getClass().getName(), which does not equal tag, so the
                // broadcast handler here does not act on its outcome.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                    if (CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                            && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN) && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT) && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)
                    ) {
                        bundle = new Bundle();
                        bundle.putString("com.tordavia.android.EXTRA_PET_ID", petId);

                        Intent intent = new Intent(this, DeviceAddPetSelectListActivity.class);
                        intent.putExtras(bundle);
                        launchActivity(intent);
                    } else {
                        startActivity(PermissionDialogActivity.newIntent(this, getClass().getName(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT ,Manifest.permission.BLUETOOTH_ADVERTISE));
                    }
                } else {
                    //判断定位权限是否打开
                    if (CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        bundle = new Bundle();
                        bundle.putString("com.tordavia.android.EXTRA_PET_ID", petId);

                        Intent intent = new Intent(this, DeviceAddPetSelectListActivity.class);
                        intent.putExtras(bundle);
                        launchActivity(intent);
                    } else {
                        launchActivity(PermissionDialogActivity.newIntent(this, getClass().getName(), Manifest.permission.ACCESS_FINE_LOCATION));
                    }
                }
                break;
            case 2:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                    if (CommonUtils.checkPermission(this,Manifest.permission.ACCESS_FINE_LOCATION)
                            && CommonUtils.checkPermission(this, android.Manifest.permission.BLUETOOTH_SCAN) && CommonUtils.checkPermission(this, android.Manifest.permission.BLUETOOTH_CONNECT) && CommonUtils.checkPermission(this, android.Manifest.permission.BLUETOOTH_ADVERTISE)
                    ) {
                        launchActivity(new Intent(this, MateScanActivity.class));
                        HsConsts.mMateSettingAction = 1;
                    } else {
                        startActivity(PermissionDialogActivity.newIntent(this, getClass().getName(), android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.BLUETOOTH_ADVERTISE));
                    }
                } else {
                    if (CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        launchActivity(new Intent(this, MateScanActivity.class));
                        HsConsts.mMateSettingAction = 1;

                    } else {
                        startActivity(PermissionDialogActivity.newIntent(this, getClass().getName(), android.Manifest.permission.ACCESS_FINE_LOCATION));
                    }
                }
                break;
            case 3:
                launchActivity(new Intent(this, GoBindStartActivity.class));
                break;
            default:
                break;
        }
    }


    /**
     * Handles a tap on a scanned device: stores it for the progress broadcast, stops the scan and,
     * if the device reports a non-empty owner, asks for confirmation before launching its bind
     * flow. A result without device info goes straight to launchActivityFromScanResult.
     */
    @Override
    public void onClick(DeviceScanResult result) {
        this.result = result;
        EventBus.getDefault().post(new StopDeviceScanMsg());
        if (result.getDeviceInfo() != null) {
            if (result.getDeviceInfo().getOwner() == null || result.getDeviceInfo().getOwner().isEmpty()) {
                launchActivityFromScanResult(result);
            } else {
                // OK launches the flow and then dismisses the window through the tipWindow field,
                // which by then holds this window; cancel adds nothing of its own here.
                NormalCenterTipWindow.OnClickOk okClickListener = new NormalCenterTipWindow.OnClickOk() {
                    @Override
                    public void onOkClick() {
                        launchActivityFromScanResult(result);
                        tipWindow.dismiss();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                };

                // The owner name is formatted into both message strings, which are joined into one
                // text.
                String contentString = String.format(getString(R.string.Device_has_been_binded_tip1), result.getDeviceInfo().getOwner())
                        + String.format(getString(R.string.Device_has_been_binded_tip2), result.getDeviceInfo().getOwner());
                tipWindow = new NormalCenterTipWindow(AddDeviceActivity.this, okClickListener, null, contentString);
                tipWindow.show(getWindow().getDecorView());
            }
        } else {
            launchActivityFromScanResult(result);
        }
    }

    /**
     * Chooses the bind screen for a scanned result by its device type. Types 5 and 6 go to
     * WifiDeviceScanActivity with id 0 and do not read device info; every other branch reads
     * getDeviceInfo().getDeviceId(), so the result needs device info, and types 21, 25, 26, 27, 28
     * and 29 also need a non-null getDevice() for its address. Unknown types launch nothing.
     */
    private void launchActivityFromScanResult(DeviceScanResult result) {
        HashMap<String, String> eventParam = new HashMap<String, String>();
        switch (result.getDeviceType()) {
            case 6:
                eventParam.put("type", "d2");
                launchActivity(WifiDeviceScanActivity.newIntent(this, 0, 6, "", result,true));
                break;
            case 24:
                eventParam.put("type", "ctw3");
                launchActivity(BleDeviceScanAndConnectActivity.newIntent(this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(),result));
                break;
            case 22:
                eventParam.put("type", "hg");
                launchActivity(BleDeviceScanAndConnectActivity.newIntent(this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(),result));
                break;
            case 5:
                eventParam.put("type", "z1");
                launchActivity(WifiDeviceScanActivity.newIntent(this, 0, 5, "", result,true));
                break;
            case 11:
                eventParam.put("type", "d4");
                Intent bindWifiIntent = new Intent(this, BleDeviceBindWifiSetActivity.class);
                bindWifiIntent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", result.getDeviceType());
                launchActivity(DeviceBindSetWifiActivity.newIntent(this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(), "", result,true));
                break;
            case 9:
                eventParam.put("type", "d3");
                Intent bindWifiIntent2 = new Intent(this, BleDeviceBindWifiSetActivity.class);
                bindWifiIntent2.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", result.getDeviceType());
                launchActivity(DeviceBindSetWifiActivity.newIntent(this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(), "", result,true));
                break;
            case 8:
                eventParam.put("type", "k2");
                launchActivity(DeviceBindSetWifiActivity.newIntent(this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(), "", result,true));
                break;
            case 7:
                eventParam.put("type", "t3");
                launchActivity(DeviceBindSetWifiActivity.newIntent(this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(), "", result,true));
                break;
            case 15:
                eventParam.put("type", "t4");
                launchActivity(DeviceBindSetWifiActivity.newIntent(this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(), "", result,true));
                break;
            case 25:
                eventParam.put("type", "d4sh");
                Intent bindWifiIntent3 = new Intent(this, BleDeviceBindWifiSetActivity.class);
                bindWifiIntent3.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", result.getDeviceType());
                launchActivity(DeviceBindSetWifiActivity.newIntent(this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(), result.getDevice().getAddress(), result,true));
                break;
            case 21:
                eventParam.put("type", "t5");
                launchActivity(DeviceBindSetWifiActivity.newIntent(this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(), result.getDevice().getAddress(), result,true));
                break;
            case 29:
                eventParam.put("type", "w7h");
                launchActivity(DeviceBindSetWifiActivity.newIntent(this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(), result.getDevice().getAddress(), result,true));
                break;
            case 26:
                eventParam.put("type", "d4h");
                Intent bindWifiIntent5 = new Intent(this, BleDeviceBindWifiSetActivity.class);
                bindWifiIntent5.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", result.getDeviceType());
                launchActivity(DeviceBindSetWifiActivity.newIntent(this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(), result.getDevice().getAddress(), result,true));
                break;
            case 27:
                eventParam.put("type", "t6");
                launchActivity(BleCameraBindActivity.newIntent(this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(), result.getDevice().getAddress(), result,true));
                break;
            case 28:
                eventParam.put("type", "t7");
                launchActivity(BleCameraBindActivity.newIntent(this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(), result.getDevice().getAddress(), result,true));
                break;
            case 12:
                eventParam.put("type", "p3");
                launchActivity(BleDeviceScanAndConnectActivity.newIntent(this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(),result));
                break;
            case 17:
                eventParam.put("type", "aqr");
                launchActivity(BleDeviceScanAndConnectActivity.newIntent(this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(),result));
                break;
            case 19:
                eventParam.put("type", "aqh1");
                launchActivity(DeviceBindSetWifiActivity.newIntent(this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(), "", result,true));
                break;
            case 20:
                eventParam.put("type", "d4s");
                Intent bindWifiIntent7 = new Intent(this, BleDeviceBindWifiSetActivity.class);
                bindWifiIntent7.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", result.getDeviceType());
                launchActivity(DeviceBindSetWifiActivity.newIntent(this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(), "", result,true));
                break;
            case 14:
                eventParam.put("type", "w5");
                launchActivity(BleDeviceScanAndConnectActivity.newIntent(this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(),result));
                break;
            case 10:
                eventParam.put("type", "aq");
                launchActivity(BleDeviceScanAndConnectActivity.newIntent(this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(),result));
                break;
            case 16:
                eventParam.put("type", "k3");
                launchActivity(BleDeviceScanAndConnectActivity.newIntent(this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(),result));
                break;
            case 18:
                eventParam.put("type", "r2");
                launchActivity(BleDeviceScanAndConnectActivity.newIntent(this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(),result));
                break;
            default:
                break;
        }
    }

    /**
     * Returns a default display name for a scanned result from its type and advertised name, or an
     * empty string for a type not listed. Types 14 and 12 call equals on the name, so they need it
     * non-null; the other branches put the literal first and treat a null name as no match.
     */
    private String getDeviceName(DeviceScanResult result) {
        switch (result.getDeviceType()) {
            case 24:
                return getResources().getString(R.string.Ctw3_name_default);
            case 22:
                if ("Tordavia_HG".equals(result.getDeviceInfo().getName()))
                    return getResources().getString(R.string.HG_name_default);

                return getResources().getString(R.string.HG_p_name_default);
            case 5:
                return getResources().getString(R.string.Device_z1_name);
            case 6:
                return getResources().getString(R.string.Device_mini_name);
            case 11:
                // Only the first name picks the first string; the second name and any other,
                // including null, get the same default string.
                if ("Tordavia_D4-1".equals(result.getDeviceInfo().getName())) {
                    return getResources().getString(R.string.D4_1_name_default);
                } else if ("Tordavia_D4-2".equals(result.getDeviceInfo().getName())) {
                    return getResources().getString(R.string.D4_name_default);
                } else {
                    return getResources().getString(R.string.D4_name_default);
                }
            case 9:
                return getResources().getString(R.string.D3_name_default);
            case 8:
                return getResources().getString(R.string.K2_name_default);
            case 7:
                return getResources().getString(R.string.T3_name_default);
            case 15:
                if ("Tordavia_T4_2".equals(result.getDeviceInfo().getName())) {
                    return getResources().getString(R.string.T4_2_name_default);
                } else {
                    return getResources().getString(R.string.T4_name_default);
                }
            case 19:
                return getResources().getString(R.string.Aqh1_name_default);
            case 20:
                return getResources().getString(R.string.D4S_name_default);
            case 25:
                return getResources().getString(R.string.D4SH_name_default);
            case 10:
                if ("Tordavia_AQ".equals(result.getDeviceInfo().getName())) {
                    return getResources().getString(R.string.Aq_name_default);
                }else {
                    return getResources().getString(R.string.AQ1S_name_default);
                }
            case 14:
                // Each test returns on a match; when none matches there is no return, so control
                // falls through into case 12, where the name is tested once more.
                if (result.getDeviceInfo().getName().equals("Tordavia_W5C")) {
                    return getResources().getString(R.string.W5c_name_default);
                } else if (result.getDeviceInfo().getName().equals("Tordavia_W5")) {
                    return getResources().getString(R.string.W5_name_default);
                } else if (result.getDeviceInfo().getName().equals("Tordavia_W4X")) {
                    return getResources().getString(R.string.W4X_name_default);
                } else if (result.getDeviceInfo().getName().equals("Tordavia_W4XUVC")) {
                    return getResources().getString(R.string.W4X_UVC_name_default);
                } else if (result.getDeviceInfo().getName().equals("Tordavia_W5N")) {
                    return getResources().getString(R.string.W5N_name_default);
                } else if (result.getDeviceInfo().getName().equals("Tordavia_CTW2")) {
                    return getResources().getString(R.string.CTW2_name_default);
                } else if (result.getDeviceInfo().getName().equals("Tordavia_W4XUVC")) {
                    return getResources().getString(R.string.W4X_name_default);
                }
                //未匹配的名称按 P3 命名
            case 12:
                if (result.getDeviceInfo().getName().equals("Tordavia_P3D")) {
                    return getResources().getString(R.string.P3D_name_default);
                } else {
                    return getResources().getString(R.string.P3C_name_default);
                }
            case 16:
                return getResources().getString(R.string.K3_name_default);
            case 18:
                return getResources().getString(R.string.R2_name_default);
            case 17:
                return getResources().getString(R.string.Aqr_name_default);
        }
        return "";
    }

    //点击取消
    @Override
    public void onCancel() {
        // Cancel on the Bluetooth prompt hides the results block and shows the status area,
        // leaving statusMode as it is so a tap on the status text in mode 3 can offer the prompt
        // again.
        rlScanDevice.setVisibility(View.GONE);
        llScanStatus.setVisibility(View.VISIBLE);
    }

    /**
     * Confirm on the Bluetooth prompt re-checks permissions, which may have changed since the
     * prompt was posted, then asks the system to enable Bluetooth. A RESULT_OK comes back to
     * onActivityResult as REQUEST_ENABLE_BT, and the adapter turning on also reaches initViewState
     * through the state receiver.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onConfirm() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN) && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT) && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE) ) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            } else {
                startActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE));
            }
        } else {
            //判断定位权限是否打开
            if (CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            } else {
                startActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION));
            }
        }
    }

    /**
     * 注册本地广播
     */
    private void registerBroadcastReceiver() {
        // Listens on LocalBroadcastManager, so only broadcasts sent inside this app process
        // arrive. Bind-complete actions close the screen; the progress and error actions act only
        // while this screen is in front; the permission result can set isRefuse. The log action is
        // in the filter but matches no case, so it passes through the switch with no effect.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                switch (action) {
                    case "BROADCAST_D2_BIND_COMPLETE":
                    case "BROADCAST_FEEDER_BIND_COMPLETE":
                    case "com.tordavia.android.EXTRA_HS_WIFI_CONFIG_COMPLETE":
                    case "com.tordavia.android.BROADCAST_MSG_DEVICE_BIND_FIT":
                    case "com.tordavia.android.BROADCAST_GO_BIND_COMPLETE":
                        finish();
                        break;
                    case "com.tordavia.android.broadcast.BROADCAST_PROGRESS":
                        if (!isTopActivity) {
                            return;
                        }
                        // A progress value of -16 opens GoBindingActivity with the device info of
                        // the last tapped result; other values, including the default 0 when the
                        // extra is absent, do nothing.
                        final int progress = intent.getIntExtra("com.tordavia.android.extra.EXTRA_PROGRESS", 0);
                        if (progress == -16) {
                            Intent goBindingIntent = new Intent(AddDeviceActivity.this, GoBindingActivity.class);
                            goBindingIntent.putExtra("com.tordavia.android.extra.EXTRA_DEVICE_INFO", result.getDeviceInfo());
                            startActivity(goBindingIntent);
                        }
                        break;
                    case "com.tordavia.android.dfu.broadcast.BROADCAST_ERROR":
                        if (!isTopActivity) {
                            return;
                        }
                        final int errorCode = intent.getIntExtra("com.tordavia.android.extra.EXTRA_DATA", 0);
                        // Every error code except 4097 closes the loading dialog and opens the
                        // failure screen with the connect-failed message; the default 0 for a
                        // missing extra counts as such a code too.
                        if (errorCode != 4097) {
                            LoadDialog.dismissDialog();
                            Bundle bundle = new Bundle();
                            bundle.putString("com.tordavia.android.EXTRA_STRING_ID", getString(R.string.BLEUI_connect_failed));
                            Intent fIntent = new Intent(AddDeviceActivity.this, GoBindFailedActivity.class);
                            fIntent.putExtras(bundle);
                            startActivity(fIntent);
                        }
                        break;
                    case "com.tordavia.android.BROADCAST_PERMISSION_FINISHED":
                        //关闭页面后回调
                        boolean result = intent.getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
                        String permissionClass = intent.getStringExtra("com.tordavia.android.EXTRA_PERMISSION_CLASSNAME");
                        ArrayList<PermissionBean> contentList = (ArrayList<PermissionBean>) intent.getSerializableExtra("com.tordavia.android.EXTRA_PERMISSION_CONTENT");
                        // Acts only when the returned class name equals tag and the permission
                        // list holds a fine-location entry, found through PermissionBean equality;
                        // when the tag matches on a denial, contentList must be present since
                        // contains is called on it. A denial sets isRefuse and hides the results
                        // block; a grant needs nothing here because returning to this screen
                        // reruns initViewState. The local boolean named result hides the field of
                        // the same name within this case.
                        if (!result && tag.equals(permissionClass) && contentList.contains(new PermissionBean(Manifest.permission.ACCESS_FINE_LOCATION))) {
                            //定位权限拒绝
                            isRefuse = true;
                            rlScanDevice.setVisibility(View.GONE);
                        } else if (result && tag.equals(permissionClass) && contentList.contains(new PermissionBean(Manifest.permission.ACCESS_FINE_LOCATION))) {
                            //定位权限已授予，无需处理
                        }
                        break;
                }
            }
        };

        // Each bind-complete action finishes this screen, so a new bind flow needs its completion
        // action listed here and handled in the switch above.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tordavia.android.BROADCAST_GO_BIND_COMPLETE");
        filter.addAction("com.tordavia.android.BROADCAST_MSG_DEVICE_BIND_FIT");
        filter.addAction("com.tordavia.android.EXTRA_HS_WIFI_CONFIG_COMPLETE");
        filter.addAction("BROADCAST_FEEDER_BIND_COMPLETE");
        filter.addAction("BROADCAST_D2_BIND_COMPLETE");
        filter.addAction("com.tordavia.android.broadcast.BROADCAST_PROGRESS");
        filter.addAction("com.tordavia.android.dfu.broadcast.BROADCAST_ERROR");
        filter.addAction("com.tordavia.android.broadcast.BROADCAST_LOG");
        filter.addAction("com.tordavia.android.BROADCAST_GO_BIND_COMPLETE");
        filter.addAction("com.tordavia.android.BROADCAST_PERMISSION_FINISHED");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Saves the pet id so initData can restore it when the activity is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("com.tordavia.android.EXTRA_PET_ID", petId);
    }

    /**
     * Only RESULT_OK is handled. Enabling Bluetooth starts a scan; returning from the detail page
     * replaces resultList with the list it sends, or an empty list if it sends none, and the data
     * intent must be non-null in that case. onResume follows, so initViewState redraws the grid
     * from the replaced list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ENABLE_BT:
                    startScan();
                    break;
                case REQUEST_FROM_MORE_INFOR:
                    resultList = data.getParcelableArrayListExtra("scanResult");
                    if (resultList == null) {
                        resultList = new ArrayList<>();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Starts a scan of all device types for scanTime, restarts the five second timer, and posts a
     * 20 second timeout. When the timer finishes with no results the presenter checks GPS; when
     * the timeout fires with Bluetooth on and still no results, the timed-out layout is shown.
     * Timeouts posted by earlier calls are not removed, so each fires 20 seconds after its own
     * call.
     */
    private void startScan() {
        DeviceScanManager.getInstance().startScan(scanTime, DeviceScanManager.DeviceType.ALL);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(5000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (resultList.size() <= 0){
                    if (mPresenter!=null)
                    mPresenter.checkGPS();
                }
            }
        };
        countDownTimer.start();
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //判断蓝牙是否打开
                if (mPresenter.checkBlueTooth(AddDeviceActivity.this) && resultList.size() == 0) {
                    searchOutOfTimeDeviceView();
                }
            }
        }, 20000);
    }

    //手机蓝牙关闭
    private void notOpenBlueToothView() {
        // Mode 3: a tap on the status text offers the Bluetooth prompt again. Device counts are
        // hidden in both headers, and the results block is hidden.
        statusMode = 3;
        ivSearchingView.setVisibility(View.GONE);
        ivScanStatus.setVisibility(View.VISIBLE);
        llScanStatus.setVisibility(View.VISIBLE);
        rlScanDevice.setVisibility(View.GONE);
        ivTopWindow.setBackground(getResources().getDrawable(R.drawable.new_add_device_gray_top_icon));
        tvTopWindow.setText(getString(R.string.Check_bluetooth_is_open));
        tvTopWindowDeviceCount.setVisibility(View.GONE);

        ivFloatingWindow.setBackground(getResources().getDrawable(R.drawable.new_add_device_gray_top_icon));
        tvFloatingWindow.setText(getString(R.string.Check_bluetooth_is_open));
        tvFloatingWindowDeviceCount.setVisibility(View.GONE);

        ivScanStatus.setBackground(getResources().getDrawable(R.drawable.new_scan_status_not_open_ble_icon));
        tvScanStatus.setText(getString(R.string.Ble_bluetooth_not_open));
        tvScanStatus.setTextColor(this.getResources().getColor(R.color.login_new_blue));
        tvScanStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    //蓝牙开启时扫描设备
    private void findingDeviceView() {
        // Mode 4: the searching view replaces the status icon and the status text gets its
        // searching message; tapping it does nothing in this mode.
        statusMode = 4;
        ivSearchingView.setVisibility(View.VISIBLE);
        ivScanStatus.setVisibility(View.GONE);
        llScanStatus.setVisibility(View.VISIBLE);
        rlScanDevice.setVisibility(View.GONE);
        ivTopWindow.setBackground(getResources().getDrawable(R.drawable.new_add_device_top_icon));
        tvTopWindow.setText(getString(R.string.Mate_device_searching));
        tvTopWindowDeviceCount.setVisibility(View.VISIBLE);

        ivFloatingWindow.setBackground(getResources().getDrawable(R.drawable.new_add_device_top_icon));
        tvFloatingWindow.setText(getString(R.string.Mate_device_searching));
        tvFloatingWindowDeviceCount.setVisibility(View.VISIBLE);
        ivScanStatus.setBackground(getResources().getDrawable(R.drawable.new_scan_status_not_open_ble_icon));
        tvScanStatus.setText(getString(R.string.Let_phone_close_to_device));
        tvScanStatus.setTextColor(this.getResources().getColor(R.color.gray));

        tvScanStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    //蓝牙开启时可以扫描到设备
    private void haveFoundDeviceView() {
        // Mode 1: hides the status area and shows the results block. The status icon and text are
        // not touched, so they keep the previous mode's values until another layout is shown.
        statusMode = 1;
        ivSearchingView.setVisibility(View.GONE);
        llScanStatus.setVisibility(View.GONE);
        rlScanDevice.setVisibility(View.VISIBLE);
        ivTopWindow.setBackground(getResources().getDrawable(R.drawable.new_add_device_top_icon));
        tvTopWindow.setText(getString(R.string.Mate_device_searching));
        tvTopWindowDeviceCount.setVisibility(View.VISIBLE);

        ivFloatingWindow.setBackground(getResources().getDrawable(R.drawable.new_add_device_top_icon));
        tvFloatingWindow.setText(getString(R.string.Mate_device_searching));
        tvFloatingWindowDeviceCount.setVisibility(View.VISIBLE);
    }

    //长时间未搜索到设备
    private void searchOutOfTimeDeviceView() {
        // Mode 2: orange header icons, counts hidden, and a tap on the status text opens the scan
        // help screen. Reached from the 20 second timeout or from a SCAN_FINISH with nothing
        // found.
        statusMode = 2;
        ivSearchingView.setVisibility(View.GONE);
        ivScanStatus.setVisibility(View.VISIBLE);
        llScanStatus.setVisibility(View.VISIBLE);
        rlScanDevice.setVisibility(View.GONE);
        ivTopWindow.setBackground(getResources().getDrawable(R.drawable.new_add_device_orange_top_icon));
        tvTopWindow.setText(getString(R.string.Not_find_device_tip));
        tvTopWindowDeviceCount.setVisibility(View.GONE);

        ivFloatingWindow.setBackground(getResources().getDrawable(R.drawable.new_add_device_orange_top_icon));
        tvFloatingWindow.setText(getString(R.string.Not_find_device_tip));
        tvFloatingWindowDeviceCount.setVisibility(View.GONE);
        ivScanStatus.setBackground(getResources().getDrawable(R.drawable.new_scan_status_out_of_time_icon));
        tvScanStatus.setText(getString(R.string.Can_not_find_device));
        tvScanStatus.setTextColor(this.getResources().getColor(R.color.login_new_blue));
        tvScanStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    private void startRotateAni() {
    }

    /**
     * Static so it holds no implicit reference to the activity; it binds to the main looper
     * whatever thread constructs it and keeps the context only through a WeakReference. It
     * overrides no message handling, and this class only posts runnables to it.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            this.mContext = new WeakReference<>(context);
        }
    }
}

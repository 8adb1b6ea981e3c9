/*
 * Lists nearby devices found by a Bluetooth scan and sends the user to the binding screen that
 * matches the chosen device's type. Each onResume checks the runtime permissions and whether
 * Bluetooth is on, then either starts a DeviceScanManager scan or shows the Bluetooth-off layout
 * with a delayed prompt to enable it. Results arrive as EventBus DeviceScanResult events and are
 * collected in resultList, which can also be seeded from the launching intent, saved state or the
 * manager's cached list. The presenter looks up each device's owner and reports back through
 * addScanResult. Local broadcasts and bind-result events close the screen, and statusMode records
 * which of four layouts is showing.
 */
package com.tordavia.android.activities.home;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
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
import com.tordavia.android.activities.cozy.event.BindResultEvent;
import com.tordavia.android.activities.device.BleDeviceScanAndConnectActivity;
import com.tordavia.android.activities.device.DeviceScanHelpActivity;
import com.tordavia.android.activities.device.WifiDeviceScanActivity;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.go.bind.GoBindFailedActivity;
import com.tordavia.android.activities.go.bind.GoBindingActivity;
import com.tordavia.android.activities.home.adapter.ScanDeviceAdapter;
import com.tordavia.android.activities.home.component.DaggerAddDeviceMoreDetailComponent;
import com.tordavia.android.activities.home.contract.AddDeviceMoreDetailContract;
import com.tordavia.android.activities.home.module.AddDeviceMoreDetailModule;
import com.tordavia.android.activities.home.presenter.AddDeviceMoreDetailPresenter;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.permission.mode.PermissionBean;
import com.tordavia.android.activities.tordaviaBleDevice.BleCameraBindActivity;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindWifiSetActivity;
import com.tordavia.android.activities.tordaviaBleDevice.DeviceBindSetWifiActivity;
import com.tordavia.android.activities.tordaviaBleDevice.bind.ShowMoreDeviceActivity;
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
 * The presenter is injected in setupActivityComponent. The screen also acts as the listener for
 * the Bluetooth prompt window (onConfirm/onCancel) and for taps on grid items (onClick), so those
 * callbacks all arrive here.
 */
public class AddDeviceMoreDetailActivity extends BaseActivity<AddDeviceMoreDetailPresenter> implements AddDeviceMoreDetailContract.View, DevicePromptWindow.OnClickListener,
        ScanDeviceAdapter.OnClickListener {

    /**
     * Request code for the system enable-Bluetooth dialog opened in onConfirm. onActivityResult
     * restarts the scan only when this code comes back with RESULT_OK.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private String petId;
    /**
     * Backing list for the device grid and the two count labels. initData replaces this default
     * with the list from the intent or the saved bundle. The code below checks it for null only in
     * onResume and startScan.
     */
    private List<DeviceScanResult> resultList = new ArrayList<>();
    NewIKnowWindow iKnowWindow;
    private AlertDialog alertDialog;
    private BroadcastReceiver mBroadcastReceiver;
    private ImageView toolbarBack;
    private CountDownTimer countDownTimer;
    /**
     * Scan duration in milliseconds, handed to DeviceScanManager.startScan. It stays -1 until
     * reviceBLEScanResult gets an event that is neither SCAN_FINISH nor DEVICE_DATA, so the first
     * scan always receives -1.
     */
    private int scanTime = -1;
    /**
     * The device the user last tapped. The progress broadcast handler reads its device info when
     * it opens the binding screen.
     */
    private DeviceScanResult result;
    /**
     * Identity of this screen instance, set to toString() in initData. It is passed to
     * PermissionDialogActivity and compared with the class-name extra of the permission-finished
     * broadcast, so a broadcast meant for another screen is ignored.
     */
    private String tag;
    /**
     * Becomes true when the permission broadcast reports that fine location was refused. onResume
     * then stops reopening the permission screen on every resume.
     */
    private boolean isRefuse = false;
    private RelativeLayout rlScanDevice;
    /**
     * Kept as a field so the OK callback built in onClick can dismiss the owner-warning window
     * after launching the binding screen.
     */
    NormalCenterTipWindow tipWindow;
    /**
     * Prompt for turning Bluetooth on. Before a new one is built, the code checks that none is
     * showing, which keeps repeated resumes or taps from stacking windows.
     */
    private DevicePromptWindow devicePromptWindow;
    /**
     * Prompt for turning on location services. Unlike the Bluetooth prompt,
     * showGpsPermissionDialog dismisses and rebuilds it every time.
     */
    private DevicePromptWindow gpsPromptWindow;

    private ImageView ivTopWindow;
    private TextView tvTopWindow;
    private TextView tvTopWindowDeviceCount;
    private InterceptRecyclerView rvScanDevice;
    private View ivScanStatus;
    private TextView tvScanStatus;
    private LinearLayout llScanStatus;
    private NestedScrollView scrollView;
    private ImageView ivFloatingWindow;
    private TextView tvFloatingWindow;
    private TextView tvFloatingWindowDeviceCount;
    /**
     * Compact header that appears once the scroll view has moved at least 50 dp. It mirrors the
     * top window's icon, text and count.
     */
    private LinearLayout llFlatingWindow;
    private ImageView ivSearchingView; // searching动画
    private ObjectAnimator rotate;
    private TextView tvBottom;
    private LinearLayout llBottom;
    /**
     * Runs the delayed prompts and the 20-second scan timeout on the main thread. onDestroy
     * removes every pending callback and clears it, so none of those runnables touch views after
     * teardown.
     */
    private MainHandler mainHandler;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Dagger builds the component from the app-wide component and a module holding this view,
        // then injects the presenter into this activity.
        DaggerAddDeviceMoreDetailComponent
                .builder()
                .appComponent(appComponent)
                .addDeviceMoreDetailModule(new AddDeviceMoreDetailModule(this))
                .build()
                .inject(this);
    }

    @SuppressLint("LongLogTag")
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Returns the layout resource for the base class to inflate. View lookups in initViews
        // rely on this layout having been set first.
        return R.layout.activity_add_device_more_detail;
    }

    /**
     * True between onResume and onPause. Scan events and the progress and error broadcasts are
     * ignored while it is false, so a screen hidden behind another one does not react to them.
     */
    private boolean isTopActivity;




    /**
     * Set only by the four layout methods near the end of the class. The status-text click handler
     * acts on 3 (re-prompt for Bluetooth) and 2 (open help), and ignores 1 and 4.
     */
    private int statusMode; // 1搜索到设备，2搜索不到设备，3未打开蓝牙，4搜索中

    @Override
    public void onResume() {
        super.onResume();
        isTopActivity = true;
        // On API 31 and above, scanning needs the Bluetooth scan, connect and advertise runtime
        // permissions as well as fine location, so all four must be granted. Older versions check
        // fine location only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN) && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT) && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                LogcatStorageHelper.addLog("AddDevice:LOCATION PERMISSION：TRUE");
                if (CommonUtils.checkBlueTooth(this)) {
                    LogcatStorageHelper.addLog("AddDevice:BLUETOOTH IS OPEN");
                    // The searching layout is shown before the scan starts. startScan also arms
                    // the 5-second location check and the 20-second empty-result timeout.
                    findingDeviceView();
                    startScan();
                } else {
                    notOpenBlueToothView();
                    LogcatStorageHelper.addLog("AddDevice:BLUETOOTH IS CLOSE");
                    // The prompt is posted 500 ms later and created only when no Bluetooth prompt
                    // is showing, so resuming again while it is open does not add a second window.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (devicePromptWindow == null || !devicePromptWindow.isShowing()) {
                                devicePromptWindow = new DevicePromptWindow(AddDeviceMoreDetailActivity.this, getResources().getString(R.string.Open_bluetooth_prompt), getResources().getString(R.string.Open), getResources().getString(R.string.Cancel), AddDeviceMoreDetailActivity.this, false);
                                devicePromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
                                devicePromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
                                devicePromptWindow.show(getWindow().getDecorView());
                            }
                        }
                    }, 500);
                }
            } else {
                // After a refusal has been recorded, no permission screen is opened again. The
                // request passes tag so the finished broadcast can be traced back to this
                // instance.
                if (!isRefuse) {
                    LogcatStorageHelper.addLog("AddDevice:LOCATION PERMISSION：FALSE");
                    startActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE));
                }
            }
        } else {
            // Below API 31, only fine location gates the scan. The Bluetooth on/off handling that
            // follows is the same as in the newer branch.
            if (CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                LogcatStorageHelper.addLog("AddDevice:LOCATION PERMISSION：TRUE");
                if (CommonUtils.checkBlueTooth(this)) {
                    LogcatStorageHelper.addLog("AddDevice:BLUETOOTH IS OPEN");
                    findingDeviceView();
                    startScan();
                } else {
                    notOpenBlueToothView();
                    LogcatStorageHelper.addLog("AddDevice:BLUETOOTH IS CLOSE");
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (devicePromptWindow == null || !devicePromptWindow.isShowing()) {
                                devicePromptWindow = new DevicePromptWindow(AddDeviceMoreDetailActivity.this, getResources().getString(R.string.Open_bluetooth_prompt), getResources().getString(R.string.Open), getResources().getString(R.string.Cancel), AddDeviceMoreDetailActivity.this, false);
                                devicePromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
                                devicePromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
                                devicePromptWindow.show(getWindow().getDecorView());
                            }
                        }
                    }, 500);
                }
            } else {
                if (!isRefuse) {
                    LogcatStorageHelper.addLog("AddDevice:LOCATION PERMISSION：FALSE");
                    // The permission screen is started without waiting for a result. Its outcome
                    // comes back as a local broadcast that registerBroadcastReceiver handles.
                    startActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION));
                }
            }
        }
        // This second pass always runs, whatever the permission branch did. If results already
        // exist, it replaces the searching layout set above with the found layout, so returning
        // from a binding screen shows the earlier list instead of an empty search.
        if (CommonUtils.checkBlueTooth(this)) {
            if (resultList != null && resultList.size() > 0) {
                haveFoundDeviceView();
                tvFloatingWindowDeviceCount.setText(String.valueOf(resultList.size()));
                tvTopWindowDeviceCount.setText(String.valueOf(resultList.size()));
                // A fresh adapter is attached each time instead of notifying the old one. The grid
                // therefore always shows resultList exactly as it is at this moment.
                ScanDeviceAdapter scanDeviceAdapter = new ScanDeviceAdapter(this, this, resultList);
                rvScanDevice.setAdapter(scanDeviceAdapter);
                showBottomView();
            } else if (DeviceScanManager.getInstance().getResultList() != null && DeviceScanManager.getInstance().getResultList().size() > 0) {
                haveFoundDeviceView();
                // The manager's cached results are copied in only when the local list is empty, so
                // this step cannot duplicate entries already held here.
                resultList.addAll(DeviceScanManager.getInstance().getResultList());
                tvFloatingWindowDeviceCount.setText(String.valueOf(resultList.size()));
                tvTopWindowDeviceCount.setText(String.valueOf(resultList.size()));
                ScanDeviceAdapter scanDeviceAdapter = new ScanDeviceAdapter(this, this, resultList);
                rvScanDevice.setAdapter(scanDeviceAdapter);
                showBottomView();
                TordaviaLog.d("scanDevice", resultList.toString());
            } else {
                findingDeviceView();
            }
        } else {
            notOpenBlueToothView();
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
        // Dismisses the shared loading dialog whenever the screen stops being visible, so it is
        // not left over another screen.
        LoadDialog.dismissDialog();
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered and pending handler callbacks are removed before the timer
        // is cancelled. Without this, the delayed prompt or the 20-second timeout could run
        // against a destroyed activity.
        unregisterBroadcastReceiver();
        if (null != mainHandler) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if (rotate != null && rotate.isRunning()) {
            rotate.cancel();
            rotate = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // View fields must be bound before anything below touches them, such as tvScanStatus and
        // scrollView.
        initViews();
        // A fresh launch reads the extras. A recreated screen reads the bundle that
        // onSaveInstanceState wrote under the same two keys.
        if (savedInstanceState == null) {
            petId = getIntent().getStringExtra("com.tordavia.android.EXTRA_PET_ID");
            resultList = getIntent().getParcelableArrayListExtra("scanResult");
        } else {
            petId = savedInstanceState.getString("com.tordavia.android.EXTRA_PET_ID");
            resultList = savedInstanceState.getParcelableArrayList("scanResult");
        }
        setTitle(R.string.Device_add);
        tag = this.toString();
        // onResume and startScan post to this handler, so it must exist before they run.
        mainHandler = new MainHandler(this);
        initView();
        registerBroadcastReceiver();
        Intent intent = new Intent();
        // The caller gets RESULT_OK with the list under "scanResult" whenever this screen
        // finishes, even if the user picked nothing.
        intent.putParcelableArrayListExtra("scanResult", (ArrayList<? extends Parcelable>) resultList);
        setResult(RESULT_OK, intent);
        tvScanStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With Bluetooth off (mode 3), a tap shows the prompt again after 500 ms if
                // Bluetooth is still off. With the timed-out layout (mode 2), a tap opens the scan
                // help screen.
                if (statusMode == 3) {
                    if (!CommonUtils.checkBlueTooth(AddDeviceMoreDetailActivity.this)) {
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (devicePromptWindow == null || !devicePromptWindow.isShowing()) {
                                    devicePromptWindow = new DevicePromptWindow(AddDeviceMoreDetailActivity.this, getResources().getString(R.string.Open_bluetooth_prompt), getResources().getString(R.string.Open), getResources().getString(R.string.Cancel), AddDeviceMoreDetailActivity.this, false);
                                    devicePromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
                                    devicePromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
                                    devicePromptWindow.show(getWindow().getDecorView());
                                }
                            }
                        }, 500);
                    }
                } else if (statusMode == 2) {
                    Intent intent = new Intent(AddDeviceMoreDetailActivity.this, DeviceScanHelpActivity.class);
                    launchActivity(intent);
                }
            }
        });

        // Uses View.setOnScrollChangeListener, which needs API 23; this matches the annotation on
        // initData. The listener only toggles the floating header's visibility.
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 50 dp is converted to pixels for the current density. For example, at density 3
                // the threshold is about 150 px: scrollY 149 hides the header and 150 shows it.
                // The visibility checks skip redundant setVisibility calls.
                if (scrollY < ArmsUtils.dip2px(AddDeviceMoreDetailActivity.this, 50)) {
                    if (llFlatingWindow.getVisibility() == View.VISIBLE) {
                        llFlatingWindow.setVisibility(View.GONE);
                    }
                } else if (scrollY >= ArmsUtils.dip2px(AddDeviceMoreDetailActivity.this, 50)) {
                    if (llFlatingWindow.getVisibility() == View.GONE)
                        llFlatingWindow.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Called after the adapter changes. It waits for the next layout pass so tvBottom.getTop()
     * reflects the new grid height, then gives the bottom bar a white background only when the
     * bottom text lies below the visible area. Each call adds its own listener, and each listener
     * removes itself after it runs once.
     */
    private void showBottomView() {
        // 给scrollview设置一个全局布局监听器
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onGlobalLayout() {
                // 移除监听器，以便只触发一次
                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 获取ScrollView的可视区域高度

                int h = ArmsUtils.dip2px(AddDeviceMoreDetailActivity.this, (getResources().getConfiguration().screenHeightDp) - 111);
                TordaviaLog.d("YYYYY", "scroll高度：" + tvBottom.getTop() + " h的高度：" + h);
                // h is the screen height in dp less 111, converted to pixels. For example, at 800
                // dp and density 2, h is about 1378 px. A tvBottom top of 1500 gives a positive
                // difference and a white bar; a top of 1200 leaves the bar transparent.
                if (tvBottom.getTop() - h > 0) {
                    llBottom.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    llBottom.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }
        });
    }

    /**
     * Binds every view field from the layout. Back in the toolbar simply finishes the screen. The
     * bottom bar opens the full device list and passes on the pet id, which is null if the
     * launching intent had none.
     */
    private void initViews() {
        toolbarBack = findViewById(R.id.toolbar_back);
        ivTopWindow = findViewById(R.id.iv_top_window);
        tvTopWindow = findViewById(R.id.tv_top_window);
        tvTopWindowDeviceCount = findViewById(R.id.tv_top_window_device_count);
        rvScanDevice = findViewById(R.id.rv_scan_device);
        rlScanDevice = findViewById(R.id.rl_scan_device);
        ivScanStatus = findViewById(R.id.iv_scan_status);
        tvScanStatus = findViewById(R.id.tv_scan_status);
        llScanStatus = findViewById(R.id.ll_scan_status);
        scrollView = findViewById(R.id.scroll_view);
        ivFloatingWindow = findViewById(R.id.iv_floating_window);
        tvFloatingWindow = findViewById(R.id.tv_floating_window);
        tvFloatingWindowDeviceCount = findViewById(R.id.tv_floating_window_device_count);
        llFlatingWindow = findViewById(R.id.ll_flating_window);
        ivSearchingView = findViewById(R.id.iv_searching_view);
        tvBottom = findViewById(R.id.tv_bottom);
        llBottom = findViewById(R.id.ll_bottom);

        toolbarBack.setOnClickListener(view -> {
            finish();
        });

        llBottom.setOnClickListener(view -> {
            Intent intent = new Intent(this, ShowMoreDeviceActivity.class);
            intent.putExtra("com.tordavia.android.EXTRA_PET_ID", petId);
            startActivity(intent);
        });

    }

    @SuppressLint("DefaultLocale")
    private void initView() {
        // Results are shown in a two-column grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rvScanDevice.setLayoutManager(gridLayoutManager);
        // The result grid stays hidden until a layout method or a scan result reveals it.
        rlScanDevice.setVisibility(View.GONE);
        String promptOne = getResources().getString(R.string.Device_scan_fail_prompt_one);
        String promptTwo = getResources().getString(R.string.Device_scan_fail_prompt_two);
        SpannableString spannableString = new SpannableString(promptOne + promptTwo);
        // The span runs from the end of the first prompt to the end of the combined text, so only
        // the second prompt is coloured. For example, with 10 and 15 characters, characters 10 to
        // 24 are covered.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), promptOne.length(), spannableString.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                super.updateDrawState(paint);
                // ClickableSpan's default drawing applies the theme's link colour and an
                // underline. Setting the colour after the super call keeps the underline but
                // forces blue.
                paint.setColor(getResources().getColor(R.color.blue));
            }

            @Override
            public void onClick(@NonNull View view) {
                launchActivity(DeviceScanHelpActivity.newIntent(AddDeviceMoreDetailActivity.this));
            }
        }, promptOne.length(), spannableString.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        startRotateAni();
    }

    /**
     * Any bind result posted on the event bus closes this screen, because the user no longer needs
     * to pick a device.
     */
    @Subscriber
    public void handleBindResult(BindResultEvent event) {
        finish();
    }

    @Subscriber
    public void handleBindResult(T3BindResultEvent event) {
        finish();
    }

    /**
     * Does nothing unless this screen is on top. SCAN_FINISH with nothing found shows the status
     * area. DEVICE_DATA switches to the grid and appends new results. Any other result type only
     * carries the scan duration, which is stored for the next startScan.
     */
    @SuppressLint({"DefaultLocale", "LongLogTag"})
    @Subscriber
    public void reviceBLEScanResult(DeviceScanResult result) {
        if (isTopActivity) {
            switch (result.getResultType()) {
                case SCAN_FINISH:
                    if (resultList.size() == 0) {
                        rlScanDevice.setVisibility(View.GONE);
                        llScanStatus.setVisibility(View.VISIBLE);
                    }
                    break;
                case DEVICE_DATA:
                    // The found layout is applied before the duplicate check, so even a repeated
                    // result or one without device info switches the screen to the grid.
                    haveFoundDeviceView();
                    // Results already in the list, as judged by DeviceScanResult.equals, are
                    // skipped entirely. Only results that carry device info are stored.
                    if (!resultList.contains(result)) {
                        if (result.getDeviceInfo() != null) {
                            resultList.add(result);
                        }

                        // Types 5 and 6 skip the owner lookup. For all other types, the
                        // presenter's answer comes back through addScanResult.
                        if (result.getDeviceType() != 5 && result.getDeviceType() != 6) {
                            //此处请求后台查询绑定用户
                            mPresenter.searchDeviceOwner(result);
                        }
                        tvFloatingWindowDeviceCount.setText(String.valueOf(resultList.size()));
                        tvTopWindowDeviceCount.setText(String.valueOf(resultList.size()));

                        ScanDeviceAdapter scanDeviceAdapter = new ScanDeviceAdapter(this, this, resultList);
                        rvScanDevice.setAdapter(scanDeviceAdapter);
                        showBottomView();
                    }
                    break;
                default:
                    // The event's time is in seconds. For example, 30 becomes 30000 ms for
                    // DeviceScanManager.startScan.
                    scanTime = result.getTime() * 1000;
                    break;
            }
        }
    }


    /**
     * 添加返回结果数据
     *
     * @param result
     */
    @SuppressLint({"DefaultLocale", "LongLogTag"})
    @Override
    public void addScanResult(DeviceScanResult result) {
        // Presenter callback with owner data. The owner is copied into every listed entry whose
        // MAC matches, skipping entries where either side lacks device info. No entries are added.
        // The counts and adapter are refreshed even when nothing matched.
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
        ScanDeviceAdapter scanDeviceAdapter = new ScanDeviceAdapter(this, this, resultList);
        rvScanDevice.setAdapter(scanDeviceAdapter);
        showBottomView();
        TordaviaLog.d("scanDevice", resultList.toString());
    }

    @SuppressLint("LongLogTag")
    @Override
    public void showGpsPermissionDialog() {
        // After a 500 ms delay, any existing location prompt is dismissed and replaced. Its
        // confirm and cancel actions go to gpsListener, not to this activity's onConfirm/onCancel.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (gpsPromptWindow != null) {
                    gpsPromptWindow.dismiss();
                    gpsPromptWindow = null;
                }
                gpsPromptWindow = new DevicePromptWindow(AddDeviceMoreDetailActivity.this, getResources().getString(R.string.Hint_open_gps), getResources().getString(R.string.OK), getResources().getString(R.string.Cancel), gpsListener, false);
                gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
                gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
                gpsPromptWindow.show(getWindow().getDecorView());
            }
        }, 500);
    }


    long lastTime = 0;

    @Override
    public void onClick(DeviceScanResult result) {
        this.result = result;
        EventBus.getDefault().post(new StopDeviceScanMsg());
        if (result.getDeviceInfo() != null) {
            if (result.getDeviceInfo().getOwner() != null && !"".equals(result.getDeviceInfo().getOwner())) {
                //弹窗提示已被其他账户绑定
                NormalCenterTipWindow.OnClickOk normalCenterTipWindow = new NormalCenterTipWindow.OnClickOk() {
                    @Override
                    public void onOkClick() {
                        launchActivityFromScanResult(result);
                        tipWindow.dismiss();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                };
                // Both halves of the warning are format strings, and each receives the owner's
                // name as its argument.
                String content = String.format(getString(R.string.Device_has_been_binded_tip1), result.getDeviceInfo().getOwner()) + String.format(getString(R.string.Device_has_been_binded_tip2), result.getDeviceInfo().getOwner());
                tipWindow = new NormalCenterTipWindow(AddDeviceMoreDetailActivity.this, normalCenterTipWindow, null, content);
                tipWindow.show(getWindow().getDecorView());
            } else {
                launchActivityFromScanResult(result);
            }
        } else {
            launchActivityFromScanResult(result);
        }
    }

    /**
     * 开始跳转
     *
     * @param result
     */
    private void launchActivityFromScanResult(DeviceScanResult result) {
        // Picks the binding screen by device type. Types 5 and 6 use the Wi-Fi scan screen. Types
        // 7, 8, 9, 11, 15, 19 and 20 use the Wi-Fi setup screen with an empty address, while types
        // 21, 25, 26, 29 and 31 use it with the Bluetooth address. Types 10, 12, 14, 16, 17, 18,
        // 22 and 24 use the BLE connect screen, and 27 and 28 use the camera bind screen. Any
        // other type launches nothing.
        HashMap<String, String> map = new HashMap<>();
        switch (result.getDeviceType()) {
            case 5: {
                map.put("type", "z1");
                Intent intent = WifiDeviceScanActivity.newIntent(AddDeviceMoreDetailActivity.this, 0L, 5, "", result, true);
                launchActivity(intent);
                break;
            }
            case 6: {
                map.put("type", "d2");
                Intent intent = WifiDeviceScanActivity.newIntent(AddDeviceMoreDetailActivity.this, 0L, 6, "", result, true);
                launchActivity(intent);
                break;
            }
            case 7: {
                map.put("type", "t3");
                // Every case from here on reads getDeviceInfo(), and the cases that pass an
                // address also read getDevice(). Results of those types must therefore carry these
                // objects.
                Intent intent = DeviceBindSetWifiActivity.newIntent(AddDeviceMoreDetailActivity.this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(), "", result, true);
                launchActivity(intent);
                break;
            }
            case 8: {
                map.put("type", "k2");
                Intent intent = DeviceBindSetWifiActivity.newIntent(AddDeviceMoreDetailActivity.this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(), "", result, true);
                launchActivity(intent);
                break;
            }
            case 9: {
                map.put("type", "d3");
                Intent intent = new Intent(AddDeviceMoreDetailActivity.this, BleDeviceBindWifiSetActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", result.getDeviceType());
                // This assignment replaces the intent built just above, so the Wi-Fi setup screen
                // is what opens. The same pattern repeats for types 11, 20, 25 and 26.
                intent = DeviceBindSetWifiActivity.newIntent(AddDeviceMoreDetailActivity.this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(), "", result, true);
                launchActivity(intent);
                break;
            }
            case 10: {
                map.put("type", "aq");
                Intent intentAq = BleDeviceScanAndConnectActivity.newIntent(AddDeviceMoreDetailActivity.this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(), result);
                launchActivity(intentAq);
                break;
            }
            case 11: {
                map.put("type", "d4");
                Intent intent = new Intent(AddDeviceMoreDetailActivity.this, BleDeviceBindWifiSetActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", result.getDeviceType());
                intent = DeviceBindSetWifiActivity.newIntent(AddDeviceMoreDetailActivity.this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(), "", result, true);
                launchActivity(intent);
                break;
            }
            case 12: {
                map.put("type", "p3");
                Intent intentP3 = BleDeviceScanAndConnectActivity.newIntent(AddDeviceMoreDetailActivity.this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(), result);
                launchActivity(intentP3);
                break;
            }
            case 14: {
                map.put("type", "w5");
                Intent intentW5N = BleDeviceScanAndConnectActivity.newIntent(AddDeviceMoreDetailActivity.this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(), result);
                launchActivity(intentW5N);
                break;
            }
            case 15: {
                map.put("type", "t4");
                Intent intent = DeviceBindSetWifiActivity.newIntent(AddDeviceMoreDetailActivity.this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(), "", result, true);
                launchActivity(intent);
                break;
            }
            case 16:
                map.put("type", "k3");
                Intent intentK3 = BleDeviceScanAndConnectActivity.newIntent(AddDeviceMoreDetailActivity.this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(), result);
                launchActivity(intentK3);
                break;
            case 17:
                map.put("type", "aqr");
                Intent intentAqr = BleDeviceScanAndConnectActivity.newIntent(AddDeviceMoreDetailActivity.this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(), result);
                launchActivity(intentAqr);
                break;
            case 18:
                map.put("type", "r2");
                Intent intentR2 = BleDeviceScanAndConnectActivity.newIntent(AddDeviceMoreDetailActivity.this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(), result);
                launchActivity(intentR2);
                break;
            case 19: {
                map.put("type", "aqh1");
                Intent intentAqh1wf = DeviceBindSetWifiActivity.newIntent(AddDeviceMoreDetailActivity.this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(), "", result, true);
                launchActivity(intentAqh1wf);
            }
            break;

            case 20: {
                map.put("type", "d4s");
                Intent intent = new Intent(AddDeviceMoreDetailActivity.this, BleDeviceBindWifiSetActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", result.getDeviceType());
                intent = DeviceBindSetWifiActivity.newIntent(AddDeviceMoreDetailActivity.this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(), "", result, true);
                launchActivity(intent);
            }
            break;

            case 21: {
                map.put("type", "t5");
                // From this type on, the Bluetooth device's address is passed where earlier Wi-Fi
                // setup cases pass an empty string.
                Intent intentT5wf = DeviceBindSetWifiActivity.newIntent(AddDeviceMoreDetailActivity.this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(), result.getDevice().getAddress(), result, true);
                launchActivity(intentT5wf);
                break;
            }
            case 22:
                map.put("type", "hg");
                Intent intentHG = BleDeviceScanAndConnectActivity.newIntent(AddDeviceMoreDetailActivity.this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(), result);
                launchActivity(intentHG);
                break;
            case 24:
                map.put("type", "ctw3");
                Intent intenCWT3 = BleDeviceScanAndConnectActivity.newIntent(AddDeviceMoreDetailActivity.this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(), result);
                launchActivity(intenCWT3);
                break;
            case 25: {
                map.put("type", "d4sh");
                Intent intent = new Intent(AddDeviceMoreDetailActivity.this, BleDeviceBindWifiSetActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", result.getDeviceType());
                intent = DeviceBindSetWifiActivity.newIntent(AddDeviceMoreDetailActivity.this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(), result.getDevice().getAddress(), result, true);
                launchActivity(intent);
                break;
            }
            case 26: {
                map.put("type", "d4h");
                Intent intent = new Intent(AddDeviceMoreDetailActivity.this, BleDeviceBindWifiSetActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", result.getDeviceType());
                intent = DeviceBindSetWifiActivity.newIntent(AddDeviceMoreDetailActivity.this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(), result.getDevice().getAddress(), result, true);
                launchActivity(intent);
                break;
            }
            case 27:
                map.put("type", "t6");
                // Types 27 and 28 share the camera binding screen, with the same arguments as the
                // address-carrying Wi-Fi cases.
                Intent intentT6wf = BleCameraBindActivity.newIntent(AddDeviceMoreDetailActivity.this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(), result.getDevice().getAddress(), result, true);
                launchActivity(intentT6wf);
                break;

            case 28:
                map.put("type", "t7");
                Intent intentT7wf = BleCameraBindActivity.newIntent(AddDeviceMoreDetailActivity.this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(), result.getDevice().getAddress(), result, true);
                launchActivity(intentT7wf);
                break;
            case 29:
                map.put("type", "w7h");
                Intent intentW7h = DeviceBindSetWifiActivity.newIntent(AddDeviceMoreDetailActivity.this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(), result.getDevice().getAddress(), result, true);
                launchActivity(intentW7h);
                break;
            case 31: {
                map.put("type", "t7lite");
                Intent intentT7LITEwf = DeviceBindSetWifiActivity.newIntent(AddDeviceMoreDetailActivity.this, result.getDeviceInfo().getDeviceId(), result.getDeviceType(), result.getDevice().getAddress(), result, true);
                launchActivity(intentT7LITEwf);
                break;
            }
        }
    }

    /**
     * Maps a result to its default display-name resource. Some types compare the advertised name
     * against exact strings to choose between variants. Types with no case here return an empty
     * string. Cases 10, 12, 14, 15 and 22 read getDeviceInfo().getName(), so that value must not
     * be null for them.
     */
    private String getDeviceName(DeviceScanResult result) {
        switch (result.getDeviceType()) {
            case 5:
                return getResources().getString(R.string.Device_z1_name);
            case 6:
                return getResources().getString(R.string.Device_mini_name);
            case 7:
                return getResources().getString(R.string.T3_name_default);
            case 8:
                return getResources().getString(R.string.K2_name_default);
            case 9:
                return getResources().getString(R.string.D3_name_default);
            case 10:
                // An exact name match gives one label. Every other name under type 10 gives the
                // alternative label.
                if (result.getDeviceInfo().getName().equals("Tordavia_AQ")) {
                    return getResources().getString(R.string.Aq_name_default);
                }
                return getResources().getString(R.string.AQ1S_name_default);
            case 11:
                return getResources().getString(R.string.D4_name_default);
            case 12:
                break;
            case 14:
                // Names are compared in order, and the first exact match wins. A name matching
                // none of them breaks out to the block after the switch.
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
                    return getResources().getString(R.string.W4X_UVC_name_default);
                }
                break;
            case 15:
                // One exact name selects the variant label, and any other name selects the base
                // label.
                if (result.getDeviceInfo().getName().equals("Tordavia_T4_2")) {
                    return getResources().getString(R.string.T4_2_name_default);
                } else {
                    return getResources().getString(R.string.T4_name_default);
                }
            case 16:
                return getResources().getString(R.string.K3_name_default);
            case 17:
                return getResources().getString(R.string.Aqr_name_default);
            case 18:
                return getResources().getString(R.string.R2_name_default);
            case 19:
                return getResources().getString(R.string.Aqh1_name_default);
            case 22:
                if (result.getDeviceInfo().getName().equals("Tordavia_HG")) {
                    return getResources().getString(R.string.HG_name_default);
                } else {
                    return getResources().getString(R.string.HG_p_name_default);
                }
            // Unknown types get an empty string, not null, so callers can display the result
            // directly.
            default:
                return "";
        }
        // Reached through the breaks in cases 12 and 14. A name of "Tordavia_P3D" gives the P3D
        // label, and any other name gives P3C.
        if (result.getDeviceInfo().getName().equals("Tordavia_P3D")) {
            return getResources().getString(R.string.P3D_name_default);
        } else {
            return getResources().getString(R.string.P3C_name_default);
        }
    }

    /**
     * Cancel on the Bluetooth prompt hides the grid and leaves the status area showing. That area
     * still carries the Bluetooth-off text and tap action.
     */
    @Override
    public void onCancel() {
        rlScanDevice.setVisibility(View.GONE);
        llScanStatus.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the system dialog that asks to turn Bluetooth on. The answer is handled in
     * onActivityResult under REQUEST_ENABLE_BT.
     */
    @Override
    public void onConfirm() {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
    }

    /**
     * Listens for in-app local broadcasts. Any of the five completion actions closes the screen.
     * Progress and error actions act only while this screen is on top. The permission action
     * records a refusal of fine location.
     */
    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @SuppressLint("LongLogTag")
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "com.tordavia.android.BROADCAST_GO_BIND_COMPLETE":
                    case "com.tordavia.android.BROADCAST_MSG_DEVICE_BIND_FIT":
                    case "com.tordavia.android.EXTRA_HS_WIFI_CONFIG_COMPLETE":
                    case "BROADCAST_FEEDER_BIND_COMPLETE":
                    case "BROADCAST_D2_BIND_COMPLETE":
                        finish();
                        break;
                    case "com.tordavia.android.broadcast.BROADCAST_PROGRESS":
                        if (!isTopActivity) {
                            return;
                        }
                        final int percentage = intent.getIntExtra("com.tordavia.android.extra.EXTRA_PROGRESS", 0);
                        // Reads the last tapped result, so it relies on onClick having run before
                        // this progress value arrives.
                        if (percentage == -16) {
                            //wifi连接超时，进行下一步流程 绑定设备
                            Intent setWifiInent = new Intent(AddDeviceMoreDetailActivity.this, GoBindingActivity.class);
                            setWifiInent.putExtra("com.tordavia.android.extra.EXTRA_DEVICE_INFO", result.getDeviceInfo());
                            startActivity(setWifiInent);
                        }
                        break;
                    case "com.tordavia.android.broadcast.BROADCAST_LOG":
                        // do nothing
                        break;
                    case "com.tordavia.android.dfu.broadcast.BROADCAST_ERROR":
                        if (!isTopActivity) {
                            return;
                        }
                        final int i = intent.getIntExtra("com.tordavia.android.extra.EXTRA_DATA", 0);
                        // This error code is ignored. Any other code clears the loading dialog and
                        // opens the bind-failed screen with the connection-failed text as its
                        // extra.
                        if (i == 4097) {
                            // do nothing
                        } else {
                            LoadDialog.dismissDialog();
                            Bundle bundles = new Bundle();
                            bundles.putString("com.tordavia.android.EXTRA_STRING_ID", AddDeviceMoreDetailActivity.this.getString(R.string.BLEUI_connect_failed));
                            Intent intent2 = new Intent(AddDeviceMoreDetailActivity.this, GoBindFailedActivity.class);
                            intent2.putExtras(bundles);
                            startActivity(intent2);
                        }
                        break;
                    case "com.tordavia.android.BROADCAST_PERMISSION_FINISHED":
                        boolean type = intent.getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
                        String content_class_name = intent.getStringExtra("com.tordavia.android.EXTRA_PERMISSION_CLASSNAME");
                        ArrayList<PermissionBean> permissionList = (ArrayList<PermissionBean>) intent.getSerializableExtra("com.tordavia.android.EXTRA_PERMISSION_CONTENT");
                        // Acts only on a broadcast whose class-name extra equals this instance's
                        // tag and whose list contains fine location, which depends on
                        // PermissionBean equality. A refusal sets isRefuse so onResume stops
                        // asking, and hides the grid.
                        if (!type && tag.equals(content_class_name) && permissionList.contains(new PermissionBean(Manifest.permission.ACCESS_FINE_LOCATION))) {
                            isRefuse = true;
                            rlScanDevice.setVisibility(View.GONE);
                        } else if (type && tag.equals(content_class_name) && permissionList.contains(new PermissionBean(Manifest.permission.ACCESS_FINE_LOCATION))) {
                        }
                        break;
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tordavia.android.BROADCAST_GO_BIND_COMPLETE");
        intentFilter.addAction("com.tordavia.android.BROADCAST_MSG_DEVICE_BIND_FIT");
        intentFilter.addAction("com.tordavia.android.EXTRA_HS_WIFI_CONFIG_COMPLETE");
        intentFilter.addAction("BROADCAST_FEEDER_BIND_COMPLETE");
        intentFilter.addAction("BROADCAST_D2_BIND_COMPLETE");
        intentFilter.addAction("com.tordavia.android.broadcast.BROADCAST_PROGRESS");
        intentFilter.addAction("com.tordavia.android.dfu.broadcast.BROADCAST_ERROR");
        intentFilter.addAction("com.tordavia.android.broadcast.BROADCAST_LOG");
        intentFilter.addAction("com.tordavia.android.BROADCAST_GO_BIND_COMPLETE");
        intentFilter.addAction("com.tordavia.android.BROADCAST_PERMISSION_FINISHED");
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app through
        // the same manager reach it. onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Stores the pet id and the current result list under the keys that initData reads back on
     * recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("com.tordavia.android.EXTRA_PET_ID", this.petId);
        outState.putParcelableArrayList("scanResult", (ArrayList<? extends Parcelable>) resultList);
    }

    @SuppressLint({"MissingPermission", "WrongConstant"})
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful enable restarts scanning. If the user declines, the Bluetooth-off
        // layout stays as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ENABLE_BT) {
            startScan();
        }
    }

    private void startScan() {
        // The scan is limited to the listed device types and runs for scanTime, which is -1 until
        // a scan event sets it.
        DeviceScanManager.getInstance().startScan(scanTime, DeviceScanManager.DeviceType.T7_LITE_G, DeviceScanManager.DeviceType.T7_LITE, DeviceScanManager.DeviceType.T7, DeviceScanManager.DeviceType.T6, DeviceScanManager.DeviceType.CTW3, DeviceScanManager.DeviceType.CTW3_2, DeviceScanManager.DeviceType.CTW3_UV, DeviceScanManager.DeviceType.CTW3_UV_100, DeviceScanManager.DeviceType.CTW3_100, DeviceScanManager.DeviceType.D4S, DeviceScanManager.DeviceType.D4_1, DeviceScanManager.DeviceType.D4_2, DeviceScanManager.DeviceType.R2, DeviceScanManager.DeviceType.HG, DeviceScanManager.DeviceType.AQR, DeviceScanManager.DeviceType.K3, DeviceScanManager.DeviceType.T4, DeviceScanManager.DeviceType.W5, DeviceScanManager.DeviceType.W5C, DeviceScanManager.DeviceType.W5N, DeviceScanManager.DeviceType.W4X, DeviceScanManager.DeviceType.CTW2, DeviceScanManager.DeviceType.W4XUVC, DeviceScanManager.DeviceType.P3, DeviceScanManager.DeviceType.D4, DeviceScanManager.DeviceType.AQ, DeviceScanManager.DeviceType.D3, DeviceScanManager.DeviceType.T3, DeviceScanManager.DeviceType.K2, DeviceScanManager.DeviceType.D2, DeviceScanManager.DeviceType.COZY, DeviceScanManager.DeviceType.T4_2, DeviceScanManager.DeviceType.T5_2, DeviceScanManager.DeviceType.W7H, DeviceScanManager.DeviceType.W7H_G);
        // Five seconds after the scan starts, if nothing has been found, the presenter is asked to
        // check location services. The tick callback is intentionally empty.
        countDownTimer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (resultList == null || resultList.size() <= 0) {
                    if (mPresenter != null) {
                        mPresenter.checkGPS();
                    }
                }

            }
        };
        countDownTimer.start();
        // Twenty seconds after the scan starts, if Bluetooth is still on and the list is empty,
        // the timed-out layout replaces the searching one. If Bluetooth was turned off meanwhile,
        // the current layout is kept.
        mainHandler.postDelayed(new Runnable() {
            @SuppressLint("LongLogTag")
            @Override
            public void run() {
                if (CommonUtils.checkBlueTooth(AddDeviceMoreDetailActivity.this) && resultList != null && resultList.isEmpty()) {
                    searchOutOfTimeDeviceView();
                }
            }
        }, 20000);
    }

    /**
     * 蓝牙未打开时的简介布局
     */
    @SuppressLint("LongLogTag")
    private void notOpenBlueToothView() {
        // Mode 3 shows a grey header with the count hidden. The status text reads as a blue link
        // with a trailing ">", and tapping it re-prompts for Bluetooth.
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
        ivScanStatus.setBackground(getResources().getDrawable(R.drawable.img_ble_unbind));
        tvScanStatus.setText(getString(R.string.Ble_bluetooth_not_open) + ">");
        tvScanStatus.setTextColor(getResources().getColor(R.color.login_new_blue));
        tvScanStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * 正在寻找设备布局
     */
    @SuppressLint("LongLogTag")
    private void findingDeviceView() {
        // Mode 4 shows the searching image instead of the status icon. The hint text is grey and
        // the counts stay visible, so they can grow as results arrive.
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
        ivScanStatus.setBackground(getResources().getDrawable(R.drawable.img_ble_unbind));
        tvScanStatus.setText(getString(R.string.Let_phone_close_to_device));
        tvScanStatus.setTextColor(getResources().getColor(R.color.gray));
        tvScanStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * 寻找成功时的布局
     */
    @SuppressLint("LongLogTag")
    private void haveFoundDeviceView() {
        // Mode 1 hides the status area and shows the grid. The header text is the same as while
        // searching, and the status text is left untouched because it is hidden.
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

    /**
     * 寻找设备超时的布局
     */
    @SuppressLint("LongLogTag")
    private void searchOutOfTimeDeviceView() {
        // Mode 2 uses the orange header with the counts hidden. The status text becomes a blue
        // link, and tapping it opens the scan help screen.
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
        tvScanStatus.setTextColor(getResources().getColor(R.color.login_new_blue));
        tvScanStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    //列表中的menu
    public static class DeviceMenu {
        //图片
        public int iconRes;
        //文字
        public int nameRes;
        //type
        public int type;

        public int typeCode;

        /**
         * This constructor leaves typeCode at its default of 0.
         */
        public DeviceMenu(int iconRes, int nameRes, int type) {
            this.iconRes = iconRes;
            this.nameRes = nameRes;
            this.type = type;
        }

        /**
         * Same as the three-argument form, but it also sets typeCode.
         */
        public DeviceMenu(int iconRes, int nameRes, int type, int typeCode) {
            this.iconRes = iconRes;
            this.nameRes = nameRes;
            this.type = type;
            this.typeCode = typeCode;
        }
    }

    /**
     * Bound to the main looper, so posted runnables run on the UI thread. It adds no message
     * handling of its own; the code here uses it only through postDelayed and
     * removeCallbacksAndMessages.
     */
    public static class MainHandler extends Handler {

        /**
         * The context is held weakly, so the handler on its own does not keep the activity alive.
         */
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            this.mContext = new WeakReference<>(context);
        }
    }

    /**
     * Confirm opens the system location settings. Returning from them uses request code 0, which
     * onActivityResult ignores, and cancel does nothing.
     */
    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {
        @Override
        public void onConfirm() {
            Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(gpsIntent, 0);
        }

        @Override
        public void onCancel() {

        }
    };

    private void startRotateAni() {
    }

}

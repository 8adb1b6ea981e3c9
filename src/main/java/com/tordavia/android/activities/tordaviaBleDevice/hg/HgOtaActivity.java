/*
 * Runs the firmware update screen for a BLE device. It reads the device id and bind flag, stops
 * any device scan through the event bus, and hands the work to an injected presenter. The start
 * button checks permissions, location services and Bluetooth before asking the presenter to start
 * the update. The presenter reports back through the View callbacks, which post their UI changes
 * to the main looper. The needBack flag, shared by the toolbar, the back key and those callbacks,
 * blocks leaving while an update runs, and a bound device is sent to its home screen instead.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.hg.component.DaggerHgOtaComponent;
import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.hg.module.HgOtaModule;
import com.tordavia.android.activities.tordaviaBleDevice.hg.presenter.HgOtaPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.StopDeviceScanMsg;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.lang.ref.WeakReference;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class HgOtaActivity extends BaseActivity<HgOtaPresenter> implements HgOtaContract.View, View.OnClickListener {

    private long deviceId;
    private boolean isBind;
    ProgressBar syncBar;
    ProgressBar downloadBar;
    ProgressBar updateBar;
    ImageView syncImageView;
    ImageView serviceImageView;
    ImageView mobileImageView;
    ImageView tordaviaImageView;
    ImageView progressImageView;
    Button startButton;
    TextView progressTextView;
    private AlertDialog mAlertDialog;
    @SuppressLint("ObjectAnimatorBinding")
    private ObjectAnimator rotationAnimation;
    ImageButton toolbarBack;
    TextView mTopPromptTextView;
    /**
     * True lets the toolbar and back key leave the screen. It is cleared when the update starts
     * and set again by otaSuccess, otaFailed and notNeedUpdate.
     */
    private boolean needBack = true;

    /**
     * Bound to the main looper, so the presenter can call the View callbacks from any thread and
     * the view changes still run on the UI thread.
     */
    private MainHandler mainHandler;

    /**
     * Request codes passed with the Bluetooth enable request and the location settings screen.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_ENABLE_GPS = 2;

    /**
     * Holds this activity's toString value, which is passed to PermissionDialogActivity with each
     * permission request.
     */
    private String tag;
    private DevicePromptWindow gpsPromptWindow;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component with this activity as the contract view and injects mPresenter.
        // initData calls the presenter, so injection has to happen before it.
        DaggerHgOtaComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .hgOtaModule(new HgOtaModule(this))
                .build()
                .inject(this);
    }

    /**
     * The extra keys must match the ones read in initData and written in onSaveInstanceState, or
     * the id and flag are lost.
     */
    public static Intent newIntent(Context context, long deviceId, boolean isBind) {
        Intent intent = new Intent(context, HgOtaActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        return intent;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_hg_ota;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // Saved state takes priority on recreation. A missing intent extra falls back to id 0 and
        // not bound.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            isBind = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_DEVICE_IS_BIND", false);
        }

        setTitle(R.string.OTA);
        // The handler is created before initParams, so the presenter can already post progress
        // while it initialises.
        mainHandler = new MainHandler(this);
        tag = this.toString();

        // Stops any scan that is already running before the presenter takes over the device.
        EventBus.getDefault().post(new StopDeviceScanMsg());

        mPresenter.initParams(deviceId, this, isBind);

    }

    private void initViews() {
        syncBar = findViewById(R.id.ota_sync_progress);
        downloadBar = findViewById(R.id.ota_download_progress);
        updateBar = findViewById(R.id.ota_update_progress);
        syncImageView = findViewById(R.id.ota_sync_image);
        serviceImageView = findViewById(R.id.ota_service_image);
        mobileImageView = findViewById(R.id.ota_mobile_image);
        tordaviaImageView = findViewById(R.id.ota_tordavia_image);
        progressImageView = findViewById(R.id.progress_img);
        startButton = findViewById(R.id.ota_start);
        progressTextView = findViewById(R.id.ota_progress);
        mTopPromptTextView = findViewById(R.id.progress_top_prompt);
        toolbarBack = findViewById(R.id.toolbar_back);

        startButton.setOnClickListener(this);
        toolbarBack.setOnClickListener(this);
    }

    /**
     * Does nothing while an animator is already running, so repeated progress updates don't
     * restart the spin. A linear 0 to 360 degree turn every 3000 ms gives a constant 120 degrees
     * per second, repeated without end.
     */
    public void startAni() {
        if (rotationAnimation == null || !rotationAnimation.isRunning()) {
            rotationAnimation = ObjectAnimator.ofFloat(progressImageView, "rotation", 0f, 360.0f);
            rotationAnimation.setInterpolator(new LinearInterpolator());
            rotationAnimation.setRepeatCount(ObjectAnimator.INFINITE);
            rotationAnimation.setDuration(3000);
            rotationAnimation.start();
        }
    }

    /**
     * Nulling the reference makes the next startAni build a new animator rather than reuse a
     * cancelled one.
     */
    public void stopAni() {
        if (rotationAnimation != null) {
            rotationAnimation.cancel();
            rotationAnimation = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Keeps the id and flag across process death and configuration changes, read back in
        // initData.
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
    }

    @Override
    public void onDestroy() {
        // Cancels the infinite animator before teardown so it stops driving a view that is going
        // away.
        stopAni();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ota_start) {
            // Android 12 (S) and later needs fine location plus the three Bluetooth runtime
            // permissions. Older versions only need fine location.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN)
                        && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                        && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                    //权限成果获取后，判断GPS是否打开，需要在扫描后打开，并且定位权限必须，否则无法获取到扫描蓝牙设备列表
                    if (!CommonUtils.checkGPSIsOpened(this)) {
                        // Returns without starting, so needBack stays true and the user must press
                        // start again after turning location on.
                        showGpsPermissionDialog();
                        return;
                    }
                    // If Bluetooth is off, the system enable prompt opens and the update is not
                    // started on this tap.
                    if (!mPresenter.checkBlueTooth()) {
                        Intent btIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(btIntent, REQUEST_ENABLE_BT);
                        return;
                    }

                    // Past all checks, back navigation is locked and the back arrow hidden until a
                    // result callback restores them.
                    needBack = false;
                    toolbarBack.setVisibility(View.INVISIBLE);
                    mPresenter.startOta();

                } else {
                    // If any of the four permissions is missing, all four are requested together.
                    launchActivity(PermissionDialogActivity.newIntent(this,
                            tag,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_CONNECT,
                            Manifest.permission.BLUETOOTH_ADVERTISE));
                }
            } else {
                if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION));
                } else {

                    if (!CommonUtils.checkGPSIsOpened(this)) {
                        showGpsPermissionDialog();
                        return;
                    }
                    if (!mPresenter.checkBlueTooth()) {
                        Intent btIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(btIntent, REQUEST_ENABLE_BT);
                        return;
                    }

                    needBack = false;
                    toolbarBack.setVisibility(View.INVISIBLE);
                    mPresenter.startOta();
                }
            }
        } else if (v.getId() == R.id.toolbar_back) {
            // A bound device goes to its home screen whatever needBack says.
            if (isBind) {
                launchActivity(HgHomeActivity.newIntent(this, deviceId, true));
            } else if (needBack) {
                killMyself();
            }
        }
    }

    public void showGpsPermissionDialog() {
        // Only builds a new prompt when none is showing, so repeated taps don't stack windows.
        if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()) {
            gpsPromptWindow = new DevicePromptWindow(this, getResources().getString(R.string.Hint_open_gps), getResources().getString(R.string.OK)
                    , getResources().getString(R.string.Cancel), gpsListener, false);
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * Confirm opens the system location settings. Cancel just closes the prompt and leaves the
     * update unstarted.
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
     * Scan results from the event bus go to the presenter unchanged.
     */
    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult result) {
        mPresenter.receiveBLEScanResult(result);
    }

    /**
     * Static, with only a weak reference to the context, so the handler does not hold the activity
     * strongly.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }

    }

    @Override
    public void showMessage(@NonNull String message) {
        // The message is only checked for null and is not displayed.
        Preconditions.checkNotNull(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        super.launchActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void updateProgress(final HgOtaPresenter.OTA_STATE state, final int progress, final String msg) {
        TordaviaLog.d("updateProgress:" + state + " " + System.currentTimeMillis());
        // All view changes run inside the posted runnable on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (state) {

                    // The sync step sets the button to its running state on every update. That
                    // call writes the checking text first, so the lines below must run after it to
                    // override it. For example, 100 shows Synchronized, 0 shows msg in both texts,
                    // and 42 with a null msg shows the Synchronizing string followed by "42%".
                    case STEP_1_SYNC_DATA:
                        syncBar.setProgress(progress);
                        syncImageView.setBackgroundResource(R.drawable.circle_w5_bg);
                        changeStartButtonState(true);
                        if (progress == 100) {
                            progressTextView.setText(R.string.Synchronized);
                        } else if (progress == 0) {
                            progressTextView.setText(msg);
                            mTopPromptTextView.setText(msg);
                        } else {
                            progressTextView.setText(msg == null ? (getString(R.string.Synchronizing) + progress + "%") : msg);
                            mTopPromptTextView.setText(getString(R.string.Aq_ota_notice_three));
                        }
                        break;
                    // Keeps the running state and moves the sync bar, but leaves the texts as the
                    // earlier call set them.
                    case WAIT_RESTART:
                        syncImageView.setBackgroundResource(R.drawable.circle_w5_bg);
                        changeStartButtonState(true);
                        syncBar.setProgress(progress);
                        break;

                    // The download step marks the server circle. A progress of 57 shows the
                    // downloading-from-server string followed by "57%".
                    case STEP_2_DOWNLOAD:
                        serviceImageView.setBackgroundResource(R.drawable.circle_w5_bg);
                        downloadBar.setProgress(progress);
                        progressTextView.setText(getString(R.string.BLEUI_OTA_dowloading_from_server) + progress + "%");
                        break;

                    // At 100 this shows the confirming text. Below 100 it shows msg if one is
                    // given, otherwise the downloading string plus the percentage.
                    case STEP_3_OTA:
                        if (updateBar != null) {
                            updateBar.setProgress(progress);
                        }
                        if (mobileImageView != null) {
                            mobileImageView.setBackgroundResource(R.drawable.circle_w5_bg);
                        }
                        if (progressTextView != null) {
                            if (progress == 100) {
                                progressTextView.setText(R.string.BLEUI_OTA_confirming);
                            } else {
                                progressTextView.setText(msg == null ? (getString(R.string.BLEUI_OTA_dowloading) + progress + "%") : msg);
                            }
                        }
                        break;
                }
            }
        });


    }

    /**
     * True switches the button to a Cancel label on grey, starts the spinner and shows the
     * checking prompts. False restores the Start label on blue and stops the spinner, leaving the
     * texts alone.
     */
    private void changeStartButtonState(boolean ongoing) {

        if (ongoing) {
            startButton.setText(R.string.Cancel);
            startButton.setBackgroundResource(R.drawable.solid_aq_gray_btn_with_radius);
            startAni();
            progressTextView.setText(R.string.BLEUI_OTA_checking);
            mTopPromptTextView.setText(R.string.Aq_ota_notice_three);
        } else {
            startButton.setText(R.string.Start);
            startButton.setBackgroundResource(R.drawable.solid_w5_blue_btn_with_radius);
            stopAni();
        }
    }

    @Override
    public void otaSuccess() {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                needBack = true;
                toolbarBack.setVisibility(View.VISIBLE);
                startButton.setText(R.string.Done);
                stopAni();
                progressImageView.setImageResource(R.drawable.w5_ota_progress_done);
                progressTextView.setText(R.string.BLEUI_OTA_completed);
                startButton.setBackgroundResource(R.drawable.solid_w5_blue_btn_with_radius);
                mTopPromptTextView.setText(R.string.Aq_ota_notice_four);
                tordaviaImageView.setBackgroundResource(R.drawable.circle_w5_bg);
            }
        });

    }

    @Override
    public void otaFailed(final String msg) {
        TordaviaLog.d("HgOTA", "otaFailed:");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                needBack = true;
                toolbarBack.setVisibility(View.VISIBLE);
                mTopPromptTextView.setText(R.string.Aq_ota_notice_one);
                changeStartButtonState(false);
                syncImageView.setBackgroundResource(R.drawable.ota_circle_normal_bg);
                serviceImageView.setBackgroundResource(R.drawable.ota_circle_normal_bg);
                mobileImageView.setBackgroundResource(R.drawable.ota_circle_normal_bg);
                tordaviaImageView.setBackgroundResource(R.drawable.ota_circle_normal_bg);
                progressTextView.setText("");
                syncBar.setProgress(0);
                downloadBar.setProgress(0);
                updateBar.setProgress(0);

                // If a dialog is already showing, the reset still applies, but no log entry is
                // added and no second dialog opens.
                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                    return;
                }
                LogcatStorageHelper.addLog(getString(R.string.BLEUI_OTA_notice_2));
                if (mAlertDialog == null || !mAlertDialog.isShowing()) {
                    mAlertDialog = new AlertDialog.Builder(HgOtaActivity.this)
                            .setCancelable(true)
                            .setTitle(R.string.OTA)
                            .setMessage(msg)
                            .setPositiveButton(R.string.OK, (dialog, which) -> {
                            })
                            .create();
                    mAlertDialog.show();
                    mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.w5_main_blue));
                    mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.w5_main_blue));
                }
            }
        });

    }

    @Override
    public void cancelOta() {
        mAlertDialog = new AlertDialog.Builder(this)
                .setCancelable(true)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Confirm_stop_operation)
                .setPositiveButton(R.string.OK, (dialog, which) -> {
                    if (!isBind) {
                        finish();
                    } else {
                        launchActivity(HgHomeActivity.newIntent(this, deviceId, true));
                        killMyself();
                    }
                })
                .setNegativeButton(R.string.Cancel, (dialog, which) -> {

                })
                .create();
        mAlertDialog.show();
        mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.w5_main_blue));
        mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.w5_main_blue));
    }

    @Override
    public void resetProgressView() {
        syncImageView.setBackgroundResource(R.drawable.ota_circle_blue_bg);
        serviceImageView.setBackgroundResource(R.drawable.ota_circle_blue_bg);
        mobileImageView.setBackgroundResource(R.drawable.ota_circle_blue_bg);
        tordaviaImageView.setBackgroundResource(R.drawable.ota_circle_blue_bg);
    }

    @Override
    public void notNeedUpdate() {
        TordaviaToast.showToast(getResources().getString(R.string.Hint_no_update));
        needBack = true;
        toolbarBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {

        if (isBind) {
            launchActivity(HgHomeActivity.newIntent(this, deviceId, true));
            killMyself();
        } else if (needBack) {
            super.onBackPressed();
        }
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }
}

/*
 * Drives the firmware-update screen for one device. The device id comes from the launch intent or
 * saved state and is handed to the presenter during initData. Tapping start runs permission, GPS
 * and Bluetooth checks before asking the presenter to begin. Progress and results come back
 * through the contract's view methods, and updateProgress, otaSuccess and otaFailed post their UI
 * changes to the main thread through a handler. The needBack flag is cleared while an update runs,
 * so both system back and the toolbar back button are ignored, and it is set again on success,
 * failure or when no update is needed.
 */
package com.tordavia.android.activities.tordaviaBleDevice.r2;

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

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.r2.component.DaggerR2OtaComponent;
import com.tordavia.android.activities.tordaviaBleDevice.r2.contract.R2OtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.r2.module.R2OtaModule;
import com.tordavia.android.activities.tordaviaBleDevice.r2.presenter.R2OtaPresenter;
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

/**
 * 固件升级
 */
public class R2OtaActivity extends BaseActivity<R2OtaPresenter> implements R2OtaContract.View, View.OnClickListener {

    /**
     * Request codes passed to startActivityForResult when asking the user to enable Bluetooth (1)
     * or to open location settings (2).
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_ENABLE_GPS = 2;
    /**
     * Device being updated; set in initData and written back in onSaveInstanceState, 0 when the
     * launch intent carries no id.
     */
    private long deviceId;

    /**
     * Builds the Dagger component from the app component plus a module bound to this view, then
     * injects this activity, which is how mPresenter gets set.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerR2OtaComponent
                .builder()
                .appComponent(appComponent)
                .r2OtaModule(new R2OtaModule(this))
                .build()
                .inject(this);
    }

    /**
     * The extra key must match the one read in initData and written in onSaveInstanceState.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, R2OtaActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_r2_ota;
    }

    /**
     * View references bound in initViews; every UI callback below assumes they are set, so
     * initViews has to run before any of them.
     */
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
    TextView mTopPromptTextView;

    ImageButton toolbarBack;
    /**
     * Shared by the failure dialog and the stop-confirmation dialog; otaFailed checks it so a
     * second dialog is not stacked on one already showing.
     */
    private AlertDialog mAlertDialog;

    /**
     * Binds the view fields and routes clicks on the start button and the toolbar back button to
     * onClick.
     */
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
     * Current spinner animator, null when stopped; startAni and stopAni rely on that to decide
     * whether a new one is needed.
     */
    @SuppressLint("ObjectAnimatorBinding")
    private ObjectAnimator rotationAnimation;
    /**
     * Identity string of this instance, set in initData and passed along with permission requests.
     */
    private String tag;
    /**
     * Main-looper handler used to move presenter callbacks onto the UI thread.
     */
    private MainHandler mainHandler;

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // Saved state wins over the intent so a recreated activity keeps the id it was opened
        // with.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(R.string.OTA);
        mainHandler = new MainHandler(this);
        tag = this.toString();
        // Broadcasts a stop-scan message on the default EventBus before the presenter is set up
        // for this device.
        EventBus.getDefault().post(new StopDeviceScanMsg());
        mPresenter.initParams(deviceId);
    }

    /**
     * Starts an endless linear rotation of the progress image, one full turn (0 to 360 degrees)
     * every 3000 ms; a running animator is left alone, so repeated calls such as one per sync
     * update never stack animations.
     */
    public void startAni() {
        if (rotationAnimation == null || !rotationAnimation.isRunning()) {
            rotationAnimation = ObjectAnimator.ofFloat(progressImageView, "rotation", 0.0f, 360.0f); //实例化对象+ofFloat旋转
            rotationAnimation.setInterpolator(new LinearInterpolator());                                  //匀速旋转
            rotationAnimation.setRepeatCount(ObjectAnimator.INFINITE);                                    //一直循环
            rotationAnimation.setDuration(3000);                                                         //动画时间
            rotationAnimation.start();                                                                   //开启动画
        }
    }

    /**
     * Cancels the spinner and drops the reference so the next startAni builds a fresh animator.
     */
    public void stopAni() {
        if (rotationAnimation != null) {
            rotationAnimation.cancel();
            rotationAnimation = null;
        }
    }

    /**
     * Handler bound to the main looper so runnables posted from any thread run on the UI thread;
     * it holds the context only weakly.
     */
    public static class MainHandler extends Handler {

        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }

    }

    /**
     * False while an update is in progress; onBackPressed does nothing until success, failure or
     * notNeedUpdate set it back to true.
     */
    private boolean needBack = true;

    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key the intent uses, so initData reads one key in both cases.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    @Override
    public void onDestroy() {
        // Stops the infinite animator so it does not keep running after the activity is destroyed.
        stopAni();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ota_start) {  //点击事件
            // From Android 12 (API 31), Bluetooth scan, connect and advertise are runtime
            // permissions, so they are required on top of fine location; older versions check fine
            // location only.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN)
                        || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                        || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                    launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE));
                } else {
                    //检查GPS是否打开
                    if (!CommonUtils.checkGPSIsOpened(R2OtaActivity.this)) {
                        showGpsPermissionDialog();
                    } else if (!mPresenter.checkBlueTooth()) {
                        //请求打开蓝牙
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    } else {
                        // Back stays disabled for the whole update and is re-enabled only by
                        // otaSuccess, otaFailed or notNeedUpdate.
                        needBack = false;
                        toolbarBack.setVisibility(View.INVISIBLE);
                        mPresenter.startOta();
                    }
                }
            } else {
                if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION));
                } else {
                    //检查GPS是否打开
                    if (!CommonUtils.checkGPSIsOpened(R2OtaActivity.this)) {
                        showGpsPermissionDialog();
                    } else if (!mPresenter.checkBlueTooth()) {
                        //请求打开蓝牙
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    } else {
                        needBack = false;
                        toolbarBack.setVisibility(View.INVISIBLE);
                        mPresenter.startOta();
                    }
                }
            }
        } else if (v.getId() == R.id.toolbar_back) {
            // Goes through onBackPressed so the toolbar button obeys the same needBack rule as the
            // system back key.
            onBackPressed();
        }
    }

    private DevicePromptWindow gpsPromptWindow;

    /**
     * Builds a new prompt only when none is showing, so repeated taps on start do not open several
     * GPS prompts.
     */
    public void showGpsPermissionDialog() {
        if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()) {
            gpsPromptWindow = new DevicePromptWindow(this, getResources().getString(R.string.Hint_open_gps), getResources().getString(R.string.OK), getResources().getString(R.string.Cancel), gpsListener, false);
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(getWindow().getDecorView());
        }
    }


    /**
     * Confirm opens the system location settings for a result with REQUEST_ENABLE_GPS; cancel does
     * nothing here.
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
     * Receives scan results posted on the EventBus and forwards each one unchanged to the
     * presenter.
     */
    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult result) {
        mPresenter.receiveBLEScanResult(result);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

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

    @Override
    public void updateProgress(R2OtaPresenter.OTA_STATE state, int progress, String msg) {
        TordaviaLog.d("updateProgress:" + state + " " + System.currentTimeMillis());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (state) {
                    // Sync step. The button is switched to its cancel look first because
                    // changeStartButtonState overwrites both text views, and the branch below then
                    // sets the real text. For example, progress 40 with a null msg shows the
                    // syncing label followed by 40%, progress 0 shows msg on both views, and 100
                    // shows the synchronized text.
                    case STEP_1_SYNC_DATA:
                        syncBar.setProgress(progress);
                        syncImageView.setBackgroundResource(R.drawable.circle_w5_bg);
                        changeStartButtonState(true);
                        if (progress == 100) {
                            progressTextView.setText(R.string.Synchronized);
                        } else if (progress == 0){
                            progressTextView.setText(msg);
                            mTopPromptTextView.setText(msg);
                        } else {
                            progressTextView.setText(msg == null ? getString(R.string.Synchronizing) +progress+ "%" : msg);
                            mTopPromptTextView.setText(getString(R.string.Aq_ota_notice_three));
                        }
                        break;
                    // Download step: the text is always the downloading label plus the percentage,
                    // and msg is ignored.
                    case STEP_2_DOWNLOAD:
                        serviceImageView.setBackgroundResource(R.drawable.circle_w5_bg);
                        downloadBar.setProgress(progress);
                        progressTextView.setText(getString(R.string.BLEUI_OTA_dowloading_from_server)+progress+"%");
                        break;
                    // Update step: progress 100 shows the confirming text; otherwise msg is shown
                    // if given, else the label plus the percentage, so 75 gives the label then
                    // 75%.
                    case STEP_3_OTA:
                        if (updateBar != null){
                            updateBar.setProgress(progress);
                        }
                        if (mobileImageView != null){
                            mobileImageView.setBackgroundResource(R.drawable.circle_w5_bg);
                        }
                        if (progressTextView != null){
                            if (progress == 100){
                                progressTextView.setText(R.string.BLEUI_OTA_confirming);
                            }else{
                                progressTextView.setText(msg == null ? getString(R.string.BLEUI_OTA_dowloading) +progress+"%" : msg);
                            }
                        }
                        break;
                    // Waiting for restart: after refreshing the sync bar it falls through to
                    // default, leaving the checking text set by changeStartButtonState.
                    case WAIT_RESTART:
                        syncImageView.setBackgroundResource(R.drawable.circle_w5_bg);
                        changeStartButtonState(true);
                        syncBar.setProgress(progress);
                    default:
                        break;
                }
            }
        });
    }

    /**
     * True gives the cancel-looking button, starts the spinner and shows the checking prompts;
     * false restores the start button and stops the spinner without touching the text views.
     */
    private void changeStartButtonState(boolean isBusStart) {
        if (isBusStart){
            startButton.setText(R.string.Cancel);
            startButton.setBackgroundResource(R.drawable.solid_aq_gray_btn_with_radius);
            startAni();
            progressTextView.setText(R.string.BLEUI_OTA_checking);
            mTopPromptTextView.setText(R.string.Aq_ota_notice_three);
        }else{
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
    public void otaFailed(String msg) {
        TordaviaLog.d("R2OTA","otaFailed:");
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
                // If a dialog held in mAlertDialog is already showing, including the stop
                // confirmation, the reset above still happens but no log entry or new dialog is
                // added.
                if (mAlertDialog != null && mAlertDialog.isShowing()){
                    return;
                }
                LogcatStorageHelper.addLog(getString(R.string.BLEUI_OTA_notice_2));
                if (mAlertDialog == null || !mAlertDialog.isShowing()) {
                    mAlertDialog = new AlertDialog.Builder(R2OtaActivity.this).setCancelable(true)
                            .setTitle(R.string.OTA).setMessage(msg)
                            .setPositiveButton(R.string.OK, (dialogInterface, i) -> {
                            }).create();
                    mAlertDialog.show();
                    mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.w5_main_blue));
                    mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.w5_main_blue));
                }
            }
        });
    }

    @Override
    public void cancelOta() {
        mAlertDialog = new AlertDialog.Builder(this).setCancelable(true)
                .setTitle(R.string.Prompt).setMessage(R.string.Confirm_stop_operation)
                .setPositiveButton(R.string.OK, (dialogInterface, i) -> {
                    finish();
                }).setNegativeButton(R.string.Cancel, (dialogInterface, i) -> {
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
        if (needBack){
            super.onBackPressed();
        }
    }
}

/*
 * Drives the firmware update screen for one device, identified by a long id taken from the launch
 * intent or saved state. It acts as the presenter's view: the start button checks runtime
 * permissions, location services and Bluetooth, then hands off to the presenter. The presenter
 * reports back through updateProgress, otaSuccess, otaFailed, notNeedUpdate and resetProgressView,
 * which update four step icons, three progress bars and the status texts. Most callbacks post
 * their work to a main-looper handler. The needBack flag blocks the system back key while an
 * update runs.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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

import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.component.DaggerCTW3OtaComponent;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3OtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3OtaPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.lang.ref.WeakReference;

import org.simple.eventbus.Subscriber;

public class CTW3OtaActivity extends BaseActivity<CTW3OtaPresenter> implements CTW3OtaContract.View, View.OnClickListener {

    /**
     * Request codes for the Bluetooth-enable intent and the location-settings screen started from
     * the GPS prompt.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_ENABLE_GPS = 2;
    private ImageButton toolbarBack;
    private Button startButton;
    private ProgressBar syncBar, downloadBar, updateBar;
    private ImageView syncImageView, serviceImageView, mobileImageView, progressImageView, tordaviaImageView;
    private TextView progressTextView, mTopPromptTextView;
    private ObjectAnimator rotationAnimation;
    /**
     * Main-looper handler that progress, success and failure callbacks post their view changes to.
     */
    private MainHandler mainHandler;
    /**
     * Id passed to the presenter; it is 0 when the launch intent carries no extra.
     */
    private long deviceId;
    /**
     * Identity string of this instance, handed to PermissionDialogActivity with each permission
     * request.
     */
    private String tag;
    /**
     * When false, onBackPressed does nothing. It is cleared when an update starts and set again on
     * success, on failure or when no update is needed.
     */
    private boolean needBack = true;
    /**
     * Shared by otaFailed and cancelOta; otaFailed checks it so that it never stacks a second
     * dialog over one already showing.
     */
    private AlertDialog mAlertDialog;
    private DevicePromptWindow gpsPromptWindow;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Injection fills mPresenter, which initData and every click handler use.
        DaggerCTW3OtaComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Layout id returned to the base class, which sets it as the content view before initData
        // finds the widgets.
        return R.layout.activity_ctw3_ota;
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

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // Saved state wins over the intent, so a recreated screen keeps the device id it was saved
        // with.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
        }
        setTitle(R.string.OTA);
        mainHandler = new MainHandler(this);
        tag = this.toString();
        // The presenter gets the device id here, before any start click can call startOta.
        mPresenter.initParams(deviceId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    public void startAni() {
        // Builds a new animator only when none is running, so repeated progress callbacks do not
        // stack spins. The spin is one linear 0–360° turn per 3000 ms, repeated forever.
        if (rotationAnimation == null || !rotationAnimation.isRunning()) {
            rotationAnimation = ObjectAnimator.ofFloat(progressImageView, "rotation", 0.0F, 360.0F);
            rotationAnimation.setInterpolator(new LinearInterpolator());
            rotationAnimation.setRepeatCount(ValueAnimator.INFINITE);
            rotationAnimation.setDuration(3000);
            rotationAnimation.start();
        }
    }

    public void stopAni() {
        // The animator is cancelled and dropped, so the next startAni builds a fresh one.
        if (rotationAnimation != null) {
            rotationAnimation.cancel();
            rotationAnimation = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ota_start:
                // On API 31 and above, fine location plus three Bluetooth permissions are needed;
                // below that, only fine location. If any is missing, the permission screen opens
                // and nothing starts, so the user must tap again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if(!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                            || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN)
                            || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                            || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                        launchActivity(PermissionDialogActivity.newIntent(this, tag,
                                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE));
                    } else {
                        // Location services are checked before Bluetooth; the click ends after
                        // showing the GPS prompt.
                        if (!CommonUtils.checkGPSIsOpened(this)) {
                            showGpsPermissionDialog();
                            return;
                        }
                        // With Bluetooth off, this click only asks to enable it; the update is not
                        // started.
                        if (!mPresenter.checkBlueTooth()) {
                            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(intent, REQUEST_ENABLE_BT);
                        } else {
                            // Back is locked and the toolbar back button hidden before the
                            // presenter starts the update.
                            needBack = false;
                            toolbarBack.setVisibility(View.INVISIBLE);
                            mPresenter.startOta();
                        }
                    }
                } else {
                    if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        launchActivity(PermissionDialogActivity.newIntent(this, tag,
                                Manifest.permission.ACCESS_FINE_LOCATION));
                    } else {
                        if (!CommonUtils.checkGPSIsOpened(this)) {
                            showGpsPermissionDialog();
                            return;
                        }
                        if (!mPresenter.checkBlueTooth()) {
                            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(intent, REQUEST_ENABLE_BT);
                        } else {
                            needBack = false;
                            toolbarBack.setVisibility(View.INVISIBLE);
                            mPresenter.startOta();
                        }
                    }
                }

                break;
            case R.id.toolbar_back:
                // Asks for confirmation before finishing. The button is invisible while an update
                // runs, so this mostly applies when idle or after a result.
                cancelOta();
                break;
        }
    }

    /**
     * Scan results arrive through the event bus and are forwarded unchanged to the presenter.
     */
    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult result) {
        mPresenter.receiveBLEScanResult(result);
    }

    @Override
    public void updateProgress(CTW3OtaPresenter.OTA_STATE state, int progress, String msg) {
        TordaviaLog.d("updateProgress:" + state + " " + System.currentTimeMillis());
        // Posting to the main-looper handler lets the presenter call this from any thread while
        // views are only touched on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (state) {
                    case STEP_1_SYNC_DATA:
                        syncBar.setProgress(progress);
                        syncImageView.setBackgroundResource(R.drawable.circle_w5_bg);
                        // Called before the branch below because it writes the "checking" texts,
                        // which the branch then overwrites. Example: progress 42 with a null msg
                        // shows the Synchronizing text followed by "42%".
                        changeStartButtonState(true);
                        if (progress == 100) {
                            progressTextView.setText(R.string.Synchronized);
                        } else if (progress == 0) {
                            progressTextView.setText(msg);
                            mTopPromptTextView.setText(msg);
                        } else {
                            progressTextView.setText(msg == null ? getString(R.string.Synchronizing) + progress + "%" : msg);
                            mTopPromptTextView.setText(getString(R.string.Aq_ota_notice_three));
                        }
                        break;
                    case WAIT_RESTART:
                        // Keeps the sync step highlighted and the button in its running state; the
                        // texts stay as changeStartButtonState sets them.
                        syncImageView.setBackgroundResource(R.drawable.circle_w5_bg);
                        changeStartButtonState(true);
                        syncBar.setProgress(progress);
                        break;
                    case STEP_2_DOWNLOAD:
                        serviceImageView.setBackgroundResource(R.drawable.circle_w5_bg);
                        downloadBar.setProgress(progress);
                        // The percent is appended straight after the resource text, e.g. progress
                        // 7 gives that text then "7%".
                        progressTextView.setText(getString(R.string.BLEUI_OTA_dowloading_from_server) + progress + "%");
                        break;
                    case STEP_3_OTA:
                        // Unlike the other steps, this branch null-checks its views before using
                        // them.
                        if (updateBar != null) {
                            updateBar.setProgress(progress);
                        }
                        if (mobileImageView != null) {
                            mobileImageView.setBackgroundResource(R.drawable.circle_w5_bg);
                        }
                        if (progressTextView != null) {
                            // 100 means the transfer finished and the device is still confirming,
                            // not that the update is complete.
                            if (progress == 100) {
                                progressTextView.setText(R.string.BLEUI_OTA_confirming);
                            } else {
                                progressTextView.setText(msg == null ? getString(R.string.BLEUI_OTA_dowloading) + progress + "%" : msg);
                            }
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void otaSuccess() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // needBack is set before the null check, so the back key works again even if the
                // views are gone.
                needBack = true;
                if (toolbarBack == null) {
                    return;
                }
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
        TordaviaLog.d("CTW3OTA", "otaFailed:");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Returns every step to its idle look, zeroes all three bars and turns the button
                // back to Start before the error dialog is shown.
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
                // A dialog already showing, such as the cancel confirmation, suppresses the log
                // entry and the error dialog.
                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                    return;
                }
                // A failure notice is added to the stored log before the dialog appears.
                LogcatStorageHelper.addLog(getString(R.string.BLEUI_OTA_notice_2));
                if (mAlertDialog == null || !mAlertDialog.isShowing()) {
                    mAlertDialog = new AlertDialog.Builder(CTW3OtaActivity.this)
                            .setCancelable(true)
                            .setTitle(R.string.OTA)
                            .setMessage(msg)
                            .setPositiveButton(R.string.OK, (dialog, which) -> {
                            })
                            .create();
                    mAlertDialog.show();
                    // Button colours can only be set after show(), because the dialog creates its
                    // buttons then.
                    mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.w5_main_blue));
                    mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.w5_main_blue));
                }
            }
        });

    }

    @Override
    public void cancelOta() {
        // Replaces any earlier dialog reference. OK finishes the activity and Cancel just
        // dismisses the dialog.
        mAlertDialog = new AlertDialog.Builder(CTW3OtaActivity.this)
                .setCancelable(true)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Confirm_stop_operation)
                .setPositiveButton(R.string.OK, (dialog, which) -> {
                    finish();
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
        // Marks all four step icons with the blue background, at the presenter's request.
        syncImageView.setBackgroundResource(R.drawable.ota_circle_blue_bg);
        serviceImageView.setBackgroundResource(R.drawable.ota_circle_blue_bg);
        mobileImageView.setBackgroundResource(R.drawable.ota_circle_blue_bg);
        tordaviaImageView.setBackgroundResource(R.drawable.ota_circle_blue_bg);
    }

    @Override
    public void notNeedUpdate() {
        // Touches views without posting to the handler, so callers must already be on the main
        // thread.
        TordaviaToast.showToast(getResources().getString(R.string.Hint_no_update));
        needBack = true;
        toolbarBack.setVisibility(View.VISIBLE);
    }

    private void changeStartButtonState(boolean start) {
        // true gives the running look (Cancel label, gray, spinning, "checking" texts); false
        // gives Start, blue and no spin.
        if (start) {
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

    public void showGpsPermissionDialog() {
        // A new prompt is built only when none is showing, so repeated start taps do not stack
        // windows.
        if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()) {
            gpsPromptWindow = new DevicePromptWindow(this, getResources().getString(R.string.Hint_open_gps), getResources()
                    .getString(R.string.OK), getResources().getString(R.string.Cancel),
                    gpsListener, false);
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * Confirm opens the system location settings; cancel leaves the user on this screen.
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

    @Override
    public void onBackPressed() {
        // Back is swallowed while an update runs.
        if (needBack) {
            super.onBackPressed();
        }
    }

    /**
     * Stores the device id under the same key that initData and onSaveInstanceState use.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, CTW3OtaActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    /**
     * Handler bound to the main looper whatever thread creates it; the context is held only
     * weakly.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            this.mContext = new WeakReference<>(context);
        }
    }
}

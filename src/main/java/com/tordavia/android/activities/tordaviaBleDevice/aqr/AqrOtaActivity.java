/*
 * Runs a device firmware OTA screen: it reads a device id from the saved state or the launching
 * intent, passes it to the injected presenter, and on the start button checks runtime permissions,
 * location services and Bluetooth, in that order, before calling startOta. The presenter reports
 * back through updateProgress, otaSuccess and otaFailed, which post their view changes to a
 * main-looper handler so they may be called from any thread; cancelOta, resetProgressView and
 * notNeedUpdate change views directly. The needBack flag is cleared when the OTA starts and set
 * again by otaSuccess, otaFailed or notNeedUpdate. While it is false, both the system back key and
 * the toolbar back button are blocked.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.component.DaggerAqrOtaComponent;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.contract.AqrOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.module.AqrOtaModule;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.presenter.AqrOtaPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.ble.StopDeviceScanMsg;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.oversea.R;

import java.lang.ref.WeakReference;

import org.simple.eventbus.EventBus;

public class AqrOtaActivity extends BaseActivity<AqrOtaPresenter> implements AqrOtaContract.View, View.OnClickListener {

    /**
     * Device id handed to the presenter; it is 0 when the launching intent carries no extra, and
     * it survives recreation through onSaveInstanceState.
     */
    private long deviceId;


    ProgressBar syncBar;
    ProgressBar downloadBar;
    ProgressBar updateBar;
    ImageView syncImageView;
    ImageView serviceImageView;
    ImageView mobileImageView;
    ImageView tordaviaImageView;
    Button startButton;
    TextView progressTextView;
    TextView mTopPromptTextView;
    ImageView progressImageView;
    private Animation rotateAnimation;
    ImageButton toolbarBack;


    /**
     * Exit gate: it is false only between a startOta call and a later otaSuccess, otaFailed or
     * notNeedUpdate.
     */
    private boolean needBack = true;
    /**
     * Shared by otaFailed and cancelOta; otaFailed checks it so that it does not open a second
     * dialog while one is still showing.
     */
    private AlertDialog mAlertDialog;


    /**
     * Identity string of this instance, passed along with every permission request sent to
     * PermissionDialogActivity.
     */
    private String tag;

    /**
     * Request codes given to startActivityForResult for the Bluetooth-enable screen and the
     * location settings screen.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_ENABLE_GPS = 2;

    /**
     * Builds the component with this activity as the module's view and injects mPresenter, which
     * must be set before initData calls initParams.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerAqrOtaComponent
                .builder()
                .appComponent(appComponent)
                .aqrOtaModule(new AqrOtaModule(this))
                .build()
                .inject(this);
    }

    /**
     * Returns the layout that supplies every view looked up in initViews.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_aqr_ota;
    }


    /**
     * Binds the widgets and sends start and toolbar-back clicks to onClick; it must run before any
     * presenter callback touches these fields.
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

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // A saved bundle takes priority over the intent; with neither value present the id is 0.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }

        setTitle(R.string.OTA);
        // The handler is created before initParams, so any callback the presenter sends from then
        // on has a handler to post to.
        mainHandler = new MainHandler(this);
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.scan_rotate);
        // A linear interpolator makes the progress image spin at a constant speed instead of
        // easing at each turn.
        LinearInterpolator interpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(interpolator);

        tag = this.toString();

        // Posts StopDeviceScanMsg on the default event bus before the presenter is initialised for
        // this device.
        EventBus.getDefault().post(new StopDeviceScanMsg());

        mPresenter.initParams(deviceId, this);

    }


    /**
     * For Start, each failing check opens its own prompt and returns without starting, so the user
     * must press Start again once the condition is met; for toolbar back, the needBack gate
     * applies.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ota_start:
                // On API level S and above, the Bluetooth scan, connect and advertise permissions
                // are required as well as fine location; below S only fine location is checked.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                            || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN)
                            || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                            || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                        launchActivity(PermissionDialogActivity.newIntent(AqrOtaActivity.this, tag, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE));
                        return;
                    }
                } else {
                    if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        launchActivity(PermissionDialogActivity.newIntent(AqrOtaActivity.this, tag, Manifest.permission.ACCESS_FINE_LOCATION));
                        return;
                    }
                }
                // Location services are switched off: a prompt is shown that can open the location
                // settings.
                if (!CommonUtils.checkGPSIsOpened(this)) {
                    showGpsPermissionDialog();
                    return;
                }
                // If Bluetooth is off, the system is asked to enable it and nothing starts; the
                // OTA begins only on a later Start press with Bluetooth on.
                if (!mPresenter.checkBlueTooth()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                } else {
                    // Cleared before startOta, so that back presses are already ignored by the
                    // time the presenter begins.
                    needBack = false;
                    mPresenter.startOta();
                }

                break;
            case R.id.toolbar_back:
                // Same gate as onBackPressed; it calls super.onBackPressed directly, so the check
                // is not run twice.
                if (!needBack) {
                    return;
                }
                super.onBackPressed();
                break;
        }
    }

    /**
     * Kept so that showGpsPermissionDialog can tell whether a prompt is already on screen.
     */
    private DevicePromptWindow gpsPromptWindow;
    /**
     * Confirm opens the system location settings. Cancel does nothing, so the OTA stays unstarted
     * until Start is pressed again.
     */
    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {
        @Override
        public void onConfirm() {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            //跳转到手机设置界面打开GPS
            startActivityForResult(intent, REQUEST_ENABLE_GPS);
        }

        @Override
        public void onCancel() {

        }
    };
    //打开GPS提示
    public void showGpsPermissionDialog() {
        // Returns early while a prompt is visible, so repeated Start presses do not stack windows.
        if (gpsPromptWindow != null && gpsPromptWindow.isShowing()) {
            return;
        }
        // The final false argument is passed to DevicePromptWindow together with the hint text,
        // button labels and gpsListener.
        gpsPromptWindow = new DevicePromptWindow(this, getResources().getString(R.string.Hint_open_gps), getResources().getString(R.string.OK), getResources().getString(R.string.Cancel), gpsListener, false);
        gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
        gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
        gpsPromptWindow.show(getWindow().getDecorView());
    }

    /**
     * Swallows the back key for the whole time needBack is false.
     */
    @Override
    public void onBackPressed() {
        if (!needBack) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * The extra key must match the one read in initData and written in onSaveInstanceState.
     */
    public static Intent newIntent(Context packageContext, long deviceId) {
        Intent intent = new Intent(packageContext, AqrOtaActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }


    /**
     * Posted to the main handler; each state fills only its own bar and marks its own circle, so
     * the earlier steps keep their values.
     */
    @Override
    public void updateProgress(AqrOtaPresenter.OTA_STATE state, int progress, String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (state) {
                    case STEP_1_SYNC_DATA:
                        syncBar.setProgress(progress);
                        syncImageView.setBackgroundResource(R.drawable.ota_circle_aq_bg);
                        // This runs before the texts are set, so its checking prompt is
                        // overwritten at once below; it also restarts the spinner on every sync
                        // callback.
                        changeStartButtonState(true);
                        // 100 shows the synchronized text, 0 shows msg in both text views, and any
                        // other value shows msg or, when msg is null, the synchronizing text plus
                        // the percentage, e.g. 40 gives that text followed by "40%".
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
                    // Keeps the first step marked and the button in its running look without
                    // changing any text.
                    case WAIT_RESTART:
                        syncImageView.setBackgroundResource(R.drawable.ota_circle_aq_bg);
                        changeStartButtonState(true);
                        syncBar.setProgress(progress);
                        break;
                    case STEP_2_DOWNLOAD:
                        serviceImageView.setBackgroundResource(R.drawable.ota_circle_aq_bg);
                        downloadBar.setProgress(progress);
                        // e.g. progress 75 shows the downloading-from-server text followed by
                        // "75%".
                        progressTextView.setText(getString(R.string.BLEUI_OTA_dowloading_from_server) + progress + "%");
                        break;
                    case STEP_3_OTA:
                        updateBar.setProgress(progress);
                        mobileImageView.setBackgroundResource(R.drawable.ota_circle_aq_bg);
                        // At 100 the confirming text replaces the percentage; below 100, msg wins
                        // when it is not null.
                        if (progress == 100) {
                            progressTextView.setText(R.string.BLEUI_OTA_confirming);
                        } else {
                            progressTextView.setText(msg == null ? (getString(R.string.BLEUI_OTA_dowloading) + progress + "%") : msg);
                        }
                        break;
                }
            }
        });
    }


    /**
     * Re-enables back, stops the spinner, shows the done image and marks the fourth circle; the
     * button gets the Done label.
     */
    @Override
    public void otaSuccess() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                needBack = true;
                startButton.setText(R.string.Done);
                progressImageView.clearAnimation();
                progressImageView.setImageResource(R.drawable.aq_ota_progress_done);
                progressTextView.setText(R.string.BLEUI_OTA_completed);
                startButton.setBackgroundResource(R.drawable.solid_aq_btn_with_radius);
                mTopPromptTextView.setText(R.string.Aq_ota_notice_four);
                tordaviaImageView.setBackgroundResource(R.drawable.ota_circle_aq_bg);
            }
        });
    }


    /**
     * Resets the circles, bars, button and texts to their idle state and re-enables back. The
     * reset happens even when a dialog is already showing; only the new dialog and its log entry
     * are skipped in that case.
     */
    @Override
    public void otaFailed(String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                needBack = true;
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
                if (null != mAlertDialog && mAlertDialog.isShowing()) {
                    return;
                }
                LogcatStorageHelper.addLog(getString(R.string.BLEUI_OTA_notice_2));
                // The OK button only closes the dialog; the screen stays open so the user can
                // press Start again.
                mAlertDialog = new AlertDialog.Builder(AqrOtaActivity.this).setCancelable(true).setTitle(R.string.OTA)
                        .setMessage(msg).setPositiveButton(R.string.OK,
                                (DialogInterface.OnClickListener) (dialog, which) -> {
                                }).create();
                mAlertDialog.show();
                mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.aq_main_purple));
                mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.aq_main_purple));
            }
        });
    }

    /**
     * Not posted to mainHandler, so it must be called on the main thread. OK finishes the activity
     * and Cancel only closes the dialog. It replaces mAlertDialog, so otaFailed's showing check
     * then sees this dialog.
     */
    @Override
    public void cancelOta() {
        mAlertDialog = new AlertDialog.Builder(AqrOtaActivity.this).
                setCancelable(true).setTitle(R.string.Prompt)
                .setMessage(R.string.Confirm_stop_operation).setPositiveButton(R.string.OK,
                        (DialogInterface.OnClickListener) (dialog, which) -> {
                            finish();
                        }).setNegativeButton(R.string.Cancel, (dialog, which) -> {

                }).create();
        mAlertDialog.show();
        mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.aq_main_purple));
        mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.aq_main_purple));
    }

    /**
     * Paints all four step circles purple. It runs on the caller's thread, so it must be called on
     * the main thread.
     */
    @Override
    public void resetProgressView() {
        syncImageView.setBackgroundResource(R.drawable.ota_circle_purple_bg);
        serviceImageView.setBackgroundResource(R.drawable.ota_circle_purple_bg);
        mobileImageView.setBackgroundResource(R.drawable.ota_circle_purple_bg);
        tordaviaImageView.setBackgroundResource(R.drawable.ota_circle_purple_bg);
    }

    /**
     * Re-enables back without changing the button or the progress views.
     */
    @Override
    public void notNeedUpdate() {
        TordaviaToast.showToast(getResources().getString(R.string.Hint_no_update));
        needBack = true;
    }

    /**
     * true gives the running look: Cancel label, gray background, spinning image and checking
     * texts. false gives the idle look with the Start label and no spin.
     */
    private void changeStartButtonState(boolean state) {
        if (state) {
            startButton.setText(R.string.Cancel);
            startButton.setBackgroundResource(R.drawable.solid_aq_gray_btn_with_radius);
            progressImageView.startAnimation(rotateAnimation);
            progressTextView.setText(R.string.BLEUI_OTA_checking);
            mTopPromptTextView.setText(R.string.Aq_ota_notice_three);
        } else {
            startButton.setText(R.string.Start);
            startButton.setBackgroundResource(R.drawable.solid_aq_btn_with_radius);
            progressImageView.clearAnimation();
        }
    }


    /**
     * Main-looper handler for all UI work posted by the presenter callbacks; onDestroy clears it
     * and sets it to null.
     */
    private MainHandler mainHandler;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same key that initData reads, so a recreated screen keeps the same
        // device.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    @Override
    public void onDestroy() {
        if (mainHandler != null) {
            // A null token removes every pending runnable and message, so no queued view update
            // runs after destroy.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        super.onDestroy();
    }

    /**
     * @desc 防止内存泄漏
     */
    public static class MainHandler extends Handler {
        /**
         * Held weakly, so the handler does not keep the activity alive.
         */
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            // Bound to the main looper, so posted runnables run on the UI thread whichever thread
            // creates the handler.
            super(Looper.getMainLooper());
            this.mContext = new WeakReference<>(context);
        }
    }


}

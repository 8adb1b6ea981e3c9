/*
 * Drives a firmware-update screen for one device: it reads the device id from the launch intent or
 * saved state, hands it to the presenter, and asks for device scanning to stop before work starts.
 * Tapping start passes through a chain of checks: runtime permissions, then location services,
 * then Bluetooth. Only when all pass does it lock leaving and ask the presenter to start the
 * update. The presenter reports back through the view callbacks, which post onto a main-looper
 * handler to move four stage markers and three bars through sync, download, device update, and
 * then done or failed. The needBack flag is shared by the back press, the toolbar button and these
 * callbacks to block leaving mid-update.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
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
import com.tordavia.android.activities.tordaviaBleDevice.p3.component.DaggerP3OtaComponent;
import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3OtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.p3.module.P3OtaModule;
import com.tordavia.android.activities.tordaviaBleDevice.p3.presenter.P3OtaPresenter;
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

public class P3OtaActivity extends BaseActivity<P3OtaPresenter> implements P3OtaContract.View, View.OnClickListener {

    /**
     * Id of the device being updated; 0 when the launch intent carries no id, and kept across
     * recreation through onSaveInstanceState.
     */
    private long deviceId;

    /**
     * Request code passed when asking the system to turn Bluetooth on; REQUEST_ENABLE_GPS is
     * passed when opening location settings.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_ENABLE_GPS = 2;

    /**
     * One bar per stage: sync, server download and device update. Each is set from 0 to 100 by
     * updateProgress and zeroed by otaFailed.
     */
    private ProgressBar syncBar,downloadBar,updateBar;

    /**
     * Stage markers whose background switches to the filled circle as each stage is reached; the
     * last one is marked only on success.
     */
    private ImageView syncImageView, serviceImageView, mobileImageView, tordaviaImageView;

    ImageButton toolbarBack;
    TextView mTopPromptTextView;
    Button startButton;
    TextView progressTextView;
    ImageView progressImageView;

    /**
     * Handler on the main looper; the presenter callbacks post through it so views are touched on
     * the UI thread.
     */
    private MainHandler mainHandler;
    /**
     * Identity string of this instance, set from toString in initData and passed to the permission
     * dialog screen.
     */
    private String tag;

    private DevicePromptWindow gpsPromptWindow;
    private AlertDialog mAlertDialog;

    /**
     * True while leaving is allowed. It is cleared when the update starts, and set again on
     * success, on failure, or when no update is needed. While it is false, back presses are
     * ignored and the toolbar back button asks to cancel instead.
     */
    private boolean needBack = true;

    /**
     * Endless spin of progressImageView; null when stopped, so startAni can tell whether to build
     * a new one.
     */
    @SuppressLint("ObjectAnimatorBinding")
    private ObjectAnimator rotationAnimation;

    /**
     * Builds the Dagger component from the app-wide component and a module bound to this view,
     * then injects the presenter into mPresenter.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerP3OtaComponent.builder()
                .appComponent(appComponent)
                .p3OtaModule(new P3OtaModule(this))
                .build()
                .inject(this);
    }

    /**
     * Returns only the layout id; views are looked up later, in initViews, which initData calls.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_p3_ota;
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

        toolbarBack = (ImageButton) findViewById(R.id.toolbar_back);

        startButton.setOnClickListener(this);
        toolbarBack.setOnClickListener(this);
    }


    /**
     * On Android 12 (S) and up, the start button needs fine location plus Bluetooth scan, connect
     * and advertise; below that, only fine location. A missing permission opens the permission
     * dialog screen and stops there. Then location services must be on, then Bluetooth, each
     * prompting the user and stopping if off. Only when every check passes does the update start.
     */
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.ota_start){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (!CommonUtils.checkPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) || !CommonUtils.checkPermission(this, android.Manifest.permission.BLUETOOTH_SCAN) || !CommonUtils.checkPermission(this, android.Manifest.permission.BLUETOOTH_CONNECT)
                        || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                    launchActivity(PermissionDialogActivity.newIntent(this, tag,
                            Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE));
                } else {
                    if (!CommonUtils.checkGPSIsOpened(this)) {
                        showGpsPermissionDialog();
                    } else if (!mPresenter.checkBlueTooth()) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    } else {
                        // Lock leaving before starting, so a back press cannot drop the screen
                        // while the presenter works.
                        needBack = false;
                        toolbarBack.setVisibility(View.INVISIBLE);
                        mPresenter.startOta();
                    }
                }
            } else {
                if (!CommonUtils.checkPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION));
                } else {
                    if (!CommonUtils.checkGPSIsOpened(this)) {
                        showGpsPermissionDialog();
                    } else if (!mPresenter.checkBlueTooth()) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    } else {
                        needBack = false;
                        toolbarBack.setVisibility(View.INVISIBLE);
                        mPresenter.startOta();
                    }
                }
            }
        }else if (v.getId() == R.id.toolbar_back) {
            // Mid-update the toolbar button does not leave; it opens the cancel confirmation.
            if (needBack) {
                onBackPressed();
            } else {
                cancelOta();
            }
        }
    }

    /**
     * initViews runs first so the view fields are set before anything uses them. A saved bundle
     * wins over the intent, so a recreated activity keeps the same device.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }

        setTitle(R.string.OTA);

        mainHandler = new MainHandler(this);
        tag = this.toString();
        // Asks, over the event bus, for device scanning to stop before the update flow begins.
        EventBus.getDefault().post(new StopDeviceScanMsg());
        mPresenter.initParams(deviceId,this);
    }

    /**
     * Spins the progress image from 0 to 360 degrees every 3000 ms, repeating forever. Repeated
     * progress callbacks don't stack animations.
     */
    public void startAni() {
        // 只有当前没有开启动画才开启
        if (rotationAnimation == null || !rotationAnimation.isRunning()) {
            rotationAnimation = ObjectAnimator.ofFloat(progressImageView, "rotation", 0f, 360f);
            rotationAnimation.setInterpolator(new LinearInterpolator());// 设置插值器，匀速
            rotationAnimation.setRepeatCount(ValueAnimator.INFINITE);
            rotationAnimation.setDuration(3 * 1000);
            rotationAnimation.start();
        }
    }

    /**
     * Cancels the spin and drops the reference, so the next startAni builds a fresh one.
     */
    public void stopAni() {
        if (rotationAnimation != null) {
            rotationAnimation.cancel();
            rotationAnimation = null;
        }
    }

    /**
     * Forwards each scan result posted on the event bus straight to the presenter.
     */
    @Subscriber
    public void receiveBLEScanResult(final DeviceScanResult result) {
        mPresenter.receiveBLEScanResult(result);
    }


    /**
     * Logs the state with a timestamp, then applies it on the main thread. In sync, 100 shows the
     * done text and 0 shows msg in both text views. Other values show msg, or, if msg is null, the
     * syncing label plus the percent; 40 gives the label followed by 40%. In the device update
     * stage, 100 shows the confirming text instead of a percent.
     */
    @Override
    public void updateProgress(P3OtaPresenter.OTA_STATE state, int progress,String msg) {
        TordaviaLog.d("updateProgress:" + state+" "+System.currentTimeMillis());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (state) {
                    case STEP_1_SYNC_DATA:
                        syncBar.setProgress(progress);
                        syncImageView.setBackgroundResource(R.drawable.circle_p3_bg);

                        // Runs on every sync report, reapplying the running button look, spin and
                        // checking texts; the branches below then overwrite the progress text it
                        // set.
                        changeStartButtonState(true);
                        if(progress == 100){
                            progressTextView.setText(R.string.Synchronized);
                        }else if(progress == 0){
                            progressTextView.setText(msg);
                            mTopPromptTextView.setText(msg);
                        }else{
                            progressTextView.setText(msg == null ? getString(R.string.Synchronizing) + progress + "%" : msg);
                            mTopPromptTextView.setText(getString(R.string.Aq_ota_notice_three));
                        }
                        break;
                    // Only the sync bar and its marker move, so the progress text is left at the
                    // checking label set by changeStartButtonState.
                    case WAIT_RESTART:
                        syncImageView.setBackgroundResource(R.drawable.circle_p3_bg);
                        changeStartButtonState(true);
                        syncBar.setProgress(progress);
                        break;
                    case STEP_2_DOWNLOAD:
                        serviceImageView.setBackgroundResource(R.drawable.circle_p3_bg);
                        downloadBar.setProgress(progress);
                        progressTextView.setText(getString(R.string.BLEUI_OTA_dowloading_from_server) + progress + "%");
                        break;
                    case STEP_3_OTA:

                        updateBar.setProgress(progress);
                        mobileImageView.setBackgroundResource(R.drawable.circle_p3_bg);
                        if(progress == 100){
                            progressTextView.setText(R.string.BLEUI_OTA_confirming);
                        }else{
                            progressTextView.setText(msg == null ? getString(R.string.BLEUI_OTA_dowloading) + progress + "%" : msg);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Unlocks leaving, turns the button into Done, stops the spin, swaps the centre image to the
     * finished icon and marks the final stage.
     */
    @Override
    public void otaSuccess() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                needBack = true;
                toolbarBack.setVisibility(View.VISIBLE);
                startButton.setText(R.string.Done);
                stopAni();
                progressImageView.setImageResource(R.drawable.p3_ota_progress_done);
                progressTextView.setText(R.string.BLEUI_OTA_completed);
                startButton.setBackgroundResource(R.drawable.solid_p3_orange_btn_with_radius);
                mTopPromptTextView.setText(R.string.Aq_ota_notice_four);
                tordaviaImageView.setBackgroundResource(R.drawable.circle_p3_bg);
            }
        });
    }

    /**
     * Unlocks leaving and returns every marker, bar and text to the idle look. It then shows
     * message in a dialog unless mAlertDialog is already showing, so repeated failures don't stack
     * dialogs. The failure notice is logged only when a new dialog will be shown.
     */
    @Override
    public void otaFailed(String message) {
        TordaviaLog.d("P3OTA","otaFailed:");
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

                if ((mAlertDialog != null && mAlertDialog.isShowing())) {
                    return;
                }
                LogcatStorageHelper.addLog(getString(R.string.BLEUI_OTA_notice_2));
                if (mAlertDialog == null || !mAlertDialog.isShowing()) {
                    mAlertDialog = new AlertDialog.Builder(P3OtaActivity.this).setCancelable(true)
                            .setTitle(R.string.OTA).setMessage(message).setPositiveButton(R.string.OK, (dialog1, which) -> {
                            }).create();
                    mAlertDialog.show();
                    mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.p3_main_orange));
                    mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.p3_main_orange));

                }
            }
        });

    }

    /**
     * Asks for confirmation: OK finishes the activity and Cancel only closes the dialog. It reuses
     * mAlertDialog, so a failure dialog arriving while this one is open is not shown.
     */
    @Override
    public void cancelOta() {
        mAlertDialog = new AlertDialog.Builder(P3OtaActivity.this).setCancelable(true)
                .setTitle(R.string.Prompt).setMessage(R.string.Confirm_stop_operation).setPositiveButton(R.string.OK, (dialog1, which) -> {
                    finish();
                }).setNegativeButton(R.string.Cancel, (dialog1, which) -> {

                }).create();
        mAlertDialog.show();
        mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.p3_main_orange));
        mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.p3_main_orange));
    }

    /**
     * Paints all four markers with the orange ring, directly on the calling thread rather than
     * through mainHandler.
     */
    @Override
    public void resetProgressView() {
        syncImageView.setBackgroundResource(R.drawable.ota_circle_orange_bg);
        serviceImageView.setBackgroundResource(R.drawable.ota_circle_orange_bg);
        mobileImageView.setBackgroundResource(R.drawable.ota_circle_orange_bg);
        tordaviaImageView.setBackgroundResource(R.drawable.ota_circle_orange_bg);
    }

    /**
     * Shows a no-update toast and unlocks leaving; unlike the progress callbacks, this is not
     * posted through mainHandler.
     */
    @Override
    public void notNeedUpdate() {
        TordaviaToast.showToast(getResources().getString(R.string.Hint_no_update));

        needBack = true;
        toolbarBack.setVisibility(View.VISIBLE);
    }

    /**
     * true gives the running look: Cancel label, grey, spinning and checking texts. false restores
     * Start and stops the spin but leaves both texts as they were.
     */
    private void changeStartButtonState(boolean isStart) {
        if (isStart) {
            startButton.setText(R.string.Cancel);
            startButton.setBackgroundResource(R.drawable.solid_aq_gray_btn_with_radius);
            startAni();
            progressTextView.setText(R.string.BLEUI_OTA_checking);
            mTopPromptTextView.setText(R.string.Aq_ota_notice_three);
        } else {
            startButton.setText(R.string.Start);
            startButton.setBackgroundResource(R.drawable.solid_p3_orange_btn_with_radius);
            stopAni();
        }
    }

    /**
     * Shows the location prompt anchored to the window's root view unless one is already showing;
     * OK opens the system location settings and Cancel does nothing.
     */
    public void showGpsPermissionDialog() {
        if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()) {
            gpsPromptWindow = new DevicePromptWindow(this, getResources().getString(R.string.Hint_open_gps), getResources().getString(R.string.OK), getResources().getString(R.string.Cancel), gpsListener, false);
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(getWindow().getDecorView());
        }
    }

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
     * Swallows the system back press while needBack is false, so mid-update the only way out is
     * the cancel confirmation.
     */
    @Override
    public void onBackPressed() {
        if (needBack) {
            super.onBackPressed();
        }
    }

    /**
     * Stores the device id under the same key initData reads on recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }


    /**
     * Builds the launch intent, putting the device id under the key initData reads.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, P3OtaActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    /**
     * Bound to the main looper instead of the caller's, so posts from any thread run on the UI
     * thread; the context is held weakly so a queued handler does not keep the activity alive.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }

    }

}

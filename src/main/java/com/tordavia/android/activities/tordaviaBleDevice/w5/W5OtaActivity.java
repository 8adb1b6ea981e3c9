/*
 * Runs the firmware-update screen for one device, identified by a long id taken from the launching
 * intent or from saved state. Tapping start checks permissions, GPS and Bluetooth in that order,
 * then hands control to the presenter. The presenter reports back through updateProgress,
 * otaSuccess, otaFailed, cancelOta and notNeedUpdate. Most of these post their view changes to a
 * main-looper handler, so the presenter may call them from other threads. Device scan results from
 * the event bus are passed straight on to the presenter. The needBack flag blocks the back key and
 * hides the toolbar back button from the start of an update until it succeeds, fails or proves
 * unnecessary.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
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
import com.tordavia.android.activities.tordaviaBleDevice.w5.component.DaggerW5OtaComponent;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5OtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.module.W5OtaModule;
import com.tordavia.android.activities.tordaviaBleDevice.w5.presenter.W5OtaPresenter;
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

public class W5OtaActivity extends BaseActivity<W5OtaPresenter> implements W5OtaContract.View, View.OnClickListener {

    /**
     * Set from this instance's toString in initData and passed to PermissionDialogActivity with
     * every permission request.
     */
    private String tag;

    private ProgressBar syncBar;
    private ProgressBar downloadBar;
    private ProgressBar updateBar;

    private ImageView syncImageView;
    private ImageView serviceImageView;
    private ImageView mobileImageView;
    private ImageView tordaviaImageView;
    private ImageView progressImageView;

    private Button startButton;

    private TextView progressTextView;
    private TextView mTopPromptTextView;
    private ImageButton toolbarBack;

    /**
     * Stays 0 when the launching intent carries no device id extra.
     */
    private long deviceId;
    private AlertDialog mAlertDialog;

    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_ENABLE_GPS = 2;

    /**
     * True means back presses are honoured. It is false only between a started update and its
     * success, its failure or a no-update reply.
     */
    private boolean needBack = true;

    /**
     * Null whenever no spin is active, because stopAni clears it after cancelling.
     */
    @SuppressLint("ObjectAnimatorBinding")
    private ObjectAnimator rotationAnimation;
    private MainHandler mainHandler;

    /**
     * Builds the Dagger graph and injects this activity, which is how mPresenter gets set before
     * initData uses it.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerW5OtaComponent
                .builder()
                .appComponent(appComponent)
                .w5OtaModule(new W5OtaModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_w5_ota;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // Recreated instances read the id saved by onSaveInstanceState, under the same key as the
        // intent extra, so the same device is kept.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        }else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(R.string.OTA);
        mainHandler = new MainHandler(this);
        tag = this.toString();

        // Tells event bus subscribers to stop device scanning before the presenter is set up with
        // the device id.
        EventBus.getDefault().post(new StopDeviceScanMsg());
        mPresenter.initParams(deviceId);
    }

    private void initViews(){
        syncBar = (ProgressBar)findViewById(R.id.ota_sync_progress);
        downloadBar = (ProgressBar)findViewById(R.id.ota_download_progress);
        updateBar = (ProgressBar)findViewById(R.id.ota_update_progress);

        syncImageView = (ImageView)findViewById(R.id.ota_sync_image);
        serviceImageView = (ImageView)findViewById(R.id.ota_service_image);
        mobileImageView = (ImageView)findViewById(R.id.ota_mobile_image);
        tordaviaImageView = (ImageView)findViewById(R.id.ota_tordavia_image);

        progressImageView = (ImageView)findViewById(R.id.progress_img);
        startButton = (Button)findViewById(R.id.ota_start);

        progressTextView = (TextView)findViewById(R.id.ota_progress);
        mTopPromptTextView = (TextView)findViewById(R.id.progress_top_prompt);
        toolbarBack = (ImageButton) findViewById(R.id.toolbar_back);

        startButton.setOnClickListener(this);
        toolbarBack.setOnClickListener(this);
    }

    /**
     * Spins the progress image at a constant 120 degrees per second (360 degrees every 3000 ms,
     * linear, repeating forever). The running check keeps repeated calls from stacking animators.
     */
    public void startAni(){
        if(rotationAnimation!=null && rotationAnimation.isRunning()){
            return;
        }

        rotationAnimation = ObjectAnimator.ofFloat(progressImageView, "rotation",0,360);
        rotationAnimation.setInterpolator(new LinearInterpolator());
        rotationAnimation.setRepeatCount(Animation.INFINITE);
        rotationAnimation.setDuration(3000);
        rotationAnimation.start();
    }

    /**
     * Clearing the field lets the next startAni build a fresh animator instead of seeing a
     * cancelled one.
     */
    public void stopAni(){
        if(rotationAnimation!=null){
            rotationAnimation.cancel();
            rotationAnimation = null;
        }
    }

    /**
     * Start needs fine location plus the three Bluetooth runtime permissions on Android 12 and
     * above, and only fine location below that. Then GPS must be on, then Bluetooth enabled. Each
     * failed check opens its own prompt and returns, so the user has to tap start again
     * afterwards.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ota_start) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                    !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN) ||
                    !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT) ||
                    !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE))

                {
                    // Requests all four permissions together, even when only one is missing.
                    launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE));
                    return;
                }

                if (!CommonUtils.checkGPSIsOpened(this)) {
                    showGpsPermissionDialog();
                    return;
                }
                if (!mPresenter.checkBlueTooth()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    // Asks the system to turn Bluetooth on, with request code 1.
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    return;
                }

                // Back is locked before startOta, so the user cannot leave while the presenter
                // runs the update.
                needBack = false;
                toolbarBack.setVisibility(View.INVISIBLE);
                mPresenter.startOta();
            } else {
                if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION));
                    return;
                }

                if (!CommonUtils.checkGPSIsOpened(this)) {
                    showGpsPermissionDialog();
                    return;
                }
                if (!mPresenter.checkBlueTooth()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    return;
                }

                needBack = false;
                toolbarBack.setVisibility(View.INVISIBLE);
                mPresenter.startOta();
            }

        } else if(v.getId() == R.id.toolbar_back){
            finish();
        }
    }

    /**
     * Forwards each scan result from the event bus to the presenter unchanged.
     */
    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult deviceScanResult) {
        mPresenter.receiveBLEScanResult(deviceScanResult);
    }

    /**
     * The switch runs on the main looper through mainHandler, so callers on any thread can report
     * progress.
     */
    @Override
    public void updateProgress(W5OtaPresenter.OTA_STATE state, final int progress, final String msg) {
        TordaviaLog.d("updateProgress:"+state+" "+System.currentTimeMillis());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {

            switch (state){
                case STEP_1_SYNC_DATA:
                    syncBar.setProgress(progress);
                    syncImageView.setBackgroundResource(R.drawable.circle_w5_bg);
                    // This is called first because it overwrites both text views with the generic
                    // checking texts. The setText calls below then replace them.
                    changeStartButtonState(true);
                    // At 100 the step reads as synchronised. At 0, msg is shown in both text
                    // views. Otherwise msg is shown if it is non-null, else the synchronising text
                    // plus the percent (42 gives the text followed by "42%").
                    if(progress == 100){
                        progressTextView.setText(R.string.Synchronized);
                    } else if(progress == 0){
                        progressTextView.setText(msg);
                        mTopPromptTextView.setText(msg);
                    } else {
                        progressTextView.setText(msg==null?getString(R.string.Synchronizing)+progress+"%":msg);
                        mTopPromptTextView.setText(getString(R.string.Aq_ota_notice_three));
                    }

                    break;
                case STEP_2_DOWNLOAD:
                    serviceImageView.setBackgroundResource(R.drawable.circle_w5_bg);
                    downloadBar.setProgress(progress);
                    // The percent is always appended here, and msg is ignored in this step.
                    progressTextView.setText(getString(R.string.BLEUI_OTA_dowloading_from_server)+progress+"%");
                    break;
                case STEP_3_OTA:
                    // Only this branch guards against null views.
                    if(updateBar !=null){
                        updateBar.setProgress(progress);
                    }

                    if(mobileImageView != null){
                        mobileImageView.setBackgroundResource(R.drawable.circle_w5_bg);
                    }

                    if(progressTextView != null){
                        // At 100 the text switches to the confirming message. Otherwise it works
                        // like step 1: msg if present, else the progress text plus the percent.
                        if(progress == 100){
                            progressTextView.setText(R.string.BLEUI_OTA_confirming);
                        } else {
                            progressTextView.setText(msg==null?getString(R.string.BLEUI_OTA_dowloading)+progress+"%":msg);
                        }
                    }
                    break;
                // Keeps the spinner and the Cancel label on, and shows the progress on the sync
                // bar.
                case WAIT_RESTART:
                    syncImageView.setBackgroundResource(R.drawable.circle_w5_bg);
                    changeStartButtonState(true);
                    syncBar.setProgress(progress);
                    break;
                default:
                    break;
            }

            }
        });
    }

    /**
     * Unlocks back, stops the spin and swaps in the done image. It marks the last step circle and
     * turns the start button into a blue Done button.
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
                progressImageView.setImageResource(R.drawable.w5_ota_progress_done);
                progressTextView.setText(R.string.BLEUI_OTA_completed);

                startButton.setBackgroundResource(R.drawable.solid_w5_blue_btn_with_radius);
                mTopPromptTextView.setText(R.string.Aq_ota_notice_four);
                tordaviaImageView.setBackgroundResource(R.drawable.circle_w5_bg);
            }
        });

    }

    /**
     * Resets every circle and bar to idle and restores the Start button before any dialog logic
     * runs. If a dialog is already showing, it returns early, so repeated failures neither stack
     * dialogs nor add more log entries.
     */
    @Override
    public void otaFailed(final String msg) {
        TordaviaLog.d("W5OTA","otaFailed:");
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
                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                    return;
                }

                LogcatStorageHelper.addLog(getString(R.string.BLEUI_OTA_notice_2));
                // The earlier early return means this check always passes here.
                if (mAlertDialog == null || !mAlertDialog.isShowing()) {
                    mAlertDialog = new AlertDialog.Builder(W5OtaActivity.this)
                            .setCancelable(true)
                            .setTitle(R.string.OTA)
                            .setMessage(msg)
                            .setPositiveButton(R.string.OK,
                                    (dialog, which) -> {
                                    })
                            .create();
                    mAlertDialog.show();
                    mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.w5_main_blue));
                    mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.w5_main_blue));
                }
            }
        });

    }

    /**
     * Runs on the calling thread, unlike the posted callbacks. OK finishes the activity and Cancel
     * only closes the dialog. It replaces mAlertDialog, so otaFailed's showing check also sees
     * this dialog.
     */
    @Override
    public void cancelOta() {
        mAlertDialog = new AlertDialog.Builder(this)
                .setCancelable(true)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Confirm_stop_operation)
                .setPositiveButton(R.string.OK,
                        (dialog, which) -> {
                            finish();
                        })
                .setNegativeButton(R.string.Cancel,
                        (dialog, which) -> {
                        })
                .create();
        mAlertDialog.show();
        mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.w5_main_blue));
        mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.w5_main_blue));
    }

    /**
     * Touches views directly without mainHandler, so callers must already be on the main thread.
     */
    @Override
    public void resetProgressView() {
        syncImageView.setBackgroundResource(R.drawable.ota_circle_blue_bg);
        serviceImageView.setBackgroundResource(R.drawable.ota_circle_blue_bg);
        mobileImageView.setBackgroundResource(R.drawable.ota_circle_blue_bg);
        tordaviaImageView.setBackgroundResource(R.drawable.ota_circle_blue_bg);
    }

    /**
     * Also not posted to the handler. It shows a toast and unlocks back, and leaves the button and
     * progress views as they are.
     */
    @Override
    public void notNeedUpdate() {
        TordaviaToast.showToast(getResources().getString(R.string.Hint_no_update));
        needBack = true;
        toolbarBack.setVisibility(View.VISIBLE);
    }

    /**
     * True puts the screen in its running look: Cancel label, gray button, spinning image and
     * checking texts. False restores the Start label and blue button and stops the spin.
     */
    private void changeStartButtonState(boolean isStart){
        if(isStart){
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

    /**
     * Kept so a second call while the window is open does not create another one.
     */
    private DevicePromptWindow gpsPromptWindow;

    public void showGpsPermissionDialog() {
        if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()) {
            gpsPromptWindow = new DevicePromptWindow(this,
                    getResources().getString(R.string.Hint_open_gps),
                    getResources().getString(R.string.OK),
                    getResources().getString(R.string.Cancel), gpsListener, false);
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * Confirm opens the system location settings with request code 2. Cancel just closes the
     * window.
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
     * While needBack is false, the back key does nothing.
     */
    @Override
    public void onBackPressed() {
        if(needBack){
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    /**
     * Uses the same extra key that initData reads the device id from.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, W5OtaActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    /**
     * Bound to the main looper, so posted runnables run on the UI thread whatever thread posts
     * them. It keeps only a weak reference to the context.
     */
    public static class MainHandler extends Handler{
        public final WeakReference<Context> mContext;
        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }
    }
}

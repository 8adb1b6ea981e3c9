/*
 * Runs the firmware update screen for one BLE device. The start button first passes a chain of
 * checks: runtime permissions, then the location service, then Bluetooth. Only then does it hand
 * off to the presenter. The presenter reports back through updateProgress, otaSuccess, otaFailed
 * and notNeedUpdate, and the first three post their view work onto a main-looper handler, so they
 * can be called from a worker thread. The needBack flag is shared by all these paths. It is
 * cleared when an update starts and set again on success, failure or no-update, and it decides
 * whether back leaves the screen or asks to cancel. BLE scan results arrive through an event-bus
 * subscriber and go straight to the presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s;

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

import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.component.DaggerAq1sOtaComponent;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.contract.Aq1sOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.module.Aq1sOtaModule;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.presenter.Aq1sOtaPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.oversea.R;

import java.lang.ref.WeakReference;

import org.simple.eventbus.Subscriber;

/**
 * @Description: Aq1s升级界面
 */
public class Aq1sOtaActivity extends BaseActivity<Aq1sOtaPresenter> implements Aq1sOtaContract.View, View.OnClickListener {

    /**
     * Request codes passed to startActivityForResult: one for the system Bluetooth-enable prompt,
     * one for the location settings screen opened from the GPS prompt.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_ENABLE_GPS = 2;

    /**
     * Created in initData, and onDestroy uses it to drop queued runnables.
     */
    private MainHandler mainHandler;
    /**
     * Read from saved state or from the launch intent, falling back to 0 when the intent has no
     * extra. Kept in saved state so a recreated screen targets the same device.
     */
    private long deviceId;
    ProgressBar syncBar, downloadBar, updateBar;
    ImageView syncImageView, serviceImageView, mobileImageView, tordaviaImageView, progressImageView;
    Button startButton;
    TextView progressTextView, mTopPromptTextView;
    private Animation rotateAnimation;
    private AlertDialog mAlertDialog;
    ImageButton toolbarBack;
    /**
     * True while the user may leave freely. When false, system back is ignored and the toolbar
     * back opens the cancel confirmation.
     */
    private boolean needBack = true;
    /**
     * Set to this activity's toString() and passed to PermissionDialogActivity along with the
     * requested permissions.
     */
    private String tag;
    /**
     * Kept so showGpsPermissionDialog can avoid opening a second prompt while one is already
     * showing.
     */
    private DevicePromptWindow gpsPromptWindow;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component with a module wrapping this view, then injects this
        // activity, which sets mPresenter through the generated members injector.
        DaggerAq1sOtaComponent
                .builder()
                .appComponent(appComponent)
                .aq1sOtaModule(new Aq1sOtaModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // The layout resource whose widgets initViews looks up by id.
        return R.layout.activity_aq1s_ota;
    }

    /**
     * Binds the widgets the progress callbacks update. This activity is the click listener for
     * both the start and toolbar back buttons.
     */
    private void initViews() {
        syncBar = (ProgressBar) findViewById(R.id.ota_sync_progress);
        downloadBar = (ProgressBar) findViewById(R.id.ota_download_progress);
        updateBar = (ProgressBar) findViewById(R.id.ota_update_progress);

        syncImageView = (ImageView) findViewById(R.id.ota_sync_image);
        serviceImageView = (ImageView) findViewById(R.id.ota_service_image);
        mobileImageView = (ImageView) findViewById(R.id.ota_mobile_image);
        tordaviaImageView = (ImageView) findViewById(R.id.ota_tordavia_image);
        progressImageView = (ImageView) findViewById(R.id.progress_img);
        startButton = (Button) findViewById(R.id.ota_start);
        progressTextView = (TextView) findViewById(R.id.ota_progress);
        mTopPromptTextView = (TextView) findViewById(R.id.progress_top_prompt);
        toolbarBack = (ImageButton) findViewById(R.id.toolbar_back);
        startButton.setOnClickListener(this);
        toolbarBack.setOnClickListener(this);
    }

    /**
     * The extra key must match the one read in initData and written in onSaveInstanceState.
     */
    public static Intent newIntent(Context packageContext, long deviceId) {
        Intent intent = new Intent(packageContext, Aq1sOtaActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Discards runnables still queued by the progress callbacks, so none of them runs against
        // this destroyed screen.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // Saved state wins over the intent, so a recreated screen keeps the device id it had
        // before.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }

        setTitle(R.string.OTA);
        // Built before presenter.initParams, so the handler already exists if the presenter calls
        // back right away.
        mainHandler = new MainHandler(this);

        // The linear interpolator makes the spin run at constant speed.
        // changeStartButtonState(true) starts it on progressImageView, and clearing the animation
        // stops it.
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.scan_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        tag = this.toString();
        // Gives the presenter the device id and this activity as its view.
        mPresenter.initParams(deviceId, this);

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The checks run in a fixed order: permissions, then location service, then Bluetooth,
        // then start. A click acts only on the first failing check, so the user must tap again
        // after resolving it.
        if (i == R.id.ota_start) {//开始
            // Android 12 and later also need the runtime scan, connect and advertise Bluetooth
            // permissions, so all four are checked and requested together.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (!CommonUtils.checkPermission(Aq1sOtaActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                        || !CommonUtils.checkPermission(Aq1sOtaActivity.this, Manifest.permission.BLUETOOTH_SCAN)
                        || !CommonUtils.checkPermission(Aq1sOtaActivity.this, Manifest.permission.BLUETOOTH_CONNECT)
                        || !CommonUtils.checkPermission(Aq1sOtaActivity.this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                    launchActivity(PermissionDialogActivity.newIntent(
                            Aq1sOtaActivity.this, tag, Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                            Manifest.permission.BLUETOOTH_ADVERTISE));
                } else if (!CommonUtils.checkGPSIsOpened(this)) {
                    showGpsPermissionDialog();
                } else if (!mPresenter.checkBlueTooth()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                } else {
                    // Cleared before startOta, so during the update the system back does nothing
                    // and the toolbar back asks for confirmation.
                    needBack = false;
                    mPresenter.startOta();
                }
            } else {
                if (!CommonUtils.checkPermission(Aq1sOtaActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    launchActivity(PermissionDialogActivity.newIntent(Aq1sOtaActivity.this, tag, Manifest.permission.ACCESS_FINE_LOCATION));
                } else if (!CommonUtils.checkGPSIsOpened(this)) {
                    showGpsPermissionDialog();
                } else if (!mPresenter.checkBlueTooth()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                } else {
                    needBack = false;
                    mPresenter.startOta();
                }
            }
        } else if (i == R.id.toolbar_back) {
            // Toolbar back leaves only while needBack is true. Otherwise it routes to the stop
            // confirmation dialog.
            if(needBack){
                onBackPressed();
            } else {
                cancelOta();
            }

        }
    }

    @Override
    public void onBackPressed() {
        // While an update runs, system back is swallowed entirely rather than confirmed.
        if(needBack) {
            super.onBackPressed();
        }
    }

    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread. The context is
     * held weakly so the handler does not keep this activity alive.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }
    }

    /**
     * Receives DeviceScanResult events from the event bus and forwards each one unchanged to the
     * presenter.
     */
    @Subscriber
    public void receviceBLEScanResult(DeviceScanResult result){
        mPresenter.receiveBLEScanResult(result);
    }

    @Override
    public void updateProgress(Aq1sOtaPresenter.OTA_STATE state, int progress, String msg) {
        // Posted rather than run inline so the presenter may report progress from any thread. The
        // state and progress values are captured by the runnable.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (state) {
                    // Every sync update first calls changeStartButtonState(true), which sets the
                    // checking text, and the branches below then overwrite it. At 100 the text
                    // shows synchronized. At 0 msg fills both text views. Otherwise msg wins, or
                    // with msg null and progress 40 the text becomes the synchronizing string
                    // followed by "40%".
                    case STEP_1_SYNC_DATA:
                        syncBar.setProgress(progress);
                        syncImageView.setBackgroundResource(R.drawable.ota_circle_aq_bg);
                        changeStartButtonState(true);
                        if(progress == 100){
                            progressTextView.setText(R.string.Synchronized);
                        } else if(progress == 0){
                            progressTextView.setText(msg);
                            mTopPromptTextView.setText(msg);
                        } else {
                            progressTextView.setText(msg == null ? getString(R.string.Synchronizing) + progress + "%" : msg);
                            mTopPromptTextView.setText(getString(R.string.Aq_ota_notice_three));
                        }
                        break;
                    // Download progress always shows the percent text; msg is not used here.
                    case STEP_2_DOWNLOAD:
                        serviceImageView.setBackgroundResource(R.drawable.ota_circle_aq_bg);
                        downloadBar.setProgress(progress);
                        progressTextView.setText(getString(R.string.BLEUI_OTA_dowloading_from_server) + progress + "%");
                        break;
                    // At 100 the text switches to the confirming message. Below that, msg is shown
                    // if present, else the percent text.
                    case STEP_3_OTA:
                        updateBar.setProgress(progress);
                        mobileImageView.setBackgroundResource(R.drawable.ota_circle_aq_bg);
                        if(progress == 100){
                            progressTextView.setText(R.string.BLEUI_OTA_confirming);
                        } else {
                            progressTextView.setText(msg == null ? getString(R.string.BLEUI_OTA_dowloading) + progress + "%" : msg);

                        }
                        break;
                    // Marks the sync step active and sets the sync bar, leaving the progress text
                    // to changeStartButtonState.
                    case WAIT_RESTART:
                        syncImageView.setBackgroundResource(R.drawable.ota_circle_aq_bg);
                        changeStartButtonState(true);
                        syncBar.setProgress(progress);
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
                // Sets needBack to true again so back leaves the screen. The spin is cleared and
                // replaced by the done image.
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

    @Override
    public void otaFailed(String content) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Resets all four step circles and all three bars to zero, and returns the button
                // to its start state.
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
                // If a dialog held in mAlertDialog is still showing, no second one is stacked. The
                // view reset above has already happened either way.
                if(mAlertDialog != null && mAlertDialog.isShowing()){
                    return;
                }
                LogcatStorageHelper.addLog(getString(R.string.BLEUI_OTA_notice_2));
                mAlertDialog = new AlertDialog.Builder(Aq1sOtaActivity.this)
                        .setCancelable(true)
                        .setTitle(R.string.OTA)
                        .setMessage(content)
                        .setPositiveButton(R.string.OK, (dialog, which) -> {
                        })
                        .create();
                mAlertDialog.show();
                // getButton only returns the dialog buttons after show(), so the colour is applied
                // after showing.
                mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.aq_main_purple));
                mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.aq_main_purple));
            }
        });

    }

    @Override
    public void cancelOta() {
        // Only the OK button finishes the screen. Cancel just closes the dialog, leaving the
        // update running.
        mAlertDialog = new AlertDialog.Builder(Aq1sOtaActivity.this)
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
        mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.aq_main_purple));
        mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.aq_main_purple));
    }

    @Override
    public void resetProgressView() {
        // Sets all four step circles to the purple background in one call.
        syncImageView.setBackgroundResource(R.drawable.ota_circle_purple_bg);
        serviceImageView.setBackgroundResource(R.drawable.ota_circle_purple_bg);
        mobileImageView.setBackgroundResource(R.drawable.ota_circle_purple_bg);
        tordaviaImageView.setBackgroundResource(R.drawable.ota_circle_purple_bg);
    }

    @Override
    public void notNeedUpdate() {
        TordaviaToast.showToast(getResources().getString(R.string.Hint_no_update));
        // No update is needed, so needBack is set to true and the user may leave.
        needBack = true;
    }

    /**
     * true puts the button in cancel mode with the spinner running and the checking prompts. false
     * restores the start label and colour and stops the spinner.
     */
    private void changeStartButtonState(boolean ota){
        if(ota){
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

    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {
        @Override
        public void onConfirm() {
            // Opens the system location settings. Its result returns under REQUEST_ENABLE_GPS.
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, REQUEST_ENABLE_GPS);
        }

        @Override
        public void onCancel() {

        }
    };

    public void showGpsPermissionDialog() {
        // A new prompt window is built only when none exists or the previous one has been
        // dismissed.
        if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()) {
            gpsPromptWindow = new DevicePromptWindow(this, getResources().getString(R.string.Hint_open_gps),
                    getResources().getString(R.string.OK), getResources().getString(R.string.Cancel),
                    gpsListener, false);
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(getWindow().getDecorView());
        }
    }
}

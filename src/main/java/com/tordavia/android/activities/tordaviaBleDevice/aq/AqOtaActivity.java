/*
 * Runs an over-the-air firmware update for one Bluetooth device, whose long id comes from the
 * launch intent or from saved state. The injected presenter does the work. initData hands it the
 * id, and the contract methods updateProgress, otaSuccess, otaFailed, notNeedUpdate and
 * resetProgressView repaint the screen: four step circles, three progress bars, a spinning image
 * and two texts. Tapping start checks runtime permissions, then location services, then Bluetooth,
 * and only then calls startOta. The needBack flag is cleared at start and set again on success,
 * failure or a no-update result, and it decides how both back buttons behave.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aq.component.DaggerAqOtaComponent;
import com.tordavia.android.activities.tordaviaBleDevice.aq.contract.AqOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.aq.presenter.AqOtaPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.StopDeviceScanMsg;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.oversea.R;

import java.lang.ref.WeakReference;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class AqOtaActivity extends BaseActivity<AqOtaPresenter> implements AqOtaContract.View, View.OnClickListener {

    /**
     * Filled from this instance's toString in initData and passed to PermissionDialogActivity with
     * every permission request this screen makes.
     */
    private String tag;
    /**
     * Device to update; it is 0 when the launch intent carried no id.
     */
    private long deviceId;
    /**
     * True while leaving is allowed. It is false from the moment startOta is called until success,
     * failure or a no-update result; meanwhile hardware back is ignored and toolbar back asks for
     * confirmation.
     */
    private boolean needBack = true;
    ProgressBar syncBar;
    ProgressBar downloadBar;
    ProgressBar updateBar;
    ImageView syncImageView;
    ImageView serviceImageView;
    ImageView mobileImageView;
    ImageView tordaviaImageView;
    /**
     * Request codes given to startActivityForResult, one for the Bluetooth enable prompt and one
     * for the location settings screen.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_ENABLE_GPS = 2;
    ImageView progressImageView;
    TextView progressTextView;
    TextView mTopPromptTextView;
    Button startButton;
    ImageButton toolbarBack;
    private Animation rotateAnimation;
    private DevicePromptWindow gpsPromptWindow;
    /**
     * Holds both the failure dialog and the stop confirmation, so a showing stop confirmation also
     * suppresses a new failure dialog.
     */
    private AlertDialog mAlertDialog;
    /**
     * Created in initData; every view callback except resetProgressView posts through it, so calls
     * from any thread touch views on the main thread.
     */
    private MainHandler mainHandler;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

        // Builds the component from the app component and this view, then injects mPresenter,
        // which initData and onClick depend on.
        DaggerAqOtaComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);

    }

    public static Intent newIntent(Context packageContext, long deviceId){
        Intent intent = new Intent(packageContext, AqOtaActivity.class);
        // The key must match the one read in initData and written in onSaveInstanceState, or the
        // id falls back to 0.
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);

        return intent;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {

        // Only the layout id is returned here; the views are looked up later in initViews, which
        // initData calls.
        return R.layout.activity_aq_ota;
    }

    private void initViews(){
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
        mTopPromptTextView = findViewById(R.id.progress_top_prompt);
        toolbarBack = (ImageButton) findViewById(R.id.toolbar_back);

        // The activity handles both clicks itself, and onClick tells them apart by view id.
        startButton.setOnClickListener(this);
        toolbarBack.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // Views are bound first because the presenter callbacks that follow write to them.
        initViews();

        // Saved state takes priority over the intent so the id survives recreation; a missing
        // intent extra gives 0.
        if(savedInstanceState != null){
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        }else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(R.string.OTA);

        mainHandler = new MainHandler(this);

        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.scan_rotate);
        // A linear interpolator keeps the spinner turning at constant speed instead of easing in
        // and out.
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);

        tag = this.toString();
        // Device scanning is told to stop over the event bus before the presenter is set up with
        // the device id.
        EventBus.getDefault().post(new StopDeviceScanMsg());
        mPresenter.initParams(deviceId, this);

    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that initData reads back.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Checks run in the order permission, location services, Bluetooth. The first one that
        // fails shows its own prompt and returns without starting the update.
        if (id == R.id.ota_start) {
            // 判断SDK
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                // 判断权限
                boolean hasPermission = CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN)
                        && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                        && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE);
                // From API 31 the Bluetooth scan, connect and advertise permissions are needed as
                // well as fine location. If any of the four is missing, all four are requested
                // together.
                if (hasPermission) {
                    // 判断GPS
                    if (!CommonUtils.checkGPSIsOpened(this)) {
                        showGpsPermissionDialog();
                        return;
                    }
                    // 判断蓝牙打开
                    if (!mPresenter.checkBlueTooth()) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                        return;
                    }
                    // Cleared before startOta so back is already guarded when the first presenter
                    // callback arrives.
                    needBack = false;
                    mPresenter.startOta();
                } else {
                    // 请求权限
                    Intent intent = PermissionDialogActivity.newIntent(this, tag,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_CONNECT,
                            Manifest.permission.BLUETOOTH_ADVERTISE);
                    launchActivity(intent);
                }
            } else {
                // Below API 31 only fine location is checked and requested.
                boolean hasPermission = CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
                if (!hasPermission) {
                    Intent intent = PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION);
                    launchActivity(intent);
                }else {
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
                    mPresenter.startOta();
                }
            }
        } else if (id == R.id.toolbar_back) {
            // Toolbar back leaves at once when allowed; otherwise it opens the stop confirmation.
            if(needBack){
                onBackPressed();
            }else {
                cancelOta();
            }
        }
    }

    /**
     * Forwards each DeviceScanResult delivered by the event bus to the presenter unchanged.
     */
    @Subscriber
    public void receviceBLEScanResult(DeviceScanResult result){
        mPresenter.receiveBLEScanResult(result);
    }

    @Override
    public void updateProgress(final AqOtaPresenter.OTA_STATE state, final int progress, final String msg) {
        // Posting to the main handler makes each call repaint on the UI thread; a state without a
        // case leaves every view unchanged.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (state){
                    case STEP_1_SYNC_DATA:
                        syncBar.setProgress(progress);
                        syncImageView.setBackgroundResource(R.drawable.ota_circle_aq_bg);
                        // changeStartButtonState(true) overwrites both texts with the checking
                        // prompts, so the branches below must run after it to set the final text.
                        // Example: progress 42 with a null msg shows the synchronizing string
                        // followed by 42%, progress 0 shows msg in both texts, and 100 shows the
                        // synchronized string.
                        changeStartButtonState(true);
                        if(progress == 100){
                            progressTextView.setText(R.string.Synchronized);
                        } else if(progress == 0){
                            progressTextView.setText(msg);
                            mTopPromptTextView.setText(msg);
                        } else {
                            progressTextView.setText(msg == null ? (getString(R.string.Synchronizing) + progress + "%") : msg);
                            mTopPromptTextView.setText(getString(R.string.Aq_ota_notice_three));
                        }
                        break;
                    case WAIT_RESTART:
                        // Only the circle, the button state and the sync bar change here, so the
                        // checking text left by changeStartButtonState stays on screen.
                        syncImageView.setBackgroundResource(R.drawable.ota_circle_aq_bg);
                        changeStartButtonState(true);
                        syncBar.setProgress(progress);
                        break;
                    case STEP_2_DOWNLOAD:
                        serviceImageView.setBackgroundResource(R.drawable.ota_circle_aq_bg);
                        downloadBar.setProgress(progress);
                        // This step ignores msg; the text is the downloading-from-server string
                        // plus the percentage, for example 30%.
                        progressTextView.setText(getString(R.string.BLEUI_OTA_dowloading_from_server) + progress + "%");
                        break;
                    case STEP_3_OTA:
                        updateBar.setProgress(progress);
                        mobileImageView.setBackgroundResource(R.drawable.ota_circle_aq_bg);
                        // At 100 the text switches to the confirming string. Below 100 a non-null
                        // msg wins; otherwise the text is the downloading string plus the
                        // percentage.
                        if(progress == 100){
                            progressTextView.setText(R.string.BLEUI_OTA_confirming);
                        } else {
                            progressTextView.setText(msg == null ? getString(R.string.BLEUI_OTA_dowloading) + progress + "%" : msg);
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
                // Re-allows leaving for both the hardware and the toolbar back button.
                needBack = true;
                startButton.setText(R.string.Done);
                // The spinner is stopped before its image is replaced by the finished picture, and
                // the last step circle is lit to mark completion.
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
    public void otaFailed(final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Steps, bars and texts are all reset before the dialog check, so a repeated
                // failure still clears the screen even when no new dialog appears.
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
                // No second dialog is built while any dialog held in mAlertDialog is showing.
                if(mAlertDialog != null && mAlertDialog.isShowing()){
                    return;
                }
                // 提示升级失败
                LogcatStorageHelper.addLog(getString(R.string.BLEUI_OTA_notice_2));

                mAlertDialog = new AlertDialog.Builder(AqOtaActivity.this)
                        .setCancelable(true)
                        .setTitle(R.string.OTA)
                        .setMessage(msg)
                        .setPositiveButton(R.string.OK, (dialog, which) -> {
                        })
                        .create();
                mAlertDialog.show();

                // Button colors are set only after show, because the dialog's buttons are not
                // available before it is shown.
                mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.aq_main_purple));
                mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.aq_main_purple));
            }
        });

    }


    @Override
    public void cancelOta() {
        // Asks before stopping. OK finishes the activity; Cancel just closes the dialog and leaves
        // the update and needBack as they were.
        mAlertDialog = new AlertDialog.Builder(AqOtaActivity.this)
                .setCancelable(true)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Confirm_stop_operation)
                .setPositiveButton(R.string.OK, (dialog, which) -> {
                    AqOtaActivity.this.finish();
                })
                .setNegativeButton(R.string.Cancel, (dialog, which) -> {

                })
                .create();
        mAlertDialog.show();

        mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.aq_main_purple));
        mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.aq_main_purple));
    }

    @Override
    public void resetProgressView() {
        // Marks all four step circles purple. Unlike the other callbacks this one is not posted to
        // the handler, so it must be called on the main thread.
        syncImageView.setBackgroundResource(R.drawable.ota_circle_purple_bg);
        serviceImageView.setBackgroundResource(R.drawable.ota_circle_purple_bg);
        mobileImageView.setBackgroundResource(R.drawable.ota_circle_purple_bg);
        tordaviaImageView.setBackgroundResource(R.drawable.ota_circle_purple_bg);
    }

    @Override
    public void notNeedUpdate() {
        // Shows the no-update toast and re-allows back; the button, spinner and texts are left as
        // they are.
        TordaviaToast.showToast(getResources().getString(R.string.Hint_no_update));
        needBack = true;
    }


    /**
     * True shows the running look: Cancel label, gray button, spinning image and both checking
     * texts. False restores the Start label and color and stops the spinner, without touching the
     * texts.
     */
    private void changeStartButtonState(boolean start){
        if(start) {
            startButton.setText(R.string.Cancel);
            startButton.setBackgroundResource(R.drawable.solid_aq_gray_btn_with_radius);
            progressImageView.startAnimation(rotateAnimation);
            progressTextView.setText(R.string.BLEUI_OTA_checking);
            mTopPromptTextView.setText(R.string.Aq_ota_notice_three);
        }else{
            startButton.setText(R.string.Start);
            startButton.setBackgroundResource(R.drawable.solid_aq_btn_with_radius);
            progressImageView.clearAnimation();
        }
    }

    public void showGpsPermissionDialog(){
        // A new prompt is built only when none is showing, so repeated taps do not stack windows.
        if(gpsPromptWindow == null || !gpsPromptWindow.isShowing()){
            gpsPromptWindow = new DevicePromptWindow(this,
                    getResources().getString(R.string.Hint_open_gps), getResources().getString(R.string.OK),
                    getResources().getString(R.string.Cancel), gpsListener, false);
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * Confirm opens the system location settings under REQUEST_ENABLE_GPS; cancel does nothing
     * here.
     */
    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {
        @Override
        public void onConfirm() {
            Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(callGPSSettingIntent, REQUEST_ENABLE_GPS);
        }

        @Override
        public void onCancel() {

        }
    };

    @Override
    public void onBackPressed() {
        // Hardware back is swallowed while an update runs and, unlike toolbar back, shows no
        // confirmation.
        if(needBack){
            super.onBackPressed();
        }
    }

    // Handler bound to the main looper, holding the activity only weakly
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            // Bound to the main looper whatever thread creates it, so posted runnables run on the
            // UI thread; no message handling is overridden, and the class is used only for post.
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }
    }
}

/*
 * Drives a screen that updates a device over the air and acts as the view half of a presenter
 * contract. It reads a device id and type code, passes them to the injected presenter, and then
 * redraws itself from the presenter's callbacks. The user ticks a checkbox and presses a single
 * button. btnClick then checks runtime permissions, location services and Bluetooth, in that
 * order, before asking the presenter for startOta or startBleOta, depending on the record's pim
 * state. Progress, success, failure and timeout arrive through the View methods, and several of
 * them post onto the presenter's mMainHandler. The fields step, start and needBack carry state
 * between these callbacks.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.component.DaggerD4shOtaWithBleComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shOtaWithBleContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shOtaWithBlePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.mode.OtaResult;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.activities.universalWindow.SpannableStringColorsPromptWindow;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import org.simple.eventbus.Subscriber;

public class D4shOtaWithBleActivity extends BaseActivity<D4shOtaWithBlePresenter> implements D4shOtaWithBleContract.View, View.OnClickListener {

    /**
     * Request codes that tag the Bluetooth-enable request and the location settings screen, so
     * their results can be told apart.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_ENABLE_GPS = 2;
    TextView toolbarTitle;
    TextView toolbarRightText;
    View titleDividerLine;
    ImageView imageView1;
    TextView otaVersion;
    TextView otaReleaseTime;
    TextView otaUpgradeNote;
    LinearLayout otaUpgrade;
    ImageView ivCenterIcon;
    TextView tvPrompt;
    CheckBox cbEdit;
    TextView tvContentPrompt;
    LinearLayout llCheckbox;
    Button otaBtn;
    RelativeLayout rlOtaUpgrade;
    ImageView otaUpgradeTips;
    ImageView imageView3;
    RelativeLayout otaNoUpgrade;
    TextView tvStep;
    ImageButton toolbarBack;
    private D4shRecord d4shRecord;
    private long deviceId;
    private int typeCode;
    /**
     * True while the button shows Cancel. changeStartButtonState stores it so the checkbox
     * listener can redraw in the same mode.
     */
    private boolean start;
    /**
     * Identity string of this instance, passed to PermissionDialogActivity with each permission
     * request.
     */
    private String tag;
    private SpannableStringColorsPromptWindow spannableStringColorsPromptWindow;
    private AlertDialog mAlertDialog;
    /**
     * onBackPressed ignores the back key while this is false. It is cleared only by
     * startBleOtaSuccess and is set true again on success, failure, scan timeout or no-update.
     */
    private boolean needBack = true;
    /**
     * Confirming opens the system location settings for a result; cancelling just leaves the
     * prompt.
     */
    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {
        @Override
        public void onConfirm() {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, REQUEST_ENABLE_GPS);
        }

        @Override
        public void onCancel() {
        }
    };
    private DevicePromptWindow gpsPromptWindow;
    /**
     * Page of the two-page flow used when pim is 0. Page 1 asks for confirmation and page 2 starts
     * the update. btnClick advances it to 2 and resetView puts it back to 1.
     */
    private int step = 1;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerD4shOtaWithBleComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_d4sh_ota_with_ble;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // A restored state takes precedence over the launching intent. A missing extra leaves the
        // value at 0.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            typeCode = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE");
        } else {
            if (getIntent() != null) {
                deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);

            }
        }
        setTitle(R.string.OTA);
        // Keeps the screen awake during the transfer; onDestroy clears the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        tag = this.toString();
        mPresenter.initParams(deviceId, typeCode);
        // Any toggle redraws the button with the current start mode, so checking the box turns it
        // from gray to blue.
        cbEdit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                changeStartButtonState(start);
            }
        });
    }

    private void initViews() {
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarRightText = findViewById(R.id.toolbar_right_text);
        titleDividerLine = findViewById(R.id.title_divider_line);
        imageView1 = findViewById(R.id.imageView1);
        otaVersion = findViewById(R.id.ota_version);
        otaReleaseTime = findViewById(R.id.ota_release_time);
        otaUpgradeNote = findViewById(R.id.ota_upgrade_note);
        otaUpgrade = findViewById(R.id.ota_upgrade);
        ivCenterIcon = findViewById(R.id.iv_center_icon);
        tvPrompt = findViewById(R.id.tv_prompt);
        cbEdit = findViewById(R.id.cb_edit);
        tvContentPrompt = findViewById(R.id.tv_content_prompt);
        llCheckbox = findViewById(R.id.ll_checkbox);
        otaBtn = findViewById(R.id.ota_btn);
        rlOtaUpgrade = findViewById(R.id.rl_ota_upgrade);
        otaUpgradeTips = findViewById(R.id.ota_upgrade_tips);
        imageView3 = findViewById(R.id.imageView3);
        otaNoUpgrade = findViewById(R.id.ota_no_upgrade);
        tvStep = findViewById(R.id.tv_step);

        otaBtn.setOnClickListener(this);
        tvContentPrompt.setOnClickListener(this);
        findViewById(R.id.toolbar_setting).setOnClickListener(this);

    }



    @Override
    @SuppressLint("MissingPermission")
    public void onClick(View v) {
        // Routes taps until otaSuccess, resetView or refreshActionViewState give otaBtn its own
        // listener. After that, ota_btn clicks no longer pass through here.
        switch (v.getId()) {
            case R.id.toolbar_setting:
                Intent intent = D4shOtaSettingActivityActivity.newIntent(this, deviceId, typeCode);
                launchActivity(intent);
                break;

            case R.id.tv_content_prompt:
                // Tapping the prompt text toggles the box, which also fires the checked-change
                // listener above.
                cbEdit.setChecked(!cbEdit.isChecked());

                break;
            case R.id.ota_btn:
                btnClick();

                break;
            default:
                break;
        }
    }

    public void showGpsPermissionDialog() {
        // A new window is built only when none is currently showing, which keeps repeated taps
        // from stacking prompts.
        if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()) {
            gpsPromptWindow = new DevicePromptWindow(this, getResources().getString(R.string.Hint_open_gps)
                    , getResources().getString(R.string.OK), getResources().getString(R.string.Cancel),
                    gpsListener, false);
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(getWindow().getDecorView());
        }
    }

    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult result) {
        mPresenter.receiveBLEScanResult(result);
    }

    /**
     * The extra keys must match the ones read in initData and written in onSaveInstanceState.
     */
    public static Intent newIntent(Context context, long deviceId, int type){
        Intent intent = new Intent(context, D4shOtaWithBleActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", type);
        return intent;
    }

    /**
     * Sets the button label, background and checkbox row for either running or idle mode. For
     * example, idle with pim 0, step 2 and the box checked gives "Start" on the blue background.
     * With the box unchecked it gives "Start" on gray. Reading d4shRecord requires setupsView to
     * have run first.
     */
    private void changeStartButtonState(boolean start) {
        this.start = start;
        if (start) {
            otaBtn.setText(R.string.Cancel);
            otaBtn.setBackgroundResource(R.drawable.solid_aq_gray_btn_with_radius);
            llCheckbox.setVisibility(View.INVISIBLE);
        } else {
            // When pim is 0, the label depends on the page: step 1 shows Next and later pages show
            // Start. For any other pim there is a single page, so the label is always Start.
            if (d4shRecord.getState().getPim() == 0) {
                if (step == 1) {
                    if (cbEdit.isChecked()) {
                        otaBtn.setText(R.string.Next);
                        otaBtn.setBackgroundResource(R.drawable.solid_blue_new_4_normal);
                        llCheckbox.setVisibility(View.VISIBLE);
                    } else {
                        otaBtn.setText(R.string.Next);
                        otaBtn.setBackgroundResource(R.drawable.solid_aq_gray_btn_with_radius);
                        llCheckbox.setVisibility(View.VISIBLE);

                    }
                } else {
                    if (cbEdit.isChecked()) {
                        otaBtn.setText(R.string.Start);
                        otaBtn.setBackgroundResource(R.drawable.solid_blue_new_4_normal);
                        llCheckbox.setVisibility(View.VISIBLE);
                    } else {
                        otaBtn.setText(R.string.Start);
                        otaBtn.setBackgroundResource(R.drawable.solid_aq_gray_btn_with_radius);
                        llCheckbox.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (cbEdit.isChecked()) {
                    otaBtn.setText(R.string.Start);
                    otaBtn.setBackgroundResource(R.drawable.solid_blue_new_4_normal);
                    llCheckbox.setVisibility(View.VISIBLE);
                } else {
                    otaBtn.setText(R.string.Start);
                    otaBtn.setBackgroundResource(R.drawable.solid_aq_gray_btn_with_radius);
                    llCheckbox.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public void updateProgress(D4shOtaWithBlePresenter.OTA_STATE state, int progress, String msg) {
        TordaviaLog.d("updateProgress:" + state + " " + System.currentTimeMillis());
        mPresenter.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (state) {
                    // Syncing switches the button to Cancel. Progress 100 shows the synced text, 0
                    // shows msg, and any other value ends with the notice string, because the
                    // second setText replaces the first.
                    case STEP_1_SYNC_DATA:
                        changeStartButtonState(true);

                        if (progress == 100) {
                            tvPrompt.setText(R.string.Synchronized);
                        } else if (progress ==0) {
                            tvPrompt.setText(msg);
                            tvPrompt.setText(msg);
                        }else {
                            tvPrompt.setText(msg != null ? msg : getString(R.string.Synchronizing) + progress + "%");
                            tvPrompt.setText(R.string.Aq_ota_notice_three);
                        }
                        break;
                    case WAIT_RESTART:

                        changeStartButtonState(true);
                        break;
                    case STEP_2_DOWNLOAD:

                        tvPrompt.setText(getString(R.string.D4sh_ota_downloading));
                        break;
                    case STEP_3_OTA:

                        if (tvPrompt != null) {
                            if (progress == 100) {
                                tvPrompt.setText(R.string.D4sh_ota_checking);
                            } else {
                                // A null msg falls back to the formatted writing text; for
                                // example, progress 42 is inserted as "42%".
                                tvPrompt.setText(msg != null ? msg : getString(R.string.D4sh_ota_writing, progress + "%"));
                            }
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void resetProgressView() {

    }

    @Override
    public void otaSuccess() {
        mPresenter.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                needBack = true;
                toolbarBack.setVisibility(View.VISIBLE);
                otaBtn.setText(R.string.Done);
                tvPrompt.setText(R.string.D4sh_ota_write_success);
                otaBtn.setBackgroundResource(R.drawable.solid_blue_new_4_normal);
                otaBtn.setOnClickListener(view -> killMyself());
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (needBack) {
            super.onBackPressed();
        }
    }

    @Override
    public void otaFailed(String msg) {
        TordaviaLog.d("D4shOTA", "otaFailed:" + msg);
        mPresenter.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                needBack = true;
                toolbarBack.setVisibility(View.VISIBLE);
                changeStartButtonState(false);
                llCheckbox.setVisibility(View.INVISIBLE);
                otaBtn.setText(R.string.Retry);
                tvPrompt.setText(msg);
                LogcatStorageHelper.addLog(getString(R.string.BLEUI_OTA_notice_2));
            }
        });

    }

    @Override
    public void cancelOta() {
        mAlertDialog = new AlertDialog.Builder(this)
                .setCancelable(true)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Confirm_stop_operation)
                .setPositiveButton(R.string.OK, (dialog, which) -> killMyself())
                .setNegativeButton(R.string.Cancel, (dialog, which) -> {
                })
                .create();
        mAlertDialog.show();
        // Button colors are set after show(), because AlertDialog's buttons are available only
        // once the dialog is shown.
        mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.w5_main_blue));
        mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.w5_main_blue));

    }

    @Override
    public void notNeedUpdate() {
        needBack = true;
        otaNoUpgrade.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshView(OtaResult otaResult) {
        otaVersion.setText(getString(R.string.Mate_ota_version_format, " v" + otaResult.getVersion()));
        otaReleaseTime.setText(getString(R.string.Mate_ota_publish_format, DateUtil.getFormatDateFromString(otaResult.getCreatedAt())));
        otaUpgradeNote.setText(otaResult.getReleaseNotes());
    }

    @Override
    public void refreshActionViewState(int state, int progress, String msg) {
        toolbarBack.setVisibility(View.VISIBLE);
        toolbarBack.setOnClickListener(v -> killMyself());
        switch (state) {
            case 0:
                tvPrompt.setText("");
                otaBtn.setVisibility(View.VISIBLE);
                otaBtn.setText(R.string.Mate_ota_start);
                otaBtn.setClickable(true);
                otaBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.startWifiOta();
                    }
                });
                break;
            case 1:
                // Appends to the existing prompt rather than replacing it. The overload below
                // relies on this to keep its remaining-time line above the progress line.
                tvPrompt.setText(tvPrompt.getText() + "\n" + getString(R.string.Mate_otaing_format, progress + "%"));
                otaBtn.setVisibility(View.INVISIBLE);
                llCheckbox.setVisibility(View.INVISIBLE);

                break;
            case 2:
                tvPrompt.setText(R.string.Feeder_ota_start_offline_prompt);
                otaBtn.setVisibility(View.VISIBLE);
                otaBtn.setText(R.string.Mate_ota_start);
                otaBtn.setClickable(false);
                break;
            case 3:

                tvPrompt.setText(getString(R.string.D4sh_ota_fail, msg));
                otaBtn.setVisibility(View.VISIBLE);
                otaBtn.setText(R.string.Retry);
                otaBtn.setClickable(true);
                otaBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.startWifiOta();
                    }
                });
                break;


        }
    }

    @Override
    public void refreshActionViewState(int state, int progress, int minutes, String msg) {
        tvPrompt.setText(getString(R.string.Mate_ota_left_time_mintus_format, minutes + ""));
        refreshActionViewState(state, progress, msg);
    }

    @Override
    public void setNoUpgradeView() {
        otaNoUpgrade.setVisibility(View.VISIBLE);
        setTitle(R.string.OTA);
        showNoUpgradeAnimation();
    }

    @Override
    public void setupsView(D4shRecord record) {
        this.d4shRecord = record;
        if (typeCode == 0) {
            if (record.getModelCode()  == 2) {
                ivCenterIcon.setImageResource(R.drawable.d4sh_ota_icon);
            } else {
                ivCenterIcon.setImageResource(R.drawable.d4sh_3_ota_icon);
            }
        }else{
            if (record.getModelCode()  == 2) {
                ivCenterIcon.setImageResource(R.drawable.d4h_ota_icon);
            } else {
                ivCenterIcon.setImageResource(R.drawable.d4h_3_ota_icon);
            }
        }
        // The button always starts gray, and the wording is chosen for the two-page flow (pim 0)
        // or the single-page flow.
        if (record.getState().getPim() == 0) {
            tvPrompt.setText(R.string.D4sh_ota_start_prompt);
            tvContentPrompt.setText(R.string.D4sh_ota_start_confirm);
            otaBtn.setText(R.string.Next);
            otaBtn.setBackgroundResource(R.drawable.solid_aq_gray_btn_with_radius);
        } else {
            tvPrompt.setText(R.string.D4SH_close_to_iphone_start);
            tvContentPrompt.setText(R.string.Ble_ota_prompt);
            otaBtn.setText(R.string.Start);
            otaBtn.setBackgroundResource(R.drawable.solid_aq_gray_btn_with_radius);
        }
    }

    @Override
    public void startBleOtaSuccess() {
        needBack = false;
        toolbarBack.setVisibility(View.INVISIBLE);
        mPresenter.startOta();

    }

    @Override
    public void showBleScanTimeOut() {
        needBack = true;
        toolbarBack.setVisibility(View.VISIBLE);
        llCheckbox.setVisibility(View.VISIBLE);
        tvPrompt.setText(R.string.D4SH_close_to_iphone_start);
        tvContentPrompt.setText(R.string.Ble_ota_prompt);
        otaBtn.setText(R.string.Start);
        otaBtn.setBackgroundResource(R.drawable.solid_blue_new_4_normal);

        if (spannableStringColorsPromptWindow == null || !spannableStringColorsPromptWindow.isShowing()) {
            spannableStringColorsPromptWindow = new SpannableStringColorsPromptWindow(this, getResources().getString(R.string.D4sh_ota_timeout_prompt),
                    getResources().getString(R.string.OK), new SpannableStringColorsPromptWindow.OnClickListener() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {
                }
            }, getResources().getString(R.string.BLEUI_OTA_error));
            spannableStringColorsPromptWindow.show(this.getWindow().getDecorView());
        }
    }

    @Override
    public void resetView() {
        otaNoUpgrade.setVisibility(View.GONE);
        tvPrompt.setText(R.string.D4SH_close_to_iphone_start);
        tvContentPrompt.setText(R.string.Ble_ota_prompt);
        otaBtn.setText(R.string.Start);
        otaBtn.setBackgroundResource(R.drawable.solid_aq_gray_btn_with_radius);
        llCheckbox.setVisibility(View.VISIBLE);
        otaBtn.setVisibility(View.VISIBLE);
        toolbarBack.setVisibility(View.VISIBLE);
        step = 1;
        otaBtn.setOnClickListener(v -> btnClick());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    @Override
    public void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    /**
     * Nothing happens until the box is checked. When pim is 0, the first valid press only moves to
     * page 2. On the second press, the checks run in order: permissions, then location services,
     * then Bluetooth. Each failed check opens the matching request and returns. Only when every
     * check passes is startOta called. When pim is not 0, the same checks lead to startBleOta on
     * the first press.
     */
    private void btnClick() {
        if (d4shRecord.getState().getPim() == 0) {
            if (step == 1) {
                if (!cbEdit.isChecked()) {
                    return;
                }
                step = step + 1;
                tvPrompt.setText(R.string.D4SH_close_to_iphone_start);
                tvContentPrompt.setText(R.string.Ble_ota_prompt);
                // Unchecking forces the user to confirm again on page 2 before Start will act.
                cbEdit.setChecked(false);
                otaBtn.setText(R.string.Start);
                otaBtn.setBackgroundResource(R.drawable.solid_aq_gray_btn_with_radius);
            } else {
                if (cbEdit.isChecked()) {
                    // From Android 12 on, Bluetooth scan, connect and advertise permissions are
                    // needed in addition to fine location.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                                && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN)
                                && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                                && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                            if (!CommonUtils.checkGPSIsOpened(this)) {
                                showGpsPermissionDialog();
                            } else {
                                if (!mPresenter.checkBlueTooth()) {
                                    startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
                                } else {
                                    llCheckbox.setVisibility(View.INVISIBLE);
                                    toolbarBack.setVisibility(View.INVISIBLE);

                                    mPresenter.startOta();
                                }
                            }
                        } else {
                            // Opens the permission request and returns. The user must press the
                            // button again once the permissions are granted.
                            launchActivity(PermissionDialogActivity.newIntent(this, tag,
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.BLUETOOTH_SCAN,
                                    Manifest.permission.BLUETOOTH_CONNECT,
                                    Manifest.permission.BLUETOOTH_ADVERTISE));
                        }

                    } else if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION));
                    } else {
                        if (!CommonUtils.checkGPSIsOpened(this)) {
                            showGpsPermissionDialog();
                        } else {
                            if (!mPresenter.checkBlueTooth()) {
                                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
                            } else {
                                llCheckbox.setVisibility(View.INVISIBLE);
                                toolbarBack.setVisibility(View.INVISIBLE);
                                mPresenter.startOta();
                            }
                        }
                    }
                }
            }
        } else {
            // Single-page flow. The back button stays visible here and is hidden later by
            // startBleOtaSuccess.
            if (cbEdit.isChecked()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                            && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN)
                            && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                            && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                        if (!CommonUtils.checkGPSIsOpened(this)) {
                            showGpsPermissionDialog();
                        } else {
                            if (!mPresenter.checkBlueTooth()) {
                                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
                            } else {
                                llCheckbox.setVisibility(View.INVISIBLE);
                                mPresenter.startBleOta();
                            }
                        }
                    } else {
                        launchActivity(PermissionDialogActivity.newIntent(this, tag,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.BLUETOOTH_SCAN,
                                Manifest.permission.BLUETOOTH_CONNECT,
                                Manifest.permission.BLUETOOTH_ADVERTISE));
                    }

                } else if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION));
                } else {
                    if (!CommonUtils.checkGPSIsOpened(this)) {
                        showGpsPermissionDialog();
                    } else {
                        if (!mPresenter.checkBlueTooth()) {
                            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
                        } else {
                            llCheckbox.setVisibility(View.INVISIBLE);
                            mPresenter.startBleOta();
                        }
                    }
                }
            }
        }

    }



    private void showNoUpgradeAnimation() {
        // Grows the image from 60% to full size around its center while fading it in from 10%
        // opacity, accelerating over one second. setFillAfter keeps the final frame after the
        // animation ends.
        ImageView imageView3 = (ImageView) findViewById(R.id.imageView3);

        // 淡入 + 缩放
        AnimationSet set = new AnimationSet(true );
        set.addAnimation(new ScaleAnimation( 0.6f, 1.0f, 0.6f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation( 0.1f, 1.0f));
        set.setDuration( 1000);
        set.setInterpolator(new AccelerateInterpolator());
        set.setFillAfter( true);
        imageView3.startAnimation(set);
    }
}

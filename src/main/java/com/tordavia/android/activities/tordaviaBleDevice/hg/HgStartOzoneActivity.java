/*
 * Runs a three-step screen whose current page is held in stepNum. Steps 0 and 1 show an
 * instruction GIF and texts, and the user must tick a checkbox before Next advances. Step 2 shows
 * styled tips, and Next then checks permissions, location services and Bluetooth in that order. If
 * the device is already connected, Next sends controlDeviceSwitch(4) through the presenter;
 * otherwise it starts a scan. Scan results arrive through an EventBus subscriber, which matches
 * the record's MAC, stops the scan and asks the presenter to connect. Back moves one step down and
 * finishes the activity below step 0.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.hg.component.DaggerHgStartOzoneComponent;
import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgStartOzoneContract;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgRecord;
import com.tordavia.android.activities.tordaviaBleDevice.hg.presenter.HgStartOzonePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.hg.utils.HgUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.DeviceGifUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.activities.registe.utils.AnimationUtils;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.StopDeviceScanMsg;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * @Description 开启氧气杀菌过程页面
 */
public class HgStartOzoneActivity extends BaseActivity<HgStartOzonePresenter> implements HgStartOzoneContract.View, View.OnClickListener {


    ImageView toolbarBack;
    TextView toolbarTitle;
    TextView tvEdit;
    AutoToolbar toolbar;
    ImageView ivStartOzoneIcon;
    TextView tvStartOzoneTitle;
    TextView tvStartOzoneContent;
    LinearLayout llStartOzoneSteps;
    TextView tvContent;
    LinearLayout llStartOzone;
    TextView tvNext;
    RelativeLayout rlNext;
    CheckBox cbCheckbox;
    TextView tvPolicy;
    LinearLayout llPolicy;
    /**
     * Defaults to 0 when the intent has no id extra; used to look up hgRecord and passed to the
     * presenter.
     */
    private long deviceId;
    /**
     * Set to this.toString() and passed to PermissionDialogActivity with each permission request.
     */
    private String tag;
    /**
     * Request codes for the Bluetooth-enable and location-settings screens started with
     * startActivityForResult.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_ENABLE_GPS = 2;
    private DevicePromptWindow gpsPromptWindow;
    /**
     * Stops a second connect within one scan; cleared on SCAN_FINISH and before each start
     * attempt.
     */
    private boolean isDeviceFound = false;
    private HgRecord hgRecord;
    /**
     * Comes from the intent or saved state first, then is replaced by the matching scan result, so
     * a restore keeps the latest one.
     */
    private DeviceScanResult deviceScanResult;
    /**
     * Page index 0 to 2; the back handler can lower it to -1 just before finishing.
     */
    private int stepNum;
    /**
     * Read once in initData; when empty, the matching step loads no GIF.
     */
    private String ozone1GifUrl;
    private String ozone2GifUrl;


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component from the app component and this view, then injects mPresenter,
        // which initData and onClick call.
        DaggerHgStartOzoneComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * The extra keys must match those read in initData and written in onSaveInstanceState.
     */
    public static Intent newIntent(Context context, long deviceId, DeviceScanResult deviceScanResult) {
        Intent intent = new Intent(context, HgStartOzoneActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_SCAN_RESULT", deviceScanResult);
        return intent;
    }


    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_hg_start_ozone;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run first, because refreshView(0) at the end uses these view fields.
        initViews();
        // Saved state wins over the intent, so a recreated activity keeps the scan result that was
        // matched later, not the one it was launched with.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceScanResult = savedInstanceState.getParcelable("com.tordavia.android.EXTRA_DEVICE_SCAN_RESULT");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceScanResult = getIntent().getParcelableExtra("com.tordavia.android.EXTRA_DEVICE_SCAN_RESULT");
        }
        tag = this.toString();
        // The record's MAC is used both to match scan results and to check the connection state.
        hgRecord = HgUtils.getHgRecordByDeviceId(deviceId);

        ozone1GifUrl = DeviceGifUtils.getInstance().getGifVideoData(this).getHg().getOzone1();
        ozone2GifUrl = DeviceGifUtils.getInstance().getGifVideoData(this).getHg().getOzone2();

        setTitle(R.string.HG_open_oxygen_sterilization);
        // The presenter gets the same id, scan result and activity before any scan or connect
        // call.
        mPresenter.initParams(deviceId, deviceScanResult, this);
        refreshView(0);
    }


    private void initViews() {

        toolbarBack = (ImageView) findViewById(R.id.tv_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        ivStartOzoneIcon = (ImageView) findViewById(R.id.iv_start_ozone_icon);
        tvStartOzoneTitle = (TextView) findViewById(R.id.tv_start_ozone_title);
        tvStartOzoneContent = (TextView) findViewById(R.id.tv_start_ozone_content);
        llStartOzoneSteps = (LinearLayout) findViewById(R.id.ll_start_ozone_steps);
        tvContent = (TextView) findViewById(R.id.tv_content);
        llStartOzone = (LinearLayout) findViewById(R.id.ll_start_ozone);
        tvNext = (TextView) findViewById(R.id.tv_next);
        rlNext = (RelativeLayout) findViewById(R.id.rl_next);
        cbCheckbox = (CheckBox) findViewById(R.id.cb_checkbox);
        tvPolicy = (TextView) findViewById(R.id.tv_policy);
        llPolicy = (LinearLayout) findViewById(R.id.ll_policy);
        llPolicy.setOnClickListener(this);
        toolbarBack.setOnClickListener(this);
        rlNext.setOnClickListener(this);

    }

    /**
     * Steps 0 and 1 share one layout and differ only in GIF and string resources; step 2 swaps
     * panels. Any other value only sets stepNum.
     */
    public void refreshView(int step) {
        stepNum = step;

        if (stepNum == 0) {
            toolbarTitle.setText(R.string.HG_open_oxygen_sterilization);
            llStartOzoneSteps.setVisibility(View.VISIBLE);
            llStartOzone.setVisibility(View.GONE);
            llPolicy.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(ozone1GifUrl)) {
                // Leaves the previous image in place when the URL is empty.
                Glide.with(this).load(ozone1GifUrl).asGif().into(ivStartOzoneIcon);
            }
            tvStartOzoneContent.setText(R.string.HG_oxygen_sterilization_desc_two);
            tvStartOzoneTitle.setText(R.string.HG_oxygen_sterilization_desc_one);
            tvPolicy.setText(R.string.HG_oxygen_sterilization_desc_three);
            tvNext.setText(R.string.Next);
            // Unchecked on every entry, so each step needs a fresh tick before Next advances.
            cbCheckbox.setChecked(false);
        } else if (stepNum == 1) {
            toolbarTitle.setText(R.string.HG_open_oxygen_sterilization);
            llStartOzoneSteps.setVisibility(View.VISIBLE);
            llStartOzone.setVisibility(View.GONE);
            llPolicy.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(ozone2GifUrl)) {
                Glide.with(this).load(ozone2GifUrl).asGif().into(ivStartOzoneIcon);
            }
            tvStartOzoneContent.setText(R.string.HG_oxygen_sterilization_desc_five);
            tvStartOzoneTitle.setText(R.string.HG_oxygen_sterilization_desc_four);
            tvPolicy.setText(R.string.HG_oxygen_sterilization_desc_six);
            tvNext.setText(R.string.Next);
            cbCheckbox.setChecked(false);

        } else if (stepNum == 2) {
            // Clears the title, shows the start panel in place of the steps, and hides the policy
            // row.
            toolbarTitle.setText("");
            llStartOzoneSteps.setVisibility(View.GONE);
            llStartOzone.setVisibility(View.VISIBLE);
            llPolicy.setVisibility(View.GONE);

            tvNext.setText(R.string.HG_open_oxygen_sterilization);

            SpannableString spannableString = new SpannableString(getString(R.string.HG_oxygen_sterilization_completed_tips));
            // Applied in two passes on the same full string. The first colours the
            // HG_stand_tips_one substring orange at size 18, and its result feeds the second,
            // which colours HG_stand_tips_two gray at 14, so both styles end up in one text.
            SpannableString spannableString1 = TextUtil.getInstance().makePartStringSpannableInTotalString(spannableString, getString(R.string.HG_oxygen_sterilization_completed_tips), getString(R.string.HG_stand_tips_one), getResources().getColor(R.color.orange_cat_identification), 18, true);
            SpannableString spannableString2 = TextUtil.getInstance().makePartStringSpannableInTotalString(spannableString1, getString(R.string.HG_oxygen_sterilization_completed_tips), getString(R.string.HG_stand_tips_two), getResources().getColor(R.color.gray), 14, true);
            tvContent.setText(spannableString2);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the same keys that initData reads back.
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putParcelable("com.tordavia.android.EXTRA_DEVICE_SCAN_RESULT", deviceScanResult);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Subscriber
    public void reviceBLEScanResult(DeviceScanResult deviceScanResult) {
        switch (deviceScanResult.getResultType()) {
            case DEVICE_DATA:
                // Only the first matching advertisement is taken, and only in the foreground: once
                // a match is found in this scan, later results for the same MAC are ignored. Matching
                // compares the scanned address, ignoring case, with the record's MAC after
                // BleDeviceUtils formatting.
                if (CommonUtil.isForeground(this) && !isDeviceFound && deviceScanResult.getDevice().getAddress().equalsIgnoreCase(BleDeviceUtils.deviceMacFormat(hgRecord.getMac()))) {
                    // Stops the scan before connecting, so no more results arrive while the
                    // connection is made.
                    EventBus.getDefault().post(new StopDeviceScanMsg());
                    Log.e("reviceBLEScanResult", "reviceBLEScanResult:" + deviceScanResult.toString());
                    // Stored so that onSaveInstanceState saves the result that matched.
                    this.deviceScanResult = deviceScanResult;

                    isDeviceFound = true;
                    mPresenter.connectDevice(deviceScanResult);
                }
                break;
            case SCAN_FINISH:
                // Reports not-found only when nothing matched, then resets the flag in both cases
                // so the next scan can match again.
                if (!isDeviceFound) {
                    showMessage(getString(R.string.Ble_device_not_found));
                    hideLoading();
                }
                isDeviceFound = false;
                break;
        }
    }

    public void showGpsPermissionDialog() {
        // Creates a new window only when none exists or the old one is hidden, so prompts don't
        // stack.
        if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()) {
            gpsPromptWindow = new DevicePromptWindow(this, getResources().getString(R.string.Hint_open_gps), getResources().getString(R.string.OK), getResources().getString(R.string.Cancel), gpsListener, false);
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * Confirm opens the system location settings under REQUEST_ENABLE_GPS; cancel only closes the
     * prompt.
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

    @Override
    public void onClick(View v) {
        // Tapping anywhere in the policy row flips the checkbox.
        if (v.getId() == R.id.ll_policy) {
            if (cbCheckbox.isChecked()) {
                cbCheckbox.setChecked(false);
            } else {
                cbCheckbox.setChecked(true);
            }
        } else if (v.getId() == R.id.tv_back) {
            // For example, from step 2 this goes to 1 and redraws step 1; from step 0 it reaches
            // -1 and finishes instead.
            stepNum = stepNum - 1;
            if (stepNum < 0) {
                //关闭页面
                finish();
            } else {
                refreshView(stepNum);
            }
        } else if (v.getId() == R.id.rl_next) {
            if (stepNum == 2) {
                //开始杀菌
                isDeviceFound = false;
                // On Android 12 and later, four permissions are checked together. If any one is
                // missing, all four are requested again through PermissionDialogActivity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN)
                            && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT) && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                        // Checks run in order: location services, then Bluetooth, then the
                        // connection state. Each failure stops the start attempt at that point.
                        if (!CommonUtils.checkGPSIsOpened(this)) {
                            showGpsPermissionDialog();
                        } else if (!mPresenter.checkBlueTooth()) { // 蓝牙不可用
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                        } else {
                            // A connected device gets the switch command at once; otherwise
                            // connecting happens later in reviceBLEScanResult through
                            // presenter.connectDevice.
                            boolean isDeviceConnect = TordaviaBleDeviceManager.getInstance().checkDeviceState(hgRecord.getMac());
                            if (!isDeviceConnect) {
                                mPresenter.startScan();
                            } else {
                                mPresenter.controlDeviceSwitch(4);
                            }
                        }
                    } else {
                        launchActivity(PermissionDialogActivity.newIntent(
                                this
                                , tag
                                , Manifest.permission.ACCESS_FINE_LOCATION
                                , Manifest.permission.BLUETOOTH_SCAN
                                , Manifest.permission.BLUETOOTH_CONNECT
                                , Manifest.permission.BLUETOOTH_ADVERTISE
                        ));
                    }
                } else {
                    // Below Android 12 only fine location is required, and it is checked before
                    // location services.
                    if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        launchActivity(PermissionDialogActivity.newIntent(
                                this
                                , tag
                                , Manifest.permission.ACCESS_FINE_LOCATION
                        ));
                    } else if (!CommonUtils.checkGPSIsOpened(this)) {
                        showGpsPermissionDialog();
                    } else if (!mPresenter.checkBlueTooth()) { // 蓝牙不可用
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    } else {
                        boolean isDeviceConnect = TordaviaBleDeviceManager.getInstance().checkDeviceState(hgRecord.getMac());
                        if (!isDeviceConnect) {
                            mPresenter.startScan();
                        } else {
                            mPresenter.controlDeviceSwitch(4);
                        }
                    }
                }
            } else if (stepNum < 2) {
                // Steps 0 and 1 need the box ticked. For example, step 0 with the box ticked goes
                // to step 1, which unchecks it again; an unticked box shakes the policy row
                // instead.
                if (cbCheckbox.isChecked()) {
                    stepNum = stepNum + 1;
                    refreshView(stepNum);
                } else {
                    AnimationUtils.horizontalJitterAnimation(llPolicy).start();
                }
            }
        }
    }

    /**
     * Returns this activity as a plain Activity reference.
     */
    public Activity getActivity() {
        return this;
    }
}

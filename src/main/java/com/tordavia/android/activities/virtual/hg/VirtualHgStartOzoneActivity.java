/*
 * Runs a three-page flow for switching on oxygen sterilization for a device looked up by id. Pages
 * 0 and 1 each show an instruction GIF and text, plus a checkbox the user must tick to go on. Page
 * 2 shows a summary and a button that asks the presenter to send the switch command. The device id
 * and an optional BLE scan result come from the launching intent or the saved state, go to the
 * presenter, and are saved again when the activity is recreated. BLE scan events arriving over
 * EventBus fill in the scan result when none is held, and stop the scan once the recorded device's
 * MAC is seen.
 */
package com.tordavia.android.activities.virtual.hg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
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
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgRecord;
import com.tordavia.android.activities.tordaviaBleDevice.hg.utils.HgUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.DeviceGifUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.activities.registe.utils.AnimationUtils;
import com.tordavia.android.activities.virtual.hg.component.DaggerVirtualHgStartOzoneComponent;
import com.tordavia.android.activities.virtual.hg.contract.VirtualHgStartOzoneContract;
import com.tordavia.android.activities.virtual.hg.presenter.VirtualHgStartOzonePresenter;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.StopDeviceScanMsg;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class VirtualHgStartOzoneActivity extends BaseActivity<VirtualHgStartOzonePresenter> implements VirtualHgStartOzoneContract.View, View.OnClickListener{
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_ENABLE_GPS = 2;

    private ImageView tvBack;
    private TextView toolbarTitle,tvEdit;
    private AutoToolbar toolbar;
    private ImageView ivStartOzoneIcon;
    private TextView tvStartOzoneTitle;
    private TextView tvStartOzoneContent;
    private LinearLayout llStartOzoneSteps;
    private TextView tvContent;
    private LinearLayout llStartOzone;
    private TextView tvNext;
    private RelativeLayout rlNext;
    private CheckBox cbCheckbox;
    private TextView  tvPolicy;
    private LinearLayout llPolicy;

    /**
     * Id used to look up the HG record; it is 0 when the intent carries none.
     */
    private long deviceId;
    /**
     * Null until the intent or saved state supplies one, or a matching scan event arrives; while
     * it is non-null, later scan matches are ignored.
     */
    private DeviceScanResult deviceScanResult;
    private HgRecord hgRecord;
    private String tag;
    /**
     * Set when a matching device is seen during the current scan; it is read and cleared when the
     * scan finishes, so each scan reports "not found" on its own.
     */
    private boolean isDeviceFound = false;
    /**
     * GIF addresses for pages 0 and 1; either may be null or empty, and then no GIF is loaded.
     */
    private String ozone1GifUrl,ozone2GifUrl;
    private DevicePromptWindow gpsPromptWindow;
    /**
     * Current page, from 0 to 2; the back handler may drop it to -1 just before the screen
     * finishes.
     */
    private int stepNum;

    /**
     * Confirm opens the system location settings and expects a result under REQUEST_ENABLE_GPS;
     * cancel only closes the prompt.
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
     * Builds the Dagger component from the app-wide component and this view, then injects this
     * activity, which sets mPresenter through the members injector.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerVirtualHgStartOzoneComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Returns the layout whose view ids initViews looks up.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_virtual_hg_start_ozone;
    }

    /**
     * The extra keys written here are the same ones initData and onSaveInstanceState use, so a
     * change to one key must be made in all three places.
     */
    public static Intent newIntent(Context packageContext, long deviceId, DeviceScanResult scanResult) {
        Intent intent = new Intent(packageContext, VirtualHgStartOzoneActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_SCAN_RESULT",scanResult);
        return intent;
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        // Views must be bound first, because refreshView(0) below writes to them.
        initViews();
        // Saved state takes priority over the intent, so a recreated activity keeps a scan result
        // that was found by the earlier instance.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceScanResult = savedInstanceState.getParcelable("com.tordavia.android.EXTRA_DEVICE_SCAN_RESULT");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceScanResult = getIntent().getParcelableExtra("com.tordavia.android.EXTRA_DEVICE_SCAN_RESULT");
        }
        tag = toString();
        hgRecord = HgUtils.getHgRecordByDeviceId(deviceId);
        // Both addresses come from the same GIF data; each is read once here and reused whenever a
        // page is redrawn.
        ozone1GifUrl = DeviceGifUtils.getInstance().getGifVideoData(this).getHg().getOzone1();
        ozone2GifUrl = DeviceGifUtils.getInstance().getGifVideoData(this).getHg().getOzone2();

        setTitle(R.string.HG_open_oxygen_sterilization);
        // The presenter gets the id, the current scan result (which may be null) and this activity
        // as context.
        mPresenter.initParams(deviceId,deviceScanResult,this);
        refreshView(0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores under the same keys that initData reads back.
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putParcelable("com.tordavia.android.EXTRA_DEVICE_SCAN_RESULT", deviceScanResult);
    }

    private void initViews(){
        tvBack = (ImageView) findViewById(R.id.tv_back);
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
        // Only back, next and the whole policy row take clicks; onClick tells them apart by view
        // id.
        tvBack.setOnClickListener(this);
        rlNext.setOnClickListener(this);
        llPolicy.setOnClickListener(this);
    }

    /**
     * Redraws the screen for the given page and records it in stepNum; a value other than 0, 1 or
     * 2 only updates stepNum.
     */
    public void refreshView(int step){
        this.stepNum = step;
        if(step == 0){ //第一步
            toolbarTitle.setText(R.string.HG_open_oxygen_sterilization);
            llStartOzoneSteps.setVisibility(View.VISIBLE);
            llStartOzone.setVisibility(View.GONE);
            llPolicy.setVisibility(View.VISIBLE);
            // With no address, the icon keeps whatever image it already shows.
            if (ozone1GifUrl != null && ozone1GifUrl.length() != 0) {
                Glide.with(this).load(ozone1GifUrl).asGif().into(ivStartOzoneIcon);
            }
            tvStartOzoneContent.setText(R.string.HG_oxygen_sterilization_desc_two);
            tvStartOzoneTitle.setText(R.string.HG_oxygen_sterilization_desc_one);
            tvPolicy.setText(R.string.HG_oxygen_sterilization_desc_three);
            tvNext.setText(R.string.Next);
            // Unchecking the box on each page forces the user to confirm again before Next moves
            // on.
            cbCheckbox.setChecked(false);

        }else if(step == 1){ //第二步
            toolbarTitle.setText(R.string.HG_open_oxygen_sterilization);
            llStartOzoneSteps.setVisibility(View.VISIBLE);
            llStartOzone.setVisibility(View.GONE);
            llPolicy.setVisibility(View.VISIBLE);
            if (ozone2GifUrl != null && ozone2GifUrl.length() != 0) {
                Glide.with(this).load(ozone2GifUrl).asGif().into(ivStartOzoneIcon);
            }
            tvStartOzoneContent.setText(R.string.HG_oxygen_sterilization_desc_five);
            tvStartOzoneTitle.setText(R.string.HG_oxygen_sterilization_desc_four);
            tvPolicy.setText(R.string.HG_oxygen_sterilization_desc_six);
            tvNext.setText(R.string.Next);
            cbCheckbox.setChecked(false);
        }else if(step == 2){ //第三步
            // Page 2 clears the toolbar title, replaces the steps panel and policy row with the
            // summary panel, and relabels the button as the start action.
            toolbarTitle.setText("");
            llStartOzoneSteps.setVisibility(View.GONE);
            llStartOzone.setVisibility(View.VISIBLE);
            llPolicy.setVisibility(View.GONE);
            tvNext.setText(R.string.HG_open_oxygen_sterilization);
            // The tip text is styled in two passes. The first marks the first stand tip with the
            // orange colour and 18. Then str3 is built from str2, marking the second tip with gray
            // and 14.
            SpannableString str1 = new SpannableString(getString(R.string.HG_oxygen_sterilization_completed_tips));
            SpannableString str2 = TextUtil.getInstance().makePartStringSpannableInTotalString(str1, getString(R.string.HG_oxygen_sterilization_completed_tips), getString(R.string.HG_stand_tips_one), getResources().getColor(R.color.orange_cat_identification), 18,true);
            SpannableString str3 = TextUtil.getInstance().makePartStringSpannableInTotalString(str2, getString(R.string.HG_oxygen_sterilization_completed_tips), getString(R.string.HG_stand_tips_two), getResources().getColor(R.color.gray), 14,true);
            tvContent.setText(str3);
        }
    }

    /**
     * Receives BLE scan events posted on EventBus.
     */
    @Subscriber
    public void reviceBLEScanResult(DeviceScanResult scanResult) {
        switch (scanResult.getResultType()) {
            case DEVICE_DATA:
                // A device result is taken only if three things hold: this screen is in the
                // foreground, no scan result is held yet, and the device address matches the
                // record's formatted MAC, ignoring case.
                if (CommonUtil.isForeground(this)
                        && this.deviceScanResult == null
                        && scanResult.getDevice().getAddress().equalsIgnoreCase(BleDeviceUtils.deviceMacFormat(hgRecord.getMac()))) {
                    // Once a match is found, scanning is stopped by posting StopDeviceScanMsg.
                    EventBus.getDefault().post(new StopDeviceScanMsg());
                    Log.e("reviceBLEScanResult", "reviceBLEScanResult:" + scanResult.toString());
                    deviceScanResult = scanResult;
                    isDeviceFound = true;
                }
                break;
            case SCAN_FINISH:
                // Shows the not-found message and hides loading only if nothing matched during
                // this scan; the flag is then cleared for the next scan.
                if (!isDeviceFound) {
                    showMessage(getString(R.string.Ble_device_not_found));
                    hideLoading();
                }
                isDeviceFound = false;
                break;
            default:
                break;
        }
    }
    /**
     * A new prompt is built only when none exists or the previous one is no longer showing, so
     * repeated calls don't stack windows.
     */
    public void showGpsPermissionDialog() {
        if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()) {
            gpsPromptWindow = new DevicePromptWindow(this, getResources().getString(R.string.Hint_open_gps), getResources().getString(R.string.OK), getResources().getString(R.string.Cancel), gpsListener, false);
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(getWindow().getDecorView());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Tapping anywhere on the policy row flips the checkbox.
            case R.id.ll_policy:
                if(cbCheckbox.isChecked()){
                    cbCheckbox.setChecked(false);
                }else{
                    cbCheckbox.setChecked(true);
                }
                break;
            case R.id.tv_back:
                // Example: on page 1, back gives 0 and redraws page 0 with the checkbox cleared;
                // on page 0, back gives -1 and closes the screen.
                stepNum --;
                if(stepNum < 0){
                    finish();
                }else {
                    refreshView(stepNum);
                }
                break;
            case R.id.rl_next:
                // On the last page, Next clears the found flag and asks the presenter to switch
                // the device, passing 4.
                if(stepNum == 2){
                    isDeviceFound = false;
                    mPresenter.controlDeviceSwitch(4);
                }else if(stepNum < 2){
                    // Pages 0 and 1 move forward only when the checkbox is ticked; for example,
                    // page 0 with the box ticked goes to page 1. Without a tick, the policy row is
                    // shaken as a hint.
                    if(cbCheckbox.isChecked()){
                        stepNum ++;
                        refreshView(stepNum);
                    }else{
                        AnimationUtils.horizontalJitterAnimation(llPolicy).start();
                    }
                }
                break;
        }
    }
}

package com.tordavia.android.activities.tordaviaBleDevice.ctw3;
import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.tordaviaBleDevice.BleConnectGuideActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.adapter.CTW3HomeRecordAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3WorkDataResult;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3HomePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3ConnectStatusWindow;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3Histogram;
import com.tordavia.android.activities.tordaviaBleDevice.k3.IK3Context;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.DatePickerWindow;
import com.tordavia.android.activities.universalWindow.SpannableStringColorsPromptWindow;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

/**
 * Home screen for a CTW3 device. It shows the Bluetooth connection state, today's usage figures,
 * do-not-disturb state and the work-record histogram, and hands user actions to the presenter.
 */
public class CTW3HomeActivity extends BaseActivity<CTW3HomePresenter> implements View.OnClickListener, CTW3HomeContract.View, CTW3HomeRecordAdapter.OnClickListener, CTW3ConnectStatusWindow.ConnectStatusListener, CTW3Histogram.OnPageChanged , IK3Context{

    private boolean isBleconnect = false;
    private CTW3Record ctw3Record ;
    private Disposable connectDisposable;
    private boolean isDeviceNotFound;

    TextView tvWarnText;
    private CTW3ConnectStatusWindow ctw3ConnectStatusWindow;
    private boolean showCleanWindow;
    private long deviceId;
    private int leftTime;
    TextView tvWarnText2;
    TextView tvElectricityToday;
    TextView tvPurifiedWater;

    TextView tvDontDisturbDesc;
    private DatePickerWindow datePickerWindow;
    RelativeLayout rlBleVideo;
    TextView tvNotDisturbContent;
    ImageView ivDontDisturb;
    TextView tvLeft;
    RelativeLayout rlPowerManagerTitle;

    /**
     * Recomputes today's figures from the pump run time. Both values are clamped at zero, so
     * negative results show as 0 rather than a signed number.
     */
    private void measureTime(CTW3Record ctw3Record){
        int purifiedWaterToday ;
        float electronicToday;
        // The cast truncates toward zero, so 3.9 shows as 3.
        purifiedWaterToday = (int) mPresenter.calculateWxEnergyForType(1,"CTW3", ctw3Record.getTodayPumpRunTime());
        electronicToday =  mPresenter.calculateWxEnergyForType(2,"CTW3",ctw3Record.getTodayPumpRunTime());
        // Rounds half-up to four decimals. For example, 0.12345f becomes 0.1235.
        float electronicToday1 =  new BigDecimal(electronicToday).setScale(4, BigDecimal.ROUND_HALF_UP).floatValue();
        TordaviaLog.d("measureTime","purifiedWaterToday:"+purifiedWaterToday
                + " electronicToday:"+electronicToday1
                + " getTodayPumpRunTime:"+ctw3Record.getTodayPumpRunTime());
        if(purifiedWaterToday < 0){
            purifiedWaterToday = 0;
        }
        if(electronicToday1 < 0){
            electronicToday1 = 0 ;
        }
        // The plural unit is used only above 1, so both 0 and 1 take the singular unit.
        String time = leftTime + getResources().getString(leftTime > 1 ? R.string.Unit_days : R.string.Unit_day);
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.About) + time);
        // Each span is placed by searching the combined string for the number's text. The first
        // match is the one that gets bold, enlarged and coloured.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), spannableString.toString().indexOf(String.valueOf(leftTime)), spannableString.toString().indexOf(String.valueOf(leftTime)) + String.valueOf(leftTime).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.5f), spannableString.toString().indexOf(String.valueOf(leftTime)), spannableString.toString().indexOf(String.valueOf(leftTime)) + String.valueOf(leftTime).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_black)), spannableString.toString().indexOf(String.valueOf(leftTime)), spannableString.toString().indexOf(String.valueOf(leftTime)) + String.valueOf(leftTime).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvLeft.setText(spannableString);
        String num = purifiedWaterToday + getResources().getString(purifiedWaterToday > 1 ? R.string.Unit_times : R.string.Unit_time) ;
        SpannableString spannableStringW = new SpannableString(getResources().getString(R.string.About) + num);
        spannableStringW.setSpan(new StyleSpan(Typeface.BOLD), spannableStringW.toString().indexOf(String.valueOf(purifiedWaterToday)), spannableStringW.toString().indexOf(String.valueOf(purifiedWaterToday)) + String.valueOf(purifiedWaterToday).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringW.setSpan(new RelativeSizeSpan(1.5f), spannableStringW.toString().indexOf(String.valueOf(purifiedWaterToday)), spannableStringW.toString().indexOf(String.valueOf(purifiedWaterToday)) + String.valueOf(purifiedWaterToday).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringW.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_black)), spannableStringW.toString().indexOf(String.valueOf(purifiedWaterToday)), spannableStringW.toString().indexOf(String.valueOf(purifiedWaterToday)) + String.valueOf(purifiedWaterToday).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvPurifiedWater.setText(spannableStringW);
        // In mode 3 this line is skipped and the electricity text keeps whatever it showed before.
        if (ctw3Record.getMode() != 3) {
            // Fixes the text at four decimals. For example, 0.1 shows as "0.1000".
            String time2 = new BigDecimal(electronicToday1).setScale(4, BigDecimal.ROUND_HALF_UP).toString();
            String elecTime = time2 + getResources().getString(R.string.Unit_electricity);
            SpannableString elecSpannable = new SpannableString(getResources().getString(R.string.About) + elecTime);
            elecSpannable.setSpan(new StyleSpan(Typeface.BOLD), elecSpannable.toString().indexOf(String.valueOf(time2)), elecSpannable.toString().indexOf(String.valueOf(time2)) + String.valueOf(time2).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            elecSpannable.setSpan(new RelativeSizeSpan(1.5f), elecSpannable.toString().indexOf(String.valueOf(time2)), elecSpannable.toString().indexOf(String.valueOf(time2)) + String.valueOf(time2).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            elecSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_black)), elecSpannable.toString().indexOf(String.valueOf(time2)), elecSpannable.toString().indexOf(String.valueOf(time2)) + String.valueOf(time2).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvElectricityToday.setText(elecSpannable);
        }

        // When not connected, the placeholder replaces any value set above, whatever the mode.
        if(!mPresenter.isConnectFlag()){
            tvElectricityToday.setText("- -");
        }

    }

    @Override
    public void onDel(CTW3WorkDataResult ctw3WorkDataResult, int position) {
        // Deletion is keyed by the record's work time, not by the list position. Cancel does
        // nothing.
        SpannableStringColorsPromptWindow promptWindow = new SpannableStringColorsPromptWindow(this, getResources().getString(R.string.Ctw3_delect_drink_record_tip), getResources().getString(R.string.Confirm), getResources().getString(R.string.Cancel), new SpannableStringColorsPromptWindow.OnClickListener() {
            @Override
            public void onConfirm() {
                mPresenter.removeWorkRecord(ctw3WorkDataResult.getWorkTime());
            }


            @Override
            public void onCancel() {

            }
        });
        promptWindow.show(getWindow().getDecorView());
    }

    private void showBlueToothWindow(String title,int number,int time) {
        // The window captures the connection flag at creation, so it won't follow later changes.
        // Each call replaces the stored reference.
        ctw3ConnectStatusWindow = new CTW3ConnectStatusWindow(this,title,number,time,isBleconnect,this);
        ctw3ConnectStatusWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0,0);
    }


    @Override
    public void onClickKnowMore() {
        // The help page opens from here only while disconnected. The tip button opens it
        // unconditionally.
        if(!isBleconnect){
            mPresenter.goToBleHelperPage();
        }
    }


    @Override
    public void onClickTip() {
        mPresenter.goToBleHelperPage();
    }

    @Override
    public void goToBleHelperPage() {
        // The preference key is per device, so each device keeps its own guide flag. The flag only
        // changes the fourth argument passed to the guide.
        if(DataHelper.getBooleanSF(CTW3HomeActivity.this, "BLE_CONNECT_GUID"+deviceId)){
            launchActivity(BleConnectGuideActivity.newIntent(this, deviceId, !mPresenter.isDeviceFlag(), true,true));
        }else{
            launchActivity(BleConnectGuideActivity.newIntent(this, deviceId, !mPresenter.isDeviceFlag(), false,true));
        }
    }

    /**
     * Maps a connection state to the warning banner. The secondary warning is hidden first and is
     * shown again only in the offline branch.
     */
    private void localBleStatus(TordaviaBLEConsts.ConnectState connectState) {
        tvWarnText2.setVisibility(View.INVISIBLE);
        if(connectState == TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING){
            tvWarnText.setTextColor(getResources().getColor(R.color.light_black));
            tvWarnText.setVisibility(View.VISIBLE);
            tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvWarnText.setText(getString(R.string.Ble_device_connecting));
        }else if(connectState == TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTED){
            // Only when the success flag is set does the success text stay for one second before
            // the views are rebuilt. Otherwise the rebuild happens at once.
            if(mPresenter.isSuccessFlag()){
                tvWarnText.setTextColor(getResources().getColor(R.color.light_black));
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvWarnText.setText(getString(R.string.Ble_device_connect_success));
                // Each connected event replaces the previous disposable without disposing it.
                connectDisposable = Observable.timer(1000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .compose(RxUtils.bindToLifecycle(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                // This runs on the main thread because of observeOn, which the
                                // view updates require.
                                tvWarnText.setVisibility(View.GONE);
                                setupViews(ctw3Record);
                            }
                });
            }else{
                setupViews(ctw3Record);
            }
        }else{
            // The checks run in a fixed order: permissions, GPS, Bluetooth, device not found, then
            // generic failure. Prompts the user can act on end with " >", while the last two do
            // not.
            if(!mPresenter.isDeviceFlag() ){
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setTextColor(getResources().getColor(R.color.login_new_blue));
                // From Android 12 (API 31), scanning and connecting also need the runtime
                // Bluetooth permissions. Earlier versions check location only.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN) || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT) || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                        tvWarnText.setText(getString(R.string.Location_permission_prompt) + " >");
                    } else if (!CommonUtils.checkGPSIsOpened(this)) {
                        tvWarnText.setText(getString(R.string.Gps_permission_prompt)+ " >");
                    } else if(!CommonUtils.checkBlueTooth(this)){
                        tvWarnText.setText(getString(R.string.Ble_device_not_open)+ " >");
                    } else if(isDeviceNotFound){
                        tvWarnText.setText(getString(R.string.Ble_device_not_found));
                    } else {
                        tvWarnText.setText(getString(R.string.Ble_device_connect_fail));
                    }
                }else{
                    if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        tvWarnText.setText(getString(R.string.Location_permission_prompt)+ " >");
                    } else if (!CommonUtils.checkGPSIsOpened(this)) {
                        tvWarnText.setText(getString(R.string.Gps_permission_prompt)+ " >");
                    } else if(!CommonUtils.checkBlueTooth(this)){
                        tvWarnText.setText(getString(R.string.Ble_device_not_open) + " >");
                    } else if(isDeviceNotFound){
                        tvWarnText.setText(getString(R.string.Ble_device_not_found));
                    } else {
                        tvWarnText.setText(getString(R.string.Ble_device_connect_fail));
                    }
                }
            }else if (mPresenter.isOfflineFlag()) {
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setTextColor(getResources().getColor(R.color.login_new_blue));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN) || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT) || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                        tvWarnText.setText(getString(R.string.Location_permission_prompt) + " >");
                    } else if (!CommonUtils.checkGPSIsOpened(this)) {
                        tvWarnText.setText(getString(R.string.Gps_permission_prompt)+ " >");
                    } else if(!CommonUtils.checkBlueTooth(this)){
                        tvWarnText.setText(getString(R.string.Ble_device_not_open)+ " >");
                    } else if(isDeviceNotFound){
                        tvWarnText.setText(getString(R.string.Ble_device_not_found));
                    } else {
                        tvWarnText.setText(getString(R.string.Ble_device_connect_fail));
                    }
                }else{
                    if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        tvWarnText.setText(getString(R.string.Location_permission_prompt)+ " >");
                    } else if (!CommonUtils.checkGPSIsOpened(this)) {
                        tvWarnText.setText(getString(R.string.Gps_permission_prompt)+ " >");
                    } else if(!CommonUtils.checkBlueTooth(this)){
                        tvWarnText.setText(getString(R.string.Ble_device_not_open)+ " >");
                    } else if(isDeviceNotFound){
                        tvWarnText.setText(getString(R.string.Ble_device_not_found));
                    } else {
                        tvWarnText.setText(getString(R.string.Ble_device_connect_fail));
                    }
                }

                tvWarnText2.setVisibility(View.VISIBLE);
            }else {
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setTextColor(getResources().getColor(R.color.login_new_blue));
                tvWarnText.setText(getString(R.string.Ble_combine_connect_failed_prompt));
                // The views must be rebuilt before the overrides below, or setupViews would
                // overwrite the placeholder and the title visibility.
                setupViews(ctw3Record);
                tvPurifiedWater.setText("- -");
                rlPowerManagerTitle.setVisibility(View.GONE);
            }
        }

    }

    /**
     * A value of 1 means night do-not-disturb is on. Otherwise the text depends on how many
     * scheduled windows exist.
     */
    private void newDeviceDontDisturb(CTW3Record device) {
            if(device.getIsNightNoDisturbing() == 1){
                ivDontDisturb.setImageResource(R.drawable.dont_disturb_mode_open_icon);
                tvNotDisturbContent.setText(getString(R.string.Do_not_disturb_on));
                tvDontDisturbDesc.setText(getString(R.string.Do_not_disturb_prompt));
            }else {
                // With exactly one window, its first two time entries are shown as a start~end
                // range. This assumes the window holds at least two entries and that settings are
                // non-null.
                if (device.getSettings().getDisturbMultiTime() != null && device.getSettings().getDisturbMultiTime().size() == 1) {
                    tvNotDisturbContent.setText(getString(R.string.Dont_disturb_simple));
                    ivDontDisturb.setImageResource(R.drawable.dont_disturb_mode_unable_icon);
                    tvDontDisturbDesc.setText(getString(R.string.Will_go_to_sleep_you_set, W5Utils.convertorTimeStrWithSeparator(this, device.getSettings().getDisturbMultiTime().get(0).getTime().get(0), device.getSettings().getDisturbMultiTime().get(0).getTime().get(1), "~")));
                } else if (device.getSettings().getDisturbMultiTime() != null && device.getSettings().getDisturbMultiTime().size() > 1){
                    ivDontDisturb.setImageResource(R.drawable.dont_disturb_mode_unable_icon);
                    tvNotDisturbContent.setText(getString(R.string.Dont_disturb_simple));
                    tvDontDisturbDesc.setText(getString(R.string.Will_go_to_sleep_you_set_prompt));
                } else {
                    ivDontDisturb.setImageResource(R.drawable.dont_disturb_mode_unable_icon);
                    tvNotDisturbContent.setText(getString(R.string.Dont_disturb_simple));
                    tvDontDisturbDesc.setText(getString(R.string.Set_do_not_disturb_time_in_advance));
                }
            }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK restarts scanning. Other OK results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                mPresenter.startScan();
            }
        }else if(resultCode == 9){
            if(data == null){
                return;
            }
            showCleanWindow =  data.getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN",false);
            if(showCleanWindow){
                showCleanTipWindow();
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes the video overlay and consumes the event. Only a second press
            // reaches the default handling.
            if (rlBleVideo.getVisibility() == View.VISIBLE) {
                rlBleVideo.setVisibility(View.GONE);
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void change(int offset) {
        // The histogram reports a page offset, and records are reloaded for that offset.
        mPresenter.getWorkRecordByOffset(offset);
    }

    @Override
    public void showDatePickerWindow(String showText) {
        // Prevents stacking a second picker while one is already showing.
        if (datePickerWindow != null && datePickerWindow.isShowing()) {
            return;
        }
        // The picker starts from the record's creation time, so the record must be loaded before
        // this is called.
        datePickerWindow = new DatePickerWindow(this, ctw3Record.getCreatedAt(), showText,24, deviceId,
                newDateStr -> mPresenter.getDataPicker(newDateStr), true);
        datePickerWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}

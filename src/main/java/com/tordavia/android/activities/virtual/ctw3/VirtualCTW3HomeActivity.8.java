package com.tordavia.android.activities.virtual.ctw3;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3WorkDataResult;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3ConnectStatusWindow;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3Histogram;
import com.tordavia.android.activities.tordaviaBleDevice.k3.IK3Context;
import com.tordavia.android.activities.tordaviaBleDevice.mode.DeviceMultiTime;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.DatePickerWindow;
import com.tordavia.android.activities.virtual.ctw3.adapter.VirtualCTW3HomeRecordAdapter;
import com.tordavia.android.activities.virtual.ctw3.contract.VirtualCTW3HomeContract;
import com.tordavia.android.activities.virtual.ctw3.presenter.VirtualCTW3HomePresenter;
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

public class VirtualCTW3HomeActivity extends BaseActivity<VirtualCTW3HomePresenter> implements View.OnClickListener,
    VirtualCTW3HomeContract.View, VirtualCTW3HomeRecordAdapter.OnClickListener,
        CTW3ConnectStatusWindow.ConnectStatusListener, CTW3Histogram.OnPageChanged, IK3Context {


    /**
     * Days shown in the left-time text.
     */
    private int leftTime;

    private boolean isBleconnect = false;


    /**
     * Chooses between the not-found text and the connect-failed text once permissions, GPS and
     * Bluetooth all pass.
     */
    private boolean isDeviceNotFound;

    private Disposable connectDisposable;

    /**
     * Set from the result extra with code 9. When true, the clean tip window opens.
     */
    private boolean showCleanWindow;


    private CTW3ConnectStatusWindow ctw3ConnectStatusWindow;


    private CTW3Record ctw3Record;

    private long deviceId;


    private ImageView ivDontDisturb;
    private TextView tvDontDisturbDesc;
    private TextView tvNotDisturbContent;

    private TextView tvElectricityToday;
    private TextView tvPurifiedWater;
    private TextView tvLeft;

    private RelativeLayout rlBleVideo;
    private RelativeLayout rlPowerManagerTitle;

    private void measureTime(CTW3Record ctw3Record) {
        TordaviaLog.d("calculateWxFilterLeftDays:measureTime leftTime:" + leftTime);
        // Only values above 1 take the plural unit, so 0 and 1 both read as the singular "day".
        String leftStr = leftTime + CommonUtils.getApplicationString((leftTime > 1) ? R.string.Unit_days : R.string.Unit_day);
        SpannableString ss_text = new SpannableString(getResources().getString(R.string.About) + leftStr);
        // Bold, 1.5x size and dark colour go only on the first place the number appears in the
        // text. The same range is computed three times, so any change to it must be made in all
        // three spans.
        ss_text.setSpan(new StyleSpan(Typeface.BOLD),
                ss_text.toString().indexOf(String.valueOf(leftTime)),
                ss_text.toString().indexOf(String.valueOf(leftTime)) + String.valueOf(leftTime).length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss_text.setSpan(new RelativeSizeSpan(1.5f),
                ss_text.toString().indexOf(String.valueOf(leftTime)),
                ss_text.toString().indexOf(String.valueOf(leftTime)) + String.valueOf(leftTime).length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss_text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_black)),
                ss_text.toString().indexOf(String.valueOf(leftTime)),
                ss_text.toString().indexOf(String.valueOf(leftTime)) + String.valueOf(leftTime).length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvLeft.setText(ss_text);

        // The same pump run time gives both figures; type 1 is used as a count and cast to int,
        // and type 2 is kept as a float amount.
        int purifiedWaterToday = (int) mPresenter.calculateWxEnergyForType(1, "CTW3", ctw3Record.getTodayPumpRunTime());
        float electronicToday = mPresenter.calculateWxEnergyForType(2, "CTW3", ctw3Record.getTodayPumpRunTime());
        // Rounded to four decimals, half up, so 0.123456 becomes 0.1235. The text below rounds
        // again the same way, so the shown value matches this one.
        electronicToday = new BigDecimal(electronicToday).setScale(4, BigDecimal.ROUND_HALF_UP).floatValue();
        TordaviaLog.d("measureTime", "purifiedWaterToday:" + purifiedWaterToday + " electronicToday:" + electronicToday + " getTodayPumpRunTime:" + ctw3Record.getTodayPumpRunTime());
        // Negative results are clamped to 0 so the text never shows a negative count or amount.
        if (purifiedWaterToday < 0) {
            purifiedWaterToday = 0;
        }
        if (electronicToday < 0) {
            electronicToday = 0;
        }

        String purifiedWaterTodayStr = purifiedWaterToday + CommonUtils.getApplicationString((purifiedWaterToday > 1) ? R.string.Unit_times : R.string.Unit_time);
        SpannableString ss_text2 = new SpannableString(getResources().getString(R.string.About) + purifiedWaterTodayStr);
        ss_text2.setSpan(new StyleSpan(Typeface.BOLD),
                ss_text2.toString().indexOf(String.valueOf(purifiedWaterToday)),
                ss_text2.toString().indexOf(String.valueOf(purifiedWaterToday)) + String.valueOf(purifiedWaterToday).length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss_text2.setSpan(new RelativeSizeSpan(1.5f),
                ss_text2.toString().indexOf(String.valueOf(purifiedWaterToday)),
                ss_text2.toString().indexOf(String.valueOf(purifiedWaterToday)) + String.valueOf(purifiedWaterToday).length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss_text2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_black)),
                ss_text2.toString().indexOf(String.valueOf(purifiedWaterToday)),
                ss_text2.toString().indexOf(String.valueOf(purifiedWaterToday)) + String.valueOf(purifiedWaterToday).length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvPurifiedWater.setText(ss_text2);

        // In mode 3 the electricity text is not rebuilt here, so it keeps whatever it showed
        // before.
        if (ctw3Record.getMode() != 3) {
            String electronicValueStr = new BigDecimal(electronicToday).setScale(4, BigDecimal.ROUND_HALF_UP).toString();
            String electronicTodayStr = electronicValueStr + CommonUtils.getApplicationString(R.string.Unit_electricity);
            SpannableString ss_text3 = new SpannableString(getResources().getString(R.string.About) + electronicTodayStr);
            ss_text3.setSpan(new StyleSpan(Typeface.BOLD),
                    ss_text3.toString().indexOf(String.valueOf(electronicValueStr)),
                    ss_text3.toString().indexOf(String.valueOf(electronicValueStr)) + String.valueOf(electronicValueStr).length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss_text3.setSpan(new RelativeSizeSpan(1.5f),
                    ss_text3.toString().indexOf(String.valueOf(electronicValueStr)),
                    ss_text3.toString().indexOf(String.valueOf(electronicValueStr)) + String.valueOf(electronicValueStr).length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss_text3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_black)),
                    ss_text3.toString().indexOf(String.valueOf(electronicValueStr)),
                    ss_text3.toString().indexOf(String.valueOf(electronicValueStr)) + String.valueOf(electronicValueStr).length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvElectricityToday.setText(ss_text3);
        }
        // This runs after the electricity text is set, so when there is no connection the "- -"
        // placeholder is what stays on screen.
        if (!mPresenter.isConnectFlag()) {
            tvElectricityToday.setText("- -");
        }
    }


    /**
     * A delete tap from the record list only opens the more window. No record is removed here.
     */
    @Override
    public void onDel(CTW3WorkDataResult workRecord, int position) {
        showMoreWindow();
    }

    private void showBlueToothWindow(String deviceCode, int messageRes, int tipRes) {
        // A new window is made on every call, and it uses the value of isBleconnect at that
        // moment.
        ctw3ConnectStatusWindow = new CTW3ConnectStatusWindow(VirtualCTW3HomeActivity.this, deviceCode, messageRes, tipRes, isBleconnect, VirtualCTW3HomeActivity.this);
        ctw3ConnectStatusWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL|Gravity.CENTER, 0, 0);
    }


    @Override
    public void onClickKnowMore() {
        // Know-more leads to the guide only while not connected. The tip link leads there every
        // time.
        if (!isBleconnect) {
            mPresenter.goToBleHelperPage();
        }
    }

    @Override
    public void onClickTip() {
        mPresenter.goToBleHelperPage();
    }


    @Override
    public void goToBleHelperPage() {
        // The flag is stored per device. The fourth argument tells the guide page whether this
        // device has already been guided.
        if (DataHelper.getBooleanSF(this, "BLE_CONNECT_GUID" + deviceId)
                ) {
            // 当前引导过了.
            launchActivity(BleConnectGuideActivity.newIntent(this, deviceId, !mPresenter.isDeviceFlag(), true, true));
        } else {
            // 没有引导过. 直接跳转引导页.
            launchActivity(BleConnectGuideActivity.newIntent(this, deviceId, !mPresenter.isDeviceFlag(), false, true));
        }
    }

    private TextView tvWarnText;
    private TextView tvWarnText2;

    /**
     * Branch order matters. Connecting and connected are checked first, then the device flag, then
     * offline, and anything left counts as a failed combined connection. The second warning line
     * is hidden first and shown again only in the offline branch.
     */
    private void localBleStatus(TordaviaBLEConsts.ConnectState connectState) {
        tvWarnText2.setVisibility(View.INVISIBLE);
        if (connectState == TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING) {
            //提示正在连接
            tvWarnText.setTextColor(getResources().getColor(R.color.light_black));
            tvWarnText.setVisibility(View.VISIBLE);
            tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvWarnText.setText(getString(R.string.Ble_device_connecting));
        } else if (connectState == TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTED) {

            if (mPresenter.isSuccessFlag()) {
                tvWarnText.setTextColor(getResources().getColor(R.color.light_black));
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvWarnText.setText(getString(R.string.Ble_device_connect_success));
                // The success message stays for one second, then it is hidden and the views are
                // filled. The timer runs on the io scheduler and its result is observed on the
                // main thread because it touches views. It is tied to the activity through
                // RxUtils.bindToLifecycle.
                connectDisposable = Observable.timer(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                        .compose(RxUtils.bindToLifecycle(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                tvWarnText.setVisibility(View.GONE);
                                setupViews(ctw3Record);
                            }
                        });
            } else {
                setupViews(ctw3Record);
            }

        } else if (!mPresenter.isDeviceFlag()) {
            tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvWarnText.setVisibility(View.VISIBLE);
            tvWarnText.setTextColor(getResources().getColor(R.color.login_new_blue));
            // On Android 12 and later, a missing location, scan, connect or advertise permission
            // all give the location prompt. After that come GPS, then Bluetooth being on, and only
            // then not-found versus connect-failed. Prompts ending in " >" name something the user
            // can act on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN)
                        || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                        || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                    tvWarnText.setText(getString(R.string.Location_permission_prompt) + " >");
                } else {
                    if (!CommonUtils.checkGPSIsOpened(this)) {
                        tvWarnText.setText(getString(R.string.Gps_permission_prompt) + " >");
                    } else if (!CommonUtils.checkBlueTooth(this)) {
                        tvWarnText.setText(getString(R.string.Ble_device_not_open) + " >");
                    } else {
                        if (isDeviceNotFound) {
                            tvWarnText.setText(getString(R.string.Ble_device_not_found));
                        } else {
                            tvWarnText.setText(getString(R.string.Ble_device_connect_fail));
                        }
                    }
                }
            } else {
                if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    tvWarnText.setText(getString(R.string.Location_permission_prompt) + " >");
                } else {
                    if (!CommonUtils.checkGPSIsOpened(this)) {
                        tvWarnText.setText(getString(R.string.Gps_permission_prompt) + " >");
                    } else if (!CommonUtils.checkBlueTooth(this)) {
                        tvWarnText.setText(getString(R.string.Ble_device_not_open) + " >");
                    } else {
                        if (isDeviceNotFound) {
                            tvWarnText.setText(getString(R.string.Ble_device_not_found));
                        } else {
                            tvWarnText.setText(getString(R.string.Ble_device_connect_fail));
                        }
                    }
                }
            }
        } else if (mPresenter.isOfflineFlag()) {
            //显示离线提示
            tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvWarnText.setVisibility(View.VISIBLE);
            tvWarnText.setTextColor(getResources().getColor(R.color.login_new_blue));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN)
                        || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                        || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                    tvWarnText.setText(getString(R.string.Location_permission_prompt) + " >");
                } else {
                    if (!CommonUtils.checkGPSIsOpened(this)) {
                        tvWarnText.setText(getString(R.string.Gps_permission_prompt) + " >");
                    } else if (!CommonUtils.checkBlueTooth(this)) {
                        tvWarnText.setText(getString(R.string.Ble_device_not_open) + " >");
                    } else {
                        if (isDeviceNotFound) {
                            tvWarnText.setText(getString(R.string.Ble_device_not_found));
                        } else {
                            tvWarnText.setText(getString(R.string.Ble_device_connect_fail));
                        }
                    }
                }
            } else {
                if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    tvWarnText.setText(getString(R.string.Location_permission_prompt) + " >");
                } else {
                    if (!CommonUtils.checkGPSIsOpened(this)) {
                        tvWarnText.setText(getString(R.string.Gps_permission_prompt) + " >");
                    } else if (!CommonUtils.checkBlueTooth(this)) {
                        tvWarnText.setText(getString(R.string.Ble_device_not_open) + " >");
                    } else {
                        if (isDeviceNotFound) {
                            tvWarnText.setText(getString(R.string.Ble_device_not_found));
                        } else {
                            tvWarnText.setText(getString(R.string.Ble_device_connect_fail));
                        }
                    }
                }
            }
            tvWarnText2.setVisibility(View.VISIBLE);
        } else {
            tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvWarnText.setVisibility(View.VISIBLE);
            tvWarnText.setTextColor(getResources().getColor(R.color.login_new_blue));
            tvWarnText.setText(getString(R.string.Ble_combine_connect_failed_prompt));
            // The views are filled first and the purified-water placeholder is set after, so "- -"
            // is the last value written here.
            setupViews(ctw3Record);
            tvPurifiedWater.setText("- -");
            rlPowerManagerTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Flag value 1 means do-not-disturb is on. Otherwise the text depends on the number of
     * periods: one period shows its range, several show a general prompt, and null or empty asks
     * the user to set a time. This expects settings to be non-null and the single entry to be a
     * DeviceMultiTime with start and end at time indexes 0 and 1.
     */
    private void newDeviceDontDisturb(CTW3Record ctw3Record) {
        if (ctw3Record.getIsNightNoDisturbing() == 1) {
            ivDontDisturb.setImageResource(R.drawable.dont_disturb_mode_open_icon);
            tvNotDisturbContent.setText(getString(R.string.Do_not_disturb_on));
            tvDontDisturbDesc.setText(getString(R.string.Do_not_disturb_prompt));
        } else {

            if (ctw3Record.getSettings().getDisturbMultiTime() != null && ctw3Record.getSettings().getDisturbMultiTime().size() == 1) {
                tvNotDisturbContent.setText(getString(R.string.Dont_disturb_simple));
                ivDontDisturb.setImageResource(R.drawable.dont_disturb_mode_unable_icon);
                // The range is written as start and end joined by "~".
                tvDontDisturbDesc.setText(getString(R.string.Will_go_to_sleep_you_set, W5Utils.convertorTimeStrWithSeparator(this, ((DeviceMultiTime) ctw3Record.getSettings().getDisturbMultiTime().get(0)).getTime().get(0), ((DeviceMultiTime) ctw3Record.getSettings().getDisturbMultiTime().get(0)).getTime().get(1), "~")));
            } else if(ctw3Record.getSettings().getDisturbMultiTime() != null && ctw3Record.getSettings().getDisturbMultiTime().size() > 1) {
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
        // A successful result for request 1 starts scanning again. Result code 9 carries a boolean
        // extra that decides whether the clean tip is shown, and a null intent is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                mPresenter.startScan();
            }
        } else if (resultCode == 9) {
            if (data == null) return;
            showCleanWindow = data.getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
            if (showCleanWindow) {
                showCleanTipWindow();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the video overlay and consumes the key. The activity handles back
        // normally only when the overlay is not visible.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (rlBleVideo.getVisibility() == View.VISIBLE) {
                rlBleVideo.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The histogram page change is passed to the presenter as an offset to load that period's
     * record.
     */
    @Override
    public void change(int diff) {
        mPresenter.getWorkRecordByOffset(diff);
    }

    private DatePickerWindow datePickerWindow;
    @Override
    public void showDatePickerWindow(String dateStr) {
        // Returns while a picker is already showing so a second one is not stacked on top. A
        // closed picker is replaced by a new one.
        if (datePickerWindow != null) {
            if (datePickerWindow.isShowing()) {
                return;
            }
        }
        // The record's creation time is passed along with the current date string. The chosen date
        // goes back to the presenter.
        datePickerWindow = new DatePickerWindow(this, ctw3Record.getCreatedAt(), dateStr, 24, deviceId, date -> {
            mPresenter.getDataPicker(date);
        }, true);

        datePickerWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}

package com.tordavia.android.activities.tordaviaBleDevice.ctw3;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import com.jess.arms.base.BaseActivity;
import com.tordavia.android.activities.mall.mode.PromoteData;
import com.tordavia.android.activities.mall.widget.PromoteView;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.adapter.CTW3HomeRecordAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3HomePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3ConnectStatusWindow;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3Histogram;
import com.tordavia.android.activities.tordaviaBleDevice.k3.IK3Context;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleDeviceHomeTroubleWarnWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.activities.remind.AddRemindActivity2_0;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.model.RemindType;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Home screen for a CTW3 BLE device. It shows connection state, filter level and fault windows,
 * and promotions pushed by the presenter through the contract view.
 */
public class CTW3HomeActivity extends BaseActivity<CTW3HomePresenter> implements View.OnClickListener, CTW3HomeContract.View, CTW3HomeRecordAdapter.OnClickListener, CTW3ConnectStatusWindow.ConnectStatusListener, CTW3Histogram.OnPageChanged, IK3Context {

    TextView tvFilterElementState;
    ImageView ivFilterElementState;
    TextView tvWarnText;
    PromoteView promoteView;

    private ObjectAnimator boxAlphaAnimator;
    private CTW3Record ctw3Record;
    private TordaviaBLEConsts.ConnectState state;
    private long deviceId;
    private DevicePromptWindow gpsPromptWindow;
    private Disposable disposable;
    private MainHandler mainHandler;
    private boolean isDeviceNotFound;
    private RelatedProductsInfor relatedProductsInfor;
    private DeviceScanResult deviceScanResult;
    private BleDeviceHomeTroubleWarnWindow bleDeviceHomeTroubleWarnWindow;


    /**
     * 过滤元件正常
     */
    private void filterElementStateFull() {
        tvFilterElementState.setText(getResources().getString(R.string.Residual_filter_element) + ctw3Record.getFilterPercent() + "%");
        tvFilterElementState.setBackgroundResource(R.drawable.shape_t4_state_blue_bg);
        ivFilterElementState.setImageResource(R.drawable.t4_state_blue_icon);
        // Dropping the reference makes the next low-filter state build a fresh animator.
        if (boxAlphaAnimator != null) {
            boxAlphaAnimator.cancel();
            boxAlphaAnimator = null;
        }

    }

    /**
     * 过滤元件告警
     */
    private void filterElementStateLow() {
        tvFilterElementState.setText(getResources().getString(R.string.Residual_filter_element) + ctw3Record.getFilterPercent() + "%");
        tvFilterElementState.setBackgroundResource(R.drawable.shape_t4_state_red_bg);
        ivFilterElementState.setImageResource(R.drawable.t4_state_red_icon);
        // Only builds a new blinking animator when none is running, so repeated low-filter
        // refreshes neither stack animators nor restart the fade. The repeat count of -1 means it
        // would blink forever; the delayed task below stops it.
        if(boxAlphaAnimator == null || !boxAlphaAnimator.isRunning()) {
            boxAlphaAnimator = ObjectAnimator.ofFloat(ivFilterElementState, "alpha", 0.0f, 1.0f, 0.0f);
            boxAlphaAnimator.setDuration(2000);
            boxAlphaAnimator.setInterpolator(new LinearInterpolator());
            boxAlphaAnimator.setRepeatCount(-1);
            boxAlphaAnimator.setRepeatMode(ValueAnimator.RESTART);
            boxAlphaAnimator.start();
            // Stops the blink after 7 seconds, about 3.5 cycles of 2000 ms. The stop lands near
            // the middle of a cycle, where the linear 0→1→0 fade is at alpha 1.0, so the icon is
            // left roughly fully visible. It cancels whatever animator the field holds when it
            // runs, not necessarily the one started here.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (boxAlphaAnimator != null) {
                        boxAlphaAnimator.cancel();
                    }
                }
            }, 7 * 1000);
        }
    }


    /**
     * 刷新蓝牙连接状态
     */
    @Override
    public void refreshBluetoothState(TordaviaBLEConsts.ConnectState state) {
        this.state = state;
        // Resets the text color on every state, so the scanning and connecting texts lose the blue
        // set by a failed or disconnected state.
        tvWarnText.setTextColor(getResources().getColor(R.color.light_black));
        switch (state) {
            case BLE_STATE_SCAN:  //正在扫描
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvWarnText.setText(getString(R.string.Ble_device_scan));
                break;
            case BLE_STATE_CONNECTING: //正在连接
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvWarnText.setText(getString(R.string.Ble_device_connecting));
                break;
            case BLE_STATE_CONNECT_FAILED: //连接失败
                // A failed connection closes the link for this MAC, clears the not-found flag and
                // the scan result, and redraws from the last known record. Disconnection does the
                // same without the close call.
                hideLoading();
                TordaviaBleDeviceManager.getInstance().close(ctw3Record.getMac(), 24);
                isDeviceNotFound = false;
                setupViews(ctw3Record);
                deviceScanResult = null;
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvWarnText.setText(getString(R.string.Ble_device_connect_fail));
                tvWarnText.setTextColor(getResources().getColor(R.color.login_new_blue));
                break;
            case BLE_STATE_DISCONNECTED: //断开连接
                hideLoading();
                isDeviceNotFound = false;
                setupViews(ctw3Record);
                deviceScanResult = null;
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvWarnText.setText(getString(R.string.Ble_device_disconnected));
                tvWarnText.setTextColor(getResources().getColor(R.color.login_new_blue));
                break;
            // A connected state only hides the loading; the warn text keeps whatever was shown
            // before.
            case BLE_STATE_CONNECTED:
                hideLoading();
                break;
        }
    }

    @Override
    public void showGpsPermissionDialog() {
        // Keeps to one GPS prompt at a time. A new window replaces only one that is no longer
        // showing.
        if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()) {
            gpsPromptWindow = new DevicePromptWindow(this, getResources().getString(R.string.Hint_open_gps), getResources().getString(R.string.OK), getResources().getString(R.string.Cancel), gpsListener, false);
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(getWindow().getDecorView());
        }
    }

    @Override
    public void showBlueTooth() {
        // Asks the user to turn Bluetooth on. The result comes back under request code 1.
        Intent bluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);// 打开蓝牙
        startActivityForResult(bluetoothIntent, 1);
    }

    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {
        @Override
        public void onConfirm() {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // Opens the location settings screen. The result comes back under request code 2.
            startActivityForResult(intent, 2);
        }

        @Override
        public void onCancel() {

        }
    };

    @Override
    public void connectSuccess(CTW3Record ctw3Record) {
        // A successful connection keeps the new record for later redraws and clears the not-found
        // flag.
        this.ctw3Record = ctw3Record;
        isDeviceNotFound = false;
    }

    @Override
    public void showErrorWindow(final CTW3Record ctw3Record) {
        // The callback reads the final parameter, while the field is also updated for other
        // methods.
        this.ctw3Record = ctw3Record;
        // The trouble window opens 500 ms later on the main thread. The field holds only the
        // latest subscription, so each call replaces the previous one.
        disposable = Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // Checked inside the delayed callback, so a window that opened during the 500 ms
                // wait is not covered by a second one.
                if (bleDeviceHomeTroubleWarnWindow == null || !bleDeviceHomeTroubleWarnWindow.isShowing()) {
                    // A warning code of 0 shows the control-module-not-installed tip. Codes 1 to 6
                    // each show their own fault window. Any other code shows nothing.
                    if (ctw3Record.getBreakdownWarning() != 0) {
                        switch (ctw3Record.getBreakdownWarning()) {
                            case 1: //DC motor fault
                                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(CTW3HomeActivity.this, 24, getResources().getString(R.string.Cozy_error), getResources().getString(R.string.Ctw3_error_dc), R.drawable.ctw3_error_dc);
                                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                break;
                            case 2:
                                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(CTW3HomeActivity.this, 24, getResources().getString(R.string.Cozy_error), getResources().getString(R.string.Ctw3_error_battery), R.drawable.ctw3_error_battery);
                                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                break;
                            case 3://Pump failure
                                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(CTW3HomeActivity.this, 24, getResources().getString(R.string.Cozy_error), getResources().getString(R.string.Ctw3_error_pump), R.drawable.ctw3_error_pump);
                                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                break;
                            case 4://Pump uninstalled
                                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(CTW3HomeActivity.this, 24, getResources().getString(R.string.Cozy_error), getResources().getString(R.string.Ctw3_error_pump_uninstall), R.drawable.ctw3_error_pump_uninstall);
                                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                break;
                            case 5:
                                //Sensor fault
                                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(CTW3HomeActivity.this, 24, getResources().getString(R.string.Cozy_error), getResources().getString(R.string.Ctw3_error_sensor), R.drawable.ctw3_error_sensor);
                                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                break;
                            case 6:
                                //Inner clock failure
                                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(CTW3HomeActivity.this, 24, getResources().getString(R.string.Cozy_error), getResources().getString(R.string.Ctw3_error_rtc), R.drawable.ctw3_error_rtc);
                                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                break;
                        }
                    } else {
                        //No control module installed
                        bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(CTW3HomeActivity.this, 24, getResources().getString(R.string.Tips), getResources().getString(R.string.Control_module_no_installed_desc), R.drawable.ctw3_error_moudle);
                        bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                }
            }
        });
    }

    @Override
    public void receiveRemindType(RemindType remindType) {
        launchActivity(AddRemindActivity2_0.newIntent(CTW3HomeActivity.this, "ALL_DEVICE", remindType, deviceId, 24));
    }


    @Override
    public void setDeviceNotFound(boolean deviceNotFound) {
        isDeviceNotFound = deviceNotFound;
    }



    @Override
    public void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor) {
        // The promotion view is shown even when no product info arrives; in that case it gets an
        // empty list.
        promoteView.setVisibility(View.VISIBLE);
        this.relatedProductsInfor = relatedProductsInfor;
        List<PromoteData> promoteDatas = new ArrayList<>();
        // A null info object or a null promote list both give an empty list rather than a null.
        if(relatedProductsInfor != null && relatedProductsInfor.getPromote() != null){
            promoteDatas.addAll(relatedProductsInfor.getPromote());
        }
        promoteView.refreshPromoteData(promoteDatas);
        promoteView.setPromoteViewOnItemListener(new PromoteView.PromoteViewOnItemListener() {
            @Override
            public void onItemClick(PromoteData promoteData) {
                Map<String, String> map = new HashMap<>();
                map.put("contentId", promoteData.getContentId() + "");
                MallUtils.goToWebOrProductDetail(CTW3HomeActivity.this, promoteData.getShareUrl(), promoteData.getUrlType());
            }
        });
    }
}

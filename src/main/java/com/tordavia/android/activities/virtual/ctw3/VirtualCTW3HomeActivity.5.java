package com.tordavia.android.activities.virtual.ctw3;

import android.animation.ObjectAnimator;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import com.jess.arms.base.BaseActivity;
import com.tordavia.android.activities.mall.mode.PromoteData;
import com.tordavia.android.activities.mall.widget.PromoteView;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3ConnectStatusWindow;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3Histogram;
import com.tordavia.android.activities.tordaviaBleDevice.k3.IK3Context;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.WebUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleDeviceHomeTroubleWarnWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.activities.remind.AddRemindActivity2_0;
import com.tordavia.android.activities.virtual.ctw3.adapter.VirtualCTW3HomeRecordAdapter;
import com.tordavia.android.activities.virtual.ctw3.contract.VirtualCTW3HomeContract;
import com.tordavia.android.activities.virtual.ctw3.presenter.VirtualCTW3HomePresenter;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.model.RemindType;
import com.tordavia.oversea.R;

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
 * Home screen for a virtual CTW3 device: shows Bluetooth connection state, filter level, breakdown
 * prompts and promoted products, and opens the reminder and store screens.
 */
public class VirtualCTW3HomeActivity extends BaseActivity<VirtualCTW3HomePresenter> implements View.OnClickListener, VirtualCTW3HomeContract.View
, VirtualCTW3HomeRecordAdapter.OnClickListener,  CTW3ConnectStatusWindow.ConnectStatusListener
, CTW3Histogram.OnPageChanged, IK3Context {

    private MainHandler mainHandler;

    private BleDeviceHomeTroubleWarnWindow bleDeviceHomeTroubleWarnWindow;
    private TextView tvFilterElementState, tvWarnText;
    private ImageView ivFilterElementState;
    private ObjectAnimator boxAlphaAnimator;
    private DevicePromptWindow gpsPromptWindow;
    private long deviceId;
    private DeviceScanResult deviceScanResult;
    private PromoteView promoteView;
    private RelatedProductsInfor relatedProductsInfor;

    private boolean isDeviceNotFound;
    private CTW3Record ctw3Record;

    private TordaviaBLEConsts.ConnectState state;

    private Disposable disposable;

    private void filterElementStateFull() {
        tvFilterElementState.setText(getResources().getString(R.string.Residual_filter_element)
                + ctw3Record.getFilterPercent() + "%");
        tvFilterElementState.setBackgroundResource(R.drawable.shape_t4_state_blue_bg);
        ivFilterElementState.setImageResource(R.drawable.t4_state_blue_icon);
        // Clearing the field lets a later low-filter call start a fresh blink instead of checking
        // a stopped animator.
        if (boxAlphaAnimator != null) {
            boxAlphaAnimator.cancel();
            boxAlphaAnimator = null;
        }
    }

    private void filterElementStateLow() {
        tvFilterElementState.setText(getResources().getString(R.string.Residual_filter_element)
                + ctw3Record.getFilterPercent() + "%");
        tvFilterElementState.setBackgroundResource(R.drawable.shape_t4_state_red_bg);
        ivFilterElementState.setImageResource(R.drawable.t4_state_red_icon);

        // Start a new blink only when none is running, so repeated low-filter refreshes do not
        // stack animators or postpone the stop.
        if ((boxAlphaAnimator == null) || !boxAlphaAnimator.isRunning()) {
            boxAlphaAnimator = ObjectAnimator.ofFloat(ivFilterElementState, "alpha", 0f, 1f, 0f);
            // A 2000 ms cycle stopped after 7000 ms gives about three and a half fades.
            boxAlphaAnimator.setDuration(2000);
            boxAlphaAnimator.setInterpolator(new LinearInterpolator());
            boxAlphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            boxAlphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
            boxAlphaAnimator.start();

            // This runnable cancels whatever animator the field holds when it fires, not
            // necessarily the one started here. It leaves the field set, so the next low-filter
            // call sees a stopped animator and starts a new one.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (boxAlphaAnimator != null) {
                        boxAlphaAnimator.cancel();
                    }
                }
            }, 7000);
        }
    }

    @Override
    public void refreshBluetoothState(TordaviaBLEConsts.ConnectState state) {
        this.state = state;
        // Reset the colour on every state, because the disconnected and failed branches turn it
        // blue and it would otherwise stay blue during a later scan.
        tvWarnText.setTextColor(getResources().getColor(R.color.light_black));
        switch (state) {
            case BLE_STATE_SCAN:
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvWarnText.setText(getString(R.string.Ble_device_scan));
                break;
            case BLE_STATE_CONNECTING:
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvWarnText.setText(getString(R.string.Ble_device_connecting));
                break;
            // Only the loading indicator is cleared, so the warning text from the previous state
            // stays on screen.
            case BLE_STATE_CONNECTED:
                hideLoading();
                break;
            // Both disconnect branches drop the scan result, so a later connection cannot reuse a
            // stale one. isDeviceNotFound is cleared before setupViews runs.
            case BLE_STATE_DISCONNECTED:
                hideLoading();
                isDeviceNotFound = false;
                setupViews(ctw3Record);
                deviceScanResult = null;
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvWarnText.setText(getString(R.string.Ble_device_disconnected));
                tvWarnText.setTextColor(getResources().getColor(R.color.login_new_blue));
                break;
            case BLE_STATE_CONNECT_FAILED:
                hideLoading();
                // After a failed connection, close the link for this MAC before the views are
                // reset.
                TordaviaBleDeviceManager.getInstance().close(ctw3Record.getMac(), 24);
                isDeviceNotFound = false;
                setupViews(ctw3Record);
                deviceScanResult = null;
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvWarnText.setText(getString(R.string.Ble_device_connect_fail));
                tvWarnText.setTextColor(getResources().getColor(R.color.login_new_blue));
                break;
            default:
                break;
        }
    }

    @Override
    public void showGpsPermissionDialog() {
        //提示打开GPS定位dialog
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

    @Override
    public void showBlueTooth() {
        // The user's answer comes back through onActivityResult with request code 1.
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, 1);
    }

    @Override
    public void connectSuccess(CTW3Record record) {
        // A successful connection replaces the stored record and clears the not-found flag.
        this.ctw3Record = record;
        this.isDeviceNotFound =false;
    }

    @Override
    public void showErrorWindow(CTW3Record ctw3Record) {
        this.ctw3Record = ctw3Record;
        // The popup appears 500 ms later on the main thread. The callback uses the record passed
        // to this call, not whatever the field holds when it fires.
        disposable = Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // Do nothing while a trouble window is still showing, so prompts never stack.
                if (bleDeviceHomeTroubleWarnWindow == null || !bleDeviceHomeTroubleWarnWindow.isShowing()) {
                    // Codes 1 to 6 each have their own message and image. Any other non-zero code
                    // shows nothing, and 0 shows the control-module tip instead.
                    if (ctw3Record.getBreakdownWarning() != 0) {
                        switch (ctw3Record.getBreakdownWarning()) {
                            case 1:
                                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(VirtualCTW3HomeActivity.this,
                                        24,
                                        getResources().getString(R.string.Cozy_error),
                                        getResources().getString(R.string.Ctw3_error_dc), R.drawable.ctw3_error_dc);
                                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                break;
                            case 2:
                                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(VirtualCTW3HomeActivity.this,
                                        24, getResources().getString(R.string.Cozy_error),
                                        getResources().getString(R.string.Ctw3_error_battery), R.drawable.ctw3_error_battery);
                                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                break;
                            case 3:
                                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(VirtualCTW3HomeActivity.this,
                                        24, getResources().getString(R.string.Cozy_error),
                                        getResources().getString(R.string.Ctw3_error_pump), R.drawable.ctw3_error_pump);
                                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                break;
                            case 4:
                                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(VirtualCTW3HomeActivity.this,
                                        24, getResources().getString(R.string.Cozy_error),
                                        getResources().getString(R.string.Ctw3_error_pump_uninstall), R.drawable.ctw3_error_pump_uninstall);
                                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                break;
                            case 5:
                                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(VirtualCTW3HomeActivity.this,
                                        24, getResources().getString(R.string.Cozy_error),
                                        getResources().getString(R.string.Ctw3_error_sensor), R.drawable.ctw3_error_sensor);
                                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                break;
                            case 6:
                                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(VirtualCTW3HomeActivity.this,
                                        24, getResources().getString(R.string.Cozy_error),
                                        getResources().getString(R.string.Ctw3_error_rtc), R.drawable.ctw3_error_rtc);
                                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                break;
                        }
                    } else {
                        bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(VirtualCTW3HomeActivity.this,
                                24, getResources().getString(R.string.Tips),
                                getResources().getString(R.string.Control_module_no_installed_desc), R.drawable.ctw3_error_moudle);
                        bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                }
            }
        });

    }

    @Override
    public void receiveRemindType(RemindType remindType) {
        // The reminder screen opens in "ALL_DEVICE" mode for this device id.
        launchActivity(AddRemindActivity2_0.newIntent(this, "ALL_DEVICE", remindType, deviceId, 24));
    }

    @Override
    public void setDeviceNotFound(boolean deviceNotFound) {
        this.isDeviceNotFound = deviceNotFound;
    }

    @Override
    public void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor) {

        // The promote view is shown even when the info or its list is null, in which case it gets
        // an empty list.
        promoteView.setVisibility(View.VISIBLE);
        this.relatedProductsInfor = relatedProductsInfor;
        List<PromoteData> list = new ArrayList<>();
        if (relatedProductsInfor != null && relatedProductsInfor.getPromote() != null) {
            list.addAll(relatedProductsInfor.getPromote());
        }
        promoteView.refreshPromoteData(list);

        // Each call replaces the item listener, so only the newest one handles clicks.
        promoteView.setPromoteViewOnItemListener(new PromoteView.PromoteViewOnItemListener() {
            @Override
            public void onItemClick(PromoteData promoteData) {
                Map<String, String> contentMap = new HashMap<>();
                contentMap.put("contentId", promoteData.getContentId() + "");

                launchActivity(WebUtils.getWebViewIntent(VirtualCTW3HomeActivity.this, promoteData.getShareUrl(), getResources().getString(R.string.Title_TORDAVIA_store), promoteData.isYzUrl()));
            }
        });
    }
}

/*
 * Shows the failure screen after a Bluetooth device bind attempt and lets the user retry or leave.
 * Device details arrive as intent extras written by one of the two newIntent factories and are
 * copied into fields in initData. onSaveInstanceState writes them back under the same keys, so a
 * recreated screen restores them from the saved bundle instead of the intent. The retry button
 * first asks the presenter whether Bluetooth is on; if it is off, the system enable prompt is
 * shown and onActivityResult resumes the retry. Both retry paths share one 1000 ms click guard
 * through lastClickTime and hand the stored fields to the screen chosen by the from value.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerBleDeviceBindFailedComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindFailedContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3BindResultEvent;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.BleDeviceBindFailedPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.IconUtils;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.oversea.R;

import org.simple.eventbus.Subscriber;

/**
 * Implements both the bind-failed view contract and its own click listener, so onClick handles the
 * retry and cancel views wired in setupViews.
 */
public class BleDeviceBindFailedActivity extends BaseActivity<BleDeviceBindFailedPresenter> implements BleDeviceBindFailedContract.View,
        View.OnClickListener {
    /**
     * Request code for the system enable-Bluetooth prompt, passed by onClick and checked by
     * onActivityResult.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private View titleDividerLine;
    private ImageButton toolbarBack;
    private TextView tvToolbarCancel;
    private TextView toolbarTitle;
    private TextView toolbarRightText;
    private AutoToolbar toolbar;
    private TextView tvT3FailTitle;
    private TextView tvT3FailContentOne;

    private TextView t3FailReconnection;
    private ImageView ivFailErrorIcon;
    /**
     * Wi-Fi details and device identity passed unchanged to the retry screen; after initData they
     * are only read, never changed.
     */
    private String bssid;
    private String ssid;
    private String password;
    private long mDeviceId;
    private String mac;
    private int deviceType;
    private boolean isBind;
    /**
     * Parcelable scan result, used for the error icon and also passed on to whichever retry screen
     * is launched.
     */
    private DeviceScanResult deviceScanResult;
    /**
     * Name of the screen that opened this one. Only the exact value "BleCameraBindActivity" sends
     * a retry back to BleCameraBindActivity. Null, which the first newIntent leaves, sends it to
     * BleDeviceBindProgressActivity.
     */
    private String from;
    /**
     * Time in ms of the last accepted retry. Starting at 0 lets the first retry through, since
     * currentTimeMillis is far above 1000.
     */
    private long lastClickTime = 0;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the injection component with this activity as the view, which supplies the
        // mPresenter used in onClick.
        DaggerBleDeviceBindFailedComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Layout resource id for this screen; the ids looked up in setupViews belong to it.
        return R.layout.activity_t3_bind_failed;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // A non-null bundle means the activity is being recreated, so values come from
        // onSaveInstanceState rather than the launching intent. The keys must match in initData,
        // onSaveInstanceState and newIntent.
        if (null != savedInstanceState) {
            bssid = savedInstanceState.getString("com.tordavia.android.EXTRA_EXTRA_BSSID");
            ssid = savedInstanceState.getString("com.tordavia.android.EXTRA_EXTRA_SSID");
            password = savedInstanceState.getString("com.tordavia.android.EXTRA_PASSWORD");
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            mac = savedInstanceState.getString("com.tordavia.android.EXTRA_MAC");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
            deviceScanResult = savedInstanceState.getParcelable("com.tordavia.android.EXTRA_DEVICE_RESULT");
            from = savedInstanceState.getString("com.tordavia.android.EXTRA_STRING");
        } else {
            bssid = getIntent().getStringExtra("com.tordavia.android.EXTRA_EXTRA_BSSID");
            ssid = getIntent().getStringExtra("com.tordavia.android.EXTRA_EXTRA_SSID");
            password = getIntent().getStringExtra("com.tordavia.android.EXTRA_PASSWORD");
            // Missing extras fall back to 0, 0 and false here, and to null for the strings and the
            // scan result.
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            mac = getIntent().getStringExtra("com.tordavia.android.EXTRA_MAC");
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            isBind = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
            deviceScanResult = getIntent().getParcelableExtra("com.tordavia.android.EXTRA_DEVICE_RESULT");
            from = getIntent().getStringExtra("com.tordavia.android.EXTRA_STRING");
        }
        this.setTitle("");
        // Views are set up only after the fields are filled, because the error icon depends on
        // deviceType and deviceScanResult.
        setupViews();

    }

    private void setupViews() {
        toolbar = (AutoToolbar) this.findViewById(R.id.toolbar);
        toolbarBack = (ImageButton) this.findViewById(R.id.toolbar_back);
        tvToolbarCancel = (TextView) this.findViewById(R.id.tv_toolbar_cancel);
        toolbarTitle = (TextView) this.findViewById(R.id.toolbar_title);
        toolbarRightText = (TextView) this.findViewById(R.id.toolbar_right_text);
        titleDividerLine = (View) this.findViewById(R.id.title_divider_line);
        tvT3FailTitle = (TextView) this.findViewById(R.id.tv_t3_fail_title);
        tvT3FailContentOne = (TextView) this.findViewById(R.id.tv_t3_fail__content_one);

        t3FailReconnection = (TextView) this.findViewById(R.id.t3_fail_reconnection);
        ivFailErrorIcon = findViewById(R.id.iv_device_error_icon);

        t3FailReconnection.setOnClickListener(this);
        tvToolbarCancel.setOnClickListener(this);

        // IconUtils picks the icon resource from the device type and scan result; a null scan
        // result, as when the extra was absent, is passed through as is.
        ivFailErrorIcon.setImageResource(IconUtils.getInstance().getBindFailIconImage(deviceType, deviceScanResult));


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.t3_fail_reconnection) {
            // Retry is blocked while Bluetooth is off. The dialog's OK button opens the system
            // enable request with REQUEST_ENABLE_BT, and the early return leaves navigation to
            // onActivityResult.
            if (!mPresenter.checkBlueTooth(this)) {
                new AlertDialog.Builder(this)
                        .setCancelable(false)
                        .setMessage(R.string.Open_bluetooth)
                        .setPositiveButton(R.string.OK, (dialog, which) -> startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT))
                        .setNegativeButton(R.string.Cancel, (dialog, i) -> dialog.dismiss())
                        .show();
                return;
            }


            long timeClick = System.currentTimeMillis();
            // Click guard: with lastClickTime at 4500, a click at 5200 gives 700, which is not
            // above 1000, so it is ignored. A click at 5600 gives 1100 and proceeds.
            // onActivityResult reads and sets the same field, so both retry paths share one
            // window.
            if (timeClick - lastClickTime > 1000) {
                lastClickTime = timeClick;

                // 重新连接
                if (!TextUtils.isEmpty(from) && from.equals("BleCameraBindActivity")) {
                    launchActivity(BleCameraBindActivity.newIntent(this, mDeviceId, deviceType, mac, deviceScanResult, isBind));
                } else {
                    // Every other from value, including null, retries through
                    // BleDeviceBindProgressActivity with the Wi-Fi details, which the camera route
                    // does not take.
                    launchActivity(BleDeviceBindProgressActivity.newIntent(this, mDeviceId, deviceType, bssid, ssid, password, mac, isBind, deviceScanResult));
                }
                // killMyself runs only inside the guard, so an ignored double tap neither launches
                // a screen nor ends this one.
                killMyself();
            }
        } else if (v.getId() == R.id.tv_toolbar_cancel) {
            killMyself();
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A denied or cancelled Bluetooth request leaves this screen open. On success the retry
        // goes to the same screen onClick would choose from the value of from.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ENABLE_BT) {
            long timeClick = System.currentTimeMillis();
            if (timeClick - lastClickTime > 1000) {
                lastClickTime = timeClick;

                // This routing repeats the one in onClick and has to be kept in step with it by
                // hand.
                if (!TextUtils.isEmpty(from) && from.equals("BleCameraBindActivity")) {
                    launchActivity(BleCameraBindActivity.newIntent(this, mDeviceId, deviceType, mac, deviceScanResult, isBind));
                } else {
                    launchActivity(BleDeviceBindProgressActivity.newIntent(this, mDeviceId, deviceType, bssid, ssid, password, mac, isBind, deviceScanResult));
                }
                killMyself();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes every field that the saved-state branch of initData reads, under the same keys. A
        // new field has to be added here, there and in the newIntent factories.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putString("com.tordavia.android.EXTRA_PASSWORD", password);
        outState.putString("com.tordavia.android.EXTRA_EXTRA_SSID", ssid);
        outState.putString("com.tordavia.android.EXTRA_MAC", mac);
        outState.putString("com.tordavia.android.EXTRA_EXTRA_BSSID", bssid);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        outState.putParcelable("com.tordavia.android.EXTRA_DEVICE_RESULT", deviceScanResult);
        outState.putString("com.tordavia.android.EXTRA_STRING", from);
    }


    /**
     * Factory without a from value, so a retry always goes to BleDeviceBindProgressActivity. The
     * key names must match those read in initData.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType, String extraBSSID, String ssid, String password, String mac, boolean isBind, DeviceScanResult result, int failType) {
        Intent intent = new Intent(context, BleDeviceBindFailedActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_EXTRA_BSSID", extraBSSID);
        intent.putExtra("com.tordavia.android.EXTRA_EXTRA_SSID", ssid);
        intent.putExtra("com.tordavia.android.EXTRA_PASSWORD", password);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_FAIL_TYPE", failType);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_MAC", mac);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_RESULT", result);
        return intent;
    }

    /**
     * 根据from判断来源
     */
    public static Intent newIntent(Context context, String from, long deviceId, int deviceType, String extraBSSID, String ssid, String password, String mac, boolean isBind, DeviceScanResult result, int failType) {
        // Same extras as the other factory, plus from under EXTRA_STRING. Passing
        // "BleCameraBindActivity" makes a retry return to that screen.
        Intent intent = new Intent(context, BleDeviceBindFailedActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_EXTRA_BSSID", extraBSSID);
        intent.putExtra("com.tordavia.android.EXTRA_EXTRA_SSID", ssid);
        intent.putExtra("com.tordavia.android.EXTRA_PASSWORD", password);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_FAIL_TYPE", failType);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_MAC", mac);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_RESULT", result);
        intent.putExtra("com.tordavia.android.EXTRA_STRING", from);
        return intent;
    }


    /**
     * 收到绑定结果，结束当前页面
     */
    @Subscriber
    public void handleBindResult(T3BindResultEvent event) {
        // Called by the event bus when a T3BindResultEvent is delivered. The screen ends on any
        // bind result, whatever the event holds.
        killMyself();
    }
}

/*
 * Shows the bind-failed screen with an icon chosen per device, plus reconnect, contact and cancel
 * actions. Device id, MAC, type, type code and scan result come from the launch intent or, after
 * recreation, from the saved bundle. Reconnect first asks the presenter whether Bluetooth is on.
 * If it is off, the user is offered the system enable request, and a successful result resumes in
 * onActivityResult. Both paths share one 1-second debounce before launching scan-and-connect and
 * closing this screen.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.device.BleDeviceScanAndConnectActivity;
import com.tordavia.android.activities.device.utils.ServiceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerDeviceBindFailedComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.DeviceBindFailedContract;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.DeviceBindFailedPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.oversea.R;

/**
 * @Description 设备绑定失败界面
 */
public class DeviceBindFailedActivity extends BaseActivity<DeviceBindFailedPresenter> implements DeviceBindFailedContract.View, View.OnClickListener {

    /**
     * Request code that links the enable-Bluetooth request to the check in onActivityResult.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private TextView tvToolbarCancel;
    private ImageView ivDeviceErrorIcon;
    private TextView bleFailReconnection, tvBleFailContact;
    private long mDeviceId;
    private String mac;
    private boolean isBind;
    private int deviceType, typeCode;
    /**
     * initView reads device names from this without a null check, so the launch intent must carry
     * it.
     */
    private DeviceScanResult deviceScanResult;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerDeviceBindFailedComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_device_bind_failed;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones initData reads back when the bundle is non-null.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putString("com.tordavia.android.EXTRA_MAC", mac);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putInt("com.tordavia.android.EXTRA_TYPE_CODE", typeCode);
        outState.putParcelable("com.tordavia.android.EXTRA_DEVICE_RESULT", deviceScanResult);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            mac = savedInstanceState.getString("com.tordavia.android.EXTRA_MAC");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            typeCode = savedInstanceState.getInt("com.tordavia.android.EXTRA_TYPE_CODE");
            deviceScanResult = savedInstanceState.getParcelable("com.tordavia.android.EXTRA_DEVICE_RESULT");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            mac = getIntent().getStringExtra("com.tordavia.android.EXTRA_MAC");
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_TYPE_CODE", 0);
            deviceScanResult = getIntent().getParcelableExtra("com.tordavia.android.EXTRA_DEVICE_RESULT");
        }
        setTitle("");
        // This must run after the fields load, since the icon depends on deviceType, typeCode and
        // deviceScanResult. It must also run before the setText below, because it assigns
        // tvBleFailContact.
        initView();
        tvBleFailContact.setText(getResources().getString(R.string.Contact_tordavia_service) + " >");
    }

    /**
     * Shared by onClick and onActivityResult so that both launch paths obey the same debounce. The
     * starting value of 0 lets the first action through.
     */
    private long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ble_fail_reconnection) {
            // The return below prevents launching a scan while Bluetooth is off. The OK button
            // hands control to onActivityResult, and Cancel only closes the dialog.
            if (!mPresenter.checkBlueTooth(this)) {
                new AlertDialog.Builder(this)
                        .setCancelable(false)
                        .setMessage(R.string.Open_bluetooth)
                        .setPositiveButton(R.string.OK,
                                (dialog, which) -> {
                                    startActivityForResult(new Intent(
                                            BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
                                }).setNegativeButton(R.string.Cancel, (dialog, which) -> dialog.dismiss())
                        .show();
                return;
            }
            long time = System.currentTimeMillis();
            // Example: with lastClickTime at 10000, a tap at 10600 (600 ms) is ignored. A tap at
            // 11200 (1200 ms) launches the scan and becomes the new reference.
            if (time - lastClickTime > 1000) {
                lastClickTime = time;
                launchActivity(BleDeviceScanAndConnectActivity.newIntent(this, mDeviceId, deviceType, deviceScanResult));
                // Finishing here means going back from the scan screen does not return to this
                // failure screen.
                killMyself();
            }
        } else if (view.getId() == R.id.tv_ble_fail_contact) {
            ServiceUtils.startToEmail(this);
        } else if (view.getId() == R.id.tv_toolbar_cancel) {
            killMyself();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK for this request is ignored, so the user must tap
        // reconnect again.
        if (resultCode == RESULT_OK && requestCode == REQUEST_ENABLE_BT) {
            long time = System.currentTimeMillis();
            if (time - lastClickTime > 1000) {
                lastClickTime = time;
                launchActivity(BleDeviceScanAndConnectActivity.newIntent(this, mDeviceId, deviceType, deviceScanResult));
                killMyself();
            }
        }
    }

    /**
     * The keys for device id, device type, scan result and type code match the ones initData
     * reads.
     */
    public static Intent newIntent(Context context, long mDeviceId, int deviceType, boolean isBind, DeviceScanResult deviceScanResult, int failType, int typeCode) {
        Intent intent = new Intent(context, DeviceBindFailedActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        intent.putExtra("com.tordavia.android.EXTRA_FAIL_TYPE", failType);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_RESULT", deviceScanResult);
        intent.putExtra("com.tordavia.android.EXTRA_TYPE_CODE", typeCode);
        return intent;
    }

    @SuppressLint("MissingPermission")
    private void initView() {
        tvToolbarCancel = (TextView) findViewById(R.id.tv_toolbar_cancel);
        ivDeviceErrorIcon = (ImageView) findViewById(R.id.iv_device_error_icon);
        bleFailReconnection = (TextView) findViewById(R.id.ble_fail_reconnection);
        tvBleFailContact = (TextView) findViewById(R.id.tv_ble_fail_contact);

        tvToolbarCancel.setOnClickListener(this);
        tvBleFailContact.setOnClickListener(this);
        bleFailReconnection.setOnClickListener(this);
        // This icon follows the device type. The checks below can replace it in order, and the
        // last match wins. For example, typeCode 2 with type 14 and the name "Tordavia_W5C" ends on
        // the W5C icon.
        ivDeviceErrorIcon.setImageResource(BleDeviceUtils.getDeviceErrorIcon(deviceType));
        // Either the advertised name or type code 2 is enough to select this icon.
        if ("Tordavia_AQ1S".equals(deviceScanResult.getDevice().getName()) || typeCode == 2) {
            ivDeviceErrorIcon.setImageResource(R.drawable.aq1s_connect_fail);
        }

        //AQ2
        if ("Tordavia_AQ_2".equals(deviceScanResult.getDevice().getName()) || typeCode == 3) {
            ivDeviceErrorIcon.setImageResource(R.drawable.aq2_connect_fail);
        }

        //W5C
        if (deviceType == 14) {
            // For type 14 the device name chooses the icon; W4X and W4XUVC share one image.
            if ("Tordavia_W5C".equals(deviceScanResult.getDevice().getName())) {
                ivDeviceErrorIcon.setImageResource(R.drawable.w5c_connect_fail);
            } else if ("Tordavia_W4X".equals(deviceScanResult.getDevice().getName())) {
                ivDeviceErrorIcon.setImageResource(R.drawable.w4x_connect_fail);
            } else if ("Tordavia_W4XUVC".equals(deviceScanResult.getDevice().getName())) {
                ivDeviceErrorIcon.setImageResource(R.drawable.w4x_connect_fail);
            } else if ("Tordavia_W5N".equals(deviceScanResult.getDevice().getName())) {
                ivDeviceErrorIcon.setImageResource(R.drawable.w5n_connect_fail);
            } else if ("Tordavia_CTW2".equals(deviceScanResult.getDevice().getName())) {
                ivDeviceErrorIcon.setImageResource(R.drawable.ctw2_connect_fail);
            } else if (deviceScanResult.getDeviceInfo().getName().equals("Tordavia_W4XUVC")) {
                ivDeviceErrorIcon.setImageResource(R.drawable.w4x_connect_fail);
            }
        }

        //P3
        if (deviceType == 12) {
            // For type 12 the device-info name decides the icon: only that exact name gets the P3D
            // image, and every other name gets the P3 image.
            if (deviceScanResult.getDeviceInfo().getName().equals("Tordavia_P3D")) {
                ivDeviceErrorIcon.setImageResource(R.drawable.p3d_bind_complete_icon);
            } else {
                ivDeviceErrorIcon.setImageResource(R.drawable.p3_bind_complete_icon);
            }
        }

        //CTW3
        if (deviceType == 24) {
            // Three names share one failure image and the two _100 names share another. Any other
            // name keeps whichever icon the earlier checks set.
            if ("Tordavia_CTW3".equals(deviceScanResult.getDevice().getName())) {
                ivDeviceErrorIcon.setImageResource(R.drawable.ctw3_connect_fail);
            } else if ("Tordavia_CTW3_2".equals(deviceScanResult.getDevice().getName())) {
                ivDeviceErrorIcon.setImageResource(R.drawable.ctw3_connect_fail);
            } else if ("Tordavia_CTW3UV".equals(deviceScanResult.getDevice().getName())) {
                ivDeviceErrorIcon.setImageResource(R.drawable.ctw3_connect_fail);
            } else if ("Tordavia_CTW3_100".equals(deviceScanResult.getDevice().getName())) {
                ivDeviceErrorIcon.setImageResource(R.drawable.ctw3_100_connect_fail);
            } else if ("Tordavia_CTW3UV_100".equals(deviceScanResult.getDevice().getName())) {
                ivDeviceErrorIcon.setImageResource(R.drawable.ctw3_100_connect_fail);
            }
        }
    }
}

/*
 * Asks the user to confirm the Wi-Fi network before the device is set up through its access point.
 * initData collects the network name, password, BSSID, device id, bind flag and scan result from
 * saved state or the Intent. It passes them, with the current location check, to the presenter
 * through initParams. Each resume asks the presenter to check the AP state again. The presenter
 * reads the resumed state through getIsResumed and shows the network name through setWifi. Next
 * starts AP configuration. Cancel posts BindResultEvent 0. Any BindResultEvent this screen
 * receives, success or cancel, finishes it.
 */
package com.tordavia.android.activities.cozy;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.cozy.component.DaggerCozyBindConnectApComponent;
import com.tordavia.android.activities.cozy.contract.CozyBindConnectApContract;
import com.tordavia.android.activities.cozy.event.BindResultEvent;
import com.tordavia.android.activities.cozy.module.CozyBindConnectApModule;
import com.tordavia.android.activities.cozy.presenter.CozyBindConnectApPresenter;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.oversea.R;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class CozyBindConnectApActivity extends BaseActivity<CozyBindConnectApPresenter> implements CozyBindConnectApContract.View, View.OnClickListener {

    private TextView tvWifi;

    /**
     * Stored under the plain keys "ssid" and "password", unlike the package-prefixed keys used for
     * the other values.
     */
    private String ssid;
    private String password;

    /**
     * 当前连接的wifi信息
     */
    private String bssid;

    /**
     * 0 when the Intent has no device id extra.
     */
    private long mDeviceId;

    private boolean isBind;

    /**
     * 设备的扫描数据
     */
    private DeviceScanResult deviceScanResult;

    private TextView tvToolbarCancel;
    private View cozyBindNext;

    /**
     * True only between onResume and onPause; the presenter reads it through getIsResumed.
     */
    private boolean isResumed;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCozyBindConnectApComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .cozyBindConnectApModule(new CozyBindConnectApModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_cozy_bind_connect_ap; //视图布局
    }

    private void initView() {
        tvWifi = findViewById(R.id.tv_wifi);
        tvToolbarCancel = findViewById(R.id.tv_toolbar_cancel);
        cozyBindNext = findViewById(R.id.cozy_bind_next);
        tvToolbarCancel.setOnClickListener(this);
        cozyBindNext.setOnClickListener(this);
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Saved state takes priority over the Intent, so values restored after recreation win over
        // the original extras.
        if (savedInstanceState != null) {
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_BOOLEAN", false);
            bssid = savedInstanceState.getString("com.tordavia.android.EXTRA_EXTRA_BSSID");
            ssid = savedInstanceState.getString("ssid");
            password = savedInstanceState.getString("password");
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceScanResult = savedInstanceState.getParcelable("com.tordavia.android.EXTRA_DEVICE_RESULT");
        } else {
            isBind = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
            bssid = getIntent().getStringExtra("com.tordavia.android.EXTRA_EXTRA_BSSID");
            ssid = getIntent().getStringExtra("ssid");
            password = getIntent().getStringExtra("password");
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceScanResult = getIntent().getParcelableExtra("com.tordavia.android.EXTRA_DEVICE_RESULT");
        }

        setTitle(R.string.Select_device_wifi_info);
        // Must run before initParams, because the presenter may call setWifi, which needs tvWifi
        // to be set.
        initView();
        // checkPermission is evaluated once here, so the presenter gets the permission and GPS
        // state as it was at this moment.
        mPresenter.initParams(mDeviceId, ssid, password, bssid, isBind, checkPermission(), deviceScanResult);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks again on every resume, so a permission or GPS change made while the screen was
        // hidden is picked up. isResumed is still false during this call and only becomes true
        // after it.
        mPresenter.checkApState(checkPermission());
        isResumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Subscriber
    public void handleBindResult(BindResultEvent bindResultEvent) {
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must stay the same as the ones initData reads from savedInstanceState.
        outState.putString("ssid", ssid);
        outState.putString("password", password);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        outState.putString("com.tordavia.android.EXTRA_EXTRA_BSSID", bssid);
        outState.putParcelable("com.tordavia.android.EXTRA_DEVICE_RESULT", deviceScanResult);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.cozy_bind_next) {

            mPresenter.startApConfig();
        } else if (i == R.id.tv_toolbar_cancel) {
            // Cancel does not call finish directly; this screen closes when its own
            // handleBindResult receives the event, as do other subscribed screens.
            EventBus.getDefault().post(new BindResultEvent(0));
        }
    }

    @Override
    public void setWifi(String ssid) {
        // Android reports "<unknown ssid>" when the network name cannot be read, so that value is
        // shown as empty text.
        if ("<unknown ssid>".equals(ssid)) {
            tvWifi.setText("");
            return;
        }

        // Any other value, including null or an empty string, is shown as given.
        if (!TextUtils.isEmpty(ssid)) {
            tvWifi.setText(ssid);
        } else {
            tvWifi.setText(ssid);
        }
    }


    @Override
    public boolean getIsResumed() {
        return isResumed;
    }

    /**
     * Returns true only when fine location permission is granted and the GPS provider is enabled.
     * Either one missing gives false.
     */
    private boolean checkPermission() {
        LocationManager manager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        if (this.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return false;
        } else {
            return true;
        }
    }
}

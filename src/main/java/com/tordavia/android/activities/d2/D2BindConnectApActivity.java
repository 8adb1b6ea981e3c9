/*
 * Screen in the D2 binding flow where the user confirms the Wi-Fi network used to configure the
 * device in AP mode. It reads the network details, device id, bind flag and scan result from the
 * intent or restored state. It passes them once to the presenter, together with the current
 * location-permission check. On every resume it asks the presenter to recheck the AP state, and
 * the presenter calls back through setWifi and getIsResumed. Next hands off to the presenter;
 * cancel posts BindResultEvent 0, and this activity finishes on any such event it receives.
 */
package com.tordavia.android.activities.d2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.cozy.event.BindResultEvent;
import com.tordavia.android.activities.d2.component.DaggerD2BindConnectApComponent;
import com.tordavia.android.activities.d2.contract.D2BindConnectApContract;
import com.tordavia.android.activities.d2.module.D2BindConnectApModule;
import com.tordavia.android.activities.d2.presenter.D2BindConnectApPresenter;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.oversea.R;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class D2BindConnectApActivity extends BaseActivity<D2BindConnectApPresenter> implements D2BindConnectApContract.View, View.OnClickListener{

    private TextView tvWifi;

    private String ssid;
    private String bssid;
    private String password;

    private long mDeviceId;
    /**
     * True between onResume and onPause; the presenter reads it through getIsResumed.
     */
    private boolean isResumed;
    private boolean isBind;
    /**
     * Parcelable scan result that is carried through to the presenter unchanged.
     */
    private DeviceScanResult deviceScanResult;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerD2BindConnectApComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .d2BindConnectApModule(new D2BindConnectApModule(this))
                .build()
                .inject(this);
    }


    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_d2_bind_connect_ap;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The plain "ssid" and "password" keys here must match those used in onSaveInstanceState
        // and by the launching intent.
        if (savedInstanceState != null) {
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_BOOLEAN", false);
            ssid = savedInstanceState.getString("ssid");
            bssid = savedInstanceState.getString("com.tordavia.android.EXTRA_EXTRA_BSSID");
            password = savedInstanceState.getString("password");
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceScanResult = savedInstanceState.getParcelable("com.tordavia.android.EXTRA_DEVICE_RESULT");
        } else {
            isBind = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
            ssid =  getIntent().getStringExtra("ssid");
            bssid = getIntent().getStringExtra("com.tordavia.android.EXTRA_EXTRA_BSSID");
            password = getIntent().getStringExtra("password");
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID",0);
            deviceScanResult = getIntent().getParcelableExtra("com.tordavia.android.EXTRA_DEVICE_RESULT");
        }
        initViews();
        setTitle(R.string.Select_device_wifi_info);
        // initViews runs first so that tvWifi exists if the presenter calls setWifi. The
        // permission state passed here is only the value at creation time.
        mPresenter.initParams(mDeviceId, ssid, password, bssid, isBind, checkPermission(), deviceScanResult);

    }

    private void initViews() {
        tvWifi = (TextView) findViewById(R.id.tv_wifi);
        findViewById(R.id.cozy_bind_next).setOnClickListener(this);
        findViewById(R.id.tv_toolbar_cancel).setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The permission check runs again on every resume, so granting location access or turning
        // on GPS in settings is noticed when the user returns.
        mPresenter.checkApState(checkPermission());
        // Set after checkApState, so during that call getIsResumed still reports the old value,
        // which is false on the first resume.
        isResumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    /**
     * Finishes for any result code, whether success (1) from the complete screen or cancel (0).
     */
    @Subscriber
    public void handleBindResult(BindResultEvent bindResultEvent) {
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("ssid", ssid);
        outState.putString("password", password);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putString("com.tordavia.android.EXTRA_EXTRA_BSSID", bssid);
        outState.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        outState.putParcelable("com.tordavia.android.EXTRA_DEVICE_RESULT", deviceScanResult);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.cozy_bind_next:
                mPresenter.startApConfig();
                break;
            case R.id.tv_toolbar_cancel:
                // This activity is a subscriber itself, so posting code 0 also closes this screen.
                EventBus.getDefault().post(new BindResultEvent(0));
                break;
        }
    }

    @Override
    public void setWifi(String currentSSID) {
        // The "<unknown ssid>" value shows as an empty label; any other value, including null or
        // empty, is passed to setText as it is.
        if("<unknown ssid>".equals(currentSSID)){
            tvWifi.setText("");
        }else {

            if(!TextUtils.isEmpty(currentSSID)){
                tvWifi.setText(currentSSID);
            } else {
                tvWifi.setText(currentSSID);
            }

        }
    }

    @Override
    public boolean getIsResumed() {
        return isResumed;
    }

    /**
     * Returns true only when fine location is granted and the GPS provider is enabled; if either
     * fails, it returns false.
     */
    private boolean checkPermission() {
        LocationManager locationManager
                = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // 检查当前的定位权限
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        // 检查当前的GPS开关
        boolean gpsAllowed = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        return gpsAllowed;
    }
}

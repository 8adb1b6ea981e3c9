/*
 * Lists nearby Wi-Fi networks so the user can pick one for a device, then returns its SSID,
 * password and BSSID to the caller as an activity result. A list of WifiInfo arrives through the
 * intent or saved state, and refreshScanResult pairs it with the scan results in the adapter. A
 * tap on a network shows either an information prompt or the password dialog. A submitted password
 * is saved through the presenter and sent back before the activity closes; an empty one needs
 * confirmation first. showGpsPermissionDialog shows a delayed prompt that can open the system
 * location settings, after which initParams runs again.
 */
package com.tordavia.android.activities.device;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.device.adapter.NearbyWifiInfoAdapter;
import com.tordavia.android.activities.device.component.DaggerChooseDeviceWifiComponent;
import com.tordavia.android.activities.device.contract.ChooseDeviceWifiContract;
import com.tordavia.android.activities.device.presenter.ChooseDeviceWifiPresenter;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.feeder.widget.PasswordPromptDialog;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.model.WifiInfo;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseDeviceWifiActivity extends BaseActivity<ChooseDeviceWifiPresenter> implements ChooseDeviceWifiContract.View, NearbyWifiInfoAdapter.OnClickListener, DevicePromptWindow.OnClickListener, PasswordPromptDialog.OnClickListener {
    /**
     * Request code that onActivityResult matches to know the location settings screen has
     * returned.
     */
    private static final int REQUEST_ENABLE_GPS = 2;
    private InterceptRecyclerView rvNearbyRouter;
    /**
     * Kept so emptyListener can still send it after the password dialog is dismissed.
     */
    private String password;
    /**
     * Source of the SSID in the result; it is created only on a list tap, so the password
     * callbacks rely on a tap having come first.
     */
    private PasswordPromptDialog setWifiPasswordWindow;
    /**
     * Non-null while the GPS prompt is on screen, which stops showGpsPermissionDialog from
     * stacking a second one.
     */
    private DevicePromptWindow gpsPromptWindow;
    /**
     * Last tapped network; its BSSID goes into the result.
     */
    private WifiInfo wifiInfo;
    List<WifiInfo> wifiInfoList;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerChooseDeviceWifiComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_choose_device_wifi;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Saved state takes precedence when it carries the list; otherwise the list comes from the
        // launching intent, as newIntent puts it.
        if (savedInstanceState != null && savedInstanceState.containsKey("com.tordavia.android.EXTRA_WIFI_INFO")) {
            wifiInfoList = savedInstanceState.getParcelableArrayList("com.tordavia.android.EXTRA_WIFI_INFO");
        } else {
            wifiInfoList = getIntent().getParcelableArrayListExtra("com.tordavia.android.EXTRA_WIFI_INFO");
        }
        initViews();
        setTitle(R.string.Choose_wifi);
        rvNearbyRouter.setLayoutManager(new LinearLayoutManager(this));
        mPresenter.initParams();
    }

    private void initViews(){
        rvNearbyRouter = findViewById(R.id.rv_nearby_router);
    }

    public static Intent newIntent(Context packageContext, ArrayList<WifiInfo> wifiInfoList) {
        Intent i = new Intent(packageContext, ChooseDeviceWifiActivity.class);
        i.putParcelableArrayListExtra("com.tordavia.android.EXTRA_WIFI_INFO", wifiInfoList);
        return i;
    }

    @Override
    public void refreshScanResult(List<ScanResult> scanResults) {
        NearbyWifiInfoAdapter nearbyWifiInfoAdapter = new NearbyWifiInfoAdapter(this, scanResults,wifiInfoList,this);
        rvNearbyRouter.setAdapter(nearbyWifiInfoAdapter);
    }

    @Override
    public void onClick(WifiInfo wifiInfo,boolean isSelected) {
        this.wifiInfo = wifiInfo;
        if (isSelected){
            DevicePromptWindow devicePromptWindow = new DevicePromptWindow(this, this.getResources().getString(R.string.Wifi_not_support), this.getResources().getString(R.string.OK), this, false);
            devicePromptWindow.show(getWindow().getDecorView());
        }else if (!TextUtils.isEmpty(wifiInfo.getSsid()) && DeviceUtils.checkWifiStartsWith(wifiInfo.getSsid())) {
            DevicePromptWindow devicePromptWindow = new DevicePromptWindow(this, this.getResources().getString(R.string.Set_device_wifi_notice), this.getResources().getString(R.string.OK), this, false);
            devicePromptWindow.show(getWindow().getDecorView());
        } else {
            setWifiPasswordWindow = new PasswordPromptDialog(this, this, wifiInfo.getSsid());
            setWifiPasswordWindow.show();
        }
    }


    @Override
    public void showGpsPermissionDialog() {
        // Runs 500 ms later on the main thread, where the null check also runs; two calls within
        // that delay yield one prompt, because the second runnable finds gpsPromptWindow set.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (gpsPromptWindow == null) {
                    DevicePromptWindow promptWindow = new DevicePromptWindow(ChooseDeviceWifiActivity.this, ChooseDeviceWifiActivity.this.getResources().getString(R.string.Hint_open_gps), ChooseDeviceWifiActivity.this.getResources().getString(R.string.OK), ChooseDeviceWifiActivity.this.getResources().getString(R.string.Cancel), gpsListener, false);
                    promptWindow.getCancel().setTextColor(ChooseDeviceWifiActivity.this.getResources().getColor(R.color.cozy_delete_button));
                    promptWindow.getConfirm().setTextColor(ChooseDeviceWifiActivity.this.getResources().getColor(R.color.blue));
                    promptWindow.show(getWindow().getDecorView());
                    gpsPromptWindow = promptWindow;
                }
            }
        }, 500);
    }

    @Override
    public void onClick(String password) {
        this.password = password;
        if (TextUtils.isEmpty(password)) {
            setWifiPasswordWindow.dismiss();
            DevicePromptWindow devicePromptWindow = new DevicePromptWindow(this, this.getResources().getString(R.string.Hint_empty_password), this.getResources().getString(R.string.OK), this.getResources().getString(R.string.Cancel), emptyListener, false);
            devicePromptWindow.show(getWindow().getDecorView());
        } else {
            setWifiPasswordWindow.dismiss();
            mPresenter.saveWifiInfo(setWifiPasswordWindow.getSsid(), password);
            Intent it = new Intent();
            it.putExtra("com.tordavia.android.EXTRA_WIFI_INFO", new WifiInfo(setWifiPasswordWindow.getSsid(), password,wifiInfo.getBssid()));
            setResult(RESULT_OK, it);
            killMyself();
        }
    }

    /**
     * Confirming sends the empty password just as a non-empty one is sent; cancelling leaves the
     * activity open with the password dialog already gone.
     */
    DevicePromptWindow.OnClickListener emptyListener = new DevicePromptWindow.OnClickListener() {
        @Override
        public void onConfirm() {
            mPresenter.saveWifiInfo(setWifiPasswordWindow.getSsid(), password);
            Intent it = new Intent();
            it.putExtra("com.tordavia.android.EXTRA_WIFI_INFO", new WifiInfo(setWifiPasswordWindow.getSsid(), password,wifiInfo.getBssid()));
            setResult(RESULT_OK, it);
            killMyself();
        }

        @Override
        public void onCancel() {

        }
    };
    /**
     * Both choices reset gpsPromptWindow so a later call can prompt again.
     */
    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {
        @Override
        public void onConfirm() {
            gpsPromptWindow = null;
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, REQUEST_ENABLE_GPS);
        }

        @Override
        public void onCancel() {
            gpsPromptWindow = null;
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so initParams reruns whenever the settings screen returns.
        if (requestCode == REQUEST_ENABLE_GPS) {
            mPresenter.initParams();
        }
    }

    /**
     * Handlers for the information prompts opened from a list tap; they do nothing.
     */
    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }
}

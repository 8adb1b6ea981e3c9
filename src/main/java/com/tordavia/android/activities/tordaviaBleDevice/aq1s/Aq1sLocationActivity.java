/*
 * Lets the user refresh the location shown for one AQ1S device, identified by an id taken from
 * saved state or the launch intent. Dagger setup installs the presenter, and initData binds the
 * views and passes the id, a tag and this view to it. Tapping the refresh icon checks, in order,
 * runtime permissions, GPS and Bluetooth before startLocation asks LocationUtil for a fix. A fix
 * goes to the presenter as longitude then latitude, and a failure calls getRiseTime instead. The
 * presenter answers through receiveLocation and setupViews, both of which write the city text.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.component.DaggerAq1sLocationComponent;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.contract.Aq1sLocationContract;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.module.Aq1sLocationModule;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.presenter.Aq1sLocationPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LocationUtil;
import com.tordavia.oversea.R;

public class Aq1sLocationActivity extends BaseActivity<Aq1sLocationPresenter> implements Aq1sLocationContract.View, View.OnClickListener {

    /**
     * Request codes passed to startActivityForResult for the Bluetooth enable prompt and the
     * location settings screen.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_ENABLE_GPS = 2;
    ImageView toolbarBack;
    TextView toolbarTitle;
    TextView tvEdit;
    View titleDividerLine;
    AutoToolbar toolbar;
    TextView tvLocation;
    ImageView ivRefresh;
    TextView tvCity;
    RelativeLayout rlDeviceLocation;

    /**
     * Stays 0 when the launch intent carried no device id extra.
     */
    private long deviceId;
    /**
     * Held so that repeated taps reuse an open prompt instead of stacking new windows.
     */
    private DevicePromptWindow gpsPromptWindow;
    /**
     * Set from toString() in initData and passed to both the presenter and
     * PermissionDialogActivity.
     */
    private String tag;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Must run before initData, because initData calls mPresenter, which this injection sets.
        DaggerAq1sLocationComponent
                .builder()
                .appComponent(appComponent)
                .aq1sLocationModule(new Aq1sLocationModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_aq1s_location;
    }

    /**
     * Looks up the views only after the layout from initView is in place; findViewById would
     * return null before that.
     */
    private void initViews() {
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        titleDividerLine = findViewById(R.id.title_divider_line);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        tvLocation = findViewById(R.id.tv_location);
        ivRefresh = (ImageView) findViewById(R.id.iv_refresh);
        tvCity = (TextView) findViewById(R.id.tv_city);
        rlDeviceLocation = (RelativeLayout) findViewById(R.id.rl_device_location);
        ivRefresh.setOnClickListener(this);

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();

        // Saved state wins over the intent, so a recreated activity keeps the id that
        // onSaveInstanceState stored.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
        }
        setTitle(getResources().getString(R.string.Device_location_set));

        tag = this.toString();
        mPresenter.initParams(deviceId, tag, this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_refresh){

            // From Android 12 (API 31), Bluetooth scan, connect and advertise are runtime
            // permissions, so they are checked together with fine location.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                if (CommonUtils.checkPermission(this, Manifest.permission.
                                ACCESS_FINE_LOCATION) &&
                        CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN)
                        && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                        && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)){
                    // The order matters: GPS is checked before Bluetooth, so with both off only
                    // the GPS prompt appears on this tap.
                    if (!CommonUtils.checkGPSIsOpened(this)) {
                        showGpsPermissionDialog();
                    }else if (!mPresenter.checkBlueTooth()) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    } else {
                        startLocation();
                    }
                }else {
                    // If any one of the four permissions is missing, all four are requested again
                    // through the permission dialog activity.
                    startActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.
                            ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN
                            , Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE));
                }
            } else {
                // Below Android 12 only fine location is a runtime permission, and the GPS,
                // Bluetooth and location steps are the same.
                if (CommonUtils.checkPermission(this, Manifest.permission.
                        ACCESS_FINE_LOCATION)){
                    if (!CommonUtils.checkGPSIsOpened(this)) {
                        showGpsPermissionDialog();
                    }else if (!mPresenter.checkBlueTooth()) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    } else {
                        startLocation();
                    }
                }else {
                    startActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.
                            ACCESS_FINE_LOCATION));
                }
            }
        }
    }
    /**
     * Packs the device id under the same key that initData and onSaveInstanceState use.
     */
    public static Intent newIntent(Context packageContext, long deviceId) {
        Intent intent = new Intent(packageContext, Aq1sLocationActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }


    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    @Override
    public void receiveLocation(String province) {
        // Keeps the previous city text when the presenter delivers a null or empty province.
        if (!TextUtils.isEmpty(province)){
            tvCity.setText(province);
        }
    }

    @Override
    public void startLocation() {
        // A new LocationUtil is built on each call, so repeated refresh taps each start their own
        // request.
        LocationUtil locationUtil = new LocationUtil();
        locationUtil.startGetLocation(this, new LocationUtil.ILocationListener() {
            @Override
            public void onReceiveLocation(Location location) {
                if (location != null) {
                    // A null fix is ignored, so it neither updates the location nor reaches the
                    // getRiseTime fallback.
                    mPresenter.updateLocation(location.getLongitude(),location.getLatitude());
                }
            }

            @Override
            public void onReceiveLocationFail() {
                // When no fix is available, the presenter's getRiseTime is called instead of
                // updateLocation.
                mPresenter.getRiseTime();
            }
        });
    }

    @Override
    public void setupViews(AqRecord aqRecord) {
        // Replaces the city text with the record's location and, unlike receiveLocation, does not
        // check for empty values.
        tvCity.setText(aqRecord.getLocation());

    }

    /**
     * Confirm opens the system location settings, and cancel does nothing, so the refresh stops
     * until the user taps again.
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


    public void showGpsPermissionDialog() {
        // A new window is built only when none exists or the last one is no longer showing.
        if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()) {
            gpsPromptWindow = new DevicePromptWindow(this, getResources()
                    .getString(R.string.Hint_open_gps), getResources().getString(R.string.OK), getResources()
                    .getString(R.string.Cancel), gpsListener, false);
            // The button colours are set after construction through the window's getters.
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(getWindow().getDecorView());
        }
    }
}

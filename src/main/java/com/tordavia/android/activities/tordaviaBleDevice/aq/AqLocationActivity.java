/*
 * Lets the user refresh a device's location. A tap on the refresh icon checks fine-location
 * permission, then that GPS is on, then that Bluetooth is on, and only if all three pass asks
 * LocationUtil for a fix. A received fix goes to the presenter's updateLocation, while a failed
 * fix calls the presenter's getRiseTime instead. The presenter is injected by the Dagger component
 * in setupActivityComponent and given the device id and tag in initData. It reports back through
 * receiveLocation, startLocation and setupViews, which write the city text.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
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
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aq.component.DaggerAqLocationComponent;
import com.tordavia.android.activities.tordaviaBleDevice.aq.contract.AqLocationContract;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aq.presenter.AqLocationPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LocationUtil;
import com.tordavia.oversea.R;

public class AqLocationActivity extends BaseActivity<AqLocationPresenter> implements AqLocationContract.View, View.OnClickListener {

    /**
     * Request codes passed to startActivityForResult, so results from the Bluetooth enable prompt
     * and from the location settings screen can be told apart.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_ENABLE_GPS = 2;

    TextView tvLocation,tvCity;
    ImageView ivRefresh;

    RelativeLayout rlDeviceLocation;

    private DevicePromptWindow gpsPromptWindow;

    /**
     * Id of the device whose location is shown. It is 0 when the launching intent carried none.
     */
    private long deviceId;
    /**
     * Holds this activity's toString value, set in initData and passed to both the presenter and
     * the permission dialog activity.
     */
    private String tag;


    /**
     * Confirming the GPS prompt opens the system location settings for a result. Cancelling does
     * nothing, so the user has to tap refresh again.
     */
    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {
        @Override
        public void onConfirm() {
            // open the system location settings
            Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(gpsIntent, REQUEST_ENABLE_GPS);
        }

        @Override
        public void onCancel() {

        }
    };

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerAqLocationComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Returns the layout resource for the base activity to use as content. The views in it are
     * looked up later, in initData.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_aq_location;
    }

    private void initViews(){
        tvLocation = findViewById(R.id.tv_location);
        ivRefresh = findViewById(R.id.iv_refresh);
        tvCity = findViewById(R.id.tv_city);
        rlDeviceLocation = findViewById(R.id.rl_device_location);

        ivRefresh.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Views are bound first so that tvCity exists before any presenter callback writes to it.
        initViews();
        // A saved state wins over the intent, so the device id survives recreation. It is stored
        // under the same key in onSaveInstanceState.
        if(savedInstanceState != null){
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        }else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID",0);
        }
        setTitle(getResources().getString(R.string.Device_location_set));
        tag = toString();
        // Hands the presenter the device id, the tag and this view before any refresh tap can
        // reach it.
        mPresenter.initParams(deviceId,tag,this);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }


    @Override
    public void onClick(View v) {
        // Only the refresh icon registers this listener in initViews, so taps with any other id do
        // nothing.
        if(v.getId() == R.id.iv_refresh) {
            // The checks run in a fixed order, and the first one that fails ends the tap. For
            // example, with the permission granted but GPS off, only the GPS prompt appears and no
            // location is requested.
            if (CommonUtils.checkPermission(AqLocationActivity.this, "android.permission.ACCESS_FINE_LOCATION")) {
                if (!CommonUtils.checkGPSIsOpened(this)) {
                    showGpsPermissionDialog();
                } else {
                    if (!mPresenter.checkBlueTooth()) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    } else {
                        LocationUtil locationUtil = new LocationUtil();
                        // A new LocationUtil is made for each tap. A null location is ignored, and
                        // a valid one passes longitude before latitude.
                        locationUtil.startGetLocation(this, new LocationUtil.ILocationListener() {
                            @Override
                            public void onReceiveLocation(Location location) {
                                if (location != null) {
                                    mPresenter.updateLocation(location.getLongitude(), location.getLatitude());
                                }
                            }

                            @Override
                            public void onReceiveLocationFail() {
                                mPresenter.getRiseTime();
                            }
                        });
                    }
                }
            }else {
                // Without the permission, the permission dialog activity is started with this
                // activity's tag and the permission name.
                startActivity(PermissionDialogActivity.newIntent(AqLocationActivity.this,tag,"android.permission.ACCESS_FINE_LOCATION"));
            }
        }
    }


    /**
     * Builds the launch intent. Its extra key matches the one read in initData and written in
     * onSaveInstanceState.
     */
    public static Intent newIntent(Context context,long deviceId){
        Intent intent = new Intent(context, AqLocationActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID",deviceId);
        return intent;
    }

    @Override
    public void receiveLocation(String location) {
        if(!TextUtils.isEmpty(location)){
            tvCity.setText(location);
        }
    }

    @Override
    public void startLocation() {
        LocationUtil locationUtil = new LocationUtil();
        locationUtil.startGetLocation(this, new LocationUtil.ILocationListener() {
            @Override
            public void onReceiveLocation(Location location) {
                if (location != null) {
                    mPresenter.updateLocation(location.getLongitude(),location.getLatitude());
                }
            }

            @Override
            public void onReceiveLocationFail() {
                mPresenter.getRiseTime();
            }
        });
    }

    @Override
    public void setupViews(AqRecord record) {
        tvCity.setText(record.getLocation());
    }

    public void showGpsPermissionDialog() {
        // A new window is built only when none exists or the last one is no longer showing, so
        // repeated taps do not stack prompts.
        if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()) {
            gpsPromptWindow = new DevicePromptWindow(this,
                    getResources().getString(R.string.Hint_open_gps),
                    getResources().getString(R.string.OK),
                    getResources().getString(R.string.Cancel),
                    gpsListener, false);
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(getWindow().getDecorView());
        }
    }

}

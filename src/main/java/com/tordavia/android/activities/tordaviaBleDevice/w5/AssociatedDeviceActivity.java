/*
 * Lists devices the user can pick to link with another device and returns the choice to the
 * calling screen. initData reads a device-type string and an optional current device id and type
 * from saved state or the intent, then passes the type string to the presenter through initParams.
 * setupViews receives the device list and builds the adapter with the current id and type. Picking
 * a row finishes with RESULT_OK carrying that device's id, name and type; tapping the "no
 * associated device" view finishes with RESULT_OK and no extras.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.adapter.AssociatedDeviceAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.w5.component.DaggerAssociatedDeviceComponent;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.AssociatedDeviceContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.module.AssociatedDeviceModule;
import com.tordavia.android.activities.tordaviaBleDevice.w5.presenter.AssociatedDevicePresenter;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import java.util.List;

public class AssociatedDeviceActivity extends BaseActivity<AssociatedDevicePresenter> implements AssociatedDeviceContract.View, AssociatedDeviceAdapter.OnClickListener, View.OnClickListener {

    private InterceptRecyclerView rvDevice;
    /**
     * Type string handed to the presenter in initParams to choose which devices are listed.
     */
    private String deviceTypes;
    /**
     * 0 when launched through the shorter newIntent, which puts no id extra.
     */
    private long deviceId;
    /**
     * 0 when launched through the shorter newIntent; passed to the adapter along with deviceId.
     */
    private int deviceType;
    private AssociatedDeviceAdapter associatedDeviceAdapter;
    private TextView tvNoAssociatedDevice;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerAssociatedDeviceComponent
                .builder()
                .appComponent(appComponent)
                .associatedDeviceModule(new AssociatedDeviceModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_associated_device;
    }

    private void initViews(){
        rvDevice = (InterceptRecyclerView)findViewById(R.id.rv_device);
        tvNoAssociatedDevice = (TextView)findViewById(R.id.tv_no_associated_device);
        tvNoAssociatedDevice.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        if(savedInstanceState != null){
            deviceTypes = savedInstanceState.getString("com.tordavia.android.EXTRA_DEVICE_TYPE");
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_INTEGER");
        }else{
            deviceTypes = getIntent().getStringExtra("com.tordavia.android.EXTRA_DEVICE_TYPE");
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID",0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_INTEGER", 0);
        }
        setTitle(R.string.Binded_devices);
        mPresenter.initParams(deviceTypes);
        // The layout manager is set here, but the adapter is attached only once setupViews
        // delivers a list.
        rvDevice.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void setupViews(List<DeviceInfos> list) {
        // A null list leaves the recycler view without an adapter, so nothing is shown.
        if(list != null){
            associatedDeviceAdapter = new AssociatedDeviceAdapter(this,list,deviceId,deviceType,this);
            rvDevice.setAdapter(associatedDeviceAdapter);
        }
    }

    @Override
    public void onViewClick(DeviceInfos deviceInfos, int position) {
        // The result carries the picked device's id, its name under the string key and its type as
        // worked out by BleDeviceUtils.
        Intent intent = new Intent();
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID",deviceInfos.getDeviceId());
        intent.putExtra("com.tordavia.android.EXTRA_STRING",deviceInfos.getName());
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", BleDeviceUtils.getDeviceTypeByDeviceInfos(deviceInfos));
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_no_associated_device){
            // RESULT_OK with no extras; the missing device extras are all that tell this case
            // apart from a picked row.
            Intent intent = new Intent();
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the same three values initData reads, under the same keys, so a recreated activity
        // skips the intent.
        super.onSaveInstanceState(outState);
        outState.putString("com.tordavia.android.EXTRA_DEVICE_TYPE",deviceTypes);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID",deviceId);
        outState.putInt("com.tordavia.android.EXTRA_INTEGER",deviceType);
    }

    /**
     * Puts only the type string, so deviceId and deviceType read back as 0 in initData.
     */
    public static Intent newIntent(Context context,String deviceTypes) {
        Intent intent = new Intent(context, AssociatedDeviceActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceTypes);
        return intent;
    }

    public static Intent newIntent(Context context,String deviceTypes,long deviceId,int deviceType) {
        Intent intent = new Intent(context, AssociatedDeviceActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceTypes);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_INTEGER", deviceType);
        return intent;
    }
}

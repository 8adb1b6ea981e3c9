/*
 * Picker screen that returns one chosen device to its caller through setResult. newIntent passes
 * three things: whether a "no device" choice is offered, the caller's current device id and type,
 * and a supported-type string for the presenter. These arguments are saved in onSaveInstanceState
 * and read back in initData, from saved state first. refreshFamilyDevicesData is the view callback
 * that fills the list. Tapping a row, or the "no device" entry, finishes with RESULT_OK and the
 * id, name and type extras.
 */
package com.tordavia.android.activities.family;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.family.adapter.FamilySelectDeviceAdapter;
import com.tordavia.android.activities.family.component.DaggerFamilySelectDeviceComponent;
import com.tordavia.android.activities.family.contract.FamilySelectDeviceContract;
import com.tordavia.android.activities.family.mode.FamilyDeviceInfor;
import com.tordavia.android.activities.family.mode.FamilySelectDeviceMode;
import com.tordavia.android.activities.family.presenter.FamilySelectDevicePresenter;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class FamilySelectDeviceActivity extends BaseActivity<FamilySelectDevicePresenter> implements FamilySelectDeviceContract.View, FamilySelectDeviceAdapter.OnClickListener, View.OnClickListener {

    private InterceptRecyclerView rvDeviceData;
    /**
     * When true the "no device" entry is offered, letting the caller clear its selection.
     */
    private boolean isSupportNotSelected;
    private TextView tvNoDevice;
    private LinearLayout llEmptyView;
    /**
     * Current device id and type from the caller, passed to the adapter. Both default to 0 when
     * the intent lacks them.
     */
    private long deviceId;
    private int deviceType;
    /**
     * Supported-type string passed unchanged to the presenter's initParams.
     */
    private String supportDeviceType;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerFamilySelectDeviceComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_family_select_device;
    }

    private void initViews() {
        llEmptyView = (LinearLayout) findViewById(R.id.ll_empty_view);
        rvDeviceData = (InterceptRecyclerView) findViewById(R.id.rv_device_data);
        tvNoDevice = (TextView) findViewById(R.id.tv_no_device);
        findViewById(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // Saved state takes priority over the intent. Both use the keys written by
        // onSaveInstanceState and newIntent.
        if (savedInstanceState != null) {
            isSupportNotSelected = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            supportDeviceType = savedInstanceState.getString("com.tordavia.android.EXTRA_STRING");
        } else {
            isSupportNotSelected = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            supportDeviceType = getIntent().getStringExtra("com.tordavia.android.EXTRA_STRING");
        }
        setTitle(R.string.Device_list);
        rvDeviceData.setLayoutManager(new LinearLayoutManager(this));
        tvNoDevice.setVisibility(isSupportNotSelected ? View.VISIBLE : View.GONE);
        mPresenter.initParams(supportDeviceType);
        // Choosing no device returns id 0L, an empty name and type 0 under the same keys as a real
        // pick. The caller therefore reads both cases the same way.
        tvNoDevice.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
            intent.putExtra("com.tordavia.android.EXTRA_STRING", "");
            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", isSupportNotSelected);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putString("com.tordavia.android.EXTRA_STRING", supportDeviceType);
    }

    public static Intent newIntent(Context context, boolean isSupportNotSelected, long curDeviceId, int curDeviceType, String supportDeviceType) {
        Intent intent = new Intent(context, FamilySelectDeviceActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isSupportNotSelected);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", curDeviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", curDeviceType);
        intent.putExtra("com.tordavia.android.EXTRA_STRING", supportDeviceType);
        return intent;
    }

    @Override
    public void refreshFamilyDevicesData(List<FamilySelectDeviceMode> mData) {
        // Each non-empty call builds a new adapter and passes it the current id and type.
        if (mData.size() > 0) {
            llEmptyView.setVisibility(View.GONE);
            rvDeviceData.setVisibility(View.VISIBLE);
            tvNoDevice.setVisibility(isSupportNotSelected ? View.VISIBLE : View.GONE);
            FamilySelectDeviceAdapter familySelectDeviceAdapter = new FamilySelectDeviceAdapter(this, mData, this);
            familySelectDeviceAdapter.setDeviceIdAndDeviceType(deviceId, deviceType);
            rvDeviceData.setAdapter(familySelectDeviceAdapter);
        } else {
            // With an empty list the "no device" entry is hidden even when allowed, leaving only
            // the empty view.
            llEmptyView.setVisibility(View.VISIBLE);
            rvDeviceData.setVisibility(View.GONE);
            tvNoDevice.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickListener(FamilyDeviceInfor deviceInfor) {
        Intent intent = new Intent();
        // The device name goes back under the EXTRA_STRING key, which on the way in carried the
        // supported-type string.
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceInfor.getDeviceId());
        intent.putExtra("com.tordavia.android.EXTRA_STRING", deviceInfor.getDeviceName());
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceInfor.getType());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back: {
                finish();
                break;
            }
            default:
                break;
        }
    }
}

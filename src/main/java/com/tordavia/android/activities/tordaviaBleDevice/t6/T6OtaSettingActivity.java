/*
 * Shows a single automatic-update switch for one device. The presenter gets the device id and type
 * and answers through setupView with a T6Record or setupViewByW7h with a W7hRecord; both check the
 * box when autoUpgrade equals 1. A click sends the "autoUpgrade" key with the new checked state,
 * to updateDeviceSettingsByW7h when the type is 29 and to updateDeviceSettings otherwise. The id
 * and type survive recreation through saved state, under the same keys that newIntent writes.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6OtaSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6OtaSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6OtaSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

public class T6OtaSettingActivity extends BaseActivity<T6OtaSettingPresenter> implements T6OtaSettingContract.View,View.OnClickListener {

    private ImageView toolbarBack;
    private TextView toolbarTitle;
    private ImageView toolbarSetting;
    private CheckBox otaAutoUpdateCheckbox;
    private TextView tvOtaTitle;
    /**
     * Filled in initData from saved state or extras, defaulting to 0, and saved again in
     * onSaveInstanceState.
     */
    private long deviceId;
    private int deviceType;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerT6OtaSettingComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t6_ota_setting;
    }

    /**
     * Saved state takes priority over the intent extras, and views are bound before the presenter
     * is initialised so its reply can set the checkbox.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        }else{
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID",0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE",0);
        }

        setTitle(R.string.Ota_setting);

        mPresenter.initParams(deviceId,deviceType);

        tvOtaTitle.setText(R.string.Ota_auto_update);

    }

    private void initViews() {
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarSetting = (ImageView) findViewById(R.id.toolbar_setting);
        otaAutoUpdateCheckbox = (CheckBox) findViewById(R.id.ota_auto_update_checkbox);
        tvOtaTitle = (TextView) findViewById(R.id.tv_ota_title);
        // The CheckBox has already toggled when onClick runs, so isChecked there is the requested
        // value.
        otaAutoUpdateCheckbox.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ota_auto_update_checkbox) {
            // Only type 29 uses the W7h update path; every other type goes through
            // updateDeviceSettings.
            if (deviceType == 29){
                mPresenter.updateDeviceSettingsByW7h("autoUpgrade",otaAutoUpdateCheckbox.isChecked());
            }else {
                mPresenter.updateDeviceSettings("autoUpgrade",otaAutoUpdateCheckbox.isChecked());
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID",deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE",deviceType);
    }

    public static Intent newIntent(Context context,long deviceId,int deviceType){
        Intent intent = new Intent(context,T6OtaSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID",deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE",deviceType);
        return intent;
    }

    /**
     * An autoUpgrade of 1 checks the box, and any other value leaves it unchecked.
     */
    @Override
    public void setupView(T6Record t6Record) {
        otaAutoUpdateCheckbox.setChecked(t6Record.getAutoUpgrade() == 1);
    }

    @Override
    public void setupViewByW7h(W7hRecord record) {
        otaAutoUpdateCheckbox.setChecked(record.getAutoUpgrade()==1);
    }
}

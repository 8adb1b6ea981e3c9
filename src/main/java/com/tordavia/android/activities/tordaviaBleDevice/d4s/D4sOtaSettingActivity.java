/*
 * Shows one switch for a D4s device's automatic firmware upgrade and forwards its changes to the
 * injected presenter. Dagger injects the presenter first. initData then binds the views, resolves
 * the device id and asks the presenter to load that device. The presenter answers through
 * setupView with a record that sets the checkbox, and each later click sends the box's new state
 * to updateDeviceSettings under the "autoUpgrade" key.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.component.DaggerD4sOtaSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sOtaSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter.D4sOtaSettingPresenter;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

public class D4sOtaSettingActivity extends BaseActivity<D4sOtaSettingPresenter> implements D4sOtaSettingContract.View,View.OnClickListener{


    /**
     * Id of the device being configured. It is kept across recreation through onSaveInstanceState
     * and is 0 when the launching intent carried no extra.
     */
    private long deviceId;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // This must run before initData, because initData calls mPresenter right away.
        DaggerD4sOtaSettingComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_d4s_ota_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // A restored bundle wins over the intent, so a recreated screen keeps the id it already
        // had.
        if(savedInstanceState != null){
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        }else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID",0);
        }
        setTitle(R.string.Ota_setting);
        tvOtaTitle.setText(R.string.Ota_auto_update);

        // Views must be bound before this call, because the presenter's reply can reach setupView,
        // which writes to otaAutoUpdateCheckbox.
        mPresenter.initParams(deviceId);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    private void initViews() {
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarSetting = (ImageView) findViewById(R.id.toolbar_setting);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        otaAutoUpdateCheckbox = (CheckBox) findViewById(R.id.ota_auto_update_checkbox);
        tvOtaTitle = (TextView) findViewById(R.id.tv_ota_title);
        findViewById(R.id.ota_auto_update_checkbox).setOnClickListener(this);//监听控件
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ota_auto_update_checkbox:
                // A CheckBox toggles itself before its click listener runs, so isChecked here is
                // the value the user just chose.
                mPresenter.updateDeviceSettings("autoUpgrade", otaAutoUpdateCheckbox.isChecked());
                break;
            default:
                break;
        }
    }

    ImageView toolbarBack;
    TextView toolbarTitle;
    ImageView toolbarSetting;
    AutoToolbar toolbar;
    CheckBox otaAutoUpdateCheckbox;
    TextView tvOtaTitle;

    /**
     * Builds the launch intent with the device id under the same key that initData reads.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, D4sOtaSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void setupView(D4sRecord d4sRecord) {
        // Only 1 counts as enabled; 0 or any other value leaves the box unchecked.
        otaAutoUpdateCheckbox.setChecked(d4sRecord.getAutoUpgrade() == 1);
    }
}

/*
 * Shows a single auto-upgrade checkbox for one device. initData reads the id from saved state
 * first and otherwise from the intent, defaulting to 0, sets the titles and hands the id to the
 * presenter. setupView ticks the box from the record's autoUpgrade value, and each tap sends the
 * setting key with the box's new state back to the presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.component.DaggerAqh1SettingOtaComponent;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1SettingOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter.Aqh1SettingOtaPresenter;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

public class Aqh1SettingOtaActivity extends BaseActivity<Aqh1SettingOtaPresenter> implements Aqh1SettingOtaContract.View, View.OnClickListener {

    ImageView toolbarBack;
    TextView toolbarTitle;
    ImageView toolbarSetting;
    CheckBox otaAutoUpdateCheckbox;
    TextView tvOtaTitle;
    /**
     * Set in initData and written to the saved bundle under the same key that newIntent uses.
     */
    private long deviceId;


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Binds this activity as the view directly on the builder, instead of through a module,
        // before injecting mPresenter.
        DaggerAqh1SettingOtaComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_aqh1_setting_ota;
    }

    private void initViews() {
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarSetting = findViewById(R.id.toolbar_setting);

        otaAutoUpdateCheckbox = findViewById(R.id.ota_auto_update_checkbox);
        tvOtaTitle = findViewById(R.id.tv_ota_title);

        // The checkbox is the only view given a click listener on this screen.
        otaAutoUpdateCheckbox.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(R.string.Ota_setting);
        tvOtaTitle.setText(R.string.Ota_auto_update);
        mPresenter.initParams(deviceId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ota_auto_update_checkbox) {
            // The box has already toggled when the listener fires, so ticking sends true and
            // unticking sends false under the key autoUpgrade.
            mPresenter.updateDeviceSettings("autoUpgrade",otaAutoUpdateCheckbox.isChecked());
        }
    }

    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, Aqh1SettingOtaActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    @Override
    public void setupView(Aqh1Record data) {
        // Only a value of exactly 1 ticks the box; 0 or any other value leaves it unticked.
        if (data.getAutoUpgrade() == 1) {
            otaAutoUpdateCheckbox.setChecked(true);
        } else {
            otaAutoUpdateCheckbox.setChecked(false);
        }
    }

}

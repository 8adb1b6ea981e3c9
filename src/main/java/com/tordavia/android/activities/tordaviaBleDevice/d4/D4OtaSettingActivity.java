/*
 * Shows one checkbox for a device's automatic firmware update setting and reports each toggle to
 * the presenter under the key "autoUpgrade". The device id, from saved state or the intent, goes
 * to the presenter's initParams. setupView later ticks the box when the record's autoUpgrade value
 * is 1.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4;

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
import com.tordavia.android.activities.tordaviaBleDevice.d4.component.DaggerD4OtaSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4OtaSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.presenter.D4OtaSettingPresenter;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

public class D4OtaSettingActivity extends BaseActivity<D4OtaSettingPresenter> implements D4OtaSettingContract.View, View.OnClickListener {

    TextView tvOtaTitle;
    AutoToolbar toolbar;
    ImageView toolbarBack;
    ImageView toolbarSetting;
    TextView toolbarTitle;
    CheckBox otaAutoUpdateCheckbox;
    private long deviceId;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerD4OtaSettingComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_d4_ota_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // Saved state is read first so recreation keeps the device; otherwise the intent extra is
        // used, giving 0 when it is absent.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(R.string.Ota_setting);
        tvOtaTitle.setText(R.string.Ota_auto_update);
        mPresenter.initParams(deviceId);
    }

    private void initViews() {
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarSetting = findViewById(R.id.toolbar_setting);
        toolbar = findViewById(R.id.toolbar);
        otaAutoUpdateCheckbox = findViewById(R.id.ota_auto_update_checkbox);
        tvOtaTitle = findViewById(R.id.tv_ota_title);
        otaAutoUpdateCheckbox.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ota_auto_update_checkbox) {
            // The box has already flipped when onClick runs, so isChecked() is the requested new
            // value.
            mPresenter.updateDeviceSettings("autoUpgrade", otaAutoUpdateCheckbox.isChecked());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that newIntent writes and initData reads.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, D4OtaSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void setupView(D4Record d4Record) {
        // Any value other than 1 leaves the box unchecked.
        otaAutoUpdateCheckbox.setChecked(d4Record.getAutoUpgrade() == 1 ? true : false);
    }
}

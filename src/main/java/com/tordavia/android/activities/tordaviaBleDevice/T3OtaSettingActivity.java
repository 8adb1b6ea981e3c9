/*
 * Shows one switch for a device's automatic update setting. initData reads the device id and asks
 * the presenter to load it. setupView then checks the box when the record's autoUpgrade value is
 * 1. Tapping the box sends its new checked state to the presenter under the autoUpgrade key.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerT3OtaSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3OtaSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.T3OtaSettingPresenter;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

public class T3OtaSettingActivity extends BaseActivity<T3OtaSettingPresenter> implements T3OtaSettingContract.View,
        View.OnClickListener {

    ImageView toolbarBack;
    TextView toolbarTitle;
    ImageView toolbarSetting;
    CheckBox otaAutoUpdateCheckbox;
    TextView tvOtaTitle;

    private long deviceId;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Passes this activity as the contract view and injects mPresenter, which initData uses.
        DaggerT3OtaSettingComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t3_ota_setting;
    }

    private void initViews() {
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarSetting = findViewById(R.id.toolbar_setting);
        otaAutoUpdateCheckbox = findViewById(R.id.ota_auto_update_checkbox);
        tvOtaTitle = findViewById(R.id.tv_ota_title);
        otaAutoUpdateCheckbox.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // Saved state takes precedence; a fresh launch reads the extra set by newIntent,
        // defaulting to 0.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(R.string.Ota_setting);
        mPresenter.initParams(deviceId);

        tvOtaTitle.setText(R.string.Ota_auto_update);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ota_auto_update_checkbox:
                // The box has already toggled when this runs, so isChecked is the value the user
                // just chose.
                mPresenter.updateDeviceSettings("autoUpgrade",otaAutoUpdateCheckbox.isChecked());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that initData reads after recreation.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, T3OtaSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void setupView(T3Record t3Record) {
        // t3Record must be non-null here, and any autoUpgrade value other than 1 leaves the box
        // unchecked.
        otaAutoUpdateCheckbox.setChecked(t3Record.getAutoUpgrade() ==1);
    }
}

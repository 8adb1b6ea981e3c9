/*
 * Shows one switch for automatic OTA updates of a device and sends each tap to the presenter under
 * the autoUpgrade key with the switch's new state. initData reads the device id, from saved state
 * when restoring or from the launching intent otherwise, sets the title and label, and passes the
 * id to the presenter. setupView then checks the switch from a K2Record. Nothing in this screen
 * locks the switch, so taps always reach the presenter.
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
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerK2OtaSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2OtaSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.K2OtaSettingPresenter;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

public class K2OtaSettingActivity extends BaseActivity<K2OtaSettingPresenter> implements K2OtaSettingContract.View, View.OnClickListener {

    private ImageView toolbarBack;
    private TextView toolbarTitle;
    private ImageView toolbarSetting;
    private CheckBox otaAutoUpdateCheckbox;
    private TextView tvOtaTitle;
    private long deviceId;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

        // The view is given straight to the builder, and injection must be done before initData
        // uses mPresenter.
        DaggerK2OtaSettingComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);

    }

    @Override
    public int initView(Bundle bundle) {
        return R.layout.activity_k2_ota_setting;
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
    public void initData(Bundle bundle) {
        initViews();
        // A non-null bundle means recreation, so the saved id wins; a missing intent extra leaves
        // the id at 0.
        if (bundle != null) {
            deviceId = bundle.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(R.string.Ota_setting);

        tvOtaTitle.setText(R.string.Ota_auto_update);

        mPresenter.initParams(deviceId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one initData reads back after recreation.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ota_auto_update_checkbox) {
            // The CheckBox has already toggled when the listener runs, so isChecked() is the newly
            // chosen value.
            mPresenter.updateDeviceSettings("autoUpgrade", otaAutoUpdateCheckbox.isChecked());
        }
    }

    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, K2OtaSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void setupView(K2Record k2Record) {
        // Checked only when autoUpgrade is exactly 1; 0 or any other value leaves it unchecked.
        otaAutoUpdateCheckbox.setChecked(k2Record.getAutoUpgrade() == 1);
    }
}

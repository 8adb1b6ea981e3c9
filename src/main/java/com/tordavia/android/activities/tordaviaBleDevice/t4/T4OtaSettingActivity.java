/*
 * Shows one device's automatic firmware update switch. The device id comes from the launch intent,
 * and the presenter loads the device record. setupView ticks the box when the record's autoUpgrade
 * value is 1, and a tap sends the new state to the presenter under the autoUpgrade key. The
 * component must be injected before initData, which calls the presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.component.DaggerT4OtaSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4OtaSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4OtaSettingPresenter;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

public class T4OtaSettingActivity extends BaseActivity<T4OtaSettingPresenter> implements T4OtaSettingContract.View, View.OnClickListener {

    ImageView toolbarBack;
    TextView toolbarTitle;
    CheckBox otaAutoUpdateCheckbox;
    ImageView toolbarSetting;
    private long deviceId;
    TextView tvOtaTitle;

    private void initViews() {
        toolbarBack = this.findViewById(R.id.toolbar_back);
        toolbarTitle = this.findViewById(R.id.toolbar_title);
        toolbarSetting = this.findViewById(R.id.toolbar_setting);
        otaAutoUpdateCheckbox = this.findViewById(R.id.ota_auto_update_checkbox);
        tvOtaTitle = this.findViewById(R.id.tv_ota_title);
        // The listener goes on a second lookup of the same view. Clicks, not checked changes, are
        // reported, so the setChecked in setupView sends nothing back.
        findViewById(R.id.ota_auto_update_checkbox).setOnClickListener(this);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerT4OtaSettingComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t4_ota_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        if (savedInstanceState != null) {
            // On recreation, the saved id wins, then the intent extra, then 0.
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID",
                    getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L));
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
        }
        setTitle(R.string.Ota_setting);
        // The loaded record comes back through setupView.
        mPresenter.initParams(deviceId);
        tvOtaTitle.setText(R.string.Ota_auto_update);
    }

    @Override
    public void onClick(View v) {
        // The box has already toggled when the listener runs, so isChecked is the newly chosen
        // value.
        if (v.getId() == R.id.ota_auto_update_checkbox) {
            mPresenter.updateDeviceSettings("autoUpgrade", otaAutoUpdateCheckbox.isChecked());
        }
    }

    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, T4OtaSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void setupView(T4Record t4Record) {
        // Only the value 1 ticks the box; the record is dereferenced here, so it must be non-null.
        otaAutoUpdateCheckbox.setChecked(t4Record.getAutoUpgrade() == 1);
    }
}

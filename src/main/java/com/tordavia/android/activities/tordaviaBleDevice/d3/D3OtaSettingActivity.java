/*
 * Shows one switch for a device's automatic upgrade setting. initData resolves the device id and
 * passes it to the presenter, and setupView sets the switch from a device record. Each tap sends
 * the new state to the presenter under the key "autoUpgrade".
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d3.component.DaggerD3OtaSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.D3OtaSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.presenter.D3OtaSettingPresenter;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

public class D3OtaSettingActivity extends BaseActivity<D3OtaSettingPresenter> implements D3OtaSettingContract.View, View.OnClickListener {

    private ImageView toolbarBack;
    private TextView toolbarTitle;
    private ImageView toolbarSetting;
    private CheckBox otaAutoUpdateCheckbox;
    private TextView tvOtaTitle;
    /**
     * Resolved in initData from saved state, then the launch extra, then 0.
     */
    private long deviceId;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerD3OtaSettingComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_d3_ota_setting; //如果你不需要框架帮你设置 setContentView(id) 需要自行设置,请返回 0
    }


    private void initViews() {
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarSetting = (ImageView) findViewById(R.id.toolbar_setting);
        otaAutoUpdateCheckbox = (CheckBox) findViewById(R.id.ota_auto_update_checkbox);
        tvOtaTitle = (TextView) findViewById(R.id.tv_ota_title);
        // Of the views looked up here, only the switch gets a click listener.
        otaAutoUpdateCheckbox.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        if (savedInstanceState != null) {
            // The saved state comes first, falling back to the intent extra and then to 0.
            this.deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID",
                    getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
        } else {
            this.deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }

        setTitle(R.string.Ota_setting);
        mPresenter.initParams(deviceId);
        tvOtaTitle.setText(R.string.Ota_auto_update);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ota_auto_update_checkbox:
                // The CheckBox has already toggled when this runs, so isChecked is the state the
                // user just chose.
                mPresenter.updateDeviceSettings("autoUpgrade", otaAutoUpdateCheckbox.isChecked());
                break;
        }
    }

    /**
     * Builds the launch intent; its extra key is the one initData reads.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, D3OtaSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void setupView(D3Record d3Record) {
        // The switch is on only when the record's value is 1; any other value leaves it off.
        otaAutoUpdateCheckbox.setChecked(d3Record.getAutoUpgrade() == 1);
    }
}

/*
 * Shows a help page for device scanning: the presenter is injected through the component, initView
 * supplies the layout and initData only sets the title.
 */
package com.tordavia.android.activities.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.device.component.DaggerDeviceScanHelpComponent;
import com.tordavia.android.activities.device.contract.DeviceScanHelpContract;
import com.tordavia.android.activities.device.presenter.DeviceScanHelpPresenter;
import com.tordavia.oversea.R;

public class DeviceScanHelpActivity extends BaseActivity<DeviceScanHelpPresenter> implements DeviceScanHelpContract.View {

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // The view is handed straight to the component builder rather than wrapped in a module.
        DaggerDeviceScanHelpComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_device_scan_help;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.Device_scan_help));
    }


    /**
     * Takes no extras, since the screen reads nothing from its caller.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, DeviceScanHelpActivity.class);
        return intent;
    }
}

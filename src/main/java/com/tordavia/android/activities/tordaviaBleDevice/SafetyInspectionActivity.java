/*
 * Shows a cleaning and maintenance screen for one device whose only action is a contact-service
 * row that starts an email through ServiceUtils. The device id comes from the launching intent, or
 * from saved state after recreation, and is written back in onSaveInstanceState. Dagger injects
 * the presenter before the views are set up.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.device.utils.ServiceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerSafetyInspectionComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.SafetyInspectionContract;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.SafetyInspectionPresenter;
import com.tordavia.oversea.R;

public class SafetyInspectionActivity extends BaseActivity<SafetyInspectionPresenter> implements SafetyInspectionContract.View, View.OnClickListener {
    private long mDeviceId;
    LinearLayout llContactService;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // The activity is bound to the builder as the view directly, with no module, and injection
        // then sets the presenter.
        DaggerSafetyInspectionComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_safety_inspection;
    }

    private void initViews() {
        llContactService = findViewById(R.id.ll_contact_service);
        llContactService.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // Saved state takes precedence after recreation; on a fresh start a missing extra gives an
        // id of 0.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(getString(R.string.Clean_and_maintenance));
    }


    /**
     * The extra key must match the one read in initData and saved in onSaveInstanceState.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, SafetyInspectionActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The contact row is the only view registered with this listener.
        if (id == R.id.ll_contact_service) {
            ServiceUtils.startToEmail(this);
        }
    }
}

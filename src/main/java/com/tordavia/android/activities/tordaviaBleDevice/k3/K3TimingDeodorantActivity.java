/*
 * Shows and edits a device's scheduled deodorizing settings. The device id comes from the intent
 * extra set by newIntent, or from the saved-state bundle, and is handed to the presenter in
 * initData. The presenter's view callbacks deliver a K3Record: setupViews sets the master checkbox
 * from it and fills a list adapter with its fixed-time entries, and setupCheckBox may switch the
 * feature off. Tapping the checkbox sends the new on/off value through the presenter. The Append
 * button and list-row taps open K3EditTimerActivity with the current entries and either a row
 * position or -1 for a new entry.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.k3.adapter.K3RegularDeodorantAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.k3.component.DaggerK3TimingDeodorantComponent;
import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3TimingDeodorantContract;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3FixTimeSetting;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.k3.module.K3TimingDeodorantModule;
import com.tordavia.android.activities.tordaviaBleDevice.k3.presenter.K3TimingDeodorantPresenter;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import java.util.ArrayList;

public class K3TimingDeodorantActivity extends BaseActivity<K3TimingDeodorantPresenter> implements K3TimingDeodorantContract.View, K3RegularDeodorantAdapter.OnClickListener, View.OnClickListener {

    /**
     * These views are bound by hand in initViews rather than injected, so they stay null until
     * that method has run.
     */
    CheckBox k3RegularDeodorizationCheckbox;
    InterceptRecyclerView rvTimingDeodorization;
    TextView tvConfirm;

    /**
     * Boxed id, assigned only in initData; onSaveInstanceState unboxes it.
     */
    private Long mDeviceId;
    private K3RegularDeodorantAdapter k3RegularDeodorantAdapter;
    /**
     * Holds the last non-null record passed to setupViews.
     */
    private K3Record k3Record;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // The module receives this activity as the contract view, and inject fills mPresenter
        // through the members injector, so mPresenter can only be used after this chain has run.
        DaggerK3TimingDeodorantComponent
                .builder()
                .appComponent(appComponent)
                .k3TimingDeodorantModule(new K3TimingDeodorantModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_k3_timing_deodorant;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // This must run first because the following lines call methods on rvTimingDeodorization
        // and tvConfirm, which are null until findViewById binds them.
        initViews();
        if (savedInstanceState != null) {
            // The key matches the one written in onSaveInstanceState, so a recreated activity
            // keeps the same device.
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            // Falls back to 0 when the launching intent carries no id extra.
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(getString(R.string.Set_regular_deodorant));
        rvTimingDeodorization.setLayoutManager(new LinearLayoutManager(this));
        // The shared toolbar confirm view is reused here as the "Append" action, which onClick
        // routes to the editor with position -1.
        tvConfirm.setVisibility(View.VISIBLE);
        tvConfirm.setText(getResources().getString(R.string.Append));
        // This is called last, after the list already has its layout manager.
        mPresenter.initParams(mDeviceId);
    }

    private void initViews() {
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        rvTimingDeodorization = (InterceptRecyclerView) findViewById(R.id.rv_timing_deodorization);
        k3RegularDeodorizationCheckbox = (CheckBox) findViewById(R.id.k3_regular_deodorization_checkbox);
        k3RegularDeodorizationCheckbox.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        findViewById(R.id.toolbar_back).setOnClickListener(this);

    }

    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, K3TimingDeodorantActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same key that initData reads back on recreation.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void setupViews(K3Record k3Record) {
        // A null record is ignored, leaving the current adapter and checkbox untouched.
        if (k3Record == null) {
            return;
        }
        this.k3Record = k3Record;
        // A fixedTimeRefresh value of 1 checks the box; any other value leaves it unchecked.
        k3RegularDeodorizationCheckbox.setChecked(k3Record.getSettings().getFixedTimeRefresh() == 1);
        // A new adapter is built on every call, taking the checkbox state at this moment; toggling
        // the checkbox later does not rebuild it.
        k3RegularDeodorantAdapter = new K3RegularDeodorantAdapter(this, mDeviceId, k3RegularDeodorizationCheckbox.isChecked(), true, this);
        if (k3Record.getK3FixTimeSettings() != null) {
            k3RegularDeodorantAdapter.setData(k3Record.getK3FixTimeSettings());
        }

        rvTimingDeodorization.setAdapter(k3RegularDeodorantAdapter);
    }

    @Override
    public void setupCheckBox(K3Record k3Record) {
        // A null list causes no action; only a non-null empty list can turn the feature off. For
        // example, a checked box with [] sends setFixeTimeRefresh(0).
        if (k3Record.getK3FixTimeSettings() != null && k3Record.getK3FixTimeSettings().size() == 0) {
            //页面显示checkbox为选中状态，但是手动添加定时数据列表长度是0，需要调接口将checkbox设置为未选中
            if (k3RegularDeodorizationCheckbox.isChecked()) {
                mPresenter.setFixeTimeRefresh(0);
            }
        }
    }

    /**
     * Uses an empty list when setupViews has not yet created the adapter; position tells the
     * editor which entry to open.
     */
    public void onViewClick(K3FixTimeSetting timingSetting, int position) {
        launchActivity(K3EditTimerActivity.newIntent(this, mDeviceId, k3RegularDeodorantAdapter != null ? k3RegularDeodorantAdapter.getData() : new ArrayList<>(), position));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.k3_regular_deodorization_checkbox) {
            // CompoundButton toggles its state before the click listener runs, so isChecked
            // already holds the new value: checked sends 1, unchecked sends 0.
            mPresenter.setFixeTimeRefresh(k3RegularDeodorizationCheckbox.isChecked() ? 1 : 0);
            return;
        }
        if (id == R.id.tv_confirm) {
            // Position -1 tells the editor to create a new entry instead of editing one.
            launchActivity(K3EditTimerActivity.newIntent(this, mDeviceId, k3RegularDeodorantAdapter != null ? k3RegularDeodorantAdapter.getData() : new ArrayList(), -1));
            return;
        }
        if (id == R.id.toolbar_back) {
            killMyself();
            return;
        }
    }

    /**
     * For example, isAdd true with a null adapter opens the editor with an empty list and -1. If
     * isAdd is false, nothing happens.
     */
    public void updateSettingSuccess(boolean isAdd) {
        //如果是添加定时规则，且之前没有配置过定时，这需要直接进入编辑定时页面
        if (isAdd && (k3RegularDeodorantAdapter == null || k3RegularDeodorantAdapter.getData().size() == 0)) {
            launchActivity(K3EditTimerActivity.newIntent(this, mDeviceId, k3RegularDeodorantAdapter != null ? k3RegularDeodorantAdapter.getData() : new ArrayList(), -1));
        }
    }
}

/*
 * Shows whether a K2 device has enough deodorant and offers a reset label that opens a web view.
 * initData reads the device id from saved state or the launch intent and passes it to the
 * presenter through initParams. The presenter's answer comes back through setupView with a
 * K2Record, which sets the colour and wording of the state label. The device id is the only state
 * kept across recreation, stored in onSaveInstanceState under the same key newIntent uses.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerK2DeodorantComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2DeodorantContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.K2DeodorantPresenter;
import com.tordavia.oversea.R;

public class K2DeodorantActivity extends BaseActivity<K2DeodorantPresenter> implements K2DeodorantContract.View, View.OnClickListener {

    private K2Record k2Record;
    private long deviceId;
    private TextView tvDeodorantRemain;
    private TextView tvDeodorantRemainDay;
    private LinearLayout llDeodorantStatePanel;
    private TextView tvDeodorantDes;
    private TextView tvDeodorantReset;
    private TextView tvDeodorantState;
    private LinearLayout llDeodorantPanel;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Binds this activity as the contract view and injects mPresenter, which initData calls.
        DaggerK2DeodorantComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_k2_deodorant;
    }

    private void initViews() {
        tvDeodorantRemain = findViewById(R.id.tv_deodorant_remain);
        tvDeodorantRemainDay = findViewById(R.id.tv_deodorant_remain_day);
        llDeodorantStatePanel = findViewById(R.id.ll_deodorant_state_panel);
        tvDeodorantDes = findViewById(R.id.tv_deodorant_des);
        tvDeodorantReset = findViewById(R.id.tv_deodorant_reset);
        tvDeodorantState = findViewById(R.id.tv_deodorant_state);
        llDeodorantPanel = findViewById(R.id.ll_deodorant_panel);
        TextView tvDeodorantReset = (TextView) findViewById(R.id.tv_deodorant_reset);
        tvDeodorantReset.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // Saved state wins over the intent so a recreated activity keeps its device; a missing
        // intent extra gives 0.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(getString(R.string.K2_deodorization));
        // initViews has already run, so the label that setupView writes to is bound before the
        // presenter receives the device.
        mPresenter.initParams(deviceId);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    @Override
    public void onClick(View v) {
        // The reset label is the only view registered with this listener, so this is the only
        // branch.
        if (v.getId() == R.id.tv_deodorant_reset) {
            Intent intent = new Intent(this, WebviewActivity.class);
            intent.putExtra("com.tordavia.android.EXTRA_LOAD_PATH", "");
            launchActivity(intent);
        }
    }

    /**
     * Packs the device id under the key that initData reads back.
     */
    public static Intent newIntent(Context packageContext, long deviceId) {
        Intent intent = new Intent(packageContext, K2DeodorantActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void setupView(K2Record k2Record) {
        this.k2Record = k2Record;
        // k2Record and its state are used without null checks, so both must be non-null. Liquid at
        // or above 10 gives the green "enough" label and anything below gives the "not enough"
        // one; for example, 10 shows enough and 9 shows not enough.
        if (k2Record.getState().getLiquid() >= 10) {
            tvDeodorantState.setTextColor(getResources().getColor(R.color.k2_main_green));
            tvDeodorantState.setText(getResources().getString(R.string.Deodorant_enough));
        } else {
            tvDeodorantState.setTextColor(getResources().getColor(R.color.cozy_tempbar_dew));
            tvDeodorantState.setText(getResources().getString(R.string.Deodorant_not_enough));
        }
    }
}

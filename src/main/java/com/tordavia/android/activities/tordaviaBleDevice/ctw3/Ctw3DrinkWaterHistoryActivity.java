/*
 * Displays a device's drink-water distribution history as a list, or an empty-state layout when
 * there is nothing to show. The device id comes from the launch intent built by newIntent, or from
 * saved state after recreation. It is passed to the presenter together with this activity's
 * toString() value. Results reach the screen through showDistributionDiagram, which switches
 * between the two layouts and reuses a single adapter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.adapter.CTW3DrinkRecordAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.component.DaggerCtw3DrinkWaterHistoryComponent;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.Ctw3DrinkWaterHistoryContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.DistributionDiagram;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.Ctw3DrinkWaterHistoryPresenter;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class Ctw3DrinkWaterHistoryActivity extends BaseActivity<Ctw3DrinkWaterHistoryPresenter> implements Ctw3DrinkWaterHistoryContract.View, View.OnClickListener {

    private CTW3DrinkRecordAdapter ctw3DrinkRecordAdapter;

    /**
     * The key must match the one read in initData and written in onSaveInstanceState.
     */
    public static Intent newIntent(Context packageContext,long deviceId) {
        Intent intent = new Intent(packageContext, Ctw3DrinkWaterHistoryActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    ImageButton ibBack;
    ImageButton ibSetting;
    TextView tvSetting;
    TextView toolbarTitle;
    AutoToolbar toolbar;
    /**
     * List of distribution entries shown inside rlRecord; rlEmptyView takes its place when there
     * are no entries.
     */
    InterceptRecyclerView rvDrinkRecord;
    LinearLayout rlRecord;
    LinearLayout rlEmptyView;

    private long deviceId;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCtw3DrinkWaterHistoryComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_ctw3_drink_water_history;
    }

    private void initViews() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        ibSetting = (ImageButton) findViewById(R.id.ib_setting);
        tvSetting = (TextView) findViewById(R.id.tv_setting);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        rvDrinkRecord = (InterceptRecyclerView) findViewById(R.id.rv_drink_record);
        rlRecord = (LinearLayout) findViewById(R.id.rl_record);
        rlEmptyView = (LinearLayout) findViewById(R.id.rl_empty_view);
        // Both buttons report to onClick in this activity.
        ibBack.setOnClickListener(this);
        ibSetting.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // Saved state takes precedence over the intent; a missing id becomes 0.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID",0);
        }
        setTitle(R.string.History_drinking_water_distribution_map);
        // mPresenter must already be injected by setupActivityComponent; toString() supplies this
        // instance's identity string as the second argument.
        mPresenter.initParams(deviceId,toString());
        // The layout manager is set here, but the adapter is attached only once non-empty data
        // arrives.
        rvDrinkRecord.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
    }

    @Override
    public void killMyself() {
        // Closes the screen, the same effect as the back button.
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    @Override
    public void showDistributionDiagram(List<DistributionDiagram> list) {
        // Null and empty lists are handled alike: the list area is hidden and the empty view is
        // shown.
        if (list == null || list.size() == 0) {
            rlRecord.setVisibility(View.GONE);
            rlEmptyView.setVisibility(View.VISIBLE);
        } else {
            rlRecord.setVisibility(View.VISIBLE);
            rlEmptyView.setVisibility(View.GONE);
            // The first non-empty result creates the adapter and attaches it; later results go
            // into the same adapter through setData, so the RecyclerView keeps one adapter.
            if (ctw3DrinkRecordAdapter == null) {
                ctw3DrinkRecordAdapter = new CTW3DrinkRecordAdapter(this,list);
                rvDrinkRecord.setAdapter(ctw3DrinkRecordAdapter);
            } else {
                ctw3DrinkRecordAdapter.setData(list);
            }
        }
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onClick(View v) {
        // Only the back button acts; clicks from ib_setting fall through without effect.
        if (v.getId() == R.id.ib_back) {
            finish();
        }
    }

    /**
     * Returns this activity itself for callers that need an Activity reference.
     */
    public Activity getActivity() {
        return this;
    }

}

/*
 * Shows and edits the scheduled-cleaning timers of one device, which is identified by a long id.
 * initData reads that id from the saved state or the launch intent and passes it to the presenter.
 * setupView then receives the device record and reflects its fixedTimeClear flag.
 * getFixTimeSettingSuccess builds the timer list adapter from that record plus the fetched timers,
 * so the record must arrive first. The list is refetched on every onResume and on matching refresh
 * events, and the Append button, a tapped row or a successful enable with no timers open
 * T3EditTimerActivity in cleaning mode with the current list.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.RegularCleanAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerRegularCleanSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.RegularCleanSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.RefreshT3SmartSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.RegularCleanSettingPresenter;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class RegularCleanSettingActivity extends BaseActivity<RegularCleanSettingPresenter> implements RegularCleanSettingContract.View, RegularCleanAdapter.OnClickListener, View.OnClickListener {
    /**
     * Last device record from setupView; getFixTimeSettingSuccess reads its flag to set the
     * adapter's open state.
     */
    private T3Record t3Record;
    /**
     * Null until the first timer fetch completes and replaced on each fetch, so the click handlers
     * fall back to an empty list while it is null.
     */
    private RegularCleanAdapter regularCleanAdapter;

    /**
     * Device id from the launch intent or saved state; 0 when the intent carries none.
     */
    private long mDeviceId;

    TextView tvConfirm;
    ImageView ivRegularCleanIcon;
    TextView tvRegularCleanTitle;
    TextView tvRegularCleanContent;
    CheckBox t3RegularCleanCheckbox;
    RelativeLayout rlRegularClean;
    InterceptRecyclerView rcvRegularClean;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerRegularCleanSettingComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_regular_clean_setting;
    }

    /**
     * Binds the views and routes back, Append and checkbox clicks to onClick, so it has to run
     * before anything touches these fields.
     */
    private void initViews(){
        tvConfirm = findViewById(R.id.tv_confirm);
        ivRegularCleanIcon = findViewById(R.id.iv_regular_clean_icon);
        tvRegularCleanTitle = findViewById(R.id.tv_regular_clean_title);
        tvRegularCleanContent = findViewById(R.id.tv_regular_clean_content);
        t3RegularCleanCheckbox = findViewById(R.id.t3_regular_clean_checkbox);
        rlRegularClean = findViewById(R.id.rl_regular_clean);
        rcvRegularClean = findViewById(R.id.rcv_regular_clean);
        findViewById(R.id.toolbar_back).setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        t3RegularCleanCheckbox.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // A recreated instance takes the id it stored in onSaveInstanceState rather than the one
        // in the intent.
        if (savedInstanceState != null){
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }

        setTitle(getString(R.string.Set_regular_clean));
        rcvRegularClean.setLayoutManager(new LinearLayoutManager(this));
        tvConfirm.setVisibility(View.VISIBLE);
        tvConfirm.setText(getResources().getString(R.string.Append));
        mPresenter.initParams(mDeviceId);
    }

    @Override
    public void setupView(T3Record data) {
        this.t3Record = data;
        // Only the value 1 counts as enabled; any other value shows the gray icon and unchecks the
        // box.
        if (data.getSettings().getFixedTimeClear() == 1) {
            ivRegularCleanIcon.setImageResource(R.drawable.regular_clean_blue);
            t3RegularCleanCheckbox.setChecked(true);
        } else {
            ivRegularCleanIcon.setImageResource(R.drawable.regular_clean_gray);
            t3RegularCleanCheckbox.setChecked(false);
        }

        // Before the first timer fetch there is no adapter yet; getFixTimeSettingSuccess then
        // takes the flag from t3Record instead.
        if (regularCleanAdapter != null){
            regularCleanAdapter.setOpen(data.getSettings().getFixedTimeClear() == 1);
            regularCleanAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateDeviceSettingsSuccess(boolean result) {
        // Opens the editor only when the update reported success, the adapter exists and it holds
        // no timers; with one or more timers nothing happens.
        if (regularCleanAdapter != null && regularCleanAdapter.getData().size() == 0 && result){
            launchActivity(T3EditTimerActivity.newIntent(RegularCleanSettingActivity.this, mDeviceId, true, regularCleanAdapter.getData(), -1));
        }
    }

    @Override
    public void getFixTimeSettingSuccess(List<T3TimingResult> data) {
        // A new adapter replaces any earlier one on every fetch, and its open state is read from
        // t3Record, so setupView must have stored a record before this runs.
        regularCleanAdapter = new RegularCleanAdapter(RegularCleanSettingActivity.this, mDeviceId, t3Record.getSettings().getFixedTimeClear() == 1, this);
        regularCleanAdapter.setData(data);
        rcvRegularClean.setAdapter(regularCleanAdapter);

        // With no timers left, regular cleaning is switched off
        if (data.size() == 0){
            mPresenter.updateDeviceSettings("fixedTimeClear", false);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_back){
            killMyself();
        } else if (v.getId() == R.id.tv_confirm){
            // Append passes -1 instead of a row position, along with the adapter's current timers
            // or an empty list before the first fetch.
            launchActivity(T3EditTimerActivity.newIntent(RegularCleanSettingActivity.this, mDeviceId, true, regularCleanAdapter == null ? new ArrayList<>() : regularCleanAdapter.getData(), -1));
        } else if (v.getId() == R.id.t3_regular_clean_checkbox){
            // The checkbox has already toggled by the time the click arrives, so its new state is
            // what gets sent.
            mPresenter.updateDeviceSettings("fixedTimeClear", t3RegularCleanCheckbox.isChecked());
        }
    }

    /**
     * Delivered on the main thread; the same event type also drives the deodorization screen, so
     * only events flagged as cleaning and not marked as a checkbox change trigger a refetch here.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshView(RefreshT3SmartSettingEvent event){
        if (event.isClean() && !event.isChangeCheck()){
            mPresenter.getFixTimeSetting();
        }
    }

    /**
     * Stores the device id and timer list under fixed keys; initData reads back only the device
     * id.
     */
    public static Intent newIntent(Context context, long deviceId, ArrayList<T3TimingResult> data){
        Intent intent = new Intent(context, RegularCleanSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putParcelableArrayListExtra("com.tordavia.android.EXTRA_T3_TIMING_CLEAN_DATA", data);
        return intent;
    }

    /**
     * Tapping a row opens the editor at that row's position within the same list.
     */
    @Override
    public void onViewClick(T3TimingResult data, int position) {
        launchActivity(T3EditTimerActivity.newIntent(RegularCleanSettingActivity.this, mDeviceId, true, regularCleanAdapter == null ? new ArrayList<>() : regularCleanAdapter.getData(), position));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume so that timers edited in T3EditTimerActivity show up on
        // return.
        mPresenter.getFixTimeSetting();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the device id across recreation; the timer list is not saved because onResume
        // fetches it again.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }
}

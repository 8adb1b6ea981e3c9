/*
 * Shows the regular cleaning schedule of a virtual T4 device: a checkbox for the device's
 * fixedTimeClear setting and a list of timers. Every onResume asks the presenter for the timer
 * list, and the result rebuilds the adapter from the setting in the last T4Record given to
 * setupView. Tapping a row, the Append button, or turning the setting on while the list is empty
 * opens the edit timer screen in cleaning mode. Refresh events from that screen and
 * FinishDevicePageMsg arrive through the event bus.
 */
package com.tordavia.android.activities.virtual.t4;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.mode.FinishDevicePageMsg;
import com.tordavia.android.activities.tordaviaBleDevice.t4.adapter.T4RegularCleanAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RefreshT4SmartSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4TimingResult;
import com.tordavia.android.activities.virtual.t4.component.DaggerVirtualT4RegularCleanSettingComponent;
import com.tordavia.android.activities.virtual.t4.contract.VirtualT4RegularCleanSettingContract;
import com.tordavia.android.activities.virtual.t4.module.VirtualT4RegularCleanSettingModule;
import com.tordavia.android.activities.virtual.t4.presenter.VirtualT4RegularCleanSettingPresenter;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class VirtualT4RegularCleanSettingActivity extends BaseActivity<VirtualT4RegularCleanSettingPresenter> implements VirtualT4RegularCleanSettingContract.View, T4RegularCleanAdapter.OnClickListener, View.OnClickListener {

    TextView tvConfirm;
    ImageView ivRegularCleanIcon;
    TextView tvRegularCleanTitle;
    TextView tvRegularCleanContent;
    CheckBox t4RegularCleanCheckbox;
    RelativeLayout rlRegularClean;
    InterceptRecyclerView rcvRegularClean;


    private T4RegularCleanAdapter t4RegularCleanAdapter;
    private T4Record t4Record;
    /**
     * Device id from the launch intent or, after recreation, the saved bundle; a missing key gives
     * 0.
     */
    private long mDeviceId;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerVirtualT4RegularCleanSettingComponent
                .builder()
                .appComponent(appComponent)
                .virtualT4RegularCleanSettingModule(new VirtualT4RegularCleanSettingModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_virtual_t4_regular_clean_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // Only the device id is restored; the timer list comes from the presenter.
        if(savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(getString(R.string.Set_regular_clean));
        rcvRegularClean.setLayoutManager(new LinearLayoutManager(this));

        // The confirm button is made visible and labelled with the Append string; its click opens
        // a new timer.
        tvConfirm.setVisibility(View.VISIBLE);
        tvConfirm.setText(getResources().getString(R.string.Append));

        mPresenter.initParams(mDeviceId);
    }

    private void initViews() {
        tvConfirm = findViewById(R.id.tv_confirm);
        ivRegularCleanIcon = findViewById(R.id.iv_regular_clean_icon);
        tvRegularCleanTitle = findViewById(R.id.tv_regular_clean_title);
        tvRegularCleanContent = findViewById(R.id.tv_regular_clean_content);
        t4RegularCleanCheckbox = findViewById(R.id.t4_regular_clean_checkbox);
        rlRegularClean = findViewById(R.id.rl_regular_clean);
        rcvRegularClean = findViewById(R.id.rcv_regular_clean);

        findViewById(R.id.toolbar_back).setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        t4RegularCleanCheckbox.setOnClickListener(this);
    }

    @Override
    public void setupView(T4Record data) {
        t4Record = data;
        if(data.getSettings().getFixedTimeClear() == 1) {
            t4RegularCleanCheckbox.setChecked(true);
        } else {
            t4RegularCleanCheckbox.setChecked(false);
        }
        if(t4RegularCleanAdapter != null) {
            t4RegularCleanAdapter.setOpen(data.getSettings().getFixedTimeClear() == 1);
            t4RegularCleanAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateDeviceSettingsSuccess(boolean isChecked) {
        if(t4RegularCleanAdapter.getData().size() == 0 && isChecked) {
            launchActivity(VirtualT4EditTimerActivity.newIntent(VirtualT4RegularCleanSettingActivity.this, mDeviceId, true, t4RegularCleanAdapter.getData(), -1));
        }
    }

    @Override
    public void getFixTimeSettingSuccess(List<T4TimingResult> dataList) {
        t4RegularCleanAdapter = new T4RegularCleanAdapter(this, mDeviceId, t4Record.getSettings().getFixedTimeClear() == 1, this);
        t4RegularCleanAdapter.setData(dataList);
        rcvRegularClean.setAdapter(t4RegularCleanAdapter);
        if(dataList.size() == 0) {
            mPresenter.updateDeviceSettings("fixedTimeClear", false);
        }
    }

    public static Intent newIntent(Context context, long deviceId, ArrayList<T4TimingResult> data) {
        Intent intent = new Intent(context, VirtualT4RegularCleanSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putParcelableArrayListExtra("com.tordavia.android.EXTRA_T4_TIMING_CLEAN_DATA", data);
        return intent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                killMyself();
                break;
            case R.id.tv_confirm:
                // Before the first load there is no adapter, so an empty list is passed; position
                // -1 means add.
                launchActivity(VirtualT4EditTimerActivity.newIntent(VirtualT4RegularCleanSettingActivity.this, mDeviceId, true, t4RegularCleanAdapter != null ? t4RegularCleanAdapter.getData() : new ArrayList<T4TimingResult>(), -1));
                break;
            case R.id.t4_regular_clean_checkbox:
                // Sends the checkbox state as it stands after the click has toggled it.
                mPresenter.updateDeviceSettings("fixedTimeClear", t4RegularCleanCheckbox.isChecked());
                break;
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshView(RefreshT4SmartSettingEvent event) {
        // Reloads only for cleaning events whose isChangeCheck is false, such as the one the edit
        // screen posts on back.
        if(event.isClean() && !event.isChangeCheck()) {
            mPresenter.getFixTimeSetting();
        }
    }

    @Override
    public void onViewClick(T4TimingResult model, int position) {
        launchActivity(VirtualT4EditTimerActivity.newIntent(VirtualT4RegularCleanSettingActivity.this, mDeviceId, true, t4RegularCleanAdapter != null ? t4RegularCleanAdapter.getData() : new ArrayList<T4TimingResult>(), position));
    }

    @Subscriber
    public void finishDevicePage(FinishDevicePageMsg msg) {
        if (msg.getDeviceType() == 15) {
            killMyself();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.getFixTimeSetting();
    }
}

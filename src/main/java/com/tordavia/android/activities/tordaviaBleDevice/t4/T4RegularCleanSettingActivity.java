/*
 * Manages one device's timed cleaning: a master switch for the fixedTimeClear setting, plus a list
 * of timers shown through an adapter. Buttons open the timer editor to add or change a timer.
 * Every resume, and every cleaning event that is more than a switch change, reloads the timer list
 * through the presenter, and each load replaces the adapter. setupView must deliver the record
 * before the first list load, because building the adapter reads its switch value. When a load
 * finds no timers, the switch is turned off on the device.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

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
import com.tordavia.android.activities.tordaviaBleDevice.t4.adapter.T4RegularCleanAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.component.DaggerT4RegularCleanSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4RegularCleanSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RefreshT4SmartSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4RegularCleanSettingModule;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4RegularCleanSettingPresenter;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class T4RegularCleanSettingActivity extends BaseActivity<T4RegularCleanSettingPresenter> implements T4RegularCleanSettingContract.View, T4RegularCleanAdapter.OnClickListener, View.OnClickListener {

    /**
     * Saved in onSaveInstanceState and restored in initData, so it survives recreation.
     */
    private long mDeviceId;
    ImageView toolbarBack, ivRegularCleanIcon;
    TextView tvConfirm, tvRegularCleanTitle, tvRegularCleanContent;
    CheckBox t4RegularCleanCheckbox;
    RelativeLayout rlRegularClean;
    InterceptRecyclerView rcvRegularClean;

    /**
     * Null until the first timer list arrives; each load swaps in a new instance.
     */
    private T4RegularCleanAdapter t4RegularCleanAdapter;
    private T4Record t4Record;

    private void initViews() {
        tvConfirm = this.findViewById(R.id.tv_confirm);
        ivRegularCleanIcon = this.findViewById(R.id.iv_regular_clean_icon);
        tvRegularCleanTitle = this.findViewById(R.id.tv_regular_clean_title);
        tvRegularCleanContent = this.findViewById(R.id.tv_regular_clean_content);
        t4RegularCleanCheckbox = this.findViewById(R.id.t4_regular_clean_checkbox);
        rlRegularClean = this.findViewById(R.id.rl_regular_clean);
        rcvRegularClean = this.findViewById(R.id.rcv_regular_clean);

        toolbarBack = this.findViewById(R.id.toolbar_back);
        toolbarBack.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        // This is a click listener, so setChecked in setupView does not send the setting again.
        t4RegularCleanCheckbox.setOnClickListener(this);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerT4RegularCleanSettingComponent
                .builder()
                .appComponent(appComponent)
                .t4RegularCleanSettingModule(new T4RegularCleanSettingModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t4_regular_clean_setting;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the device id across recreation; initData reads it back without a fallback, so a
        // missing key gives 0.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
        }
        setTitle(getString(R.string.Set_regular_clean));
        rcvRegularClean.setLayoutManager(new LinearLayoutManager(this));
        // The toolbar confirm text is shown and relabelled as the add button; its click opens the
        // editor with no timer chosen.
        tvConfirm.setVisibility(View.VISIBLE);
        tvConfirm.setText(getResources().getString(R.string.Append));
        mPresenter.initParams(mDeviceId);
    }

    @Override
    public void setupView(T4Record t4Record) {
        this.t4Record = t4Record;
        // Only the value 1 counts as on.
        if (t4Record.getSettings().getFixedTimeClear() == 1) {
            t4RegularCleanCheckbox.setChecked(true);
        } else {
            t4RegularCleanCheckbox.setChecked(false);
        }
        // Before the first list load there is no adapter; getFixTimeSettingSuccess then builds one
        // from the record's current switch value.
        if (t4RegularCleanAdapter != null) {
            t4RegularCleanAdapter.setOpen(t4Record.getSettings().getFixedTimeClear() == 1);
            t4RegularCleanAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateDeviceSettingsSuccess(boolean isOpen) {
        // Switching on with no timers yet goes straight to adding one
        if (t4RegularCleanAdapter != null && t4RegularCleanAdapter.getData().size() == 0) {
            if (isOpen) {
                // Passes -1 as the position, the same value the add button uses; onViewClick
                // passes a real row instead.
                launchActivity(T4EditTimerActivity.newIntent(this, mDeviceId, true, t4RegularCleanAdapter.getData(), -1));
            }
        }
    }

    @Override
    public void getFixTimeSettingSuccess(List<T4TimingResult> t4TimingResultList) {
        // Reads t4Record, so setupView must have run before the first load; the adapter starts
        // open or closed from the same fixedTimeClear value.
        t4RegularCleanAdapter = new T4RegularCleanAdapter(this, mDeviceId, t4Record.getSettings().getFixedTimeClear() == 1, this);
        t4RegularCleanAdapter.setData(t4TimingResultList);
        rcvRegularClean.setAdapter(t4RegularCleanAdapter);
        // An empty list sends fixedTimeClear off to the device.
        if(t4TimingResultList.size()==0){
            mPresenter.updateDeviceSettings("fixedTimeClear",false);
        }
    }

    public static Intent newIntent(Context context, long deviceId, ArrayList<T4TimingResult> t4TimingResultArrayList) {
        Intent intent = new Intent(context, T4RegularCleanSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putParcelableArrayListExtra("com.tordavia.android.EXTRA_T4_TIMING_CLEAN_DATA", t4TimingResultArrayList);
        return intent;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_back) {
            // Back closes only this screen.
            killMyself();
        } else if (v.getId() == R.id.tv_confirm) {
            // Before any list has loaded, an empty list is passed, so the editor always receives a
            // list.
            launchActivity(T4EditTimerActivity.newIntent(this, mDeviceId, true, t4RegularCleanAdapter != null ? t4RegularCleanAdapter.getData() : new ArrayList<>(), -1));
        } else if (v.getId() == R.id.t4_regular_clean_checkbox) {
            mPresenter.updateDeviceSettings("fixedTimeClear", t4RegularCleanCheckbox.isChecked());
        }
    }

    /**
     * Delivered on the main thread, so the reload it triggers can touch views.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshView(RefreshT4SmartSettingEvent eventBean) {
        if (eventBean.isClean()) {
            // Events that only report a switch change are skipped; other cleaning events reload
            // the timer list.
            if (!eventBean.isChangeCheck()) {
                mPresenter.getFixTimeSetting();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so timers added or edited in the editor appear on return.
        mPresenter.getFixTimeSetting();
    }

    @Override
    public void onViewClick(T4TimingResult t4TimingResult, int position) {
        // Passes the full list with the tapped row's position; the add paths pass -1 instead.
        launchActivity(T4EditTimerActivity.newIntent(this, mDeviceId, true, t4RegularCleanAdapter != null ? t4RegularCleanAdapter.getData() : new ArrayList<>(), position));
    }
}

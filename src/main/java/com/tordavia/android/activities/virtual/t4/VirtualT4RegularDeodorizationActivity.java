/*
 * Shows and edits a virtual T4 device's list of timed deodorization entries, with one master
 * checkbox for the "fixedTimeRefresh" setting. The activity reads a device id, hands it to the
 * presenter, and the presenter calls back in two ways: setupView with the device record, and
 * getFixTimeSettingSuccess with the timer list, which rebuilds the adapter. Checkbox taps go
 * through mPresenter.updateDeviceSettings, whose success callback may open the timer editor; the
 * confirm button and row taps open the same editor. The list is fetched again on every onResume
 * and on some refresh events, and the page closes when a matching device-type message arrives.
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.mode.FinishDevicePageMsg;
import com.tordavia.android.activities.tordaviaBleDevice.t4.adapter.T4RegularCleanAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RefreshT4SmartSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4TimingResult;
import com.tordavia.android.activities.virtual.t4.component.DaggerVirtualT4RegularDeodorizationComponent;
import com.tordavia.android.activities.virtual.t4.contract.VirtualT4RegularDeodorizationContract;
import com.tordavia.android.activities.virtual.t4.module.VirtualT4RegularDeodorizationModule;
import com.tordavia.android.activities.virtual.t4.presenter.VirtualT4RegularDeodorizationPresenter;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, as the adapter's row-tap listener, and as the click listener for
 * the back button, the confirm text and the checkbox.
 */
public class VirtualT4RegularDeodorizationActivity extends BaseActivity<VirtualT4RegularDeodorizationPresenter> implements VirtualT4RegularDeodorizationContract.View,
        T4RegularCleanAdapter.OnClickListener, View.OnClickListener {


    ImageView ivRegularDeodorizationIcon;
    TextView tvRegularDeodorizationTitle;
    TextView tvRegularDeodorizationContent;
    CheckBox t4RegularDeodorizationCheckbox;
    RelativeLayout rlRegularDeodorization;
    InterceptRecyclerView rcvRegularDeodorization;
    TextView tvConfirm;
    /**
     * Device id from saved state or the launching intent; it is 0 when the intent lacks the extra.
     */
    private long mDeviceId;
    /**
     * Latest record passed to setupView. getFixTimeSettingSuccess reads its settings, so setupView
     * must have delivered a record before the first list arrives.
     */
    private T4Record t4Record;
    private List<T4TimingResult> deodorantList;
    /**
     * Stays null until the first list result arrives and is replaced by a new instance on every
     * fetch, which is why the click paths check it for null.
     */
    private T4RegularCleanAdapter t4RegularCleanAdapter;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component from the app-wide component plus a module holding this
        // activity as the view, then injects mPresenter.
        DaggerVirtualT4RegularDeodorizationComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .virtualT4RegularDeodorizationModule(new VirtualT4RegularDeodorizationModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_virtual_t4_regular_deodorization; //如果你不需要框架帮你设置 setContentView(id) 需要自行设置,请返回 0
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // Saved state wins only when it holds the device id key; otherwise both values come from
        // the intent extras written by newIntent.
        if (savedInstanceState != null && savedInstanceState.containsKey("com.tordavia.android.EXTRA_DEVICE_ID")) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deodorantList = savedInstanceState.getParcelableArrayList("com.tordavia.android.EXTRA_T4_TIMING_DEODORIZATION_DATA");
        } else {
            mDeviceId = this.getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deodorantList = this.getIntent().getParcelableArrayListExtra("com.tordavia.android.EXTRA_T4_TIMING_DEODORIZATION_DATA");
        }

        this.setTitle(getString(R.string.Set_regular_deodorant));
        rcvRegularDeodorization.setLayoutManager(new LinearLayoutManager(this));
        tvConfirm.setVisibility(View.VISIBLE);
        tvConfirm.setText(getResources().getString(R.string.Append));
        // The presenter receives the device id only here; the later getFixTimeSetting calls take
        // no arguments.
        mPresenter.initParams(mDeviceId);

    }
    private void initViews() {
        // Views must be bound before the listeners below are attached and before initData touches
        // rcvRegularDeodorization and tvConfirm.
        tvConfirm = findViewById(R.id.tv_confirm);
        ivRegularDeodorizationIcon = findViewById(R.id.iv_regular_deodorization_icon);
        tvRegularDeodorizationTitle = findViewById(R.id.tv_regular_deodorization_title);
        tvRegularDeodorizationContent = findViewById(R.id.tv_regular_deodorization_content);
        t4RegularDeodorizationCheckbox = findViewById(R.id.t4_regular_deodorization_checkbox);
        rlRegularDeodorization = findViewById(R.id.rl_regular_deodorization);
        rcvRegularDeodorization = findViewById(R.id.rcv_regular_deodorization);

        findViewById(R.id.toolbar_back).setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        // A click listener is used rather than a check-change listener, so the setChecked calls in
        // setupView never send a settings update.
        t4RegularDeodorizationCheckbox.setOnClickListener(this);
    }

    /**
     * The extra keys written here must match the ones read back in initData.
     */
    public static Intent newIntent(Context context, long deviceId, ArrayList<T4TimingResult> deodorantList) {
        Intent intent = new Intent(context, VirtualT4RegularDeodorizationActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putParcelableArrayListExtra("com.tordavia.android.EXTRA_T4_TIMING_DEODORIZATION_DATA", deodorantList);
        return intent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.t4_regular_deodorization_checkbox:
                // The CheckBox toggles before onClick runs, so isChecked() returns the new state,
                // and that state is what gets sent.
                mPresenter.updateDeviceSettings("fixedTimeRefresh", t4RegularDeodorizationCheckbox.isChecked());
                break;
            case R.id.toolbar_back:
                killMyself();
                break;
            case R.id.tv_confirm:
                // Opens the editor with the current list, or with an empty one if nothing has been
                // fetched yet. It passes -1 where onViewClick passes the tapped row.
                launchActivity(VirtualT4EditTimerActivity.newIntent(this, mDeviceId, false, t4RegularCleanAdapter != null?t4RegularCleanAdapter.getData():new ArrayList<>(), -1));
                break;
        }
    }

    @Override
    public void setupView(T4Record t4Record) {
        this.t4Record = t4Record;
        // A stored value of 1 means on; any other value, 0 included, leaves the box unchecked.
        if (t4Record.getSettings().getFixedTimeRefresh() == 1) {
            t4RegularDeodorizationCheckbox.setChecked(true);
        } else {
            t4RegularDeodorizationCheckbox.setChecked(false);
        }

        // Before the first list fetch there is no adapter; the adapter built later takes its open
        // state from t4Record instead.
        if (t4RegularCleanAdapter != null) {
            t4RegularCleanAdapter.setOpen(t4Record.getSettings().getFixedTimeRefresh() == 1);
            t4RegularCleanAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void updateDeviceSettingsSuccess(boolean isChecked) {
        // Example: the user ticks the box while the list is empty and the update succeeds with
        // isChecked true, so the editor opens and a first timer can be added. Unticking, or a
        // non-empty list, does nothing.
        if (t4RegularCleanAdapter.getData().size() == 0 && isChecked) {
            launchActivity(VirtualT4EditTimerActivity.newIntent(this, mDeviceId, false, t4RegularCleanAdapter.getData(), -1));
        }
    }

    @Override
    public void getFixTimeSettingSuccess(List<T4TimingResult> timingResultList) {
        // A new adapter is built for each result and opened when the record's fixedTimeRefresh is
        // 1. It reads t4Record, so setupView must have run first.
        t4RegularCleanAdapter = new T4RegularCleanAdapter(this, mDeviceId, t4Record.getSettings().getFixedTimeRefresh() == 1, this);
        t4RegularCleanAdapter.setData(timingResultList);
        rcvRegularDeodorization.setAdapter(t4RegularCleanAdapter);
        //如果列表中没有数据的时候，需要将总开关关闭
        if (timingResultList.size() == 0) {
            // This switches the stored setting off. The checkbox on screen changes only on the
            // next setupView call or user tap.
            mPresenter.updateDeviceSettings("fixedTimeRefresh", false);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshView(RefreshT4SmartSettingEvent refreshLitterSettingEvent) {

        // Events flagged as clean or as a check change are ignored; any other refresh event
        // refetches the list, which rebuilds the adapter.
        if (!refreshLitterSettingEvent.isClean() && !refreshLitterSettingEvent.isChangeCheck()) {
            mPresenter.getFixTimeSetting();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every return to the page, so edits made in the timer editor show up without
        // a result callback.
        mPresenter.getFixTimeSetting();
    }

    @Override
    public void onViewClick(T4TimingResult timingResult, int position) {
        // Opens the same editor as the confirm button, but passes the tapped row's position as the
        // last argument.
        launchActivity(VirtualT4EditTimerActivity.newIntent(this, mDeviceId, false, t4RegularCleanAdapter != null?t4RegularCleanAdapter.getData():new ArrayList<>(), position));

    }

    @Subscriber
    public void finishDevicePage(FinishDevicePageMsg finishDevicePageMsg) {
        // Closes only when the message's device type is 15; messages for other types are ignored.
        if (finishDevicePageMsg.getDeviceType() == 15) {
            killMyself();
        }
    }
}

/*
 * Lists the regular-cleaning timers of one device and switches regular cleaning on or off. The
 * device id and type come from the intent or the saved state and go to the presenter in initData;
 * each onResume asks the presenter for the timers again. setupView stores the device record and
 * sets the switch, and getFixTimeSettingSuccess builds a fresh adapter from the timer list using
 * that stored record, so setupView must have run first. The add button, the switch and row taps
 * each lead either to the timer editor or to a settings update. An event from elsewhere also
 * triggers a reload.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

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
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.t6.adapter.T6RegularCleanAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6RegularCleanSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6RegularCleanSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.RefreshT6SmartSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6RegularCleanSettingPresenter;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class T6RegularCleanSettingActivity extends BaseActivity<T6RegularCleanSettingPresenter> implements T6RegularCleanSettingContract.View, T6RegularCleanAdapter.OnClickListener, View.OnClickListener {
    private View titleDividerLine;
    private ImageView toolbarBack;
    private TextView toolbarTitle;
    private TextView tvConfirm;
    private AutoToolbar toolbar;
    private ImageView ivRegularCleanIcon;
    private TextView tvRegularCleanTitle;
    private CheckBox t4RegularCleanCheckbox;
    private TextView tvRegularCleanContent;
    private RelativeLayout rlRegularClean;
    private InterceptRecyclerView rcvRegularClean;
    private long mDeviceId;
    private T6RegularCleanAdapter t6RegularCleanAdapter;
    /**
     * Last record passed to setupView; getFixTimeSettingSuccess reads its fixed-time-clear value
     * when it builds the adapter.
     */
    private T6Record t6Record;
    private int deviceType;

    /**
     * The timer list is added as a parcelable extra, but initData reads only the id and type back.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType, ArrayList<TimingResult> timingResults) {
        Intent intent = new Intent(context, T6RegularCleanSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID",deviceId );
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putParcelableArrayListExtra("com.tordavia.android.EXTRA_T6_TIMING_CLEAN_DATA", timingResults);
        return intent;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerT6RegularCleanSettingComponent
            .builder()
            .appComponent(appComponent)
            .view(this)
            .build()
            .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t6_regular_clean_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        } else {
            // Missing extras leave id 0 and type 0.
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID",0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        }
        setTitle(getString(R.string.Set_regular_clean));
        rcvRegularClean.setLayoutManager(new LinearLayoutManager(this));
        // The toolbar confirm text is reused as an add button that opens the editor with position
        // -1.
        tvConfirm.setVisibility(View.VISIBLE);
        tvConfirm.setText(getResources().getString(R.string.Append));
        // This runs before the first onResume, so the presenter has the id and type before
        // getFixTimeSetting is called.
        mPresenter.initParams(mDeviceId,deviceType);
    }

    private void initViews() {
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        titleDividerLine = (View) findViewById(R.id.title_divider_line);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        ivRegularCleanIcon = (ImageView) findViewById(R.id.iv_regular_clean_icon);
        tvRegularCleanTitle = (TextView) findViewById(R.id.tv_regular_clean_title);
        t4RegularCleanCheckbox = (CheckBox) findViewById(R.id.t4_regular_clean_checkbox);
        tvRegularCleanContent = (TextView) findViewById(R.id.tv_regular_clean_content);
        rlRegularClean = (RelativeLayout) findViewById(R.id.rl_regular_clean);
        rcvRegularClean = (InterceptRecyclerView) findViewById(R.id.rcv_regular_clean);
        toolbarBack.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        t4RegularCleanCheckbox.setOnClickListener(this);
    }

    @Override
    public void setupView(T6Record t6Record) {
        this.t6Record = t6Record;
        // A fixedTimeClear of 1 checks the box and any other value unchecks it; for example, 0
        // gives an unchecked box and an adapter set to closed.
        if (t6Record.getSettings().getFixedTimeClear() == 1) {
            t4RegularCleanCheckbox.setChecked(true);
        }else {
            t4RegularCleanCheckbox.setChecked(false);
        }
        // The adapter exists only after the first timer list arrives; before that only the box is
        // updated.
        if (t6RegularCleanAdapter != null) {
            t6RegularCleanAdapter.setOpen(t6Record.getSettings().getFixedTimeClear() == 1);
            t6RegularCleanAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateDeviceSettingsSuccess(boolean isOpen) {
        // With no timers yet, enabling regular cleaning opens the editor for a new one
        if (t6RegularCleanAdapter != null && t6RegularCleanAdapter.getData().size() == 0 && isOpen) {
            // Passes position -1, as the add button does, whereas a row tap passes that row's
            // index.
            Intent intent = T6EditTimerActivity.newIntent(this, mDeviceId, deviceType, true, t6RegularCleanAdapter.getData(), -1);
            launchActivity(intent);
        }
    }

    @Override
    public void getFixTimeSettingSuccess(List<TimingResult> timingResults) {
        // A new adapter replaces the old one on every load; t6Record must already be set by
        // setupView, or this line throws a NullPointerException.
        t6RegularCleanAdapter = new T6RegularCleanAdapter(this, this.mDeviceId, t6Record.getSettings().getFixedTimeClear() == 1, this);
        t6RegularCleanAdapter.setData(timingResults);
        rcvRegularClean.setAdapter(t6RegularCleanAdapter);
        // A list that loads empty turns regular cleaning off on the device.
        if (timingResults.size() == 0) {
            mPresenter.updateDeviceSettings("fixedTimeClear", false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_back) {
            killMyself();
        } else if (v.getId() == R.id.tv_confirm) {
            // Falls back to an empty list when no timer list has loaded yet.
            Intent intent = T6EditTimerActivity.newIntent(this, mDeviceId, deviceType,true, t6RegularCleanAdapter != null? t6RegularCleanAdapter.getData(): new ArrayList<>(), -1);
            launchActivity(intent);
        } else if (v.getId() == R.id.t4_regular_clean_checkbox) {
            // Sends the box's new state; if no timers exist and it was switched on,
            // updateDeviceSettingsSuccess then opens the editor.
            mPresenter.updateDeviceSettings("fixedTimeClear", t4RegularCleanCheckbox.isChecked());
        }
    }

    /**
     * EventBus handler on the main thread that reloads the timers only for cleaning events that
     * are not just a switch change.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshView(RefreshT6SmartSettingEvent event) {
        if (event.isClean() && !event.isChangeCheck()) {
            mPresenter.getFixTimeSetting();
        }
    }

    @Override
    public void onViewClick(TimingResult timingResult, int position) {
        // Passes the tapped row's index along with the full list so the editor works on that
        // timer.
        Intent intent = T6EditTimerActivity.newIntent(this, mDeviceId, deviceType,true, t6RegularCleanAdapter != null? t6RegularCleanAdapter.getData(): new ArrayList<>(), position);
        launchActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the timers each time the screen comes back, so changes made in the editor appear
        // in the list.
        mPresenter.getFixTimeSetting();
    }
}

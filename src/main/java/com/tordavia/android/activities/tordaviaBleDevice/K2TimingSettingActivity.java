/*
 * Lists the timers of one device and sends edits to the timer editor. initData resolves the device
 * id and passes it to the presenter. Each list delivered to getFixTimeSettingSuccess fills the
 * adapter, which is created on the first delivery. Row taps open K2EditTimerActivity with the full
 * list and the row's position, and the add button opens it with the list alone. Enable switches
 * save that timer through the presenter, and a RefreshTimingMsg on the event bus triggers a fresh
 * fetch.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.K2TimingSettingAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerK2TimingSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2TimingSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.RefreshTimingMsg;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.K2TimingSettingPresenter;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * k2定时设置
 */
public class K2TimingSettingActivity extends BaseActivity<K2TimingSettingPresenter> implements K2TimingSettingContract.View, K2TimingSettingAdapter.OnClickListener, K2TimingSettingAdapter.TimingEnableChangeListener, View.OnClickListener{
    private ImageView toolbarBack;
    private TextView toolbarTitle;

    private InterceptRecyclerView rcvTimingSetting;
    private TextView tvAdd;

    /**
     * 0 when the launch intent has no id; it is written into saved state so a recreated activity
     * keeps it.
     */
    private long mDeviceId;

    /**
     * Null until the first timer list arrives; onClick relies on this to ignore the add button
     * before then.
     */
    private K2TimingSettingAdapter k2TimingSettingAdapter;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerK2TimingSettingComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_k2_timing_setting;
    }

    private void initViews(){

        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);

        tvAdd = (TextView) findViewById(R.id.tv_add);
        rcvTimingSetting = (InterceptRecyclerView) findViewById(R.id.rcv_timing_setting);
        tvAdd.setOnClickListener(this);
    }

    /**
     * Binding the views and setting the layout manager both come before the presenter is given the
     * id, so the list can be shown whenever it arrives.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        if(savedInstanceState != null){
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        }else{
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(getString(R.string.Timing_setting));
        rcvTimingSetting.setLayoutManager(new LinearLayoutManager(this));
        mPresenter.initParams(mDeviceId);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    /**
     * Add does nothing until the adapter exists. The editor gets the current list without a
     * position, unlike the row tap in onViewClick.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_add && k2TimingSettingAdapter != null){
            launchActivity(K2EditTimerActivity.newIntent(this, mDeviceId, k2TimingSettingAdapter.getData()));
        }
    }

    public static Intent newIntent(Context context, long deviceId){
        Intent intent = new Intent(context, K2TimingSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }
    /**
     * The adapter is built on the first call even when the list is empty. The add button becomes
     * INVISIBLE, keeping its space, when the list is null or empty. Example: an empty first result
     * creates the adapter but leaves tvAdd hidden; a later list with one timer shows it.
     */
    @Override
    public void getFixTimeSettingSuccess(List<K2TimingResult> k2TimingResults) {
        if(k2TimingSettingAdapter == null){
            k2TimingSettingAdapter = new K2TimingSettingAdapter(this, mDeviceId, this, this);
            k2TimingSettingAdapter.setData(k2TimingResults);
            rcvTimingSetting.setAdapter(k2TimingSettingAdapter);
        }else{
            k2TimingSettingAdapter.setData(k2TimingResults);
        }
        if(k2TimingResults==null || k2TimingResults.size()==0){
            tvAdd.setVisibility(View.INVISIBLE);
        }else{
            tvAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on the main thread for each RefreshTimingMsg and asks the presenter to fetch the timer
     * settings again.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshView(RefreshTimingMsg refreshTimingMsg){
        mPresenter.getFixTimeSetting();
    }

    /**
     * The position indexes the adapter's current list, and the editor receives that list whole.
     */
    @Override
    public void onViewClick(K2TimingResult timingResult, int position) {
        launchActivity(K2EditTimerActivity.newIntent(this, mDeviceId, k2TimingSettingAdapter.getData(), position));
    }

    /**
     * Takes the timer at this position in the adapter's data and asks the presenter to save it
     * with the new enabled state; the position must lie within that list.
     */
    @Override
    public void onChange(int position, boolean isEnable) {
        mPresenter.saveTimer(k2TimingSettingAdapter.getData().get(position), isEnable);
    }
}

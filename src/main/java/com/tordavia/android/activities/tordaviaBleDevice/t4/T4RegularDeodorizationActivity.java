/*
 * Shows a device's regular deodorization timers as a list with an on/off checkbox, and opens the
 * timer editor to add or change entries. initData reads the device id from the restored state or
 * the launching intent and hands it to the presenter. The presenter reports back through
 * setupView, which stores the device record and syncs the checkbox, and through
 * getFixTimeSettingSuccess, which rebuilds the adapter from the fetched timer list. The list is
 * fetched again on every onResume and on matching bus events, so edits made in the editor show
 * when the user comes back.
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.adapter.T4RegularCleanAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.component.DaggerT4RegularDeodorizationComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4RegularDeodorizationContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RefreshT4SmartSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4RegularDeodorizationModule;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4RegularDeodorizationPresenter;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Serves as the presenter's view, as the adapter's row-click listener, and as the click listener
 * for the back arrow, the Append button and the checkbox.
 */
public class T4RegularDeodorizationActivity extends BaseActivity<T4RegularDeodorizationPresenter> implements T4RegularDeodorizationContract.View,T4RegularCleanAdapter.OnClickListener, View.OnClickListener {

    /**
     * Builds the launch intent. initData reads both extras back under the same keys, and a missing
     * device id reads as 0.
     */
    public static Intent newIntent(Context context, long deviceId, ArrayList<T4TimingResult> timingResults){
        Intent intent = new Intent(context, T4RegularDeodorizationActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID",deviceId);
        intent.putParcelableArrayListExtra("com.tordavia.android.EXTRA_T4_TIMING_DEODORIZATION_DATA", timingResults);
        return intent;
    }

    /**
     * Filled by initViews, which initData calls first, so none of these is set before initData
     * runs.
     */
    ImageView toolbarBack;
    TextView tvConfirm;
    ImageView ivRegularDeodorizationIcon;
    TextView tvRegularDeodorizationTitle;
    TextView tvRegularDeodorizationContent;
    CheckBox t4RegularDeodorizationCheckbox;
    RelativeLayout rlRegularDeodorization;
    InterceptRecyclerView rcvRegularDeodorization;

    private long mDeviceId;
    /**
     * Replaced by a new instance on every list fetch and null until the first one, which is why
     * the click handlers check it for null.
     */
    private T4RegularCleanAdapter t4RegularCleanAdapter;
    /**
     * Last record delivered by setupView. getFixTimeSettingSuccess reads its settings to decide
     * whether new rows show as enabled, so setupView has to run before the list callback.
     */
    private T4Record t4Record;
    private List<T4TimingResult> deodorantList;
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Dagger wiring: the module receives this activity as the view, and inject fills
        // mPresenter, which initData then uses.
        DaggerT4RegularDeodorizationComponent
                .builder()
                .appComponent(appComponent)
                .t4RegularDeodorizationModule(new T4RegularDeodorizationModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Layout id returned to the base activity, which inflates it before initData looks up the
        // views.
        return R.layout.activity_t4_regular_deodorization;
    }

    private void initViews() {
        tvConfirm = findViewById(R.id.tv_confirm);
        ivRegularDeodorizationIcon = findViewById(R.id.iv_regular_deodorization_icon);
        tvRegularDeodorizationTitle = findViewById(R.id.tv_regular_deodorization_title);
        tvRegularDeodorizationContent = findViewById(R.id.tv_regular_deodorization_content);
        t4RegularDeodorizationCheckbox = findViewById(R.id.t4_regular_deodorization_checkbox);
        rlRegularDeodorization = findViewById(R.id.rl_regular_deodorization);
        rcvRegularDeodorization = findViewById(R.id.rcv_regular_deodorization);
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarBack.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        t4RegularDeodorizationCheckbox.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Views are bound first because the steps below touch the recycler view and the confirm
        // text.
        initViews();
        // A restored bundle is read with the same keys as the intent. A bundle without the device
        // id falls back to the intent.
        if(savedInstanceState != null && savedInstanceState.containsKey("com.tordavia.android.EXTRA_DEVICE_ID")){
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deodorantList = savedInstanceState.getParcelableArrayList("com.tordavia.android.EXTRA_T4_TIMING_DEODORIZATION_DATA");
        }else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID",0);
            deodorantList = getIntent().getParcelableArrayListExtra("com.tordavia.android.EXTRA_T4_TIMING_DEODORIZATION_DATA");
        }
        setTitle(getString(R.string.Set_regular_deodorant));
        rcvRegularDeodorization.setLayoutManager(new LinearLayoutManager(this));
        // The shared confirm slot is shown and relabeled so it serves as this screen's Append
        // button.
        tvConfirm.setVisibility(View.VISIBLE);
        tvConfirm.setText(getResources().getString(R.string.Append));
        // Gives the presenter the device id read above, before onResume asks it for the timer
        // list.
        mPresenter.initParams(mDeviceId);
    }


    @Override
    public void onClick(View view) {
        // The click has already toggled the box, so isChecked is the new state sent as the
        // fixedTimeRefresh setting. The result comes back through updateDeviceSettingsSuccess.
        if (view.getId() == R.id.t4_regular_deodorization_checkbox) {
            // Turning the setting on while no timers exist saves the setting; the editor then
            // opens from updateDeviceSettingsSuccess, so the user sets a first timer.
            mPresenter.updateDeviceSettings("fixedTimeRefresh",t4RegularDeodorizationCheckbox.isChecked());
        } else if (view.getId() == R.id.toolbar_back) { //返回
            killMyself();
        }else if(view.getId() == R.id.tv_confirm){
            // Passes the current list, or an empty one before the first fetch, so the editor sees
            // every existing timer.
            launchActivity(T4EditTimerActivity.newIntent(this,mDeviceId,false,t4RegularCleanAdapter != null ?t4RegularCleanAdapter.getData():new ArrayList<>(),-1));
        }
    }

    @Override
    public void setupView(T4Record t4Record) {
        this.t4Record = t4Record;
        // The setting is an int where 1 means enabled and any other value unchecks the box. For
        // example, fixedTimeRefresh 0 unchecks it and, if a list is showing, marks its rows
        // closed.
        if (t4Record.getSettings().getFixedTimeRefresh() == 1) {
            t4RegularDeodorizationCheckbox.setChecked(true);
        } else {
            t4RegularDeodorizationCheckbox.setChecked(false);
        }
        // Before the first list fetch there is no adapter. Its open state is then taken from
        // t4Record when getFixTimeSettingSuccess builds it.
        if(t4RegularCleanAdapter != null){
            t4RegularCleanAdapter.setOpen(t4Record.getSettings().getFixedTimeRefresh() == 1);
            t4RegularCleanAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateDeviceSettingsSuccess(boolean isOpen) {
            // Same rule as the checkbox click: the setting was enabled with an empty timer list,
            // so the editor opens in append mode.
            // Position -1 opens the editor to append, as the Append button does.
            if(t4RegularCleanAdapter != null && t4RegularCleanAdapter.getData().size() == 0 && isOpen){
                launchActivity(T4EditTimerActivity.newIntent(this,mDeviceId,false,t4RegularCleanAdapter.getData(),-1));
            }
        }

    @Override
    public void getFixTimeSettingSuccess(List<T4TimingResult> settingList) {
        // Builds a fresh adapter on each fetch. Its enabled flag comes from the record stored by
        // setupView, so that record must have arrived first.
        t4RegularCleanAdapter = new T4RegularCleanAdapter(this,mDeviceId,t4Record.getSettings().getFixedTimeRefresh() == 1,this);
        t4RegularCleanAdapter.setData(settingList);
        rcvRegularDeodorization.setAdapter(t4RegularCleanAdapter);
    }
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshView(RefreshT4SmartSettingEvent event){
        // The event bus delivers this on the main thread. Only events that are neither about
        // cleaning nor about a switch change cause a refetch: clean=false with changeCheck=false
        // refetches, while clean=true is ignored.
        if (!event.isClean() && !event.isChangeCheck()) {
            mPresenter.getFixTimeSetting();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The editor returns no result, so refetching on each resume is how added or changed
        // timers appear here.
        mPresenter.getFixTimeSetting();
    }

    @Override
    public void onViewClick(T4TimingResult timingResult, int position) {
            // Sends the tapped row's index with the full list so the editor changes that entry in
            // place, unlike -1, which appends.
            launchActivity(T4EditTimerActivity.newIntent(this,mDeviceId,false,t4RegularCleanAdapter != null ?t4RegularCleanAdapter.getData():new ArrayList<>(),position));
    }
}
